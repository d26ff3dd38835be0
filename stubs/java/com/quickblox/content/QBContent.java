/*
 * Stand-in for the QuickBlox SDK's file upload: POST /blobs with the file's name, MIME type and bytes
 * (Base64 in the form). The stored file is read back with QBFile.getPrivateUrlForUID(its id).
 * publicAccess and tags are not kept: every file is read with a session token.
 */
package com.quickblox.content;

import android.util.Base64;

import com.quickblox.auth.session.Query;
import com.quickblox.content.model.QBFile;
import com.quickblox.core.io.StreamUtils;
import com.quickblox.core.rest.RestRequest;
import com.quickblox.core.server.Performer;
import com.quickblox.core.util.MimeTypes;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class QBContent {

    public static Performer<QBFile> uploadFileTask(final File file, boolean publicAccess, String tags) {
        return new Query<QBFile>() {
            {
                setMethod("POST");
                setPath("blobs");
            }

            @Override
            protected void setParams(RestRequest restRequest) {
                Map<String, Object> params = restRequest.getParameters();
                putValue(params, "blob[name]", file.getName());
                putValue(params, "blob[content_type]", MimeTypes.getMimeType(file));
                try {
                    InputStream in = new FileInputStream(file);
                    try {
                        putValue(params, "blob[data]", Base64.encodeToString(StreamUtils.readBytes(in), Base64.NO_WRAP));
                    } finally {
                        in.close();
                    }
                } catch (IOException e) {
                    throw new IllegalArgumentException("file not readable: " + file, e);
                }
            }

            @Override
            public QBFile parseResult(JSONObject json) throws JSONException {
                return new QBFile(json.getJSONObject("blob").getInt("id"));
            }
        };
    }
}
