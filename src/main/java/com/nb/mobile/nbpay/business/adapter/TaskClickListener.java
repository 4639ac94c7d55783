/*
 * Opens the detail screen for one task row: on click it copies the captured ProductInfo's fields
 * into a Bundle of strings, adds a progress value computed the same way as the row's progress
 * text, and hands a new TaskDetailFragment with those arguments to the adapter's activity.
 */
package com.nb.mobile.nbpay.business.adapter;

import android.os.Bundle;
import android.view.View;

import com.nb.mobile.nbpay.product.ProductInfo;
import com.nb.mobile.nbpay.business.task.TaskDetailFragment;
import com.nb.mobile.nbpay.util.MathUtil;

class TaskClickListener implements View.OnClickListener {
	final TaskAdapter adapter;

	private final ProductInfo item;

	TaskClickListener(TaskAdapter adapter, ProductInfo item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		// Any code reading these arguments must use the same key names; a getter returning null
		// stores a null string.
		Bundle bundle = new Bundle();
		bundle.putString("id", item.getId());
		bundle.putString("name", item.getName());
		bundle.putString("beginTime",item.getBeginTime());
		bundle.putString("endTime", item.getEndTime());
		bundle.putString("number", item.getNumber());
		bundle.putString("profit", item.getProfit());
		bundle.putString("status", item.getStatus());
		bundle.putString("amount", item.getAmount());
		bundle.putString("introduce", item.getIntroduce());
		bundle.putString("progress", MathUtil.percentageOfDifference(
				item.getNumber(), item.getUsableNumber()));// 投资进度
		bundle.putString("mode", item.getMode());
		bundle.putString("ratio", item.getRatio());
		bundle.putString("ratioUpper", item.getRatioUpper());
		bundle.putString("bidOpenTime", item.getBidOpenTime());
		bundle.putString("dueTime", item.getDueTime());
		TaskDetailFragment frag = new TaskDetailFragment();
		frag.setArguments(bundle);
		adapter.activity.showFragment(frag, true);
	}
}
