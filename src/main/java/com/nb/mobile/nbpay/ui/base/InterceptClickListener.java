/*
 * BaseFragment.interceptClicks installs this on a root view; it only writes a debug log, so clicks
 * stop there.
 */
package com.nb.mobile.nbpay.ui.base;

import android.view.View;

import com.nb.mobile.nbpay.log.NbLog;

class InterceptClickListener implements View.OnClickListener {
	final BaseFragment fragment;

	InterceptClickListener(BaseFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		NbLog.debug("onClick intercepted");
	}
}
