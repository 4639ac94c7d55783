/*
 * Builds and queues the account requests of the user service: logout, name lookup, login and pay
 * password changes, password reset, registration and bank card management. Each method appends an
 * endpoint name and '?' to ServerConfig's userUrl and puts its arguments into name-value pairs. It
 * turns them into a plain encoded query, a URL from buildEncryptedUrl, or a POST body from
 * encryptParams, then hands the request to NetworkManager with this service as error listener.
 * Every successful response goes through the one shared AccountResponseListener to the single
 * callback set by setCallback. The caller must set it before the response arrives and cannot tell
 * concurrent calls apart by listener.
 */
package com.nb.mobile.nbpay.account.service;

import com.android.volley.Request;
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
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;

/**
 * 账号相关服务
 *
 */
public class AccountService extends NetErrorListener {
    /**
     * Shared by every request this service builds; it reads callback on each delivery rather than
     * capturing it when the request is made.
     */
    private Response.Listener responseListener = new AccountResponseListener(this);
    /**
     * Package-private so AccountResponseListener can read it; while it is null, successful
     * responses are dropped, and errors still go to this service as error listener.
     */
    ResponseObserver callback;

    public void setCallback(ResponseObserver callback) {
        this.callback = callback;
    }

    /**
     * Sends no parameters: the empty list adds nothing after the '?', so the request carries only
     * the endpoint name.
     */
    public void logout() {
        StringBuilder urlSb = new StringBuilder(128).append(
                ServerConfig.getInstance().userUrl)
                .append("userLogout.do").append('?');

        List<NameValuePair> params = new ArrayList<NameValuePair>();
        String encodedParams = URLEncodedUtils.format(params, HTTP.UTF_8);
        String url = urlSb.append(encodedParams).toString();

        // Uses the three-argument JsonApiRequest constructor, unlike getNameByLoginId, which
        // passes an extra false.
        JsonApiRequest request = new JsonApiRequest(url, responseListener,
                this);
        NetworkManager.getInstance().addRequest(request, this);
    }

    /**
     * 获取用户姓名
     * 
     */
    public void getNameByLoginId(String loginId) {

        StringBuilder urlSb = new StringBuilder(128).append(
                ServerConfig.getInstance().userUrl).append("getNameByLoginId.do")
                .append('?');

        List<NameValuePair> params = new ArrayList<NameValuePair>();
        // URLEncodedUtils form-encodes in UTF-8, so a loginId of "a b&c" becomes loginId=a+b%26c
        // and cannot split into a second parameter.
        params.add(new BasicNameValuePair("loginId", loginId));

        String encodedParams = URLEncodedUtils.format(params, HTTP.UTF_8);
        String url = urlSb.append(encodedParams).toString();

        // Passes false as the fourth JsonApiRequest argument, as SmsCodeService does; the other
        // account calls here use the three-argument form.
        JsonApiRequest request = new JsonApiRequest(url, responseListener,
                this, false);
        NetworkManager.getInstance().addRequest(request, this);
    }
    
    /**
     * 修改登录密码
     * 
     * @param oldPwd
     * @param newPwd
     */
    public void changeLoginPwd(String oldPwd, String newPwd) {
        StringBuilder urlSb = new StringBuilder(128).append(
                ServerConfig.getInstance().userUrl).append("changeLoginPwd.do")
                .append('?');

        List<NameValuePair> params = new ArrayList<NameValuePair>();
        // Parameter names are the server's: the old password goes as loginPwd and the new one as
        // newLoginPwd.
        params.add(new BasicNameValuePair("loginPwd", oldPwd));
        params.add(new BasicNameValuePair("newLoginPwd", newPwd));

        // Unlike getNameByLoginId, the pairs are not appended here; buildEncryptedUrl receives the
        // base URL, which already ends in '?', plus the raw pairs, and returns the full request
        // URL.
        String url = UrlParamUtil.buildEncryptedUrl(urlSb.toString(), params);

        JsonApiRequest request = new JsonApiRequest(url, responseListener,
                this);
        NetworkManager.getInstance().addRequest(request, this);
    }
    
    /**
     * 忘记密码
     * @param loginId 手机号
     * @param loginPwd 密码
     * @param smsCode 验证码
     */
    public void resetLoginPwd(String loginId, String loginPwd, String smsCode){
        // The trailing '?' stays in the POST URL although every parameter travels in the body.
        StringBuilder urlSb = new StringBuilder(128).append(
                ServerConfig.getInstance().userUrl).append("loginPwdReset.do")
                .append('?');

        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("loginId", loginId));
        params.add(new BasicNameValuePair("loginPwd", loginPwd));
        params.add(new BasicNameValuePair("smsCode", smsCode));
        // The scene id is fixed here, whereas register takes it from the caller.
        params.add(new BasicNameValuePair("sceneId", "MSS-M-002"));

        // the password goes RSA-encrypted in the body, as at login
        JsonApiRequest request = new FormRequest(Request.Method.POST, urlSb.toString(),
                UrlParamUtil.encryptParams(params), responseListener, this);
        
