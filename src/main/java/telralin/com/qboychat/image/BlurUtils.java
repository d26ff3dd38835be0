/*
 * Copies a bitmap's pixels into an int array and blurs it in separate passes along rows and along
 * columns. Each pass reads one array and writes the other. After three row-and-column rounds the
 * result is back in the first array and goes into a new ARGB_8888 bitmap; the source bitmap is
 * only read.
 */
package telralin.com.qboychat.image;

import android.content.Context;
import android.graphics.Bitmap;

public final class BlurUtils {

    private BlurUtils() {
    }

    /** Box blur (horizontal then vertical pass, three times) of a copy of the bitmap. */
    public static Bitmap blur(Context context, Bitmap source, int radius) {
        int width = source.getWidth();
        int height = source.getHeight();
        // Pixels are stored row by row, one int per pixel. Two arrays of this size are held, so a
        // 1000 by 1000 image needs about 4 MB for each.
        int[] pixels = new int[width * height];
        source.getPixels(pixels, 0, width, 0, 0, width, height);
        int[] buffer = new int[pixels.length];
        // Each round writes rows into buffer and then columns back into pixels, so pixels holds
        // the latest result when the loop ends. Three box passes together come close to a Gaussian
        // blur.
        for (int pass = 0; pass < 3; pass++) {
            boxBlur(pixels, buffer, width, height, radius, true);
            boxBlur(buffer, pixels, width, height, radius, false);
        }
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, width, 0, 0, width, height);
        return result;
    }

    /**
     * For each row or column it keeps running sums of the four channels over the window from
     * i-radius to i+radius, clipped to the line. It writes their average at i. Moving one step
     * drops one pixel and adds one, so the cost does not grow with the radius.
     */
    private static void boxBlur(int[] in, int[] out, int width, int height, int radius, boolean horizontal) {
        int lines = horizontal ? height : width;
        int length = horizontal ? width : height;
        // Neighbours along a row are 1 apart in the array, and neighbours along a column are width
        // apart. first is a row's start (line*width) or a column's top index (line).
        int step = horizontal ? 1 : width;
        for (int line = 0; line < lines; line++) {
            int first = horizontal ? line * width : line;
            // The sums are long so that adding many 255 values cannot overflow.
            long a = 0, r = 0, g = 0, b = 0;
            int count = 0;
            // The window for i=0 holds pixels 0 to radius, or fewer if the line is shorter; with
            // radius 2 that is 3 pixels.
            for (int k = 0; k < Math.min(length, radius + 1); k++) {
                int p = in[first + k * step];
                a += p >>> 24; r += (p >> 16) & 0xff; g += (p >> 8) & 0xff; b += p & 0xff;
                count++;
            }
            for (int i = 0; i < length; i++) {
                // count is the number of pixels actually in the window, so edge pixels average
                // fewer neighbours rather than padding. The division truncates. The alpha is read
                // with >>> so it stays within 0 to 255.
                out[first + i * step] = (int) (a / count) << 24 | (int) (r / count) << 16 | (int) (g / count) << 8 | (int) (b / count);
                // After writing i, the window moves to i+1. Trace with radius 1 and length 4:
                // {0,1}, then {0,1,2}, then {1,2,3}, then {2,3}, because index 4 is past the end.
                int leaving = i - radius;
                if (leaving >= 0) {
                    int p = in[first + leaving * step];
                    a -= p >>> 24; r -= (p >> 16) & 0xff; g -= (p >> 8) & 0xff; b -= p & 0xff;
                    count--;
                }
                int entering = i + radius + 1;
                if (entering < length) {
                    int p = in[first + entering * step];
                    a += p >>> 24; r += (p >> 16) & 0xff; g += (p >> 8) & 0xff; b += p & 0xff;
                    count++;
                }
            }
        }
    }
}
