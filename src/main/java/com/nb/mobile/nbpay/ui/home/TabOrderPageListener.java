/*
 * Handles selection changes on the order screen by retitling it and replacing the shown order
 * fragment under a fixed tag. Index 0 uses the gift-card order fragments and index 1 the invoice
 * ones. Any other index only updates selectedIndex.
 */
package com.nb.mobile.nbpay.ui.home;

import android.os.Build;

import com.nb.mobile.nbpay.order.GiftcardOrderFragment;
import com.nb.mobile.nbpay.order.GiftcardOrderTabsFragment;
import com.nb.mobile.nbpay.order.InvoiceOrderFragment;
import com.nb.mobile.nbpay.order.InvoiceOrderTabsFragment;
import com.nb.mobile.nbpay.view.overlay.OnSelectionChangedListener;

/**
 * Listener that switches the container fragment when the selected item changes.
 */
class TabOrderPageListener implements OnSelectionChangedListener {

    final TabOrderActivity activity;

    TabOrderPageListener(TabOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelectionChanged(int index) {
        // Selecting the index that is already current returns early, so the fragment is not
        // rebuilt.
        if (activity.selectedIndex == index) {
            return;
        }

        activity.selectedIndex = index;

        if (index == 0) {
            activity.titleText.setText("买卡订单");

            // Any fragment under this tag is removed before a new one is shown under the same tag,
            // so the tag always refers to a single fragment.
            activity.removeFragmentByTag("GiftcardContainerFragment");

            // From API 14 onward, the Tabs fragment variant is used. Older devices get the plain
            // order fragment.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                activity.showOrderFragment(new GiftcardOrderTabsFragment(), "GiftcardContainerFragment");
            } else {
                activity.showOrderFragment(new GiftcardOrderFragment(), "GiftcardContainerFragment");
            }

        } else if (index == 1) {
            activity.titleText.setText("开票订单");

            activity.removeFragmentByTag("InvoiceContainerFragment");

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                activity.showOrderFragment(new InvoiceOrderTabsFragment(), "InvoiceContainerFragment");
            } else {
                activity.showOrderFragment(new InvoiceOrderFragment(), "InvoiceContainerFragment");
            }

        }
    }
}
