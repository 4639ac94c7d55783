/*
 * Process-wide singleton that queries one trade order's status from the trade server and hands
 * each response to TradeOrderListener, which may query again. startQuery stores the order id and
 * sets a deadline three minutes ahead before the first request; queryOrder with update false
 * reuses both. In this code, registered observers are notified from TradeOrderListener's paid
 * branch. The polling flag is only stored and reported by isPolling, and queryOrder does not
 * consult it.
 */
package com.nb.mobile.nbpay.pay;

import android.text.TextUtils;

import com.android.volley.Response;
import com.nb.mobile.nbpay.config.ServerConfig;
import com.nb.mobile.nbpay.core.net.JsonApiRequest;
import com.nb.mobile.nbpay.core.net.NetworkManager;
import com.nb.mobile.nbpay.core.net.ResponseObservable;
import com.nb.mobile.nbpay.core.net.http.UrlParamUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class TradeOrderPoller extends ResponseObservable {
    private static TradeOrderPoller instance;
    private Response.Listener listener = new TradeOrderListener(this);
    String tradeOrderId;
    long deadline;
    private boolean polling;

    private TradeOrderPoller() {
        // observers is inherited from ResponseObservable and is created here.
        observers = new ArrayList<>();
    }

    /**
     * Synchronized lazy creation, so concurrent first calls share one instance.
     */
    public static synchronized TradeOrderPoller getInstance() {
        if (instance == null) instance = new TradeOrderPoller();
        return instance;
    }

    final void queryOrder(String tradeOrderId, boolean update) {
        if (update) {
            this.tradeOrderId = tradeOrderId;
            extendDeadline();
        }

        StringBuilder sb = new StringBuilder(128);
        sb.append(ServerConfig.getInstance().tradeUrl).append("queryOneTradeOrder.do?");

        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("id", tradeOrderId));
        String url = UrlParamUtil.buildEncryptedUrl(sb.toString(), params);

        JsonApiRequest request = new JsonApiRequest(url, this.listener, this);
        NetworkManager.getInstance().addRequest(request, this);
    }

    final void extendDeadline() {
        // 3 * 60 * 1000 = 180000 ms from now.
        deadline = System.currentTimeMillis() + 3 * 60 * 1000;
    }

    public void setTradeOrderId(String tradeOrderId) {
        this.tradeOrderId = tradeOrderId;
    }

    public void startQuery(String tradeOrderId) {
        this.queryOrder(tradeOrderId, true);
    }

    public void startPolling() {
        polling = true;
    }

    public void stopPolling() {
        polling = false;
    }

    public boolean isPolling() {
        return this.polling;
    }

    //有订单号时重新开始查询该订单
    public void resumeQuery() {
        // Restarts with a fresh deadline only when an id is stored; setTradeOrderId by itself
        // sends nothing.
        if (!TextUtils.isEmpty(tradeOrderId)) {
            startQuery(tradeOrderId);
        }
    }
}
