package com.nb.mobile.nbpay.business.task;

import android.view.View;

import com.nb.mobile.nbpay.R;
import com.nb.mobile.nbpay.api.ApiResponse;
import com.nb.mobile.nbpay.product.ProductInfo;
import com.nb.mobile.nbpay.core.net.ResponseObserver;
import com.nb.mobile.nbpay.ui.dialog.ProgressDialogFragment;
import com.nb.mobile.nbpay.util.LoginGuard;
import com.nb.mobile.nbpay.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

class TaskResponseHandler implements ResponseObserver {

    final TaskFragment fragment;

    TaskResponseHandler(TaskFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Object response) {
        handleResponse((ApiResponse) response);
    }

    public void handleResponse(ApiResponse response) {
        ProgressDialogFragment.dismissCurrent();
        if (response != null && fragment.getActivity() != null) {
            if (response.isSuccess()) {
                if (fragment.refreshing) {
                    fragment.dataAdapter.reset();
                    fragment.adapter.clear();
                }
                List<ProductInfo> list = new ArrayList<ProductInfo>();
                JSONArray array;
                try {
                    array = response.getJson().getJSONArray("taskList");
                    for (int i = 0; i < array.length(); i++) {
                        ProductInfo info = new ProductInfo(array.getJSONObject(i));
                        // The first task of the first page is shown in the list header.
                        if (i == 0 && fragment.dataAdapter.getPage() == 1) {
                            TaskFragment.accessShowHead(fragment, info);
                        } else {
                            list.add(info);
                        }
                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
                fragment.adapter.addTasks(list);
                fragment.adapter.notifyDataSetChanged();
                try {
                    int temp = response.getJson().getInt("pages");
                    if (temp > 0) {
                        fragment.dataAdapter.setPageCount(temp);
                    }
                    if (fragment.refreshing) {
                        fragment.pullDownView.updateRefreshState(true, 1);
                        fragment.pullDownView.afterRefresh(fragment.dataAdapter.hasMore());
                    } else {
                        fragment.pullDownView.afterLoadMore(fragment.dataAdapter.hasMore());
                    }
                    fragment.pullDownView.setLoadMoreEnabled(fragment.dataAdapter.hasMore());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (fragment.adapter.getCount() == 0 && fragment.headTask == null) {
                    fragment.pullDownView.setVisibility(View.GONE);
                    View nullView =
                            fragment.getActivity().getLayoutInflater()
                                    .inflate(R.layout.my_bills_no_order, null);
                    fragment.showContent(nullView);
                } else {
                    fragment.pullDownView.setVisibility(View.VISIBLE);
                    fragment.noDataLayout.setVisibility(View.GONE);
                }
            } else if ("0014".equals(response.getErrorCode()) && fragment.getActivity() != null
                    && fragment.isAdded()) {
                LoginGuard.redirectToLogin(fragment.getActivity());
            } else if (!"0014".equals(response.getErrorCode())) {
                ToastUtil.showText(response.getErrorMsg());
            }
        }
    }
}
