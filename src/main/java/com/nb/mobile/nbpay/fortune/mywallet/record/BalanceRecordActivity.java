package com.nb.mobile.nbpay.fortune.mywallet.record;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.nb.mobile.nbpay.R;
import com.nb.mobile.nbpay.ui.base.BaseActivity;
import com.nb.mobile.nbpay.ui.category.popup.BalanceCategoryPopup;
import com.nb.mobile.nbpay.view.overlay.OnSelectionChangedListener;
import com.nb.mobile.nbpay.view.overlay.ProgressDialogManager;

/**
 * Hosts the balance record list under a title bar; tapping the title opens the shared category
 * popup, which switches between tabs 0, 1 and 2.
 */
public class BalanceRecordActivity extends BaseActivity implements View.OnClickListener {
    TextView titleText;
    OnSelectionChangedListener tabListener;
    int currentTab = 0;
    private BalanceRecordFragment fragment;
    private FragmentManager fragmentManager;

    /**
     * Puts the given fragment into fragment_order_layout under an empty tag. fragmentManager must
     * already be set, so call this only after onCreate has assigned it.
     */
    public void replaceFragment(Fragment fragment) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.fragment_order_layout, fragment, "");
        transaction.commit();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.order_title_layout:
                BalanceCategoryPopup.getInstance().show(this);
                // The listener is created and registered only on the first click and reused
                // afterwards, so currentTab is kept across repeated openings of the popup.
                if (tabListener == null) {
                    tabListener = new TabSwitchListener(BalanceRecordActivity.this);
                    BalanceCategoryPopup.getInstance().setCallback(tabListener);
                }
                break;
            default:
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_record);
        // This has to be assigned before replaceFragment below, which dereferences it.
        fragmentManager = getSupportFragmentManager();
        findViewById(R.id.order_title_layout).setOnClickListener(this);
        titleText = (TextView) findViewById(R.id.order_title_txt);
        // The popup keeps its choice across screens and the list follows it, so the tab and title
        // start from it (the titles TabSwitchListener sets).
        currentTab = BalanceCategoryPopup.getInstance().getSelectedType();
        titleText.setText(currentTab == 1 ? "收入" : currentTab == 2 ? "支出" : "收支明细");
        fragment = new BalanceRecordFragment();
        replaceFragment(fragment);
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
