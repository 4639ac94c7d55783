/*
 * Caches the name view of a choice row so that reuse skips findViewById.
 */
package com.nb.mobile.nbpay.business.adapter;

import android.widget.TextView;

class ChoiceHolder {
	TextView name;
}
