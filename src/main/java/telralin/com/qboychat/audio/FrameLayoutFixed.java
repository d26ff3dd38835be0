/*
 * Measures a FrameLayout's children with its own pass. It sizes the container to the largest
 * visible child plus margins, then adds padding and applies the suggested minimum size and the
 * foreground drawable's minimum size. It then measures MATCH_PARENT children again against that
 * final size. combineSizeAndState turns a wanted size and a parent spec into a measured value with
 * state flags, and getMeasuredState collects each child's too-small flags to feed into it. If any
 * step of the pass throws, measuring falls back to the stock FrameLayout logic.
 */
package telralin.com.qboychat.audio;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;

public class FrameLayoutFixed extends FrameLayout {
    /**
     * Holds children with MATCH_PARENT width or height, collected in the first loop only when the
     * container's own size is not exact in both axes. It is cleared at the start of every measure,
     * so it only ever holds views from the current pass.
     */
    private final ArrayList<View> matchParentViews = new ArrayList<View>(1);

    public FrameLayoutFixed(Context context) {
        super(context);
    }

    public FrameLayoutFixed(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FrameLayoutFixed(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * AT_MOST caps the size at the spec size and adds MEASURED_STATE_TOO_SMALL when it caps;
     * EXACTLY always takes the spec size; UNSPECIFIED keeps the wanted size. Example: wanted 300
     * under AT_MOST 200 gives 200 with the too-small flag; under AT_MOST 500 it gives 300. Child
     * state bits outside MEASURED_STATE_MASK are dropped before the OR.
     */
    public static int combineSizeAndState(int size, int measureSpec, int childState) {
        final int specMode = MeasureSpec.getMode(measureSpec);
        final int specSize = MeasureSpec.getSize(measureSpec);
        final int result;
        switch (specMode) {
            case MeasureSpec.AT_MOST:
                if (specSize < size) {
                    result = specSize | MEASURED_STATE_TOO_SMALL;
                } else {
                    result = size;
                }
                break;
            case MeasureSpec.EXACTLY:
                result = specSize;
                break;
            case MeasureSpec.UNSPECIFIED:
            default:
                result = size;
        }
        return result | (childState & (MEASURED_STATE_MASK));
    }

    // Packs the child's width and height measured states into one int.
    public final int getMeasuredState(View child) {
        // Width state keeps its high-bit position, while height state is shifted down into the
        // bits below it, so a caller must shift it back up before using it for a height, as
        // onMeasure does.
        return (child.getMeasuredWidthAndState() & MEASURED_STATE_MASK)
                | ((child.getMeasuredHeightAndState() >> MEASURED_HEIGHT_STATE_SHIFT)
                & (MEASURED_STATE_MASK >> MEASURED_HEIGHT_STATE_SHIFT));
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        try {

            int count = getChildCount();

            // MATCH_PARENT children need a second measure only when the container's size can still
            // change in some axis, because their first measure used the parent spec and not the
            // final container size.
            final boolean measureMatchParentChildren =
                    MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.EXACTLY ||
                            MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY;
            matchParentViews.clear();

            int maxHeight = 0;
            int maxWidth = 0;
            int childState = 0;

            for (int i = 0; i < count; i++) {
                View child = getChildAt(i);
                if (child.getVisibility() != GONE) {
                    // Zero is passed as the used width and height, so every child sees the whole
                    // parent spec and children overlap instead of sharing space.
                    measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
                    LayoutParams lp = (LayoutParams) child.getLayoutParams();
                    maxWidth = Math.max(maxWidth,
                            child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin);
                    maxHeight = Math.max(maxHeight,
                            child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
                    // OR-ing keeps a too-small flag once any child has raised it.
                    childState = getMeasuredState(child) | childState;
                    if (measureMatchParentChildren) {
                        if (lp.width == LayoutParams.MATCH_PARENT || lp.height == LayoutParams.MATCH_PARENT) {
                            matchParentViews.add(child);
                        }
                    }
                }
            }

            // Account for padding too
            maxWidth += getPaddingLeft() + getPaddingRight();
            maxHeight += getPaddingTop() + getPaddingBottom();

            // Check against our minimum height and width
            maxHeight = Math.max(maxHeight, getSuggestedMinimumHeight());
            maxWidth = Math.max(maxWidth, getSuggestedMinimumWidth());

            Drawable drawable = getForeground();
            if (drawable != null) {
                maxHeight = Math.max(maxHeight, drawable.getMinimumHeight());
                maxWidth = Math.max(maxWidth, drawable.getMinimumWidth());
            }

            // The accumulated state is shifted left by MEASURED_HEIGHT_STATE_SHIFT for the height,
            // restoring the height bits that getMeasuredState shifted down.
            setMeasuredDimension(
                    combineSizeAndState(maxWidth, widthMeasureSpec, childState),
                    combineSizeAndState(maxHeight, heightMeasureSpec, childState << MEASURED_HEIGHT_STATE_SHIFT)
            );

            count = matchParentViews.size();
            // The second pass runs only with two or more MATCH_PARENT children, so a single one
            // keeps its first measurement.
            if (count > 1) {
                for (int i = 0; i < count; i++) {
                    final View child = matchParentViews.get(i);
                    final MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();

                    final int childWidthMeasureSpec;
                    if (lp.width == LayoutParams.MATCH_PARENT) {
                        // Example: measured width 400, padding 10 and 10, margins 5 and 5 gives an
                        // exact width of 370.
                        final int width = getMeasuredWidth() - getPaddingLeft() -
                                getPaddingRight() - lp.leftMargin - lp.rightMargin;
                        childWidthMeasureSpec =
                                MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
                    } else {
                        // An axis that is not MATCH_PARENT is measured with the standard child
                        // spec, built from the parent spec minus padding and margins.
                        childWidthMeasureSpec = getChildMeasureSpec(widthMeasureSpec,
                                getPaddingLeft() + getPaddingRight() +
                                        lp.leftMargin + lp.rightMargin,
                                lp.width);
                    }

                    final int childHeightMeasureSpec;
                    if (lp.height == LayoutParams.MATCH_PARENT) {
                        final int height = getMeasuredHeight() - getPaddingTop() -
                                getPaddingBottom() - lp.topMargin - lp.bottomMargin;
                        childHeightMeasureSpec =
                                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
                    } else {
                        childHeightMeasureSpec = getChildMeasureSpec(heightMeasureSpec,
                                getPaddingTop() + getPaddingBottom() +
                                        lp.topMargin + lp.bottomMargin,
                                lp.height);
                    }

                    child.measure(childWidthMeasureSpec, childHeightMeasureSpec);
                }
            }
        } catch (Exception e) {
            // Any exception in the custom pass hands measuring to FrameLayout's own implementation
            // with the same specs.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
