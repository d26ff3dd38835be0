/*
 * Three outcomes of the image source choice, each given a source string.
 */
package telralin.com.qboychat.listeners;

/** Choice in DialogUtils.showImageSourceDialog. */
public interface ImageSourceListener {
    void onCameraRequested(String source);

    void onGalleryRequested(String source);

    void onCancelled(String source);
}
