/*
 * Separate callbacks for an uploaded photo and an uploaded video, each a MediaItem, plus a status
 * string.
 */
package telralin.com.qboychat.listeners;

import telralin.com.qboychat.model.MediaItem;

/** Results of network.PhotoUploadTask. */
public interface ImageUploadListener {
    void onPhotoUploaded(MediaItem item);

    void onVideoUploaded(MediaItem item);

    void onUploadStatus(String status);
}
