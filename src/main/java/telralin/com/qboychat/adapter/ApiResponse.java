/*
 * Feeds a list of users to a one-line dropdown, with each user's name as the item; the count and
 * the items come from the given list, not from the ArrayAdapter's own store.
 */
package telralin.com.qboychat.adapter;

import android.app.Activity;
import android.widget.ArrayAdapter;

import java.util.List;

import telralin.com.qboychat.model.UserInfo;

public class ApiResponse extends ArrayAdapter {
    private List<UserInfo> items;

    public ApiResponse(Activity context, List<UserInfo> items) {
        super(context, android.R.layout.simple_dropdown_item_1line);
        this.items = items;
    }

    public String getItemName(int position){
        return items.get(position).getName();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return getItemName(position);
    }

}
