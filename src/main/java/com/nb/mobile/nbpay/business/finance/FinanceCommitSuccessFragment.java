/*
 * Shows the created order's amount and lets the user pay it once the protocol box is ticked. Its
 * arguments come from ConfirmCallback: needPayMoneyFen becomes payAmountFen, and payMethods picks
 * the layout. With "7", four tips are shown and the pay method, agreement and pay button are
 * hidden. A PayResultHandler is stored in the inherited handler field, and the pay button goes
 * through payByChannel from OrderPayFragment.
 */
package com.nb.mobile.nbpay.business.finance;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.nb.mobile.nbpay.R;
import com.nb.mobile.nbpay.pay.CashierFragment;
import com.nb.mobile.nbpay.ui.base.BaseActivity;
import com.nb.mobile.nbpay.ui.base.OrderPayFragment;
import com.nb.mobile.nbpay.util.StringUtil;
import com.nb.mobile.nbpay.util.ToastUtil;
import com.nb.mobile.nbpay.util.ui.ViewUtils;

public class FinanceCommitSuccessFragment extends OrderPayFragment {

	private CheckBox agreeCheckBox;

	private void initPayTasks() {
		handler = new PayResultHandler(this);
	}

	private void setupViews(View view) {
		payAmountFen = getArguments().getString("needPayMoneyFen");
		((TextView) view.findViewById(R.id.pay_money)).setText(StringUtil.formatMoney(payAmountFen));
		agreeCheckBox = (CheckBox) view.findViewById(R.id.agree_protocol);
		view.findViewById(R.id.blue_treaty).setOnClickListener(this);
		if (initialized) {
			view.findViewById(R.id.tip_1).setVisibility(View.VISIBLE);
			view.findViewById(R.id.tip_2).setVisibility(View.VISIBLE);
			view.findViewById(R.id.tip_3).setVisibility(View.VISIBLE);
			view.findViewById(R.id.tip_4).setVisibility(View.VISIBLE);
			view.findViewById(R.id.pay_method).setVisibility(View.GONE);
			view.findViewById(R.id.linear_agree).setVisibility(View.GONE);
			view.findViewById(R.id.btn_topay).setVisibility(View.GONE);
		} else {
			view.findViewById(R.id.tip_1).setVisibility(View.GONE);
			view.findViewById(R.id.tip_2).setVisibility(View.GONE);
			view.findViewById(R.id.tip_3).setVisibility(View.GONE);
			view.findViewById(R.id.tip_4).setVisibility(View.GONE);
			view.findViewById(R.id.pay_method).setVisibility(View.VISIBLE);
			view.findViewById(R.id.linear_agree).setVisibility(View.VISIBLE);
			view.findViewById(R.id.btn_topay).setVisibility(View.VISIBLE);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_finance_commit_success, container, false);
		interceptClicks(view);
		// initialized must be set before setupViews, which reads it to choose which views to show.
		initialized = "7".equals(getArguments().getString("payMethods"));
		setupViews(view);
		// The handler is created only after the views are set up, at the end of onCreateView's
		// setup.
		initPayTasks();
		setTitle("订单提交成功");
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Leaving this page restores the title that the confirm page set, "确认订单".
		setTitle("确认订单");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.blue_treaty:
			FinanceProtocolFragment fragment = new FinanceProtocolFragment();
			((BaseActivity) getActivity()).showFragment(fragment, true);
			break;
		// cashierJson is an inherited field; the cashier page receives it under
		// "showPayCashierJson".
		case R.id.pay_channel:
			CashierFragment cashierFragment = new CashierFragment();
			Bundle b = new Bundle();
			b.putString("showPayCashierJson", cashierJson);
			cashierFragment.setArguments(b);
			((BaseActivity) getActivity()).showFragment(cashierFragment, true);
			break;
		case R.id.btn_topay:
			// Paying is blocked until the agreement box is ticked. After that, btn_topay is
			// disabled for a while through ViewUtils before payByChannel runs.
			if (!agreeCheckBox.isChecked()) {
				ToastUtil.showText("您没同意《星河理财平台服务协议》");
			} else {
				ViewUtils.disableClickTemporarily(getView(), R.id.btn_topay);
				payByChannel();
			}
			break;
		}
	}

}
