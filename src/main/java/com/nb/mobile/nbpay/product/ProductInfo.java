/*
 * Parses one investment product offered for purchase from a JSON object, copying fifteen keys into
 * String fields of the same name and exposing each through a getter. Only keys present in the
 * object are read, so on a new instance the absent ones stay null. Every value, the begin, end,
 * bid-opening and deadline times included, is kept as text. Ordering the times, arithmetic on
 * amounts and any range checks are therefore left to the caller.
 */
package com.nb.mobile.nbpay.product;

import org.json.JSONException;
import org.json.JSONObject;

import com.nb.mobile.nbpay.api.JsonModel;

public class ProductInfo extends JsonModel {

    private String id;
    private String name;
    private String beginTime;
    private String endTime;
    private String number;
    private String profit;
    private String status;
    private String amount;
    private String introduce;
    private String usableNumber;
    private String mode;
    private String bidOpenTime;  // 开标时间
    private String ratio;
    private String ratioUpper;
    /**
     * Here dueTime marks the purchase deadline, while in InvestOrder the same key holds the
     * redemption time, so the one key name means something different in each model.
     */
    private String dueTime;  // 截止购买时间

    public ProductInfo(JSONObject jsonObject) {
        // Hands the object to JsonModel; in this class the fields are assigned only inside
        // parseJson.
        super(jsonObject);
    }

    public String getId() {
        return id;
    }

    /**
     * A key that is missing leaves its field unchanged. A present key is read with getString, and
     * a JSONException on one key stops the method: fields assigned before it keep their values,
     * and later keys are left unread.
     */
    @Override
    public void parseJson(JSONObject jsonObject) throws JSONException {
        if (jsonObject.has("id")) {
            id = jsonObject.getString("id");
        }
        if (jsonObject.has("name")) {
            name = jsonObject.getString("name");
        }
        if (jsonObject.has("beginTime")) {
            beginTime = jsonObject.getString("beginTime");
        }
        if (jsonObject.has("endTime")) {
            endTime = jsonObject.getString("endTime");
        }
        if (jsonObject.has("number")) {
            number = jsonObject.getString("number");
        }
        if (jsonObject.has("profit")) {
            profit = jsonObject.getString("profit");
        }
        if (jsonObject.has("status")) {
            status = jsonObject.getString("status");
        }
        if (jsonObject.has("amount")) {
            amount = jsonObject.getString("amount");
        }
        if (jsonObject.has("introduce")) {
            introduce = jsonObject.getString("introduce");
        }
        if (jsonObject.has("usableNumber")) {
            usableNumber = jsonObject.getString("usableNumber");
        }
        if (jsonObject.has("mode")) {
            mode = jsonObject.getString("mode");
        }
        if (jsonObject.has("bidOpenTime")) {
            bidOpenTime = jsonObject.getString("bidOpenTime");
        }
        if (jsonObject.has("ratio")) {
            ratio = jsonObject.getString("ratio");
        }
        if (jsonObject.has("ratioUpper")) {
            ratioUpper = jsonObject.getString("ratioUpper");
        }
        if (jsonObject.has("dueTime")) {
            dueTime = jsonObject.getString("dueTime");
        }
    }

    public String getName() {
        return name;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getNumber() {
        return number;
    }

    public String getProfit() {
        return profit;
    }

    public String getStatus() {
        return status;
    }

    public String getAmount() {
        return amount;
    }

    public String getIntroduce() {
        return introduce;
    }

    public String getUsableNumber() {
        return usableNumber;
    }

    public String getMode() {
        return mode;
    }

    public String getBidOpenTime() {
        return bidOpenTime;
    }

    public String getRatio() {
        return ratio;
    }

    public String getRatioUpper() {
        return ratioUpper;
    }

    public String getDueTime() {
        return dueTime;
    }
}
