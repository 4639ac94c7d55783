package com.nb.stub.server;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.SecureRandom;
import java.security.interfaces.RSAPublicKey;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;

import org.json.JSONObject;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * Stand-in for the app's backend (the pay-web-mobile API), for tests and the start command: the JDK's HTTP server on
 * 127.0.0.1, in-memory state, and the protocol the client speaks:
 * <ul>
 * <li>the login form body {@code data=<hex RSA/ECB/PKCS1>} is decrypted with this server's own private key;</li>
 * <li>a query {@code data=<hex DESede/ECB/PKCS5>} is decrypted under the 3DES key the session's login sent;</li>
 * <li>other query and form parameters arrive plain; the session is the {@code JSESSIONID} cookie;</li>
 * <li>replies are plain JSON (the client takes them when they do not decrypt), {@code 0014} without a session.</li>
 * </ul>
 * Each area adds its paths in an {@link Endpoints} class, registered in the constructor.
 */
public final class StubServer {
    static final String CONTEXT = "/pay-web-mobile/";
    static final String SESSION_COOKIE = "JSESSIONID";

    /** A login session: the account and the 3DES key it sent. */
    static final class Session {
        final String id;
        final String loginId;
        final byte[] key;

        Session(String id, String loginId, byte[] key) {
            this.id = id;
            this.loginId = loginId;
            this.key = key;
        }
    }

    private static final class Route {
        final Endpoint endpoint;
        final boolean needsSession;

        Route(Endpoint endpoint, boolean needsSession) {
            this.endpoint = endpoint;
            this.needsSession = needsSession;
        }
    }

    private final Store store = new Store();
    private final Catalogue catalogue = Catalogue.load();
    private final Map<String, Route> routes = new HashMap<>();
    private final Map<String, Session> sessions = new ConcurrentHashMap<>();
    private final Map<String, String> queries = new ConcurrentHashMap<>();
    private final SecureRandom random = new SecureRandom();
    private KeyPair keys;
    private HttpServer http;

    public StubServer() {
        // Each area's endpoints: one line per area class.
        new AccountEndpoints().register(this);
        new StartEndpoints().register(this);
        new SettingsEndpoints().register(this);
        new PayEndpoints().register(this);
        new WealthEndpoints().register(this);
        new WalletEndpoints().register(this);
        new GiftEndpoints().register(this);
        new FinanceEndpoints().register(this);
    }

    /** Adds a path (under /pay-web-mobile/) that needs a login session; without one the reply is 0014. */
    public void handle(String path, Endpoint endpoint) {
        routes.put(path, new Route(endpoint, true));
    }

    /** Adds a path that answers without a session. */
    public void handlePublic(String path, Endpoint endpoint) {
        routes.put(path, new Route(endpoint, false));
    }

    public Store store() {
        return store;
    }

    public Catalogue catalogue() {
        return catalogue;
    }

    /** The last SMS code sent to the phone, in any scene. */
    public String lastSmsCode(String phone) {
        return store.lastSmsCode(phone);
    }

    /** The URL query of the last request to the path as it went over the wire, or "null". */
    public String lastQuery(String path) {
        return queries.get(path);
    }

