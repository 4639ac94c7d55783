/*
 * Opens the detail screen for the header product when the header view is tapped. onClick copies
 * the product's fields into a Bundle under fixed keys, attaches it to a new FinanceDetailFragment
 * and asks the hosting BaseActivity to show it.
 */
package com.nb.mobile.nbpay.business.finance;

import android.os.Bundle;
import android.view.View;

import com.nb.mobile.nbpay.model.trade.ProductInfo;
import com.nb.mobile.nbpay.ui.base.BaseActivity;
import com.nb.mobile.nbpay.util.MathUtil;

class FinanceDetailClickListener implements View.OnClickListener {
    final FinanceFragment fragment;

    FinanceDetailClickListener(FinanceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Bundle b = new Bundle();
        // showHeadProduct stores headProduct before it attaches this listener, so the field is set
        // whenever the header can be tapped.
        ProductInfo product = fragment.headProduct;
        b.putString("name", product.getProductName());
        b.putString("expectAnnualizedReturen", product.getExpectAnnualizedReturn());
        b.putString("dueTime", product.getDueTime());
        b.putString("minPrice", product.getMinPrice());
        // This holds the same MathUtil.percentage text of total and sold counts that the header's
        // progress field shows.
        b.putString("progress",
                MathUtil.percentage(product.getTotalCount(), product.getSoldCount()));
        b.putString("productId", product.getId());
        b.putString("introd", product.getIntroduction());
        b.putString("suggestions", product.getSuggestions());
        b.putString("detail", product.getDetail());
        b.putString("riskReserve", product.getRiskReserve());
        b.putString("sellStatus", product.getSellStatus());
        b.putString("sellTime", product.getSellTime());
        b.putString("stopSellTime", product.getStopSellTime());

        FinanceDetailFragment detail = new FinanceDetailFragment();
        detail.setArguments(b);
        ((BaseActivity) fragment.getActivity()).showFragment(detail, true);
    }
}
