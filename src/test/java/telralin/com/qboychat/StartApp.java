package telralin.com.qboychat;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.FileOutputStream;
import java.util.ArrayDeque;
import java.util.Deque;

/**
 * The start: runs the app as its host would, under Robolectric with the stub servers running.
 * mvn -q test -Dtest=StartApp [-Dactivity=CLASS] [-Dsteps="tap:ID;item:ID=N;type:ID=TEXT;back;wait:MS"]
 * Prints the texts of the visible views after each step and saves target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    private final Deque<Activity> stack = new ArrayDeque<>();

    @Test
    public void start() throws Exception {
        TestServers.start();
        // The host's media player: a file that isn't there fails to open, anything else plays as a silent clip.
        ShadowMediaPlayer.addException(DataSource.toDataSource(""), new java.io.IOException("no such file"));
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        String name = System.getProperty("activity", "telralin.com.qboychat.activity.SliderActivity");
        stack.push(Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class)).setup().get());
        settle(1500);
        show("start");
        String steps = System.getProperty("steps", "");
        for (String step : steps.split(";")) {
            if (step.trim().isEmpty()) continue;
            run(step.trim());
            settle(1500);
            show(step.trim());
        }
        screenshot();
    }

    private void run(String step) throws InterruptedException {
        String[] kv = step.split(":", 2);
        if (kv[0].equals("back")) {
            Dialog d = topDialog();
            if (d != null) d.dismiss(); else stack.peek().onBackPressed();
        } else if (kv[0].equals("wait")) {
            settle(Long.parseLong(kv[1]));
        } else if (kv[0].equals("tap")) {
            find(kv[1]).performClick();
        } else if (kv[0].equals("item")) {
            String[] it = kv[1].split("=", 2);
            android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) find(it[0]);
            int n = Integer.parseInt(it[1]);
            list.performItemClick(list.getChildAt(n - list.getFirstVisiblePosition()), n, list.getItemIdAtPosition(n));
        } else if (kv[0].equals("type")) {
            String[] it = kv[1].split("=", 2);
            ((TextView) find(it[0])).setText(it[1]);
        } else {
            throw new IllegalArgumentException("unknown step " + step);
        }
    }

    private View find(String idName) {
        int id = RuntimeEnvironment.getApplication().getResources()
                .getIdentifier(idName, "id", RuntimeEnvironment.getApplication().getPackageName());
        if (id == 0) id = RuntimeEnvironment.getApplication().getResources().getIdentifier(idName, "id", "android");
        Dialog d = topDialog();
        View v = d != null ? d.findViewById(id) : null;
        if (v == null) v = stack.peek().findViewById(id);
        if (v == null) throw new IllegalArgumentException("no view " + idName + " on screen");
        return v;
    }

    /** The last shown dialog still showing over the top activity (not one left behind on an activity below), or null. */
    private Dialog topDialog() {
        java.util.List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            Dialog d = shown.get(i);
            if (d.isShowing() && (d.getOwnerActivity() == null || d.getOwnerActivity() == stack.peek())) return d;
        }
        return null;
    }

    /** Lets the main looper and background tasks run, and follows started and finished activities. */
    private void settle(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next == null) next = shadowOf(stack.peek()).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                try {
                    Class<? extends Activity> c = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                    stack.push(Robolectric.buildActivity(c, next).setup().get());
                } catch (ClassNotFoundException e) {
                    System.out.println("(not in the build: " + next.getComponent().getClassName() + ")");
                }
            } else if (next != null) {
                System.out.println("(outside the app: " + next + ")");
            }
            while (stack.size() > 1 && stack.peek().isFinishing()) stack.pop();
            Thread.sleep(50);
        }
    }

    private void show(String step) {
        Activity a = stack.peek();
        System.out.println("=== after " + step + ": " + a.getClass().getSimpleName());
        print(a.getWindow().getDecorView(), "  ");
        Dialog d = topDialog();
        if (d != null) {
            System.out.println("  [dialog]");
            print(d.getWindow().getDecorView(), "    ");
        }
        if (ShadowToast.getTextOfLatestToast() != null) {
            System.out.println("  [toast] " + ShadowToast.getTextOfLatestToast());
        }
    }

    private void print(View v, String indent) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            CharSequence h = ((TextView) v).getHint();
            String id = v.getId() > 0 ? safeName(v) : "";
            if (t.length() > 0 || h != null) {
                System.out.println(indent + (id.isEmpty() ? "" : "[" + id + "] ") + t + (t.length() == 0 && h != null ? "(" + h + ")" : ""));
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) print(g.getChildAt(i), indent);
        }
    }

    private static String safeName(View v) {
        try {
            return v.getResources().getResourceEntryName(v.getId());
        } catch (Exception e) {
            return "";
        }
    }

    private void screenshot() throws Exception {
        View root = stack.peek().getWindow().getDecorView();
        Bitmap b = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(b));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: target/screen.png");
    }
}
