/*
 * Shows recent search entries as single text rows, one for each RecentSearch in the given list. It
 * reuses row views through a holder kept in each view's tag.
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
import telralin.com.qboychat.model.RecentSearch;

/**
 * Adapter to list the recent search history entries.
 */
public class RecentHistoryAdapter extends BaseAdapter {

    Context context;
    ArrayList<RecentSearch> histories;
    private LayoutInflater inflater;

    public RecentHistoryAdapter(Context context, ArrayList<RecentSearch> histories) {
       this.histories=histories;
        this.context=context;
        inflater=LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return histories.size();
    }

    @Override
    public Object getItem(int i) {
        return histories.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position is used as the id.
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {

        RecentHistoryViewHolder holder;

        // Only a new row is inflated and looked up; a reused row gets its holder back from the
        // tag.
        if (convertView == null) {
            convertView=inflater.inflate(R.layout.recent_history_item,null);
            holder=new RecentHistoryViewHolder();

            holder.historyText=(TextView) convertView.findViewById(R.id.tv_recent_history);

            convertView.setTag(holder);
        }

        else {
            holder=(RecentHistoryViewHolder) convertView.getTag();
        }

        // The text is set on every bind, so a reused row never keeps the text of an earlier entry.
        holder.historyText.setText(histories.get(i).getText());
        return convertView;
    }

    /**
     * Keeps the row's one text view so it is looked up only once.
     */
    static class RecentHistoryViewHolder{
        TextView historyText;
    }
}
