/*
 * Process-wide holder of one Volley RequestQueue, built on first use over HttpClientStack and a
 * shared DefaultHttpClient. Requests are tagged when they are added so that they can later be
 * cancelled by tag, and cancelAll clears the whole queue. The cookie store and proxy settings come
 * from the same client, so those calls do nothing useful until the queue has been created.
 */
package com.nb.mobile.nbpay.core.net;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.Volley;
import com.nb.mobile.nbpay.NbApp;
import com.nb.mobile.nbpay.config.AppConfig;
import com.nb.mobile.nbpay.core.net.http.HttpClientFactory;
import com.nb.mobile.nbpay.log.NbLog;

import org.apache.http.client.CookieStore;
import org.apache.http.impl.client.DefaultHttpClient;

public class NetworkManager {

    private RequestQueue requestQueue;

    /**
     * Created lazily inside the class-level lock of getInstance.
     */
    private static NetworkManager instance;

    /**
     * Null until getRequestQueue first runs. Until then getCookieStore returns null and
     * refreshProxy does nothing.
     */
    private static DefaultHttpClient httpClient;

    private NetworkManager() {

    }

    public static synchronized NetworkManager getInstance() {
        if (instance == null) {
            instance = new NetworkManager();
            // Volley's debug logging follows the app config, read once when the singleton is
            // created.
            VolleyLog.DEBUG = AppConfig.getInstance().isDebug();
        }
        return instance;
    }

    public void addRequest(Request request, Object tag) {
        addRequest(request, tag, false);
    }

    /**
     * The tag is what cancelRequests later matches on; the two-argument form turns response
     * caching off.
     */
    public void addRequest(Request request, Object tag, boolean cacheResult) {
        NbLog.debugWithTag(request.getClass().getSimpleName() + " url", request.getUrl());

        request.setTag(tag);
        request.setShouldCache(cacheResult);
        getRequestQueue().add(request);
    }

    public void cancelRequests(Object tag) {
        // If no request was ever added there is no queue, and there is nothing to cancel.
        if (requestQueue != null) {
            requestQueue.cancelAll(tag);
        }
    }

    public RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            // The client and the queue are created together, so the cookie store and proxy belong
            // to the client that actually sends requests.
            httpClient = HttpClientFactory.createHttpClient();
            requestQueue =
                    Volley.newRequestQueue(NbApp.getInstance(), new HttpClientStack(httpClient));
        }
        return requestQueue;
    }

    public CookieStore getCookieStore() {
        CookieStore store = null;
        if (httpClient != null) {
            store = httpClient.getCookieStore();
        }
        return store;
    }

    public void cancelAll() {
        // AllRequestsFilter accepts every request, so nothing in the queue survives.
        getRequestQueue().cancelAll(new AllRequestsFilter(this));
    }

    public void refreshProxy() {
        if (httpClient != null) {
            HttpClientFactory.applyProxy(httpClient);
        }
    }
}
