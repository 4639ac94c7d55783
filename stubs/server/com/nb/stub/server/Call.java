package com.nb.stub.server;

import java.util.Collections;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import com.sun.net.httpserver.HttpExchange;

/**
 * Stand-in for the app's backend (pay-web-mobile): one request as an {@link Endpoint} sees it: its parameters
 * (query, form body, and the decrypted {@code data=} parameter merged), the session's account, and the reply
 * builders of the client's envelope ({@code isSuccess}, {@code errorCode}, {@code errorMsg}, data at the top level).
 */
public final class Call {
    private final StubServer server;
    private final HttpExchange exchange;
    private final Map<String, String> params;
    private final byte[] body;
    private StubServer.Session session;

    Call(StubServer server, HttpExchange exchange, Map<String, String> params, byte[] body,
            StubServer.Session session) {
        this.server = server;
        this.exchange = exchange;
        this.params = params;
        this.body = body;
        this.session = session;
    }

    /** A parameter as the client meant it (decrypted), or null. */
    public String param(String name) {
        return params.get(name);
    }

    public Map<String, String> params() {
        return Collections.unmodifiableMap(params);
    }

    /** The raw request body (e.g. a multipart upload). */
    public byte[] body() {
        return body;
    }

    public String header(String name) {
        return exchange.getRequestHeaders().getFirst(name);
    }

    /** The logged-in account of this request's session, or null. */
    public Store.Account user() {
        return session == null ? null : server.store().account(session.loginId);
    }

    /** Opens a session for the account under the client's 3DES key (hex) and sets its cookie. */
    public void startSession(String loginId, String keyHex) {
        if (session != null) {
            server.endSession(session);
        }
        session = server.newSession(loginId, keyHex);
        exchange.getResponseHeaders().add("Set-Cookie",
                StubServer.SESSION_COOKIE + "=" + session.id + "; Path=" + StubServer.CONTEXT);
    }

    public void endSession() {
        if (session != null) {
            server.endSession(session);
            session = null;
        }
    }

    public JSONObject ok() throws JSONException {
        return ok(new JSONObject());
    }

    /** A success reply: extra's keys sit next to the envelope's. */
    public JSONObject ok(JSONObject extra) throws JSONException {
        return extra.put("isSuccess", "T").put("errorCode", "").put("errorMsg", "");
    }

    /** A business failure (HTTP 200); the client shows msg. */
    public JSONObject fail(String code, String msg) throws JSONException {
        return new JSONObject().put("isSuccess", "F").put("errorCode", code).put("errorMsg", msg);
    }

    /** A number parameter, or otherwise when it is missing or not a number. */
    static int parseInt(String value, int otherwise) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    /** An amount parameter in fen: 0 when missing, -1 when not a number. */
    static long parseLong(String value) {
        try {
            return value == null || value.isEmpty() ? 0 : Long.parseLong(value);
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