    /** Makes a fresh RSA key pair and listens on a free port of 127.0.0.1. */
    public void start() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048, random);
        keys = generator.generateKeyPair();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        http.createContext(CONTEXT, this::serve);
        http.start();
        System.out.println("[stub server] listening at " + getBaseUrl());
    }

    public void stop() {
        if (http != null) {
            http.stop(0);
            http = null;
        }
        sessions.clear();
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + CONTEXT;
    }

    /** The public key as the app holds its keys: upper-case hex of the X.509 encoding. */
    public String getPublicKeyHex() {
        return toHex(keys.getPublic().getEncoded());
    }

    /** Points the app at this server: the system properties nbpay.server and nbpay.publicKey. */
    public void useAsAppServer() {
        System.setProperty("nbpay.server", getBaseUrl());
        System.setProperty("nbpay.publicKey", getPublicKeyHex());
    }

    Session newSession(String loginId, String keyHex) {
        Session session = new Session(new BigInteger(128, random).toString(16), loginId, fromHex(keyHex));
        sessions.put(session.id, session);
        return session;
    }

    void endSession(Session session) {
        sessions.remove(session.id);
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(CONTEXT.length());
        int status = 200;
        JSONObject reply = null;
        try {
            Route route = routes.get(path);
            if (route == null) {
                status = 404;
            } else {
                byte[] body = exchange.getRequestBody().readAllBytes();
                queries.put(path, String.valueOf(exchange.getRequestURI().getRawQuery()));
                Session session = sessionOf(exchange);
                Map<String, String> params = parseForm(exchange.getRequestURI().getRawQuery());
                String data = params.remove("data");
                String type = exchange.getRequestHeaders().getFirst("Content-Type");
                Map<String, String> form = type != null && type.startsWith("application/x-www-form-urlencoded")
                        ? parseForm(new String(body, StandardCharsets.UTF_8)) : new LinkedHashMap<>();
                String rsaData = form.remove("data");
                params.putAll(form);
                if (rsaData != null && !rsaData.isEmpty()) {
                    params.putAll(parseForm(rsaDecrypt(rsaData)));
                }
                boolean undecryptable = false;
                if (data != null && !data.isEmpty()) {
                    String plain = session == null ? null : desDecrypt(data, session.key);
                    undecryptable = plain == null;
                    if (plain != null) {
                        params.putAll(parseForm(plain));
                    }
                }
                Call call = new Call(this, exchange, params, body, session);
                if (undecryptable || route.needsSession && call.user() == null) {
                    reply = call.fail("0014", "请先登录");
                } else {
                    synchronized (store) {
                        reply = route.endpoint.handle(call);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            reply = null;
        }
        System.out.println("[stub server] " + path + " -> " + (reply == null ? "HTTP " + status
                : reply.optString("isSuccess") + " " + reply.optString("errorCode") + " " + reply.optString("errorMsg")));
        byte[] out = reply == null ? new byte[0] : reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        // The client's connection pool does not check for stale connections, so none is left open to go stale.
        exchange.getResponseHeaders().set("Connection", "close");
        exchange.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private Session sessionOf(HttpExchange exchange) {
        for (String header : exchange.getRequestHeaders().getOrDefault("Cookie", Arrays.asList())) {
            for (String cookie : header.split(";")) {
                String[] pair = cookie.trim().split("=", 2);
                if (pair.length == 2 && pair[0].equals(SESSION_COOKIE) && sessions.containsKey(pair[1])) {
                    return sessions.get(pair[1]);
                }
            }
        }
        return null;
    }

    /** The login body: RSA/ECB/PKCS1 in key-sized blocks (the client encrypts 200-byte pieces). */
    private String rsaDecrypt(String hex) throws Exception {
        byte[] data = fromHex(hex);
        int block = ((RSAPublicKey) keys.getPublic()).getModulus().bitLength() / 8;
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, keys.getPrivate());
        ByteArrayOutputStream plain = new ByteArrayOutputStream();
        for (int offset = 0; offset < data.length; offset += block) {
            plain.write(cipher.doFinal(data, offset, Math.min(block, data.length - offset)));
        }
        return new String(plain.toByteArray(), StandardCharsets.UTF_8);
    }

    /** A 3DES query under the session key, or null when it does not decrypt under it. */
    private static String desDecrypt(String hex, byte[] key) {
        try {
            Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE,
                    SecretKeyFactory.getInstance("DESede").generateSecret(new DESedeKeySpec(key)));
            return new String(cipher.doFinal(fromHex(hex)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    private static Map<String, String> parseForm(String form) throws IOException {
        Map<String, String> map = new LinkedHashMap<>();
        if (form == null || form.isEmpty()) {
            return map;
        }
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            String[] kv = pair.split("=", 2);
            map.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
        }
        return map;
    }

    static String toHex(byte[] bytes) {
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes) {
            hex.append(String.format("%02X", b & 0xFF));
        }
        return hex.toString();
    }

    static byte[] fromHex(String hex) {
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }
}
