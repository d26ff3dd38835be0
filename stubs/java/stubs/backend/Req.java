/*
 * A request to the stand-in backend (see BackendServer): the form fields of a query string, a form-encoded
 * body or a multipart body, and the files of a multipart body.
 */
package stubs.backend;

import java.net.URLDecoder;
import java.util.LinkedHashMap;
import java.util.Map;

class Req {

    static class Upload {
        String fileName;
        byte[] bytes;
    }

    final Map<String, String> params = new LinkedHashMap<String, String>();
    final Map<String, Upload> files = new LinkedHashMap<String, Upload>();
    final boolean multipart;

    Req(String query, String contentType, byte[] body) throws Exception {
        addForm(query);
        multipart = contentType != null && contentType.toLowerCase().startsWith("multipart/");
        if (multipart) {
            int b = contentType.indexOf("boundary=");
            String boundary = contentType.substring(b + 9).replace("\"", "").split(";")[0].trim();
            readMultipart(body, ("--" + boundary).getBytes("ISO-8859-1"));
        } else if (body.length > 0) {
            addForm(new String(body, "UTF-8"));
        }
    }

    /** The field's value, "" when absent. */
    String get(String name) {
        String v = params.get(name);
        return v == null ? "" : v.trim();
    }

    int getInt(String name, int fallback) {
        try {
            return Integer.parseInt(get(name));
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private void addForm(String form) throws Exception {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            } else if (!pair.isEmpty()) {
                params.put(URLDecoder.decode(pair, "UTF-8"), "");
            }
        }
    }

    private void readMultipart(byte[] body, byte[] boundary) throws Exception {
        int pos = indexOf(body, boundary, 0);
        while (pos >= 0) {
            int start = pos + boundary.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            start += 2;
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes("ISO-8859-1"), start);
            int next = indexOf(body, boundary, start);
            if (headerEnd < 0 || next < 0) {
                break;
            }
            String headers = new String(body, start, headerEnd - start, "UTF-8");
            int dataStart = headerEnd + 4;
            int dataEnd = next - 2;
            String name = headerValue(headers, "name");
            String fileName = headerValue(headers, "filename");
            if (name != null) {
                if (fileName != null) {
                    Upload upload = new Upload();
                    upload.fileName = fileName;
                    upload.bytes = new byte[Math.max(0, dataEnd - dataStart)];
                    System.arraycopy(body, dataStart, upload.bytes, 0, upload.bytes.length);
                    files.put(name, upload);
                } else {
                    params.put(name, new String(body, dataStart, Math.max(0, dataEnd - dataStart), "UTF-8"));
                }
            }
            pos = next;
        }
    }

    private static String headerValue(String headers, String key) {
        String marker = " " + key + "=\"";
        int i = headers.indexOf(marker);
        if (i < 0) {
            marker = ";" + key + "=\"";
            i = headers.indexOf(marker);
        }
        if (i < 0) {
            return null;
        }
        int end = headers.indexOf('"', i + marker.length());
        return headers.substring(i + marker.length(), end);
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
