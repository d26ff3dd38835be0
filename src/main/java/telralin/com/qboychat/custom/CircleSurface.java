/*
 * Gives this SurfaceView a fixed circular clip. Each constructor calls initPath to build the
 * circle once per instance, and dispatchDraw applies it before the superclass draws the children.
 */
package telralin.com.qboychat.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.SurfaceView;

public class CircleSurface extends SurfaceView
{
    private Path path;

    public CircleSurface(Context context) {
        super(context);
        initPath();
    }

    public CircleSurface(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPath();
    }

    public CircleSurface(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPath();
    }

    private void initPath() {
        path = new Path();
        // Center (710, 330) and radius 250 are in the view's own pixel coordinates and do not
        // scale with the view, so a resized view keeps the same clip.
        path.addCircle(710, 330, 250, Path.Direction.CW);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The clip must be set before super.dispatchDraw so that child drawing lands inside it.
        canvas.clipPath(path);
        super.dispatchDraw(canvas);
    }
}
