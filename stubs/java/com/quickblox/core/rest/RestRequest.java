/*
 * Stand-in for the QuickBlox SDK's HTTP request: method, URL, parameters and headers. GET and DELETE
 * send the parameters in the query string, POST and PUT as a form body.
 */
package com.quickblox.core.rest;

import android.text.TextUtils;

import com.quickblox.core.io.StreamUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

public class RestRequest {

    private final String method;
    private final String url;
    private final Map<String, Object> parameters = new LinkedHashMap<String, Object>();
    private final Map<String, String> headers = new LinkedHashMap<String, String>();
    private int responseCode;
    private String responseBody;

    public RestRequest(String method, String url) {
        this.method = method;
        this.url = url;
    }

    public String getMethod() {
        return method;
    }

    public String getUrl() {
        return url;
    }

    public Map<String, Object> getParameters() {
        return parameters;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public String getResponseBody() {
        return responseBody;
    }

    public String encodeParameters() throws UnsupportedEncodingException {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, Object> e : parameters.entrySet()) {
            Object value = e.getValue();
            if (value instanceof Collection) {
                value = TextUtils.join(",", (Collection<?>) value);
            }
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(String.valueOf(value), "UTF-8"));
        }
        return sb.toString();
    }

    /** Sends the request and keeps the status and body of the reply. */
    public void execute() throws IOException {
        boolean inBody = "POST".equals(method) || "PUT".equals(method);
        String query = encodeParameters();
        String target = url;
        if (!inBody && query.length() > 0) {
            target += (url.contains("?") ? "&" : "?") + query;
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(target).openConnection();
        try {
            conn.setRequestMethod(method);
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(30000);
            for (Map.Entry<String, String> h : headers.entrySet()) {
                conn.setRequestProperty(h.getKey(), h.getValue());
            }
            if (inBody) {
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                OutputStream out = conn.getOutputStream();
                out.write(query.getBytes("UTF-8"));
                out.close();
            }
            responseCode = conn.getResponseCode();
            InputStream in = responseCode < 400 ? conn.getInputStream() : conn.getErrorStream();
            responseBody = in == null ? "" : new String(StreamUtils.readBytes(in), "UTF-8");
        } finally {
            conn.disconnect();
        }
    }
}
