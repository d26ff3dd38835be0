package telralin.com.qboychat.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;

import com.quickblox.users.model.QBUser;

import java.util.ArrayList;

import telralin.com.qboychat.R;
import telralin.com.qboychat.adapter.UserListAdapter;
import telralin.com.qboychat.helper.OpponentUtils;

/**
 * Numbered list of the QuickBlox users an opponent is chosen from; each number
 * gets one of four colours, the same one in this list and in OpponentAdapter.
 */
public class ListUsersActivity extends Activity {

    private static final int[] numberBackgrounds = {
            R.drawable.user_number_bg_0,
            R.drawable.user_number_bg_1,
            R.drawable.user_number_bg_2,
            R.drawable.user_number_bg_3
    };

    private ArrayList<QBUser> users;

    public static int selectBackgroundResource(int position) {
        return numberBackgrounds[Math.abs(position) % numberBackgrounds.length];
    }

    public static int getOpponentBackground(int index) {
        return selectBackgroundResource(index);
    }

    public static ArrayList<QBUser> pendingUsers = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_users);
        users = new ArrayList<>(pendingUsers);
        OpponentUtils.setUsers(users);
        ListView usersList = (ListView) findViewById(R.id.lv_list_users);
        usersList.setAdapter(new UserListAdapter(this, users));
    }
}
