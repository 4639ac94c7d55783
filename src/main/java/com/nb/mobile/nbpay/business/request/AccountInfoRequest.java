/*
 * Sends save requests for payout account details: each method copies fixed keys from a Bundle into
 * name/value pairs, builds the request URL with UrlParamUtil.buildEncryptedUrl, and queues a
 * JsonApiRequest with NetworkManager. This object is both the error listener and the second
 * argument to addRequest, and every success response goes through one AccountInfoResponseListener
 * to whatever ResponseObserver is set when the response arrives.
 */
package com.nb.mobile.nbpay.business.request;

import android.os.Bundle;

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
 * 收款账号设置请求
 * 
 */
public class AccountInfoRequest extends NetErrorListener {

	/**
	 * Read by AccountInfoResponseListener at response time; while null, successful responses are
	 * dropped.
	 */
	ResponseObserver listener;
	/**
	 * Shared by both save methods, so one observer receives responses for either request and must
	 * tell them apart by content.
	 */
	private Response.Listener responseListener = new AccountInfoResponseListener(
			this);

	public AccountInfoRequest() {
		super();
	}

	
	/**
	 * 保存账号信息
	 * mobile	手机号码
	 * account	账号
	 * note	备注
	 * name	姓名
	 * term	暗号
	 * idcard	身份证
	 * address	地址
	 */
	public void saveAccountInfo(Bundle accountInfo) {
		StringBuilder url = new StringBuilder(128);
		url.append(ServerConfig.getInstance().accountUrl);
		url.append("save.do?");

		List<BasicNameValuePair> nvps = new ArrayList<BasicNameValuePair>();
		// Bundle.getString returns null for a missing key, so that pair is added with a null value
		// rather than skipped.
		nvps.add(new BasicNameValuePair("account",accountInfo.getString("account")));
		nvps.add(new BasicNameValuePair("address",accountInfo.getString("address")));
		nvps.add(new BasicNameValuePair("idcard",accountInfo.getString("idcard")));
		nvps.add(new BasicNameValuePair("mobile",accountInfo.getString("mobile")));
		nvps.add(new BasicNameValuePair("name",accountInfo.getString("name")));
		nvps.add(new BasicNameValuePair("note",accountInfo.getString("note")));
		nvps.add(new BasicNameValuePair("term",accountInfo.getString("term")));

		String reqUrl = UrlParamUtil.buildEncryptedUrl(url.toString(), nvps);
		JsonApiRequest request = new JsonApiRequest(reqUrl, responseListener,this);
		NetworkManager.getInstance().addRequest(request, this);
	}

	/**
	 * Must be set before a response arrives; a later call also redirects responses to requests
	 * already queued.
	 */
	public void setListener(ResponseObserver listener) {
		this.listener = listener;
	}
	
	
	/**
	 * 保存银行卡账号
	 * mobile	手机号码
	 * account	账号
	 * note	备注
	 * name	姓名
	 * bank	开户行
	 * idcard	身份证
	 * address	地址
	 */
	public void saveBankInfo(Bundle accountInfo) {
		StringBuilder url = new StringBuilder(128);
		// This uses creditUrl, and it sends "bank" where saveAccountInfo sends "term".
		url.append(ServerConfig.getInstance().creditUrl);
		url.append("save.do?");

		List<BasicNameValuePair> nvps = new ArrayList<BasicNameValuePair>();
		// Keys are added in alphabetical order, as in saveAccountInfo.
		nvps.add(new BasicNameValuePair("account",accountInfo.getString("account")));
		nvps.add(new BasicNameValuePair("address",accountInfo.getString("address")));
		nvps.add(new BasicNameValuePair("idcard",accountInfo.getString("idcard")));
		nvps.add(new BasicNameValuePair("mobile",accountInfo.getString("mobile")));
		nvps.add(new BasicNameValuePair("name",accountInfo.getString("name")));
		nvps.add(new BasicNameValuePair("note",accountInfo.getString("note")));
		nvps.add(new BasicNameValuePair("bank",accountInfo.getString("bank")));

		String reqUrl = UrlParamUtil.buildEncryptedUrl(url.toString(), nvps);
		JsonApiRequest request = new JsonApiRequest(reqUrl, responseListener,this);
		NetworkManager.getInstance().addRequest(request, this);
	}
}
