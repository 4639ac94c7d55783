/*
 * Shows an invoice order's details and amount to pay, all read from the fragment arguments, and
 * sends payment results to an InvoicePayHandler. onCreateView first sets the inherited initialized
 * flag from orderStatus, then builds the views, whose layout depends on that flag, then installs
 * the handler. With orderStatus "1" the four tips are shown and the pay method and pay button are
 * hidden. Any other status shows the payment controls instead.
 */
package com.nb.mobile.nbpay.business.invoice;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nb.mobile.nbpay.R;
import com.nb.mobile.nbpay.ui.base.OrderPayFragment;

public class InvoicePayFragment extends OrderPayFragment {
	private TextView payMoney;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_invoice_pay, container, false);
		interceptClicks(view);
		// Must run before initViews, which picks the visible controls from this flag. A missing
		// orderStatus counts as not initialized.
		initialized = "1".equals(getArguments().getString("orderStatus"));
		initViews(view);
		initPayTasks();
		setTitle("选择支付方式");
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Replaces the title set in onCreateView each time the fragment resumes, so this is the
		// title normally seen.
		setTitle("订单提交成功");
	}

	private void initPayTasks() {
		handler = new InvoicePayHandler(this);
	}

	private void initViews(View view) {
		view.findViewById(R.id.btn_topay).setOnClickListener(this);
		view.findViewById(R.id.pay_channel).setOnClickListener(this);

		((TextView) view.findViewById(R.id.order_no)).setText(getArguments().getString("orderId"));
		((TextView) view.findViewById(R.id.receiver_name)).setText(getArguments().getString("addrName"));
		((TextView) view.findViewById(R.id.phone)).setText(getArguments().getString("addrPhone"));
		((TextView) view.findViewById(R.id.address)).setText(getArguments().getString("addrCity") + getArguments().getString("addrAddr"));
		payMoney = (TextView) view.findViewById(R.id.pay_money);
		payMoney.setText(getArguments().getString("invoiceFrontmoney"));
		// Converts the decimal amount to a whole count of hundredths. "12.34" times 100 can land
		// just below 1234 in double arithmetic, and Math.round brings it back to 1234. A
		// non-numeric amount throws NumberFormatException here.
		payAmountFen = String.valueOf(Math.round(Double.valueOf(getArguments().getString("invoiceFrontmoney"))*100));
		if (initialized) {
			view.findViewById(R.id.tip_1).setVisibility(View.VISIBLE);
			view.findViewById(R.id.tip_2).setVisibility(View.VISIBLE);
			view.findViewById(R.id.tip_3).setVisibility(View.VISIBLE);
			view.findViewById(R.id.tip_4).setVisibility(View.VISIBLE);
			view.findViewById(R.id.pay_method).setVisibility(View.GONE);
			view.findViewById(R.id.btn_topay).setVisibility(View.GONE);
		} else {
			view.findViewById(R.id.tip_1).setVisibility(View.GONE);
			view.findViewById(R.id.tip_2).setVisibility(View.GONE);
			view.findViewById(R.id.tip_3).setVisibility(View.GONE);
			view.findViewById(R.id.tip_4).setVisibility(View.GONE);
			view.findViewById(R.id.pay_method).setVisibility(View.VISIBLE);
			view.findViewById(R.id.btn_topay).setVisibility(View.VISIBLE);
		}

	}
}
