/*
 * Click handler for a row's right item. It opens function position*2+1, so row 1 opens function 3.
 */
package com.nb.mobile.nbpay.ui.home;

import android.view.View;

class OddItemClickListener implements View.OnClickListener {

    final FunctionGridAdapter adapter;
    private final int position;

    OddItemClickListener(FunctionGridAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.owner.openFunction(position * 2 + 1);
    }
}
