/*
 * Shows the details of a task chosen for application, all taken from the fragment arguments, and
 * starts its creation on confirm. initCallbacks wires two requests: a pay-channel query answered
 * by TaskChannelCallback, and a task request answered by TaskFinishCallback. Both callbacks read
 * or write paySource and needPayMoney here, so those fields carry state across the asynchronous
 * replies. The finish method decides which amount is shown and which path the confirm button
 * takes.
 */
package com.nb.mobile.nbpay.business.task;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nb.mobile.nbpay.R;
import com.nb.mobile.nbpay.business.request.DepositCashierRequest;
import com.nb.mobile.nbpay.business.request.TaskRequest;
import com.nb.mobile.nbpay.ui.base.BaseFragment;
import com.nb.mobile.nbpay.util.ResourceUtil;
import com.nb.mobile.nbpay.util.StringUtil;

/**
 * 任务申请 - 确认完成方式
 */
public class TaskConfirmFragment extends BaseFragment implements OnClickListener {
	/**
	 * Package-private so TaskChannelCallback can send the task request once the pay channel is
	 * known.
	 */
	TaskRequest taskRequest;
	private DepositCashierRequest payChannelRequest;

	/**
	 * Set to "00" here for 现场办理, or to "01"/"02" by TaskChannelCallback. TaskFinishCallback routes
	 * on it.
	 */
	public String paySource = "";// 付款方式 00、01、02
	public String needPayMoney = "";// 任务所需支付金额

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_task_apply_confirm, container, false);
		interceptClicks(view);
		initViews(view);
		// Runs before the view is returned, so both requests exist by the time onClick can use
		// them.
		initCallbacks();
		showTitleBar();
		setTitle("确定申请");
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}

	@Override
	public void onResume() {
		// Overrides the title set in onCreateView whenever the fragment resumes.
		setTitle("确认完成方式");
		super.onResume();
	}

	private void initCallbacks() {
		taskRequest = new TaskRequest();
		taskRequest.setCallback(new TaskFinishCallback(this));
		
		payChannelRequest = new DepositCashierRequest();
		payChannelRequest.setCallback(new TaskChannelCallback(this));
	}

	private void initViews(View view) {
		view.findViewById(R.id.btn_confirm).setOnClickListener(this);
		((TextView) view.findViewById(R.id.profit)).setText(getArguments().getString("profit") + "%");
		((TextView) view.findViewById(R.id.task_time)).setText(getArguments().getString("beginTime") + "~" + getArguments().getString("endTime"));
		((TextView) view.findViewById(R.id.name)).setText(getArguments().getString("name"));
		((TextView) view.findViewById(R.id.amount)).setText(ResourceUtil.getFormattedString(R.string.amount_tip,
				StringUtil.formatMoney(getArguments().getString("amount"))));

		// buyNum times amount, computed as long: "3" and "500" give 1500. If either value is not a
		// whole number, this throws NumberFormatException.
		long totalMoney = Long.valueOf(getArguments().getString("buyNum")) * Long.valueOf(getArguments().getString("amount"));
		((TextView) view.findViewById(R.id.total_money)).setText(ResourceUtil.getFormattedString(R.string.yuan_tip,
				StringUtil.formatMoney(String.valueOf(totalMoney))));

		((TextView) view.findViewById(R.id.buy_num)).setText(getArguments().getString("buyNum") + "份");
		((TextView) view.findViewById(R.id.task_finish_method)).setText(getArguments().getString("finishMethod"));
		((TextView) view.findViewById(R.id.due_time)).setText(getArguments().getString("dueTime") + "天");
		((TextView) view.findViewById(R.id.bid_open_time)).setText(getArguments().getString("bidOpenTime"));

		// The shown pay amount matches what onClick will send: moneyNeedPayFen for 示例代办 and
		// guaranteeDeposit for 现场办理. For any other method, pay_money keeps its layout text.
		if ("示例代办".equals(getArguments().getString("finishMethod"))) {
			((TextView) view.findViewById(R.id.pay_money)).setText(StringUtil.formatMoney(getArguments().getString("moneyNeedPayFen")));
		} else if ("现场办理".equals(getArguments().getString("finishMethod"))) {
			((TextView) view.findViewById(R.id.pay_money)).setText("保证金"+StringUtil.formatMoney(getArguments().getString("guaranteeDeposit"))+"元");
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_confirm:
			// 现场办理 creates the task at once with the guarantee deposit. 示例代办 first queries the pay
			// channel, and TaskChannelCallback then creates the task. Other methods do nothing.
			if ("现场办理".equals(getArguments().getString("finishMethod"))) {
				paySource = "00";
				needPayMoney = getArguments().getString("guaranteeDeposit");
				taskRequest.requestTask(getArguments().getString("id"), getArguments().getString("buyNum"), paySource, needPayMoney);
			} else if ("示例代办".equals(getArguments().getString("finishMethod"))) {
				needPayMoney = getArguments().getString("moneyNeedPayFen");
				payChannelRequest.queryPayChannel(needPayMoney);
			}
			break;
		}
	}

}
