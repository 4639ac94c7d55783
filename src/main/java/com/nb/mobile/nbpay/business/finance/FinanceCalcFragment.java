/*
 * Shows the product's term and expected return from the arguments. On each calculate tap it
 * computes the earnings for the principal typed in. Nothing is kept between taps; the result label
 * is simply overwritten.
 */
package com.nb.mobile.nbpay.business.finance;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.nb.mobile.nbpay.R;
import com.nb.mobile.nbpay.ui.base.BaseFragment;
import com.nb.mobile.nbpay.util.ResourceUtil;
import com.nb.mobile.nbpay.util.StringUtil;
import com.nb.mobile.nbpay.util.ToastUtil;

import java.math.BigDecimal;

/**
 * Estimates earnings from the entered principal and the dueTime and expectAnnualizedReturen
 * strings read through getArguments().
 */
public class FinanceCalcFragment extends BaseFragment implements View.OnClickListener {
	
	private EditText payMoneyInput;
	private TextView earnMoneyView;
	
	/**
	 * The rate text gets "%" appended for display only; onClick reads the raw argument again for
	 * the calculation.
	 */
	private void bindViews(View view) {
		view.findViewById(R.id.btn_calc).setOnClickListener(this);
		payMoneyInput = (EditText) view.findViewById(R.id.pay_money);
		earnMoneyView = (TextView) view.findViewById(R.id.earn_money);
		((TextView) view.findViewById(R.id.due_time))
				.setText(ResourceUtil.getFormattedString(R.string.duetime_tip, getArguments().getString("dueTime")));
		((TextView) view.findViewById(R.id.expect_annualized_returen))
				.setText(ResourceUtil.getFormattedString(R.string.expect_annualized_returen_tip, getArguments().getString("expectAnnualizedReturen") + "%"));
	}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	View view = inflater.inflate(R.layout.fragment_finance_calc, container, false);
    	bindViews(view);
		return view;
    }
    
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
    
    @Override
    public void onDestroyView() {
    	super.onDestroyView();
    }
    
	/**
	 * Only btn_calc has a listener here, set in bindViews.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_calc:
			// The second test catches input still equal to the prompt text, so that text never
			// reaches BigDecimal.
			if (StringUtil.isBlank(payMoneyInput.getText().toString()) || "请输入本金".equals(payMoneyInput.getText().toString())) {
				ToastUtil.showText("请输入本金");
			} else {
				BigDecimal principal = new BigDecimal(payMoneyInput.getText().toString());
				BigDecimal annualRate = new BigDecimal(getArguments().getString("expectAnnualizedReturen"));
				BigDecimal days = new BigDecimal(getArguments().getString("dueTime"));
				// Earnings are principal × rate × days ÷ 360, at scale 10 with rounding half down.
				// For example, principal "1000", rate "3" and days "120" give 360000 ÷ 360 =
				// 1000.0000000000 before formatMoney.
				BigDecimal result = principal.multiply(annualRate).multiply(days).divide(new BigDecimal(360), 10, BigDecimal.ROUND_HALF_DOWN);
				earnMoneyView.setText(StringUtil.formatMoney(result.toString()) + "元");
			}
			break;
		}
	}

}
