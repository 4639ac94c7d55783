/*
 * Handles the server reply to an add-address request from AddAddressFragment: on success it shows
 * a toast and replaces the screen with a new address list fragment, and on failure it shows the
 * reply's error message.
 */
package com.nb.mobile.nbpay.ui.settings.addressmanager;

import com.nb.mobile.nbpay.api.ApiResponse;
import com.nb.mobile.nbpay.core.net.ResponseObserver;
import com.nb.mobile.nbpay.ui.base.BaseActivity;
import com.nb.mobile.nbpay.util.ToastUtil;

class AddAddressCallback implements ResponseObserver {
    final AddAddressFragment fragment;

    AddAddressCallback(AddAddressFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Object response) {
        handleResponse((ApiResponse) response);
    }

    public void handleResponse(ApiResponse response) {
        // A null reply or a detached fragment, whose getActivity() is null, makes the reply
        // ignored with no message.
        if (response != null && fragment.getActivity() != null) {
            if (response.isSuccess()) {
                ToastUtil.showText("添加成功");
                ((BaseActivity)fragment.getActivity()).addFragment(new AddressManagerFragment(), false);
            } else {
                ToastUtil.showText(response.getErrorMsg());
            }
        }
    }
}
