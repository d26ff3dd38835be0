/*
 * A LinearLayout built in code whose TextView exists only after setFeatureText inflates the layout
 * and sets its text. setTextVal writes to that TextView, so setFeatureText must be called first.
 */
package telralin.com.qboychat.custom;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import telralin.com.qboychat.R;

public class FeaturesTextView extends LinearLayout
{
    private Context context;
    private String text = "";
    private TextView textView;

    public FeaturesTextView(Context context) {
        super(context);
        this.context = context;
    }

    public void setFeatureText(String text)
    {
        this.text = text;
        // Inflation happens here rather than in the constructor, so each call inflates the layout
        // into this view again.
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.custom_features_tv, this);
        this.textView = (TextView) findViewById(R.id.tv_custom_features);
        this.textView.setText(this.text);
    }
    public void setTextVal(String text)
    {
        this.textView.setText(text);
    }
}
