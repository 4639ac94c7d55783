/*
 * Wraps a server reply. The JsonModel constructor hands the JSON to parseJson, which records the
 * error code, a trimmed error message and the success flag, and keeps the whole object so callers
 * can read other keys.
 */
package com.nb.mobile.nbpay.api;

import com.nb.mobile.nbpay.util.JsonUtil;
import com.nb.mobile.nbpay.util.KeyboardUtil;

import org.json.JSONObject;

public class ApiResponse
extends JsonModel {
    /**
     * No field has an initializer, and that matters: parseJson runs inside the superclass
     * constructor, before any initializer would run, so adding one such as success = false would
     * wipe the parsed value.
     */
    private String data;
    private String errorCode;
    private String errorMsg;
    private JSONObject json;
    private boolean success;

    public ApiResponse() {
    }

    public ApiResponse(JSONObject json) {
        super(json);
    }

    public String getData() {
        return this.data;
    }

    public String getErrorCode() {
        return this.errorCode;
    }

    public String getErrorMsg() {
        return this.errorMsg;
    }

    public JSONObject getJson() {
        return this.json;
    }

    public boolean isSuccess() {
        return this.success;
    }

    @Override
    protected void parseJson(JSONObject json) {
        this.setJson(json);
        if (json.has("errorCode")) {
            this.errorCode = JsonUtil.optString(json, "errorCode");
        }
        if (json.has("errorMsg")) {
            this.errorMsg = KeyboardUtil.cutAtDelimiter(JsonUtil.optString(json, "errorMsg"));
        }
        if (json.has("isSuccess")) {
            // Only the exact text "T" sets success; "t", "true" or a missing key leave it false.
            this.success = "T".equals(JsonUtil.optString(json, "isSuccess"));
        }
        this.json = json;
    }

    /**
     * A non-String value, including null, is ignored and leaves data as it was.
     */
    public void setData(Object object) {
        if (object instanceof String) {
            this.data = (String)object;
        }
    }

    public void setJson(JSONObject json) {
        this.json = json;
    }
}
