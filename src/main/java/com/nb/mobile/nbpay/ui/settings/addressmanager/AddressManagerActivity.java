/*
 * Hosts the address list screen by showing an AddressManagerFragment under its TAG, with the
 * intent extras passed on as the fragment's arguments. Key presses go through the progress dialog
 * manager before the activity acts on them.
 */
package com.nb.mobile.nbpay.ui.settings.addressmanager;

import android.os.Bundle;
import android.view.KeyEvent;

import com.nb.mobile.nbpay.ui.base.BaseActivity;
import com.nb.mobile.nbpay.view.overlay.ProgressDialogManager;

public class AddressManagerActivity extends BaseActivity {

    private AddressManagerFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        fragment = new AddressManagerFragment();
        Bundle args = getIntent().getExtras();
        fragment.setArguments(args);
        showFragment(fragment, fragment.TAG);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only when the dialog manager's onKeyDown returns true does the activity act: Back
        // finishes it, and other keys get the default handling; otherwise the key is reported as
        // not handled.
        if (ProgressDialogManager.getInstance().onKeyDown(keyCode, event)) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                finish();
                return true;
            }
            return super.onKeyDown(keyCode, event);
        }

        return false;
    }
}
