/*
 * Shows each ProfileOption's name as one text row inflated from item_list. getView inflates and
 * fills a TextViewHolder only when there is no recycled view, then reads the holder from the
 * view's tag on every bind and sets the text for that position.
 */
package telralin.com.qboychat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import telralin.com.qboychat.R;
import telralin.com.qboychat.model.ProfileOption;

public class TextItemAdapter extends BaseAdapter {
    Context context;
    ArrayList<ProfileOption> items;

    public TextItemAdapter(Context context, ArrayList<ProfileOption> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * Caches the row's TextView lookup so recycled rows skip findViewById.
     */
    static class TextViewHolder {
        TextView text;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        TextViewHolder holder = null;

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_list, null);
            holder = new TextViewHolder();
            holder.text = (TextView) convertView.findViewById(R.id.text_item);
            convertView.setTag(holder);
        }

        // Taken from the tag in both paths, so new and recycled views are filled the same way.
        holder = (TextViewHolder) convertView.getTag();

        ProfileOption options = items.get(position);

        String getter = options.getName();

        holder.text.setText(getter);

        return convertView;
    }

}
