/*
 * Fetches the category list and the on-sale city list with parameterless URLs built from baseUrl,
 * queuing each JsonApiRequest with its own string argument; both share one
 * CategoryResponseListener, so the observer receives both kinds of response.
 */
package com.nb.mobile.nbpay.business.request;

import com.android.volley.Response;
import com.nb.mobile.nbpay.config.ServerConfig;
import com.nb.mobile.nbpay.core.net.JsonApiRequest;
import com.nb.mobile.nbpay.core.net.NetErrorListener;
import com.nb.mobile.nbpay.core.net.NetworkManager;
import com.nb.mobile.nbpay.core.net.ResponseObserver;

/**
 * 请求文件
 * 
 */
public class CategoryCityRequest extends NetErrorListener {

	ResponseObserver listener;
	private Response.Listener responseListener = new CategoryResponseListener(
			this);

	public CategoryCityRequest() {
		super();
	}

	public void requestCategories() {
		StringBuilder url = new StringBuilder(128);
		url.append(ServerConfig.getInstance().baseUrl);
		url.append("getCategory.do");

		// No parameters, so the URL is baseUrl plus the endpoint name with no query string.
		String reqUrl = url.toString();

		JsonApiRequest request = new JsonApiRequest(reqUrl, responseListener, this);
		// Queued with the string "category" here and "city" below, plus a true flag, instead of
		// passing this object.
		NetworkManager.getInstance().addRequest(request, "category", true);
	}

	public void setListener(ResponseObserver listener) {
		this.listener = listener;
	}

	public void requestCityOnSell() {
		StringBuilder url = new StringBuilder(128);
		url.append(ServerConfig.getInstance().baseUrl);
		url.append("getCityOnSell.do");

		String reqUrl = url.toString();

		JsonApiRequest request = new JsonApiRequest(reqUrl, responseListener, this);
		NetworkManager.getInstance().addRequest(request, "city", true);
	}

}
