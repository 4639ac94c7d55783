/*
 * Confirms that the sell-card information was submitted by setting its title and showing the title
 * bar that GiftcardSaleFragment hides. Its finish button ends the whole activity, as
 * GiftcardActivity.onBackPressed also does while this fragment is resumed.
 */
package com.nb.mobile.nbpay.business.giftcard;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nb.mobile.nbpay.R;
import com.nb.mobile.nbpay.ui.base.BaseFragment;

public class GiftcardSaleSuccessFragment extends BaseFragment implements
		View.OnClickListener {
	
	private void bindViews(View contain) {
		contain.findViewById(R.id.finish).setOnClickListener(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View v = inflater.inflate(R.layout.fragment_salecard_success, container,
				false);
		bindViews(v);
		setTitle("信息提交成功");
		showTitleBar();
		return v;
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.finish:
			getActivity().finish();
			break;
			
		}
	}
	
}
