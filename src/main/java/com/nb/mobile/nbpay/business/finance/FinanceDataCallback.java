/*
 * Applies a server reply for one page of finance products to the FinanceFragment that created this
 * callback. onResponse(Object) casts the reply and passes it to onResponse(ApiResponse), which
 * reads and changes the fragment's package-private refreshing flag, pageCounter, productAdapter,
 * headProduct and pullDownView directly. On success it parses "productList" and sends the first
 * product to the header while getPage() is 1. It then updates paging from "totalCount" and shows
 * either the list or an empty layout. On failure it either redirects to login or shows the server
 * message.
 */
package com.nb.mobile.nbpay.business.finance;

import android.view.LayoutInflater;
import android.view.View;

import com.nb.mobile.nbpay.R;
import com.nb.mobile.nbpay.core.net.ResponseObserver;
import com.nb.mobile.nbpay.api.ApiResponse;
import com.nb.mobile.nbpay.model.trade.ProductInfo;
import com.nb.mobile.nbpay.ui.dialog.ProgressDialogFragment;
import com.nb.mobile.nbpay.util.LoginGuard;
import com.nb.mobile.nbpay.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class FinanceDataCallback implements ResponseObserver {
    final FinanceFragment fragment;

    FinanceDataCallback(FinanceFragment fragment) {
        this.fragment = fragment;
    }

    public void onResponse(ApiResponse response) {
        // The dialog is dismissed before any early return, so it closes even for a null response
        // or when getActivity() is null.
        ProgressDialogFragment.dismissCurrent();

        if (response == null) {
            return;
        }

        if (fragment.getActivity() == null) {
            return;
        }

        if (response.isSuccess()) {
            // On a refresh the counter and rows are reset before any new rows are added, so the
            // reply replaces the list instead of being appended to it.
            if (fragment.refreshing) {
                fragment.pageCounter.reset();
                fragment.productAdapter.clearItems();
            }

            List<ProductInfo> products = new ArrayList<ProductInfo>();

            // A JSONException stops the loop but keeps the products parsed before it, and they are
            // still added below. For example, if element 2 is not an object, elements 0 and 1 are
            // kept.
            try {
                JSONArray productList = response.getJson().getJSONArray("productList");
                for (int i = 0; i < productList.length(); i++) {
                    JSONObject productJson = productList.getJSONObject(i);
                    ProductInfo product = new ProductInfo(productJson);
                    // 显示头部
                    if (i == 0 && fragment.pageCounter.getPage() == 1) {
                        // Element 0 becomes the header only while getPage() reports 1. A
                        // three-item page 1 gives one header and two rows, while on later pages
                        // every element becomes a row.
                        fragment.showHeadProduct(product);
                    } else {
                        products.add(product);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            fragment.productAdapter.addItems(products);
            fragment.productAdapter.notifyDataSetChanged();

            try {
                // "totalCount" is read in its own try block, so a reply without "productList"
                // still updates paging. A count of 0 or less leaves the previous total in
                // pageCounter. A missing key throws and skips the completion calls below.
                int totalCount = response.getJson().getInt("totalCount");
                if (totalCount > 0) {
                    fragment.pageCounter.setTotalCount(totalCount);
                }
                // A refresh turns auto-load back on and ends the pull-down state, while a
                // load-more ends the footer state. Both use hasNextPage() computed after the new
                // total was stored.
                if (fragment.refreshing) {
                    fragment.pullDownView.enableAutoLoad(true, 1);
                    fragment.pullDownView.onRefreshComplete(fragment.pageCounter.hasNextPage());
                } else {
                    fragment.pullDownView.onLoadMoreComplete(fragment.pageCounter.hasNextPage());
                }
                fragment.pullDownView.setHasMore(fragment.pageCounter.hasNextPage());
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // The no-order layout shows only when there are no list rows and no header product.
            if (fragment.productAdapter.getCount() == 0 && fragment.headProduct == null) {
                fragment.pullDownView.setVisibility(View.GONE);
                // The layout is inflated with no parent and handed to showContent, which puts it
                // in place of the hidden list.
                LayoutInflater inflater = fragment.getActivity().getLayoutInflater();
                View noOrder = inflater.inflate(R.layout.my_bills_no_order, null);
                fragment.showContent(noOrder);
            } else {
                fragment.pullDownView.setVisibility(View.VISIBLE);
                fragment.noDataLayout.setVisibility(View.GONE);
            }
        } else {
            // Error "0014" redirects to login only when getActivity() is non-null and isAdded() is true. Otherwise
            // it is dropped silently, and every other error code shows the server message.
            if ("0014".equals(response.getErrorCode())
                    && fragment.getActivity() != null && fragment.isAdded()) {
                LoginGuard.redirectToLogin(fragment.getActivity());
            } else {
                if (!"0014".equals(response.getErrorCode())) {
                    ToastUtil.showText(response.getErrorMsg());
                }
            }
        }
    }

    @Override
    public void onResponse(Object response) {
        // The cast assumes the request layer delivers an ApiResponse, and any other type throws
        // ClassCastException here.
        onResponse((ApiResponse) response);
    }
}
