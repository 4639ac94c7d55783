/*
 * Shows the form for setting a first payment password, with new and confirmation inputs, a
 * show-password checkbox and a next button. onCreateView inflates the layout, sets the title and
 * binds the views to listeners that read these package-private fields. It then creates the
 * AccountService whose replies go to SetPayPwdResponseCallback.
 */
package com.nb.mobile.nbpay.ui.settings.pwdmanager;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.nb.mobile.nbpay.R;
import com.nb.mobile.nbpay.account.service.AccountService;
import com.nb.mobile.nbpay.ui.base.BaseFragment;

public class SetPayPwdFragment extends BaseFragment implements View.OnClickListener {

    EditText newPwdInput;
    EditText confirmPwdInput;
    CheckBox showPwdCheckBox;
    private Button nextButton;
    /**
     * Built in onCreateView; SetPayPwdSubmitListener uses it to send the new password once the
     * inputs pass validation.
     */
    AccountService payPwdService;

    private void initPayPwdService() {
        payPwdService = new AccountService();
        payPwdService.setCallback(new SetPayPwdResponseCallback(this));
    }

    private void bindViews(View rootView) {
        newPwdInput = (EditText) rootView.findViewById(R.id.set_pay_password);
        confirmPwdInput = (EditText) rootView.findViewById(R.id.confirm_set_pay_password);
        showPwdCheckBox = (CheckBox) rootView.findViewById(R.id.show_password);
        showPwdCheckBox.setOnCheckedChangeListener(new SetPayPwdVisibilityListener(this));
        nextButton = (Button) rootView.findViewById(R.id.step_next);
        nextButton.setOnClickListener(new SetPayPwdSubmitListener(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_setpaypwd, container, false);
        interceptClicks(rootView);
        setTitle("设置支付密码");
        bindViews(rootView);
        initPayPwdService();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Puts back the title that PwdManagerFragment sets, which is the screen this fragment is
        // opened from.
        super.onDestroyView();
        // restore the password manager title
        setTitle("密码管理");
    }

    /**
     * Left empty; the next button reports to the SetPayPwdSubmitListener attached in bindViews.
     */
    @Override
    public void onClick(View v) {
    }
}
