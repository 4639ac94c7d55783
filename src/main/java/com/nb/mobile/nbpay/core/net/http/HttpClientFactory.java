/*
 * Builds the app's Apache HttpClient: plain sockets on port 80 for http, TlsSocketFactory on 443
 * for https, a pooled thread-safe connection manager, and a default proxy taken from DeviceInfo.
 * applyProxy rewrites only that proxy setting on a client that is already built, and returns the
 * same client.
 */
package com.nb.mobile.nbpay.core.net.http;

import android.text.TextUtils;

import com.nb.mobile.nbpay.NbApp;
import com.nb.mobile.nbpay.util.DeviceInfo;

import org.apache.http.HttpHost;
import org.apache.http.client.params.CookiePolicy;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

public class HttpClientFactory {
    public static final DefaultHttpClient createHttpClient() {
        String proxyHost;
        SchemeRegistry schemeRegistry = new SchemeRegistry();
        PlainSocketFactory plainSocketFactory = PlainSocketFactory.getSocketFactory();
        schemeRegistry.register(new Scheme("http", plainSocketFactory, 80));
        schemeRegistry.register(new Scheme("https", new TlsSocketFactory(), 443));
        HttpParams params = HttpClientFactory.createDefaultParams();
        // Redirects are followed, cookies use the browser-compatible policy, and no Expect:
        // 100-continue header is sent, so request bodies go out without waiting for an interim
        // reply.
        HttpClientParams.setRedirecting(params, true);
        HttpClientParams.setCookiePolicy(params, CookiePolicy.BROWSER_COMPATIBILITY);
        HttpProtocolParams.setUseExpectContinue(params, false);
        NbApp nbApp = NbApp.getInstance();
        // The proxy port is fixed at 80 for both schemes. An empty or null host sets the parameter
        // to null, so no default proxy is used.
        if (!TextUtils.isEmpty(proxyHost = DeviceInfo.getProxyHost(nbApp.getBaseContext()))) {
            params.setParameter("http.route.default-proxy", new HttpHost(proxyHost, 80));
        } else {
            params.setParameter("http.route.default-proxy", null);
        }
        // ThreadSafeClientConnManager pools connections, so one returned client can serve several
        // threads at once.
        ThreadSafeClientConnManager connManager = new ThreadSafeClientConnManager(params, schemeRegistry);
        return new DefaultHttpClient(connManager, params);
    }

    private static final HttpParams createDefaultParams() {
        BasicHttpParams basicHttpParams = new BasicHttpParams();
        // With stale checking off, a pooled connection is reused without a probe read first, so a
        // connection the server has closed fails only when the request is sent.
        HttpConnectionParams.setStaleCheckingEnabled(basicHttpParams, false);
        HttpConnectionParams.setSocketBufferSize(basicHttpParams, 8192);
        return basicHttpParams;
    }

    public static final DefaultHttpClient applyProxy(DefaultHttpClient httpClient) {
        HttpParams httpParams = httpClient.getParams();
        String proxyHost = DeviceInfo.getProxyHost(NbApp.getInstance());
        if (!TextUtils.isEmpty(proxyHost)) {
            httpParams.setParameter("http.route.default-proxy", new HttpHost(proxyHost, 80));
        } else {
            httpParams.setParameter("http.route.default-proxy", null);
        }
        httpClient.setParams(httpParams);
        return httpClient;
    }
}
