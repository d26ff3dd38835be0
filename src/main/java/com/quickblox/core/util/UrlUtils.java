/*
 * Splits URLs, either dropping their query or decoding it into an ordered key-to-value map.
 */
package com.quickblox.core.util;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URL;
import java.net.URLDecoder;
import java.util.LinkedHashMap;
import java.util.Map;

public class UrlUtils {

    public static String getUrlWithoutQuery(String urlAsString) {
        String url1 = null;
        try {
            URL url = new URL(urlAsString);
            url1 = url.getProtocol() + "://" + url.getAuthority() + url.getPath();
        } catch (MalformedURLException e) {
            DebugLog.debug("Error while parsing Url from response params :" + e.getLocalizedMessage());
        }
        return url1;
    }

    /**
     * Splits the raw query on '&' and URL-decodes both sides as UTF-8. The LinkedHashMap keeps
     * query order, and a repeated key keeps its last value.
     */
    public static Map<String, Object> parseQueryParams(URI uri) throws UnsupportedEncodingException {
        Map<String, Object> params = new LinkedHashMap<String, Object>();
        String query = uri.getRawQuery();
        if (query == null) {
            return params;
        }
        String[] pairs = query.split("&");
        for (String pair : pairs) {
            int idx = pair.indexOf("=");
            // The key is decoded only when '=' appears after the first character. "a" stays as raw
            // key "a", and "=x" stays as key "=x". In both cases the value is null, and so is the
            // value for "a=".
            params.put(idx > 0 ? URLDecoder.decode(pair.substring(0, idx), "UTF-8") : pair,
                    idx > 0 && pair.length() > idx + 1 ? URLDecoder.decode(pair.substring(idx + 1), "UTF-8") : null);
        }
        return params;
    }
}
