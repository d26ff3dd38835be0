/*
 * Lists chat users with a number badge, a name and a checkbox, and tracks which ones have been
 * checked. Checking a box adds the user to the public selectedUsers list and records its id in the
 * static lastCheckedId; unchecking removes the user and clears lastCheckedId when it held that
 * user's id. Because lastCheckedId is static, all instances of the adapter share it.
 */
package telralin.com.qboychat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.quickblox.users.model.QBUser;

import java.util.ArrayList;
import java.util.List;

import telralin.com.qboychat.R;
import telralin.com.qboychat.activity.ListUsersActivity;
import telralin.com.qboychat.helper.OpponentUtils;

public class OpponentAdapter extends BaseAdapter {

    /**
     * Starts empty, so an adapter made with the no-argument constructor has no rows.
     */
    private List<QBUser> users = new ArrayList<>();
    private LayoutInflater inflater;

    /**
     * Read by callers to get the checked users, in the order they were checked.
     */
    public List<QBUser> selectedUsers = new ArrayList<>();

    public OpponentAdapter() {
    }

    public OpponentAdapter(Context context, List<QBUser> users) {
        this.users = users;
        this.inflater = LayoutInflater.from(context);
    }

    // id of the most recently checked user, 0 when it was unchecked
    public static int lastCheckedId;

    public QBUser getUserAt(int position) {
        return users.get(position);
    }

    @Override
    public int getCount() {
        return users.size();
    }

    @Override
    public Object getItem(int position) {
        return getUserAt(position);
    }

    @Override
    public long getItemId(int id) {
        return id;
    }

    public static class OpponentViewHolder {
        TextView numberText;
        TextView nameText;
        CheckBox checkBox;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View v = convertView;
        if (v == null) {
            // With the no-argument constructor no inflater exists yet, so one is made from the
            // parent's context on first use.
            if (inflater == null) {
                inflater = LayoutInflater.from(parent.getContext());
            }
            v = inflater.inflate(R.layout.list_item_opponents, null);
            OpponentViewHolder holder = new OpponentViewHolder();
            holder.numberText = (TextView) v.findViewById(R.id.opponentsNumber);
            holder.nameText = (TextView) v.findViewById(R.id.opponentsName);
            holder.checkBox = (CheckBox) v.findViewById(R.id.opponentsCheckBox);
            v.setTag(holder);
        }

        OpponentViewHolder vHolder = (OpponentViewHolder) v.getTag();
        final QBUser user = this.users.get(position);

        if (user != null) {
            // The index comes from OpponentUtils by user id; it is shown one-based and picks the
            // badge background, e.g. index 0 shows "1".
            final int opponentNumber = OpponentUtils.getUserIndex(user.getId());

            vHolder.numberText.setText(String.valueOf(opponentNumber + 1));
            vHolder.numberText.setBackgroundResource(ListUsersActivity.getOpponentBackground(opponentNumber));

            vHolder.nameText.setText(user.getFullName());
            // The old listener is removed before setChecked; otherwise rebinding a recycled row
            // would fire it and add or remove the previous row's user.
            vHolder.checkBox.setOnCheckedChangeListener(null);
            vHolder.checkBox.setChecked(selectedUsers.contains(user));

            vHolder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    if (isChecked) {
                        lastCheckedId = user.getId();
                        selectedUsers.add(user);
                    } else {
                        if (lastCheckedId == user.getId()) {
                            lastCheckedId = 0;
                        }

                        // This removal and the contains check above depend on how QBUser defines
                        // equality.
                        selectedUsers.remove(user);
                    }
                }
            });
        }

        return v;
    }
}
