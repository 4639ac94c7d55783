/*
 * Wraps the single string read from the "value" key of a JSON result; when the key is absent,
 * getValue returns null.
 */
package com.nb.mobile.nbpay.api.model;

import org.json.JSONException;
import org.json.JSONObject;

import com.nb.mobile.nbpay.api.JsonModel;

/**
 * @Description: 此类用于　""value":"******"," result 获取时用
 */
public class ValueInfo extends JsonModel {

	private String value;

	public ValueInfo(JSONObject jsonObject) {
		super(jsonObject);
	}

	public String getValue() {
		return value;
	}

	/**
	 * A JSONException from getString leaves the method through its throws clause.
	 */
	@Override
	public void parseJson(JSONObject jsonObject) throws JSONException {
        if (jsonObject.has("value")){
            value=jsonObject.getString("value");
        }
	}
}
