/*
 * Handles the address list from the re-query that the confirm screen starts when its picker has
 * nothing cached. It clears the loading dialog and rebuilds the fragment's shared addresses list
 * from the "addressList" JSON array. With entries, it fills the address views with the chosen one;
 * with none, it shows a toast and opens address management.
 */
package com.nb.mobile.nbpay.business.invoice;

import android.content.Intent;

import com.nb.mobile.nbpay.core.net.ResponseObserver;
import com.nb.mobile.nbpay.api.ApiResponse;
import com.nb.mobile.nbpay.api.ShippingAddress;
import com.nb.mobile.nbpay.ui.settings.addressmanager.AddressManagerActivity;
import com.nb.mobile.nbpay.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

class AddressCallback implements ResponseObserver {


    final InvoiceConfirmFragment fragment;

    AddressCallback(InvoiceConfirmFragment fragment) {
        this.fragment = fragment;
    }

    public void onAddressResponse(ApiResponse response) {
        // This runs before the null and detached checks, so the loading dialog shown by
        // showAddressPicker is dismissed for every response, including a null one.
        fragment.setLoading(false);

        if (response != null && fragment.getActivity() != null) {
            if (response.isSuccess()) {
                try {
                    JSONArray addressList = response.getJson().getJSONArray("addressList");

                    // The old list is replaced, not appended to. If parsing throws midway, the
                    // list keeps only the entries read so far and no address is filled.
                    fragment.addresses = new ArrayList();

                    for (int i = 0; i < addressList.length(); ++i) {
                        fragment.addresses.add(new ShippingAddress(addressList.getJSONObject(i)));
                    }

                    if ((fragment.addresses != null) && (!fragment.addresses.isEmpty())) {
                        ShippingAddress chosen = null;
                        // The loop never stops at a match, so with several default entries the
                        // last one wins. With no default, the first entry is used.
                        for (ShippingAddress address : (List<ShippingAddress>) fragment.addresses) {
                            if (address.isReceiveDefault()) {
                                chosen = address;
                            }
                        }

                        if (chosen == null) {
                            chosen = (ShippingAddress) fragment.addresses.get(0);
                        }

                        fragment.fillAddress(chosen);
                    } else {
                        ToastUtil.showText("没有地址请先增加地址");

                        Intent intent = new Intent(fragment.getActivity(), AddressManagerActivity.class);
                        fragment.startActivity(intent);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {

                ToastUtil.showText(response.getErrorMsg());
            }
        }
    }


    @Override
    public void onResponse(Object object) {
        onAddressResponse((ApiResponse) object);
    }
}
