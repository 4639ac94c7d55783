/*
 * Parses one row of a transaction list from a JSON object into String fields, with one getter per
 * field. parseJson maps the key "id" to orderId and every other key to the field of the same name.
 * It reads with JSONObject.getString and declares JSONException, so a failed read reaches whoever
 * triggered the parsing instead of being swallowed. Codes such as order type, status and pay
 * method stay as text for the list display to interpret.
 */
package com.nb.mobile.nbpay.api.model;

import org.json.JSONException;
import org.json.JSONObject;

import com.nb.mobile.nbpay.api.JsonModel;

/**
 * @Description: 交易概要 【列表内容项】
 */
public class OrderSummary extends JsonModel {
	private String orderId; // 交易id
	private String orderType; // 交易类型
								// 0:充值卡；1:积分兑换现金；2:实物；3：收益；4：提现
	private String cardName; // 卡名称
	private String cardValue; // 卡值
	private String cardNum; // 支付账号
	private String orderStatus; // 状态：0:待支付；1:支付成功；2支付失败；3：交易完成；4：交易关闭；
	private String orderPrice; // 实际支付值
	private String discountAmount; // 优惠值
	private String payMethods; // 支付方式：0：余额 ；1：借记卡;2：信用卡；3：微信；4：支付宝
	private String invoicePrice; // 开票金额
	private String createTime; // 创建时间
	private String tradeOrderId;

	/**
	 * Hands the object to JsonModel; in this class the fields are assigned only inside parseJson.
	 */
	public OrderSummary(JSONObject jsonObject) {
		super(jsonObject);
	}

	public String getOrderId() {
		return orderId;
	}

	/**
	 * A key absent from the object leaves its field as it was. A present key is read through
	 * getString, and a JSONException on one key ends the method there: fields assigned before that
	 * key keep their new values, and later ones are not touched.
	 */
	@Override
	public void parseJson(JSONObject jsonObject) throws JSONException {
		if (jsonObject.has("id")) {
			orderId = jsonObject.getString("id");
		}
		if (jsonObject.has("orderType")) {
			orderType = jsonObject.getString("orderType");
		}
		if (jsonObject.has("cardName")) {
			cardName = jsonObject.getString("cardName");
		}
		if (jsonObject.has("cardValue")) {
			cardValue = jsonObject.getString("cardValue");
		}
		if (jsonObject.has("cardNum")) {
			cardNum = jsonObject.getString("cardNum");
		}
		if (jsonObject.has("orderStatus")) {
			orderStatus = jsonObject.getString("orderStatus");
		}
		if (jsonObject.has("orderPrice")) {
			orderPrice = jsonObject.getString("orderPrice");
		}
		if (jsonObject.has("discountAmount")) {
			discountAmount = jsonObject.getString("discountAmount");
		}
		if (jsonObject.has("payMethods")) {
			payMethods = jsonObject.getString("payMethods");
		}
	if (jsonObject.has("invoicePrice")) {
			invoicePrice = jsonObject.getString("invoicePrice");
		}
		if (jsonObject.has("createTime")) {
			createTime = jsonObject.getString("createTime");
		}
		if (jsonObject.has("tradeOrderId")) {
			tradeOrderId = jsonObject.getString("tradeOrderId");
		}
	}

	public String getOrderType() {
		return orderType;
	}

	public String getCardName() {
		return cardName;
	}

	public String getCardValue() {
		return cardValue;
	}

	public String getCardNum() {
		return cardNum;
	}

	public String getOrderStatus() {
		return orderStatus;
	}

	public String getOrderPrice() {
		return orderPrice;
	}

	public String getDiscountAmount() {
		return discountAmount;
	}

	public String getPayMethods() {
		return payMethods;
	}

	public String getInvoicePrice() {
		return invoicePrice;
	}

	public String getCreateTime() {
		return createTime;
	}

	public String getTradeOrderId() {
		return tradeOrderId;
	}

}
