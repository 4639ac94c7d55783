/*
 * Host activity for the bank card pages. It creates BankCardListFragment, hands it the launching
 * intent's extras as arguments and shows it under its TAG. The add and delete pages use that tag
 * to find it again.
 */
package com.nb.mobile.nbpay.fortune.mybankcard;

import android.os.Bundle;
import android.view.KeyEvent;

import com.nb.mobile.nbpay.ui.base.BaseActivity;
import com.nb.mobile.nbpay.view.overlay.ProgressDialogManager;

public class MyBankCardActivity extends BaseActivity
{
    private BankCardListFragment bankCardListFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        bankCardListFragment = new BankCardListFragment();
        Bundle bundle = this.getIntent().getExtras();
        bankCardListFragment.setArguments(bundle);

        showFragment(bankCardListFragment, BankCardListFragment.TAG);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // The progress overlay sees the key first; when it returns false, the key is consumed here
        // and nothing else runs.
        if (ProgressDialogManager.getInstance().onKeyDown(keyCode, event) == false) return false;
        // Back finishes the whole activity rather than stepping back through the shown fragments.
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
