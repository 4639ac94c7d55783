/*
 * Sends the four receive-address calls (query, delete, update, add) to the user API base URL taken
 * from ServerConfig. Each method builds the endpoint URL, encrypts its query through UrlParamUtil
 * and queues a JsonApiRequest on the shared NetworkManager. It passes this object, a
 * NetErrorListener, both to the request and to addRequest. Successful replies from every operation
 * go through one shared AddressResponseListener to whichever ResponseObserver setCallback stored
 * last. A reply that arrives while no callback is set is dropped.
 */
package com.nb.mobile.nbpay.ui.settings.address;

import com.android.volley.Response;
import com.nb.mobile.nbpay.config.ServerConfig;
import com.nb.mobile.nbpay.core.net.JsonApiRequest;
import com.nb.mobile.nbpay.core.net.NetErrorListener;
import com.nb.mobile.nbpay.core.net.NetworkManager;
import com.nb.mobile.nbpay.core.net.ResponseObserver;
import com.nb.mobile.nbpay.core.net.http.UrlParamUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 收货地址管理组件。
 *
 */
public class ReceiveAddressManager extends NetErrorListener {

    /**
     * Created once in the constructor and reused by every request, so all four operations report
     * to the same listener.
     */
    private Response.Listener responseListener;
    /**
     * Package-private so AddressResponseListener can read it when each reply arrives; setting it
     * later still affects requests already queued.
     */
    ResponseObserver callback;

    public ReceiveAddressManager() {
        this.responseListener = new AddressResponseListener(this);
    }

    /**
     * Sends no parameters: the path has no trailing '?' and goes through encryptUrlQuery, not
     * buildEncryptedUrl as the other three calls do.
     */
    public void queryAddresses() {
        StringBuilder urlBuilder = new StringBuilder(128);
        String url = urlBuilder.append(ServerConfig.getInstance().userApiUrl).append("queryReceiveAddress.do")
                .toString();
        url = UrlParamUtil.encryptUrlQuery(url);
        JsonApiRequest request = new JsonApiRequest(url, responseListener, this);
        // The reply later reaches responseListener, which hands it to callback.
        NetworkManager.getInstance().addRequest(request, this);
    }

    public void setCallback(ResponseObserver callback) {
        this.callback = callback;
    }

    public void deleteAddress(String addressId) {
        StringBuilder urlBuilder = new StringBuilder(128);
        // The path ends in '?' before buildEncryptedUrl gets the parameter list; only the id is
        // sent.
        String url = urlBuilder.append(ServerConfig.getInstance().userApiUrl).append("deleteReceiveAddress.do?")
                .toString();
        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        params.add(new BasicNameValuePair("id", addressId));
        url = UrlParamUtil.buildEncryptedUrl(url, params);
        JsonApiRequest request = new JsonApiRequest(url, responseListener, this);
        NetworkManager.getInstance().addRequest(request, this);
    }

    /**
     * All six parameters are always sent, whether or not they changed: the record id plus the same
     * five fields that addAddress sends.
     */
    public void updateAddress(String addressId, String city, String address, String receiverPhone,
            String receiverName, boolean isDefault) {
        StringBuilder urlBuilder = new StringBuilder(128);
        String url = urlBuilder.append(ServerConfig.getInstance().userApiUrl).append("updateReceiveAddress.do?")
                .toString();
        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        params.add(new BasicNameValuePair("id", addressId));
        params.add(new BasicNameValuePair("city", city));
        params.add(new BasicNameValuePair("address", address));
        params.add(new BasicNameValuePair("receiverPhone", receiverPhone));
        params.add(new BasicNameValuePair("receiverName", receiverName));
        // The default flag is sent as receiveDefault, "1" for true and "0" for false.
        params.add(new BasicNameValuePair("receiveDefault", isDefault ? "1" : "0"));
        url = UrlParamUtil.buildEncryptedUrl(url, params);
        JsonApiRequest request = new JsonApiRequest(url, responseListener, this);
        NetworkManager.getInstance().addRequest(request, this);
    }

    /**
     * Differs from updateAddress only in the endpoint and in sending no id parameter.
     */
    public void addAddress(String city, String address, String receiverPhone, String receiverName,
            boolean isDefault) {
        StringBuilder urlBuilder = new StringBuilder(128);
        String url = urlBuilder.append(ServerConfig.getInstance().userApiUrl).append("addReceiveAddress.do?")
                .toString();
        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        params.add(new BasicNameValuePair("city", city));
        params.add(new BasicNameValuePair("address", address));
        params.add(new BasicNameValuePair("receiverPhone", receiverPhone));
        params.add(new BasicNameValuePair("receiverName", receiverName));
        params.add(new BasicNameValuePair("receiveDefault", isDefault ? "1" : "0"));
        url = UrlParamUtil.buildEncryptedUrl(url, params);
        JsonApiRequest request = new JsonApiRequest(url, responseListener, this);
        NetworkManager.getInstance().addRequest(request, this);
    }
}
