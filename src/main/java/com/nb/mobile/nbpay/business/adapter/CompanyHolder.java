package com.nb.mobile.nbpay.business.adapter;

import android.widget.TextView;

/**
 * CompanyAdapter的数据持有者
 * @see com.nb.mobile.nbpay.business.adapter.CompanyAdapter
 */
class CompanyHolder {
	/** 显示文字的控件 */
	public TextView name;
}
