/*
 * Shows one order's details from string arguments: id, name, orderCount, orderStatus, orderTime,
 * and the payment fields payMethods, newbeeCount and moneyCount. Amounts pass through
 * StringUtil.formatMoney and get a 元 suffix. orderStatus is used as an index into
 * PayLabels.ORDER_STATUS_NAMES, and payMethods chooses how the payment line is worded.
 */
package com.nb.mobile.nbpay.fortune.finance;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nb.mobile.nbpay.R;
import com.nb.mobile.nbpay.config2.PayLabels;
import com.nb.mobile.nbpay.ui.base.BaseFragment;
import com.nb.mobile.nbpay.util.StringUtil;

public class FinanceDetailFragment extends BaseFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_myfinance_detail, container, false);
		interceptClicks(view);
		bindOrderDetail(view);
		
		return view;
	}
	
	
	@Override
	public void onResume() {
		super.onResume();
		
	}


	/**
	 * 设置当前订单信息
	 */
	private void bindOrderDetail(View view) {
		TextView orderIdView = (TextView) view.findViewById(R.id.order_id);
		orderIdView.setText(getArguments().getString("id"));
		TextView nameView = (TextView) view.findViewById(R.id.name);
		nameView.setText(getArguments().getString("name"));
		TextView countView = (TextView) view.findViewById(R.id.count);
		countView.setText(StringUtil.formatMoney(getArguments().getString("orderCount"))+"元");
		TextView orderStatusView = (TextView) view.findViewById(R.id.order_status);
		// orderStatus must parse to an int within ORDER_STATUS_NAMES's bounds. This parse sits
		// outside the try below, so a failure here does not produce the unpaid label.
		orderStatusView.setText(PayLabels.ORDER_STATUS_NAMES[Integer.parseInt(getArguments().getString("orderStatus"))]);
		TextView orderTimeView = (TextView) view.findViewById(R.id.order_time);
		orderTimeView.setText(getArguments().getString("orderTime"));
		// Any exception in this block, such as a missing or non-numeric payMethods, sets the pay
		// method line to 未支付 instead.
		try{
			int payMethod = Integer.parseInt(getArguments().getString("payMethods"));
			TextView channelView = (TextView) view.findViewById(R.id.pay_method);
			String channelName="";
			
			// Code 0 shows CHANNEL_NAMES[0] with newbeeCount, and codes 1 to 3 each show a fixed
			// label with moneyCount. Codes 4 to 6 show a newbeeCount part with its own label, then
			// the moneyCount part under the label of code 1, 2 or 3 in that order. Code 7 shows
			// only a label, and any other code leaves the line empty.
			if(payMethod==0){
				channelName=PayLabels.CHANNEL_NAMES[0]+StringUtil.formatMoney(getArguments().getString("newbeeCount"))+"元";
			}else if(payMethod==1){
				channelName="微信支付"+StringUtil.formatMoney(getArguments().getString("moneyCount"))+"元";
			}else if(payMethod==2){
				channelName="支付宝支付"+StringUtil.formatMoney(getArguments().getString("moneyCount"))+"元";
			}else if(payMethod==3){
				channelName="银联支付"+StringUtil.formatMoney(getArguments().getString("moneyCount"))+"元";
			}else if(payMethod==7){
				channelName="线下支付";
			}else if(payMethod==4){
				channelName="牛币支付"+StringUtil.formatMoney(getArguments().getString("newbeeCount"))+"元,微信支付"+StringUtil.formatMoney(getArguments().getString("moneyCount"))+"元";
			}else if(payMethod==5){
				channelName="牛币支付"+StringUtil.formatMoney(getArguments().getString("newbeeCount"))+"元,支付宝支付"+StringUtil.formatMoney(getArguments().getString("moneyCount"))+"元";
			}else if(payMethod==6){
				channelName="牛币支付"+StringUtil.formatMoney(getArguments().getString("newbeeCount"))+"元,银联支付"+StringUtil.formatMoney(getArguments().getString("moneyCount"))+"元";
			}
			channelView.setText(channelName);
		}catch(Exception e){
			((TextView)view.findViewById(R.id.pay_method)).setText("未支付");
		}
		
	}
}
