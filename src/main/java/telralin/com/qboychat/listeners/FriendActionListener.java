/*
 * One callback for each kind of relationship change, each given a type string, plus a failure
 * callback with no details.
 */
package telralin.com.qboychat.listeners;

/** Results of network.FriendActionTask. */
public interface FriendActionListener {
    void onFriendUpdated(String type);

    void onFavouriteUpdated(String type);

    void onBlockUpdated(String type);

    void onRelationshipUpdated(String type);

    void onActionFailed();
}
