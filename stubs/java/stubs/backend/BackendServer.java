/*
 * Stands in for the app's own REST backend and for the Google web endpoints it calls, which can't be had
 * here: an HTTP server on 127.0.0.1 with real storage and rules (Api, Db), started in-process by the tests
 * and the start command, or alone with main.
 *   POST /app/api/<endpoint>   form-encoded or multipart; replies {"status","message","data"} ("1" = success).
 *                              Endpoint names are matched ignoring case, '_' and a trailing "Url", so the
 *                              ApiUrls names (get_users_list_view, getUsersListViewUrl, ...) both work.
 *   GET  /app/api/uploads/<name>  the uploaded files (upload replies answer these URLs)
 *   GET  /app/api/pages/<name>/   the web pages the app links to (pages.json)
 *   GET  /maps/api/geocode/json, /maps/api/place/autocomplete/json, POST /language/translate/v2[/detect] (Google)
 * System properties: qboychat.backend.db (a file keeping the tables between runs; none = memory only),
 * qboychat.backend.files (upload directory).
 */
package stubs.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class BackendServer implements Api.Files {

    private static final String UPLOADS = "/app/api/uploads/";

    private final HttpServer http;
    private final Db db;
    private final Api api;
    private final Google google;
    private final File fileDir;
    private int fileCount;

    private BackendServer(int port) throws Exception {
        String dbPath = System.getProperty("qboychat.backend.db");
        db = new Db(dbPath == null ? null : new File(dbPath));
        String dir = System.getProperty("qboychat.backend.files");
        if (dir != null) {
            fileDir = new File(dir);
        } else if (dbPath != null) {
            fileDir = new File(dbPath + ".files");
        } else {
            fileDir = java.nio.file.Files.createTempDirectory("backend-files").toFile();
        }
        fileDir.mkdirs();
        api = new Api(db, this);
        google = new Google();
        // Listens only on the loopback address over plain HTTP, unlike the Google endpoints it
        // answers for, which Google serves over HTTPS on its own hosts.
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newCachedThreadPool(new ThreadFactory() {
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, "backend");
                t.setDaemon(true);
                return t;
            }
        }));
    }

    /** Starts the server on the port (0 = a free port). */
    public static BackendServer start(int port) throws Exception {
        BackendServer server = new BackendServer(port);
        server.http.start();
        return server;
    }

    /** The admin's change of a user's plan (the app has no call for it; tests use it for Star and KING users). */
    public void setUserType(String userId, String userType) throws Exception {
        synchronized (db) {
            api.needUser(userId).put("user_type", userType);
            db.save();
        }
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws Exception {
        BackendServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
        System.out.println("Backend on http://127.0.0.1:" + server.getPort() + "/app/api/");
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        int code = 200;
        Object reply;
        try {
            if (path.startsWith(UPLOADS)) {
                sendFile(ex, new File(fileDir, new File(path.substring(UPLOADS.length())).getName()));
                return;
            }
            if (path.startsWith("/app/api/pages/")) {
                sendPage(ex, path.substring(15).replace("/", ""));
                return;
            }
            Req q = new Req(ex.getRequestURI().getRawQuery(), ex.getRequestHeaders().getFirst("Content-Type"),
                    Db.read(ex.getRequestBody()));
            if (path.startsWith("/app/api/")) {
                Api.Endpoint endpoint = api.endpoints.get(Api.key(path.substring(9)));
                if (endpoint == null) {
                    code = 404;
                    reply = Api.reply("0", "Unknown endpoint " + path, null);
                } else {
                    synchronized (db) {
                        try {
                            reply = endpoint.call(q);
                        } catch (Api.Failure f) {
                            reply = Api.reply("0", f.getMessage(), null);
                        }
                        db.save();
                    }
                }
            } else if (path.equals("/maps/api/geocode/json")) {
                reply = google.geocode(q);
            } else if (path.equals("/maps/api/place/autocomplete/json")) {
                reply = google.autocomplete(q);
            } else if (path.endsWith("/v2/detect")) {
                reply = google.detect(q);
            } else if (path.endsWith("/translate/v2")) {
                reply = google.translate(q);
            } else {
                code = 404;
                reply = Api.reply("0", "Not found " + path, null);
            }
        } catch (Exception e) {
            // An exception on the Google paths also gets status 500 with the backend's
            // {"status","message","data"} shape, not the error body that Google's own services
            // send.
            code = 500;
            try {
                reply = Api.reply("0", String.valueOf(e), null);
            } catch (Exception ignored) {
                reply = new JSONObject();
            }
        }
        byte[] body = reply.toString().getBytes("UTF-8");
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        send(ex, code, body);
    }

    private static void send(HttpExchange ex, int code, byte[] body) throws IOException {
        ex.sendResponseHeaders(code, body.length);
        OutputStream out = ex.getResponseBody();
        out.write(body);
        out.close();
    }

    private void sendFile(HttpExchange ex, File file) throws IOException {
        if (!file.isFile()) {
            send(ex, 404, new byte[0]);
            return;
        }
        String type = URLConnection.guessContentTypeFromName(file.getName());
        ex.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
        send(ex, 200, Db.read(new FileInputStream(file)));
    }

    private void sendPage(HttpExchange ex, String name) throws Exception {
        JSONObject page = new JSONObject(Db.seed("pages.json")).optJSONObject(name);
        if (page == null) {
            send(ex, 404, new byte[0]);
            return;
        }
        String html = "<html><head><title>" + page.getString("title") + "</title></head><body><h1>" + page.getString("title")
                + "</h1><p>" + page.getString("text") + "</p></body></html>";
        ex.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        send(ex, 200, html.getBytes("UTF-8"));
    }

    @Override
    public synchronized String store(String fileName, byte[] bytes) throws Exception {
        String name = System.currentTimeMillis() + "-" + (++fileCount) + "-" + fileName.replaceAll("[^A-Za-z0-9._-]", "_");
        FileOutputStream out = new FileOutputStream(new File(fileDir, name));
        try {
            out.write(bytes);
        } finally {
            out.close();
        }
        return "http://127.0.0.1:" + getPort() + UPLOADS + name;
    }

    @Override
    public void delete(String url) {
        String prefix = "http://127.0.0.1:" + getPort() + UPLOADS;
        if (url != null && url.startsWith(prefix)) {
            new File(fileDir, new File(url.substring(prefix.length())).getName()).delete();
        }
    }
}
