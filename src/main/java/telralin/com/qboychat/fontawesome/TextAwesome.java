/*
 * Sets the view's typeface to the Font Awesome font from the app's assets. Every constructor calls
 * loadFont after the superclass has applied any XML attributes. A static cache shared by all
 * instances means the font file is read from assets only on the first miss, not once per view.
 */
package telralin.com.qboychat.fontawesome;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.util.LruCache;
import android.util.AttributeSet;
import android.widget.TextView;

@SuppressLint("AppCompatCustomView")
public class TextAwesome extends TextView {

    /**
     * Holds at most 12 entries, though loadFont only ever stores its single key.
     */
    private static LruCache<String, Typeface> fontCache = new LruCache<>(12);

    public TextAwesome(Context context) {
        super(context);
        loadFont();
    }

    public TextAwesome(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadFont();
    }

    public TextAwesome(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadFont();
    }

    @SuppressLint("NewApi")
    public TextAwesome(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        loadFont();
    }

    public void loadFont() {
        Typeface font = fontCache.get("FONTAWESOME");
        if (font == null) {
            font = Typeface.createFromAsset(getContext().getAssets(), "fontawesome-webfont.ttf");
            fontCache.put("FONTAWESOME", font);
        }
        setTypeface(font);
    }

}
