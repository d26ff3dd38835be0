/*
 * Stands in for the QuickBlox REST API, which can't be had here: an HTTP server on 127.0.0.1 that keeps
 * users, sessions, dialogs and files in memory while it runs, with the rules the app relies on. Started
 * in-process by the tests and the start command (start(0) picks a free port), or alone with main
 * (port from the argument, else from the setting quickblox.api, default 8091).
 *   POST /session                 app session (application_id, auth_key, timestamp, nonce, signature),
 *                                 bound to a user when user[login]|user[email] and user[password] match
 *   POST /login                   login|email + password: binds the session to the user
 *   POST /users                   sign up (user[login], user[password], user[email], user[full_name],
 *                                 user[facebook_id], user[custom_data]); a taken login or email gives 422
 *   GET  /users/{id}, PUT /users/{id} (own user only), GET /users?filter[]=number id in 1,2&page=&per_page=
 *   GET  /chat/Dialog?type=&skip=&limit=, POST /chat/Dialog (type, occupants_ids, name; the caller is
 *                                 added; a private dialog of the same two users is returned again),
 *   PUT  /chat/Dialog/{id} (push_all|pull_all[occupants_ids][]), DELETE /chat/Dialog/{id}[?force=1]
 *   POST /chat/Message            a message kept in a dialog's history (chat_dialog_id, message, recipient_id,
 *                                 date_sent, attachments[n][id|type|name|url], other fields as custom
 *                                 properties); the sender is the session's user. The dialog's last_message
 *                                 follows, and unread_messages_count counts its messages the caller has not read.
 *   GET  /chat/Message?chat_dialog_id=&skip=&limit=  the history, oldest first; it marks them read by the caller
 *   POST /blobs                   upload a file (blob[name], blob[content_type], blob[data] in Base64);
 *                                 its uid is its id
 *   GET  /blobs/{uid}?token=      a stored file
 * Every request but POST /session needs a session token (header QB-Token); dialogs need a signed-in
 * user. Errors are {"errors": [...]} or {"errors": {"field": [...]}} with a 4xx status. The application
 * credentials are not checked against a registry: the server serves the one app that starts it.
 */
package stubs.quickblox;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Session tokens here never expire and stay valid until stop, whereas QuickBlox ends a session
 * after a time without requests.
 */
public class QuickbloxServer {

    private static final String[] USER_FIELDS = {"login", "email", "full_name", "facebook_id", "custom_data"};

    private final HttpServer http;
    private final SecureRandom random = new SecureRandom();
    private final Map<Integer, JSONObject> users = new LinkedHashMap<Integer, JSONObject>();
    private final Map<Integer, String> passwords = new HashMap<Integer, String>();
    /** token -> signed-in user id, 0 while none. */
    private final Map<String, Integer> sessions = new HashMap<String, Integer>();
    private final Map<String, JSONObject> dialogs = new LinkedHashMap<String, JSONObject>();
    private final List<JSONObject> messages = new ArrayList<JSONObject>();
    private final Map<String, byte[]> blobs = new HashMap<String, byte[]>();
    private final Map<String, String> blobTypes = new HashMap<String, String>();
    private int nextUserId = 1;
    private int nextDialogId = 1;
    private int nextMessageId = 1;
    private int nextBlobId = 1;

    /** A refused request: its status and {"errors": ...} body. */
    private static class Failure extends Exception {
        final int status;
        final Object errors;

        Failure(int status, String... errors) {
            this(status, new JSONArray(Arrays.asList(errors)));
        }

        Failure(int status, Object errors) {
            super(String.valueOf(errors));
            this.status = status;
            this.errors = errors;
        }
    }

