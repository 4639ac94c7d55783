/*
 * Turns a list of gift-card OrderSummary items into list rows. Each row shows card name, face
 * value, quantity, an amount labelled pending or paid by status, and a status label. Clicking a
 * row opens OrderDetailActivity for that order. Rows are recycled through a GiftcardOrderHolder
 * kept as the view's tag. The Context must be a BaseActivity, because the constructor casts it and
 * the click listener starts activities from it.
 */
package com.nb.mobile.nbpay.order.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nb.mobile.nbpay.R;
import com.nb.mobile.nbpay.api.model.OrderSummary;
import com.nb.mobile.nbpay.ui.adapter.base.ArrayBackedAdapter;
import com.nb.mobile.nbpay.ui.base.BaseActivity;
import com.nb.mobile.nbpay.util.StringUtil;
import com.nb.mobile.nbpay.view.OldTextView;

import java.text.DecimalFormat;

public class GiftcardOrderAdapter extends ArrayBackedAdapter {
	private LayoutInflater inflater;
	private GiftcardOrderHolder holder;
	private DecimalFormat moneyFormat;
	/**
	 * Container activity.
	 */
	BaseActivity activity;

	private String statusFilter;

	public GiftcardOrderAdapter(Context context) {
		// A Context that is not a BaseActivity throws ClassCastException here.
		activity = (BaseActivity) context;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		moneyFormat = new DecimalFormat("###,###,##0.00");
	}

	/**
	 * Statuses "0", "1" and "5" get the pending label and "2" to "4" the paid label. Any other
	 * status, including null, gives an empty string.
	 */
	private CharSequence formatPaymentStatus(String orderStatus, String discountAmount) {
		String displayStr = "";
		if ("1".equals(orderStatus) || "0".equals(orderStatus) || "5".equals(orderStatus)) {
			displayStr = "待付款：￥" + StringUtil.formatMoney(discountAmount);
		} else if ("2".equals(orderStatus) || "3".equals(orderStatus) || "4".equals(orderStatus)) {
			displayStr = "实付款：￥" + StringUtil.formatMoney(discountAmount);
		}

		return displayStr;
	}

	/**
	 * Status "5" maps to the completed label here, while formatPaymentStatus labels it pending.
	 * Codes outside "0" to "5" give an empty label.
	 */
	private String statusText(String orderStatus) {
		String statusText = "";
		if ("1".equals(orderStatus) || "0".equals(orderStatus)) {
			statusText = "待支付";
		} else if ("2".equals(orderStatus) || "3".equals(orderStatus) || "4".equals(orderStatus) || "5".equals(orderStatus)) {
			statusText = "已完成";
		}
		return statusText;
	}

	/**
	 * Return order at the specified position.
	 *
	 * @param position Item position.
	 * @return Type specific order instance.
	 */
	public OrderSummary getOrderAt(int position) {
		// This casts the base class's item, so an index out of range throws.
		return (OrderSummary) items.get(position);
	}

	public void setStatusFilter(String statusFilter) {
		this.statusFilter = statusFilter;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return getOrderAt(position);
	}

	@Override
	public long getItemId(int position) {
		// The position is used as the ID, so IDs do not follow an item when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View itemView;
		// A new row inflates the layout and stores its holder as the tag. A recycled row reuses
		// the holder, so findViewById runs once per row view.
		if (null == convertView) {
			itemView = inflater.inflate(R.layout.list_item_giftcard_order, null);
			holder = new GiftcardOrderHolder(this);
			holder.cardName = (OldTextView) itemView.findViewById(R.id.card_name);
			holder.cardValue = (OldTextView) itemView.findViewById(R.id.card_value);
			holder.buyNum = (OldTextView) itemView.findViewById(R.id.buy_num);
			holder.cardPayment = (OldTextView) itemView.findViewById(R.id.card_payment);
			holder.orderStatus = (OldTextView) itemView.findViewById(R.id.order_status);
			itemView.setTag(holder);
		} else {
			itemView = convertView;
			holder = (GiftcardOrderHolder) convertView.getTag();
		}
		OrderSummary giftCard = getOrderAt(position);
		holder.cardName.setText(giftCard.getCardName());
		holder.cardValue.setText("面值：￥" + StringUtil.formatMoney(giftCard.getCardValue()));
		holder.buyNum.setText("数量：" + giftCard.getCardNum());
		holder.cardPayment.setText(formatPaymentStatus(giftCard.getOrderStatus(), giftCard.getDiscountAmount()));
		holder.orderStatus.setText(statusText(giftCard.getOrderStatus()));
		// A new listener is set on each bind, so a recycled row opens the order now bound to it.
		itemView.setOnClickListener(new GiftcardOrderClickListener(this, giftCard));
		return itemView;
	}
}
