/*
 * Collects a name, phone, address and note for selling a gift card and submits them through the
 * activity's shared InvoiceRequest. onCreateView binds the inputs, prefills name and phone, and
 * stores the host as GiftcardActivity. On submit, the user must be logged in and the required
 * fields must be filled. Only then is the button disabled and GiftcardSaleCallback set as the
 * listener, just before the send.
 */
package com.nb.mobile.nbpay.business.giftcard;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.nb.mobile.nbpay.R;
import com.nb.mobile.nbpay.account.session.AccountSession;
import com.nb.mobile.nbpay.ui.base.BaseActivity;
import com.nb.mobile.nbpay.ui.base.BaseFragment;
import com.nb.mobile.nbpay.util.InputValidator;
import com.nb.mobile.nbpay.util.LoginGuard;
import com.nb.mobile.nbpay.util.ui.ViewUtils;

public class GiftcardSaleFragment extends BaseFragment implements View.OnClickListener{
	
	/**
	 * onCreateView sets this by casting getActivity(), so the fragment works only inside
	 * GiftcardActivity, and submitSale relies on that.
	 */
	private GiftcardActivity activity;
	
	private EditText nameInput;
	private EditText phoneInput;
	private EditText addressInput;
	private EditText noteInput;

	/**
	 * Name and phone are prefilled from AccountSession, while address and note start empty.
	 */
	private void bindViews(View container) {
		
		container.findViewById(R.id.title_btn_left).setOnClickListener(this);
		container.findViewById(R.id.title_btn_right).setOnClickListener(this);
		container.findViewById(R.id.submit_btn).setOnClickListener(this);
		
		nameInput = (EditText) container.findViewById(R.id.name);
		phoneInput = (EditText) container.findViewById(R.id.phone);
		addressInput = (EditText) container.findViewById(R.id.address);
		noteInput = (EditText) container.findViewById(R.id.note);
		
		nameInput.setText(AccountSession.getInstance().getUserName());
		phoneInput.setText(AccountSession.getInstance().getLoginId());
		
	}
	
	private boolean validateInput() {
		// The && chain stops at the first empty field, so later fields are not checked. The note
		// is not required.
		if (InputValidator.checkNotEmpty(nameInput, "姓名")
				&& InputValidator.checkNotEmpty(phoneInput, "手机")
				&& InputValidator.checkNotEmpty(addressInput, "地址")) {
			return true;
		}

		return false;
	}

	private void submitSale() {

		// The listener on the shared loader is replaced before each send, so this reply reaches
		// GiftcardSaleCallback and not an earlier listener.
		activity.getGiftcardLoader().setListener(new GiftcardSaleCallback(this));
		activity.getGiftcardLoader().submitSellCardInfo(nameInput.getText().toString(),
				phoneInput.getText().toString(),
				addressInput.getText().toString(),
				noteInput.getText().toString());
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_salecard, container, false);
		interceptClicks(view);
		
		bindViews(view);
		
		activity = (GiftcardActivity) getActivity();

		return view;
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The left title button shows a new GiftcardListFragment instead of going back.
		case R.id.title_btn_left:
			((BaseActivity) getActivity())
			.showFragment(new GiftcardListFragment(), true);
			break;
		case R.id.submit_btn:
			if(LoginGuard.isLoggedIn(getActivity())){
				if(validateInput()){
					// The button is disabled only after login and validation both pass, so a
					// rejected tap leaves it enabled.
					ViewUtils.disableClickTemporarily(getView(), R.id.submit_btn);
					submitSale();
				}
			}
			break;
		}

	}
	
	@Override
	public void onResume() {
		// The title bar is hidden before super.onResume() runs.
		hideTitleBar();
		super.onResume();
	}
	
}
