/*
 * Holds a file id and a path as two strings; setFileUrl stores into the path field, so getPath
 * returns whatever setFileUrl was last given, or null before that.
 */
package telralin.com.qboychat.model;

import java.io.Serializable;

public class MediaItem implements Serializable {
    private String fileId;
    private String path;

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public String getPath() {
        return path;
    }

    public void setFileUrl(String path) {
        this.path = path;
    }
}
