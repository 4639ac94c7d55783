/*
 * Volley success listener for the version check started by VersionFragment. onResponse casts the
 * raw object to ApiResponse and hands it to handleResponse. That method first dismisses the
 * progress dialog. On success it then loads the "version" object into the VersionInfo singleton
 * and either opens the update dialog or shows a fixed toast.
 */
package com.nb.mobile.nbpay.ui.settings.about;

import com.android.volley.Response;
import com.nb.mobile.nbpay.api.ApiResponse;
import com.nb.mobile.nbpay.ui.dialog.ProgressDialogFragment;
import com.nb.mobile.nbpay.ui.update.ApkUpdater;
import com.nb.mobile.nbpay.ui.update.VersionInfo;
import com.nb.mobile.nbpay.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

class VersionResponseListener implements Response.Listener {

    final VersionFragment fragment;

    VersionResponseListener(VersionFragment fragment){
        this.fragment = fragment;
    }

    public void handleResponse(ApiResponse response) {
        // Dismissed before the success test, so the spinner closes even when the response reports
        // failure.
        ProgressDialogFragment.dismissCurrent();
        if (response.isSuccess()){//成功

            JSONObject json = null;
            try {
                json = response.getJson();
                JSONObject versionJson = json.getJSONObject("version");
                if(versionJson != null){
                    // VersionInfo must be updated before isNeedUpdate is asked, because that
                    // answer is read from the singleton's state.
                    VersionInfo.getInstance().updateFromJson(versionJson);
                    if(VersionInfo.getInstance().isNeedUpdate()){
                        new ApkUpdater(fragment.getActivity()).showUpdateDialog(fragment.getFragmentManager());
                    }else{
                        ToastUtil.showText("已经是最新版本");
                    }
                }
            } catch (JSONException e) {
                // A missing or non-object "version" key makes getJSONObject throw and lands here;
                // the dialog is already gone and no message is shown.
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onResponse(Object response) {
        // The cast needs the request to deliver ApiResponse objects; any other type throws
        // ClassCastException.
        handleResponse((ApiResponse) response);
    }
}
