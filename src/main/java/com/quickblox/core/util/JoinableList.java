/*
 * ArrayList that can render its elements as one comma-separated string.
 */
package com.quickblox.core.util;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collection;

public class JoinableList<T> extends ArrayList<T> {

    public JoinableList() {
        super();
    }

    public JoinableList(Collection<? extends T> collection) {
        super(collection);
    }

    /**
     * Each element's toString is joined with no spaces. An empty list gives "".
     */
    public String joinWithComma() {
        return TextUtils.join(",", this);
    }
}
