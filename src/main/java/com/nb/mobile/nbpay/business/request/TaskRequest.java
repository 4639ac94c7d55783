/*
 * Builds task-service URLs from ServerConfig's taskUrl and queues JSON requests on NetworkManager,
 * with this object as both the error listener and the queue key. All calls share one TaskListener,
 * so every reply reaches the single ResponseObserver set through setCallback, whichever call
 * produced it. Calls that take parameters encode their query with UrlParamUtil.buildEncryptedUrl.
 */
package com.nb.mobile.nbpay.business.request;

import com.android.volley.Response;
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

public class TaskRequest extends NetErrorListener {

    /**
     * TaskListener reads this field on each reply, and while it is null, replies are dropped.
     */
    ResponseObserver callback;
    /**
     * The listener is built once per object, so every request method shares it.
     */
    private Response.Listener listener = new TaskListener(this);

    public TaskRequest() {
        super();
    }

    public void requestUserProfit() {
        StringBuilder url = new StringBuilder(128);
        // This call has no parameters, and its URL is queued as built without going through
        // UrlParamUtil.
        String reqUrl = url.append(ServerConfig.getInstance().taskUrl)
                .append("showUserProfit.do").toString();
        JsonApiRequest request = new JsonApiRequest(reqUrl, listener, this);
        NetworkManager.getInstance().addRequest(request, this);

    }

    public void setCallback(ResponseObserver callback) {
        this.callback = callback;
    }


    public void requestTaskList(String pageNumber) {
        StringBuilder url = new StringBuilder(128);
        url.append(ServerConfig.getInstance().taskUrl)
                .append("showTaskList.do?");
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("pageNumber", pageNumber));
        // The page size is fixed at 10, so the page number is the only paging input, and it is
        // sent unchanged as a string.
        params.add(new BasicNameValuePair("pageSize", "10"));

        String reqUrl = UrlParamUtil.buildEncryptedUrl(url.toString(), params);
        JsonApiRequest request = new JsonApiRequest(reqUrl, listener, this);
        NetworkManager.getInstance().addRequest(request, this);

    }

    public void requestUserOrderList(String pageNumber, String status) {
        StringBuilder url = new StringBuilder(128);
        url.append(ServerConfig.getInstance().taskUrl)
                .append("showUserOrderList.do?");
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("pageNumber", pageNumber));
        params.add(new BasicNameValuePair("pageSize", "10"));
        // The list uses the same fixed page size of 10, and status is passed through unchanged.
        params.add(new BasicNameValuePair("status", status));
        String reqUrl = UrlParamUtil.buildEncryptedUrl(url.toString(), params);
        JsonApiRequest request = new JsonApiRequest(reqUrl, listener, this);
        NetworkManager.getInstance().addRequest(request, this);

    }

    public void requestTask(String taskId, String number, String paySource, String payAmount) {
        StringBuilder url = new StringBuilder(128);
        url.append(ServerConfig.getInstance().taskUrl)
                .append("getTask.do?");
        List<NameValuePair> params = new ArrayList<>();
        // All four values are sent as the strings received, so any number formatting is the
        // caller's job.
        params.add(new BasicNameValuePair("taskId", taskId));
        params.add(new BasicNameValuePair("number", number));
        params.add(new BasicNameValuePair("paySource", paySource));
        params.add(new BasicNameValuePair("payAmount", payAmount));
        String reqUrl = UrlParamUtil.buildEncryptedUrl(url.toString(), params);
        JsonApiRequest request = new JsonApiRequest(reqUrl, listener, this);
        NetworkManager.getInstance().addRequest(request, this);

    }

    public void requestUserOrderDetail(String orderId) {
        StringBuilder url = new StringBuilder(128);
        url.append(ServerConfig.getInstance().taskUrl)
                .append("showUserOrderDetail.do?");
        List<NameValuePair> params = new ArrayList<>();
        // The caller's orderId goes out under the key taskOrderId.
        params.add(new BasicNameValuePair("taskOrderId", orderId));

        String reqUrl = UrlParamUtil.buildEncryptedUrl(url.toString(), params);
        JsonApiRequest request = new JsonApiRequest(reqUrl, listener, this);
        NetworkManager.getInstance().addRequest(request, this);

    }
}
