/*
 * Loads one page of account in/out records from inOutList.do under the configured accountUrl.
 * loadInOutRecords fixes the page size at 10 and the window at 90 days, and maps the filter index
 * to an inOrOut code. It then builds the URL with UrlParamUtil.buildEncryptedUrl and queues a
 * JsonApiRequest. InOutRecordListener passes the reply to callback, which is read when the reply
 * arrives.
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

public class InOutRecordRequest extends NetErrorListener {

	private Response.Listener listener = new InOutRecordListener(this);
	ResponseObserver callback;

	public void setCallback(ResponseObserver callback) {
		this.callback = callback;
	}

	public void loadInOutRecords(String pageNo, int inOutFilterIndex) {
		StringBuilder url = new StringBuilder(128);
		url.append(ServerConfig.getInstance().accountUrl).append("inOutList.do?");
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// pageNo is passed on unchanged as a string; the page size is fixed at 10 and the caller
		// cannot change it.
		params.add(new BasicNameValuePair("pageNo", pageNo));
		params.add(new BasicNameValuePair("pageSize", "10"));
		// 将筛选项下标转换为接口的 inOrOut 取值
		String inOrOut = "3";
		// Index 0 maps to "3", 1 to "1" and 2 to "2". Any other index keeps the default "3", so an
		// out-of-range filter acts like index 0.
		switch (inOutFilterIndex) {
		case 0:
			inOrOut = "3";
			break;
		case 1:
			inOrOut = "1";
			break;
		case 2:
			inOrOut = "2";
			break;
		}
		params.add(new BasicNameValuePair("inOrOut", inOrOut));
		params.add(new BasicNameValuePair("days", "90"));

		String finalUrl = UrlParamUtil.buildEncryptedUrl(url.toString(), params);
		JsonApiRequest request = new JsonApiRequest(finalUrl, listener, this);
		NetworkManager.getInstance().addRequest(request, this);
	}

}
