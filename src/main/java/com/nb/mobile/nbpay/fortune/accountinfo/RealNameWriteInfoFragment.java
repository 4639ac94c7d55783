/*
 * Collects a real name and an ID number, checks them, and submits them through a UserInfoRequest
 * whose callback is a RealNameCallback holding this fragment. A tap on the next button validates
 * the inputs, sends the request and opens a progress dialog. The callback later dismisses that
 * dialog and, on success, calls saveRealNameInfo to copy the inputs into AccountSession.
 */
package com.nb.mobile.nbpay.fortune.accountinfo;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.nb.mobile.nbpay.R;
import com.nb.mobile.nbpay.account.session.AccountSession;
import com.nb.mobile.nbpay.fortune.data.UserInfoRequest;
import com.nb.mobile.nbpay.ui.base.BaseFragment;
import com.nb.mobile.nbpay.util.InputValidator;
import com.nb.mobile.nbpay.util.ToastUtil;
import com.nb.mobile.nbpay.view.overlay.ProgressDialogManager;

/**
 * 保存实名信息
 */
public class RealNameWriteInfoFragment extends BaseFragment implements OnClickListener{
	private Button nextButton;
	private EditText idNoInput;
	private EditText realNameInput;
	private UserInfoRequest realNameModel;
	private RealNameCallback callback;

	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		setTitleRes(R.string.settings_realname_auth);
		
		View contentView = inflater.inflate(
				R.layout.fragment_realname_writeinfo, container, false);
		// Views are bound before initModel so that the button listener and both inputs exist
		// before any request can be sent.
		bindViews(contentView);
		initModel();
		return contentView;
	}
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	private void bindViews(View contentView) {
		nextButton = (Button) contentView.findViewById(R.id.step_next);
		nextButton.setOnClickListener(this);
		idNoInput = (EditText) contentView.findViewById(R.id.id_no);
		realNameInput = (EditText) contentView.findViewById(R.id.real_name);
	}


	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.step_next:
			// The ID field is checked only when the name check passes, because the && stops at the
			// first false result.
			if(InputValidator.checkNotEmpty(realNameInput, "姓名")&&InputValidator.checkNotEmpty(idNoInput, "身份证")){
				String userName = realNameInput.getText().toString();
				String idNo = idNoInput.getText().toString();
				// Only values shorter than 18 characters are rejected here; a value of 18 or more
				// characters goes on to the request unchanged.
				if(idNo.length()<18){
					ToastUtil.showText("身份证格式不正确");
					return;
				}
				realNameModel.submitUserInfo(userName, idNo);
				ProgressDialogManager.getInstance().show(getActivity());
			}
			break;
		}
	}

	
	private void initModel() {
		realNameModel = new UserInfoRequest();
		callback = new RealNameCallback(this);
		realNameModel.setCallback(callback);
	}
	/**
	 * Stores status 2 together with the current text of the two inputs. The text is read when the
	 * response arrives, not when the request was sent.
	 */
	final void saveRealNameInfo() {
		AccountSession.getInstance().setRealAuthStatus(2);
		AccountSession.getInstance().setUserName(realNameInput.getText().toString());
		AccountSession.getInstance().setIdCardNo(idNoInput.getText().toString());
	}
}
