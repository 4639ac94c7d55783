/*
 * Shows a pageable list of finance products, with one featured product in a header view above the
 * rows. onCreateView inflates the header, onPrepare adds it to listView, onActivityCreated creates
 * the UserAssetRequest and attaches FinanceDataCallback, and onStart requests page "1" with a
 * progress dialog. FinancePullDownListener and FinanceDataCallback share state with this class
 * through package-private fields. The listener sets refreshing and calls loadProducts, and the
 * callback reads refreshing to choose between replacing and appending rows. onDestroyView cancels
 * pending requests and empties the adapter.
 */
package com.nb.mobile.nbpay.business.finance;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nb.mobile.nbpay.R;
import com.nb.mobile.nbpay.business.adapter.FinanceAdapter;
import com.nb.mobile.nbpay.business.request.UserAssetRequest;
import com.nb.mobile.nbpay.model.trade.ProductInfo;
import com.nb.mobile.nbpay.ui.base.RefreshListFragment;
import com.nb.mobile.nbpay.ui.dialog.ProgressDialogFragment;
import com.nb.mobile.nbpay.util.MathUtil;
import com.nb.mobile.nbpay.util.StringUtil;
import com.nb.mobile.nbpay.view.PullDownListener;

public class FinanceFragment extends RefreshListFragment implements
		View.OnClickListener {

	private View headView;

	FinanceAdapter productAdapter;

	UserAssetRequest financeLoader;

	// Indicates a real refresh
	boolean refreshing = true;

	/**
	 * Only showHeadProduct sets this field, and no code here sets it back to null.
	 * FinanceDataCallback checks it to decide whether the empty layout shows, and
	 * FinanceDetailClickListener reads it on a header tap.
	 */
	ProductInfo headProduct;

	/**
	 * 显示头部商品
	 */
	void showHeadProduct(ProductInfo product) {
		headProduct = product;
		((TextView) headView.findViewById(R.id.finance_head_name))
				.setText(product.getProductName());
		((TextView) headView.findViewById(R.id.finance_head_income))
				.setText(product.getExpectAnnualizedReturn() + "%");
		((TextView) headView.findViewById(R.id.finance_head_start))
				.setText(StringUtil.formatMoney(product.getMinPrice()) + "元起购");
		((TextView) headView.findViewById(R.id.finance_head_due_time))
				.setText(" 期限" + product.getDueTime() + "天");
		((TextView) headView.findViewById(R.id.finance_head_progress))
				.setText(MathUtil.percentage(product.getTotalCount(),
						product.getSoldCount()));
		((ImageView) headView.findViewById(R.id.finance_head_type))
				.setImageResource(R.drawable.icon_recom);
		// Each page-1 reply that sets the header also attaches a new click listener, which
		// replaces the previous one.
		headView.setOnClickListener(new FinanceDetailClickListener(this));
	}

	/**
	 * pageNum is sent as a string, for example "1" for a refresh. showProgress only decides
	 * whether the dialog appears, and the request is sent either way.
	 */
	void loadProducts(String pageNum, boolean showProgress) {

		if (showProgress) {
			// Dismissing this dialog cancels the pending request through FinanceCancelListener.
			ProgressDialogFragment.showWithContent(getFragmentManager(), -1, true, new FinanceCancelListener(this));
		}

		financeLoader.requestFinancialProducts(pageNum);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		// The header is inflated without a parent because onPrepare adds it to listView as a
		// header view.
		headView = inflater.inflate(R.layout.list_item_finance_head, null);
		setTitle("理财");
		
		return super.onCreateView(inflater, container, savedInstanceState);
	}
	
	@Override
	public void onPrepare() {
		listView.addHeaderView(headView);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		productAdapter = new FinanceAdapter(getActivity());
	}

	@Override
	public BaseAdapter createAdapter() {
		productAdapter = new FinanceAdapter(getActivity());
		return productAdapter;
	}

	@Override
	public PullDownListener createRefreshConfig() {
		return new FinancePullDownListener(this);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		financeLoader = new UserAssetRequest();

		// The list stays hidden until a successful reply either makes it visible or shows the
		// empty layout in its place.
		pullDownView.setVisibility(View.GONE);
		// The callback is attached before onStart() starts the first load, so the page-1 response is not
		// missed.
		financeLoader.setListener(new FinanceDataCallback(this));
	}

	@Override
	public void onStart() {

		super.onStart();
		// The first load always asks for page "1" and shows a progress dialog. It replaces the rows.
		refreshing = true;
		loadProducts("1", true);

	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();

		// The null checks cover a view that is destroyed before onActivityCreated or adapter
		// creation has run.
		if (financeLoader != null) {
			financeLoader.cancelRequests();
		}
		if (productAdapter != null) {
			productAdapter.clearItems();
		}
	}
}
