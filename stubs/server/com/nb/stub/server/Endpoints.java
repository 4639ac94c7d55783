package com.nb.stub.server;

/**
 * Stand-in for the app's backend (pay-web-mobile): one area's endpoints. {@link #register} adds each path with
 * {@link StubServer#handle} (needs a login session) or {@link StubServer#handlePublic} (needs none).
 */
public interface Endpoints {
    void register(StubServer server);
}
