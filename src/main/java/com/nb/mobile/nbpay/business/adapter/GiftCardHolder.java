/*
 * Caches the name, discount, value and icon views of one gift card row, stored as the row view's
 * tag.
 */
package com.nb.mobile.nbpay.business.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * gift card 数据持有者
 * @see com.nb.mobile.nbpay.business.adapter.GiftCardAdapter
 */
class GiftCardHolder {
	TextView name;
	TextView discount;
	TextView value;
	ImageView icon;

}
