/*
 * Applies each task-list response to TaskFragment. It always dismisses the progress dialog first.
 * On success it may reset the page counter and items, splits the first task of page 1 into the
 * header and the rest into the adapter, and records the page count. It then finishes the refresh
 * or load-more state and chooses between the list and an empty layout. On failure, error code
 * "0014" leads to the login screen and any other code shows its message as a toast.
 */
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
        onResponse((ApiResponse) response);
    }

    public void onResponse(ApiResponse response) {
        // Dismissed before any checks, so a null response or a detached fragment still clears the
        // dialog opened by loadTasks.
        ProgressDialogFragment.dismissCurrent();
        // A null activity means the fragment is no longer attached, and then the response is
        // dropped.
        if (response != null && fragment.getActivity() != null) {
            if (response.isSuccess()) {
                if (fragment.refreshing) {
                    // Resetting before parsing lets the page check below treat a refreshed
                    // response as page 1.
                    fragment.pageCounter.reset();
                    fragment.adapter.clearItems();
                }
                List<ProductInfo> list = new ArrayList<ProductInfo>();
                JSONArray array;
                try {
                    array = response.getJson().getJSONArray("taskList");
                    for (int i = 0; i < array.length(); i++) {
                        ProductInfo info = new ProductInfo(array.getJSONObject(i));
                        // The first task of the first page is shown in the list header.
                        if (i == 0 && fragment.pageCounter.getPage() == 1) {
                            TaskFragment.accessShowHead(fragment, info);
                        } else {
                            list.add(info);
                        }
                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
                fragment.adapter.addItems(list);
                fragment.adapter.notifyDataSetChanged();
                try {
                    // A missing or non-positive "pages" value leaves the previous page count in
                    // place.
                    int pageCount = response.getJson().getInt("pages");
                    if (pageCount > 0) {
                        fragment.pageCounter.setPageCount(pageCount);
                    }
                    if (fragment.refreshing) {
                        // A refresh re-enables automatic loading and ends the refresh animation,
                        // while a load-more ends the footer state; both report whether more pages
                        // remain.
                        fragment.pullDownView.enableAutoLoad(true, 1);
                        fragment.pullDownView.onRefreshComplete(fragment.pageCounter.hasNextPage());
                    } else {
                        fragment.pullDownView.onLoadMoreComplete(fragment.pageCounter.hasNextPage());
                    }
                    fragment.pullDownView.setHasMore(fragment.pageCounter.hasNextPage());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The empty layout is shown only when there is neither a header task nor an item.
                // Page 1 with a single task gives adapter count 0 but sets headTask, so the list
                // is still shown.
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
