/*
 * Holds one menu row: an icon, a title and a numeric count, plus a flag that says whether the
 * count applies at all.
 */
package telralin.com.qboychat.model;

import android.graphics.drawable.Drawable;

public class MenuItem2 {
    private Drawable icon;
    private String title;
    private int count;
    /**
     * Kept apart from count, so "count of 0" and "no count" are different states; a fresh instance
     * has count 0 and hasCount false.
     */
    private boolean hasCount;

    public Drawable getIcon() {
        return icon;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public boolean hasCount() {
        return hasCount;
    }

    public void setHasCount(boolean hasCount) {
        this.hasCount = hasCount;
    }
}
