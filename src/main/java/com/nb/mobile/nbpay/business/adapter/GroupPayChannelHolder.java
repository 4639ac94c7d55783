/*
 * Caches a group payment row's label, amount and check box views.
 */
package com.nb.mobile.nbpay.business.adapter;

import android.widget.CheckBox;
import android.widget.TextView;

class GroupPayChannelHolder {
	TextView name;
	TextView money;
	CheckBox checkBox;
}
