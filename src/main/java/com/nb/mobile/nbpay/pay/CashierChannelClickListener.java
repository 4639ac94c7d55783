/*
 * Item-click handler of CashierFragment's channel list. It reads the channel code from the adapter
 * row before popping, because the fragment leaves with the pop.
 */
package com.nb.mobile.nbpay.pay;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.AdapterView;

import com.nb.mobile.nbpay.R;
import com.nb.mobile.nbpay.ui.base.OrderPayFragment;

/**
 * Pops the cashier list off the back stack and shows the tapped channel on the page below it.
 */
class CashierChannelClickListener implements AdapterView.OnItemClickListener {
    final CashierFragment fragment;

    CashierChannelClickListener(CashierFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String channel = fragment.adapter.getChannel(position).get("payChannel").toString();
        FragmentManager fm = fragment.getFragmentManager();
        // Popped immediately, not queued, so findFragmentById on the next line already sees the
        // page that opened the cashier.
        fm.popBackStackImmediate();
        Fragment opener = fm.findFragmentById(R.id.layout_frament);
        if (opener instanceof OrderPayFragment) {
            ((OrderPayFragment) opener).showChannel(channel);
        }
    }
}
