/*
 * Click handler for a row's left item. It turns the adapter row into the function index
 * position*2, so row 1 opens function 2.
 */
package com.nb.mobile.nbpay.ui.home;

import android.view.View;

class EvenItemClickListener implements View.OnClickListener {

    final FunctionGridAdapter adapter;
    private final int position;

    EvenItemClickListener(FunctionGridAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.owner.openFunction(position * 2);
    }
}
