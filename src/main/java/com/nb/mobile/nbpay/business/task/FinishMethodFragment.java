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

/**
 * Lets the user choose 现场办理 or 示例代办 and passes the computed total and deposit on to
 * TaskConfirmFragment.
 */
public class FinishMethodFragment extends BaseFragment implements View.OnClickListener{
	long totalAmount;
	long guaranteeDeposit;
    protected Handler handler = new Handler();

    private void initViews(View v) {
		v.findViewById(R.id.self_handle).setOnClickListener(this);
		v.findViewById(R.id.nb_handle).setOnClickListener(this);
				
		((TextView)v.findViewById(R.id.name)).setText(i().getString("name"));
		((TextView)v.findViewById(R.id.buy_num)).setText(i().getString("buyNum") + "份");
		((TextView)v.findViewById(R.id.tip_1)).setText(ResourceUtil.getFormattedString(R.string.task_selffinish_tip, 
				i().getString("ratio") + "%", StringUtil.formatMoney(i().getString("ratioUpper"))));
		TextHighlighter.highlightSubstring((TextView)v.findViewById(R.id.tip_1), "现场办理");
		TextHighlighter.highlightSubstring((TextView)v.findViewById(R.id.tip_2), "示例代办");
		
		// Long.valueOf throws NumberFormatException if amount or buyNum is null or not a whole
		// number.
		totalAmount = Long.valueOf(i().getString("amount")) * Long.valueOf(i().getString("buyNum"));
		((TextView)v.findViewById(R.id.amount)).setText(StringUtil.formatMoney(String.valueOf(totalAmount)));
		
		// Integer division, then capped at ratioUpper. Example: amount 100000, buyNum 3 and ratio
		// 1 give a total of 300000 and a deposit of 3000. With ratioUpper 2000 the deposit becomes
		// 2000. A total of 150 at ratio 1 gives 1, since the fraction is dropped.
		guaranteeDeposit = totalAmount * Long.valueOf(i().getString("ratio")) / 100;
		int ratioUpperLimit = Integer.parseInt(i().getString("ratioUpper"));
		if(guaranteeDeposit >= ratioUpperLimit) {
			guaranteeDeposit = ratioUpperLimit;
		}
		((TextView)v.findViewById(R.id.self_handle)).setText("需支付保证金" 
				+ StringUtil.formatMoney(String.valueOf(guaranteeDeposit)) + "元");
    } 
        
    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_task_finish_method, container, false);
		initTitleBar(v);
        initViews(v);
        initBackButton();
		setTitle("确认完成方式");
        return v;
    }
    
    
    @Override
    public void a(View view, Bundle savedInstanceState) {
    	super.a(view, savedInstanceState);
    }
    
        
    @Override
    public void g(){
        super.g();
		setTitle("任务详情");
    }

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.self_handle: 
			TaskConfirmFragment selfFragment = new TaskConfirmFragment();
			Bundle selfBundle = i();
			// Both choices send the same deposit and total; only finishMethod differs.
			selfBundle.putString("finishMethod", "现场办理");
			selfBundle.putString("guaranteeDeposit", String.valueOf(guaranteeDeposit));
			selfBundle.putString("moneyNeedPayFen", String.valueOf(totalAmount));
			selfFragment.g(selfBundle);
			((BaseActivity)j()).showFragment(selfFragment, true);;
			break;
		case R.id.nb_handle: 
			TaskConfirmFragment  nbFragment = new TaskConfirmFragment();
			Bundle nbBundle = i();
			nbBundle.putString("finishMethod", "示例代办");
			nbBundle.putString("guaranteeDeposit", String.valueOf(guaranteeDeposit));
			nbBundle.putString("moneyNeedPayFen", String.valueOf(totalAmount));
			nbFragment.g(nbBundle);
			((BaseActivity)j()).showFragment(nbFragment, true);;
			break;
		default:
			break;
		}
	}
}
