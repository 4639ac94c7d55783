/*
 * Handles the reply to a mission order list request for MissionListFragment. On success it parses
 * "taskOrderList" into InvestOrder objects and appends them to the fragment's adapter. It then
 * feeds "totalCount" to the page counter, whose hasNextPage drives the pull-down view's refresh or
 * load-more completion. A refresh clears the counter and adapter first, so the new page replaces
 * the old rows. When the adapter ends up empty, the list is hidden and an empty-state layout is
 * shown instead.
 */
package com.nb.mobile.nbpay.fortune.mymission;

import android.view.View;

import com.nb.mobile.nbpay.R;
import com.nb.mobile.nbpay.api.ApiResponse;
import com.nb.mobile.nbpay.product.InvestOrder;
import com.nb.mobile.nbpay.core.net.ResponseObserver;
import com.nb.mobile.nbpay.ui.dialog.ProgressDialogFragment;
import com.nb.mobile.nbpay.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单加载响应回调处理
 *
 */
class MissionLoadCallback implements ResponseObserver {
	/**
	 * 订单加载所属页面
	 */
	final MissionListFragment fragment;

	MissionLoadCallback(MissionListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResponse(Object response) {
		onResponse((ApiResponse) response);
	}

	public void onResponse(ApiResponse response) {

		// The dialog is dismissed before any check, so it closes even for a null reply or a
		// detached fragment.
		ProgressDialogFragment.dismissCurrent();
		// A null activity means the fragment is detached, and the later steps need the activity to
		// inflate the empty view.
		if (response == null || fragment.getActivity() == null) {
			return;
		}

		// 请求错误
		if (!response.isSuccess()) {

			ToastUtil.showText(response.getErrorMsg());
			return;
		} else {
			if (fragment.isRefresh) {
				fragment.pageCounter.reset();
				fragment.missionAdapter.clearItems();
			}
			List orders = new ArrayList();
			try {
				JSONArray array = response.getJson()
						.getJSONArray("taskOrderList");
				for (int i = 0; i < array.length(); i++) {
					InvestOrder order = new InvestOrder(
							(JSONObject) array.get(i));
					orders.add(order);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			fragment.missionAdapter.addItems(orders);
			fragment.missionAdapter.notifyDataSetChanged();
			try {
				int count=response.getJson().getInt("totalCount");
				// A total of zero or less keeps the counter's earlier total.
				if(count>0){
					fragment.pageCounter.setTotalCount(count);
				}
				if(fragment.isRefresh){
					fragment.pullDownView.enableAutoLoad(true, 1);
					fragment.pullDownView.onRefreshComplete(fragment.pageCounter.hasNextPage());
				}else {
					fragment.pullDownView.onLoadMoreComplete(fragment.pageCounter.hasNextPage());
				}				
				fragment.pullDownView.setHasMore(fragment.pageCounter.hasNextPage());
			}catch (JSONException e){
				e.printStackTrace();
			}
			if (fragment.missionAdapter.getCount() == 0) {
				fragment.pullDownView.setVisibility(View.GONE);
				View emptyView = fragment.getActivity().getLayoutInflater()
						.inflate(R.layout.my_bills_no_order, null);
				fragment.showContent(emptyView);

			} else {
				fragment.pullDownView.setVisibility(View.VISIBLE);
				fragment.noDataLayout.setVisibility(View.GONE);
			}
			

		}

	}
}
