package com.quatenex.patient;

import backend.BackendServer;

import com.google.gson.JsonObject;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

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

    @SuppressWarnings("unchecked")
    private static <T> T data(String name) throws ReflectiveOperationException {
        Field field = BackendServer.class.getDeclaredField(name);
        field.setAccessible(true);
        return (T) field.get(server);
    }

    /** Money that a paid top-up would have brought: the stand-in's billing never pays. */
    public static void credit(long userId, float amount) throws ReflectiveOperationException {
        synchronized (server) {
            JsonObject user = TestBackend.<Map<Long, JsonObject>>data("users").get(userId);
            user.addProperty("money", user.get("money").getAsFloat() + amount);
        }
    }

    /** Closes every question, as the doctors would once they are answered. */
    public static void closeQuestions() throws ReflectiveOperationException {
        synchronized (server) {
            for (JsonObject question : TestBackend.<List<JsonObject>>data("questions")) {
                question.addProperty("askstatus", "已关闭");
            }
        }
    }
}
