/*
 * Sets a view's alpha directly on API 11 and later, or through ViewCompatAnimation's
 * transformation on older devices.
 */
package telralin.com.qboychat.compat;

import android.view.View;

import telralin.com.qboychat.compat.animation.ViewCompatAnimation;

public class AlphaHelper {

    public static void setViewAlpha(View v, float alpha) {
        if (ViewCompatAnimation.isLegacy) {
            ViewCompatAnimation.forView(v).setAlpha(alpha);
        } else {
            v.setAlpha(alpha);
        }
    }
}
