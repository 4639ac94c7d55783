/*
 * Parses one investment order from a JSON object into String fields and exposes each one through a
 * getter. parseJson copies fourteen keys, each into the field of the same name, and reads only
 * keys that are present. Two status codes sit side by side: status follows the payment state of
 * the order, while businessStatus follows the product's life-cycle stage. The two are read
 * independently and never cross-checked here, and times, amounts and codes remain unparsed text.
 */
package com.nb.mobile.nbpay.product;

import org.json.JSONException;
import org.json.JSONObject;

import com.nb.mobile.nbpay.api.JsonModel;

public class InvestOrder extends JsonModel {

    /**
     * Filled from the key "id"; unlike the transaction models, here the JSON key and the field
     * share a name.
     */
    private String id;
    private String name;
    private String amount;
    private String createdTime; // 下单时间
    private String orderNo; // 订单号
    private String number; // 期号
    private String status; // 状态 0:待支付；1:支付成功；2支付失败；3：交易完成；4：交易关闭；5：已完成
    private String bidOpenTime; // 开标时间
    private String dueTime; // 赎回时间
    private String paySource; // 支付源
    /**
     * Read from its own key, separate from amount; nothing in this class relates the two values.
     */
    private String payAmount; // 支付金额
    private String tradeOrderId; // 支付单号
    private String introduce;
    private String businessStatus; // #产品生命周期:0:募集期(开标去) 1:预备期 2:封闭期（锁定期） 3:预备期
    // 4:开放期（开放赎回截止） 5:已完成 6:提前终止 7:募集，成立失败

    public InvestOrder(JSONObject jsonObject) {
        // Hands the object to JsonModel; in this class the fields change only inside parseJson.
        super(jsonObject);
    }

    public String getId() {
        return id;
    }

    /**
     * Absent keys leave their fields unchanged. A JSONException from getString on one key ends the
     * method: fields assigned before that key keep their values, and later keys are not read.
     */
    @Override
    public void parseJson(JSONObject jsonObject) throws JSONException {
        if (jsonObject.has("id")) {
            id = jsonObject.getString("id");
        }
        if (jsonObject.has("name")) {
            name = jsonObject.getString("name");
        }
        if (jsonObject.has("amount")) {
            amount = jsonObject.getString("amount");
        }
        if (jsonObject.has("createdTime")) {
            createdTime = jsonObject.getString("createdTime");
        }
        if (jsonObject.has("orderNo")) {
            orderNo = jsonObject.getString("orderNo");
        }
        if (jsonObject.has("number")) {
            number = jsonObject.getString("number");
        }
        if (jsonObject.has("status")) {
            status = jsonObject.getString("status");
        }
        if (jsonObject.has("bidOpenTime")) {
            bidOpenTime = jsonObject.getString("bidOpenTime");
        }
        if (jsonObject.has("dueTime")) {
            dueTime = jsonObject.getString("dueTime");
        }
        if (jsonObject.has("paySource")) {
            paySource = jsonObject.getString("paySource");
        }
        if (jsonObject.has("payAmount")) {
            payAmount = jsonObject.getString("payAmount");
        }
        if (jsonObject.has("tradeOrderId")) {
            tradeOrderId = jsonObject.getString("tradeOrderId");
        }
        if (jsonObject.has("introduce")) {
            introduce = jsonObject.getString("introduce");
        }
        if (jsonObject.has("businessStatus")) {
            businessStatus = jsonObject.getString("businessStatus");
        }
    }

    public String getName() {
        return name;
    }

    public String getAmount() {
        return amount;
    }

    public String getCreatedTime() {
        return createdTime;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getNumber() {
        return number;
    }

    public String getStatus() {
        return status;
    }

    public String getBidOpenTime() {
        return bidOpenTime;
    }

    public String getDueTime() {
        return dueTime;
    }

    public String getPaySource() {
        return paySource;
    }

    public String getPayAmount() {
        return payAmount;
    }

    public String getTradeOrderId() {
        return tradeOrderId;
    }

    public String getIntroduce() {
        return introduce;
    }

    public String getBusinessStatus() {
        return businessStatus;
    }
}
