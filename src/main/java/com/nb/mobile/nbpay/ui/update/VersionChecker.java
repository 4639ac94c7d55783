/*
 * Singleton that requests the latest Android release from versionUrl plus getAndroidLatest.do and
 * registers itself as the error listener. checkVersion lets the caller supply the response
 * listener. checkVersionDefault instead uses VersionResponseListener, which fills VersionInfo and
 * then forwards the response to the callback set through setCallback.
 */
package com.nb.mobile.nbpay.ui.update;

import com.android.volley.Response;
import com.nb.mobile.nbpay.config.ServerConfig;
import com.nb.mobile.nbpay.core.net.JsonApiRequest;
import com.nb.mobile.nbpay.core.net.NetErrorListener;
import com.nb.mobile.nbpay.core.net.NetworkManager;
import com.nb.mobile.nbpay.core.net.ResponseObserver;

public class VersionChecker extends NetErrorListener {

	private static VersionChecker instance;
	private Response.Listener responseListener = new VersionResponseListener(this);
	/**
	 * Read by VersionResponseListener after VersionInfo is updated; while it is null, nothing is
	 * notified.
	 */
	ResponseObserver callback;

	private VersionChecker() {
	}

	public static VersionChecker getInstance() {
		if (instance == null) {
			instance = new VersionChecker();
		}
		return instance;
	}

	public void checkVersion(Response.Listener listener) {
		String url = ServerConfig.getInstance().versionUrl + "getAndroidLatest.do";
		JsonApiRequest request = new JsonApiRequest(url, listener, this, false);
		NetworkManager.getInstance().addRequest(request, this);
	}

	public synchronized void setCallback(ResponseObserver callback) {
		this.callback = callback;
	}

	public void checkVersionDefault() {
		String url = ServerConfig.getInstance().versionUrl + "getAndroidLatest.do";
		JsonApiRequest request = new JsonApiRequest(url, responseListener,
				this, false);
		NetworkManager.getInstance().addRequest(request, this);
	}

}