        NetworkManager.getInstance().addRequest(request, this);
    }
    
    /**
     * 注册
     * @param loginId 手机号
     * @param loginPwd 密码
     * @param sceneId
     * @param smsCode 验证码
     * @param invitationCode 邀请码
     */
    public void register(String loginId, String loginPwd, String sceneId, String smsCode, String invitationCode){
        StringBuilder urlSb = new StringBuilder(128).append(
                ServerConfig.getInstance().userUrl).append("userRegister.do").append('?');
        
        // Pairs are added in this order, with invitationCode ahead of smsCode, not in the order of
        // the method's arguments.
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("loginId", loginId));
        params.add(new BasicNameValuePair("loginPwd", loginPwd));
        params.add(new BasicNameValuePair("sceneId", sceneId));
        params.add(new BasicNameValuePair("invitationCode", invitationCode));
        params.add(new BasicNameValuePair("smsCode", smsCode));

        // the password goes RSA-encrypted in the body, as at login
        JsonApiRequest request = new FormRequest(Request.Method.POST, urlSb.toString(),
                UrlParamUtil.encryptParams(params), responseListener, this);
        
        NetworkManager.getInstance().addRequest(request, this);
    }
    
    /**
     * Takes no parameters; the URL is just the endpoint followed by an empty query after '?'.
     */
    public void getBankcardInfo(){
        StringBuilder urlSb = new StringBuilder(128).append(ServerConfig.getInstance().userUrl)
                .append("getUserBankcardInfo.do").append('?');
        JsonApiRequest request = new JsonApiRequest(urlSb.toString(), responseListener, this);
        NetworkManager.getInstance().addRequest(request, this);
    }

    /**
     * 验证支付密码
     * 
     * @param payPwd
     */
    public void validatePayPwd(String payPwd) {
        StringBuilder urlSb = new StringBuilder(128).append(
                ServerConfig.getInstance().userUrl).append("validatePayPwd.do").append('?');

        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("payPwd", payPwd));

        String url = UrlParamUtil.buildEncryptedUrl(urlSb.toString(), params);

        JsonApiRequest request = new JsonApiRequest(url, responseListener,
                this);
        NetworkManager.getInstance().addRequest(request, this);
    }

    /**
     * 修改支付密码
     * 
     * @param oldPayPwd
     * @param newPayPwd
     */
    public void changePayPwd(String oldPayPwd, String newPayPwd) {
        StringBuilder urlSb = new StringBuilder(128).append(ServerConfig.getInstance().userUrl)
                .append("changePayPwd.do").append('?');
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        // As in changeLoginPwd, the current value goes under the plain name and the new one under
        // a new-prefixed name, payPwd and newPayPwd.
        params.add(new BasicNameValuePair("payPwd", oldPayPwd));
        params.add(new BasicNameValuePair("newPayPwd", newPayPwd));
        
        String url = UrlParamUtil.buildEncryptedUrl(urlSb.toString(), params);
        JsonApiRequest request = new JsonApiRequest(url, responseListener, this);
        NetworkManager.getInstance().addRequest(request, this);
    }
    
    /** 
     * 设置支付密码
     */
    public void setPayPwd(String payPwd){
        StringBuilder urlSb = new StringBuilder(128).append(ServerConfig.getInstance().userUrl)
                .append("setPayPwd.do").append('?');
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("payPwd", payPwd));
        
        String url = UrlParamUtil.buildEncryptedUrl(urlSb.toString(), params);
        JsonApiRequest request = new JsonApiRequest(url, responseListener, this);
        NetworkManager.getInstance().addRequest(request, this);
    }
    
    /**
     * 添加银行卡信息
     * @param accountNo 银行卡号
     * @param accountName 银行卡属主
     */
    public void inputBankcardInfo(String accountNo, String accountName){
        StringBuilder urlSb = new StringBuilder(128).append(ServerConfig.getInstance().userUrl)
                .append("inputBankcardInfo.do").append('?');
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("accountNo", accountNo));
        params.add(new BasicNameValuePair("accountName", accountName));
        
        // Card number and holder name go through buildEncryptedUrl like the password calls, not as
        // a plain query.
        String url = UrlParamUtil.buildEncryptedUrl(urlSb.toString(), params);
        JsonApiRequest request = new JsonApiRequest(url, responseListener, this);
        NetworkManager.getInstance().addRequest(request, this);
    }

    /**
     * @param bankCardId 银行卡id
     */
    public void deleteBankcardInfo(String bankCardId, String payPwd) { 
        StringBuilder urlSb = new StringBuilder(128).append(ServerConfig.getInstance().userUrl)
                .append("deleteBankcardInfo.do").append('?');
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("bankCardId", bankCardId));
        // Deleting a card needs the pay password alongside the card id; both go into the same URL
        // built by buildEncryptedUrl.
        params.add(new BasicNameValuePair("payPwd", payPwd));

        String url = UrlParamUtil.buildEncryptedUrl(urlSb.toString(), params);
        JsonApiRequest request = new JsonApiRequest(url, responseListener, this);
        NetworkManager.getInstance().addRequest(request, this);
    }
}
