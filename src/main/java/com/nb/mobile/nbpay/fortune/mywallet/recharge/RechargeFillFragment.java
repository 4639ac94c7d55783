/*
 * Collects a recharge amount and sends it through the payment channel the user picks. onCreateView
 * inflates the layout, passes it to interceptClicks and installs a RechargeResultHandler;
 * bindViews wires the amount field and the channel name and code views. Pressing next strips a
 * trailing dot, validates, and hands off to the inherited payByChannel. The Alipay, WeChat and
 * UnionPay overrides each pass the StringUtil.toCents amount and the channel code text to their
 * order task's submitDeposit. Tapping the channel row opens CashierFragment with cashierJson.
 */
package com.nb.mobile.nbpay.fortune.mywallet.recharge;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.nb.mobile.nbpay.R;
import com.nb.mobile.nbpay.pay.CashierFragment;
import com.nb.mobile.nbpay.ui.base.BaseActivity;
import com.nb.mobile.nbpay.ui.base.OrderPayFragment;
import com.nb.mobile.nbpay.util.StringUtil;
import com.nb.mobile.nbpay.util.ToastUtil;
import com.nb.mobile.nbpay.util.ui.NumberInput;
import com.nb.mobile.nbpay.util.ui.ViewUtils;
import com.nb.mobile.nbpay.wxapi.WechatApiHelper;
import com.tencent.mm.opensdk.constants.Build;

public class RechargeFillFragment extends OrderPayFragment {

	private EditText amountEdit;

	// 检查输入是否合法
	private boolean isAmountValid() {
		boolean valid = true;
		String rechargeAmount = StringUtil.toCents(amountEdit.getText().toString());
		// Only an exact "0" from toCents is rejected with a toast; any other result counts as
		// valid.
		if (rechargeAmount.equals("0")) {
			ToastUtil.showText("充值金额不正确");
			valid = false;
		}
		return valid;
	}

	private void initResultHandler() {
		// A new handler is made on each onCreateView and stored in the inherited handler field; it
		// keeps this fragment so it can close the host activity on success.
		handler = new RechargeResultHandler(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_recharge_fill, container, false);
		interceptClicks(view);
		setTitle("充值");
		initResultHandler();
		return view;
	}

	@Override
	protected void submitAlipayOrder() {
		String amount = StringUtil.toCents(amountEdit.getText().toString());
		alipayOrderTask.submitDeposit(amount, channelCodeView.getText().toString());
	}

	@Override
	protected void bindViews(View view) {
		view.findViewById(R.id.step_next).setOnClickListener(this);
		view.findViewById(R.id.pay_channel).setOnClickListener(this);
		amountEdit = (EditText) view.findViewById(R.id.pay_money);
		// The decimal watcher is attached to the same field that every submit method later reads.
		NumberInput.attachDecimalWatcher(amountEdit);
		channelNameView = (TextView) view.findViewById(R.id.pay_channel);
		channelCodeView = (TextView) view.findViewById(R.id.channel_code);
	}

	@Override
	protected void payWithWechat() {
		// A WeChat order is sent only when the helper's reported version is at least the SDK's
		// PAY_SUPPORTED_SDK_INT; below that only a toast is shown.
		if (WechatApiHelper.getInstance(getActivity()).getVersion() < Build.PAY_SUPPORTED_SDK_INT) {
			ToastUtil.showText("微信未安装或版本过低");
		} else {
			String amount = StringUtil.toCents(amountEdit.getText().toString());
			wechatOrderTask.submitDeposit(amount, channelCodeView.getText().toString());
		}
	}

	@Override
	protected void payWithUnionPay() {
		String amount = StringUtil.toCents(amountEdit.getText().toString());

		unionPayOrderTask.submitDeposit(amount, channelCodeView.getText().toString());

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.step_next:
			String amount = amountEdit.getText().toString();
			// The stripped text is written back before validation, so isAmountValid and the later
			// submit calls all read the same value.
			amount = StringUtil.stripTrailingDot(amount);
			amountEdit.setText(amount);
			if (isAmountValid()) {
				// The next button is disabled through ViewUtils only for input that passed
				// validation, and always before payByChannel runs.
				ViewUtils.disableClickTemporarily(getView(), R.id.step_next);
				payByChannel();
			}
			break;
		case R.id.pay_channel:
			CashierFragment cashierFragment = new CashierFragment();
			Bundle bundle = new Bundle();
			// The cashier screen receives cashierJson under the key "showPayCashierJson". The host
			// is cast to BaseActivity, which throws ClassCastException if the host is any other
			// type.
			bundle.putString("showPayCashierJson", cashierJson);
			cashierFragment.setArguments(bundle);
			((BaseActivity) getActivity()).showFragment(cashierFragment, true);
			break;
		}
	}

}
