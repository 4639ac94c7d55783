/*
 * Holds one trade order read from a JSONObject. Each known key that is present is copied as a
 * string into its field, and absent keys leave fields null. Most fields have getters, and
 * parseJson is public, so it can be called again on the same object.
 */
package com.nb.mobile.nbpay.model.trade;

import com.nb.mobile.nbpay.api.JsonModel;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderInfo extends JsonModel {
    private String expectReturn;
    private String id;
    /**
     * Counts and amounts stay as the strings sent; callers parse them if they need numbers.
     */
    private String moneyCount;
    private String newbeeCount;
    private String orderCount;
    private String orderStatus;
    private String orderTime;
    private String payMethods;
    private String productId;
    private String productName;
    private String tradeOrderId;
    private String userId;

    public OrderInfo(JSONObject json) {
        super(json);
    }

    public String getId() {
        return this.id;
    }

    public String getMoneyCount() {
        return this.moneyCount;
    }

    public String getNewbeeCount() {
        return this.newbeeCount;
    }

    public String getOrderCount() {
        return this.orderCount;
    }

    public String getOrderStatus() {
        return this.orderStatus;
    }

    public String getOrderTime() {
        return this.orderTime;
    }

    public String getPayMethods() {
        return this.payMethods;
    }

    public String getProductName() {
        return this.productName;
    }

    public String getTradeOrderId() {
        return this.tradeOrderId;
    }

    @Override
    public void parseJson(JSONObject json) throws JSONException {
        // Keys are read in this order. If a getString call throws JSONException, earlier fields
        // keep their values, that field and all later ones stay unset, and the constructor logs
        // the error.
        if (json.has("id")) {
            this.id = json.getString("id");
        }
        if (json.has("userId")) {
            this.userId = json.getString("userId");
        }
        if (json.has("productId")) {
            this.productId = json.getString("productId");
        }
        if (json.has("orderCount")) {
            this.orderCount = json.getString("orderCount");
        }
        if (json.has("orderStatus")) {
            this.orderStatus = json.getString("orderStatus");
        }
        if (json.has("orderTime")) {
            this.orderTime = json.getString("orderTime");
        }
        if (json.has("expectReturm")) {
            this.expectReturn = json.getString("expectReturm");
        }
        if (json.has("productName")) {
            this.productName = json.getString("productName");
        }
        if (json.has("payMethods")) {
            this.payMethods = json.getString("payMethods");
        }
        if (json.has("newbeeCount")) {
            this.newbeeCount = json.getString("newbeeCount");
        }
        if (json.has("moneyCount")) {
            this.moneyCount = json.getString("moneyCount");
        }
        if (json.has("tradeOrderId")) {
            this.tradeOrderId = json.getString("tradeOrderId");
        }
    }
}
