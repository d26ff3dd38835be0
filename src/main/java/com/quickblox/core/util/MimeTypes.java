/*
 * Finds a MIME type for a file or an extension by asking the platform map first and then the SDK's
 * own table.
 */
package com.quickblox.core.util;

import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.util.regex.Pattern;

public class MimeTypes {

    /**
     * Returns null when the file is null or has no usable extension, while the string overload
     * never returns null.
     */
    public static String getMimeType(File f) {
        if (f != null) {
            String extension = MimeTypes.getExtension(f.getAbsolutePath());
            if (!TextUtils.isEmpty(extension)) {
                return getMimeType(extension);
            }
        }
        return null;
    }

    public static String getMimeType(String extension) {
        MimeTypeMap mime = MimeTypeMap.getSingleton();
        String type = mime.getMimeTypeFromExtension(extension);
        // fall back to the SDK's own extension table
        if (type == null) {
            type = MimeTypeMapper.getMimeTypeFromExtension(extension);
        }
        // When neither table knows the extension, the literal "unknown" is returned instead of
        // null.
        type = type == null ? "unknown" : type;
        return type;
    }

    /**
     * Takes the text after the last '/' and then after its last dot. For example,
     * "/sdcard/a.tar.gz" gives "gz".
     */
    private static String getExtension(String uri) {
        String extension = uri;

        int i = uri.lastIndexOf('/');
        if (i >= 0) {
            extension = uri.substring(i + 1);
        }

        if (!TextUtils.isEmpty(extension)) {
            // Names with characters outside letters, digits, space and "_.-()%" give "" instead of
            // an extension.
            if (Pattern.matches("[a-zA-Z_0-9 \\.\\-\\(\\)\\%]+", extension)) {
                i = extension.lastIndexOf('.');
                if (i >= 0) {
                    return extension.substring(i + 1);
                }
            }
        }
        return "";
    }
}
