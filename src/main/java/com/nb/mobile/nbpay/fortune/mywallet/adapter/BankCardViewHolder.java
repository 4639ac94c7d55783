/*
 * Caches a bank card row's tail-number and bank-name TextViews for BankCardAdapter.
 */
package com.nb.mobile.nbpay.fortune.mywallet.adapter;

import android.widget.TextView;

class BankCardViewHolder {
	/**
	 * 银行卡尾号
	 */
	TextView bankNoView;
	
	/**
	 * 银行名称
	 */
	TextView bankNameView;

}
