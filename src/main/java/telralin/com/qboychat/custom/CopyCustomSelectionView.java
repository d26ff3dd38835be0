/*
 * Builds a vertical list of RadioButtons or CheckBoxes from a string array, one or two options per
 * row. readAttributes reads three styled attributes into isRadioButton, isTwoSide and styleResId,
 * then, when an array resource is given, loads it into strValues and passes it to addOptions.
 * addOptions wraps each option in a row LinearLayout. In radio mode every row sits inside one
 * RadioGroup, and each button's listener walks that group to clear the others, because
 * RadioGroup's own exclusivity only tracks direct RadioButton children. The setters only store
 * values and must be called before addOptions to affect it.
 */
package telralin.com.qboychat.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import telralin.com.qboychat.StyleResources;

public class CopyCustomSelectionView extends LinearLayout
{
    Context context;
    /**
     * Both flags default to true when their attribute is absent. The one-argument constructor
     * never reads attributes, so there they stay false until the setters run.
     */
    private boolean isRadioButton;
    private boolean isTwoSide;
    private int styleResId;
    private String[] strValues;

    /**
     * Reads no attributes and builds no options; call the setters and then addOptions to populate
     * it.
     */
    public CopyCustomSelectionView(Context context) {
        super(context);
        this.context = context;
    }

    public CopyCustomSelectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        readAttributes(context, attrs);
    }

    public CopyCustomSelectionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        readAttributes(context, attrs);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        // The indices read below are positions in the StyleResources.Styleable.CustomSelectionView
        // array. With defStyleAttr and defStyleRes both 0, only the XML attributes and the theme
        // contribute.
        TypedArray typedArrayCustomSelectionView = context.getTheme().obtainStyledAttributes(attrs,
                                                                                             StyleResources.Styleable.CustomSelectionView,
                                                                                             0,
                                                                                             0);
        try {
            isRadioButton = typedArrayCustomSelectionView.getBoolean(1, true);
            isTwoSide = typedArrayCustomSelectionView.getBoolean(2, true);
            styleResId = typedArrayCustomSelectionView.getResourceId(0, 0);
        } finally {
            // Recycling in finally returns the TypedArray even if a read throws; it must not be
            // used after this.
            typedArrayCustomSelectionView.recycle();
        }

        // With no array resource (id 0) nothing is built and strValues stays null, so getStrValues
        // returns null.
        if (styleResId != 0) {
            strValues = getResources().getStringArray(styleResId);
            addOptions(strValues);
        }
    }

    /**
     * Each call uses a fresh local RadioGroup and row. A second call therefore appends a second,
     * independent set of options rather than extending the first.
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
                // A new row starts at every even index, and odd items reuse the row from the
                // previous pass. For A, B, C, counters 0 and 2 open rows, giving [A, B] then [C].
                if (counter == 0 || counter % 2 == 0) {
                    innerView = new LinearLayout(context);
                    // In radio mode the row is not attached here. It is added to the RadioGroup
                    // further down so that all buttons share one group.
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
                // A final copy is needed so the anonymous listener can capture the group.
                final RadioGroup group = radioGroup;
                radioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // Acting only on a check keeps this from looping: the setChecked(false)
                        // calls in uncheckOthers fire this listener with isChecked false, and it
                        // returns at once.
                        if (isChecked) {
                            uncheckOthers(group, buttonView);
                        }
                    }
                });
                LayoutParams layoutParams = null;
                if(isTwoSide){
                    // A weight sum of 2 with width 0 and weight 1 gives each button half the row.
                    // A lone last button still takes only half.
                    innerView.setWeightSum(2);
                    layoutParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT);
                    layoutParams.weight=1;
                }
                else{
                    layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                }
                radioButton.setLayoutParams(layoutParams);
                innerView.addView(radioButton);
                // In two-side mode the row joins the group only on the even index that created it.
                // The odd button lands in a row that is already attached, so the row is not added
                // to a parent a second time.
                if (isTwoSide) {
                    if(counter == 0 || counter %2 == 0) {
                        radioGroup.addView(innerView);
                    }
                }else{
                    radioGroup.addView(innerView);
                }
            } else {
                // Checkboxes are independent, so they get no group or listener; their row was
                // attached to this view when it was created.
                checkBox = new CheckBox(context);
                checkBox.setText(strValue);
                checkBox.setTextColor(Color.parseColor("#000000"));
                LayoutParams layoutParams ;
                if(isTwoSide){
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

    /**
     * Recurses into nested ViewGroups because the buttons sit inside row layouts rather than
     * directly in the group. Every RadioButton except checked is cleared.
     */
    private void uncheckOthers(ViewGroup group, CompoundButton checked) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof ViewGroup) {
                uncheckOthers((ViewGroup) child, checked);
            } else if (child instanceof RadioButton && child != checked) {
                ((RadioButton) child).setChecked(false);
            }
        }
    }

    /**
     * Holds only the array loaded from the resource or passed to setStrValues; addOptions does not
     * store its argument here.
     */
    public String[] getStrValues() {
        return strValues;
    }

    public void setIsRadioButton(boolean isRadioButton) {
        this.isRadioButton = isRadioButton;
    }

    public void setIsTwoSide(boolean isTwoSide) {
        this.isTwoSide = isTwoSide;
    }

    public void setStrValues(String[] strValues) {
        this.strValues = strValues;
    }
}
