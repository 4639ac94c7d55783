/*
 * Handles the address query that the confirm screen starts on creation. It stores the parsed
 * "addressList" entries in the fragment's addresses list, so the picker can later open from them,
 * and fills the address views with the default entry. Unlike AddressCallback, it leaves the
 * loading dialog alone and shows nothing on an empty list.
 */
package com.nb.mobile.nbpay.business.invoice;

import com.nb.mobile.nbpay.core.net.ResponseObserver;
import com.nb.mobile.nbpay.api.ApiResponse;
import com.nb.mobile.nbpay.api.ShippingAddress;
import com.nb.mobile.nbpay.util.ToastUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

class AddressListCallback implements ResponseObserver {


    final InvoiceConfirmFragment fragment;

    AddressListCallback(InvoiceConfirmFragment fragment) {

        this.fragment = fragment;
    }

    public void onAddressListResponse(ApiResponse response) {
        // A null response, or a fragment no longer attached to an activity, is ignored.
        if (response != null && fragment.getActivity() != null) {
            if (response.isSuccess()) {
                try {
                    JSONArray addressList = response.getJson().getJSONArray("addressList");

                    fragment.addresses = new ArrayList();

                    for (int i = 0; i < addressList.length(); ++i) {
                        fragment.addresses.add(new ShippingAddress(addressList.getJSONObject(i)));
                    }

                    if ((fragment.addresses != null) && (!fragment.addresses.isEmpty())) {
                        ShippingAddress chosen = null;
                        // Every entry is checked, so the last default wins. For example, defaults
                        // at positions 1 and 3 give position 3, and no default gives position 0.
                        for (Object address : fragment.addresses) {
                            if (((ShippingAddress) address).isReceiveDefault()) {
                                chosen = (ShippingAddress) address;
                            }
                        }

                        if (chosen == null) {
                            chosen = (ShippingAddress) fragment.addresses.get(0);
                        }

                        fragment.fillAddress(chosen);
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
        onAddressListResponse((ApiResponse) object);
    }
}
