/*
 * Settings tab that sends taps on its rows to other screens and dialogs, through one click handler
 * that switches on the view id. The login button also serves as the logout button.
 * refreshLoginButton sets its text from the login state on each resume and after logout, and
 * onClick chooses what to do from that text. Logout asks for confirmation through ExitDialog with
 * a LogoutClickListener, which uses userSession and calls back refreshLoginButton. The password,
 * address and recommendation screens are guarded by LoginGuard; the other rows open without it.
 */
package com.nb.mobile.nbpay.ui.settings;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.nb.mobile.nbpay.R;
import com.nb.mobile.nbpay.account.loginregister.IndexActivity;
import com.nb.mobile.nbpay.account.service.AccountService;
import com.nb.mobile.nbpay.ui.base.BaseFragment;
import com.nb.mobile.nbpay.ui.dialog.ExitDialog;
import com.nb.mobile.nbpay.ui.dialog.HotLineDialogFragment;
import com.nb.mobile.nbpay.ui.settings.about.AboutusActivity;
import com.nb.mobile.nbpay.ui.settings.about.BusinessCooperationActivity;
import com.nb.mobile.nbpay.ui.settings.about.HelpCenterActivity;
import com.nb.mobile.nbpay.ui.settings.about.PayOfflineActivity;
import com.nb.mobile.nbpay.ui.settings.about.UserFeedbackActivity;
import com.nb.mobile.nbpay.ui.settings.addressmanager.AddressManagerActivity;
import com.nb.mobile.nbpay.ui.settings.pwdmanager.PwdManagerActivity;
import com.nb.mobile.nbpay.util.DeviceInfo;
import com.nb.mobile.nbpay.util.LoginGuard;
import com.nb.mobile.nbpay.util.ResourceUtil;
import com.nb.mobile.nbpay.util.ToastUtil;
import com.nb.mobile.nbpay.account.session.AccountManager;

public class SettingsFragment extends BaseFragment implements View.OnClickListener {

    private Button loginButton;
    AccountService userSession;

    /**
     * The null check covers calls made before the views are bound. onClick chooses between logout
     * and login by comparing this text, so changing the text changes that choice.
     */
    final void refreshLoginButton() {
        if (loginButton != null) {
            if (AccountManager.isLoggedIn()) {
                loginButton.setText("安全退出");
            } else {
                loginButton.setText("登录");
            }
        }
    }

    /**
     * Registers this fragment as the click listener of every row. It also creates userSession,
     * which LogoutClickListener reads later, so bindViews must run before a logout is confirmed.
     */
    private void bindViews(View root) {
        loginButton = (Button) root.findViewById(R.id.loginBtn);
        loginButton.setOnClickListener(this);

        root.findViewById(R.id.pwdManager).setOnClickListener(this);
        root.findViewById(R.id.wantRecom).setOnClickListener(this);
        root.findViewById(R.id.addressManager).setOnClickListener(this);
        root.findViewById(R.id.userFeedback).setOnClickListener(this);
        root.findViewById(R.id.serverNo).setOnClickListener(this);
        root.findViewById(R.id.helpCenter).setOnClickListener(this);
        root.findViewById(R.id.payOffline).setOnClickListener(this);
        root.findViewById(R.id.businessCooperation).setOnClickListener(this);
        root.findViewById(R.id.about).setOnClickListener(this);


        userSession = new AccountService();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        setTitleRes(R.string.settingsTitle);

        hideBackButton();

        View root = inflater.inflate(R.layout.fragment_settings, container, false);
        bindViews(root);

        return root;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            default:
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.loginBtn: {
                // The button text decides the path. The logout text leads to the confirm dialog,
                // and anything else starts IndexActivity with request code 0. That activity is
                // started from the host activity, so its result is delivered to the activity.
                if (loginButton.getText().equals(getString(R.string.settings_safe_logout))) {

                    // Logout is refused while offline, with a toast. The break leaves the switch
                    // without showing the dialog.
                    if (!DeviceInfo.isNetworkConnected(getActivity())) {
                        ToastUtil.showResource(R.string.networkerror);
                        break;
                    }

                    View.OnClickListener listener = new LogoutClickListener(SettingsFragment.this);
                    ExitDialog.show(getFragmentManager(), listener);
                } else {
                    getActivity().startActivityForResult(
                            new Intent(getActivity(), IndexActivity.class), 0);
                }
                break;
            }
            case R.id.pwdManager: {
                // When the guard reports no login, the handler returns without opening the screen.
                // Here return and break both simply end the handler.
                if (!LoginGuard.isLoggedIn(getActivity())) {
                    return;
                }

                startActivity(new Intent(getActivity(), PwdManagerActivity.class));
                break;
            }
            case R.id.addressManager: {
                if (!LoginGuard.isLoggedIn(getActivity())) {
                    return;
                }

                startActivity(new Intent(getActivity(), AddressManagerActivity.class));
                break;
            }

            case R.id.wantRecom: {
                if (!LoginGuard.isLoggedIn(getActivity())) {
                    return;
                }

                startActivity(new Intent(getActivity(), WantRecomActivity.class));
                break;
            }

            case R.id.userFeedback: {
                startActivity(new Intent(getActivity(), UserFeedbackActivity.class));
                break;
            }
            case R.id.serverNo: {
                // The dialog's text and button captions are passed in a Bundle under the keys
                // content, leftBtnTxt and rightBtnTxt. The right button's listener is set after
                // show.
                Bundle contentBundle = new Bundle();
                contentBundle.putString("content", ResourceUtil.getString(R.string.settingsrexianNumber));
                contentBundle.putString("leftBtnTxt", ResourceUtil.getString(R.string.dialog_cancel));
                contentBundle.putString("rightBtnTxt", ResourceUtil.getString(R.string.dialog_call));
                HotLineDialogFragment.show(getFragmentManager(), contentBundle);
                HotLineDialogFragment.setRightListener(new HotLineClickListener(SettingsFragment.this));
                break;
            }
            case R.id.helpCenter: {
                startActivity(new Intent(getActivity(), HelpCenterActivity.class));
                break;
            }
            case R.id.payOffline: {
                startActivity(new Intent(getActivity(), PayOfflineActivity.class));
                break;
            }
            case R.id.businessCooperation: {
                startActivity(new Intent(getActivity(), BusinessCooperationActivity.class));
                break;
            }
            case R.id.about: {
                startActivity(new Intent(getActivity(), AboutusActivity.class));
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        // Refreshing on every resume picks up login state changes made while other screens were in
        // front.
        refreshLoginButton();
        super.onResume();
    }

}
