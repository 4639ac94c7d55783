/*
 * Handles the server reply to an update-address request from AddressDetailFragment: on success it
 * shows a toast and returns to a new address list fragment, and on failure it shows the reply's
 * error message.
 */
package com.nb.mobile.nbpay.ui.settings.addressmanager;

import com.nb.mobile.nbpay.api.ApiResponse;
import com.nb.mobile.nbpay.core.net.ResponseObserver;
import com.nb.mobile.nbpay.ui.base.BaseActivity;
import com.nb.mobile.nbpay.util.ToastUtil;

class AddressDetailCallback implements ResponseObserver {
    final AddressDetailFragment fragment;

    AddressDetailCallback(AddressDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Object response) {
        handleResponse((ApiResponse) response);
    }

    public void handleResponse(ApiResponse response) {
        // Nothing happens when the reply is null or the fragment has lost its activity, since the
        // cast below would fail.
        if (response != null && fragment.getActivity() != null) {
            if (response.isSuccess()) {
                ToastUtil.showText("修改成功");
                ((BaseActivity)fragment.getActivity()).addFragment(new AddressManagerFragment(), false);
            } else {
                ToastUtil.showText(response.getErrorMsg());
            }
        }
    }
}
