/*
 * Builds a row with a title, an icon-font text view and an image button, filled from four styled
 * attributes. showButton decides which one of the icon text and the image button is visible; the
 * other is GONE. initView runs only from the two attribute constructors, so the one-argument
 * constructor inflates no children.
 */
package telralin.com.qboychat.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import telralin.com.qboychat.R;
import telralin.com.qboychat.StyleResources;
import telralin.com.qboychat.fontawesome.TextAwesome;

public class CustomIconLegend extends LinearLayout
{
    /**
     * These defaults are overwritten in initView. TypedArray.getString returns null for an absent
     * attribute, so title and iconText can end up null.
     */
    private String title = "";
    private String iconText = "";
    private boolean showButton = false;
    private int iconRes;
    private TextView titleView;
    private TextAwesome iconView;
    private ImageButton iconButton;

    private Context context;

    public CustomIconLegend(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView(attrs);
    }

    public CustomIconLegend(Context context) {
        super(context);
        this.context = context;
    }

    public CustomIconLegend(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView(attrs);
    }

    private void initView(AttributeSet attrs) {
        TypedArray typedArrayCustomIcon = context.getTheme().obtainStyledAttributes(attrs,
                                                                           StyleResources.Styleable.CustomIconLegend,
                                                                           0,
                                                                           0);

        try {
            title = typedArrayCustomIcon.getString(0);
            iconText = typedArrayCustomIcon.getString(1);
            // Defaults to 0 when the attribute is absent.
            iconRes = typedArrayCustomIcon.getResourceId(2, 0);
            showButton = typedArrayCustomIcon.getBoolean(3, false);
        } finally {
            typedArrayCustomIcon.recycle();
        }

        // Inflating with this as the root attaches the row's views as children so the lookups
        // below find them.
        LayoutInflater.from(context).inflate(R.layout.row_icon_legend, this);
        titleView = (TextView) findViewById(R.id.tv_row_home_onine);
        iconView = (TextAwesome) findViewById(R.id.taw_onlineuser);
        iconButton = (ImageButton) findViewById(R.id.ib_icon_legend);

        titleView.setText(title);
        iconView.setText(iconText);
        iconButton.setImageResource(iconRes);
        // Exactly one of the two is shown: true shows the image button and hides the icon text,
        // and false does the reverse.
        iconButton.setVisibility(showButton ? VISIBLE : GONE);
        iconView.setVisibility(showButton ? GONE : VISIBLE);
    }
}
