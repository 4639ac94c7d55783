/*
 * Handles a tap on a payment channel row. It records that row's channel code on the fragment,
 * marks only that row as checked in the adapter's shared checked-state collection, rewrites the
 * payment summary and refreshes the list so the check marks redraw.
 */
package com.nb.mobile.nbpay.pay;

import android.view.View;
import android.widget.AdapterView;

import com.nb.mobile.nbpay.R;
import com.nb.mobile.nbpay.business.adapter.GroupPayChannelAdapter;
import com.nb.mobile.nbpay.config2.PayLabels;
import com.nb.mobile.nbpay.util.ResourceUtil;
import com.nb.mobile.nbpay.util.StringUtil;

class ChannelItemClickListener implements AdapterView.OnItemClickListener {
    final PayFragment fragment;

    ChannelItemClickListener(PayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        fragment.payChannel = fragment.channelAdapter.getChannel(position).get("payChannel").toString();
        // Only indexes below the current size are written, so a position past it gets no entry.
        for (int i = 0; i < GroupPayChannelAdapter.getCheckedStates().size(); i++) {
            if (i == position) {
                GroupPayChannelAdapter.getCheckedStates().put(i, true);
            } else {
                GroupPayChannelAdapter.getCheckedStates().put(i, false);
            }
        }
        // The amounts come from PayFragment.initViews and do not change with the channel; only the
        // label is looked up for the new code.
        fragment.payDescText.setText(ResourceUtil.getFormattedString(R.string.paydesc_tip,
                StringUtil.formatMoney(fragment.userBalanceFen),
                PayLabels.CHANNEL_LABELS.get(fragment.payChannel),
                StringUtil.formatMoney(fragment.payAmountFen),
                StringUtil.formatMoney(fragment.needPayFen)));
        fragment.channelAdapter.notifyDataSetChanged();
    }
}
