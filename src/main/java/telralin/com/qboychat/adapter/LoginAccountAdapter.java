/*
 * Shows saved login accounts in a RecyclerView, each row with an avatar and a name. Tapping an
 * avatar opens a popup to switch to that account or remove it. Logging in as the current session
 * user just opens MainActivity; any other account's stored credentials are passed to
 * LandingActivity, and the session and chat are logged out. Removing deletes the row from
 * AppDatabaseHelper and from the list, then rebinds every row.
 */
package telralin.com.qboychat.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quickblox.chat.g_2;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import telralin.com.qboychat.R;
import telralin.com.qboychat.activity.LandingActivity;
import telralin.com.qboychat.activity.MainActivity;
import telralin.com.qboychat.chat.ChatManager;
import telralin.com.qboychat.database.AppDatabaseHelper;
import telralin.com.qboychat.dialogs.SessionManager;
import telralin.com.qboychat.fragments.RemoveAccountFragment;
import telralin.com.qboychat.model.UserInfo;

public class LoginAccountAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    Context context;
    RemoveAccountFragment fragment;
    public int position = 0;
    AppDatabaseHelper store;
    ArrayList<UserInfo> users;
    /**
     * These hold the buttons of the most recently opened popup and are replaced each time
     * showAccountDialog runs.
     */
    TextView loginButton, removeButton;

    public LoginAccountAdapter(Context context, ArrayList<UserInfo> users, RemoveAccountFragment fragment) {
        this.context = context;
        this.users = users;
        this.fragment = fragment;
        // The helper is created here and used to delete saved logins from the popup.
        store = new AppDatabaseHelper(context);
    }
    public UserViewHolder createUserViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.user_login_data_item, parent, false);
        return new UserViewHolder(itemView);
    }
    /**
     * position is the row index captured when the row was bound, and it is used to remove that row
     * from users.
     */
    public void showAccountDialog(final String username, final String password, final String userId, final int position) {

        final AlertDialog alertDialogg = new AlertDialog.Builder(context).create();
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogViewLayout = inflater.inflate(R.layout.popup_layout, null);
        loginButton = (TextView) dialogViewLayout.findViewById(R.id.tv_login);
        removeButton = (TextView) dialogViewLayout.findViewById(R.id.tv_remove_account);
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Compares usernames with the current session to decide whether a fresh login is
                // needed.
                if (SessionManager.getInstance(context).getUserName().equals(username)) {
                    Intent intent = new Intent(context, MainActivity.class);
                    intent.putExtra("login_mode", "direct");
                    context.startActivity(intent);
                    alertDialogg.dismiss();
                } else {

                    // The saved username and password go to LandingActivity as extras, together
                    // with login_mode "direct".
                    Intent intent = new Intent(context, LandingActivity.class);
                    intent.putExtra("username", username);
                    intent.putExtra("password", password);
                    intent.putExtra("login_mode", "direct");
                    context.startActivity(intent);
                    // The session is cleared and chat logged out after the new screen is started,
                    // so the old account is not kept while the other one signs in.
                    SessionManager.getInstance(context).clearSession();
                    ChatManager.getInstance().logout();
                    g_2.d().k();
                    alertDialogg.dismiss();

                }
            }
        });

        removeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("user_id", userId);
                store.deleteLogin(userId);
                alertDialogg.dismiss();
                // notifyDataSetChanged rebinds every row, so the click listeners pick up the
                // shifted positions after the removal.
                users.remove(position);
                notifyDataSetChanged();

            }
        });


        // A transparent window background lets the popup layout draw its own shape.
        alertDialogg.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        alertDialogg.setView(dialogViewLayout);
        alertDialogg.setCancelable(true);
        alertDialogg.show();

    }
    public void bindUser(UserViewHolder holder, final int position) {
        try {

            // "No_Image" marks an account with no picture, which gets the bundled placeholder
            // instead.
            if (users.get(position).getProfileImage().equals("No_Image")) {
                Picasso.with(context).load(R.drawable.nouserpic).fit().into(holder.avatar);
            } else {
                Picasso.with(context).load(users.get(position).getProfileImage()).fit().into(holder.avatar);
            }
            holder.nameText.setText(users.get(position).getUserName());
            Log.e("UserName", users.get(position).getUserName());
            Log.e("ProfilePath", users.get(position).getProfilePath());

            // Captures this bind's position; it stays valid until the next rebind.
            holder.avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showAccountDialog(users.get(position).getUserName(), users.get(position).getPassword(), users.get(position).getUserId(), position);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    public int getItemCount() {
        return users.size();
    }
    @Override
    public long getItemId(int position) {
        // Ids are just row indexes, so they change when a row is removed.
        return position;
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        this.bindUser((UserViewHolder) holder, position);
    }
    @Override
    public void onClick(View v) {
        if (loginButton != null && v.getId() == loginButton.getId()) {

        }

        if (removeButton != null && v.getId() == removeButton.getId()) {
        }
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return this.createUserViewHolder(parent, viewType);
    }



    public class UserViewHolder extends RecyclerView.ViewHolder {
        public CircleImageView avatar;
        public TextView nameText;



        public UserViewHolder(View itemView) {
            super(itemView);
            avatar = (CircleImageView) itemView.findViewById(R.id.civ_profile_image);
            nameText = (TextView) itemView.findViewById(R.id.tv_user_name);
        }


    }
}
