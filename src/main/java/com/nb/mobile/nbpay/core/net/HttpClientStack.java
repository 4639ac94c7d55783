/*
 * Volley HttpStack that runs requests through an Apache HttpClient. createHttpRequest maps the
 * Volley method to an Apache request and attaches the body. performRequest then adds the
 * User-Agent, the additional headers and the request's own headers, lets subclasses adjust the
 * request, sets timeouts and executes it. The raw HttpResponse is returned for Volley's network
 * layer to read.
 */
package com.nb.mobile.nbpay.core.net;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.toolbox.HttpStack;
import com.nb.mobile.nbpay.core.net.http.UserAgentProvider;
import com.nb.mobile.nbpay.log.NbLog;

import java.io.IOException;
import java.util.Iterator;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class HttpClientStack implements HttpStack {
    protected final HttpClient httpClient;

    public HttpClientStack(HttpClient httpClient) {
        this.httpClient = httpClient;
    }

    /**
     * Requests whose getBody is null are sent with no entity at all.
     */
    private static void setBody(HttpEntityEnclosingRequestBase httpRequest, Request<?> request)
            throws AuthFailureError {
        byte[] body = request.getBody();
        if (body != null) {
            httpRequest.setEntity(new ByteArrayEntity(body));
        }
    }

    /**
     * setHeader replaces any header with the same name, so a later call wins. Request headers
     * therefore override additional headers, and either one overrides the User-Agent added first.
     */
    private static void addHeaders(HttpUriRequest httpRequest, Map headers) {
        Iterator keys = headers.keySet().iterator();
        while (keys.hasNext()) {
            String key = (String) keys.next();
            httpRequest.setHeader(key, (String) headers.get(key));
        }
    }

    static HttpUriRequest createHttpRequest(Request<?> request, Map additionalHeaders)
            throws AuthFailureError {
        HttpUriRequest result = null;
        switch (request.getMethod()) {
            // Legacy mode chooses by body: a non-null post body makes a POST with
            // getPostBodyContentType, and a null body falls back to a plain GET.
            case Request.Method.DEPRECATED_GET_OR_POST:
                byte[] requestBody = request.getPostBody();
                if (requestBody != null) {
                    HttpPost postRequest = new HttpPost(request.getUrl());
                    result = postRequest;
                    postRequest.addHeader("Content-Type", request.getPostBodyContentType());
                    HttpEntity entity = new ByteArrayEntity(requestBody);
                    postRequest.setEntity(entity);
                } else {
                    result = new HttpGet(request.getUrl());
                }
                break;
            case Request.Method.GET:
                result = new HttpGet(request.getUrl());
                break;
            // Content-Type is added even when getBody returns null and no entity is set.
            case Request.Method.POST:
                HttpPost postRequest = new HttpPost(request.getUrl());
                result = postRequest;
                postRequest.addHeader("Content-Type", request.getBodyContentType());
                setBody(postRequest, request);
                break;
            case Request.Method.PUT:
                HttpPut putRequest = new HttpPut(request.getUrl());
                result = putRequest;
                putRequest.addHeader("Content-Type", request.getBodyContentType());
                setBody(putRequest, request);
                break;
            case Request.Method.DELETE:
                result = new HttpDelete(request.getUrl());
                break;
            // Volley method codes other than the five handled here are rejected with
            // IllegalStateException before any network work.
            default:
                throw new IllegalStateException("Unknown request method.");
        }
        return result;
    }

    @Override
    public HttpResponse performRequest(Request<?> request, Map<String, String> additionalHeaders)
            throws IOException, AuthFailureError
    {
        HttpUriRequest httpRequest = createHttpRequest(request, additionalHeaders);
        // Added before the header maps so that a "User-Agent" entry in either map replaces it.
        httpRequest.addHeader("User-Agent", UserAgentProvider.getUserAgent());
        addHeaders(httpRequest, additionalHeaders);
        addHeaders(httpRequest, request.getHeaders());
        onPrepareRequest(httpRequest);
        HttpParams httpParams = httpRequest.getParams();
        // Connect and read timeouts are each 30 * 1000 = 30000 ms and are set on this request's
        // own params, after onPrepareRequest has run.
        int timeoutMs = 30*1000;
        HttpConnectionParams.setConnectionTimeout(httpParams, timeoutMs);
        HttpConnectionParams.setSoTimeout(httpParams, timeoutMs);
        NbLog.debugWithTag("volley", "execute HttpRequest");
        // The response is returned whatever its status code; Volley's network layer turns error
        // statuses into errors.
        HttpResponse httpResponse = httpClient.execute(httpRequest);
        StatusLine responseStatus = httpResponse.getStatusLine();
        int statusCode = responseStatus.getStatusCode();
        return httpResponse;
    }

    /**
     * Subclass hook that runs after all headers are set; the default does nothing.
     */
    protected void onPrepareRequest(HttpUriRequest request) {
    }
}
