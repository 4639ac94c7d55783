package com.nb.mobile.nbpay.business.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * TaskAdapter casts row tags to TaskViewHolder, not to this class.
 */
class LegacyTaskViewHolder {
	TextView nameText;
	TextView amountText;
	ImageView typeImage;
}
