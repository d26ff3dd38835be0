/*
 * Shows QuickBlox users as numbered list rows, reusing recycled row views through a UserViewHolder
 * stored in each row's tag. Positions double as item ids. Each row's number badge background comes
 * from ListUsersActivity.selectBackgroundResource for that position.
 */
package telralin.com.qboychat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quickblox.users.model.QBUser;

import java.util.ArrayList;

import telralin.com.qboychat.R;
import telralin.com.qboychat.activity.ListUsersActivity;

public class UserListAdapter extends BaseAdapter {
    private ArrayList<QBUser> users;
    private LayoutInflater inflater;

    public UserListAdapter(Context context, ArrayList<QBUser> users) {
        this.users = users;
        inflater = LayoutInflater.from(context);
    }

    public QBUser getUser(int position) {
        return users.get(position);
    }

    @Override
    public int getCount() {
        return users.size();
    }

    @Override
    public Object getItem(int position) {
        return getUser(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so a user's id changes if the list order changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        UserViewHolder holder;

        if (convertView == null) {
            // Inflated without a parent, so the list's layout params are not applied here. The
            // holder caches the three view lookups so recycled rows skip findViewById.
            convertView = inflater.inflate(R.layout.list_item_user, null);

            holder = new UserViewHolder();
            holder.numberView = (TextView) convertView.findViewById(R.id.userNumber);
            holder.loginAsView = (TextView) convertView.findViewById(R.id.loginAs);
            holder.fullNameView = (TextView) convertView.findViewById(R.id.fullName);

            convertView.setTag(holder);
        } else {
            // A recycled row already carries the holder set when it was first inflated.
            holder = (UserViewHolder) convertView.getTag();
        }

        // Shown numbers are one-based: position 0 displays "1", position 4 displays "5".
        holder.numberView.setText(String.valueOf(position + 1));
        holder.numberView.setBackgroundResource(ListUsersActivity.selectBackgroundResource(position));
        // The same login_as string is set on every row, whichever user it shows.
        holder.loginAsView.setText(R.string.login_as);
        holder.fullNameView.setText(users.get(position).getFullName());

        return convertView;
    }

    public static class UserViewHolder {
        TextView numberView;
        TextView loginAsView;
        TextView fullNameView;
    }
}
