/*
 * Inflates a TextView label and an icon-font key indicator. The label comes from styled attribute
 * index 1, and the indicator is shown only when index 0 is true. readAttributes runs from every
 * constructor, including the one-argument one with null attributes, so textView is assigned on
 * every instance and the setters that restyle the label need no null checks.
 */
package telralin.com.qboychat.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import telralin.com.qboychat.R;
import telralin.com.qboychat.StyleResources;
import telralin.com.qboychat.fontawesome.TextAwesome;

public class ProfileButton extends LinearLayout {
	private TextView textView;
	private String text="";
	private boolean showKey=false;
	public ProfileButton(Context context) {
		super(context);
		readAttributes(context, null);
	}

	public ProfileButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		readAttributes(context, attrs);
	}

	public ProfileButton(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		readAttributes(context, attrs);
	}

	private void readAttributes(Context context, AttributeSet attrs) {
		TypedArray typedArrayProfileButton = context.getTheme().obtainStyledAttributes(
				attrs,
				StyleResources.Styleable.ProfileButton,
				0, 0);

		try {
			 // getString returns null when the attribute is absent, which replaces the "" default.
			 text= typedArrayProfileButton.getString(1);
			// Defaults to false, so the key indicator stays hidden unless the attribute is set.
			showKey = typedArrayProfileButton.getBoolean(0, false);
		} finally {
			typedArrayProfileButton.recycle();
		}

		LayoutInflater inflater = LayoutInflater.from(context);
		inflater.inflate(R.layout.custom_view_profile_bt,this);
		this.textView=(TextView)findViewById(R.id.bt_profile);
		textView.setText(text);

		// Used only here, so it is not kept in a field.
		TextAwesome textAwesome=(TextAwesome)findViewById(R.id.taw_key);
		textAwesome.setVisibility(showKey ? View.VISIBLE : View.GONE);

	}
	/**
	 * The size is in scaled pixels, which follow the user's font scale; setTextSize below takes
	 * raw pixels instead.
	 */
	public void setTextSp(int sp)
	{
		textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,sp);
	}

	public String getTextVal()
	{
		return textView.getText().toString();
	}

	public void setBGColor(int color)
	{
		textView.setBackgroundColor(color);
	}

	/**
	 * Takes a drawable resource id. It shares the single background slot with setBGColor, so
	 * whichever is called last wins.
	 */
	public void setBackgroundButtonStyle(int res) {
		textView.setBackgroundResource(res);
	}

	/**
	 * The size is in raw pixels, unlike setTextSp.
	 */
	public void setTextSize(int size) {
		textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,size);
	}

	public void setTextVal(String text)
	{
		textView.setText(text);
	}

	public void setIconPadding(int padding) {
		textView.setCompoundDrawablePadding(padding);
	}
}
