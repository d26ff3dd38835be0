/*
 * Shows users in a grid under three tabs (all, online, newly registered), loading them page by
 * page from a UserListTask and appending each page to one shared list. selectTab resets the list
 * and offset and raises a generation counter; each request carries that counter in its ListReply,
 * so a reply from a tab left before it arrived is ignored. Scrolling to the end loads the next
 * page only after a full page and while no load is running. On the all tab, grid position 0 is a
 * synthetic tile for the signed-in user, so grid positions are one ahead of indexes into the users
 * list. Results from the profile screen update the chosen user in place and redraw the grid.
 */
package telralin.com.qboychat.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import telralin.com.qboychat.R;
import telralin.com.qboychat.activity.UserViewActivity;
import telralin.com.qboychat.adapter.BannerPagerAdapter;
import telralin.com.qboychat.adapter.HomeListAdapter;
import telralin.com.qboychat.adapter.UserListAdapter2;
import telralin.com.qboychat.dialogs.DialogUtils;
import telralin.com.qboychat.dialogs.DialogUtils.AppConstants;
import telralin.com.qboychat.dialogs.DialogUtils.UiMessages;
import telralin.com.qboychat.dialogs.NetworkChecker;
import telralin.com.qboychat.dialogs.SessionManager;
import telralin.com.qboychat.listeners.AdapterRefreshListener;
import telralin.com.qboychat.listeners.BadgeCountListener;
import telralin.com.qboychat.listeners.FriendsCallback;
import telralin.com.qboychat.model.BannerItem;
import telralin.com.qboychat.model.OptionList;
import telralin.com.qboychat.model.PermissionItem;
import telralin.com.qboychat.model.UserInfo;
import telralin.com.qboychat.model.UserProfile;
import telralin.com.qboychat.network.ProfileLoadTask;
import telralin.com.qboychat.network.UserListTask;

/**
 * Home grid: all users (own profile tile first), online users and newly
 * registered users, each loaded page by page through UserListTask; an admin
 * message the home screen was opened with is shown as a banner on top. The own
 * tile opens one's own full profile (MainActivity's menu opens the other screens).
 */
public class HomeFragment extends Fragment implements View.OnClickListener {

    private Activity activity;
    private SessionManager prefs;
    private NetworkChecker networkChecker;
    private TextView allTab, onlineTab, newTab;
    private ViewPager bannerPager;
    private GridView userGrid;
    private RelativeLayout loadingLayout, errorLayout, noUserLayout;
    /**
     * Users loaded for the current tab across all pages so far, without the own tile; cleared on
     * tab change and retry.
     */
    private final ArrayList<UserInfo> users = new ArrayList<>();
    /**
     * Grid rows for the all tab, rebuilt from the own tile plus users on each redraw.
     */
    private List<UserInfo> gridItems = new ArrayList<>();
    private String listFilter = AppConstants.idOtherUsersListAction;
    /**
     * Index of the first user the next request asks for; advances by one page size per
     * scroll-triggered load.
     */
    private int offset = 0;
    /**
     * Set while a request is in flight, so repeated scroll callbacks at the bottom do not start
     * duplicate requests.
     */
    private boolean loading = false;
    /**
     * True only when the last reply held at least a full page, which is taken to mean more users
     * may exist.
     */
    private boolean lastPageFull = false;
    /**
     * Index into users, not into the grid, of the user last opened; onActivityResult writes the
     * profile screen's result back to it.
     */
    private int selectedPosition = 0;
    /**
     * Counts tab selections; a ListReply whose stored value differs belongs to an earlier tab.
     */
    private int tabGeneration = 0;
    private UserProfileDialog dialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        activity = getActivity();
        prefs = SessionManager.getInstance(activity);
        networkChecker = new NetworkChecker();

        allTab = (TextView) view.findViewById(R.id.tv_home_all);
        onlineTab = (TextView) view.findViewById(R.id.tv_home_online);
        newTab = (TextView) view.findViewById(R.id.tv_home_new);
        bannerPager = (ViewPager) view.findViewById(R.id.vp_home_banner);
        userGrid = (GridView) view.findViewById(R.id.gv_home_users);
        loadingLayout = (RelativeLayout) view.findViewById(R.id.rl_loading);
        errorLayout = (RelativeLayout) view.findViewById(R.id.rl_internet_error);
        noUserLayout = (RelativeLayout) view.findViewById(R.id.rl_no_user_found);

