/*
 * Builds the rows of the main menu from MenuItem2 entries and forwards taps to a
 * MenuClickListener. Each row shows the item's icon and title, with the count appended when the
 * item has one; the adapter handles every row's click itself and reports the tapped item's title.
 */
package telralin.com.qboychat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import telralin.com.qboychat.R;
import telralin.com.qboychat.activity.MainActivity;
import telralin.com.qboychat.listeners.MenuClickListener;
import telralin.com.qboychat.model.MenuItem2;

public class MenuAdapter extends BaseAdapter implements View.OnClickListener {
    Context context;
    ArrayList<MenuItem2> items;
    MenuClickListener menuListener;
    int counter = 0;

    LayoutInflater inflater;

    public MenuAdapter(MainActivity context, ArrayList<MenuItem2> items, MenuClickListener menuListener) {
        this.context = context;
        this.items = items;
        this.menuListener = menuListener;
        // The inflater comes from the application context rather than from the activity passed in.
        inflater = (LayoutInflater) this.context
                .getApplicationContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated on every call and convertView is not reused, so nothing carries
        // over between rows.
        View rowView = inflater.inflate(R.layout.partial_menu_row, null);
        LinearLayout mainCont = (LinearLayout) rowView.findViewById(R.id.ll_main);
        TextView txt = (TextView) rowView.findViewById(R.id.menu_text);
        TextView txtCount = (TextView) rowView.findViewById(R.id.menu_text_count);
        ImageView imgIcon = (ImageView) rowView.findViewById(R.id.menu_icon);
        // The separate count view is always hidden; counts appear inside the title instead, e.g.
        // title "Inbox" with count 3 shows "Inbox  (3)".
        txtCount.setVisibility(View.GONE);
        if (items.get(position).hasCount())
            txt.setText(items.get(position).getTitle() + "  (" + items.get(position).getCount() + ")");
        else
            txt.setText(items.get(position).getTitle());
        imgIcon.setImageDrawable(items.get(position).getIcon());
        // The item is stored in the row's tag so the shared onClick can tell which row was tapped.
        mainCont.setTag(items.get(position));
        mainCont.setOnClickListener(this);
        return rowView;
    }

    @Override
    public void onClick(View v) {
        MenuItem2 item = (MenuItem2) v.getTag();
        // Only the title identifies the item to the listener; the second argument is always empty.
        menuListener.onMenuItemClick(item.getTitle(), "");
    }
}
