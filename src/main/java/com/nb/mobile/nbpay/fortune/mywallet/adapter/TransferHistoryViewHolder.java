/*
 * Caches one transfer history row's amount, status and item views for TransferHistoryAdapter.
 */
package com.nb.mobile.nbpay.fortune.mywallet.adapter;

import android.view.View;
import android.widget.TextView;

class TransferHistoryViewHolder {
	/**
	 * 转账金额
	 */
	TextView numberView;
	
	/**
	 * 转账状态
	 */
	TextView statusView;
	
	View itemView;

}