        allTab.setOnClickListener(this);
        onlineTab.setOnClickListener(this);
        newTab.setOnClickListener(this);
        errorLayout.setOnClickListener(this);

        userGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                openUser(position);
            }
        });
        userGrid.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                // Say the page size is 20: after one full page offset is 0 and 20 users exist;
                // when the last item becomes visible offset becomes 20 and page two is requested.
                // A short page clears lastPageFull, so scrolling stops triggering loads.
                if (!loading && lastPageFull && totalItemCount > 0
                        && firstVisibleItem + visibleItemCount >= totalItemCount) {
                    offset = offset + AppConstants.pageSize;
                    loadUsers();
                }
            }
        });

        // The banner content comes from extras of the intent that started the hosting activity.
        showBanner(activity.getIntent());
        // Starts on the all tab, which also performs the first load.
        selectTab(AppConstants.idOtherUsersListAction);
        return view;
    }

    /* an admin message (title, message, image_path, link) becomes the banner */
    private void showBanner(Intent intent) {
        String title = intent.getStringExtra("title");
        String message = intent.getStringExtra("message");
        // The banner is hidden only when both title and message are null or empty; either one
        // alone is enough to show it.
        if ((title == null || title.equals("")) && (message == null || message.equals(""))) {
            bannerPager.setVisibility(View.GONE);
            return;
        }
        BannerItem banner = new BannerItem();
        banner.setTitle(title);
        banner.setDescription(message);
        banner.setImage(intent.getStringExtra("image_path"));
        banner.setLink(intent.getStringExtra("link"));
        ArrayList<BannerItem> banners = new ArrayList<>();
        banners.add(banner);
        bannerPager.setAdapter(new BannerPagerAdapter(activity, banners));
        bannerPager.setVisibility(View.VISIBLE);
    }

    private void selectTab(String filter) {
        // Incremented before the new request is made, so any reply still pending from the previous
        // tab fails the generation check.
        tabGeneration++;
        listFilter = filter;
        allTab.setSelected(filter.equals(AppConstants.idOtherUsersListAction));
        onlineTab.setSelected(filter.equals(AppConstants.idOnlineUsersListAction));
        newTab.setSelected(filter.equals(AppConstants.idNewRegisteredUsersListAction));
        offset = 0;
        users.clear();
        // Redraws before loading, so the old tab's users vanish at once (the all tab still shows
        // the own tile).
        showUsers();
        loadUsers();
    }

    private void loadUsers() {
        // Without a network the error layout replaces everything and loading stays false, so a tap
        // on the error layout can retry.
        if (!networkChecker.isNetworkAvailable(activity)) {
            loadingLayout.setVisibility(View.GONE);
            errorLayout.setVisibility(View.VISIBLE);
            noUserLayout.setVisibility(View.GONE);
            userGrid.setVisibility(View.GONE);
            return;
        }
        loading = true;
        // Only the first page hides the grid behind the loading layout; later pages load while the
        // current grid stays visible.
        if (offset == 0) {
            loadingLayout.setVisibility(View.VISIBLE);
            errorLayout.setVisibility(View.GONE);
            noUserLayout.setVisibility(View.GONE);
            userGrid.setVisibility(View.GONE);
        }
        // One object serves as both callbacks of the task and carries the generation current at
        // request time.
        ListReply reply = new ListReply(tabGeneration);
        new UserListTask(activity, AppConstants.idHomeAction, listFilter, "", offset, "",
                reply, reply).execute();
    }

    /* the reply of one request; a reply for a tab chosen before the current one is dropped */
    private class ListReply implements FriendsCallback, BadgeCountListener {
        private final int generation;

        ListReply(int generation) {
            this.generation = generation;
        }

        @Override
        public void onUsersLoaded(ArrayList<UserInfo> userList) {
            if (generation == tabGeneration) {
                showLoadedUsers(userList);
            }
        }

        @Override
        public void setCount(int count) {
        }

        @Override
        public void onError(String message) {
            if (generation == tabGeneration) {
                showLoadError(message);
            }
        }
    }

    /* one's own full profile, as a tile of another user opens it (the profile, then UserViewActivity) */
    private class OwnProfileReply implements AdapterRefreshListener {
        @Override
        public void onOptionsLoaded(ArrayList<PermissionItem> permissions, OptionList relationship,
                                    OptionList nationality, OptionList smoker, OptionList profession, OptionList more,
                                    OptionList language, OptionList orientation, OptionList positionRole,
                                    OptionList favourite, OptionList onlineStatus, OptionList myInterest,
                                    OptionList body, OptionList option13, OptionList option14, OptionList option15,
                                    OptionList option16, OptionList option17, OptionList option18, OptionList option19,
                                    OptionList option20, OptionList option21, OptionList option22, OptionList option23,
                                    OptionList option24, OptionList option25, OptionList option26, OptionList option27,
                                    OptionList option28, OptionList option29, OptionList option30, OptionList option31,
                                    OptionList option32, OptionList option33, OptionList lookingFor,
                                    OptionList option35, UserProfile profile) {
            // The profile loads asynchronously, and the fragment may have been detached in the
            // meantime; starting the activity then would use a stale host.
            if (!isAdded()) {
                return;
            }
            Bundle bundle = new Bundle();
            // Identity values come from the session while the username comes from the loaded
            // profile; the bundle keys are read by UserViewActivity as they stand.
            bundle.putString("userid", prefs.getUserId());
            bundle.putString("user_type", prefs.getUserType());
            bundle.putString("username", profile.getUsername());
            bundle.putString("qbid", prefs.getQbId());
            bundle.putString("profile_pic", prefs.getProfilePicture());
            bundle.putSerializable("permissionData", permissions);
            bundle.putSerializable("myInteresOption", myInterest);
            bundle.putSerializable("moreOption", more);
            bundle.putSerializable("lookingOption", lookingFor);
            bundle.putSerializable("favOption", favourite);
            bundle.putSerializable("relationshipOption", relationship);
            bundle.putSerializable("onlineStatusOption", onlineStatus);
            bundle.putSerializable("nationalityOption", nationality);
            bundle.putSerializable("smokerOption", smoker);
            bundle.putSerializable("professionOption", profession);
            bundle.putSerializable("languateOption", language);
            bundle.putSerializable("orientationOption", orientation);
            bundle.putSerializable("positionRoleOption", positionRole);
            bundle.putSerializable("bodyOption", body);
            bundle.putSerializable("myProfile", profile);
            UserViewActivity.startWithFragment(activity, HomeFragment.this, bundle);
        }

        @Override
        public void onProfilesLoaded(ArrayList<UserProfile> profiles) {
        }

        @Override
        public void onMessage(String message) {
            DialogUtils.showMessageDialog(message, activity);
        }

        @Override
        public void onLoadError(String error) {
            DialogUtils.showMessageDialog(error, activity);
        }
    }

    /* the own profile tile, shown first in the grid of all users */
    private UserInfo buildOwnTile() {
        UserInfo own = new UserInfo();
        own.setUserId(prefs.getUserId());
        // The own tile uses a fixed label instead of the stored user name.
        own.setUsername("My Profile");
        own.setProfileImage(prefs.getProfilePicture());
        own.setPlanType(prefs.getUserType());
        own.setFavourite("false");
        own.setFriend("false");
        own.setNewUser("");
        return own;
    }

    private void showUsers() {
        // The first visible row is captured before the adapter is replaced, because setting a new
        // adapter scrolls the grid back to the top.
        int firstVisible = userGrid.getFirstVisiblePosition();
        if (listFilter.equals(AppConstants.idOtherUsersListAction)) {
            ArrayList<UserInfo> tiles = new ArrayList<>();
            tiles.add(buildOwnTile());
            tiles.addAll(users);
            // The builder's list is indexed like tiles, so item i describes tiles[i]; the loop
            // then copies the favourite, friend and new-user flags from tiles into each item by
            // index.
            gridItems = new GridItemBuilder().buildGridItems(tiles.size(), tiles);
            for (int i = 0; i < tiles.size(); i++) {
                UserInfo item = gridItems.get(i);
                item.setFavourite(tiles.get(i).getFavourite());
                item.setFriend(tiles.get(i).getFriend());
                item.setNewUser(tiles.get(i).getNewUser());
            }
            userGrid.setAdapter(new UserListAdapter2(activity, gridItems));
        } else {
            userGrid.setAdapter(new HomeListAdapter(activity, users));
        }
        // After a page is appended the grid returns to the row it showed, instead of jumping to
        // the top; with no users there is nothing to restore.
        if (!users.isEmpty() && firstVisible > 0) {
            userGrid.setSelection(firstVisible);
        }
    }

    private void openUser(int position) {
        UserInfo user;
        if (listFilter.equals(AppConstants.idOtherUsersListAction)) {
            // On the all tab, position 0 is the own tile: it fetches the user's own options and
            // profile, and OwnProfileReply opens the profile screen when they arrive.
            if (position == 0) {
                DialogUtils.showWaitDialog(activity);
                new ProfileLoadTask(activity, AppConstants.idFetchOptionsViewProfileAction, new OwnProfileReply(), null,
                        null, prefs.getUserId()).execute();
                return;
            }
            // Shifts the grid position back by one past the own tile, for example grid position 3
            // is users[2].
            selectedPosition = position - 1;
        } else {
            selectedPosition = position;
        }
        user = users.get(selectedPosition);
        dialog = new UserProfileDialog(activity, this, user);
        dialog.showProfileDialog();
    }

    /* called by UserProfileDialog after a favourite change */
    public void refreshCurrentAdapter() {
        // Rebuilding the adapter picks up changed flags on the users entries while keeping the
        // scroll position.
        showUsers();
    }

    private void showLoadedUsers(ArrayList<UserInfo> userList) {
        // Reset before the isAdded check, so paging state stays correct even when the reply
        // arrives after the view is gone.
        loading = false;
        // A null or short list ends paging; exactly a page size or more allows another load.
        lastPageFull = userList != null && userList.size() >= AppConstants.pageSize;
        if (!isAdded()) {
            return;
        }
        loadingLayout.setVisibility(View.GONE);
        errorLayout.setVisibility(View.GONE);
        noUserLayout.setVisibility(View.GONE);
        userGrid.setVisibility(View.VISIBLE);
        if (userList != null) {
            // Pages are appended, never replaced; selectTab and the retry tap are what clear the
            // list.
            users.addAll(userList);
        }
        showUsers();
    }

    private void showLoadError(String message) {
        loading = false;
        // Any error stops further scroll-triggered loads until the tab is reselected or the retry
        // tap reloads.
        lastPageFull = false;
        if (!isAdded()) {
            return;
        }
        loadingLayout.setVisibility(View.GONE);
        if (message.equals(UiMessages.internetErrorMessage)) {
            errorLayout.setVisibility(View.VISIBLE);
            userGrid.setVisibility(View.GONE);
        } else if (message.trim().equals(UiMessages.noRecordFoundMessage)) {
            if (offset == 0 && !listFilter.equals(AppConstants.idOtherUsersListAction)) {
                noUserLayout.setVisibility(View.VISIBLE);
                userGrid.setVisibility(View.GONE);
            } else {
                userGrid.setVisibility(View.VISIBLE);
            }
        } else {
            userGrid.setVisibility(View.VISIBLE);
            // Any other message is shown in a dialog with the grid left in place.
            DialogUtils.showMessageDialog(message, activity);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) {
            return;
        }
        // The bounds check guards against the list having been cleared or reloaded by a tab change
        // while the profile screen was open; the extra keys are read as the profile screen sends
        // them.
        if (requestCode == AppConstants.requestCodeUserProfile && selectedPosition < users.size()) {
            UserInfo user = users.get(selectedPosition);
            user.setFavourite(data.getStringExtra("favourite"));
            user.setBlocked(data.getStringExtra("blocked"));
            user.setRelationship(data.getStringExtra("relationship"));
            user.setRelationshipStatus(data.getStringExtra("relationship_status"));
            user.setRelationshipRequestSend(data.getStringExtra("relationship_request_send"));
            user.setFriend(data.getStringExtra("freind"));
            user.setFriendStatus(data.getStringExtra("freind_status"));
            user.setFriendRequestSend(data.getStringExtra("freind_request_send"));
            showUsers();
        } else if (requestCode == AppConstants.requestCodeFootprint) {
            int footPrint = data.getIntExtra("footprint", 0);
            // A footprint of 0 is treated as no choice, and only a profile dialog that has been
            // opened is updated.
            if (footPrint != 0 && dialog != null) {
                dialog.setMoodIcon(footPrint);
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_home_all) {
            selectTab(AppConstants.idOtherUsersListAction);
        } else if (id == R.id.tv_home_online) {
            selectTab(AppConstants.idOnlineUsersListAction);
        } else if (id == R.id.tv_home_new) {
            selectTab(AppConstants.idNewRegisteredUsersListAction);
        } else if (id == R.id.rl_internet_error) {
            // Retry restarts from the first page of the current tab without changing the
            // generation counter.
            offset = 0;
            users.clear();
            loadUsers();
        }
    }
}
