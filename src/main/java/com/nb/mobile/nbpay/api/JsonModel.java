/*
 * Base for models filled from a JSONObject: the one-argument constructor calls the subclass's
 * parseJson at once.
 */
package com.nb.mobile.nbpay.api;

import com.nb.mobile.nbpay.log.NbLog;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class JsonModel {
    public JsonModel() {
    }

    public JsonModel(JSONObject json) {
        try {
            this.parseJson(json);
        } catch (JSONException e) {
            NbLog.errorForClass(JsonModel.class, e);
        }
    }

    protected abstract void parseJson(JSONObject json) throws JSONException;
}
