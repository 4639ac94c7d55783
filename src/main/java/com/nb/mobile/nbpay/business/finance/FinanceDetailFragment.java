/*
 * Fills a product page from its arguments and routes taps. Four section headers each toggle their
 * own block. The calculator link opens FinanceCalcFragment, and the buy button opens
 * FinanceConfirmFragment once the user is logged in. The summary fields (return, term, minimum,
 * progress and sale period) are bound once when the view is created.
 */
package com.nb.mobile.nbpay.business.finance;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nb.mobile.nbpay.R;
import com.nb.mobile.nbpay.ui.base.BaseActivity;
import com.nb.mobile.nbpay.ui.base.BaseFragment;
import com.nb.mobile.nbpay.util.LoginGuard;
import com.nb.mobile.nbpay.util.ResourceUtil;
import com.nb.mobile.nbpay.util.StringUtil;

/**
 * Product detail page. The object from getArguments() carries every product field shown here and is passed on
 * as is to the calculator and confirm pages.
 */
public class FinanceDetailFragment extends BaseFragment implements View.OnClickListener {

	/**
	 * Body text views for the four sections: introd, suggestions, detail and riskReserve.
	 */
	private TextView introdTextView, suggestionsTextView, detailTextView, riskReserveTextView;
	/**
	 * Containers passed to toggleLayout, one per section.
	 */
	private LinearLayout introdLayout, suggestionsLayout, detailLayout, riskReserveLayout;
	/**
	 * Section headers, which are the same views that get click listeners; they are found again by
	 * the same ids.
	 */
	private TextView introdHeader, suggestionsHeader, detailHeader, riskReserveHeader;
	
	/**
	 * Binds fields from getArguments() and shows the buy button only when sellStatus is "4".
	 */
	private void bindViews(View view) {
		// btn_buy gets its listener even when it ends up hidden below.
		view.findViewById(R.id.btn_buy).setOnClickListener(this);
		view.findViewById(R.id.finance_calc).setOnClickListener(this);
		// Shows the product name as the title here. onDestroyView() later sets the title to "理财".
		setTitle(getArguments().getString("name"));
		((TextView) view.findViewById(R.id.expect_annualized_returen))
				.setText(ResourceUtil.getFormattedString(R.string.expect_annualized_returen_tip, getArguments().getString("expectAnnualizedReturen") + "%"));
		((TextView) view.findViewById(R.id.due_time))
			.setText(ResourceUtil.getFormattedString(R.string.duetime_tip, getArguments().getString("dueTime")));
		((TextView) view.findViewById(R.id.min_price))
			.setText(ResourceUtil.getFormattedString(R.string.minprice_tip, StringUtil.formatMoney(getArguments().getString("minPrice"))));
		((TextView) view.findViewById(R.id.progress))
			.setText(ResourceUtil.getFormattedString(R.string.progress_tip, getArguments().getString("progress")));
		
		// Each header id doubles as a click target, so onClick's case for that id handles its
		// section.
		view.findViewById(R.id.introd).setOnClickListener(this);
		view.findViewById(R.id.suggestions).setOnClickListener(this);
		view.findViewById(R.id.detail).setOnClickListener(this);
		view.findViewById(R.id.riskReserve).setOnClickListener(this);
		((TextView) view.findViewById(R.id.buy_time))
				.setText(getArguments().getString("sellTime") + "至" + getArguments().getString("stopSellTime"));
		
		introdHeader = (TextView) view.findViewById(R.id.introd);
		suggestionsHeader = (TextView) view.findViewById(R.id.suggestions);
		detailHeader = (TextView) view.findViewById(R.id.detail);
		riskReserveHeader = (TextView) view.findViewById(R.id.riskReserve);
		
		introdTextView = (TextView) view.findViewById(R.id.introd_tv);
		suggestionsTextView = (TextView) view.findViewById(R.id.suggestions_tv);
		detailTextView = (TextView) view.findViewById(R.id.detail_tv);
		riskReserveTextView = (TextView) view.findViewById(R.id.riskReserve_tv);
		
		introdLayout = (LinearLayout) view.findViewById(R.id.introd_layout);
		suggestionsLayout = (LinearLayout) view.findViewById(R.id.suggestions_layout);
		detailLayout = (LinearLayout) view.findViewById(R.id.detail_layout);
		riskReserveLayout = (LinearLayout) view.findViewById(R.id.riskReserve_layout);
		
		//after setup views
		if ("4".equals(getArguments().getString("sellStatus"))) {
			view.findViewById(R.id.btn_buy).setVisibility(View.VISIBLE);
		} else {
			view.findViewById(R.id.btn_buy).setVisibility(View.GONE);
		}
	}
	
    /**
     * showTitleBar runs after bindViews has already set the product name as the title.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	View view = inflater.inflate(R.layout.fragment_finance_detail, container, false);
    	interceptClicks(view);
    	bindViews(view);
    	showTitleBar();
		return view;
    }
    
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
    
    @Override
    public void onDestroyView() {
    	super.onDestroyView();
    	setTitle("理财");
    }

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The calculator reads "dueTime" and "expectAnnualizedReturen" from these arguments.
		case R.id.finance_calc:
			FinanceCalcFragment fragment = new FinanceCalcFragment();
			fragment.setArguments(getArguments());
			((BaseActivity) getActivity()).showFragment(fragment, true);
			break;
		// Each section's text is set from getArguments() on every tap, before toggleLayout runs.
		case R.id.introd:
			introdTextView.setText(getArguments().getString("introd"));
			toggleLayout(introdLayout, introdHeader);
			break;
		case R.id.suggestions:
			suggestionsTextView.setText(getArguments().getString("suggestions"));
			toggleLayout(suggestionsLayout, suggestionsHeader);
			break;
		case R.id.detail:
			detailTextView.setText(getArguments().getString("detail"));
			toggleLayout(detailLayout, detailHeader);
			break;
		case R.id.riskReserve:
			riskReserveTextView.setText(getArguments().getString("riskReserve"));
			toggleLayout(riskReserveLayout, riskReserveHeader);
			break;
		case R.id.btn_buy:
			// If isLoggedIn returns false, this branch opens nothing.
			if (LoginGuard.isLoggedIn(getActivity())) {
				FinanceConfirmFragment confirmFragment = new FinanceConfirmFragment();
				// The confirm page reads "name", "dueTime", "minPrice" and "productId" from these
				// arguments.
				confirmFragment.setArguments(getArguments());
				((BaseActivity) getActivity()).showFragment(confirmFragment, true);
			}
			break;
		}
	}
	
}
