/* Stand-in for the QuickBlox SDK's own extension table, used by MimeTypes after Android's. */
package com.quickblox.core.util;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

class MimeTypeMapper {

    private static final Map<String, String> TYPES = new HashMap<String, String>();

    static {
        TYPES.put("jpg", "image/jpeg");
        TYPES.put("jpeg", "image/jpeg");
        TYPES.put("png", "image/png");
        TYPES.put("gif", "image/gif");
        TYPES.put("mp4", "video/mp4");
        TYPES.put("3gp", "video/3gpp");
        TYPES.put("mp3", "audio/mpeg");
        TYPES.put("m4a", "audio/mp4");
        TYPES.put("txt", "text/plain");
        TYPES.put("pdf", "application/pdf");
    }

    static String getMimeTypeFromExtension(String extension) {
        return extension == null ? null : TYPES.get(extension.toLowerCase(Locale.US));
    }
}
