/*
 * Requests and checks SMS verification codes on the server's smsUrl. Both methods build a URL
 * carrying the arguments as a UTF-8 form-encoded query, create the request with this service as
 * error listener, and queue it. Successful answers reach the single callback through
 * SmsCodeResponseListener, which must be set before the reply comes back.
 */
package com.nb.mobile.nbpay.account.service;

import com.android.volley.Response;
import com.nb.mobile.nbpay.config.ServerConfig;
import com.nb.mobile.nbpay.core.net.JsonApiRequest;
import com.nb.mobile.nbpay.core.net.NetErrorListener;
import com.nb.mobile.nbpay.core.net.NetworkManager;
import com.nb.mobile.nbpay.core.net.ResponseObserver;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;

/**
 * 短信验证码服务
 */
public class SmsCodeService extends NetErrorListener {

    private Response.Listener responseListener = new SmsCodeResponseListener(this);
    /**
     * Shared by both methods, so a caller sending and validating at once receives both answers on
     * the same observer.
     */
    ResponseObserver callback;

    public void setCallback(ResponseObserver callback) {
        this.callback = callback;
    }

    /**
     * 获取验证码
     * 
     */
    public void sendSmsCode(String mobileNo, String sceneId, String deviceId) {

        StringBuilder urlSb = new StringBuilder(128).append(
                ServerConfig.getInstance().smsUrl)
                .append("sendSmsCode.do").append('?');

        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("mobileNo", mobileNo));
        params.add(new BasicNameValuePair("sceneId", sceneId));
        // deviceId comes from the caller here, while LoginManager reads it from DeviceInfo itself.
        params.add(new BasicNameValuePair("deviceId", deviceId));

        String encodedParams = URLEncodedUtils.format(params, HTTP.UTF_8);
        String url = urlSb.append(encodedParams).toString();

        // Passes false as the fourth JsonApiRequest argument, as both methods here do.
        JsonApiRequest request = new JsonApiRequest(url, responseListener,
                this, false);
        NetworkManager.getInstance().addRequest(request, this);
    }
    
    /**
     * 校验验证码
     * @param mobileNo
     * @param sceneId
     * @param smsCode
     */
    public void validateSmsCode(String mobileNo, String sceneId, String smsCode){
        StringBuilder urlSb = new StringBuilder(128).append(
                ServerConfig.getInstance().smsUrl)
                .append("validateSmsCode.do").append('?');

        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("mobileNo", mobileNo));
        params.add(new BasicNameValuePair("sceneId", sceneId));
        params.add(new BasicNameValuePair("smsCode", smsCode));

        // Form encoding keeps reserved characters in smsCode or mobileNo, such as '&' or '=', from
        // splitting into extra parameters.
        String encodedParams = URLEncodedUtils.format(params, HTTP.UTF_8);
        String url = urlSb.append(encodedParams).toString();

        JsonApiRequest request = new JsonApiRequest(url, responseListener,
                this, false);
        NetworkManager.getInstance().addRequest(request, this);
    }
}
