/*
 * Payment screen for the agency option. It fills the task name, count, amount and amount to pay
 * from its arguments, then shows either explanatory tips or payment controls depending on
 * paySource. onCreateView binds the views first, then installs NbPayHandler as the inherited
 * handler, so pay results posted to it are parsed there. Clicks either open the cashier with the
 * inherited cashierJson or start payment through the inherited payByChannel.
 */
package com.nb.mobile.nbpay.business.task;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nb.mobile.nbpay.R;
import com.nb.mobile.nbpay.pay.CashierFragment;
import com.nb.mobile.nbpay.ui.base.BaseActivity;
import com.nb.mobile.nbpay.ui.base.OrderPayFragment;
import com.nb.mobile.nbpay.util.ResourceUtil;
import com.nb.mobile.nbpay.util.StringUtil;
import com.nb.mobile.nbpay.util.ui.ViewUtils;

public class NbPayFragment extends OrderPayFragment {
	private void initPayTasks() {
		// Replaces the inherited handler; this must happen before a payment starts so that its
		// result reaches NbPayHandler.
		handler = new NbPayHandler(this);
	}

	private void bindPayInfo(View v){
		/** 任务名称 **/
		((TextView)v.findViewById(R.id.name)).setText(getArguments().getString("name"));
		/** 份数 **/
		((TextView)v.findViewById(R.id.buy_num)).setText(getArguments().getString("buyNum") + "份");
		/** 支付金额 **/
		((TextView)v.findViewById(R.id.pay_money)).setText(ResourceUtil.getFormattedString(R.string.yuan_tip,
				StringUtil.formatMoney(getArguments().getString("needPayMoneyFen"))));
		/** 金额 **/
		((TextView)v.findViewById(R.id.amount)).setText(ResourceUtil.getFormattedString(R.string.amount_tip,
				StringUtil.formatMoney(getArguments().getString("amount"))));
		String paySource = getArguments().getString("paySource");
		// With paySource "02", the four tips show and the method picker, pay button and its tip
		// are hidden. "01" does the reverse. Any other value, or null, leaves the layout's default
		// visibility and sets initialized to false.
		initialized = "02".equals(paySource);
		if(initialized) {
			v.findViewById(R.id.tip_1).setVisibility(View.VISIBLE);
			v.findViewById(R.id.tip_2).setVisibility(View.VISIBLE);
			v.findViewById(R.id.tip_3).setVisibility(View.VISIBLE);
			v.findViewById(R.id.tip_4).setVisibility(View.VISIBLE);
			v.findViewById(R.id.pay_method).setVisibility(View.GONE);
			v.findViewById(R.id.btn_topay).setVisibility(View.GONE);
			v.findViewById(R.id.choose_pay_tip).setVisibility(View.GONE);
		}else if("01".equals(paySource)) {
			v.findViewById(R.id.tip_1).setVisibility(View.GONE);
			v.findViewById(R.id.tip_2).setVisibility(View.GONE);
			v.findViewById(R.id.tip_3).setVisibility(View.GONE);
			v.findViewById(R.id.tip_4).setVisibility(View.GONE);
			v.findViewById(R.id.pay_method).setVisibility(View.VISIBLE);
			v.findViewById(R.id.btn_topay).setVisibility(View.VISIBLE);
			v.findViewById(R.id.choose_pay_tip).setVisibility(View.VISIBLE);
		}
		// The amount handed to the inherited payment flow, kept in the same string form as
		// needPayMoneyFen.
		payAmountFen = getArguments().getString("needPayMoneyFen");		
	}
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_task_finish_pay_nb, container, false);
		initTitleBar(v);
        bindPayInfo(v);
        initPayTasks();
        initBackButton();
		setTitle("示例代理");
        return v;
    }
    
    
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
    	super.onViewCreated(view, savedInstanceState);
    }
    
        
    @Override
    public void onDestroyView(){
    	// The title is reset before the base class tears the view down.
    	setTitle("确定申请");
        super.onDestroyView();
    }

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.pay_channel: 
			CashierFragment cashierFragment= new CashierFragment();
			Bundle args = new Bundle();
			// The inherited cashierJson is passed on unchanged under showPayCashierJson.
			args.putString("showPayCashierJson", cashierJson);
			cashierFragment.setArguments(args);
			((BaseActivity)getActivity()).showFragment(cashierFragment, true);
			break;
		case R.id.btn_topay: 			
			ViewUtils.disableClickTemporarily(getView(), R.id.btn_topay);
			payByChannel();
			break;
		default:
			break;
		}	
	}
}
