/*
 * Holds one transaction's detail, filled from a JSON object by parseJson with one key per field.
 * Every value stays a String, including amounts and the numeric codes for order type, pay method
 * and status, so callers compare or format text rather than numbers. Only invoice price, trade
 * order id, order price, status and discount amount have getters; the other parsed fields are read
 * nowhere in this class.
 */
package com.nb.mobile.nbpay.api.model;

import com.nb.mobile.nbpay.util.JsonUtil;

import org.json.JSONObject;

import com.nb.mobile.nbpay.api.JsonModel;

/**
 * 交易详情
 */
public class OrderDetail extends JsonModel {

	/**
	 * Filled from the JSON key "id", not from a key named "orderId".
	 */
	private String orderId;
	private String createTime; // 创建时间
	private String cardName; // 卡名称
	private String invoicePrice; // 开票金额
	private String orderType; // 0:充值卡；1:积分；2:实物；3：收款码
	private String tradeOrderId; // 交易码

	private String cardValue; // 面值
	private String orderPrice; // 实际支付值
	private String payMethods; // 支付方式：0：余额 ；1：储蓄卡扣款;2：信用卡扣款；3：微信；4：支付宝
	private String orderStatus; // 状态：0:待支付；1:支付成功；2支付失败；3：交易完成；4：交易关闭
	private String discountAmount; // 优惠值
	private String cardNum; // 手机号

	public String getInvoicePrice() {
		return invoicePrice;
	}

	/**
	 * Hands the object to JsonModel; in this class the fields are assigned only inside parseJson.
	 */
	public OrderDetail(JSONObject jsonObject) {
		super(jsonObject);
	}

	/**
	 * A key is read only when present, so a missing key leaves its field unchanged (null on a
	 * fresh object) instead of overwriting it. JsonUtil.optString does each read, so unlike the
	 * getString-based models this method declares no JSONException.
	 */
	@Override
	protected void parseJson(JSONObject jsonObject) {
		if (jsonObject.has("id")) {
			orderId = JsonUtil.optString(jsonObject, "id");
		}
		if (jsonObject.has("createTime")) {
			createTime = JsonUtil.optString(jsonObject, "createTime");
		}
		if (jsonObject.has("cardName")) {
			cardName = JsonUtil.optString(jsonObject, "cardName");
		}
		if (jsonObject.has("invoicePrice")) {
			invoicePrice = JsonUtil.optString(jsonObject, "invoicePrice");
		}
		if (jsonObject.has("orderType")) {
			orderType = JsonUtil.optString(jsonObject, "orderType");
		}
		if (jsonObject.has("tradeOrderId")) {
			tradeOrderId = JsonUtil.optString(jsonObject, "tradeOrderId");
		}
		if (jsonObject.has("cardValue")) {
			cardValue = JsonUtil.optString(jsonObject, "cardValue");
		}
		if (jsonObject.has("orderPrice")) {
			orderPrice = JsonUtil.optString(jsonObject, "orderPrice");
		}
		if (jsonObject.has("payMethods")) {
			payMethods = JsonUtil.optString(jsonObject, "payMethods");
		}
		if (jsonObject.has("orderStatus")) {
			orderStatus = JsonUtil.optString(jsonObject, "orderStatus");
		}
		if (jsonObject.has("discountAmount")) {
			discountAmount = JsonUtil.optString(jsonObject, "discountAmount");
		}
		if (jsonObject.has("cardNum")) {
			cardNum = JsonUtil.optString(jsonObject, "cardNum");
		}

	}

	public String getTradeOrderId() {
		return tradeOrderId;
	}

	public String getOrderPrice() {
		return orderPrice;
	}

	public String getOrderStatus() {
		return orderStatus;
	}

	public String getDiscountAmount() {
		return discountAmount;
	}

}
