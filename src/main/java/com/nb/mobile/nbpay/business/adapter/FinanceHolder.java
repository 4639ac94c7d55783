package com.nb.mobile.nbpay.business.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 项目列表holder 数据持有者
 */
class FinanceHolder {

	/** 名称 */
	TextView name;
	/** 期限 */
	TextView dueTime;
	/** 最少购买 */
	TextView minPrice;
	/** 进度 */
	TextView progress;
	/** 收益 */
	TextView expectReturn;
	/** 类型 */
	ImageView typeIcon;
}
