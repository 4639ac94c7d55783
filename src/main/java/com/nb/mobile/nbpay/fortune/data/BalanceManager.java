/*
 * Lazily created singleton that fetches the balance from the server and broadcasts successful
 * results to registered ResponseObservers. requestBalance queues a JSON request on the shared
 * NetworkManager; the reply goes to BalanceResponseListener, which updates AccountSession and then
 * calls notifyObservers.
 */
package com.nb.mobile.nbpay.fortune.data;

import java.util.ArrayList;

import com.android.volley.Response;
import com.nb.mobile.nbpay.config.ServerConfig;
import com.nb.mobile.nbpay.core.net.JsonApiRequest;
import com.nb.mobile.nbpay.core.net.NetworkManager;
import com.nb.mobile.nbpay.core.net.ResponseObservable;
import com.nb.mobile.nbpay.core.net.ResponseObserver;

public class BalanceManager extends ResponseObservable {
	private static BalanceManager instance;

	Response.Listener balanceListener = new BalanceResponseListener(this);

	private BalanceManager() {
		observers = new ArrayList<ResponseObserver>();

	}

	/**
	 * synchronized so concurrent first calls create only one instance.
	 */
	public static synchronized BalanceManager getInstance() {
		if (null == instance) {
			instance = new BalanceManager();
		}
		return instance;
	}

	public void requestBalance() {
		String url = new StringBuilder(128)
				.append(ServerConfig.getInstance().baseUrl)
				.append("getNbBalance.do").toString();
		JsonApiRequest request = new JsonApiRequest(url, balanceListener, this);
		NetworkManager.getInstance().addRequest(request, this);
	}
}
