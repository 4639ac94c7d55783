/*
 * Submits the user's real name and ID card number to the server and hands the JSON reply to an
 * optional ResponseObserver. UserInfoResponseListener reads the callback field only when the reply
 * arrives, so the callback must be set by then for the reply to be delivered.
 */
package com.nb.mobile.nbpay.fortune.data;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import com.android.volley.Response;
import com.nb.mobile.nbpay.config.ServerConfig;
import com.nb.mobile.nbpay.core.net.JsonApiRequest;
import com.nb.mobile.nbpay.core.net.NetErrorListener;
import com.nb.mobile.nbpay.core.net.NetworkManager;
import com.nb.mobile.nbpay.core.net.ResponseObserver;
import com.nb.mobile.nbpay.core.net.http.UrlParamUtil;

public class UserInfoRequest extends NetErrorListener {
	ResponseObserver callback;
	private Response.Listener responseListener = new UserInfoResponseListener(
			this);


	public void setCallback(ResponseObserver callback) {
		this.callback = callback;
	}

	public void submitUserInfo(String realName, String idNo) {
		StringBuilder sb = new StringBuilder(128);
		sb.append(ServerConfig.getInstance().baseUrl).append("inputUserInfo.do?");
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("name", realName));
		params.add(new BasicNameValuePair("idCard", idNo));
		// Both parameters go through UrlParamUtil.buildEncryptedUrl rather than being appended as
		// plain query text.
		String url = UrlParamUtil.buildEncryptedUrl(sb.toString(), params);
		JsonApiRequest request = new JsonApiRequest(url, responseListener, this);
		NetworkManager.getInstance().addRequest(request, this);
	}

}
