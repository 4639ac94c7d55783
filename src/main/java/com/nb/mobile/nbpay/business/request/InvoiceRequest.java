/*
 * Builds and queues card, invoice and sell-card requests: each method appends an endpoint to
 * baseUrl, collects name/value pairs, turns them into a URL, and queues a JsonApiRequest with
 * NetworkManager, with this object as error listener and as the second argument to addRequest. All
 * success responses share one InvoiceResponseListener, which forwards them to the observer set
 * through setListener, so a caller issuing several requests through one instance must distinguish
 * the responses by content.
 */
package com.nb.mobile.nbpay.business.request;

import android.text.TextUtils;

import com.android.volley.Response;
import com.nb.mobile.nbpay.api.model.OrderInfo;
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
public class InvoiceRequest extends NetErrorListener {

	/**
	 * Read at response time by InvoiceResponseListener; null means responses are dropped.
	 */
	ResponseObserver listener;
	private Response.Listener responseListener = new InvoiceResponseListener(
			this);

	public InvoiceRequest() {
		super();
	}

	/**
	 * 获取发票分类费率
	 */
	public void requestInvoiceCategoryRate() {
		// Capacity 128 only sizes the builder's initial buffer; longer URLs still grow it.
		StringBuilder url = new StringBuilder(128);
		url.append(ServerConfig.getInstance().baseUrl);
		url.append("getInvoiceCategoryRate.do");

		List<BasicNameValuePair> nvps = new ArrayList<BasicNameValuePair>();
		// Formatting an empty list gives an empty string, and this endpoint has no '?', so the URL
		// is just baseUrl plus getInvoiceCategoryRate.do, built without buildEncryptedUrl.
		String reqUrl = url.toString() + URLEncodedUtils.format(nvps, "UTF-8");

		JsonApiRequest request = new JsonApiRequest(reqUrl, responseListener,this);
		NetworkManager.getInstance().addRequest(request, this);
	}
	
	/**
	 * Set this before queuing; replacing it later redirects responses of requests still pending.
	 */
	public void setListener(ResponseObserver listener) {
		this.listener = listener;
	}

	
	/**
	 * 卡券购买提交订单
	 */
	public void createCardOrder(OrderInfo orderInfo) {
		StringBuilder url = new StringBuilder(128);
		url.append(ServerConfig.getInstance().baseUrl);
		// Endpoints that take parameters end in '?'; the one above, with none, does not.
		url.append("createCardOrder.do?");

		List<BasicNameValuePair> nvps = new ArrayList<BasicNameValuePair>();
		// Sixteen pairs are sent, each value taken from the OrderInfo getter on its own line; a
		// null getter result becomes a null value.
		nvps.add(new BasicNameValuePair("cardId", orderInfo.getOrderId()));
		nvps.add(new BasicNameValuePair("cardValue", orderInfo.getOrderName()));
		nvps.add(new BasicNameValuePair("num", orderInfo.getOrderAmount()));
		// needInvoice plus the invoice and express keys use the same names as createInvoiceOrder's
		// pairs, so a card order carries the same invoice fields.
		nvps.add(new BasicNameValuePair("needInvoice", orderInfo.getCreateTime()));
		nvps.add(new BasicNameValuePair("invoiceAccount", orderInfo.getOrderType()));
		nvps.add(new BasicNameValuePair("invoiceCategory", orderInfo.getCardNum()));
		nvps.add(new BasicNameValuePair("invoiceDate", orderInfo.getCardValue()));
		nvps.add(new BasicNameValuePair("invoiceDateEnd", orderInfo.getOrderPrice()));
		nvps.add(new BasicNameValuePair("invoiceDetail", orderInfo.getOrderStatus()));
		nvps.add(new BasicNameValuePair("invoiceLocation", orderInfo.getPayMethods()));
		nvps.add(new BasicNameValuePair("invoiceNote", orderInfo.getDiscountAmount()));
		nvps.add(new BasicNameValuePair("invoiceTitle", orderInfo.getTradeOrderId()));
		nvps.add(new BasicNameValuePair("expressName", orderInfo.getInvoicePrice()));
		nvps.add(new BasicNameValuePair("expressPhone", orderInfo.getPayAmount()));
		nvps.add(new BasicNameValuePair("expressAddress", orderInfo.getPayStatus()));
		nvps.add(new BasicNameValuePair("orderNote", orderInfo.getRemark()));
		String reqUrl = UrlParamUtil.buildEncryptedUrl(url.toString(),nvps);

		JsonApiRequest request = new JsonApiRequest(reqUrl, responseListener,this);
		NetworkManager.getInstance().addRequest(request, this);
	}

	
	/**
	 * 通过cardId获取该卡的面值列表
	 */
	public void requestOnSellValueList(String cardId) {
		StringBuilder url = new StringBuilder(128);
		url.append(ServerConfig.getInstance().baseUrl);
		url.append("getOnSellValueList.do?");

		List<BasicNameValuePair> nvps = new ArrayList<BasicNameValuePair>();
		// The card id is not checked before it is added.
		nvps.add(new BasicNameValuePair("cardId", cardId));

		String reqUrl = UrlParamUtil.buildEncryptedUrl(url.toString(),nvps);

		JsonApiRequest request = new JsonApiRequest(reqUrl, responseListener,this);
		NetworkManager.getInstance().addRequest(request, this);
	}
	
	
	/**
	 * 请求分类下面值列表
	 * 
	 * pager 页数
	 * categoryId 分类编号，可为空
	 * orderBy 排序，可为空
	 */
	public void queryCardList(String pager,String categoryId,String orderBy) {
		StringBuilder url = new StringBuilder(128);
		url.append(ServerConfig.getInstance().baseUrl);
		url.append("queryCardList.do?");

		List<BasicNameValuePair> nvps = new ArrayList<BasicNameValuePair>();
		// TextUtils.isEmpty is true for null and "", so either optional filter is left out of the
		// query entirely.
		if(!TextUtils.isEmpty(categoryId)){
			nvps.add(new BasicNameValuePair("categoryId", categoryId));
		}
		if(!TextUtils.isEmpty(orderBy)){
			nvps.add(new BasicNameValuePair("orderBy", orderBy));
		}
		// Page size is fixed at 10 and pager is passed through unchecked. Example:
		// queryCardList("2", "", null) sends only pageSize=10 and pageNumber=2.
		nvps.add(new BasicNameValuePair("pageSize","10"));
		nvps.add(new BasicNameValuePair("pageNumber", pager));
		String reqUrl = UrlParamUtil.buildEncryptedUrl(url.toString(),nvps);

		JsonApiRequest request = new JsonApiRequest(reqUrl, responseListener,this);
		NetworkManager.getInstance().addRequest(request, this);
	}

