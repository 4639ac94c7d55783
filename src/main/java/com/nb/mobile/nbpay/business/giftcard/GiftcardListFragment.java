/*
 * Shows a pull-to-refresh list of gift cards that is loaded a page at a time through
 * InvoiceRequest.queryCardList. onActivityCreated builds the request and attaches
 * GiftcardListCallback, onStart asks for page 1, and GiftcardPullDownListener asks for page 1 or a
 * later page. loadData keeps the category and order filters between calls. The header buttons
 * close the activity, open GiftcardSaleFragment, or open GiftcardClassifyFragment for category,
 * city or order type.
 */
package com.nb.mobile.nbpay.business.giftcard;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.nb.mobile.nbpay.R;
import com.nb.mobile.nbpay.business.adapter.GiftCardAdapter;
import com.nb.mobile.nbpay.business.request.InvoiceRequest;
import com.nb.mobile.nbpay.ui.base.BaseActivity;
import com.nb.mobile.nbpay.ui.base.RefreshListFragment;
import com.nb.mobile.nbpay.ui.dialog.ProgressDialogFragment;
import com.nb.mobile.nbpay.view.PullDownListener;

public class GiftcardListFragment extends RefreshListFragment implements OnClickListener{
	
	GiftCardAdapter adapter;
	InvoiceRequest cardListRequest;
	private String orderBy;
	private String categoryId;
	/**
	 * true for a page-1 request and false for load-more; loadData only ever sets it to true.
	 */
	boolean isRefresh=true;

	void requestList(String page,boolean showProgress){
		loadData(page, null, null,showProgress);
	}
	
	private void bindFilterButtons(View v){
	    v.findViewById(R.id.title_btn_left).setOnClickListener(this);
	    v.findViewById(R.id.title_btn_right).setOnClickListener(this);
		v.findViewById(R.id.giftcard_classify_category).setOnClickListener(this);
		v.findViewById(R.id.giftcard_classify_city).setOnClickListener(this);
		v.findViewById(R.id.giftcard_classify_ordertype).setOnClickListener(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_buy_giftcard, container, false);
		interceptClicks(rootView);
		hideTitleBar();
		bindFilterButtons(rootView);
		return rootView;
	}
	
	/**
	 * page is the page number as a string. A null categoryId or orderBy keeps the last value, so
	 * refresh and paging reuse the active filters.
	 */
	void loadData(String page,String categoryId,String orderBy,boolean showProgress){
		// Only a non-null filter overwrites the stored one, so an empty string still replaces it.
		if(categoryId!=null)
			this.categoryId=categoryId;
		if(orderBy!=null)
			this.orderBy=orderBy;
		if(showProgress)
		    ProgressDialogFragment.showWithContent(getFragmentManager(), -1, true, new GiftcardListCancelListener(this));
	    // Only the string "1" counts as a refresh; any other page leaves isRefresh as the pull
	    // listener set it.
	    if("1".equals(page)){
			isRefresh=true;
	    }	
	    // cardListRequest is created in onActivityCreated() before onStart() first asks for data.
	    cardListRequest.queryCardList(page,this.categoryId,this.orderBy);
	}
	


	@Override
	public BaseAdapter createAdapter() {
		// Kept in a field so that onDestroyView can clear its items.
		adapter=new GiftCardAdapter(getActivity());
		return adapter;
	}

	@Override
	public PullDownListener createRefreshConfig() {
		// Each call gives a new listener bound to this fragment, so pulls go through requestList.
		return new GiftcardPullDownListener(this);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		cardListRequest=new InvoiceRequest();
		pullDownView.setVisibility(View.GONE);
		cardListRequest.setListener(new GiftcardListCallback(this));
	}
	

	@Override
	public void onStart() {
		super.onStart();
		// Each call to onStart() reloads page 1 with the progress dialog.
		requestList("1", true);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The pending request is cancelled and the list emptied, so the next onStart() starts from a
		// blank list.
		if(cardListRequest!=null)
		   cardListRequest.cancelRequests();
		if(adapter!=null)
		   adapter.clearItems();
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.title_btn_left:
			// Closes the whole host activity, not only this fragment.
			getActivity().finish();
			break;
		case R.id.title_btn_right:
			((BaseActivity)getActivity()).showFragment(new GiftcardSaleFragment(), true);
			break;
		case R.id.giftcard_classify_category:
			// newInstance gets {0, 0} for category, {1, 0} for city and {2, 0} for order type; all
			// three replace this screen under the same tag, choiceSubject.
			GiftcardClassifyFragment categoryFragment = GiftcardClassifyFragment
					.newInstance(new int[]
				    { 0, 0 });
			((BaseActivity)getActivity()).replaceFragment(categoryFragment, "choiceSubject", true);
			break;
		case R.id.giftcard_classify_city:
			GiftcardClassifyFragment cityFragment = GiftcardClassifyFragment
					.newInstance(new int[]
				    { 1, 0 });
			((BaseActivity)getActivity()).replaceFragment(cityFragment, "choiceSubject", true);
			break;
		case R.id.giftcard_classify_ordertype:
			GiftcardClassifyFragment orderTypeFragment = GiftcardClassifyFragment
					.newInstance(new int[]
				    { 2, 0 });
			((BaseActivity)getActivity()).replaceFragment(orderTypeFragment, "choiceSubject", true);
			break;
		}
	}
	
}
