/*
 * Click handler for one finance order row. It keeps the row's values and the adapter it was bound
 * with, and on a tap it opens a FinanceDetailFragment through the adapter's activity.
 */
package com.nb.mobile.nbpay.business.adapter;

import android.os.Bundle;
import android.view.View;

import com.nb.mobile.nbpay.fortune.finance.FinanceDetailFragment;

/**
 * Opens the finance order detail with the values captured at bind time.
 */
class OrderClickListener implements View.OnClickListener {

	/**
	 * Only used to reach activity when clicked, so the activity is read at click time, not at bind
	 * time.
	 */
	final OrderAdapter adapter;

	private final String name;
	private final String count;
	private final String time;
	private final String id;
	private final String status;
	private final String payChannel;
	private final String money;
	private final String cash;
	private final String tradeOrderId;

	OrderClickListener(OrderAdapter adapter, String name, String count, String time, String id, String status,
			String payChannel, String money, String cash, String tradeOrderId) {
		this.adapter = adapter;
		this.name = name;
		this.count = count;
		this.time = time;
		this.id = id;
		this.status = status;
		this.payChannel = payChannel;
		this.money = money;
		this.cash = cash;
		this.tradeOrderId = tradeOrderId;
	}

	@Override
	public void onClick(View v) {
		// Keys are the names FinanceDetailFragment reads.
		Bundle arg = new Bundle();
		arg.putString("id", id);
		arg.putString("name", name);
		arg.putString("orderCount", count);
		arg.putString("orderStatus", status);
		arg.putString("orderTime", time);
		arg.putString("payMethods", payChannel);
		// The field names do not match the keys: money goes under "newbeeCount" and cash under
		// "moneyCount".
		arg.putString("newbeeCount", money);
		arg.putString("moneyCount", cash);
		arg.putString("tradeOrderId", tradeOrderId);
		FinanceDetailFragment detail = new FinanceDetailFragment();
		detail.setArguments(arg);
		// A new detail fragment and Bundle are built on every tap, so repeated taps each push a
		// fresh page.
		adapter.activity.showFragment(detail, true);
	}
}
