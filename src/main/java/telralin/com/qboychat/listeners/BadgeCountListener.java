package telralin.com.qboychat.listeners;

/** Failure of network.UserListTask (server message or UiMessages.internetErrorMessage). */
public interface BadgeCountListener {
    void onError(String message);
}
