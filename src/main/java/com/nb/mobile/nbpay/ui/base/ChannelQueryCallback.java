package com.nb.mobile.nbpay.ui.base;

import com.nb.mobile.nbpay.api.ApiResponse;
import com.nb.mobile.nbpay.core.net.ResponseObserver;
import com.nb.mobile.nbpay.util.JsonUtil;
import com.nb.mobile.nbpay.util.ToastUtil;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;

/**
 * 支付渠道查询响应处理
 */
class ChannelQueryCallback implements ResponseObserver {
    final OrderPayFragment fragment;

    ChannelQueryCallback(OrderPayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Object response) {
        handleResponse((ApiResponse) response);
    }

    /**
     * 响应订单查询结果并初始化页面选择的支付渠道
     */
    public void handleResponse(ApiResponse response) {
        // Ignored when there is no response or fragment.getActivity() returns null.
        if (response == null || fragment.getActivity() == null) {
            return;
        }

        if (response.isSuccess()) {
            // The full JSON is kept even when the channel list is empty, so the channel picker
            // still receives it.
            fragment.cashierJson = response.getJson().toString();
            JSONArray payChannelList = JsonUtil.optJSONArray
                    (response.getJson(), "payChannelList");
            fragment.userBalance = JsonUtil.optString(response
                    .getJson(), "userNbAmount"); // 可用余额

            // With no channels, the channel views keep their current text.
            if (payChannelList == null || payChannelList.length() == 0) {
                return;
            }

            List payChannels = JsonUtil.toList
                    (payChannelList);
            // Only the first channel in the list becomes the preselected one, unless a channel was
            // already chosen (the re-query after the cashier page pops keeps the user's choice).
            Map payChannel = (Map) payChannels.get(0);
            if (fragment.channelCodeView.getText().length() == 0) {
                fragment.showChannel(payChannel.get("payChannel").toString());
            }
        } else {
            ToastUtil.showText(response.getErrorMsg());
        }
    }
}
