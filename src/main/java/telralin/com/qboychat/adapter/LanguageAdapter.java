/*
 * Shows language options as checkbox rows and keeps each option's selected flag in step with its
 * checkbox. getView inflates a row, sets the checkbox from the option's flag, then attaches a
 * listener that writes later taps back to the same option. Ids checked since the latest bind are
 * collected in selectedLanguages, a field shared by all rows.
 */
package telralin.com.qboychat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import java.util.ArrayList;

import telralin.com.qboychat.R;
import telralin.com.qboychat.model.OptionItem;

/**
 * Adapter to populate the language spinner with checkboxes.
 */
public class LanguageAdapter extends BaseAdapter {

    Context context;
    private ArrayList<OptionItem> languages;
    private LayoutInflater inflater;
    ArrayList<String> selectedLanguages;

    public LanguageAdapter(Context context, ArrayList<OptionItem> languages) {
        this.context=context;
        this.languages = languages;
        inflater = LayoutInflater.from(context);

    }

    public OptionItem getLanguage(int position) {
        return languages.get(position);
    }

    @Override
    public int getCount() {
        return languages.size();
    }

    @Override
    public Object getItem(int position) {
        return getLanguage(position);
    }

    @Override
    public long getItemId(int position) {
        // indexOf returns the first matching index, so for distinct options this equals position.
        return languages.indexOf(getLanguage(position));
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so the list only hands back a recycled view that was
        // built for this same position.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return getCount();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Binding happens only for a freshly inflated view; a view passed in is returned
        // unchanged.
        if (convertView == null) {

            LanguageViewHolder holder;

            if (convertView == null) {
                convertView = inflater.inflate(R.layout.user_language_item, null);
                holder = new LanguageViewHolder();
                holder.checkBox = (CheckBox) convertView
                        .findViewById(R.id.cb_language);

                // Converts 10 dp to pixels, rounding to nearest: at density 2.0 this is 20 + 0.5 =
                // 20.5, cast to 20 px.
                int dp = 10;
                float d = context.getResources().getDisplayMetrics().density;
                int margin = (int) (dp * d + 0.5f);

                // Widens the left padding by the margin and keeps the other three paddings as they
                // are.
                holder.checkBox.setPadding(margin + holder.checkBox.getPaddingLeft(),
                        holder.checkBox.getPaddingTop(), holder.checkBox.getPaddingRight(),
                        holder.checkBox.getPaddingBottom());

                convertView.setTag(holder);

            } else {
                holder = (LanguageViewHolder) convertView.getTag();
                holder.checkBox.setOnCheckedChangeListener(null);
            }

            holder.checkBox.setText(languages.get(position).getName());
            // The checkbox state is set before the listener below is attached, so this call does
            // not run the new listener.
            if (languages.get(position).isSelected()) {
                holder.checkBox.setChecked(true);
            } else {
                holder.checkBox.setChecked(false);
            }
            // A new empty list on every bind, so it only holds ids checked after the most recent
            // row was bound.
            selectedLanguages = new ArrayList<>();

            final LanguageViewHolder holderRef = holder;

            holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                    // Only checking adds the option's id to selectedLanguages; unchecking changes
                    // the option's flag alone.
                    if (isChecked) {
                        selectedLanguages.add(languages.get(position).getId());
                        holderRef.checkBox.setChecked(true);
                        languages.get(position).setSelected(true);
                    } else {
                        languages.get(position).setSelected(false);
                        holderRef.checkBox.setChecked(false);
                    }

                }
            });

        }
        return convertView;
    }

    /**
     * Caches the checkbox lookup on the row through its tag.
     */
    public static class LanguageViewHolder {
        CheckBox checkBox;
    }

}
