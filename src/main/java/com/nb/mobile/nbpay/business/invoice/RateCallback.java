/*
 * Turns the category rate response for InvoiceFragment into CategoryInfo entries, stores them in
 * the fragment's rates list and shows them in a CategoryRateDialog with a ChoiceAdapter. An empty
 * list or a failed response dismisses the loading dialog that loadRates showed and shows a toast.
 */
package com.nb.mobile.nbpay.business.invoice;

import com.nb.mobile.nbpay.business.adapter.ChoiceAdapter;
import com.nb.mobile.nbpay.core.net.ResponseObserver;
import com.nb.mobile.nbpay.api.ApiResponse;
import com.nb.mobile.nbpay.category.CategoryInfo;
import com.nb.mobile.nbpay.ui.dialog.CategoryRateDialog;
import com.nb.mobile.nbpay.util.ToastUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class RateCallback implements ResponseObserver {

    final InvoiceFragment fragment;

    RateCallback(InvoiceFragment fragment) {
        this.fragment = fragment;
    }

    public void onRateResponse(ApiResponse response) {
        if (response != null && fragment.getActivity() != null) {
            if (response.isSuccess()) {
                // The list is created before parsing. A JSONException partway through therefore
                // keeps the entries read so far, and the dialog still opens if there is at least
                // one.
                fragment.rates = new ArrayList();
                try {
                    JSONArray array = response.getJson().getJSONArray("rates");

                    for (int i = 0; i < array.length(); ++i) {
                        CategoryInfo category = new CategoryInfo((JSONObject) array.get(i));
                        fragment.rates.add(category);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // When the dialog opens, the loading dialog stays shown; it is dismissed only in
                // the empty and failed branches.
                if (!fragment.rates.isEmpty()) {

                    CategoryRateDialog dialog = CategoryRateDialog.showDialog(fragment.getFragmentManager());
                    dialog.setItems(fragment.rates);
                    dialog.setAdapter(new ChoiceAdapter(fragment.getActivity()));
                    dialog.showFragment();
                } else {

                    fragment.setLoading(false);
                    ToastUtil.showText("暂无行业");
                }
            } else {

                fragment.setLoading(false);
                ToastUtil.showText(response.getErrorMsg());
            }
        }
    }


    @Override
    public void onResponse(Object object) {
        onRateResponse((ApiResponse) object);
    }
}
