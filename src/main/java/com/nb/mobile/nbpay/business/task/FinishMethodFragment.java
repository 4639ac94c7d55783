/*
 * Shows the chosen task and buy count, then works out a total amount and a capped guarantee
 * deposit from the fragment arguments. The user then picks on-site handling or agency handling.
 * Both choices put the method, the deposit and the total into the same arguments Bundle and open
 * TaskConfirmFragment with it. initViews must run before any click, since onClick reads the
 * totalAmount and guaranteeDeposit fields that it fills.
 */
package com.nb.mobile.nbpay.business.task;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nb.mobile.nbpay.R;
import com.nb.mobile.nbpay.ui.base.BaseActivity;
import com.nb.mobile.nbpay.ui.base.BaseFragment;
import com.nb.mobile.nbpay.util.ResourceUtil;
import com.nb.mobile.nbpay.util.StringUtil;
import com.nb.mobile.nbpay.util.TextHighlighter;

public class FinishMethodFragment extends BaseFragment implements View.OnClickListener{
	/**
	 * Unit amount times buy count; set in initViews and forwarded as moneyNeedPayFen.
	 */
	long totalAmount;
	long guaranteeDeposit;
    protected Handler handler = new Handler();

    private void initViews(View v) {
		v.findViewById(R.id.self_handle).setOnClickListener(this);
		v.findViewById(R.id.nb_handle).setOnClickListener(this);
				
		((TextView)v.findViewById(R.id.name)).setText(getArguments().getString("name"));
		((TextView)v.findViewById(R.id.buy_num)).setText(getArguments().getString("buyNum") + "份");
		((TextView)v.findViewById(R.id.tip_1)).setText(ResourceUtil.getFormattedString(R.string.task_selffinish_tip, 
				getArguments().getString("ratio") + "%", StringUtil.formatMoney(getArguments().getString("ratioUpper"))));
		TextHighlighter.highlightSubstring((TextView)v.findViewById(R.id.tip_1), "现场办理");
		TextHighlighter.highlightSubstring((TextView)v.findViewById(R.id.tip_2), "示例代办");
		
		// Both strings must be plain integers or Long.valueOf throws NumberFormatException; for
		// example amount "10000" and buyNum "3" give 30000.
		totalAmount = Long.valueOf(getArguments().getString("amount")) * Long.valueOf(getArguments().getString("buyNum"));
		((TextView)v.findViewById(R.id.amount)).setText(StringUtil.formatMoney(String.valueOf(totalAmount)));
		
		// Multiplying before the integer division keeps precision until the end: 30000 * 1 / 100 =
		// 300, while 150 * 1 / 100 truncates to 1. The cap below then applies, so 500000 * 1 / 100
		// = 5000 becomes 2000 when ratioUpper is "2000".
		guaranteeDeposit = totalAmount * Long.valueOf(getArguments().getString("ratio")) / 100;
		int ratioUpperLimit = Integer.parseInt(getArguments().getString("ratioUpper"));
		if(guaranteeDeposit >= ratioUpperLimit) {
			guaranteeDeposit = ratioUpperLimit;
		}
		((TextView)v.findViewById(R.id.self_handle)).setText("需支付保证金" 
				+ StringUtil.formatMoney(String.valueOf(guaranteeDeposit)) + "元");
    } 
        
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_task_finish_method, container, false);
		initTitleBar(v);
        initViews(v);
        initBackButton();
		setTitle("确认完成方式");
        return v;
    }
    
    
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
    	super.onViewCreated(view, savedInstanceState);
    }
    
        
    @Override
    public void onDestroyView(){
        super.onDestroyView();
		// Restores the title of the detail screen beneath once this view is torn down.
		setTitle("任务详情");
    }

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.self_handle: 
			TaskConfirmFragment selfFragment = new TaskConfirmFragment();
			// getArguments returns this fragment's own Bundle, so the keys put below are added to
			// it before it becomes the next fragment's arguments.
			Bundle selfBundle = getArguments();
			selfBundle.putString("finishMethod", "现场办理");
			selfBundle.putString("guaranteeDeposit", String.valueOf(guaranteeDeposit));
			selfBundle.putString("moneyNeedPayFen", String.valueOf(totalAmount));
			selfFragment.setArguments(selfBundle);
			((BaseActivity)getActivity()).showFragment(selfFragment, true);;
			break;
		case R.id.nb_handle: 
			TaskConfirmFragment  nbFragment = new TaskConfirmFragment();
			// Same shared Bundle as the on-site branch; only the finishMethod value differs.
			Bundle nbBundle = getArguments();
			nbBundle.putString("finishMethod", "示例代办");
			nbBundle.putString("guaranteeDeposit", String.valueOf(guaranteeDeposit));
			nbBundle.putString("moneyNeedPayFen", String.valueOf(totalAmount));
			nbFragment.setArguments(nbBundle);
			((BaseActivity)getActivity()).showFragment(nbFragment, true);;
			break;
		default:
			break;
		}
	}
}
