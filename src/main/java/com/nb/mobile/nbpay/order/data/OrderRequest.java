/*
 * Builds encrypted GET requests for order endpoints on the card server and queues them on the
 * shared NetworkManager, passing this object, a NetErrorListener, along with each request. Every
 * response goes through one OrderResponseListener, which forwards it to the ResponseObserver last
 * given to setListener. If no observer is set, the response is dropped. Both request methods
 * follow the same steps: base URL plus endpoint, a parameter list, encryption, then enqueue.
 */
package com.nb.mobile.nbpay.order.data;

import com.android.volley.Response;
import com.nb.mobile.nbpay.config.ServerConfig;
import com.nb.mobile.nbpay.core.net.JsonApiRequest;
import com.nb.mobile.nbpay.core.net.NetErrorListener;
import com.nb.mobile.nbpay.core.net.NetworkManager;
import com.nb.mobile.nbpay.core.net.ResponseObserver;
import com.nb.mobile.nbpay.core.net.http.UrlParamUtil;
import com.nb.mobile.nbpay.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class OrderRequest extends NetErrorListener {
    /**
     * One listener instance serves both requests, so detail and list responses reach the same
     * observer and the observer must tell them apart itself.
     */
    private Response.Listener responseListener = new OrderResponseListener(this);
    /**
     * Package-private so OrderResponseListener can read it when a response arrives; null means
     * responses are ignored.
     */
    ResponseObserver listener;

    public void setListener(ResponseObserver listener) {
        this.listener = listener;
    }

    public void getOrderDetail(String orderId) {
        StringBuilder sb = new StringBuilder(128);
        sb.append(ServerConfig.getInstance().cardUrl).append("getOrderDetail.do?");

        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("orderId", orderId));

        String url = UrlParamUtil.buildEncryptedUrl(sb.toString(), params);

        JsonApiRequest orderRequest = new JsonApiRequest(url, this.responseListener, this);
        NetworkManager.getInstance().addRequest(orderRequest, this);
    }

    public void getUserOrderList(String pageNumber, String orderType, String orderStatus) {
        StringBuilder sb = new StringBuilder(128);
        sb.append(ServerConfig.getInstance().cardUrl).append("getUserOrderList.do?");

        List<NameValuePair> params = new ArrayList<NameValuePair>();
        // The page size is always sent as 10; callers choose only the page number, the order type
        // and an optional status.
        params.add(new BasicNameValuePair("pageSize", "10"));
        params.add(new BasicNameValuePair("pageNumber", pageNumber));
        params.add(new BasicNameValuePair("orderType", orderType));
        // A blank orderStatus leaves the key out of the query entirely, rather than sending it
        // empty.
        if (!StringUtil.isBlank(orderStatus)) params.add(new BasicNameValuePair("orderStatus", orderStatus));

        String url = UrlParamUtil.buildEncryptedUrl(sb.toString(), params);

        JsonApiRequest orderRequest = new JsonApiRequest(url, this.responseListener, this);
        NetworkManager.getInstance().addRequest(orderRequest, this);
    }
}
