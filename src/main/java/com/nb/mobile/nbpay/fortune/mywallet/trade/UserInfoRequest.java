/*
 * Looks up a user by login ID through queryUserInfoByLoginId.do under the configured userUrl.
 * queryUserInfo puts toId into the single loginId parameter, builds the URL with
 * UrlParamUtil.buildEncryptedUrl, and queues a JsonApiRequest with this object as error listener.
 * UserInfoListener passes a non-null reply to whatever callback is set when it arrives.
 */
package com.nb.mobile.nbpay.fortune.mywallet.trade;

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

public class UserInfoRequest extends NetErrorListener {

	private Response.Listener listener = new UserInfoListener(this);

	ResponseObserver callback;

	public void setCallback(ResponseObserver callback) {
		this.callback = callback;
	}

	/**
	 * 通过登录ID查询用户信息
	 * */
	public void queryUserInfo(String toId) {
		StringBuilder url = new StringBuilder(128);
		url.append(ServerConfig.getInstance().userUrl).append("queryUserInfoByLoginId.do?");

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// toId is sent as given, with no null or empty check in this method.
		params.add(new BasicNameValuePair("loginId", toId));

		String finalUrl = UrlParamUtil.buildEncryptedUrl(url.toString(), params);
		JsonApiRequest request = new JsonApiRequest(finalUrl, listener, this);
		NetworkManager.getInstance().addRequest(request, this);
	}


}
