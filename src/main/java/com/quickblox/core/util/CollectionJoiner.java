/*
 * Builds readable strings from lists, pairs and maps, with "null" standing for a null container.
 */
package com.quickblox.core.util;

import android.util.Pair;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class CollectionJoiner {

    /**
     * Puts one entry on each line, with separator written before each entry.
     */
    public static String joinMap(Map<?,?> map, String separator) {
        return joinMapToString(map, separator, "\n");
    }

    public static String joinMapToString(Map<?,?> map, String separator, String delimiter) {
        StringBuilder stringBuilder = buildMapString(map, separator, delimiter);
        return stringBuilder.toString();
    }

    public static String join(List<?> list, String delimiter) {
        return joinWrapped(list, delimiter, "", "");
    }

    /**
     * For example, ["a","b"] with ",", "[", "]" gives "[a,b]". A null list returns plain "null"
     * without prefix or postfix. A null element throws a NullPointerException.
     */
    public static String joinWrapped(List<?> list, String delimiter, String prefix, String postfix){
        if (list == null) {
            return "null";
        } else {
            StringBuilder builder = new StringBuilder(prefix);
            boolean isFirst = true;
            for (Object object : list) {
                // The delimiter goes only between elements, never before the first one.
                builder.append(isFirst ? "" : delimiter).append(object.toString());
                isFirst = false;
            }
            return builder.append(postfix).toString();
        }
    }

    public static String joinPairsLines(List<? extends Pair<?, ?>> list, String separator) {
        return joinPairs(list, separator, "\n");
    }

    /**
     * The separator is written before every pair, not between key and value. For example,
     * separator "  " and delimiter "\n" turn (a,1),(b,2) into "  a=1\n  b=2". Null parts of a pair
     * print as "null".
     */
    public static String joinPairs(List<? extends Pair<?, ?>> list, String separator, String delimiter) {
        String text;
        if (list == null) {
            text = "null";
        } else {
            StringBuilder builder = new StringBuilder();
            boolean isFirst = true;
            for (Pair<?, ?> pair : list) {
                builder.append(isFirst ? "" : delimiter)
                        .append(separator).append(String.valueOf(pair.first)).append("=").append(String.valueOf(pair.second));
                isFirst = false;
            }
            text = builder.toString();
        }
        return text;
    }

    /**
     * Entry order follows the map's key iteration order. Each entry has the form "separator
     * key=value", with delimiter between entries. Null keys or values throw, unlike joinPairs.
     */
    public static StringBuilder buildMapString(Map<?, ?> map, String separator, String delimiter) {
        StringBuilder stringBuilder = new StringBuilder();
        if (map == null) {
            stringBuilder.append("null");
        } else {
            boolean first = true;
            Iterator<?> keys = map.keySet().iterator();
            while (keys.hasNext()) {
                Object key = keys.next();
                Object value = map.get(key);
                stringBuilder.append((first ? "" : delimiter))
                        .append(separator).append(key.toString()).append("=").append(value.toString());
                first = false;
            }
        }
        return stringBuilder;
    }
}
