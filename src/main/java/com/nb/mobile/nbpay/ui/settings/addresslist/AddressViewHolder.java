/*
 * Per-row cache of child views, filled once in AddressAdapter.getView and stored as the row's tag
 * so recycled rows skip findViewById.
 */
package com.nb.mobile.nbpay.ui.settings.addresslist;

import android.view.View;
import android.widget.TextView;

class AddressViewHolder {

    final AddressAdapter adapter;

    AddressViewHolder(AddressAdapter adapter){
        this.adapter = adapter;
    }

    public TextView cityView;
    public TextView nameView;
    public TextView addressView;
    public TextView phoneView;
    public TextView defaultView;
    public View layout;
}
