/*
 * Maps a Volley error to a user-facing string. Timeouts are checked first, then server and auth
 * failures, which may use the error's own message, then connection errors. Anything else falls
 * through to the generic network error string.
 */
package com.nb.mobile.nbpay.core.net;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.nb.mobile.nbpay.NbApp;
import com.nb.mobile.nbpay.R;
import com.nb.mobile.nbpay.util.ResourceUtil;

public class NetErrorMessages {
    public static String getErrorMessage(Object error)
    {
        // Checked first, so a timeout always gets the timeout text.
        if ((error instanceof TimeoutError)) {
            return
                    ResourceUtil.getString(R.string.sdk_netWorkTimeOut);
        }
        if (isServerFailure(error)) {
            return getServerErrorMessage(error, NbApp.getInstance());
        }
        if (isNoConnection(error)) {
            return
                    ResourceUtil.getString(R.string.sdk_networkerror);
        }
        return
                ResourceUtil.getString(R.string.sdk_networkerror);
    }

    /**
     * Only reached after isServerFailure is true, so the cast to VolleyError holds.
     */
    private static String getServerErrorMessage(Object error,
            Context context)
    {
        String message = null;
        VolleyError volleyError =
                (VolleyError) error;
        NetworkResponse
                response = volleyError.networkResponse;
        if (response != null) {
            // For 404, 422 and 401 a non-empty error message is shown as is. Any other status, or
            // an error without a response, gets the generic server text: a ServerError with status
            // 500 shows the generic string.
            switch (response.statusCode) {
                case 404:
                case 422:
                case 401:
                    if ((volleyError.getMessage() != null) && (!"".equals(volleyError.getMessage())))
                        message = volleyError.getMessage();
                    else

                        message =
                                ResourceUtil.getString(R.string.sdk_generic_server_error);
                    break;
                default:
                    message =
                            ResourceUtil.getString(R.string.sdk_generic_server_error);
            }
        }
        else
        {
            message =
                    ResourceUtil.getString(R.string.sdk_generic_server_error);
        }
        return message;
    }

    public static boolean isNoConnection(Object error) {
        // Both kinds give the same text as the final fallback in getErrorMessage.
        return ((error instanceof NetworkError)) || ((error instanceof NoConnectionError));
    }

    public static boolean isServerFailure(Object error)
    {
        return ((error instanceof ServerError)) || ((error instanceof AuthFailureError));
    }
}
