/*
 * Opens a FinanceDetailFragment for one product: on click it copies the product's fields into a
 * Bundle of strings and hands the fragment to the adapter's activity.
 */
package com.nb.mobile.nbpay.business.adapter;

import android.os.Bundle;
import android.view.View;

import com.nb.mobile.nbpay.business.finance.FinanceDetailFragment;
import com.nb.mobile.nbpay.model.trade.ProductInfo;
import com.nb.mobile.nbpay.util.MathUtil;

/**
 * 项目列表的监听事件
 */
class FinanceClickListener implements View.OnClickListener {

	final FinanceAdapter adapter;

    FinanceClickListener(FinanceAdapter adapter, ProductInfo product) {
        this.adapter = adapter;
        this.product = product;
    }

    /**
     * Captured at bind time but read only at click, so the Bundle reflects the object's field
     * values at the moment of the click.
     */
    private final ProductInfo product;

	@Override
	public void onClick(View v) {
		Bundle arg = new Bundle();
		arg.putString("name", product.getProductName());
		// Arguments are read back by key, so any reader must use these exact spellings, including
		// expectAnnualizedReturen.
		arg.putString("expectAnnualizedReturen", product.getExpectAnnualizedReturn());
		arg.putString("dueTime", product.getDueTime());
		arg.putString("minPrice", product.getMinPrice());

		arg.putString("progress", MathUtil.percentage(product.getTotalCount(), product.getSoldCount()));
		arg.putString("productId", product.getId());
		arg.putString("introd", product.getIntroduction());
		arg.putString("suggestions", product.getSuggestions());
		arg.putString("detail", product.getDetail());
		arg.putString("riskReserve", product.getRiskReserve());
		arg.putString("sellStatus", product.getSellStatus());
		arg.putString("sellTime", product.getSellTime());
		arg.putString("stopSellTime",product.getStopSellTime());
		FinanceDetailFragment fdf = new FinanceDetailFragment();
		fdf.setArguments(arg);
		adapter.activity.showFragment(fdf,true);
	}
}
