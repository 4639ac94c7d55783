/*
 * Requests user assets, the paged financial product list, user orders and new financial orders:
 * each method appends an endpoint, builds the query, and queues a JsonApiRequest with
 * NetworkManager, with this object as error listener and as the second argument to addRequest.
 * Every success response goes through one UserAssetResponseListener to the ResponseObserver set by
 * setListener when the response arrives.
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

import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;

/**
 * 请求文件
 * 
 */
public class UserAssetRequest extends NetErrorListener {

	/**
	 * Null until setListener is called; responses arriving before then are dropped.
	 */
	ResponseObserver listener;
	private Response.Listener responseListener = new UserAssetResponseListener(this);

	public UserAssetRequest() {
		super();
	}

	/**
	 * 获取当前用户资产详情
	 */
	public void requestUserAssets() {
		StringBuilder url = new StringBuilder(128);
		// All requests in this class use financialUrl, not baseUrl.
		url.append(ServerConfig.getInstance().financialUrl);
		url.append("getUserAssets.do?");
		List<BasicNameValuePair> nvps = new ArrayList<BasicNameValuePair>();
		// With no parameters the formatted list is empty, so the URL ends at "getUserAssets.do?"
		// with its trailing '?' and skips buildEncryptedUrl.
		String reqUrl = url.toString() + URLEncodedUtils.format(nvps, "UTF-8");
		JsonApiRequest request = new JsonApiRequest(reqUrl, responseListener, this);
		NetworkManager.getInstance().addRequest(request, this);
	}

	public void setListener(ResponseObserver listener) {
		this.listener = listener;
	}
	
	
	/**
	 * 获取理财产品列表，每页10条
	 * pageNumber	第几页
	 */
	public void requestFinancialProducts(String page) {
		StringBuilder url = new StringBuilder(128);
		url.append(ServerConfig.getInstance().financialUrl);
		url.append("getFinancialProductList.do?");

		List<BasicNameValuePair> nvps = new ArrayList<BasicNameValuePair>();
		// Page size is fixed at 10 here, unlike requestUserOrders where the caller chooses it; the
		// page string is not validated.
		nvps.add(new BasicNameValuePair("pageNumber",page));
		nvps.add(new BasicNameValuePair("pageSize","10"));

		String reqUrl = UrlParamUtil.buildEncryptedUrl(url.toString(),nvps);
		JsonApiRequest request = new JsonApiRequest(reqUrl, responseListener,this);
		NetworkManager.getInstance().addRequest(request, this);
	}
	
	
	/**
	 * 生成资产订单
	 * productId	产品id
	 * count	数量
	 */
	public void createFinancialOrder(String productId,String count) {
		StringBuilder url = new StringBuilder(128);
		url.append(ServerConfig.getInstance().financialUrl);
		url.append("createFinancialOrder.do?");

		List<BasicNameValuePair> nvps = new ArrayList<BasicNameValuePair>();
		// Both values are strings passed through without any check on format or range.
		nvps.add(new BasicNameValuePair("productId",productId));
		nvps.add(new BasicNameValuePair("count",count));

		// All three parameterised methods share this build-and-queue sequence, so their responses
		// can only be told apart by content at the observer.
		String reqUrl = UrlParamUtil.buildEncryptedUrl(url.toString(),nvps);
		JsonApiRequest request = new JsonApiRequest(reqUrl, responseListener,this);
		NetworkManager.getInstance().addRequest(request, this);
	}
	
	
	/**
	 * 获取用户订单接口
	 * pageSize	每页多少条数据
	 * pageNumber	第几页
	 */
	public void requestUserOrders(String pageSize,String pageNumber) {
		StringBuilder url = new StringBuilder(128);
		url.append(ServerConfig.getInstance().financialUrl);
		url.append("getUserOrders.do?");

		List<BasicNameValuePair> nvps = new ArrayList<BasicNameValuePair>();
		// Both paging values come from the caller; nothing here defaults or checks them.
		nvps.add(new BasicNameValuePair("pageSize",pageSize));
		nvps.add(new BasicNameValuePair("pageNumber",pageNumber));

		String reqUrl = UrlParamUtil.buildEncryptedUrl(url.toString(),nvps);
		JsonApiRequest request = new JsonApiRequest(reqUrl, responseListener,this);
		NetworkManager.getInstance().addRequest(request, this);
	}
}
