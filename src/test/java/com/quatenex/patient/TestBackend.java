package com.quatenex.patient;

import backend.BackendServer;

import java.io.IOException;

/**
 * Starts the backend stand-in once, on a free port of this machine, and points the app at it. Test
 * classes call start() from a static block, before the application is created.
 */
public final class TestBackend {
    private static BackendServer server;

    public static synchronized BackendServer start() {
        if (server == null) {
            try {
                server = new BackendServer(0, "stubs/server/seed.json");
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            String base = "http://127.0.0.1:" + server.port() + "/";
            System.setProperty("bocai.endpoint", base);
            System.setProperty("bocai.https.endpoint", base);
            System.setProperty("qiniu.upload", server.uploadHost());
        }
        return server;
    }
}
