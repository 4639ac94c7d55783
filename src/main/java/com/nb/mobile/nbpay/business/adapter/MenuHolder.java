/*
 * Caches a menu row's vertical line and name views for reuse.
 */
package com.nb.mobile.nbpay.business.adapter;

import android.view.View;
import android.widget.TextView;

class MenuHolder {

	final MenuAdapter adapter;

    MenuHolder(MenuAdapter adapter) {
        this.adapter = adapter;
    }

	View line;
	TextView nameView;
}
