/*
 * Reacts to a choice in the category popup by setting the activity's title and putting in a fresh
 * BalanceRecordFragment, which reads the category from the popup when it loads. Choosing the tab
 * already shown does nothing. Values other than 0, 1 and 2 only update currentTab.
 */
package com.nb.mobile.nbpay.fortune.mywallet.record;

import android.os.Bundle;

import com.nb.mobile.nbpay.view.overlay.OnSelectionChangedListener;

class TabSwitchListener implements OnSelectionChangedListener {
    final BalanceRecordActivity activity;

    TabSwitchListener(final BalanceRecordActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onSelectionChanged(int tab) {
        if (activity.currentTab == tab) {
            return;
        }
        activity.currentTab = tab;
        Bundle bundle = new Bundle();
        if (tab == 0) {
            activity.titleText.setText("收支明细");
            activity.replaceFragment(new BalanceRecordFragment());
        } else if (tab == 1) {
            activity.titleText.setText("收入");
            activity.replaceFragment(new BalanceRecordFragment());
        } else if (tab == 2) {
            activity.titleText.setText("支出");
            activity.replaceFragment(new BalanceRecordFragment());
        }
    }

}
