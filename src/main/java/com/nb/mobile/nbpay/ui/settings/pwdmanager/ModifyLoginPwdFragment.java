/*
 * Change-login-password page with old, new and confirm fields, a show-password check box and a
 * next button. It wires these to LoginPwdVisibilityListener, LoginPwdSubmitListener and an
 * AccountService whose replies go to LoginPwdResponseCallback. Each helper receives this fragment
 * and reaches its package-private fields directly. saveNewPassword writes newPassword into both
 * local copies.
 */
package com.nb.mobile.nbpay.ui.settings.pwdmanager;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.nb.mobile.nbpay.NbApp;
import com.nb.mobile.nbpay.R;
import com.nb.mobile.nbpay.account.service.AccountService;
import com.nb.mobile.nbpay.account.session.AccountSession;
import com.nb.mobile.nbpay.config.AccountStore;
import com.nb.mobile.nbpay.ui.base.BaseFragment;

public class ModifyLoginPwdFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Created again in initModel each time the view is built; its callback holds this fragment.
     */
    AccountService modifyModel;
    EditText oldPwdEdit;
    EditText newPwdEdit;
    EditText confirmPwdEdit;
    CheckBox showPwdCheck;
    private Button nextButton;
    /**
     * Held until saveNewPassword copies it into AccountSession and AccountStore.
     */
    String newPassword;

    private void initModel() {
        modifyModel = new AccountService();
        modifyModel.setCallback(new LoginPwdResponseCallback(this));
    }

    private void bindViews(View rootView) {
        oldPwdEdit = (EditText) rootView.findViewById(R.id.old_password);
        newPwdEdit = (EditText) rootView.findViewById(R.id.set_login_password);
        confirmPwdEdit = (EditText) rootView.findViewById(R.id.confirm_set_login_password);
        showPwdCheck = (CheckBox) rootView.findViewById(R.id.show_password);
        showPwdCheck.setOnCheckedChangeListener(new LoginPwdVisibilityListener(this));
        nextButton = (Button) rootView.findViewById(R.id.step_next);
        nextButton.setOnClickListener(new LoginPwdSubmitListener(this));
    }

    /**
     * The same value goes to AccountSession.setLoginPwd and AccountStore.setLoginPwd, so the two copies must be
     * updated together.
     */
    final void saveNewPassword() {
        AccountSession.getInstance().setLoginPwd(this.newPassword);
        new AccountStore(NbApp.getInstance()).setLoginPwd(this.newPassword);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_modifyloginpassword, container, false);
        interceptClicks(view);
        setTitle("修改登录密码");
        bindViews(view);
        // The service is set up after the views are bound.
        initModel();
        return view;
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Puts back the password-management title that onCreateView replaced.
        setTitle("密码管理");
    }
}
