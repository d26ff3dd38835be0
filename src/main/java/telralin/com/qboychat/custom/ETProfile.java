/*
 * Wraps an inflated EditText and a counter TextView. It configures both from eight styled
 * attributes and updates the counter on every text change to show the remaining characters.
 * readAttributes runs only from the two attribute constructors, so the one-argument constructor
 * leaves editText null. On such an instance setHint and setLabel only store their value, while
 * getLabel reads the EditText directly.
 */
package telralin.com.qboychat.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import telralin.com.qboychat.R;
import telralin.com.qboychat.StyleResources;

public class ETProfile extends RelativeLayout
{
    private EditText editText;
    private String hint = "";
    private String label = "";
    private int textColor;
    private int hintColor;
    private boolean enabled = true;
    private boolean singleLine = false;
    /**
     * Replaced in readAttributes, where an absent attribute yields 10.
     */
    private int maxLength = 0;
    private TextView lengthView;
    private int minLines=1;

    public ETProfile(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public ETProfile(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
    }

    public ETProfile(Context context) {
        super(context);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArrayETProfile = context.getTheme().obtainStyledAttributes(
                attrs,
                StyleResources.Styleable.ETProfile,
                0, 0);

        try {
            hint = typedArrayETProfile.getString(0);
            label = typedArrayETProfile.getString(1);
            enabled = typedArrayETProfile.getBoolean(4, true);
            singleLine = typedArrayETProfile.getBoolean(5, false);
            maxLength = typedArrayETProfile.getInteger(6, 10);
            minLines = typedArrayETProfile.getInteger(7, 1);
            // A color of 0 means the attribute was not set; the checks below leave the EditText's
            // own colors in place in that case.
            textColor = typedArrayETProfile.getColor(3, 0);
            hintColor = typedArrayETProfile.getColor(2, 0);
        } finally {
            typedArrayETProfile.recycle();
        }

        LayoutInflater inflater=LayoutInflater.from(context);
        inflater.inflate(R.layout.custome_simple_et, this);
        editText = (EditText) findViewById(R.id.et_custom_simple);
        lengthView = (TextView) findViewById(R.id.tv_maxlength);
        editText.setText(label);
        editText.setHint(hint);
        if (textColor != 0) editText.setTextColor(textColor);
        if (hintColor != 0) editText.setHintTextColor(hintColor);
        editText.setMinLines(minLines);
        // setFilters replaces any filters set by the inflated layout. The LengthFilter rejects
        // input beyond maxLength characters.
        editText.setFilters(new InputFilter[] {new InputFilter.LengthFilter(maxLength)});
        // With maxLength 10 the counter starts as "10(Max. Length 10)".
        lengthView.setText( String.valueOf(maxLength) + "(Max. Length " + String.valueOf(maxLength) + ")");
        if(singleLine)
        {
            editText.setSingleLine();
        }
        if(!enabled)
        {
            // Only focus is removed, so the field is still shown with its text but cannot take
            // focus for typing.
            editText.setFocusable(false);
        }
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                // The count is taken after trim, so leading and trailing spaces do not lower the
                // counter. With maxLength 10, "  ab " shows "8(Max. Length 10)", even though the
                // LengthFilter counts all 5 characters.
                int length=s.toString().trim().length();
                if(length>0) lengthView.setText(String.valueOf(maxLength-length) + "(Max. Length " + String.valueOf(maxLength) + ")");
                else lengthView.setText(String.valueOf(maxLength) + "(Max. Length " + String.valueOf(maxLength) + ")");
            }

            @Override
            public void afterTextChanged(Editable s)
            {

            }
        });
    }

    public String getHint() {
        return hint;
    }

    /**
     * Returns the live EditText content rather than the label field, so it reflects the user's
     * edits.
     */
    public String getLabel() {
        return editText.getText().toString();
    }

    /**
     * Before inflation only the field is updated, and the view is set when one exists.
     */
    public void setHint(String hint) {
        this.hint = hint;
        if (editText != null) {
            editText.setHint(this.hint);
        }
    }

    public void setLabel(String label) {
        this.label = label;
        if (editText != null)
        {
            editText.setText(this.label);
        }
    }
}
