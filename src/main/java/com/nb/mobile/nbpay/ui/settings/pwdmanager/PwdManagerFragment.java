/*
 * Shows the password-management menu and sends each entry to its own screen: gesture settings, the
 * payment password, the login password, or a warning dialog for recovering the payment password.
 * AccountSession.hasPayPass sets the payment entry's label when the view is built. At click time
 * it also decides whether ModifyPayPwdFragment or SetPayPwdFragment opens. Sub-screens are shown
 * through the hosting BaseActivity, so this fragment must be attached to one.
 */
package com.nb.mobile.nbpay.ui.settings.pwdmanager;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nb.mobile.nbpay.R;
import com.nb.mobile.nbpay.account.session.AccountSession;
import com.nb.mobile.nbpay.ui.base.BaseActivity;
import com.nb.mobile.nbpay.ui.base.BaseFragment;
import com.nb.mobile.nbpay.ui.dialog.WarnDialogFragment;

public class PwdManagerFragment extends BaseFragment implements View.OnClickListener {

    private void bindClickListeners(View rootView) {
        rootView.findViewById(R.id.gesturePwdManager).setOnClickListener(this);
        rootView.findViewById(R.id.modifyPayPwd).setOnClickListener(this);
        rootView.findViewById(R.id.modifyLoginPwd).setOnClickListener(this);
        rootView.findViewById(R.id.findPayPwd).setOnClickListener(this);

        // The label is chosen once here, while onClick checks hasPayPass again on every tap.
        if (AccountSession.getInstance().hasPayPass()) {
            ((TextView)rootView.findViewById(R.id.modifyPayPwd)).setText("修改支付密码");
        } else {
            ((TextView)rootView.findViewById(R.id.modifyPayPwd)).setText("设置支付密码");
        }
    }

    /**
     * Left empty, so results delivered to this fragment are dropped.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // This is the title that ModifyPayPwdFragment and SetPayPwdFragment put back in
        // onDestroyView.
        setTitle("密码管理");
        View rootView = inflater.inflate(R.layout.fragment_pwdmanager, container, false);
        bindClickListeners(rootView);
        return rootView;
    }

    @Override
    public void onClick(View v) {
        // Each screen entry opens through BaseActivity.showFragment with true as its second
        // argument; the cast needs the host activity to be a BaseActivity.
        switch (v.getId()) {
            case R.id.gesturePwdManager:
                GestureSettingsFragment fragment = new GestureSettingsFragment();
                ((BaseActivity) getActivity()).showFragment(fragment, true);
                break;
            case R.id.modifyPayPwd:
                if (AccountSession.getInstance().hasPayPass()) {
                    ModifyPayPwdFragment modifyPayPwdFragment = new ModifyPayPwdFragment();
                    ((BaseActivity) getActivity()).showFragment(modifyPayPwdFragment, true);
                } else {
                    SetPayPwdFragment setPayPwdFragment = new SetPayPwdFragment();
                    ((BaseActivity) getActivity()).showFragment(setPayPwdFragment, true);
                }
                break;
            case R.id.modifyLoginPwd:
                ModifyLoginPwdFragment modifyLoginPwdFragment = new ModifyLoginPwdFragment();
                ((BaseActivity) getActivity()).showFragment(modifyLoginPwdFragment, true);
                break;
            case R.id.findPayPwd:
                // This entry opens no screen; it only shows a warning dialog through the fragment
                // manager.
                WarnDialogFragment.showWarn(getFragmentManager(), "为了您的财产安全，找回支付密码请咨询客服热线4000-000-000。");
                break;
            default:
                break;
        }
    }
}
