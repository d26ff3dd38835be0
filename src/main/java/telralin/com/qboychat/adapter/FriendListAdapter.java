package telralin.com.qboychat.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import telralin.com.qboychat.R;
import telralin.com.qboychat.dialogs.DialogUtils;
import telralin.com.qboychat.dialogs.DialogUtils.AppConstants;
import telralin.com.qboychat.dialogs.SessionManager;
import telralin.com.qboychat.listeners.ActionCallback2;
import telralin.com.qboychat.listeners.FriendActionListener;
import telralin.com.qboychat.listeners.ReviewListener;
import telralin.com.qboychat.model.ReviewRating;
import telralin.com.qboychat.model.UserInfo;
import telralin.com.qboychat.network.FriendActionTask;
import telralin.com.qboychat.network.RequestTask;
import telralin.com.qboychat.network.UserActionTask;

/**
 * Rows of the user lists (OtheruserListActivity, SearchActivity): blocked users, favourites, partners, pending
 * friend and like requests, album/profile access requests, profile visitors, a user's friends and search results,
 * with the answer buttons each list offers.
 */
public class FriendListAdapter extends BaseAdapter implements FriendActionListener, ReviewListener, ActionCallback2 {

    private Activity activity;
    private ArrayList<UserInfo> users;
    private String listType;
    private LayoutInflater inflater;
    private boolean checkMode;
    private boolean incoming = true;
    private ArrayList<UserInfo> checkedUsers = new ArrayList<UserInfo>();
    private UserInfo pendingUser;

    public FriendListAdapter(Activity activity, ArrayList<UserInfo> users, String listType) {
        this.activity = activity;
        this.users = users;
        this.listType = listType == null ? "" : listType;
        this.inflater = LayoutInflater.from(activity);
    }

    /** Shows a check box on every row; loadVisitorList() then removes the checked ones. */
    public void enableCheckMode() {
        checkMode = !checkMode;
        checkedUsers.clear();
        notifyDataSetChanged();
    }

