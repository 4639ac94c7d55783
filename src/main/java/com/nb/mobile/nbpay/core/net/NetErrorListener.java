/*
 * Base Volley error listener that turns a network error into a toast and closes any overlay or
 * progress dialog. It can also cancel every request queued with this listener object as the tag.
 */
package com.nb.mobile.nbpay.core.net;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.nb.mobile.nbpay.ui.dialog.ProgressDialogFragment;
import com.nb.mobile.nbpay.util.ToastUtil;
import com.nb.mobile.nbpay.view.overlay.OverlayManager;
import com.nb.mobile.nbpay.view.overlay.ProgressDialogManager;

public abstract class NetErrorListener
        implements Response.ErrorListener {
    @Override
    public void onErrorResponse(VolleyError error)
    {
        // Any exception during cleanup is caught and printed so that it does not escape into
        // Volley's delivery of the error.
        try {
            String message = NetErrorMessages.getErrorMessage(error);
            ToastUtil.showText(message);
            OverlayManager.getInstance().dismiss();
            ProgressDialogManager.getInstance().dismiss();
            ProgressDialogFragment.dismissCurrent();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Volley's cancelAll matches tags by identity, so this cancels only requests added to
     * NetworkManager with this exact listener as the tag.
     */
    public void cancelRequests() {
        NetworkManager.getInstance().cancelRequests(this);
    }
}