    private QuickbloxServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                serve(exchange);
            }
        });
        http.start();
    }

    public static QuickbloxServer start(int port) throws IOException {
        return new QuickbloxServer(port);
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0])
                : URI.create(System.getProperty("quickblox.api", "http://127.0.0.1:8091/")).getPort();
        QuickbloxServer server = start(port);
        System.out.println("QuickBlox stand-in on http://127.0.0.1:" + server.getPort() + "/");
    }

    private void serve(HttpExchange exchange) throws IOException {
        int status;
        byte[] body;
        String type = "application/json";
        try {
            Object result;
            synchronized (this) {
                result = route(exchange);
            }
            if (result instanceof byte[]) {
                body = (byte[]) result;
                type = blobTypes.get(lastSegment(exchange));
                status = 200;
            } else {
                body = result == null ? new byte[0] : result.toString().getBytes("UTF-8");
                status = "POST".equals(exchange.getRequestMethod()) ? 201 : 200;
            }
        } catch (Failure f) {
            status = f.status;
            body = ("{\"errors\":" + f.errors + "}").getBytes("UTF-8");
        } catch (Exception e) {
            status = 500;
            body = ("{\"errors\":[" + JSONObject.quote(String.valueOf(e)) + "]}").getBytes("UTF-8");
        }
        exchange.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            OutputStream out = exchange.getResponseBody();
            out.write(body);
            out.close();
        }
        exchange.close();
    }

    private static String lastSegment(HttpExchange exchange) {
        String path = exchange.getRequestURI().getPath();
        return path.substring(path.lastIndexOf('/') + 1);
    }

    private Object route(HttpExchange exchange) throws Exception {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath().replaceAll("^/+|/+$", "").replaceAll("\\.json$", "");
        // A DELETE of several comma-separated dialog ids, which QuickBlox accepts, is looked up
        // here as one id and gets 404.
        String[] parts = path.split("/");
        Map<String, String> params = readParams(exchange);
        if ("POST".equals(method) && path.equals("session")) {
            return createSession(params);
        }
        String token = exchange.getRequestHeaders().getFirst("QB-Token");
        if (token == null) {
            token = params.get("token");
        }
        Integer me = token == null ? null : sessions.get(token);
        if (me == null) {
            throw new Failure(401, "Token is required");
        }
        if (path.equals("login") && "POST".equals(method)) {
            int id = checkPassword(params.get("login"), params.get("email"), params.get("password"));
            sessions.put(token, id);
            return new JSONObject().put("user", users.get(id));
        }
        if (parts[0].equals("users")) {
            if (parts.length == 1 && "POST".equals(method)) {
                return new JSONObject().put("user", signUp(params));
            }
            if (parts.length == 1 && "GET".equals(method)) {
                return listUsers(params);
            }
            if (parts.length == 2) {
                JSONObject user = users.get(parseId(parts[1]));
                if (user == null) {
                    throw new Failure(404, "Entity you are looking for was not found.");
                }
                if ("PUT".equals(method)) {
                    if (me != user.getInt("id")) {
                        throw new Failure(403, "You don't have appropriate permissions to perform this operation");
                    }
                    update(user, params);
                }
                return new JSONObject().put("user", user);
            }
        }
        if (path.startsWith("chat/Dialog")) {
            if (me == 0) {
                throw new Failure(403, "You don't have appropriate permissions to perform this operation");
            }
            if (parts.length == 2 && "GET".equals(method)) {
                return listDialogs(me, params);
            }
            if (parts.length == 2 && "POST".equals(method)) {
                return createDialog(me, params);
            }
            if (parts.length == 3) {
                JSONObject dialog = dialogs.get(parts[2]);
                if (dialog == null || !occupants(dialog).contains(me)) {
                    throw new Failure(404, "Entity you are looking for was not found.");
                }
                if ("PUT".equals(method)) {
                    return updateDialog(dialog, params);
                }
                if ("DELETE".equals(method)) {
                    deleteDialog(me, dialog, "1".equals(params.get("force")));
                    return null;
                }
            }
        }
        if (path.equals("chat/Message")) {
            if (me == 0) {
                throw new Failure(403, "You don't have appropriate permissions to perform this operation");
            }
            JSONObject dialog = dialogs.get(params.get("chat_dialog_id"));
            if (dialog == null || !occupants(dialog).contains(me)) {
                throw new Failure(404, "Entity you are looking for was not found.");
            }
            if ("POST".equals(method)) {
                return createMessage(me, dialog, params);
            }
            if ("GET".equals(method)) {
                return listMessages(me, dialog, params);
            }
        }
        if (path.equals("blobs") && "POST".equals(method)) {
            // Upload takes one request carrying Base64 data, whereas QuickBlox creates the blob,
            // has the file sent to storage with the returned parameters and then marks it
            // complete; uid here equals the numeric id, not a separate uid string.
            byte[] bytes = Base64.getDecoder().decode(params.get("blob[data]"));
            int id = nextBlobId++;
            blobs.put(String.valueOf(id), bytes);
            blobTypes.put(String.valueOf(id), params.get("blob[content_type]"));
            return new JSONObject().put("blob", new JSONObject().put("id", id).put("uid", String.valueOf(id))
                    .put("name", params.get("blob[name]")).put("content_type", params.get("blob[content_type]"))
                    .put("size", bytes.length));
        }
        if (parts[0].equals("blobs") && parts.length == 2 && "GET".equals(method)) {
            byte[] data = blobs.get(parts[1]);
            if (data == null) {
                throw new Failure(404, "Entity you are looking for was not found.");
            }
            return data;
        }
        throw new Failure(404, "Not found: " + method + " /" + path);
    }

    private static Map<String, String> readParams(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<String, String>();
        decode(exchange.getRequestURI().getRawQuery(), params);
        InputStream in = exchange.getRequestBody();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            bytes.write(buf, 0, n);
        }
        decode(bytes.toString("UTF-8"), params);
        return params;
    }

    private static void decode(String form, Map<String, String> params) throws IOException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            params.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static int parseId(String text) throws Failure {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            throw new Failure(404, "Entity you are looking for was not found.");
        }
    }

    private static String now() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date());
    }

    private String newToken() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 20; i++) {
            sb.append(String.format("%02x", random.nextInt(256)));
        }
        return sb.toString();
    }

    private JSONObject createSession(Map<String, String> params) throws Exception {
        // Only the presence of these five fields is checked: the signature is not verified against
        // the auth key, and the timestamp is not checked for age, both of which QuickBlox
        // enforces.
        for (String key : new String[]{"application_id", "auth_key", "timestamp", "nonce", "signature"}) {
            String value = params.get(key);
            if (value == null || value.isEmpty()) {
                throw new Failure(422, new JSONObject().put(key, new JSONArray().put("is required")));
            }
        }
        int userId = 0;
        if (params.containsKey("user[login]") || params.containsKey("user[email]")) {
            userId = checkPassword(params.get("user[login]"), params.get("user[email]"), params.get("user[password]"));
        }
        String token = newToken();
        sessions.put(token, userId);
        JSONObject session = new JSONObject().put("token", token)
                .put("application_id", params.get("application_id"))
                .put("user_id", userId == 0 ? JSONObject.NULL : userId)
                .put("nonce", params.get("nonce")).put("ts", params.get("timestamp")).put("created_at", now());
        return new JSONObject().put("session", session);
    }

    private int checkPassword(String login, String email, String password) throws Failure {
        for (JSONObject user : users.values()) {
            boolean same = login != null ? login.equals(user.optString("login", null))
                    : email != null && email.equals(user.optString("email", null));
            int id = user.optInt("id");
            if (same && password != null && password.equals(passwords.get(id))) {
                return id;
            }
        }
        throw new Failure(401, "Unauthorized");
    }

    private JSONObject signUp(Map<String, String> params) throws Exception {
        String login = params.get("user[login]");
        String email = params.get("user[email]");
        String password = params.get("user[password]");
        if ((login == null || login.isEmpty()) && (email == null || email.isEmpty())) {
            throw new Failure(422, new JSONObject().put("base", new JSONArray().put("login or email required")));
        }
        // Any non-empty password is accepted, while QuickBlox also requires a minimum length.
        if (password == null || password.isEmpty()) {
            throw new Failure(422, new JSONObject().put("password", new JSONArray().put("can't be blank")));
        }
        checkUnique(0, login, email);
        JSONObject user = new JSONObject().put("id", nextUserId++).put("created_at", now());
        // A user here carries only these five fields plus id and timestamps; a QuickBlox user
        // record has more, such as phone, website, tags and last_request_at.
        for (String field : USER_FIELDS) {
            String value = params.get("user[" + field + "]");
            user.put(field, value == null ? JSONObject.NULL : value);
        }
        user.put("updated_at", user.get("created_at"));
        users.put(user.getInt("id"), user);
        passwords.put(user.getInt("id"), password);
        return user;
    }

    private void checkUnique(int self, String login, String email) throws Exception {
        for (JSONObject other : users.values()) {
            if (other.getInt("id") == self) {
                continue;
            }
            if (login != null && login.equals(other.optString("login", null))) {
                throw new Failure(422, new JSONObject().put("login", new JSONArray().put("has already been taken")));
            }
            if (email != null && email.equals(other.optString("email", null))) {
                throw new Failure(422, new JSONObject().put("email", new JSONArray().put("has already been taken")));
            }
        }
    }

    private void update(JSONObject user, Map<String, String> params) throws Exception {
        checkUnique(user.getInt("id"), params.get("user[login]"), params.get("user[email]"));
        // user[password] is not in USER_FIELDS, so a password is never changed here, while
        // QuickBlox changes it when user[old_password] is sent as well.
        for (String field : USER_FIELDS) {
            String value = params.get("user[" + field + "]");
            if (value != null) {
                user.put(field, value);
            }
        }
        user.put("updated_at", now());
    }

    private JSONObject listUsers(Map<String, String> params) throws Exception {
        List<JSONObject> found = new ArrayList<JSONObject>();
        String filter = params.get("filter[]");
        List<Integer> ids = null;
        if (filter != null) {
            // Only the "<type> id in <list>" filter is understood; QuickBlox filters on other
            // fields and with other operators such as eq, gt or between, which get 422 here.
            String[] words = filter.trim().split("\\s+", 4);
            if (words.length < 4 || !words[1].equals("id") || !words[2].equals("in")) {
                throw new Failure(422, "Unsupported filter: " + filter);
            }
            ids = new ArrayList<Integer>();
            for (String id : words[3].split(",")) {
                ids.add(Integer.parseInt(id.trim()));
            }
        }
        for (JSONObject user : users.values()) {
            if (ids == null || ids.contains(user.getInt("id"))) {
                found.add(user);
            }
        }
        int page = Math.max(1, parseInt(params.get("page"), 1));
        int perPage = Math.max(1, parseInt(params.get("per_page"), 10));
        JSONArray items = new JSONArray();
        for (int i = (page - 1) * perPage; i < Math.min(found.size(), page * perPage); i++) {
            items.put(new JSONObject().put("user", found.get(i)));
        }
        return new JSONObject().put("current_page", page).put("per_page", perPage)
                .put("total_entries", found.size()).put("items", items);
    }

    private static int parseInt(String text, int fallback) {
        try {
            return text == null ? fallback : Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static List<Integer> occupants(JSONObject dialog) throws Exception {
        List<Integer> ids = new ArrayList<Integer>();
        JSONArray array = dialog.getJSONArray("occupants_ids");
        for (int i = 0; i < array.length(); i++) {
            ids.add(array.getInt(i));
        }
        return ids;
    }

    private JSONObject listDialogs(int me, Map<String, String> params) throws Exception {
        List<JSONObject> found = new ArrayList<JSONObject>();
        String type = params.get("type");
        for (JSONObject dialog : dialogs.values()) {
            if (occupants(dialog).contains(me) && (type == null || type.equals(String.valueOf(dialog.getInt("type"))))) {
                found.add(0, view(dialog, me));
            }
        }
        int skip = Math.max(0, parseInt(params.get("skip"), 0));
        int limit = Math.max(1, parseInt(params.get("limit"), 100));
        JSONArray items = new JSONArray();
        for (int i = skip; i < Math.min(found.size(), skip + limit); i++) {
            items.put(found.get(i));
        }
        return new JSONObject().put("total_entries", found.size()).put("skip", skip).put("limit", limit).put("items", items);
    }

    private JSONObject createDialog(int me, Map<String, String> params) throws Exception {
        int type = parseInt(params.get("type"), 0);
        if (type < 1 || type > 3) {
            throw new Failure(422, new JSONObject().put("type", new JSONArray().put("is invalid")));
        }
        List<Integer> ids = new ArrayList<Integer>();
        ids.add(me);
        String list = params.get("occupants_ids");
        for (String id : list == null ? new String[0] : list.split(",")) {
            if (!id.trim().isEmpty()) {
                int occupant = parseInt(id.trim(), -1);
                if (!users.containsKey(occupant)) {
                    throw new Failure(422, new JSONObject().put("occupants_ids", new JSONArray().put("contains unknown users")));
                }
                if (!ids.contains(occupant)) {
                    ids.add(occupant);
                }
            }
        }
        if (type == 3) {
            if (ids.size() != 2) {
                throw new Failure(422, new JSONObject().put("occupants_ids", new JSONArray().put("a private dialog needs one other user")));
            }
            for (JSONObject dialog : dialogs.values()) {
                List<Integer> existing = occupants(dialog);
                if (dialog.getInt("type") == 3 && existing.size() == 2 && existing.containsAll(ids)) {
                    return view(dialog, me);
                }
            }
        }
        // The id has the 24-hex-digit shape of a MongoDB ObjectId with seconds in its first 8
        // digits, but the rest is a plain counter rather than the ObjectId's random and counter
        // parts.
        String id = String.format("%08x%016x", System.currentTimeMillis() / 1000, (long) nextDialogId++);
        JSONObject dialog = new JSONObject().put("_id", id).put("type", type)
                .put("name", params.containsKey("name") ? params.get("name") : JSONObject.NULL)
                .put("user_id", me).put("occupants_ids", new JSONArray(ids)).put("created_at", now())
                .put("updated_at", now()).put("last_message", JSONObject.NULL)
                .put("last_message_date_sent", JSONObject.NULL).put("last_message_user_id", JSONObject.NULL)
                .put("unread_messages_count", 0);
        dialogs.put(id, dialog);
        return dialog;
    }

    private JSONObject updateDialog(JSONObject dialog, Map<String, String> params) throws Exception {
        List<Integer> ids = occupants(dialog);
        String push = params.get("push_all[occupants_ids][]");
        String pull = params.get("pull_all[occupants_ids][]");
        if ((push != null || pull != null) && dialog.getInt("type") == 3) {
            throw new Failure(422, new JSONObject().put("occupants_ids", new JSONArray().put("can't be changed in a private dialog")));
        }
        for (String id : push == null ? new String[0] : push.split(",")) {
            int occupant = parseInt(id.trim(), -1);
            if (users.containsKey(occupant) && !ids.contains(occupant)) {
                ids.add(occupant);
            }
        }
        for (String id : pull == null ? new String[0] : pull.split(",")) {
            ids.remove(Integer.valueOf(parseInt(id.trim(), -1)));
        }
        if (params.containsKey("name")) {
            dialog.put("name", params.get("name"));
        }
        dialog.put("occupants_ids", new JSONArray(ids)).put("updated_at", now());
        return dialog;
    }

    /** force deletes the dialog for everyone; otherwise only the caller leaves it. */
    private void deleteDialog(int me, JSONObject dialog, boolean force) throws Exception {
        List<Integer> ids = occupants(dialog);
        ids.remove(Integer.valueOf(me));
        // Any occupant can force the removal here, while QuickBlox lets only the dialog's owner
        // delete it for everyone.
        if (force || ids.isEmpty()) {
            dialogs.remove(dialog.getString("_id"));
            for (int i = messages.size() - 1; i >= 0; i--) {
                if (messages.get(i).getString("chat_dialog_id").equals(dialog.getString("_id"))) {
                    messages.remove(i);
                }
            }
        } else {
            dialog.put("occupants_ids", new JSONArray(ids));
        }
    }

    private static boolean contains(JSONArray ids, int id) throws Exception {
        for (int i = 0; i < ids.length(); i++) {
            if (ids.getInt(i) == id) {
                return true;
            }
        }
        return false;
    }

    /** The dialog as the given user sees it: with the number of its messages that user has not read. */
    private JSONObject view(JSONObject dialog, int me) throws Exception {
        int unread = 0;
        for (JSONObject message : messages) {
            if (message.getString("chat_dialog_id").equals(dialog.getString("_id"))
                    && !contains(message.getJSONArray("read_ids"), me)) {
                unread++;
            }
        }
        return new JSONObject(dialog.toString()).put("unread_messages_count", unread);
    }

    private JSONObject createMessage(int me, JSONObject dialog, Map<String, String> params) throws Exception {
        long dateSent = parseInt(params.get("date_sent"), (int) (System.currentTimeMillis() / 1000));
        String id = String.format("%08x%016x", dateSent, (long) nextMessageId++);
        String body = params.get("message");
        JSONObject message = new JSONObject().put("_id", id).put("chat_dialog_id", dialog.getString("_id"))
                .put("message", body == null ? JSONObject.NULL : body).put("sender_id", me)
                .put("recipient_id", params.containsKey("recipient_id") ? parseInt(params.get("recipient_id"), 0) : JSONObject.NULL)
                .put("date_sent", dateSent).put("read_ids", new JSONArray().put(me))
                .put("delivered_ids", new JSONArray().put(me)).put("created_at", now()).put("updated_at", now());
        JSONArray attachments = new JSONArray();
        for (Map.Entry<String, String> param : params.entrySet()) {
            String key = param.getKey();
            if (key.startsWith("attachments[")) {
                int index = Integer.parseInt(key.substring(12, key.indexOf(']')));
                while (attachments.length() <= index) {
                    attachments.put(new JSONObject());
                }
                attachments.getJSONObject(index).put(key.substring(key.lastIndexOf('[') + 1, key.length() - 1), param.getValue());
            } else if (!message.has(key) && !key.equals("token")) {
                message.put(key, param.getValue());
            }
        }
        message.put("attachments", attachments);
        messages.add(message);
        dialog.put("last_message", body == null ? JSONObject.NULL : body).put("last_message_date_sent", dateSent)
                .put("last_message_user_id", me).put("updated_at", now());
        return message;
    }

    private JSONObject listMessages(int me, JSONObject dialog, Map<String, String> params) throws Exception {
        List<JSONObject> found = new ArrayList<JSONObject>();
        for (JSONObject message : messages) {
            if (message.getString("chat_dialog_id").equals(dialog.getString("_id"))) {
                found.add(message);
            }
        }
        int skip = Math.max(0, parseInt(params.get("skip"), 0));
        int limit = Math.max(1, parseInt(params.get("limit"), 100));
        JSONArray items = new JSONArray();
        for (int i = skip; i < Math.min(found.size(), skip + limit); i++) {
            JSONObject message = found.get(i);
            for (String list : new String[]{"read_ids", "delivered_ids"}) {
                if (!contains(message.getJSONArray(list), me)) {
                    message.getJSONArray(list).put(me);
                }
            }
            items.put(message);
        }
        return new JSONObject().put("skip", skip).put("limit", limit).put("items", items);
    }
}
