/*
 * Applies a page of gift cards from the server to GiftcardListFragment. On success it keeps each
 * element of "cards" as a raw JSONObject in the adapter, replacing rows when the fragment's
 * isRefresh is set and appending them otherwise. It then updates pageCounter from "totalCount",
 * completes the refresh or load-more, and shows an empty layout when no rows remain. onResponse
 * casts the reply to ApiResponse and passes it to handleResponse, which closes the progress dialog
 * first.
 */
package com.nb.mobile.nbpay.business.giftcard;

import android.view.LayoutInflater;
import android.view.View;

import com.nb.mobile.nbpay.R;
import com.nb.mobile.nbpay.api.ApiResponse;
import com.nb.mobile.nbpay.ui.dialog.ProgressDialogFragment;
import com.nb.mobile.nbpay.util.LoginGuard;
import com.nb.mobile.nbpay.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class GiftcardListCallback implements com.nb.mobile.nbpay.core.net.ResponseObserver {
    final GiftcardListFragment fragment;

    GiftcardListCallback(GiftcardListFragment fragment) {
        this.fragment = fragment;
    }

    public void handleResponse(ApiResponse response) {
        // The dialog is dismissed before the null and detached checks, so it also closes on those
        // early returns.
        ProgressDialogFragment.dismissCurrent();

        if (response == null) {
            return;
        }

        if (fragment.getActivity() == null) {
            return;
        }

        if (response.isSuccess()) {
            // Reset and clear happen before parsing, so a refresh replaces the list. When
            // isRefresh is false, the new cards are appended to the existing rows.
            if (fragment.isRefresh) {
                fragment.pageCounter.reset();
                fragment.adapter.clearItems();
            }

            List<JSONObject> cardList = new ArrayList<JSONObject>();

            // A parse failure part-way through keeps the cards read before it, and they are still
            // added below.
            try {
                JSONArray cardArray = response.getJson().getJSONArray("cards");
                for (int i = 0; i < cardArray.length(); i++) {
                    JSONObject cardJson = cardArray.getJSONObject(i);
                    cardList.add(cardJson);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            fragment.adapter.addItems(cardList);
            fragment.adapter.notifyDataSetChanged();

            try {
                // A missing "totalCount" throws and skips the completion calls. A count of 0 or
                // less leaves the old total in place.
                int totalCount = response.getJson().getInt("totalCount");
                if (totalCount > 0) {
                    fragment.pageCounter.setTotalCount(totalCount);
                }
                if (fragment.isRefresh) {
                    fragment.pullDownView.enableAutoLoad(true, 1);
                    fragment.pullDownView.onRefreshComplete(fragment.pageCounter.hasNextPage());
                } else {
                    fragment.pullDownView.onLoadMoreComplete(fragment.pageCounter.hasNextPage());
                }
                fragment.pullDownView.setHasMore(fragment.pageCounter.hasNextPage());
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // No header exists here, so only the adapter rows decide the empty state. For example,
            // a refresh whose "cards" array is empty clears the rows and shows the empty layout.
            if (fragment.adapter.getCount() == 0) {
                fragment.pullDownView.setVisibility(View.GONE);
                LayoutInflater inflater = fragment.getActivity().getLayoutInflater();
                View noOrder = inflater.inflate(R.layout.my_bills_no_order, null);
                fragment.showContent(noOrder);
            } else {
                fragment.pullDownView.setVisibility(View.VISIBLE);
                fragment.noDataLayout.setVisibility(View.GONE);
            }
        } else {
            // Error "0014" redirects to login only when getActivity() is non-null and isAdded() is true. Otherwise
            // it shows no toast, unlike every other error.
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
        // Any reply that is not an ApiResponse throws ClassCastException at this cast.
        handleResponse((ApiResponse) response);
    }
}
