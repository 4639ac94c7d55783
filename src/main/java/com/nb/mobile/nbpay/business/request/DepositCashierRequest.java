/*
 * Builds pay-service URLs from ServerConfig's payUrl, encrypts their query with UrlParamUtil, and
 * queues JSON requests on NetworkManager. Every call shares one DepositCashierListener, which
 * hands replies to the single ResponseObserver set through setCallback. A caller that issues
 * several calls at once gets all replies on the same observer, with nothing in the listener
 * showing which call produced each one. The object itself is the network error listener and,
 * except in submitPay, the queue key.
 */
package com.nb.mobile.nbpay.business.request;

import com.android.volley.Response;
import com.nb.mobile.nbpay.bean.AccountInfo;
import com.nb.mobile.nbpay.config.ServerConfig;
import com.nb.mobile.nbpay.core.net.JsonApiRequest;
import com.nb.mobile.nbpay.core.net.NetErrorListener;
import com.nb.mobile.nbpay.core.net.NetworkManager;
import com.nb.mobile.nbpay.core.net.ResponseObserver;
import com.nb.mobile.nbpay.core.net.http.UrlParamUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class DepositCashierRequest extends NetErrorListener {

    /**
     * This field is package-private so DepositCashierListener can read it on each reply. Set it
     * before making a call, or that call's reply is discarded.
     */
    ResponseObserver callback;
    /**
     * The listener is created along with the object, so every call reuses it and sees whatever
     * callback is current when its reply arrives.
     */
    private Response.Listener listener = new DepositCashierListener(this);

    public DepositCashierRequest() {
        super();
    }

    public void requestDepositCashier() {
        // 128 is only the starting capacity, and the builder grows for longer URLs.
        StringBuilder url = new StringBuilder(128);
        String reqUrl = url.append(ServerConfig.getInstance().payUrl)
                .append("showDepositCashier.do")
                .toString();

        // This endpoint takes no parameters, so the finished URL goes through encryptUrlQuery
        // instead of buildEncryptedUrl.
        reqUrl = UrlParamUtil.encryptUrlQuery(reqUrl);
        JsonApiRequest request = new JsonApiRequest(reqUrl, listener, this);
        NetworkManager.getInstance().addRequest(request, this);

    }

    public void setCallback(ResponseObserver callback) {
        this.callback = callback;
    }

    public void submitPay(final AccountInfo info) {
        // This overload passes an empty tag, so the request is queued under that string rather
        // than under this object.
        submitPay(info, "");
    }

    public void submitPay(final AccountInfo info, String tag) {
        StringBuilder url = new StringBuilder(128);
        url.append(ServerConfig.getInstance().payUrl)
                .append("submitPay.do?");
        List<NameValuePair> params = new ArrayList<>();
        // Each pay key takes the value of the AccountInfo getter on its own line, one to one.
        // Moving or swapping a line changes which value the server receives under that key.
        params.add(new BasicNameValuePair("tradeOrderId", info.getAccountName()));
        params.add(new BasicNameValuePair("payAmount", info.getAccountNo()));
        params.add(new BasicNameValuePair("nbPayAmount", info.getBankName()));
        params.add(new BasicNameValuePair("payChannelAmount", info.getBankCode()));
        params.add(new BasicNameValuePair("payChannel", info.getBranch()));
        params.add(new BasicNameValuePair("password", info.getCardType()));
        params.add(new BasicNameValuePair("messageCode", info.getExpireDate()));
        params.add(new BasicNameValuePair("mobilePhone", info.getStatus()));

        String reqUrl = UrlParamUtil.buildEncryptedUrl(url.toString(), params);
        JsonApiRequest request = new JsonApiRequest(reqUrl, listener, this);
        // Unlike the other calls, this one is queued under the caller's tag, not under this
        // object.
        NetworkManager.getInstance().addRequest(request, tag);

    }

    public void requestPayCashier(final String tradeOrderId) {
        StringBuilder url = new StringBuilder(128);
        url.append(ServerConfig.getInstance().payUrl)
                .append("showPayCashier.do?");
        List<NameValuePair> params = new ArrayList<>();
        // The trade order id is the only parameter, and it is sent exactly as given.
        params.add(new BasicNameValuePair("tradeOrderId", tradeOrderId));

        String reqUrl = UrlParamUtil.buildEncryptedUrl(url.toString(), params);
        JsonApiRequest request = new JsonApiRequest(reqUrl, listener, this);
        NetworkManager.getInstance().addRequest(request, this);
    }

    public void submitDeposit(String payAmount, String payChannel) {
        StringBuilder url = new StringBuilder(128);
        url.append(ServerConfig.getInstance().payUrl)
                .append("submitDeposit.do?");
        List<NameValuePair> params = new ArrayList<>();
        // Amount and channel are sent exactly as given, with no format or range check here.
        params.add(new BasicNameValuePair("payAmount", payAmount));
        params.add(new BasicNameValuePair("payChannel", payChannel));

        String reqUrl = UrlParamUtil.buildEncryptedUrl(url.toString(), params);
        JsonApiRequest request = new JsonApiRequest(reqUrl, listener, this);
        NetworkManager.getInstance().addRequest(request, this);
    }

    public void queryPayChannel(String payAmount){
        StringBuilder url = new StringBuilder(128);
        url.append(ServerConfig.getInstance().payUrl)
                .append("queryPayChannel.do?");
        List<NameValuePair> params = new ArrayList<>();
        // The channel query carries only the amount, passed through unchanged.
        params.add(new BasicNameValuePair("payAmount", payAmount));

        String reqUrl = UrlParamUtil.buildEncryptedUrl(url.toString(), params);
        JsonApiRequest request = new JsonApiRequest(reqUrl, listener, this);
        NetworkManager.getInstance().addRequest(request, this);
    }
}
