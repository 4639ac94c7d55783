/*
 * Runs once from setupLoaders, right after the views are bound, so the address fields can be
 * filled before the user taps anything. Unlike AddressListCallback, it does not hide a loading
 * dialog, does not check for a null response or a detached fragment, and does nothing when the
 * list is empty.
 */
package com.nb.mobile.nbpay.business.giftcard;

import com.nb.mobile.nbpay.api.ApiResponse;
import com.nb.mobile.nbpay.api.ShippingAddress;
import com.nb.mobile.nbpay.core.net.ResponseObserver;
import com.nb.mobile.nbpay.util.ToastUtil;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Handles the address query made at startup. It fills mAddresses and silently sets a default
 * address.
 */
class AddressLoadCallback implements ResponseObserver {
	final GiftcardConfirmFragment fragment;

	AddressLoadCallback(GiftcardConfirmFragment fragment) {
		this.fragment = fragment;
	}

	public void handleResponse(ApiResponse response) {
		if (response.isSuccess()) {
			try {
				JSONArray addressArray = response.getJson().getJSONArray("addressList");
				// mAddresses is replaced, not appended to, so each reply gives a fresh list.
				fragment.mAddresses = new ArrayList<ShippingAddress>();
				for (int i = 0; i < addressArray.length(); i++) {
					ShippingAddress entry = new ShippingAddress(addressArray.getJSONObject(i));
					fragment.mAddresses.add(entry);
				}
				if (fragment.mAddresses != null && !fragment.mAddresses.isEmpty()) {
					ShippingAddress defaultaddress = null;
					// If several entries are flagged as default, the last one found is set; with
					// no flag, index 0 is used.
					for (Iterator iterator = fragment.mAddresses.iterator(); iterator.hasNext();) {
						ShippingAddress address = (ShippingAddress) iterator.next();
						if (address.isReceiveDefault()) {
							defaultaddress = address;
						}
					}
					if (defaultaddress == null) {
						defaultaddress = (ShippingAddress) fragment.mAddresses.get(0);
					}
					fragment.setAddress(defaultaddress);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			ToastUtil.showText(response.getErrorMsg());
		}
	}

	@Override
	public void onResponse(Object response) {
		handleResponse((ApiResponse) response);
	}
}
