package com.nb.stub.server;

import org.json.JSONObject;

/**
 * Stand-in for the app's backend (pay-web-mobile): the handler of one path. It gets the request with its parameters
 * already decrypted and returns the reply, built with {@link Call#ok(JSONObject)} or {@link Call#fail(String, String)}.
 */
public interface Endpoint {
    JSONObject handle(Call call) throws Exception;
}
