/*
 * Holds one delivery address read from a JSONObject through the JsonModel constructor. Every key
 * is optional, and an absent one leaves its field null, or false for receiveDefault.
 */
package com.nb.mobile.nbpay.api;

import com.nb.mobile.nbpay.util.JsonUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class ShippingAddress
extends JsonModel {
    private String address;
    private String city;
    private String id;
    private String receiverName;
    private String receiverPhone;
    private boolean receiveDefault;

    public ShippingAddress(JSONObject json) {
        super(json);
    }

    public String getAddress() {
        return this.address;
    }

    public String getCity() {
        return this.city;
    }

    public String getId() {
        return this.id;
    }

    public String getReceiverName() {
        return this.receiverName;
    }

    public String getReceiverPhone() {
        return this.receiverPhone;
    }

    public boolean isReceiveDefault() {
        return this.receiveDefault;
    }

    @Override
    protected void parseJson(JSONObject json) throws JSONException {
        if (json.has("id")) {
            this.id = JsonUtil.optString(json, "id");
        }
        if (json.has("city")) {
            this.city = JsonUtil.optString(json, "city");
        }
        if (json.has("address")) {
            this.address = JsonUtil.optString(json, "address");
        }
        if (json.has("receiverPhone")) {
            this.receiverPhone = JsonUtil.optString(json, "receiverPhone");
        }
        if (json.has("receiverName")) {
            this.receiverName = JsonUtil.optString(json, "receiverName");
        }
        // Only an int value of 1 sets the flag; 0 or 2 leave it false. A value that getInt can't
        // read as an int throws JSONException.
        if (json.has("receiveDefault") && json.getInt("receiveDefault") == 1) {
            this.receiveDefault = true;
        }
    }
}
