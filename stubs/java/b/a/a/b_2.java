/*
 * Stand-in for an unidentified third-party helper used once by ApplicationSingleton as
 * b_2.a(context).b(1) (a "with(Context).setX(int)" builder). The library can't be had, so this
 * only keeps the value it is given.
 */
package b.a.a;

import android.content.Context;

public final class b_2 {

    private static b_2 instance;

    private final Context context;
    private int value;

    private b_2(Context context) {
        this.context = context;
    }

    public static synchronized b_2 a(Context context) {
        if (instance == null) {
            instance = new b_2(context.getApplicationContext());
        }
        return instance;
    }

    public b_2 b(int value) {
        this.value = value;
        return this;
    }

    public int value() {
        return value;
    }
}
