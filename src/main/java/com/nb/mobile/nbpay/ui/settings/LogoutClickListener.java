/*
 * Confirm handler of the logout dialog. It ends the session, resets the account state and clears
 * the stored account, then refreshes the settings login button and closes the dialog. The refresh
 * comes after the reset, so it reads the logged-out state.
 */
package com.nb.mobile.nbpay.ui.settings;

import android.view.View;

import com.nb.mobile.nbpay.NbApp;
import com.nb.mobile.nbpay.config.AccountStore;
import com.nb.mobile.nbpay.ui.dialog.ExitDialog;
import com.nb.mobile.nbpay.account.session.AccountManager;

class LogoutClickListener implements View.OnClickListener {

    final SettingsFragment fragment;

    LogoutClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.userSession.logout();
        AccountManager.reset();
        new AccountStore(NbApp.getInstance()).clear();
        fragment.refreshLoginButton();
        ExitDialog.dismissCurrent();
    }

}
