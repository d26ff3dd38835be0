/*
 * Wraps its children in a rounded shape with a white circular border. Each draw renders the view
 * offscreen and reuses a cached alpha mask sized to the canvas, so the mask is built again only
 * when the canvas size changes. The masked bitmap is copied to the real canvas, and the border is
 * stroked over it last.
 */
package telralin.com.qboychat.fragments;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.FrameLayout;

public class RoundCornerLayout extends FrameLayout {

    Paint strokePaint, backgroundPaint;
    private Bitmap maskBitmap;
    private Paint bitmapPaint, maskPaint;
    /**
     * Radius in pixels, set once from 100dp scaled by screen density; for example, 300px at
     * density 3.
     */
    private float cornerRadius;

    public RoundCornerLayout(Context context) {
        super(context);
        initialize(context, null, 0);
    }


    public RoundCornerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context, attrs, 0);

    }


    public RoundCornerLayout(Context context, AttributeSet attrs,
                             int defStyle) {
        super(context, attrs, defStyle);
        initialize(context, attrs, defStyle);
    }

    // Opaque everywhere except inside the rounded rectangle, which is cleared
    private Bitmap createMask(int width, int height) {
        // ALPHA_8 stores only alpha, which is all a mask needs.
        Bitmap mask = Bitmap.createBitmap(width, height, Bitmap.Config.ALPHA_8);
        Canvas canvas = new Canvas(mask);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        paint.setColor(Color.WHITE);
        canvas.drawRect(0, 0, width, height, paint);

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        RectF rect = new RectF(0, 0, width, height);
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);

        return mask;
    }

    private void initialize(Context context, AttributeSet attrs, int defStyle) {
        strokePaint = new Paint();
        strokePaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setColor(Color.WHITE);
        strokePaint.setStyle(Paint.Style.STROKE);
        // The width is in raw pixels, not dp, and draw() insets the border circle by this same 6.
        strokePaint.setStrokeWidth(6);

        backgroundPaint = new Paint();
        backgroundPaint.setColor(Color.TRANSPARENT);
        cornerRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP
                , 100, context.getResources().getDisplayMetrics());

        bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        // ViewGroups skip drawing by default; clearing that flag makes the framework call the draw
        // override below rather than only dispatching to children.
        setWillNotDraw(false);
    }

    @Override
    public void draw(Canvas canvas) {
        // Children are drawn offscreen, the mask clears everything outside the rounded area,
        // then the result is drawn with a circular border on top
        Bitmap offscreenBitmap = Bitmap.createBitmap(canvas.getWidth(),
                canvas.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas offscreenCanvas = new Canvas(offscreenBitmap);
        // A new ARGB_8888 bitmap is allocated on every draw, and super.draw paints this view and
        // all its children onto it instead of onto the real canvas.
        super.draw(offscreenCanvas);

        // Builds the mask on the first draw and whenever the canvas size differs from the cached
        // mask; otherwise reuses it.
        if (maskBitmap == null || maskBitmap.getWidth() != canvas.getWidth()
                || maskBitmap.getHeight() != canvas.getHeight()) {
            maskBitmap = createMask(canvas.getWidth(), canvas.getHeight());
        }
        canvas.drawCircle(maskBitmap.getWidth()/ 2, maskBitmap.getHeight()/ 2, maskBitmap.getWidth()/2, backgroundPaint);
        // Runs after super.draw so that the children's pixels are what maskPaint's CLEAR mode
        // erases.
        offscreenCanvas.drawBitmap(maskBitmap, 0f, 0f, maskPaint);
        canvas.drawBitmap(offscreenBitmap, 0f, 0f, bitmapPaint);
        // The stroke straddles its path by 3px on each side, so a radius of (w-6)/2 puts its outer
        // edge at w/2. For w = 200 the radius is 97 and the stroke spans 94 to 100. Only the width
        // sets the radius, using integer division.
        canvas.drawCircle(maskBitmap.getWidth()/ 2, maskBitmap.getHeight()/ 2, (maskBitmap.getWidth()-6)/2, strokePaint);
    }


}
