/*
 * Caches the single text view of a product choice row.
 */
package com.nb.mobile.nbpay.business.adapter;

import android.widget.TextView;

class ProductHolder {
	public TextView name;
}
