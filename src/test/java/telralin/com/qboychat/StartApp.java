/*
 * Runs the app as a device would, for exploring it by hand: it opens the launcher screen or a
 * named activity, performs each step from the steps property, prints the visible texts after each,
 * and finally draws the top screen to a PNG file. Its own back stack of Screen records moves each
 * activity through its lifecycle with ActivityControllers. follow turns the starts Robolectric
 * recorded into opened screens, remembers a start outside the app so pick can answer it, and
 * closes finished screens, handing results to the screen below. settle interleaves looper time,
 * follow and real sleeps, so every step and wait goes through it, while find and topDialog decide
 * which window a step acts on.
 */
package telralin.com.qboychat;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsSpinner;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Deque;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * The start: runs the app as its host (the device) would, under Robolectric with the stub servers running.
 * mvn -q test -Dtest=StartApp [-Dactivity=CLASS] [-Dsteps="STEP;STEP;..."] (the steps are listed in README)
 * Prints the texts of the visible views after each step and saves target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    /** A screen on the back stack, and the request it answers when it was started for a result. */
    private static final class Screen {
        /**
         * Moves the activity through pause, stop, restart, resume and destroy.
         */
        final ActivityController<? extends Activity> controller;
        /**
         * The intent the screen was opened with, handed back with its result to the screen below;
         * null for screens opened by launch or at the start.
         */
        final Intent request;
        /**
         * -1 when no result is wanted; follow returns a result only for codes of 0 or more.
         */
        final int requestCode;
        /**
         * Whether the screen is resumed now; close pauses and stops only resumed screens, since a
         * covered screen was already paused and stopped by open.
         */
        boolean resumed = true;

        Screen(ActivityController<? extends Activity> controller, Intent request, int requestCode) {
            this.controller = controller;
            this.request = request;
            this.requestCode = requestCode;
        }

        Activity activity() {
            return controller.get();
        }
    }

    /**
     * Newest screen on top.
     */
    private final Deque<Screen> stack = new ArrayDeque<>();
    /**
     * Permission requests already answered, keyed by identity, because the shadow keeps returning
     * the last request and allow must answer each one once.
     */
    private final Map<Object, Boolean> answered = new IdentityHashMap<>();
    /** Screens started and not opened yet, oldest first: an intent and its request code. */
    private final Deque<Object[]> starts = new ArrayDeque<>();
    /**
     * The last start outside the app that wanted a result, and the screen that sent it; pick
     * answers it and then clears it.
     */
    private Intent outsideRequest;
    private Activity outsideRequester;
    /**
     * The real network infos, saved the first time the network goes off and restored when it comes
     * back on.
     */
    private NetworkInfo[] network;
    /**
     * How many toasts show has printed so far, so each toast is printed once across steps.
     */
    private int toastsShown;

    @Test
    public void start() throws Exception {
        TestServers.start();
        // The host's media player: a file that isn't there fails to open, anything else plays as a silent clip.
        ShadowMediaPlayer.addException(DataSource.toDataSource(""), new java.io.IOException("no such file"));
        // Any other source gets empty media info, so a player prepares as if the clip were there.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        // -Dactivity names an activity class to open instead of the launcher one.
        String name = System.getProperty("activity");
        Intent first = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        // The first screen answers no request, so it has no request intent and code -1.
        open(name == null ? first : new Intent(Intent.ACTION_MAIN).setClassName(app(), name), null, -1);
        settle(1500);
        show("start");
        // Steps are separated by semicolons; blank ones are skipped.
        for (String step : System.getProperty("steps", "").split(";")) {
            if (step.trim().isEmpty()) continue;
            run(step.trim());
            // Each step gets 1.5 seconds of settling before its screen is printed.
            settle(1500);
            show(step.trim());
        }
        screenshot();
    }

    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    private Activity top() {
        // An empty stack means every screen closed; only a launch step reopens the app.
        if (stack.isEmpty()) throw new IllegalStateException("the app is closed (launch starts it again)");
        return stack.peek().activity();
    }

    private void run(String step) throws Exception {
        // A step is NAME or NAME:ARG, split on the first colon only so the argument may hold
        // colons, such as a file path. For item and type the argument is ID=VALUE split on the
        // first =, so type:et_name=Abc gives it[0] et_name and it[1] Abc.
        String[] kv = step.split(":", 2);
        String arg = kv.length > 1 ? kv[1] : "";
        String[] it = arg.split("=", 2);
        switch (kv[0]) {
            case "back":
                Dialog d = topDialog();
                // back dismisses a dialog belonging to the top screen if there is one, else sends
                // back to the activity.
                if (d != null) d.dismiss(); else top().onBackPressed();
                break;
            case "wait":
                // A number waits that many milliseconds; anything else is a view id to wait for.
                if (arg.matches("\\d+")) settle(Long.parseLong(arg)); else waitFor(arg);
                break;
            case "tap":
                find(arg).performClick();
                break;
            case "item":
                item(it[0], Integer.parseInt(it[1]));
                break;
            case "type":
                View v = find(it[0]);
                // A RatingBar takes a float rating, for example type:rating=3.5; any other view
                // must be a TextView.
                if (v instanceof RatingBar) ((RatingBar) v).setRating(Float.parseFloat(it[1]));
                else ((TextView) v).setText(it[1]);
                break;
            case "menu":
                PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
                if (popup == null || !shadowOf(popup).isShowing()) throw new IllegalArgumentException("no popup menu");
                // findItem uses the app id of the name, so a menu item is chosen by its app
                // resource id.
                MenuItem chosen = popup.getMenu().findItem(ids(arg)[0]);
                // The popup is dismissed first and its listener then called directly, as a tap on
                // a shown item would do.
                popup.dismiss();
                shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(chosen);
                System.out.println("(menu item " + chosen.getTitle() + ")");
                break;
            case "allow":
                allow();
                break;
            case "gps":
                // The argument is LAT,LNG, for example 59.3,18.1.
                gps(Double.parseDouble(arg.split(",")[0]), Double.parseDouble(arg.split(",")[1]));
                break;
            case "pick":
                pick(new File(arg));
                break;
            case "push":
                push(new File(arg));
                break;
            case "tapnotif":
                List<Notification> all = shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
                if (all.isEmpty()) throw new IllegalArgumentException("no notification");
                // The newest notification's content intent is sent; follow then opens whatever it
                // started.
                all.get(all.size() - 1).contentIntent.send();
                System.out.println("(tapped notification " + all.get(all.size() - 1).extras.get(Notification.EXTRA_TITLE) + ")");
                break;
            case "launch":
                while (!stack.isEmpty()) close(stack.pop());
                // Every screen was closed and queued starts are dropped, then the launcher intent
                // starts with each NAME=VALUE pair as a string extra, like a fresh tap on the app
                // icon.
                starts.clear();
                Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
                for (String pair : arg.isEmpty() ? new String[0] : arg.split(",")) {
                    launch.putExtra(pair.split("=", 2)[0], pair.split("=", 2)[1]);
                }
                open(launch, null, -1);
                System.out.println("(launched " + launch + ")");
                break;
            case "net":
                // Any argument but on turns the network off.
                net(arg.equals("on"));
                break;
            default:
                throw new IllegalArgumentException("unknown step " + step);
        }
    }

    /** Taps row n of a list or grid (also a dialog's list and a pull-to-refresh list), or selects n on a Spinner. */
    private void item(String idName, int n) {
        // A Spinner that the screen keeps hidden shows its choices when the app opens it (performClick).
        View hidden = top().findViewById(ids(idName)[0]);
        // findViewById is used for the spinner check because find returns only visible views;
        // other views go through find so a dialog's list is found before the screen's.
        View v = hidden instanceof AbsSpinner ? hidden : find(idName);
        // A pull-to-refresh wrapper is unwrapped to the list inside it.
        if (v instanceof PullToRefreshBase) v = ((PullToRefreshBase<?>) v).getRefreshableView();
        if (v instanceof AbsSpinner) {
            ((AbsSpinner) v).setSelection(n);
            return;
        }
        AdapterView<?> list = (AdapterView<?>) v;
        // Children are counted from the first visible position: with position 5 first on screen,
        // row 7 is child 2. A row not on screen is built from the adapter instead.
        View row = list.getChildAt(n - list.getFirstVisiblePosition());
        if (row == null) row = list.getAdapter().getView(n, null, list);
        // a row that handles its own taps gets the touch; else the list does
        if (row.hasOnClickListeners()) row.performClick(); else list.performItemClick(row, n, list.getItemIdAtPosition(n));
    }

    /** The user taps Allow: the manifest's permissions are granted and the top screen's last request is answered. */
    private void allow() throws Exception {
        // Every permission the manifest requests is granted, not only the ones the screen asked
        // for.
        String[] wanted = app().getPackageManager().getPackageInfo(app().getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(wanted);
        ShadowActivity.PermissionsRequest asked = shadowOf(top()).getLastRequestedPermission();
        // put returns null only the first time a request is seen, so the callback runs once per
        // request.
        if (asked != null && answered.put(asked, true) == null) {
            int[] grants = new int[asked.requestedPermissions.length];
            Arrays.fill(grants, PackageManager.PERMISSION_GRANTED);
            top().onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, grants);
        }
        System.out.println("(allowed " + String.join(", ", wanted) + ")");
    }

    /** The device's location, from the GPS and the network providers. */
    private void gps(double lat, double lng) {
        LocationManager manager = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
        // Both providers get the same fix, are enabled, and report it as last known and as a new
        // update, so the app sees it whichever provider or call it uses.
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            Location location = new Location(provider);
            location.setLatitude(lat);
            location.setLongitude(lng);
            location.setAccuracy(10);
            location.setTime(System.currentTimeMillis());
            shadowOf(manager).setProviderEnabled(provider, true);
            shadowOf(manager).setLastKnownLocation(provider, location);
            shadowOf(manager).simulateLocation(location);
        }
        System.out.println("(location " + lat + "," + lng + ")");
    }

    /** The other app answers the last request the app sent outside itself with the file (a camera also hands its picture). */
    private void pick(File file) throws Exception {
        // Only a start outside the app with a request code of 0 or more is kept here, and only the
        // last one.
        if (outsideRequest == null) throw new IllegalArgumentException("no request outside the app");
        Intent data = new Intent().setData(Uri.fromFile(file.getAbsoluteFile()));
        // For a camera capture the decoded bitmap goes into the data extra, and when the request
        // named an output file the picture is also copied there; Files.copy throws if that file
        // already exists.
        if (MediaStore.ACTION_IMAGE_CAPTURE.equals(outsideRequest.getAction())) {
            data.putExtra("data", BitmapFactory.decodeFile(file.getPath()));
            Uri output = outsideRequest.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            if (output != null && output.getPath() != null) Files.copy(file.toPath(), new File(output.getPath()).toPath());
        }
        // The result goes to the screen that sent the request, which need not be the top one.
        shadowOf(outsideRequester).receiveResult(outsideRequest, Activity.RESULT_OK, data);
        System.out.println("(picked " + file + " for " + outsideRequest + ")");
        outsideRequest = null;
    }

    /** The platform delivers a push message whose data are the file's key=value lines. */
    private void push(File file) throws Exception {
        Intent message = new Intent(app(), MyFirebaseMessagingService.class);
        for (String line : Files.readAllLines(file.toPath())) {
            // Each KEY=VALUE line becomes a trimmed string extra, split on the first = so values
            // may hold =; lines without = are skipped.
            if (line.contains("=")) message.putExtra(line.split("=", 2)[0].trim(), line.split("=", 2)[1].trim());
        }
        // The service is created and gets the message as one start command.
        Robolectric.buildService(MyFirebaseMessagingService.class, message).create().startCommand(0, 1);
        System.out.println("(push " + message.getExtras() + ")");
    }

    /** The device loses (off) or gets back (on) its network. */
    private void net(boolean on) {
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The real infos are saved only once, so a second off does not overwrite them with the
        // disconnected ones.
        if (!on && network == null) {
            network = new NetworkInfo[]{cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI),
                    cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE), cm.getActiveNetworkInfo()};
        }
        NetworkInfo wifi = on ? network[0] : ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED);
        NetworkInfo mobile = on ? network[1] : ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.DISCONNECTED);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, mobile);
        // While off there is no active network at all.
        shadowOf(cm).setActiveNetworkInfo(on ? network[2] : null);
        System.out.println("(network " + (on ? "on" : "off") + ")");
    }

    /** The ids of the name: the app's (with its libraries') and the platform's. */
    private static int[] ids(String idName) {
        // The name is looked up as an app id and as a platform id; either may be 0, but not both.
        int[] ids = {app().getResources().getIdentifier(idName, "id", app().getPackageName()),
                app().getResources().getIdentifier(idName, "id", "android")};
        if (ids[0] == 0 && ids[1] == 0) throw new IllegalArgumentException("no id " + idName);
        return ids;
    }

    /** The first visible view with the id on the top dialog, else on the top screen; PARENT>CHILD looks inside PARENT. */
    private View find(String idName) {
        // PARENT>CHILD finds PARENT as usual, then the first visible CHILD inside it, splitting on
        // the first > only.
        if (idName.contains(">")) {
            String[] path = idName.split(">", 2);
            View v = visible(find(path[0]), ids(path[1]));
            if (v == null) throw new IllegalArgumentException("no view " + path[1] + " in " + path[0]);
            return v;
        }
        Dialog d = topDialog();
        // A dialog of the top screen is searched before the screen itself.
        View v = d != null ? visible(d.getWindow().getDecorView(), ids(idName)) : null;
        if (v == null) v = visible(top().getWindow().getDecorView(), ids(idName));
        if (v == null) throw new IllegalArgumentException("no view " + idName + " on screen");
        return v;
    }

    private static View visible(View v, int[] ids) {
        // A view that is not VISIBLE hides its whole subtree, so neither it nor its children can
        // match.
        if (v.getVisibility() != View.VISIBLE) return null;
        // Id 0 never matches, so a name found only as an app id, whose platform id is 0, does not
        // match views that have no id.
        if (v.getId() != 0 && (v.getId() == ids[0] || v.getId() == ids[1])) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = visible(((ViewGroup) v).getChildAt(i), ids);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The last shown dialog still showing and belonging to the top screen (or to no screen), or null. */
    private Dialog topDialog() {
        if (stack.isEmpty()) return null;
        // Shown dialogs are scanned from the newest back.
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            Dialog d = shown.get(i);
            Context c = d.getContext();
            while (c instanceof ContextWrapper && !(c instanceof Activity)) c = ((ContextWrapper) c).getBaseContext();
            // The context was unwrapped down to its activity; a dialog whose context is no
            // activity counts for any screen.
            if (d.isShowing() && (!(c instanceof Activity) || c == top())) return d;
        }
        return null;
    }

    /** Waits (a minute at most) until the view shows on the top screen with no dialog over it and no screen has opened or closed for a second. */
    private void waitFor(String idName) throws Exception {
        // quietSince resets whenever the stack size or the top activity changes; the wait ends
        // only after a full second with the same screens, no dialog, and the view visible.
        long end = System.currentTimeMillis() + 60000, quietSince = System.currentTimeMillis();
        String screens = "";
        while (System.currentTimeMillis() < end) {
            settle(100);
            // The stack size plus the top activity's identity hash stands for the current screens.
            String now = stack.size() + " " + (stack.isEmpty() ? null : System.identityHashCode(top()));
            if (!now.equals(screens)) {
                screens = now;
                quietSince = System.currentTimeMillis();
            } else if (System.currentTimeMillis() - quietSince >= 1000 && topDialog() == null
                    && visible(top().getWindow().getDecorView(), ids(idName)) != null) {
                return;
            }
        }
        throw new IllegalStateException("no view " + idName + " on a settled screen within a minute");
    }

    /** Lets the main looper (its clock moving with the time waited) and background tasks run, and follows screens. */
    private void settle(long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        // Unlike SignInTest's settle, a wait of 0 runs no pass at all.
        while (System.currentTimeMillis() < end) {
            // idleFor moves the looper's clock 16 ms and runs the posts that fall due, then the
            // real sleep lets background threads progress.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            follow();
            Thread.sleep(16);
        }
    }

    /** Opens a started screen once, notes requests sent outside the app, and closes finished screens. */
    private void follow() throws Exception {
        // Robolectric hands the starts back newest first, each with its request code from a second list.
        Deque<Object[]> made = new ArrayDeque<>();
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            // Each start is taken together with its for-result record; push reverses the
            // newest-first order, so starts receives them oldest first.
            made.push(new Object[]{next, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivityForResult().requestCode});
        }
        starts.addAll(made);
        // At most one screen of the app is opened per follow; the break leaves later starts queued
        // for the next pass.
        while (!starts.isEmpty()) {
            next = (Intent) starts.peek()[0];
            int code = (Integer) starts.poll()[1];
            String target = next.getComponent() != null ? next.getComponent().getClassName() : null;
            // Screens in the app's package are opened; a start naming another component is opened
            // only when no screen exists.
            if (target != null && (target.startsWith("telralin.") || stack.isEmpty())) {
                open(next, next, code);
                break; // the new screen draws its first frame before the next start covers it, as on a device
            }
            // A start outside the app that wants a result is remembered for pick, except
            // permission requests, which allow answers.
            if (code >= 0 && !"android.content.pm.action.REQUEST_PERMISSIONS".equals(next.getAction())) {
                outsideRequest = next;
                outsideRequester = top();
            }
            System.out.println("(outside the app: " + next + ")");
        }
        // Finished screens below the top are destroyed straight away, with no result delivered.
        for (Screen s : stack.toArray(new Screen[0])) {
            if (s != stack.peek() && s.activity().isFinishing()) {
                stack.remove(s);
                s.controller.destroy();
            }
        }
        // Finished screens on top are popped one at a time: the popped one pauses, the one below
        // restarts, receives the result if the popped one was started for one, and resumes, and
        // only then is the popped one stopped and destroyed.
        while (!stack.isEmpty() && stack.peek().activity().isFinishing()) {
            Screen done = stack.pop();
            done.controller.pause();
            if (!stack.isEmpty()) {
                Screen below = stack.peek();
                below.controller.restart();
                if (done.requestCode >= 0) {
                    shadowOf(below.activity()).receiveResult(done.request, shadowOf(done.activity()).getResultCode(),
                            shadowOf(done.activity()).getResultIntent());
                }
                below.controller.resume();
                below.resumed = true;
            }
            done.controller.stop().destroy();
        }
    }

    /** Opens the screen over the top one, which pauses and stops; a cleared task or top closes the screens first. */
    private void open(Intent intent, Intent request, int code) throws Exception {
        // The intent must name a component, so it is an explicit start.
        Class<? extends Activity> c = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // CLEAR_TASK closes every screen. CLEAR_TOP closes the screens above an existing instance
        // of the class and that instance too, so a new one is created; with no such instance
        // nothing closes.
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            while (!stack.isEmpty()) close(stack.pop());
        } else if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
            boolean there = false;
            for (Screen s : stack) there |= s.activity().getClass() == c;
            while (there && !stack.isEmpty() && stack.peek().activity().getClass() != c) close(stack.pop());
            if (there) close(stack.pop());
        }
        Screen below = stack.peek();
        // The screen below is paused before the new one is created and stopped only after it is
        // set up, as on a device.
        if (below != null) below.controller.pause();
        if (below != null) below.resumed = false;
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(c, intent).setup();
        if (below != null) below.controller.stop();
        stack.push(new Screen(controller, request, code));
    }

    private static void close(Screen s) {
        // A screen still running is finished first so isFinishing holds for it afterward.
        if (!s.activity().isFinishing()) s.activity().finish();
        // Only a resumed screen still needs pause and stop; a covered one already went through
        // them in open.
        if (s.resumed) s.controller.pause().stop();
        s.controller.destroy();
    }

    private void show(String step) {
        if (stack.isEmpty()) {
            System.out.println("=== after " + step + ": (the app is closed)");
            return;
        }
        StringBuilder below = new StringBuilder();
        // The stack iterates from the top, and each name is inserted at the front, so the list
        // reads from the first screen to the top, joined by >.
        for (Screen s : stack) below.insert(0, s.activity().getClass().getSimpleName() + (below.length() > 0 ? " > " : ""));
        System.out.println("=== after " + step + ": " + top().getClass().getSimpleName() + "   (screens: " + below + ")");
        print(top().getWindow().getDecorView(), "  ");
        Dialog d = topDialog();
        if (d != null) {
            System.out.println("  [dialog]");
            print(d.getWindow().getDecorView(), "    ");
        }
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        if (popup != null && shadowOf(popup).isShowing()) {
            for (int i = 0; i < popup.getMenu().size(); i++) {
                MenuItem item = popup.getMenu().getItem(i);
                if (item.isVisible()) System.out.println("  [menu " + safeName(item.getItemId()) + "] " + item.getTitle());
            }
        }
        // toastsShown persists across steps, so only toasts shown since the last print appear.
        List<Toast> toasts = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
        for (; toastsShown < toasts.size(); toastsShown++) {
            // The toast text is read by reflection from the shadow's text field.
            System.out.println("  [toast] " + org.robolectric.util.ReflectionHelpers.getField(shadowOf(toasts.get(toastsShown)), "text"));
        }
    }

    private void print(View v, String indent) {
        if (v.getVisibility() != View.VISIBLE) return;
        // Only positive ids get names.
        String id = v.getId() > 0 ? safeName(v.getId()) : "";
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            CharSequence h = ((TextView) v).getHint();
            // A text view prints its text, or its hint in parentheses when the text is empty; one
            // with neither is skipped.
            if (t.length() > 0 || h != null) {
                System.out.println(indent + (id.isEmpty() ? "" : "[" + id + "] ") + t + (t.length() == 0 && h != null ? "(" + h + ")" : ""));
            }
        }
        // Lists and grids print their adapter's item count rather than each row.
        if (v instanceof AdapterView && ((AdapterView<?>) v).getAdapter() != null) {
            System.out.println(indent + "[" + id + "] " + ((AdapterView<?>) v).getAdapter().getCount() + " items");
        } else if (v instanceof RecyclerView && ((RecyclerView) v).getAdapter() != null) {
            System.out.println(indent + "[" + id + "] " + ((RecyclerView) v).getAdapter().getItemCount() + " items");
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) print(g.getChildAt(i), indent);
        }
    }

    private static String safeName(int id) {
        try {
            // Ids from no known resource give an empty name instead of throwing.
            return app().getResources().getResourceEntryName(id);
        } catch (Exception e) {
            return "";
        }
    }

    /** The top screen, with the showing dialog drawn over it in the middle. */
    private void screenshot() throws Exception {
        if (stack.isEmpty()) return;
        View root = top().getWindow().getDecorView();
        // At least 1x1, since a window never laid out has size 0, which createBitmap refuses.
        Bitmap b = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(b);
        root.draw(canvas);
        Dialog d = topDialog();
        if (d != null) {
            View dv = d.getWindow().getDecorView();
            // A colour fill covers the screen first, then the canvas moves so the dialog is drawn
            // centred.
            canvas.drawColor(0x99000000);
            canvas.translate((b.getWidth() - dv.getWidth()) / 2f, (b.getHeight() - dv.getHeight()) / 2f);
            dv.draw(canvas);
        }
        // The file goes to target/screen.png relative to the working directory and is replaced on
        // each run.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: target/screen.png");
    }
}
