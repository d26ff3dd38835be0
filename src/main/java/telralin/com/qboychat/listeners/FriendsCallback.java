/*
 * Delivers the loaded list of UserInfo and, through a separate call, a count as an int.
 */
package telralin.com.qboychat.listeners;

import java.util.ArrayList;

import telralin.com.qboychat.model.UserInfo;

/** Results of network.UserListTask. */
public interface FriendsCallback {
    void onUsersLoaded(ArrayList<UserInfo> users);

    void setCount(int count);
}
