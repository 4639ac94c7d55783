/*
 * Forwards a click on the no-network view to the fragment's reload, which shows the loading
 * dialog.
 */
package com.nb.mobile.nbpay.ui.base;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
    final RefreshListFragment fragment;

    RetryClickListener(RefreshListFragment refreshListFragment) {
        this.fragment = refreshListFragment;
    }

    @Override
    public void onClick(View v) {
        fragment.reload();
    }
}
