package telralin.com.qboychat.model;

import android.graphics.drawable.Drawable;

public class MenuItem2 {
    private boolean count;
    private Drawable icon;
    private String title;

    public boolean hasCount() {
        return count;
    }

    public boolean getCount() {
        return count;
    }

    public Drawable getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }
}
