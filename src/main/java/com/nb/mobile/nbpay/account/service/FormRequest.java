package com.nb.mobile.nbpay.account.service;

import com.android.volley.r;
import com.android.volley.w;
import com.android.volley.x;
import com.nb.mobile.nbpay.core.net.JsonApiRequest;

public class FormRequest extends JsonApiRequest {
    private static final String PROTOCOL_CHARSET = "utf-8";
    private static final String CONTENT_TYPE = String.format(
            "application/x-www-form-urlencoded; charset=%s", PROTOCOL_CHARSET);

    private r priority = r.HIGH;

    public FormRequest(int method, String url, String requestBody,
            x listener, w errorListener) {
        super(method, url, requestBody, listener, errorListener);
    }

    @Override
    public String p() {
        return CONTENT_TYPE;
    }

    @Override
    public r s() {
        return priority;
    }

}
