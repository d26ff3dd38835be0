/*
 * Shows either an icon-font text or an image button, chosen by a styled attribute. readAttributes
 * reads five attributes, inflates the layout, and applies the text, size, color, image and
 * visibility; it runs only from the attribute constructors. setTextValue and setImageButton store
 * the value and update the view only once it has been inflated, while getTextValue reads the text
 * view directly.
 */
package telralin.com.qboychat.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import telralin.com.qboychat.R;
import telralin.com.qboychat.StyleResources;
import telralin.com.qboychat.fontawesome.TextAwesome;

public class FontawesomeButton extends RelativeLayout
{
    private String text = "";
    private int textSize;
    private int textColor;
    private TextAwesome textAwesome;
    private boolean showText;
    private ImageButton imageButton;
    private int imageRes;

    public FontawesomeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public FontawesomeButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
    }

    public FontawesomeButton(Context context) {
        super(context);

    }

    private void readAttributes(Context context, AttributeSet attrs) {
       TypedArray typedArrayFontawesomeBt =  context.getTheme().obtainStyledAttributes(
               attrs,StyleResources.Styleable.FontawesomeButton,0,0);
        try {
            text = typedArrayFontawesomeBt.getString(0);
            // getDimensionPixelSize converts the dimension to whole pixels. A result of 0
            // (attribute absent) keeps the layout's own size.
            textSize = typedArrayFontawesomeBt.getDimensionPixelSize(1, 0);
            // A color of 0 counts as not set, so the layout's own color is kept.
            textColor = typedArrayFontawesomeBt.getColor(2, 0);
            showText = typedArrayFontawesomeBt.getBoolean(3, true);
            // When absent this falls back to the platform TextAppearance_DeviceDefault style id,
            // which is then passed to setImageResource below.
            imageRes = typedArrayFontawesomeBt.getResourceId(4, android.R.style.TextAppearance_DeviceDefault);
        } finally {
            typedArrayFontawesomeBt.recycle();
        }

        LayoutInflater inflater =LayoutInflater.from(context);
        inflater.inflate(R.layout.custome_fontawesome_button, this);

        this.textAwesome = (TextAwesome) findViewById(R.id.taw_fontawesome);
        this.imageButton = (ImageButton) findViewById(R.id.ib_fontawesome);
        this.textAwesome.setText(text);
        if (textColor != 0) {
            this.textAwesome.setTextColor(textColor);
        }
        if (textSize > 0) {
            // COMPLEX_UNIT_PX is used because the value is already in pixels; the default sp unit
            // would scale it a second time.
            this.textAwesome.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }
        this.imageButton.setImageResource(imageRes);
        // Exactly one child is visible: showText, which defaults to true, shows the icon text and
        // hides the image button, and false does the reverse.
        if (showText) {
            this.imageButton.setVisibility(View.GONE);
            this.textAwesome.setVisibility(View.VISIBLE);
        } else {
            this.imageButton.setVisibility(View.VISIBLE);
            this.textAwesome.setVisibility(View.GONE);
        }
    }

    /**
     * Reads the view rather than the text field, so it reflects any text set directly on the view.
     */
    public String getTextValue() {
        return this.textAwesome.getText().toString();
    }

    public void setImageButton(int imageRes) {
        this.imageRes=imageRes;
        if(this.imageButton!=null)
        {
            this.imageButton.setImageResource(this.imageRes);
        }
    }

    public void setTextValue(String text) {
        this.text = text;
        if(this.textAwesome!=null)
        {
            this.textAwesome.setText(text);
        }
    }
}