    /** Incoming (true) or outgoing (false) access requests: only incoming ones can be answered. */
    public void setOnlineOnly(boolean incoming) {
        this.incoming = incoming;
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    /** Visitors: clears the visitor list; access lists: declines the checked requests. */
    public void loadVisitorList() {
        String me = SessionManager.getInstance(activity).getUserId();
        if (listType.equals(AppConstants.idProfileVisitorListAction)) {
            new UserActionTask(activity, this, AppConstants.deleteNotificationProfileVisitorsAction, me, "", "visitors", false).execute();
        } else if (isAccessList()) {
            // RequestTask answers a decline with no callback: the rows leave the list when it is sent
            for (UserInfo user : checkedUsers) {
                new RequestTask(activity, declineAction(), this, user.getUserId(), me).execute();
                users.remove(user);
            }
            checkedUsers.clear();
            checkMode = false;
            notifyDataSetChanged();
        } else if (isStarServiceList()) {
            for (UserInfo user : checkedUsers) {
                new UserActionTask(activity, this, AppConstants.removeSubscriptionFromListAction, me, "", serviceId(user), false).execute();
            }
        }
    }

    /** The guest list of a Star: the services guests asked for (release or remove). */
    private boolean isStarServiceList() {
        return listType.equals(AppConstants.idStarSubscriptionListAction);
    }

    /** UserListTask gives every row of a guest list one shared list of services, in the order of the rows. */
    private String serviceId(UserInfo user) {
        return user.getCallInfoList().get(users.indexOf(user)).getCallId();
    }

    private boolean isAccessList() {
        return listType.equals(AppConstants.idGetAlbumRequestPermissionListAction)
                || listType.equals(AppConstants.idGetProfileRequestPermissionListAction);
    }

    private boolean isFriendRequestList() {
        return listType.equals(AppConstants.idUserNotificationListAction);
    }

    private boolean isLikeRequestList() {
        return listType.equals(AppConstants.idRelationshipListAction) || listType.equals("Relationship Request");
    }

    private String acceptAction() {
        return listType.equals(AppConstants.idGetAlbumRequestPermissionListAction)
                ? AppConstants.ACCEPT_ALBUM_ACCESS : AppConstants.ACCEPT_PROFILE_ACCESS;
    }

    private String declineAction() {
        return listType.equals(AppConstants.idGetAlbumRequestPermissionListAction)
                ? AppConstants.DECLINE_ALBUM_ACCESS : AppConstants.DECLINE_PROFILE_ACCESS;
    }

    @Override
    public int getCount() {
        return users.size();
    }

    @Override
    public Object getItem(int position) {
        return users.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.row_friend_list, parent, false);
            holder = new ViewHolder();
            holder.picture = (ImageView) convertView.findViewById(R.id.iv_friend_pic);
            holder.name = (TextView) convertView.findViewById(R.id.tv_friend_name);
            holder.info = (TextView) convertView.findViewById(R.id.tv_friend_info);
            holder.accept = (Button) convertView.findViewById(R.id.btn_friend_accept);
            holder.decline = (Button) convertView.findViewById(R.id.btn_friend_decline);
            holder.check = (CheckBox) convertView.findViewById(R.id.cb_friend_select);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final UserInfo user = users.get(position);
        holder.name.setText(user.getUsername());
        String info = user.getUserType() == null ? "" : user.getUserType();
        if (user.getAge() != null && !user.getAge().equals("")) {
            info = user.getAge() + "  " + info;
        }
        holder.info.setText(info + (user.isOnline() ? "  Online" : ""));
        String picture = user.getProfilePic();
        if (picture != null && !picture.equals("")) {
            Picasso.with(activity).load(picture).placeholder(R.drawable.logo).fit().into(holder.picture);
        } else {
            holder.picture.setImageResource(R.drawable.logo);
        }

        holder.accept.setVisibility(View.GONE);
        holder.decline.setVisibility(View.GONE);
        if (isFriendRequestList() || isLikeRequestList()
                || (isAccessList() && incoming && "0".equals(user.getPermissionStatus()))) {
            holder.accept.setVisibility(View.VISIBLE);
            holder.decline.setVisibility(View.VISIBLE);
            holder.accept.setText(R.string.accept);
            holder.decline.setText(R.string.decline);
        } else if (listType.equals(AppConstants.blockedKey)) {
            holder.decline.setVisibility(View.VISIBLE);
            holder.decline.setText(R.string.unblock);
        } else if (listType.equals(AppConstants.favouritesKey) || listType.equals(AppConstants.relationshipsKey)) {
            holder.decline.setVisibility(View.VISIBLE);
            holder.decline.setText(R.string.remove);
        } else if (isStarServiceList()) {
            holder.info.setText(user.getRequestType() + "  " + user.getServiceStatus());
            holder.accept.setVisibility("released".equals(user.getServiceStatus()) ? View.GONE : View.VISIBLE);
            holder.accept.setText(R.string.release);
            holder.decline.setVisibility(View.VISIBLE);
            holder.decline.setText(R.string.remove);
        }
        holder.accept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                accept(user);
            }
        });
        holder.decline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                decline(user);
            }
        });

        holder.check.setVisibility(checkMode ? View.VISIBLE : View.GONE);
        holder.check.setOnCheckedChangeListener(null);
        holder.check.setChecked(checkedUsers.contains(user));
        holder.check.setOnCheckedChangeListener(new android.widget.CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(android.widget.CompoundButton button, boolean checked) {
                if (checked) {
                    checkedUsers.add(user);
                } else {
                    checkedUsers.remove(user);
                }
            }
        });
        return convertView;
    }

    public void accept(UserInfo user) {
        pendingUser = user;
        if (isFriendRequestList()) {
            new FriendActionTask(activity, listType, AppConstants.idRespondFriendRequestAction, AppConstants.acceptAction,
                    0, user.getUserId(), "to_me", this).execute();
        } else if (isLikeRequestList()) {
            new FriendActionTask(activity, listType, AppConstants.idRespondRelationshipRequestAction, AppConstants.acceptAction,
                    0, user.getUserId(), "to_me", this).execute();
        } else if (isAccessList()) {
            new RequestTask(activity, acceptAction(), this, user.getUserId()).execute();
        } else if (isStarServiceList()) {
            new FriendActionTask(activity, listType, AppConstants.idUpdateStarReleaseStatusAction, "released",
                    0, serviceId(user), "", this).execute();
        }
    }

    public void decline(UserInfo user) {
        pendingUser = user;
        if (isFriendRequestList()) {
            new FriendActionTask(activity, listType, AppConstants.idSendDeleteFriendRequestAction, AppConstants.deleteAction,
                    0, user.getUserId(), "to_me", this).execute();
        } else if (isLikeRequestList()) {
            new FriendActionTask(activity, listType, AppConstants.idSendDeleteRelationshipRequestAction, AppConstants.deleteAction,
                    0, user.getUserId(), "to_me", this).execute();
        } else if (isAccessList()) {
            new RequestTask(activity, declineAction(), this, user.getUserId(), SessionManager.getInstance(activity).getUserId()).execute();
            removePending();
        } else if (listType.equals(AppConstants.blockedKey)) {
            new FriendActionTask(activity, listType, AppConstants.idBlockUnblockAction, AppConstants.unblockAction,
                    0, user.getUserId(), "", this).execute();
        } else if (listType.equals(AppConstants.favouritesKey)) {
            new FriendActionTask(activity, listType, AppConstants.idSendDeleteFavRequestAction, AppConstants.deleteAction,
                    0, user.getUserId(), "", this).execute();
        } else if (listType.equals(AppConstants.relationshipsKey)) {
            new FriendActionTask(activity, listType, AppConstants.idSendDeleteRelationshipRequestAction, AppConstants.deleteAction,
                    0, user.getUserId(), "", this).execute();
        } else if (isStarServiceList()) {
            new UserActionTask(activity, this, AppConstants.removeSubscriptionFromListAction,
                    SessionManager.getInstance(activity).getUserId(), "", serviceId(user), false).execute();
        }
    }

    /** The answered row leaves the list. */
    private void removePending() {
        if (pendingUser != null) {
            users.remove(pendingUser);
            checkedUsers.remove(pendingUser);
            pendingUser = null;
        }
        notifyDataSetChanged();
    }

    @Override
    public void onFriendUpdated(String type) {
        if (isStarServiceList()) {
            pendingUser.setServiceStatus(type);
            pendingUser = null;
            notifyDataSetChanged();
            return;
        }
        if (type.equals(AppConstants.acceptAction)) {
            pendingUser.setFreind("true");
            pendingUser.setFreindStatus("true");
        }
        removePending();
    }

    @Override
    public void onFavouriteUpdated(String type) {
        removePending();
    }

    @Override
    public void onBlockUpdated(String type) {
        removePending();
    }

    @Override
    public void onRelationshipUpdated(String type) {
        removePending();
    }

    @Override
    public void onActionFailed() {
        pendingUser = null;
    }

    @Override
    public void onResponse(String result) {
        if (result.equals(AppConstants.ACCEPT_ALBUM_ACCESS) || result.equals(AppConstants.ACCEPT_PROFILE_ACCESS)) {
            pendingUser.setPermissionStatus("1");
            pendingUser = null;
            notifyDataSetChanged();
        } else {
            removePending();
        }
    }

    @Override
    public void onError(String message) {
        DialogUtils.showToast(message, activity);
    }

    @Override
    public void setReviewRatingList(ArrayList<ReviewRating> reviews) {
    }

    @Override
    public void onActionComplete(String result) {
        users.clear();
        notifyDataSetChanged();
    }

    static class ViewHolder {
        ImageView picture;
        TextView name, info;
        Button accept, decline;
        CheckBox check;
    }
}
