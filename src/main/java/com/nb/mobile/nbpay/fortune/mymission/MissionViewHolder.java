/*
 * Holds the four TextViews of one mission row, so MissionRecordAdapter can rebind a recycled row
 * without looking them up again.
 */
package com.nb.mobile.nbpay.fortune.mymission;

import android.widget.TextView;

class MissionViewHolder {
	final MissionRecordAdapter adapter;

	/**
	 * 金额视图
	 */
	TextView amountView;

	/**
	 * 交易时间视图
	 */
	TextView timeView;

	/**
	 * 交易状态视图
	 */
	TextView statusView;
	/**
	 * 名称
	 */
	TextView nameView;

	MissionViewHolder(MissionRecordAdapter adapter){
		this.adapter = adapter;
	}
}
