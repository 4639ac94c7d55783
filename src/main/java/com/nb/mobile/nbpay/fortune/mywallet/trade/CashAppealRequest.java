/*
 * Sends a cash appeal to cashAppeal.do under the configured withdrawUrl and returns the reply
 * through a ResponseObserver. cashAppeal builds the parameter list, turns it into the final URL
 * with UrlParamUtil.buildEncryptedUrl, and queues a JsonApiRequest on NetworkManager. This object
 * serves as the request's error listener, and CashAppealListener passes the reply to callback. The
 * callback is read when the reply arrives, so a reply that comes in with none set is lost.
 */
package com.nb.mobile.nbpay.fortune.mywallet.trade;

import android.text.TextUtils;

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

public class CashAppealRequest extends NetErrorListener {

	private Response.Listener listener = new CashAppealListener(this);

	/**
	 * Package-private so CashAppealListener can read it at delivery time.
	 */
	ResponseObserver callback;

	public void setCallback(ResponseObserver callback) {
		this.callback = callback;
	}

	public void cashAppeal(String bankCardId, String nbAmount,
			String telephone, String password, String messageCode) {
		StringBuilder url = new StringBuilder(128);
		url.append(ServerConfig.getInstance().withdrawUrl).append("cashAppeal.do");
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("bankCardId", bankCardId));
		params.add(new BasicNameValuePair("cashNbAmount", nbAmount));
		// 短信验证码非空时才传
		if (!TextUtils.isEmpty(messageCode)) {
			params.add(new BasicNameValuePair("messageCode", messageCode));
		}
		params.add(new BasicNameValuePair("mobilePhone", telephone));
		params.add(new BasicNameValuePair("password", password));

		String finalUrl = UrlParamUtil.buildEncryptedUrl(url.toString(), params);
		JsonApiRequest request = new JsonApiRequest(finalUrl, listener, this);
		NetworkManager.getInstance().addRequest(request, this);
	}

}
