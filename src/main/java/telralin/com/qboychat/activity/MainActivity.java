package telralin.com.qboychat.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.ListView;

import com.quickblox.chat.model.QBChatMessage;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.Arrays;

import telralin.com.qboychat.R;
import telralin.com.qboychat.adapter.MenuAdapter;
import telralin.com.qboychat.dialogs.DialogUtils;
import telralin.com.qboychat.dialogs.DialogUtils.AppConstants;
import telralin.com.qboychat.fragments.HomeFragment;
import telralin.com.qboychat.listeners.MenuClickListener;
import telralin.com.qboychat.model.MenuItem2;
import telralin.com.qboychat.model.ReviewRating;

/**
 * The home screen the user reaches after signing in, unlocking, or tapping a push notification:
 * it hosts the home grid (HomeFragment) and its side menu (MenuAdapter), reads what its starters put in the
 * intent, and shows the welcome popup once after a registration.
 */
public class MainActivity extends BaseActivity implements MenuClickListener {

    /** The menu rows; "Chat History" is the title OtheruserListActivity knows the chat history by. */
    static final String[] MENU_TITLES = {"Settings", "Filter", "Search", "Notifications", "Chat History",
            "Profile Visitors", "Friends", "Favourites List", "Who Likes You", "Blocked List",
            "Private Photo Access List", "Profile Access List"};
    /** The lists of the last six rows, which Settings keeps hidden (SettngsFragment rows 4 to 9), with its list types. */
    static final String[] MENU_LISTS = {AppConstants.usersFriendKey, AppConstants.favouritesKey,
            AppConstants.relationshipsKey, AppConstants.blockedKey, AppConstants.idGetAlbumRequestPermissionListAction,
            AppConstants.idGetProfileRequestPermissionListAction};

    /** "RegisterFragment" after a registration, "Fragment" after a login, else null. */
    String signedInFrom;
    /** "direct" when a saved account of the signed-in user was chosen. */
    String loginMode;
    /** "upgrade" after buying a plan. */
    String noti;
    /** The type of the push notification tapped, else null. */
    String notificationType;
    String notificationTitle, notificationText;
    private DrawerLayout drawer;
    private ListView menuList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        drawer = (DrawerLayout) findViewById(R.id.dl_main);
        menuList = (ListView) findViewById(R.id.lv_main_menu);
        findViewById(R.id.tv_home_menu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMenu();
                drawer.openDrawer(menuList, false);
            }
        });
        readExtras(getIntent());
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fl_main_container, new HomeFragment(), "HomeFragment").commit();
            showNotification();
            if ("RegisterFragment".equals(signedInFrom)) {
                startActivity(new Intent(this, HelpPopupActivity.class));
            }
        }
    }

    /** The menu rows with their counts: unseen push notifications and senders of unread chat messages. */
    void showMenu() {
        ArrayList<MenuItem2> items = new ArrayList<>();
        for (String title : MENU_TITLES) {
            MenuItem2 item = new MenuItem2();
            item.setTitle(title);
            item.setIcon(ContextCompat.getDrawable(this, R.drawable.ph_image));
            items.add(item);
        }
        setCount(items.get(3), prefs.getNotificationCount());
        try {
            setCount(items.get(4), new JSONArray(prefs.getNewMessageUserIds()).length());
        } catch (Exception e) {
            ApplicationSingleton.getInstance().trackException(e);
        }
        menuList.setAdapter(new MenuAdapter(this, items, this));
    }

    private static void setCount(MenuItem2 item, int count) {
        item.setCount(count);
        item.setHasCount(count > 0);
    }

    @Override
    public void onMenuItemClick(String title, String extra) {
        drawer.closeDrawer(menuList, false);
        if (title.equals(MENU_TITLES[0])) {
            SettingsActivity.start(this, new Bundle());
        } else if (title.equals(MENU_TITLES[1])) {
            startActivity(new Intent(this, FilterActivity.class));
        } else if (title.equals(MENU_TITLES[2])) {
            SearchActivity.launch(this);
        } else if (title.equals(MENU_TITLES[3])) {
            prefs.setNotificationCount(0);
            NotificationActivity.start(this, new Bundle());
        } else if (title.equals(MENU_TITLES[4])) {
            openUserList(AppConstants.idChatHistoryAction, title);
        } else if (title.equals(MENU_TITLES[5])) {
            openUserList(AppConstants.idProfileVisitorListAction, title);
        } else {
            int list = Arrays.asList(MENU_TITLES).indexOf(title) - 6;
            if (list < 2) {
                Bundle bundle = new Bundle();
                bundle.putString("user_type", "");
                bundle.putString("title", title);
                bundle.putString("list_type", MENU_LISTS[list]);
                FilterUserListActivity.start(this, bundle);
            } else {
                openUserList(MENU_LISTS[list], title);
            }
        }
    }

    private void openUserList(String listType, String title) {
        Intent intent = new Intent(this, OtheruserListActivity.class);
        intent.putExtra("list_type", listType);
        intent.putExtra("title", title);
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        if (drawer.isDrawerOpen(menuList)) {
            drawer.closeDrawer(menuList, false);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onPrivateMessage(QBChatMessage chatMessage) {
        DialogUtils.addToPrefsJsonList(prefs, chatMessage.getSenderId().toString());
    }

    @Override
    protected void onGroupMessage(QBChatMessage chatMessage) {
        DialogUtils.addToPrefsJsonListIfEnabled(prefs, chatMessage.getSenderId().toString());
    }

    @Override
    public void onError(String message) {
    }

    @Override
    public void setReviewRatingList(ArrayList<ReviewRating> reviews) {
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        readExtras(intent);
        showNotification();
    }

    void readExtras(Intent intent) {
        signedInFrom = intent.getStringExtra("RegisterFragment") != null ? intent.getStringExtra("RegisterFragment")
                : intent.getStringExtra("Fragment");
        loginMode = intent.getStringExtra("login_mode");
        noti = intent.getStringExtra("noti");
        notificationType = intent.getStringExtra("notification_type");
        notificationTitle = firstOf(intent, "relationship_title");
        notificationText = firstOf(intent, "relationship_desc", "friend_desc");
    }

    private static String firstOf(Intent intent, String... keys) {
        for (String key : keys) {
            String value = intent.getStringExtra(key);
            if (value != null && !value.equals("")) {
                return value;
            }
        }
        return null;
    }

    /** A tapped friend or relationship notification shows its text over the home grid (HomeFragment shows
     * the title / message of other notifications as its banner). */
    void showNotification() {
        if (notificationType != null && notificationText != null) {
            DialogUtils.showMessageDialog(notificationTitle != null ? notificationTitle + "\n" + notificationText
                    : notificationText, this);
        }
    }

    public String getNotificationType() {
        return notificationType;
    }
}
