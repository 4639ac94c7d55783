package com.nb.mobile.nbpay.business.adapter;

import android.widget.TextView;

/**
 * Views of one order row, cached in its tag.
 */
class OrderHolder {

	/** 名称 */
	TextView name;
	/** 金额*/
	TextView count;
	/** 时间 */
	TextView time;
	/** 状态 */
	TextView status;
}
