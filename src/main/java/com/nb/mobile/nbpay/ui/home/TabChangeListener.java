package com.nb.mobile.nbpay.ui.home;

import android.widget.TabHost;

/**
 * Notify the activity when the selected tab changes.
 */
class TabChangeListener implements TabHost.OnTabChangeListener {

    final MainBaseActivity activity;

    TabChangeListener(MainBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabChanged(String tabId) {
        // Passes the new tab id through unchanged; styling is left to the activity.
        activity.updateTabStyles(tabId);
    }
}
