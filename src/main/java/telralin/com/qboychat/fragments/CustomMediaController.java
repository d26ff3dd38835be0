/*
 * MediaController that repositions its popup after every show on Android versions below Jelly Bean
 * MR2. It reads the framework's private anchor, decor, layout-param and window-manager fields by
 * reflection, sizes the decor to the anchor's width and pins it to the anchor's bottom edge. On
 * newer versions it behaves exactly like the stock controller.
 */
package telralin.com.qboychat.fragments;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;
import android.widget.MediaController;

import java.lang.reflect.Field;

public class CustomMediaController extends MediaController {
    private MediaController controller = this;

    public CustomMediaController(Context context) {
        super(context);
    }

    public CustomMediaController(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void show(int timeout) {
        super.show(timeout);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2)
            try {
                //Place the controller
                Field field = MediaController.class
                        .getDeclaredField("mAnchor");
                field.setAccessible(true);
                View anchor = (View) field.get(controller);
                field = MediaController.class
                        .getDeclaredField("mDecor");
                field.setAccessible(true);
                View decor = (View) field.get(controller);
                field = MediaController.class
                        .getDeclaredField("mDecorLayoutParams");
                field.setAccessible(true);
                WindowManager.LayoutParams p = (WindowManager.LayoutParams) field.get(controller);
                field = MediaController.class
                        .getDeclaredField("mWindowManager");
                field.setAccessible(true);
                WindowManager mWindowManager = (WindowManager) field.get(controller);
                int[] location = new int[2];
                anchor.getLocationOnScreen(location);
                decor.measure(MeasureSpec.makeMeasureSpec(anchor.getWidth(),
                        MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(anchor
                        .getHeight(), MeasureSpec.AT_MOST));
                // Example: an anchor at screen (0, 100) that is 720 wide and 400 tall, with a
                // decor measured 80 tall, gives width 720, x = 0 + (720 - 720) / 2 = 0 and y = 100
                // + 400 - 80 = 420.
                p.width = anchor.getWidth();
                p.x = location[0] + (anchor.getWidth() - p.width) / 2;
                p.y = location[1] + anchor.getHeight()
                        - decor.getMeasuredHeight();
                mWindowManager.updateViewLayout(decor, p);
            } catch (Exception e) {
                e.printStackTrace();
            }
    }

}
