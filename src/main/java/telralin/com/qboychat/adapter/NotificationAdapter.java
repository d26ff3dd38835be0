/*
 * Shows notifications as rows with an optional image, title and message plus a date. getView
 * reuses or inflates a row, hides the image, title and message views whose values are empty
 * strings, sets the texts, and loads the image with Picasso.
 */
package telralin.com.qboychat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import telralin.com.qboychat.R;
import telralin.com.qboychat.model.NotificationItem;

public class NotificationAdapter extends BaseAdapter {
    Context context;

    ArrayList<NotificationItem> notifications;

    public NotificationAdapter(Context context, ArrayList<NotificationItem> notifications) {
        this.context = context;
        this.notifications = notifications;
    }

    @Override
    public int getCount() {
        return this.notifications.size();
    }

    @Override
    public Object getItem(int i) {
        return this.notifications.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    static class NotificationViewHolder {
        /**
         * The fields are private but still reachable from the adapter, because the holder is
         * nested in it.
         */
        private ImageView imageView;
        private TextView titleText, messageText, dateText;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        View v = view;

        if (v == null) {
            v = LayoutInflater.from(this.context).inflate(R.layout.row_notification, null);

            NotificationViewHolder holder = new NotificationViewHolder();
            holder.imageView = (ImageView) v.findViewById(R.id.iv_notification_image);
            holder.titleText = (TextView) v.findViewById(R.id.tv_notification_title);
            holder.messageText = (TextView) v.findViewById(R.id.tv_notification_message);
            holder.dateText = (TextView) v.findViewById(R.id.tv_notification_date);
            v.setTag(holder);
        }

        NotificationItem obj = notifications.get(i);
        NotificationViewHolder vHolder = (NotificationViewHolder) v.getTag();

        // Each visibility is set in both branches, so a recycled row never keeps a view hidden or
        // shown for the previous notification. Only the exact empty string hides a view.
        if (obj.getImage().equals("")) {
            vHolder.imageView.setVisibility(View.GONE);
        } else {
            vHolder.imageView.setVisibility(View.VISIBLE);
        }


        if (obj.getTitle().equals("")) {
            vHolder.titleText.setVisibility(View.GONE);
        } else {
            vHolder.titleText.setVisibility(View.VISIBLE);
        }

        if (obj.getMessage().equals("")) {
            vHolder.messageText.setVisibility(View.GONE);
        } else {
            vHolder.messageText.setVisibility(View.VISIBLE);
        }

        // Texts are set even on hidden views; the date view is never hidden.
        vHolder.titleText.setText(obj.getTitle());
        vHolder.messageText.setText(obj.getMessage());
        vHolder.dateText.setText(obj.getDate());

        // Picasso is asked to load the image even when its view is hidden; any exception from the
        // load is printed and the row is still returned.
        try {
            Picasso.with(this.context).load(obj
                    .getImage())
                    .fit()
                    .into(vHolder.imageView);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return v;
    }
}
