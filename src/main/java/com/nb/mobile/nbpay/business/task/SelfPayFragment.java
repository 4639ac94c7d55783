/*
 * Payment screen for on-site handling. It shows the task name, the count, the guarantee deposit as
 * the amount to pay and the unit amount, all taken from its arguments. It then installs
 * SelfPayHandler as the inherited handler so that pay results are parsed there; the payment itself
 * runs in OrderPayFragment.
 */
package com.nb.mobile.nbpay.business.task;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nb.mobile.nbpay.R;
import com.nb.mobile.nbpay.ui.base.OrderPayFragment;
import com.nb.mobile.nbpay.util.ResourceUtil;
import com.nb.mobile.nbpay.util.StringUtil;

public class SelfPayFragment extends OrderPayFragment {
	private void initPayTasks() {
		// Replaces the inherited handler so that pay results reach SelfPayHandler.
		handler = new SelfPayHandler(this);
	}

	private void bindPayInfo(View v){
		/** 任务名称 **/
		((TextView)v.findViewById(R.id.name)).setText(getArguments().getString("name"));
		/** 份数 **/
		((TextView)v.findViewById(R.id.buy_num)).setText(getArguments().getString("buyNum") + "份");
		/** 支付金额 **/
		((TextView)v.findViewById(R.id.pay_money)).setText(ResourceUtil.getFormattedString(R.string.yuan_tip,
				StringUtil.formatMoney(getArguments().getString("guaranteeDeposit"))));
		/** 金额 **/
		((TextView)v.findViewById(R.id.amount)).setText(ResourceUtil.getFormattedString(R.string.amount_tip,
				StringUtil.formatMoney(getArguments().getString("amount"))));
		payAmountFen = getArguments().getString("needPayMoneyFen");		
	}
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_task_finish_pay_self, container, false);
		initTitleBar(v);
        bindPayInfo(v);
        initPayTasks();
        initBackButton();
		setTitle("自行办理");
        return v;
    }
    
    
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
    	super.onViewCreated(view, savedInstanceState);
    }
    
        
    @Override
    public void onDestroyView(){
    	// The title reset comes before the base teardown, as on the agency payment screen.
    	setTitle("确定申请");
        super.onDestroyView();
    }

}
