/*
 * Storage of the stand-in for the app's REST backend (see BackendServer): in-memory tables of JSON rows,
 * optionally kept in a file (system property qboychat.backend.db), and the seed data files beside the server.
 */
package stubs.backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

class Db {

    private JSONObject data = new JSONObject();
    private final File file;

    Db(File file) throws Exception {
        this.file = file;
        if (file != null && file.exists()) {
            data = new JSONObject(new String(read(new FileInputStream(file)), "UTF-8"));
        }
    }

    JSONArray table(String name) throws Exception {
        JSONArray t = data.optJSONArray(name);
        if (t == null) {
            t = new JSONArray();
            data.put(name, t);
        }
        return t;
    }

    /** Adds the row, giving it a new id under idKey (when idKey is not null). */
    JSONObject insert(String table, String idKey, JSONObject row) throws Exception {
        if (idKey != null) {
            JSONObject seq = data.optJSONObject("seq");
            if (seq == null) {
                seq = new JSONObject();
                data.put("seq", seq);
            }
            int n = seq.optInt(table) + 1;
            seq.put(table, n);
            row.put(idKey, String.valueOf(n));
        }
        table(table).put(row);
        return row;
    }

    /** Rows whose fields equal the given key/value pairs. */
    List<JSONObject> rows(String table, String... keyValues) throws Exception {
        List<JSONObject> out = new ArrayList<JSONObject>();
        JSONArray t = table(table);
        for (int i = 0; i < t.length(); i++) {
            JSONObject row = t.getJSONObject(i);
            if (matches(row, keyValues)) {
                out.add(row);
            }
        }
        return out;
    }

    JSONObject first(String table, String... keyValues) throws Exception {
        List<JSONObject> found = rows(table, keyValues);
        return found.isEmpty() ? null : found.get(0);
    }

    int delete(String table, String... keyValues) throws Exception {
        JSONArray t = table(table);
        int n = 0;
        for (int i = t.length() - 1; i >= 0; i--) {
            if (matches(t.getJSONObject(i), keyValues)) {
                t.remove(i);
                n++;
            }
        }
        return n;
    }

    private static boolean matches(JSONObject row, String... keyValues) {
        for (int k = 0; k + 1 < keyValues.length; k += 2) {
            if (!row.optString(keyValues[k]).equals(keyValues[k + 1])) {
                return false;
            }
        }
        return true;
    }

    void save() throws IOException {
        if (file != null) {
            FileOutputStream out = new FileOutputStream(file);
            try {
                out.write(data.toString().getBytes("UTF-8"));
            } finally {
                out.close();
            }
        }
    }

    /** A seed file beside the server (on the class path as stubs/backend/NAME). */
    static String seed(String name) throws IOException {
        return new String(read(Db.class.getResourceAsStream("/stubs/backend/" + name)), "UTF-8");
    }

    static byte[] read(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }
}
