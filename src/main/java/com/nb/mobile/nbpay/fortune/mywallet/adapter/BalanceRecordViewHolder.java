package com.nb.mobile.nbpay.fortune.mywallet.adapter;

import android.widget.TextView;

/**
 * Cached row views for BalanceRecordAdapter, filled in getView.
 */
class BalanceRecordViewHolder {
	/**
	 * 记录类型
	 */
	TextView recordType;
	
	/**
	 * 记录日期
	 */
	TextView recordDate;
	
	/**
	 * 牛币余额
	 */
	TextView nbBalanceView;
	
	/**
	 * 人民币余额
	 */
	TextView rmbBalanceView;
}
