/*
 * Volley request that produces an ApiResponse from a JSON reply. Unless decryption is turned off,
 * the body is first passed through TripleDesCrypto, then parsed as JSON and wrapped. Error code
 * "0014" also triggers AccountManager.onSessionExpired, and the request's tag is attached to the
 * result. Encoding or JSON failures become a Volley ParseError for the error listener.
 */
package com.nb.mobile.nbpay.core.net;

import android.text.TextUtils;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;
import com.nb.mobile.nbpay.account.session.AccountManager;
import com.nb.mobile.nbpay.api.ApiResponse;
import com.nb.mobile.nbpay.crypto.TripleDesCrypto;
import com.nb.mobile.nbpay.log.NbLog;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonApiRequest extends JsonRequest {

    /**
     * Content type for request bodies: form-urlencoded with a utf-8 charset.
     */
    private static final String CONTENT_TYPE = String.format("application/x-www-form-urlencoded; charset=%s",
            "utf-8");

    /**
     * Decryption is on by default; only the four-argument GET constructor can turn it off.
     */
    private boolean useDecrypt = true;

    public JsonApiRequest(int method, String url, String requestBody, Response.Listener listener,
            Response.ErrorListener errorListener) {
        super(method, url, requestBody, listener, errorListener);
        NbLog.debugWithTag("volley request url", url);
        // 30000 ms timeout, 0 retries and a backoff multiplier of 1.0 give exactly one attempt per
        // request.
        DefaultRetryPolicy policy = new DefaultRetryPolicy(30000, 0, 1.0f);
        this.setRetryPolicy(policy);
    }

    public JsonApiRequest(String url, Response.Listener listener,
            Response.ErrorListener errorListener) {
        // GET with an empty string body.
        this(Method.GET, url, "", listener, errorListener);
    }

    public JsonApiRequest(String url, Response.Listener listener,
            Response.ErrorListener errorListener, boolean useDecrypt) {
        this(Method.GET, url, "", listener, errorListener);
        // Set after delegation, because this() must be the first statement.
        this.useDecrypt = useDecrypt;
    }

    @Override
    protected Response parseNetworkResponse(NetworkResponse response) {
        Response result = null;

        try {
            String s =
                    new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            if (useDecrypt) {
                String decryptedString = TripleDesCrypto.getInstance().decrypt(s);

                // Falls back to the raw body when it cannot be decrypted.
                if (!TextUtils.isEmpty(decryptedString)) {
                    s = decryptedString;
                }
            }

            NbLog.debugWithTag("volley resp", s);
            JSONObject json = new JSONObject(s);
            ApiResponse output = new ApiResponse(json);
            // This runs in parseNetworkResponse, on Volley's network thread, before any listener
            // sees the response.
            if ("0014".equals(output.getErrorCode())) {
                AccountManager.onSessionExpired();
            }
            // NetworkManager.addRequest sets the tag, so the caller's tag travels back inside the
            // ApiResponse.
            if (getTag() != null) {
                output.setData(getTag());
            }
            result =
                    Response.success(output,
                            HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            // Both failures become ParseError, so the error listener receives them and the success
            // listener is never called.
            result = Response.error(new ParseError(e));
        } catch (JSONException je) {
            result = Response.error(new ParseError(je));
        }
        return result;
    }

    @Override
    public String getBodyContentType() {
        return CONTENT_TYPE;
    }
}
