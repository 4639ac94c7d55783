/*
 * Order confirmation page: it shows the product name, term and minimum from the arguments, checks
 * the typed amount and sends a financial order for "productId". The input is in yuan, while
 * "minPrice" and the amount sent are in fen, so the input is scaled by 100. ConfirmCallback,
 * registered on the request, takes the response and opens the payment page.
 */
package com.nb.mobile.nbpay.business.finance;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.nb.mobile.nbpay.R;
import com.nb.mobile.nbpay.business.request.UserAssetRequest;
import com.nb.mobile.nbpay.ui.base.BaseFragment;
import com.nb.mobile.nbpay.util.ResourceUtil;
import com.nb.mobile.nbpay.util.StringUtil;
import com.nb.mobile.nbpay.util.ToastUtil;

public class FinanceConfirmFragment extends BaseFragment implements View.OnClickListener  {
	
	private UserAssetRequest purchaser;
	private EditText amountInput;
	/**
	 * The amount in fen of the order last sent. Package-private because ConfirmCallback hands it
	 * on once the order is created, whatever the input says by then.
	 */
	String orderAmount;

	
	/**
	 * Each view creation makes a new request object with its own ConfirmCallback bound to this
	 * fragment.
	 */
	private void setupPurchaser() {
		purchaser = new UserAssetRequest();
		purchaser.setListener(new ConfirmCallback(this));
	}
	
	private void bindViews(View view) {
		((TextView) view.findViewById(R.id.name))
			.setText(getArguments().getString("name"));
		((TextView) view.findViewById(R.id.due_time))
			.setText(ResourceUtil.getFormattedString(R.string.duetime_confirm_tip, getArguments().getString("dueTime")));
		((TextView) view.findViewById(R.id.min_price))
			.setText(ResourceUtil.getFormattedString(R.string.minprice_confirm_tip, StringUtil.formatMoney(getArguments().getString("minPrice"))));
		amountInput = (EditText) view.findViewById(R.id.count);
		amountInput.setHint("购买金额需≥" + StringUtil.formatMoney(getArguments().getString("minPrice")));
		view.findViewById(R.id.btn_confirm).setOnClickListener(this);
	}
	
	/**
	 * Shows a toast and returns false unless the amount is at least the minimum and a whole
	 * multiple of it. For minPrice "100000", input 1500 gives 150000, which meets the minimum but
	 * leaves 50000, so it is rejected; 2000 passes.
	 */
	private boolean validateAmount() {
		try {
			long count = Long.valueOf(amountInput.getText().toString());
			long minPrice = Long.valueOf(getArguments().getString("minPrice"));
			if (count * 100 < minPrice) {
				ToastUtil.showText("购买金额需≥" + StringUtil.formatMoney(String.valueOf(minPrice)));
				return false;
			}
			if (count * 100 % minPrice != 0) {
				ToastUtil.showText("购买金额需为起投金额的整数倍");
				return false;
			}
			return true;
		} catch (Exception e) {
			ToastUtil.showText("请输入购买金额");
			return false;
		}
	}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	View view = inflater.inflate(R.layout.fragment_finance_confirm, container, false);
        interceptClicks(view);
        bindViews(view);
        setupPurchaser();
        setTitle("确认订单");
        showTitleBar();
        return view;
    }
    
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
    
    @Override
    public void onDestroyView() {
    	super.onDestroyView();
    	// Restores the detail page's title, the product name.
    	setTitle(getArguments().getString("name"));
    }

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_confirm:
			if (validateAmount()) {
				// The input is parsed again; validateAmount has just shown it is a valid long.
				orderAmount = String.valueOf(Long.valueOf(amountInput.getText().toString()) * 100);
				purchaser.createFinancialOrder(getArguments().getString("productId"), orderAmount);
			}
			break;
		}
	}

}