	/**
	 * 卖货_后台提交卖货信息
	 */
	public void submitSellCardInfo(String name,String mobile,String address,String note) {
		StringBuilder url = new StringBuilder(128);
		url.append(ServerConfig.getInstance().baseUrl);
		url.append("inputSellCardInfo.do?");

		List<BasicNameValuePair> nvps = new ArrayList<BasicNameValuePair>();
		// All four values are added even when null or empty; unlike queryCardList, nothing here is
		// optional.
		nvps.add(new BasicNameValuePair("name", name));
		nvps.add(new BasicNameValuePair("mobile",mobile));
		nvps.add(new BasicNameValuePair("address", address));
		nvps.add(new BasicNameValuePair("note", note));
		
		String reqUrl = UrlParamUtil.buildEncryptedUrl(url.toString(),nvps);

		JsonApiRequest request = new JsonApiRequest(reqUrl, responseListener,this);
		NetworkManager.getInstance().addRequest(request, this);
	}
	
	//发票提交订单
	public void createInvoiceOrder(String invoiceAccount, String invoiceCategory,
			String invoiceDate, String invoiceDateEnd, String invoiceDetail,
			String invoiceLocation, String invoiceNote, String invoiceTitle,
			String expressName, String expressPhone,
			String expressAddress,String orderNote) {
		StringBuilder url = new StringBuilder(128);
		url.append(ServerConfig.getInstance().baseUrl);
		url.append("createInvoiOrder.do?");

		List<BasicNameValuePair> nvps = new ArrayList<BasicNameValuePair>();

		// The twelve parameters map one to one, in order, to pairs with the same names; none are
		// filtered, so empty fields are still sent.
		nvps.add(new BasicNameValuePair("invoiceAccount", invoiceAccount));
		nvps.add(new BasicNameValuePair("invoiceCategory", invoiceCategory));
		nvps.add(new BasicNameValuePair("invoiceDate", invoiceDate));
		nvps.add(new BasicNameValuePair("invoiceDateEnd", invoiceDateEnd));
		nvps.add(new BasicNameValuePair("invoiceDetail", invoiceDetail));
		nvps.add(new BasicNameValuePair("invoiceLocation", invoiceLocation));
		nvps.add(new BasicNameValuePair("invoiceNote", invoiceNote));
		nvps.add(new BasicNameValuePair("invoiceTitle", invoiceTitle));
		nvps.add(new BasicNameValuePair("expressName", expressName));
		nvps.add(new BasicNameValuePair("expressPhone", expressPhone));
		nvps.add(new BasicNameValuePair("expressAddress", expressAddress));
		nvps.add(new BasicNameValuePair("orderNote", orderNote));
		
		// Same URL building and queueing as the other methods, so the response also arrives
		// through the shared listener.
		String reqUrl = UrlParamUtil.buildEncryptedUrl(url.toString(),nvps);

		JsonApiRequest request = new JsonApiRequest(reqUrl, responseListener,this);
		NetworkManager.getInstance().addRequest(request, this);
	}
}
