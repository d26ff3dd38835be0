/*
 * Keeps at most one zero-length Animation per view in a weak map and lets the view apply it on
 * each draw, so applyTransformation can write the stored alpha and a matrix built from pivot,
 * rotation, scale and translation into the view's Transformation. forView returns the animation
 * attached to a view, creating or reattaching it as needed. setAlpha stores a value and
 * invalidates the view so the next draw picks it up. Only alpha has a setter, so the other
 * transform fields keep their defaults of zero rotation, unit scale and zero translation.
 */
package telralin.com.qboychat.compat.animation;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Build;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import java.lang.ref.WeakReference;
import java.util.WeakHashMap;

/**
 * Emulates view alpha and transforms through an Animation on devices below API 11.
 */
public class ViewCompatAnimation extends Animation {
    /**
     * True below API 11; AlphaHelper branches on it to choose this path over View.setAlpha.
     */
    public static boolean isLegacy = Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB;

    /**
     * Weak keys let views be collected; each value reaches its view only through viewRef, so a map
     * entry does not keep its view alive.
     */
    private static final WeakHashMap<View, ViewCompatAnimation> animators = new WeakHashMap<View, ViewCompatAnimation>();
    private boolean hasPivot;
    private float pivotX;
    private float pivotY;
    private float rotationX;
    private float rotationY;
    private float rotationZ;
    private float translationX;
    private float translationY;

    private final Camera camera = new Camera();
    private float alpha = 1f;
    private float scaleX = 1f;
    private float scaleY = 1f;
    private final RectF rectA = new RectF();
    private final RectF rectB = new RectF();
    private final Matrix matrix = new Matrix();

    private final WeakReference<View> viewRef;

    /**
     * Zero duration with fill-after keeps the final transformation applied once the animation has
     * run, so the stored values persist across draws.
     */
    private ViewCompatAnimation(final View view) {
        setDuration(0);
        setFillAfter(true);
        view.setAnimation(this);
        viewRef = new WeakReference<View>(view);
    }

    /**
     * Creates a new animation when none is cached or when the view now carries a different
     * animation, which resets alpha to 1. It reattaches the cached one if the view has none, and
     * otherwise returns the cached one unchanged.
     */
    public static ViewCompatAnimation forView(View view) {
        ViewCompatAnimation animation = animators.get(view);
        Animation incomingObject = view.getAnimation();

        if (animation == null || (animation != incomingObject && incomingObject != null)) {
            animation = new ViewCompatAnimation(view);
            animators.put(view, animation);
        } else if (incomingObject == null) {
            view.setAnimation(animation);
        }

        return animation;
    }


    /**
     * Without a pivot the view's centre is used, so a 200 by 100 view gives (100, 50). Scaling
     * then shifts the result to keep the pivot fixed: with scaleX 0.5, sPX = -(100/200)*(100-200)
     * = 50, so the 100-wide result spans 50 to 150. Translation is added last.
     */
    private void applyMatrix(final Matrix matrix, final View view) {
        final float width = view.getWidth();
        final float height = view.getHeight();
        final boolean hasPivot = this.hasPivot;
        final float pX = hasPivot ? pivotX : width / 2f;
        final float pY = hasPivot ? pivotY : height / 2f;

        final float rX = rotationX;
        final float rY = rotationY;
        final float rZ = rotationZ;
        if ((rX != 0) || (rY != 0) || (rZ != 0)) {
            final Camera camera = this.camera;
            camera.save();
            camera.rotateX(rX);
            camera.rotateY(rY);
            camera.rotateZ(-rZ);
            camera.getMatrix(matrix);
            camera.restore();
            matrix.preTranslate(-pX, -pY);
            matrix.postTranslate(pX, pY);
        }

        final float sX = scaleX;
        final float sY = scaleY;
        if ((sX != 1.0f) || (sY != 1.0f)) {
            matrix.postScale(sX, sY);
            final float sPX = -(pX / width) * ((width * sX) - width);
            final float sPY = -(pY / height) * ((height * sY) - height);
            matrix.postTranslate(sPX, sPY);

        }

        matrix.postTranslate(translationX, translationY);
    }


    /**
     * Skips the redraw when the value is unchanged, and does nothing further once the view has
     * been collected.
     */
    public void setAlpha(final float alpha) {
        if (this.alpha != alpha) {
            this.alpha = alpha;
            final View view = viewRef.get();
            if (view != null)
                view.invalidate();
        }
    }


    /**
     * Ignores interpolatedTime, so every frame gets the same stored alpha and matrix.
     */
    @Override
    protected void applyTransformation(final float interpolatedTime, final Transformation t) {
        final View view = viewRef.get();
        if (view != null) {
            t.setAlpha(alpha);
            applyMatrix(t.getMatrix(), view);
        }
    }
}
