/*
 * Confirm action for a long-pressed row: when its view is clicked, it asks the adapter's
 * AddressManagerFragment to delete this address by id, reaching the fragment through the
 * long-click listener and its adapter.
 */
package com.nb.mobile.nbpay.ui.settings.addresslist;

import android.view.View;

import com.nb.mobile.nbpay.api.ShippingAddress;

class AddressDeleteCallback implements View.OnClickListener{

    final AddressLongClickListener listener;
    private final ShippingAddress address;

    AddressDeleteCallback(AddressLongClickListener listener, ShippingAddress address){
        this.listener = listener;
        this.address = address;
    }
    @Override
    public void onClick(View view) {
        listener.adapter.manager.deleteAddress(address.getId());
    }
}
