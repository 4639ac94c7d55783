/*
 * Handles the address query that chooseAddress starts when no addresses are loaded yet. It hides
 * the loading dialog first. On success it rebuilds the fragment's mAddresses from the
 * "addressList" array and writes one entry into the address fields through setAddress. An empty
 * list shows a toast and opens AddressManagerActivity instead, and a failed response shows its
 * error message.
 */
package com.nb.mobile.nbpay.business.giftcard;

import android.content.Intent;

import com.nb.mobile.nbpay.api.ApiResponse;
import com.nb.mobile.nbpay.api.ShippingAddress;
import com.nb.mobile.nbpay.core.net.ResponseObserver;
import com.nb.mobile.nbpay.ui.settings.addressmanager.AddressManagerActivity;
import com.nb.mobile.nbpay.util.ToastUtil;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;

class AddressListCallback implements ResponseObserver {
	final GiftcardConfirmFragment fragment;

	AddressListCallback(GiftcardConfirmFragment fragment) {
		this.fragment = fragment;
	}

	public void handleResponse(ApiResponse response) {
		fragment.showLoading(false);
		// A null response, or a fragment no longer attached to an activity, is ignored once
		// loading is hidden.
		if (response != null && fragment.getActivity() != null) {
			if (response.isSuccess()) {
				try {
					JSONArray addressArray = response.getJson().getJSONArray("addressList");
					fragment.mAddresses = new ArrayList<ShippingAddress>();
					for (int i = 0; i < addressArray.length(); i++) {
						ShippingAddress entry = new ShippingAddress(addressArray.getJSONObject(i));
						fragment.mAddresses.add(entry);
					}
					if (fragment.mAddresses != null && !fragment.mAddresses.isEmpty()) {
						ShippingAddress defaultaddress = null;
						// The last entry flagged as receive default wins; if none is flagged, the
						// first entry is used.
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
					}else{
						ToastUtil.showText("没有地址请先增加地址");
						Intent intent=new Intent(fragment.getActivity(),AddressManagerActivity.class);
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
	public void onResponse(Object response) {
		handleResponse((ApiResponse) response);
	}
}
