/*
 * Shows a list of languages as grid cells, each holding the language's name. getView inflates a
 * cell only when none is recycled, keeps its views in a LanguageViewHolder tag, and sets the name
 * on every bind; getItem and getLanguageAt both return the item at a position.
 */
package telralin.com.qboychat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import telralin.com.qboychat.R;
import telralin.com.qboychat.model.LanguageItem;

public class LanguageGridAdapter extends BaseAdapter {
    private ArrayList<LanguageItem> languages;
    /**
     * Created once from the constructor's context and reused for every cell.
     */
    private LayoutInflater inflater;

    public LanguageGridAdapter(Context context, ArrayList<LanguageItem> languages) {
        this.languages = languages;
        this.inflater = LayoutInflater.from(context);
    }

    public LanguageItem getLanguageAt(int position) {
        return this.languages.get(position);
    }

    @Override
    public int getCount() {
        return this.languages.size();
    }

    @Override
    public Object getItem(int position) {
        return this.getLanguageAt(position);
    }

    @Override
    public long getItemId(int id) {
        // The position itself serves as the id, so ids follow positions when the list is
        // reordered.
        return id;
    }

    public static class LanguageViewHolder {
        TextView languageText;
        RelativeLayout contentLayout;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View v = convertView;
        if (v == null) {
            v = this.inflater.inflate(R.layout.language_grid_item, null);
            LanguageViewHolder holder = new LanguageViewHolder();
            holder.languageText = (TextView) v.findViewById(R.id.tv_language_val);
            holder.contentLayout = (RelativeLayout) v.findViewById(R.id.rl_main_content);
            v.setTag(holder);
        }

        LanguageViewHolder vHolder = (LanguageViewHolder) v.getTag();
        vHolder.languageText.setText(this.languages.get(position).getName());
        return v;
    }
}
