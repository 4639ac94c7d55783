/*
 * Reacts to each trade-order query response from TradeOrderPoller. Status "04" counts as paid: the
 * dialogs close, the deadline is pushed out, the balance is refreshed and the poller's observers
 * are notified. Status "00" triggers another query while the deadline is ahead. Any other status,
 * an error response or a null response closes both dialogs, with a toast except for null.
 */
package com.nb.mobile.nbpay.pay;

import com.android.volley.Response;
import com.nb.mobile.nbpay.api.ApiResponse;
import com.nb.mobile.nbpay.fortune.data.BalanceManager;
import com.nb.mobile.nbpay.ui.dialog.ProgressDialogFragment;
import com.nb.mobile.nbpay.util.JsonUtil;
import com.nb.mobile.nbpay.util.ToastUtil;
import com.nb.mobile.nbpay.view.overlay.ProgressDialogManager;

import org.json.JSONObject;

class TradeOrderListener implements Response.Listener {
    final TradeOrderPoller poller;

    TradeOrderListener(TradeOrderPoller poller) {
        this.poller = poller;
    }

    public void onResponse(ApiResponse response) {
        if (response == null) {
            ProgressDialogFragment.dismissCurrent();
            ProgressDialogManager.getInstance().dismiss();
            return;
        }
        if (response.isSuccess()) {
            JSONObject result = response.getJson();
            JSONObject tradeOrder = JsonUtil.optJSONObject(result, "tradeOrder");
            String status = JsonUtil.optString(tradeOrder, "status");

            if ("04".equals(status)) {
                ProgressDialogFragment.dismissCurrent();
                ProgressDialogManager.getInstance().dismiss();
                poller.extendDeadline();

                ToastUtil.showText("支付成功");

                //查询成功后，更新缓存中的余额
                BalanceManager.getInstance().requestBalance();

                // Observers are notified only on this paid branch, so PayFinishCallback never sees
                // an unpaid or failed order.
                poller.notifyObservers(response);
            } else if (!"00".equals(status)) {
                ProgressDialogFragment.dismissCurrent();
                ProgressDialogManager.getInstance().dismiss();
                ToastUtil.showText("支付异常");
            } else if ("00".equals(status)) {//当成未支付，继续查询
                if (poller.deadline > System.currentTimeMillis()) {
                    // The next query is sent as soon as this response arrives, with no delay, and
                    // passes update=false so the deadline set by startQuery is kept; re-querying
                    // ends about three minutes after it.
                    poller.queryOrder(poller.tradeOrderId, false);
                    ToastUtil.showText("等待支付");
                } else {
                    // After the deadline, the dialogs are closed without any message.
                    ProgressDialogFragment.dismissCurrent();
                    ProgressDialogManager.getInstance().dismiss();
                }
            }
        } else {
            ProgressDialogFragment.dismissCurrent();
            ProgressDialogManager.getInstance().dismiss();
            ToastUtil.showText(response.getErrorMsg());
        }
    }

    @Override
    public void onResponse(Object o) {
        onResponse((ApiResponse) o);
    }
}
