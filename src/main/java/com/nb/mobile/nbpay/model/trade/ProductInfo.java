/*
 * Holds one product read from a JSONObject through the JsonModel constructor. Each listed key that
 * is present is copied as a string into its field, and absent keys leave the field null. Getters
 * expose the values unchanged, and the public parseJson can refill an existing object.
 */
package com.nb.mobile.nbpay.model.trade;

import com.nb.mobile.nbpay.api.JsonModel;

import org.json.JSONException;
import org.json.JSONObject;

public class ProductInfo extends JsonModel {
    /**
     * Every value, including prices, counts, return rates and times, is kept as the text read; no
     * parsing or range check happens here.
     */
    private String detail;
    private String dueTime;
    private String expectAnnualizedReturn;
    private String id;
    private String introduction;
    private String minPrice;
    private String productName;
    private String recommended;
    private String riskReserve;
    private String sellStatus;
    private String sellTime;
    private String soldCount;
    private String stopSellTime;
    private String suggestions;
    private String totalCount;

    public ProductInfo(JSONObject json) {
        super(json);
    }

    public String getDetail() {
        return this.detail;
    }

    public String getDueTime() {
        return this.dueTime;
    }

    public String getExpectAnnualizedReturn() {
        return this.expectAnnualizedReturn;
    }

    public String getId() {
        return this.id;
    }

    public String getIntroduction() {
        return this.introduction;
    }

    public String getMinPrice() {
        return this.minPrice;
    }

    public String getProductName() {
        return this.productName;
    }

    public String getRiskReserve() {
        return this.riskReserve;
    }

    public String getSellStatus() {
        return this.sellStatus;
    }

    public String getSellTime() {
        return this.sellTime;
    }

    public String getSoldCount() {
        return this.soldCount;
    }

    public String getStopSellTime() {
        return this.stopSellTime;
    }

    public String getSuggestions() {
        return this.suggestions;
    }

    public String getTotalCount() {
        return this.totalCount;
    }

    @Override
    public void parseJson(JSONObject json) throws JSONException {
        if (json.has("id")) {
            this.id = json.getString("id");
        }
        if (json.has("productName")) {
            this.productName = json.getString("productName");
        }
        if (json.has("expectAnnualizedReturn")) {
            this.expectAnnualizedReturn = json.getString("expectAnnualizedReturn");
        }
        if (json.has("dueTime")) {
            this.dueTime = json.getString("dueTime");
        }
        if (json.has("minPrice")) {
            this.minPrice = json.getString("minPrice");
        }
        if (json.has("totalCount")) {
            this.totalCount = json.getString("totalCount");
        }
        if (json.has("soldCount")) {
            this.soldCount = json.getString("soldCount");
        }
        // The recommended field comes from the key "isRecommed" and introduction from "introd";
        // every other field here uses a key equal to its own name.
        if (json.has("isRecommed")) {
            this.recommended = json.getString("isRecommed");
        }
        if (json.has("sellStatus")) {
            this.sellStatus = json.getString("sellStatus");
        }
        if (json.has("introd")) {
            this.introduction = json.getString("introd");
        }
        if (json.has("suggestions")) {
            this.suggestions = json.getString("suggestions");
        }
        if (json.has("detail")) {
            this.detail = json.getString("detail");
        }
        if (json.has("riskReserve")) {
            this.riskReserve = json.getString("riskReserve");
        }
        if (json.has("sellTime")) {
            this.sellTime = json.getString("sellTime");
        }
        if (json.has("stopSellTime")) {
            this.stopSellTime = json.getString("stopSellTime");
        }
    }
}
