/*
 * Reply handler for the version check of TabNewboomActivity. The update decision is read from the
 * VersionInfo singleton, not from the response, so whatever VersionInfo holds when onResponse runs
 * decides.
 */
package com.nb.mobile.nbpay.ui.home;

import com.nb.mobile.nbpay.api.ApiResponse;
import com.nb.mobile.nbpay.core.net.ResponseObserver;
import com.nb.mobile.nbpay.ui.update.ApkUpdater;
import com.nb.mobile.nbpay.ui.update.VersionInfo;
import com.nb.mobile.nbpay.util.ToastUtil;

class VersionCheckCallback implements ResponseObserver<ApiResponse> {

    final TabNewboomActivity activity;

    VersionCheckCallback(TabNewboomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(ApiResponse response) {
        // Drops null responses and any response that arrives while TabNewboomActivity.savedState
        // is set.
        if (response == null || TabNewboomActivity.savedState) {
            return;
        }

        if (response.isSuccess()) {
            // A successful response only shows the update dialog when VersionInfo reports that an
            // update is needed.
            if (VersionInfo.getInstance().isNeedUpdate()) {
                new ApkUpdater(activity).showUpdateDialog(activity.getSupportFragmentManager());
            }
        } else {
            // A failure shows the server's message as a toast and never the dialog.
            ToastUtil.showText(response.getErrorMsg());
        }

    }
}
