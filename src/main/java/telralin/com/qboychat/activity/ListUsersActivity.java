/*
 * Loads the QuickBlox users whose ids arrive in qb_ids and shows them through UserListAdapter,
 * which is bound to a list that starts empty. With no ids, or an empty list, nothing is requested
 * and the list stays empty. The loaded users are also handed to OpponentUtils as the same list
 * object. selectBackgroundResource is the one place that maps a position to a number colour, so
 * every screen that calls it gets the same colour for the same position.
 */
package telralin.com.qboychat.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;

import com.quickblox.core.QBEntityCallback;
import com.quickblox.core.exception.QBResponseException;
import com.quickblox.core.request.QBPagedRequestBuilder;
import com.quickblox.users.QBUsers;
import com.quickblox.users.model.QBUser;

import java.util.ArrayList;

import telralin.com.qboychat.R;
import telralin.com.qboychat.adapter.UserListAdapter;
import telralin.com.qboychat.dialogs.DialogUtils;
import telralin.com.qboychat.helper.OpponentUtils;

/**
 * Numbered list of the QuickBlox users whose ids come in the extra "qb_ids"; each
 * number gets one of four colours, the same one here and in OpponentAdapter.
 */
public class ListUsersActivity extends Activity {

    /**
     * Exactly four backgrounds; selectBackgroundResource cycles through them by position.
     */
    private static final int[] numberBackgrounds = {
            R.drawable.user_number_bg_0,
            R.drawable.user_number_bg_1,
            R.drawable.user_number_bg_2,
            R.drawable.user_number_bg_3
    };

    private final ArrayList<QBUser> users = new ArrayList<>();
    private UserListAdapter adapter;

    public static int selectBackgroundResource(int position) {
        // Math.abs lets a negative position still give an index in range: position 6 gives 6 % 4 =
        // 2, and -5 gives 5 % 4 = 1.
        return numberBackgrounds[Math.abs(position) % numberBackgrounds.length];
    }

    /**
     * Gives an opponent index the same colour that the same position gets in this list.
     */
    public static int getOpponentBackground(int index) {
        return selectBackgroundResource(index);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_users);
        ListView usersList = (ListView) findViewById(R.id.lv_list_users);
        adapter = new UserListAdapter(this, users);
        usersList.setAdapter(adapter);

        ArrayList<Integer> ids = getIntent().getIntegerArrayListExtra("qb_ids");
        if (ids == null || ids.isEmpty()) {
            return;
        }
        QBPagedRequestBuilder paging = new QBPagedRequestBuilder();
        paging.b(DialogUtils.AppConstants.pageSize);
        // The page size from AppConstants is passed to the paging builder through b before the
        // request runs.
        QBUsers.getUsersByIDs(ids, paging).performAsync(new QBEntityCallback<ArrayList<QBUser>>() {
            @Override
            public void onSuccess(ArrayList<QBUser> result, Bundle params) {
                users.addAll(result);
                // OpponentUtils receives the list object this screen's adapter uses, not a copy
                // made here.
                OpponentUtils.setUsers(users);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(QBResponseException e) {
                DialogUtils.showToast(e.getMessage(), ListUsersActivity.this);
            }
        });
    }
}
