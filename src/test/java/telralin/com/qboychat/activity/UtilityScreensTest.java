/*
 * Checks the small single-purpose screens one at a time, each built with Robolectric from a
 * prepared intent and read back through its views, result code or result intent. It runs under the
 * plain Android Application, not the app's own, so each test sets up only what its screen needs.
 * The contact test registers an in-memory SQLite provider under the contacts authority, and the
 * screen's queries are answered from its two tables. Other tests drive callbacks by hand: the web
 * view's page-finished event, the map's ready callback and a grid item click.
 */
package telralin.com.qboychat.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.ContactsContract;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import telralin.com.qboychat.R;
import telralin.com.qboychat.fragments.AddressMap;
import telralin.com.qboychat.model.PathList;

/** The small utility screens: contact picker result, web page, exception, address map, gallery picker. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class UtilityScreensTest {

    /** A contacts provider holding contacts and their phone rows, queried with the caller's own selection. */
    public static class TestContacts extends ContentProvider {
        /**
         * In-memory database, created in onCreate; tests write rows into it directly before
         * building the screen.
         */
        SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            db = SQLiteDatabase.create(null);
            db.execSQL("CREATE TABLE contacts (_id INTEGER PRIMARY KEY, display_name TEXT)");
            db.execSQL("CREATE TABLE phones (contact_id INTEGER, data1 TEXT, data2 INTEGER)");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Phone queries are served with the caller's projection, selection and order, so the
            // screen's own filter picks the number; any other URI is treated as a contact lookup
            // by the id in its last path segment, for example "2" from ".../contacts/2".
            if (uri.getPath().startsWith("/data/phones")) {
                return db.query("phones", projection, selection, args, null, null, order);
            }
            return db.query("contacts", projection, "_id = ?", new String[] {uri.getLastPathSegment()},
                    null, null, order);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Writes are no-ops: insert returns null and update and delete report zero rows.
            return null;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }
    }

    @Test
    public void selectContactReturnsThePickedContactsNameAndMobileNumber() {
        // Registering under ContactsContract.AUTHORITY routes the screen's contacts queries to
        // this provider.
        TestContacts contacts = Robolectric.setupContentProvider(TestContacts.class, ContactsContract.AUTHORITY);
        contacts.db.execSQL("INSERT INTO contacts VALUES (1, 'Ann Lee'), (2, 'Ben Ray')");
        // The phone rows' data2 holds the number type, where 2 is mobile and 1 is home, so Ben Ray
        // has a home number 222 and a mobile number "+41 79 333".
        contacts.db.execSQL("INSERT INTO phones VALUES (1, '111', 2), (2, '222', 1), (2, '+41 79 333', 2)");
        // The contact URI goes in the extra keyed "contant", the key this screen is started with.
        Intent pick = new Intent().putExtra("contant",
                Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "2"));

        SelectContactResult screen = Robolectric.buildActivity(SelectContactResult.class, pick).setup().get();
        assertEquals("Ben Ray", ((TextView) screen.findViewById(R.id.contactHistoryInfoName)).getText().toString());
        screen.findViewById(R.id.bt_contact_item_send).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        Intent result = shadowOf(screen).getResultIntent();
        assertEquals("Ben Ray", result.getStringExtra("name"));
        // Of Ben's two numbers the mobile one is returned, not the home one.
        assertEquals("+41 79 333", result.getStringExtra("contact_no"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void termsPrivacyGuideLoadsTheGivenPageUnderItsHeader() {
        Intent open = new Intent().putExtra("url", "http://127.0.0.1:8090/privacy-policy/")
                .putExtra("headername", "Privacy Policy");
        TermsPrivacyGuideActivty screen = Robolectric.buildActivity(TermsPrivacyGuideActivty.class, open)
                .setup().get();

        WebView webView = (WebView) screen.findViewById(R.id.web_view);
        assertEquals("http://127.0.0.1:8090/privacy-policy/", shadowOf(webView).getLastLoadedUrl());
        assertEquals("Privacy Policy", ((TextView) screen.findViewById(R.id.tv_header)).getText().toString());
        // The progress dialog is shown while the page loads.
        ProgressDialog waiting = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(waiting.isShowing());
        // Calling the client's onPageFinished by hand stands for the page finishing, and it must
        // close the dialog.
        shadowOf(webView).getWebViewClient().onPageFinished(webView, "http://127.0.0.1:8090/privacy-policy/");
        assertFalse(waiting.isShowing());
    }

    @Test
    public void exceptionScreenShowsTheExceptionItIsStartedWith() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle bundle = new Bundle();
        bundle.putString("exception", "java.lang.IllegalStateException: no session");
        // The exception text travels in a Bundle; start launches the screen from the host
        // activity, and the started intent is then caught.
        ExceptionActivity.start(from, bundle);

        Intent started = shadowOf(from).getNextStartedActivity();
        ExceptionActivity screen = Robolectric.buildActivity(ExceptionActivity.class, started).setup().get();
        assertEquals("java.lang.IllegalStateException: no session",
                ((TextView) screen.findViewById(R.id.tv_exception)).getText().toString());
    }

    @Test
    public void addressMapCentresTheMapOnItsPlace() {
        AddressMap screen = Robolectric.buildActivity(AddressMap.class).setup().get();
        // Lets the posted fragment and map setup run before the map is looked up.
        shadowOf(Looper.getMainLooper()).idle();

        // The map fragment is found by this numeric id.
        SupportMapFragment fragment = (SupportMapFragment) screen.getSupportFragmentManager().findFragmentById(257);
        // One-element array so the anonymous callback can hand the map back to the test.
        final GoogleMap[] map = new GoogleMap[1];
        fragment.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
                map[0] = googleMap;
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        CameraPosition camera = map[0].getCameraPosition();
        // Tight tolerances require the camera to be at exactly these coordinates and zoom.
        assertEquals(11.562276, camera.target.latitude, 1e-9);
        assertEquals(104.920292, camera.target.longitude, 1e-9);
        assertEquals(10f, camera.zoom, 0f);
    }

    @Test
    public void galleryReturnsTheIndexOfTheTappedPicture() throws Exception {
        ArrayList<String> paths = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            // Three real 40x40 PNG files are written to the cache directory so the gallery has
            // pictures to decode.
            File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pic" + i + ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            paths.add(file.getPath());
        }
        PathList pathList = new PathList();
        pathList.setPaths(paths);

        CustomGallery screen = Robolectric.buildActivity(CustomGallery.class,
                new Intent().putExtra("pathList", pathList)).setup().get();
        GridView grid = (GridView) screen.findViewById(R.id.grid_view);
        assertEquals(3, grid.getAdapter().getCount());
        // Clicks position 2 with no view; the gallery must return that index.
        grid.performItemClick(null, 2, 2);

        // The gallery reports the tap with result code 10 and the index in the "Value" extra; -1
        // would mean the extra is missing.
        assertEquals(10, shadowOf(screen).getResultCode());
        assertEquals(2, shadowOf(screen).getResultIntent().getIntExtra("Value", -1));
    }
}
