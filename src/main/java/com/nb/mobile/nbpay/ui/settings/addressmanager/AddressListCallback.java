/*
 * Turns the address-list reply into the list on AddressManagerFragment by building a
 * ShippingAddress for each element of the "addressList" JSON array. It serves both the first load
 * and the reload that DeleteAddressCallback starts, because both go through the fragment's
 * request, whose callback is this object. It writes the fragment's package-visible adapter and
 * listView fields directly.
 */
package com.nb.mobile.nbpay.ui.settings.addressmanager;

import android.view.View;

import com.nb.mobile.nbpay.api.ApiResponse;
import com.nb.mobile.nbpay.api.ShippingAddress;
import com.nb.mobile.nbpay.core.net.ResponseObserver;
import com.nb.mobile.nbpay.ui.settings.addresslist.AddressAdapter;
import com.nb.mobile.nbpay.view.overlay.ProgressDialogManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

class AddressListCallback implements ResponseObserver {
    final AddressManagerFragment fragment;

    AddressListCallback(AddressManagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Object response) {
        handleResponse((ApiResponse) response);
    }

    public void handleResponse(ApiResponse response) {
        // Closes the progress dialog first, so it also closes on a null, failed or unparsable
        // reply.
        ProgressDialogManager.getInstance().dismiss();
        if (response != null && fragment.getActivity() != null && response.isSuccess()) {
        	// A new adapter on each reply means a reload after a delete replaces the old rows
        	// instead of adding to them.
        	fragment.adapter = new AddressAdapter(fragment);
            try {
                // Example: an array of three objects gives three ShippingAddress items in server
                // order; an empty array gives an empty visible list.
                JSONArray addressList = response.getJson().getJSONArray("addressList");
                List<ShippingAddress> addresses = new ArrayList<>();
                for (int i = 0; i < addressList.length(); i++) {
                    addresses.add(new ShippingAddress(addressList.getJSONObject(i)));
                }
                fragment.adapter.addItems(addresses);
                fragment.listView.setAdapter(fragment.adapter);
                fragment.listView.setVisibility(View.VISIBLE);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
