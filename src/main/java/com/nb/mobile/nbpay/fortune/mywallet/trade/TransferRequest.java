/*
 * Makes three calls under the configured tradeUrl: the transfer user list, trade orders with one
 * related user, and an account transfer. Each method builds a parameter list, turns it into the
 * URL with UrlParamUtil.buildEncryptedUrl, and queues a JsonApiRequest on NetworkManager with this
 * object as error listener. All three share one TransferListener and one callback. Replies from
 * different calls therefore reach the same observer, and nothing here tells them apart.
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

public class TransferRequest extends NetErrorListener {

	private Response.Listener listener = new TransferListener(this);

	ResponseObserver callback;

	public void setCallback(ResponseObserver callback) {
		this.callback = callback;
	}

	/**
	 * Takes no arguments, so it always asks for page 1 with 50 users over a 180-day window.
	 */
	public void queryTransferUserList(){
		StringBuilder url = new StringBuilder(128);
		url.append(ServerConfig.getInstance().tradeUrl).append("queryTansferUserList.do");

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("pageSize", "50"));
		params.add(new BasicNameValuePair("pageNumber", "1"));
		params.add(new BasicNameValuePair("numberDate", "180"));

		String finalUrl = UrlParamUtil.buildEncryptedUrl(url.toString(), params);
		JsonApiRequest request = new JsonApiRequest(finalUrl,listener,this);
		NetworkManager.getInstance().addRequest(request, this);
	}

	/**
	 * Asks for the caller's pageNumber at 10 orders per page over 90 days, limited to the given
	 * transferRelationUserId.
	 */
	public void queryAllTradeOrders(String transferRelationUserId, String pageNumber) {
		StringBuilder url = new StringBuilder(128);
		url.append(ServerConfig.getInstance().tradeUrl).append("queryAllTradeOrder.do");

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("pageSize", "10"));
		params.add(new BasicNameValuePair("pageNumber", pageNumber));
		params.add(new BasicNameValuePair("numberDate", "90"));
		params.add(new BasicNameValuePair("transferRelationUserId", transferRelationUserId));

		String finalUrl = UrlParamUtil.buildEncryptedUrl(url.toString(), params);
		JsonApiRequest request = new JsonApiRequest(finalUrl, listener, this);
		NetworkManager.getInstance().addRequest(request, this);
	}
	
	/**
	 * The values are sent under other names: amount as payAmount, and userId, name and loginName
	 * as receiveUserId, receiveName and receiveLoginName. Their order in the list also differs
	 * from the parameter order.
	 */
	public void transferAccount(String loginName,String amount,String userId,String name,String password,String messageCode,String telephone){
		StringBuilder url = new StringBuilder(128);
		url.append(ServerConfig.getInstance().tradeUrl).append("accountTransfer.do");
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		//转账接口传递账户信息
		params.add(new BasicNameValuePair("payAmount", amount));
		params.add(new BasicNameValuePair("receiveUserId", userId));
		params.add(new BasicNameValuePair("receiveName", name));
		params.add(new BasicNameValuePair("receiveLoginName", loginName));
		params.add(new BasicNameValuePair("password", password));
		// As in the cash appeal, messageCode is added only when it is non-empty; mobilePhone is
		// added after it in every case.
		if(!TextUtils.isEmpty(messageCode)){
			params.add(new BasicNameValuePair("messageCode", messageCode));
		}
		params.add(new BasicNameValuePair("mobilePhone", telephone));
		String finalUrl = UrlParamUtil.buildEncryptedUrl(url.toString(), params);
		JsonApiRequest request = new JsonApiRequest(finalUrl,listener,this);
		NetworkManager.getInstance().addRequest(request, this);
	}

}
