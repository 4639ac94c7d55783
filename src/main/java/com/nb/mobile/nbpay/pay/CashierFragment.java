/*
 * Turns the cashier JSON in the arguments into the rows of a channel list. The payChannelList
 * array fills PayChannelAdapter, and userNbAmount goes to the adapter's amount field. The adapter
 * is package-visible so that CashierChannelClickListener can read the tapped row's channel from
 * it.
 */
package com.nb.mobile.nbpay.pay;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.nb.mobile.nbpay.R;
import com.nb.mobile.nbpay.business.adapter.PayChannelAdapter;
import com.nb.mobile.nbpay.ui.base.BaseFragment;
import com.nb.mobile.nbpay.util.JsonUtil;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Lists the pay channels of the cashier reply given as "showPayCashierJson". A tapped channel goes
 * back to the cashier page that opened this one (see CashierChannelClickListener).
 */
public class CashierFragment extends BaseFragment {

    PayChannelAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_cashier, container, false);
        interceptClicks(view);
        setTitle("请选择支付方式");

        ListView channelList = (ListView) view.findViewById(R.id.list_paychannel);
        TextView noChannelText = (TextView) view.findViewById(R.id.card_no_data);
        adapter = new PayChannelAdapter(getActivity());

        Bundle args = getArguments();
        JSONObject cashier = JsonUtil.toJsonObject(args != null ? args.getString("showPayCashierJson", "") : "");
        JSONArray channels = JsonUtil.optJSONArray(cashier, "payChannelList");
        // A missing or empty channel list shows the no-data text and leaves the adapter empty with
        // its amount unset. The adapter and click listener are still attached below, so the list
        // simply shows no rows.
        if (channels == null || channels.length() == 0) {
            noChannelText.setVisibility(View.VISIBLE);
        } else {
            adapter.amount = JsonUtil.optString(cashier, "userNbAmount");
            adapter.addItems(JsonUtil.toList(channels));
        }
        channelList.setAdapter(adapter);
        channelList.setOnItemClickListener(new CashierChannelClickListener(this));
        return view;
    }
}
