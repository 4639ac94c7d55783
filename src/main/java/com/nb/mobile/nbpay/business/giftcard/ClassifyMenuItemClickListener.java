/*
 * GiftcardClassifyFragment attaches this listener to the menu list in city mode. A tap only closes
 * the panel, and the tapped position is not read.
 */
package com.nb.mobile.nbpay.business.giftcard;

import android.view.View;
import android.widget.AdapterView;

class ClassifyMenuItemClickListener implements AdapterView.OnItemClickListener {
    final GiftcardClassifyFragment fragment;

    ClassifyMenuItemClickListener(GiftcardClassifyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        fragment.hidePanel();
    }
}
