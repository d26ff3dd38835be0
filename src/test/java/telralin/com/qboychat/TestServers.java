package telralin.com.qboychat;

/** Starts the stub servers (backend, QuickBlox REST and chat) once per JVM on free loopback ports and points the app's settings at them. */
public final class TestServers {
    private TestServers() {
    }

    /** The backend replacement these tests run against. */
    public static stubs.backend.BackendServer backendServer;

    public static synchronized void start() throws Exception {
        if (System.getProperty("qboychat.api") != null) return;
        backendServer = stubs.backend.BackendServer.start(0);
        int backend = backendServer.getPort();
        System.setProperty("qboychat.api", "http://127.0.0.1:" + backend + "/app/api/");
        System.setProperty("qboychat.google", "http://127.0.0.1:" + backend);
        stubs.quickblox.QbTestServers.start();
    }
}
