package telralin.com.qboychat.helper;

import com.quickblox.users.model.QBUser;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the users listed by ListUsersActivity, so that an opponent keeps the
 * number (and colour) it has in that list.
 */
public final class OpponentUtils {

    private static final List<QBUser> users = new ArrayList<>();

    private OpponentUtils() {
    }

    public static void setUsers(List<QBUser> userList) {
        users.clear();
        users.addAll(userList);
    }

    public static int getUserIndex(int qbUserId) {
        for (int i = 0; i < users.size(); i++) {
            if (users.get(i).getId() == qbUserId) {
                return i;
            }
        }
        return -1;
    }
}
