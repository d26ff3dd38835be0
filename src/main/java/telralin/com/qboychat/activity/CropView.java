/*
 * Shows an image with a square yellow crop rectangle over it that the user can move or resize by
 * touch, and returns the selected area as PNG bytes. onTouchEvent passes each move inside the
 * rectangle to dragHandle. dragHandle picks an edge with getTouchedHandle and changes the corners
 * only while isInsideImage accepts them, and the view is then redrawn. Corners are kept in view
 * pixels and the displayed image is assumed to be centred on the view, so getCroppedImage divides
 * by the image matrix scale to get bitmap pixels.
 */
package telralin.com.qboychat.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;

@SuppressLint("AppCompatCustomView")
public class CropView extends ImageView implements Parcelable {
    Paint paint = new Paint();
    /**
     * Crop corners in view pixels; topLeft at (0,0) means the rectangle has not been placed yet.
     */
    private Point topLeft;
    private Point bottomRight;
    /**
     * View centre, also taken as the centre of the displayed image.
     */
    private Point center;
    private int cropSize = 300;
    private Point lastTouch;

    private int imageWidth;
    private int imageHeight;

    public CropView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaintAndPoints();
    }
    public CropView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        initPaintAndPoints();
    }
    public CropView(Context context) {
        super(context);
        initPaintAndPoints();
    }

    /**
     * Case 0 shifts both corners by the change since lastTouch, and only if both shifted corners
     * stay on the image. The edge cases move one corner diagonally by the touch's horizontal or
     * vertical distance from it, so the square keeps equal sides. For example, with topLeft at
     * (390, 810) and a left-edge touch at x 370, topLeft becomes (370, 790).
     */
    private void dragHandle(int x, int y) {
        int moveX;
        int moveY;
        switch (getTouchedHandle(x,y)) {
            case 0:
                moveX = x - lastTouch.x;
                moveY = y - lastTouch.y;
                if (isInsideImage(new PointF(topLeft.x + moveX, topLeft.y + moveY))
                        && isInsideImage(new PointF(bottomRight.x + moveX,
                        bottomRight.y + moveY))) {
                    topLeft.set(topLeft.x + moveX, topLeft.y + moveY);
                    bottomRight.set(bottomRight.x + moveX, bottomRight.y + moveY);
                }
                break;
            case 1:
                moveX = x - topLeft.x;
                if (topLeft.x + moveX < bottomRight.x
                        && isInsideImage(new PointF(topLeft.x + moveX, topLeft.y + moveX))) {
                    topLeft.set(topLeft.x + moveX, topLeft.y + moveX);
                }
                break;
            case 2:
                moveY = y - topLeft.y;
                if (topLeft.y + moveY < bottomRight.y
                        && isInsideImage(new PointF(topLeft.x + moveY, topLeft.y + moveY))) {
                    topLeft.set(topLeft.x + moveY, topLeft.y + moveY);
                }
                break;
            case 3:
                moveX = x - bottomRight.x;
                if (isInsideImage(new PointF(bottomRight.x + moveX, bottomRight.y + moveX))) {
                    bottomRight.set(bottomRight.x + moveX, bottomRight.y + moveX);
                }
                break;
            case 4:
                moveY = y - bottomRight.y;
                if (isInsideImage(new PointF(bottomRight.x + moveY, bottomRight.y + moveY))) {
                    bottomRight.set(bottomRight.x + moveY, bottomRight.y + moveY);
                }
                break;
        }
    }
    // 1 = left edge, 2 = top edge, 3 = right edge, 4 = bottom edge, 0 = none (move the whole rectangle)
    private int getTouchedHandle(float x, float y) {
        int out = 0;
        if (x >= topLeft.x - 10 && x <= topLeft.x + 10) {
            out = 1;
        } else if (y >= topLeft.y - 10 && y <= topLeft.y + 10) {
            out = 2;
        } else if (x >= bottomRight.x - 10 && x <= bottomRight.x + 10) {
            out = 3;
        } else if (y >= bottomRight.y - 10 && y <= bottomRight.y + 10) {
            out = 4;
        }
        return out;
    }
    private boolean isWithinCrop(float x, float y) {
        return x >= topLeft.x - 10 && x <= bottomRight.x + 10
                && y >= topLeft.y - 10 && y <= bottomRight.y + 10;
    }
    /**
     * Also stores the displayed size in imageWidth and imageHeight. A 1000 px wide drawable at
     * scale 0.5 shows 500 px wide, so with center.x 540 a point passes only for x in 290..790.
     */
    private boolean isInsideImage(PointF point) {
        float[] f = new float[9];
        getImageMatrix().getValues(f);
        float scaleX = f[Matrix.MSCALE_X];
        float scaleY = f[Matrix.MSCALE_Y];
        imageWidth = Math.round(getDrawable().getIntrinsicWidth() * scaleX);
        imageHeight = Math.round(getDrawable().getIntrinsicHeight() * scaleY);
        return point.x >= center.x - imageWidth / 2 && point.x <= center.x
                + imageWidth / 2 && point.y >= center.y - imageHeight / 2
                && point.y <= center.y + imageHeight / 2;
    }
    private void initPaintAndPoints() {
        paint.setColor(Color.YELLOW);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(5);
        topLeft = new Point();
        bottomRight = new Point();
        center = new Point();
        lastTouch = new Point();
    }

    /**
     * For a 1080 x 1920 view this gives topLeft (390, 810) and bottomRight (690, 1110); before
     * layout the width and height are zero.
     */
    public void resetCropRect() {
        center.set(getWidth()/2, getHeight()/2);
        topLeft.set((getWidth()-cropSize)/2, (getHeight()-cropSize)/2);
        bottomRight.set(topLeft.x + cropSize, topLeft.y + cropSize);
    }
    public int describeContents() {
        return 0;
    }

    public byte [] getCroppedImage( ) {
        BitmapDrawable bitmapDrawable = (BitmapDrawable) getDrawable();
        Bitmap source = bitmapDrawable.getBitmap();
        float[] f = new float[9];
        getImageMatrix().getValues(f);
        // Matrix scale times the intrinsic-to-bitmap size ratio, so a bitmap drawn at another
        // density still maps to its own pixels.
        float scaleX = f[Matrix.MSCALE_X] * bitmapDrawable.getIntrinsicWidth() / source.getWidth();
        float scaleY = f[Matrix.MSCALE_Y] * bitmapDrawable.getIntrinsicHeight() / source.getHeight();
        // With scaleX 0.5, topLeft.x 390, center.x 540 and a 1000 px wide bitmap, diffX is -300 +
        // 500 = 200, and a 300 px wide rectangle spans 600 bitmap pixels.
        float diffX = (topLeft.x
                - center.x) / scaleX + (source.getWidth()/2);
        float diffY = (topLeft.y
                - center.y) / scaleY + (source.getHeight()/2);
        Bitmap bitmap = Bitmap.createBitmap(source,
                (int) diffX,
                (int) diffY,
                (int) ((bottomRight.x - topLeft.x) / scaleX),
                (int) ((bottomRight.y - topLeft.y) / scaleY));

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);

        return out.toByteArray();
    }

    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The rectangle is placed at draw time because the view has no size yet in the
        // constructors.
        if (topLeft.equals(0,0)) {
            resetCropRect();
        }
        canvas.drawRect(
                topLeft.x,
                topLeft.y,
                bottomRight.x,
                bottomRight.y,
                paint);
    }

    /**
     * Returns true for every event so the rest of the gesture keeps arriving. lastTouch moves only
     * after a step is applied, so each step uses the change since the last applied one.
     */
    public boolean onTouchEvent(MotionEvent e) {
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouch.set((int) e.getX(), (int) e.getY());
                break;
            case MotionEvent.ACTION_UP:
                lastTouch = new Point();
                break;
            case MotionEvent.ACTION_MOVE:
                if (isWithinCrop(e.getX(), e.getY())) {
                    dragHandle((int) e.getX(), (int) e.getY());
                    invalidate();
                    lastTouch.set((int) e.getX(), (int) e.getY());
                }
                break;
        }
        return true;
    }

    public void writeToParcel(Parcel out, int i) {}

}
