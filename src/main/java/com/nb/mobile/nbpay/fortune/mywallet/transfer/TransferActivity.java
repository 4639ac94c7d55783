package com.nb.mobile.nbpay.fortune.mywallet.transfer;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.nb.mobile.nbpay.ui.base.BaseActivity;
import com.nb.mobile.nbpay.view.overlay.ProgressDialogManager;

public class TransferActivity extends BaseActivity {
    private TransferFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // With a "task" bundle the to-account form opens directly and is handed that bundle
        // through setArguments(). Otherwise the transfer list is shown under the tag "TransferFragment",
        // which TransferHistoryFragment looks up to restore the title.
        Bundle task = getIntent().getBundleExtra("task");
        if (task != null) {
            TransferToAccountFragment fragment = new TransferToAccountFragment();
            fragment.setArguments(task);
            addFragment(fragment, false);
        } else {
            fragment = new TransferFragment();
            showFragment(fragment, "TransferFragment");
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The progress dialog gets the key first and may swallow it
        if (ProgressDialogManager.getInstance().onKeyDown(keyCode, event)) {
            return super.onKeyDown(keyCode, event);
        }
        return false;
    }

}
