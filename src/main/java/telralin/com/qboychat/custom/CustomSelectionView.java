/*
 * Builds a vertical list of RadioButtons or CheckBoxes from a string-array resource named in XML.
 * readAttributes reads three styled attributes, loads the array or an empty one into strValues,
 * and always calls addOptions. In radio mode every button goes straight into one RadioGroup, so
 * the group keeps them mutually exclusive. In checkbox mode, rows of one or two CheckBoxes are
 * added to this view, and isTwoSide only changes the checkbox layout.
 */
package telralin.com.qboychat.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import telralin.com.qboychat.StyleResources;

public class CustomSelectionView extends LinearLayout {
	Context context;
	private boolean isRadioButton;
	private boolean isTwoSide;
	private int styleResId;
	private String[] strValues;

	/**
	 * Reads no attributes, so both flags are false and nothing is built until the setters and
	 * addOptions are called.
	 */
	public CustomSelectionView(Context context) {
		super(context);
		this.context = context;
	}

	public CustomSelectionView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		readAttributes(context,attrs);
	}

	public CustomSelectionView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.context = context;
		readAttributes(context,attrs);

	}

	private void readAttributes(Context context, AttributeSet attrs) {
		TypedArray typedArrayCustomSelectionView = context.getTheme().obtainStyledAttributes(attrs,
																						   StyleResources.Styleable.CustomSelectionView,
																						   0,
																						   0);
		try {
			// Both flags default to true when their attribute is absent.
			isRadioButton = typedArrayCustomSelectionView.getBoolean(1, true);
			isTwoSide = typedArrayCustomSelectionView.getBoolean(2, true);
			styleResId = typedArrayCustomSelectionView.getResourceId(0, 0);
		} finally {
			typedArrayCustomSelectionView.recycle();
		}

		// Without an array resource (id 0) an empty array is used instead. addOptions then adds
		// nothing, and getStrValues returns an empty array rather than null.
		strValues = styleResId != 0 ? getResources().getStringArray(styleResId) : new String[0];
		addOptions(strValues);
	}

	/**
	 * Each call creates its own RadioGroup, so repeated calls append further independent option
	 * sets.
	 */
	public void addOptions(String[] strValues) {
		CheckBox checkBox = null;
		RadioButton radioButton = null;
		setOrientation(VERTICAL);
		RadioGroup radioGroup = null;
		LinearLayout innerView = null;
		int counter=0;
		for (String strValue : strValues) {
			if(isTwoSide){
				// A row opens at every even index. For A, B, C this gives rows [A, B] and [C], and
				// odd items reuse the previous row.
				if (counter == 0 || counter % 2 == 0) {
					innerView = new LinearLayout(context);
					// In radio mode the row is created but not attached, because the buttons go
					// directly into the group.
					if (!isRadioButton) {
						addView(innerView);
					}
					innerView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
				}
			}
			else{
				innerView = new LinearLayout(context);
				if (!isRadioButton) {
					addView(innerView);
				}
				innerView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			}
			if (isRadioButton) {
				if (radioGroup == null) {
					radioGroup = new RadioGroup(context);
					radioGroup.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
					addView(radioGroup);
				}
				radioButton = new RadioButton(context);
				radioButton.setText(strValue);
				radioButton.setTextColor(Color.parseColor("#000000"));
				// Added as a direct child, so RadioGroup's built-in exclusivity applies without a
				// listener.
				radioGroup.addView(radioButton);
			} else {
				checkBox = new CheckBox(context);
				checkBox.setText(strValue);
				checkBox.setTextColor(Color.parseColor("#000000"));
				LayoutParams layoutParams ;
				if(isTwoSide){
					// Width 0 with weight 1 out of a sum of 2 gives each checkbox half of the row.
					innerView.setWeightSum(2);
					layoutParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT);
					layoutParams.weight=1;
					Log.d("CustomSelection", "true");
				}
				else{
					layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
					Log.d("CustomSelection", "false");
				}
				checkBox.setLayoutParams(layoutParams);
				innerView.addView(checkBox);
			}
			counter++;
		}

		if(isRadioButton) {
		}
	}

	public String[] getStrValues() {
		return strValues;
	}

	public void setIsRadioButton(boolean isRadioButton) {
		this.isRadioButton = isRadioButton;
	}

	public void setIsTwoSide(boolean isTwoSide) {
		this.isTwoSide = isTwoSide;
	}

	/**
	 * Only stores the array and does not rebuild any views; pass the values to addOptions to show
	 * them.
	 */
	public void setStrValues(String[] strValues) {
		this.strValues = strValues;
	}
}
