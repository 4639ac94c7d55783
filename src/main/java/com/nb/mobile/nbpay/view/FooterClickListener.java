/*
 * Footer click handler that starts a load-more. It acts only when auto-loading is off, pulling is
 * enabled, bit 2 of the state flags is clear, and the list holds rows besides headers and footers.
 */
package com.nb.mobile.nbpay.view;

import android.view.View;

class FooterClickListener implements View.OnClickListener {
    final PullDownView owner;
    FooterClickListener(PullDownView o){owner =o;}

    @Override
    public void onClick(View v) {
        if (!owner.autoLoadMore && owner.pullEnabled && (owner.stateFlags & 2) != 2) {
            if(owner.listView.getCount()-owner.listView.getHeaderViewsCount()-owner.listView.getFooterViewsCount()>0) {
                // Bit 2 is set before the callback, so repeat clicks are ignored while it stays
                // set.
                owner.stateFlags |= 2;
                owner.prepareLoadMore();
                owner.pullDownListener.onLoadMore();
            }
        }
    }
}
