/*
 * Sends a JsonApiRequest whose body is a prebuilt form-encoded string. The body is labelled
 * application/x-www-form-urlencoded with charset utf-8 and given HIGH priority, so the queue
 * serves it ahead of normal-priority requests.
 */
package com.nb.mobile.nbpay.account.service;

import com.android.volley.Request;
import com.android.volley.Response;
import com.nb.mobile.nbpay.core.net.JsonApiRequest;

public class FormRequest extends JsonApiRequest {
    private static final String PROTOCOL_CHARSET = "utf-8";
    private static final String CONTENT_TYPE = String.format(
            "application/x-www-form-urlencoded; charset=%s", PROTOCOL_CHARSET);

    private Request.Priority priority = Request.Priority.HIGH;

    public FormRequest(int method, String url, String requestBody,
            Response.Listener listener, Response.ErrorListener errorListener) {
        super(method, url, requestBody, listener, errorListener);
    }

    @Override
    public String getBodyContentType() {
        return CONTENT_TYPE;
    }

    @Override
    public Request.Priority getPriority() {
        return priority;
    }

}
