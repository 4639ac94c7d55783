package com.nb.stub.server;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the app's backend (pay-web-mobile): its fixed catalogue (cards, values, products, tasks, categories,
 * cities, rates, versions), read from catalogue.json next to this class. Each call returns a fresh copy.
 */
public final class Catalogue {
    private final JSONObject root;

    private Catalogue(JSONObject root) {
        this.root = root;
    }

    static Catalogue load() {
        try (InputStream in = Catalogue.class.getResourceAsStream("catalogue.json")) {
            if (in == null) {
                throw new IllegalStateException("catalogue.json is not on the class path");
            }
            return new Catalogue(new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)));
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("catalogue.json cannot be read", e);
        }
    }

    /** The object under key, or null. */
    public JSONObject object(String key) throws JSONException {
        JSONObject value = root.optJSONObject(key);
        return value == null ? null : new JSONObject(value.toString());
    }

    /** The array under key, or an empty one. */
    public JSONArray list(String key) throws JSONException {
        JSONArray value = root.optJSONArray(key);
        return value == null ? new JSONArray() : new JSONArray(value.toString());
    }
}
