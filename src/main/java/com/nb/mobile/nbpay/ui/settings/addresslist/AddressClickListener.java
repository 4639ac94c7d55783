/*
 * Click handler for one address row. It copies the address fields into a Bundle of strings and
 * opens an AddressDetailFragment with it, replacing the current fragment through the adapter's
 * host activity under a fixed tag.
 */
package com.nb.mobile.nbpay.ui.settings.addresslist;

import android.os.Bundle;
import android.view.View;

import com.nb.mobile.nbpay.api.ShippingAddress;
import com.nb.mobile.nbpay.ui.settings.addressmanager.AddressDetailFragment;

class AddressClickListener implements View.OnClickListener{

    final AddressAdapter adapter;
    private final ShippingAddress address;

    AddressClickListener(AddressAdapter adapter, ShippingAddress address){
        this.adapter = adapter;
        this.address = address;
    }
    @Override
    public void onClick(View view) {
        Bundle params = new Bundle();
        params.putString("name",address.getReceiverName());
        params.putString("city",address.getCity());
        params.putString("address",address.getAddress());
        params.putString("phone",address.getReceiverPhone());
        // The default flag travels as a string, "1" for the default address and "0" otherwise, so
        // the reader must compare strings.
        params.putString("default",address.isReceiveDefault()?"1":"0");
        params.putString("id",address.getId());
        AddressDetailFragment fragment = new AddressDetailFragment();
        fragment.setArguments(params);
        adapter.activity.replaceFragment(fragment, "TAG_ADDRESSDETAIL",true);

    }
}
