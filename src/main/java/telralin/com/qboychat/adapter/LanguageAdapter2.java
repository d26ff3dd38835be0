/*
 * Feeds a list view with language names: each row inflates term_condition_language_item, keeps its
 * text and layout views in a holder type taken from LanguageGridAdapter, and shows the name of the
 * LanguageItem at that position.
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

public class LanguageAdapter2 extends BaseAdapter {

    private LayoutInflater inflater;
    private ArrayList<LanguageItem> languages;

    //Contstructor to initialize values
    public LanguageAdapter2(Context context, ArrayList<LanguageItem> languages) {

        this.languages = languages;
        inflater = LayoutInflater.from(context);
    }
    /**
     * Returns the list element itself; a position outside 0 to size minus 1 throws from
     * ArrayList.get.
     */
    public LanguageItem getLanguage(int position){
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
        // The position doubles as the id, so ids shift whenever items are added or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        LanguageGridAdapter.LanguageViewHolder holder;
        // A row is inflated only when the list has none to recycle; the holder stored as its tag
        // saves repeated findViewById lookups on later binds.
        if (convertView == null) {
            convertView = inflater.inflate(
                    R.layout.term_condition_language_item, null);

holder=new LanguageGridAdapter.LanguageViewHolder();
holder.languageText=(TextView) convertView.findViewById(R.id.tv_language_val);
holder.contentLayout=(RelativeLayout)convertView.findViewById(R.id.rl_main_content);

	convertView.setTag(holder);


} else {
			holder = (LanguageGridAdapter.LanguageViewHolder) convertView.getTag();
}
        holder.languageText.setText(languages.get(position).getLanguageName());


        return convertView;
    }


}
