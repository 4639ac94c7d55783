/*
 * Sends the detail request for the task order named in the intent as soon as the activity is
 * created, and shows the shared progress overlay meanwhile. Replies go to MissionDetailCallback,
 * which holds this activity. The request is kept in a field so that onDestroy can cancel it.
 */
package com.nb.mobile.nbpay.fortune.mymission;

import android.os.Bundle;

import com.nb.mobile.nbpay.business.request.TaskRequest;
import com.nb.mobile.nbpay.ui.base.BaseActivity;
import com.nb.mobile.nbpay.view.overlay.ProgressDialogManager;

/**
 * Loads one task order (String extra "taskOrderId") and shows its QR code.
 */
public class MyMissionDetailActivity extends BaseActivity {
	private TaskRequest detailRequest;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("我的任务");
		detailRequest = new TaskRequest();
		detailRequest.setCallback(new MissionDetailCallback(this));
		// A missing extra passes null as the order id.
		detailRequest.requestUserOrderDetail(getIntent().getStringExtra("taskOrderId"));
		ProgressDialogManager.getInstance().show(this);
	}

	/**
	 * Shows the QR code of the order number, the "orderNo" argument MissionQrCodeFragment reads.
	 */
	void showQrCode(String orderNo) {
		MissionQrCodeFragment fragment = new MissionQrCodeFragment();
		Bundle bundle = new Bundle();
		bundle.putString("orderNo", orderNo);
		fragment.setArguments(bundle);
		showFragment(fragment, "mission_qrcode");
	}

	@Override
	protected void onDestroy() {
		// The request made in onCreate is cancelled before the base class tears the activity down.
		detailRequest.cancelRequests();
		super.onDestroy();
	}
}
