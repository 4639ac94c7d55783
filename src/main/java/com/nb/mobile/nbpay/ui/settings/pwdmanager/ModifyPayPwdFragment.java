/*
 * Shows the form for changing an existing payment password, with old, new and confirmation inputs,
 * a show-password checkbox and a next button. onCreateView inflates the layout and sets the title.
 * It then binds the views to listeners that read these package-private fields directly, and
 * creates the AccountService whose replies go to ModifyPayPwdResponseCallback. Destroying the view
 * puts back the password-manager title.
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

public class ModifyPayPwdFragment extends BaseFragment implements View.OnClickListener {

    EditText oldPwdInput;
    EditText newPwdInput;
    EditText confirmPwdInput;
    CheckBox showPwdCheckBox;
    private Button nextButton;
    /**
     * Created in onCreateView after the views are bound; ModifyPayPwdSubmitListener uses it to
     * send the change request.
     */
    AccountService payPwdService;

    private void initPwdService() {
        payPwdService = new AccountService();
        payPwdService.setCallback(new ModifyPayPwdResponseCallback(this));
    }

    private void bindViews(View rootView) {
        oldPwdInput = (EditText) rootView.findViewById(R.id.old_password);
        newPwdInput = (EditText) rootView.findViewById(R.id.set_pay_password);
        confirmPwdInput = (EditText) rootView.findViewById(R.id.confirm_set_pay_password);
        showPwdCheckBox = (CheckBox) rootView.findViewById(R.id.show_password);
        showPwdCheckBox.setOnCheckedChangeListener(new ModifyPayPwdVisibilityListener(this));
        nextButton = (Button) rootView.findViewById(R.id.step_next);
        nextButton.setOnClickListener(new ModifyPayPwdSubmitListener(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_inputoldpaypwd, container, false);
        interceptClicks(rootView);
        setTitle("修改支付密码");
        bindViews(rootView);
        // The service is created after bindViews, but a click can only arrive once the view is
        // returned and shown, by which point both are set.
        initPwdService();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Puts back the same title that PwdManagerFragment sets when it builds its view.
        super.onDestroyView();
        // restore the password manager title
        setTitle("密码管理");
    }

    /**
     * Left empty; the next button's clicks go to the ModifyPayPwdSubmitListener attached in
     * bindViews.
     */
    @Override
    public void onClick(View v) {
    }
}
