/*
 * Caches one transfer contact row's name, login name and clickable item views for TransferAdapter.
 */
package com.nb.mobile.nbpay.fortune.mywallet.adapter;

import android.view.View;
import android.widget.TextView;

class TransferViewHolder {
	/**
	 * 姓名
	 */
	TextView nameView;
	
	/**
	 * 登陆名
	 */
	TextView loginIdView;
	
	View itemView;

}
