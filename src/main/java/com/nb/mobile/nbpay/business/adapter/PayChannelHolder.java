/*
 * Holds one row's name, amount and type-icon views so the row's views are looked up only once.
 */
package com.nb.mobile.nbpay.business.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Views of one pay channel row, cached in its tag.
 */
class PayChannelHolder {
	TextView nameText;
	TextView amountText;
	ImageView typeImage;
}
