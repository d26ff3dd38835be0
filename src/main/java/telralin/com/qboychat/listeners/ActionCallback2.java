package telralin.com.qboychat.listeners;

/** Result of network.UserActionTask. */
public interface ActionCallback2 {
    void onActionComplete(String result);
}
