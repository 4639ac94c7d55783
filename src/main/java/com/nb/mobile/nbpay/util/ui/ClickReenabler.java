package com.nb.mobile.nbpay.util.ui;

import android.view.View;

/**
 * Posted with a delay by ViewUtils, making the disabled view clickable again.
 */
class ClickReenabler implements Runnable {
	private final View view;

	ClickReenabler(View view) {
		this.view = view;
	}

	@Override
	public void run() {
		this.view.setClickable(true);
	}
}
