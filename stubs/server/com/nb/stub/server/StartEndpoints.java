/*
 * Registers the public version lookup, overlaying a test-set id and default apkPath on the
 * catalogue's version entry.
 */
package com.nb.stub.server;

import org.json.JSONObject;

/**
 * Stand-in for the app's backend (pay-web-mobile): the start area's endpoints (ui/update): the latest Android version,
 * from catalogue.json's "version" (or {@link Store#latestVersionId} when a test sets it), and its package for the
 * download. The package is a few bytes, not a signed apk, so the app's own signature check refuses it.
 */
final class StartEndpoints implements Endpoints {

    @Override
    public void register(StubServer server) {
        server.handlePublic("version/getAndroidLatest.do", call -> {
            JSONObject version = server.catalogue().object("version");
            String id = server.store().latestVersionId;
            if (id != null) {
                version.put("id", id);
            }
            if (version.optString("apkPath").isEmpty()) {
                version.put("apkPath", server.getBaseUrl() + "version/nb_android.apk");
            }
            return call.ok(new JSONObject().put("version", version));
        });

        server.handlePublic("version/nb_android.apk", call -> new JSONObject().put("package", "nb_android"));
    }
}
