/*
 * Handles the reply to a delete request from AddressManagerFragment.deleteAddress: it closes the
 * progress dialog, then reloads the list on success or shows the error message on failure.
 */
package com.nb.mobile.nbpay.ui.settings.addressmanager;

import com.nb.mobile.nbpay.api.ApiResponse;
import com.nb.mobile.nbpay.util.ToastUtil;
import com.nb.mobile.nbpay.core.net.ResponseObserver;
import com.nb.mobile.nbpay.view.overlay.ProgressDialogManager;

class DeleteAddressCallback implements ResponseObserver {
    final AddressManagerFragment fragment;

    DeleteAddressCallback(AddressManagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Object response) {
        handleResponse((ApiResponse) response);
    }

    public void handleResponse(ApiResponse response) {
        ProgressDialogManager.getInstance().dismiss();
        if (response != null && fragment.getActivity() != null) {
            if (response.isSuccess()) {
                // Reuses the fragment's list request, whose callback is AddressListCallback, so
                // the list is rebuilt without the deleted entry.
                fragment.request.queryAddresses();
            } else {
                ToastUtil.showText(response.getErrorMsg());
            }
        }
    }
}
