/*
 * A plain value holder for an order, filled and read only through setters and getters, with no
 * parsing or checks of its own. It carries the order fields also found in the JSON-built detail
 * and summary models, plus a name, a total, a cash payment amount, an invoice flag and a remark.
 * Implementing Serializable lets it be written with Java serialization, and every field is a
 * String, which is itself serializable. Amounts and codes stay as text, so any arithmetic or code
 * lookup happens in the caller.
 */
package com.nb.mobile.nbpay.api.model;

import java.io.Serializable;

public class OrderInfo implements Serializable {
	private String orderId; // 交易id
	private String orderName; // 商品名
	private String orderAmount;// 总额
	private String createTime; // 创建时间
	private String orderType; // 0:充值卡；1:积分；2:实物；3：收款码
	private String cardNum; // 手机号或积分号
	private String cardValue; // 面值
	private String orderPrice; // 实际支付值
	private String orderStatus; // 状态：0:待支付；1:支付成功；2支付失败；3：交易完成；4：交易关闭
	private String payMethods; // 支付方式：0：余额 ；1：储蓄卡扣款;2：信用卡扣款；3：微信；4：支付宝
	private String discountAmount; // 优惠值
	private String tradeOrderId; // 支付单号
	private String invoicePrice; // 开票金额
	/**
	 * Cash part of the payment, kept apart from orderPrice and discountAmount; nothing here checks
	 * how these values add up.
	 */
	private String payAmount; // 现金支付
	/**
	 * Holds the invoice flag, not a payment state; payment progress lives in orderStatus.
	 */
	private String payStatus; // 是否开发票（0：不开发票
						// ；1：开发票）
	private String remark; // 付款成功时间/交易关闭时间【根据orderStatus状态显示】

	public String getOrderId() {
		return orderId;
	}

	/**
	 * Each setter stores the value exactly as given, null or empty included, with no format check,
	 * and the matching getter returns it unchanged.
	 */
	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getOrderName() {
		return orderName;
	}

	public void setOrderName(String orderName) {
		this.orderName = orderName;
	}

	public String getOrderAmount() {
		return orderAmount;
	}

	public void setOrderAmount(String orderAmount) {
		this.orderAmount = orderAmount;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getOrderType() {
		return orderType;
	}

	public void setOrderType(String orderType) {
		this.orderType = orderType;
	}

	public String getCardNum() {
		return cardNum;
	}

	public void setCardNum(String cardNum) {
		this.cardNum = cardNum;
	}

	public String getCardValue() {
		return cardValue;
	}

	public void setCardValue(String cardValue) {
		this.cardValue = cardValue;
	}

	public String getOrderPrice() {
		return orderPrice;
	}

	public void setOrderPrice(String orderPrice) {
		this.orderPrice = orderPrice;
	}

	public String getOrderStatus() {
		return orderStatus;
	}

	public void setOrderStatus(String orderStatus) {
		this.orderStatus = orderStatus;
	}

	public String getPayMethods() {
		return payMethods;
	}

	public void setPayMethods(String payMethods) {
		this.payMethods = payMethods;
	}

	public String getDiscountAmount() {
		return discountAmount;
	}

	public void setDiscountAmount(String discountAmount) {
		this.discountAmount = discountAmount;
	}

	public String getTradeOrderId() {
		return tradeOrderId;
	}

	public void setTradeOrderId(String tradeOrderId) {
		this.tradeOrderId = tradeOrderId;
	}

	public String getInvoicePrice() {
		return invoicePrice;
	}

	public void setInvoicePrice(String invoicePrice) {
		this.invoicePrice = invoicePrice;
	}

	public String getPayAmount() {
		return payAmount;
	}

	public void setPayAmount(String payAmount) {
		this.payAmount = payAmount;
	}

	public String getPayStatus() {
		return payStatus;
	}

	public void setPayStatus(String payStatus) {
		this.payStatus = payStatus;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

}
