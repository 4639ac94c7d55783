/*
 * Activity, built on BasePayActivity, whose onCreate shows a new TaskFragment with an empty tag.
 */
package com.nb.mobile.nbpay.business.task;

import android.os.Bundle;

import com.nb.mobile.nbpay.ui.base.BasePayActivity;

public class TaskActivity extends BasePayActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		showFragment(new TaskFragment(), "");
	}
}
