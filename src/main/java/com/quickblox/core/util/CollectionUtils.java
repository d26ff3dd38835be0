/*
 * Emptiness test that counts a null collection as empty.
 */
package com.quickblox.core.util;

import java.util.Collection;

public class CollectionUtils {
    public static boolean isEmpty(Collection c) {
        return c == null || c.isEmpty();
    }
}
