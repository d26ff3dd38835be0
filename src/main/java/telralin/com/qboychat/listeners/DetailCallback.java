package telralin.com.qboychat.listeners;

/** Result of network.FeedTask2. */
public interface DetailCallback {
    void onResult(String status, String message);
}
