/*
 * Click handler for one mission row. On tap it opens MyMissionDetailActivity from the adapter's
 * owning fragment and passes the row's order id as the "taskOrderId" extra.
 */
package com.nb.mobile.nbpay.fortune.mymission;

import android.content.Intent;
import android.view.View;

class MissionItemClickListener implements View.OnClickListener {
	final MissionRecordAdapter adapter;
	private final String orderId;

	MissionItemClickListener(MissionRecordAdapter adapter, String orderId) {
		this.adapter = adapter;
		this.orderId = orderId;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.fragment.getActivity(),
				MyMissionDetailActivity.class);
		intent.putExtra("taskOrderId", orderId);
		adapter.fragment.startActivity(intent);
	}
}
