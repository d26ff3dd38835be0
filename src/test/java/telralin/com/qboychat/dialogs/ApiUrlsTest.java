/*
 * Checks that DialogUtils.ApiUrls builds its public URL fields from the qboychat.api and
 * qboychat.google system properties. The fields are fixed at class initialization, so the test
 * loads a second copy of the class through a fresh URLClassLoader after setting the properties.
 * The finally block puts back the earlier values, clearing any property that was unset.
 */
package telralin.com.qboychat.dialogs;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.net.URL;
import java.net.URLClassLoader;

/** The URLs come from the qboychat.api / qboychat.google settings (read when ApiUrls loads). */
public class ApiUrlsTest {

    @Test
    public void urlsAreBuiltFromTheSettings() throws Exception {
        String api = System.setProperty("qboychat.api", "http://127.0.0.1:9999/base/api");
        String google = System.setProperty("qboychat.google", "http://127.0.0.1:9998");
        try {
            URL classes = DialogUtils.ApiUrls.class.getProtectionDomain().getCodeSource().getLocation();
            // A null parent stops the loader from delegating to the application loader, which may
            // already hold an initialized ApiUrls.
            Class<?> urls = new URLClassLoader(new URL[]{classes}, null)
                    .loadClass("telralin.com.qboychat.dialogs.DialogUtils$ApiUrls");
            assertEquals("http://127.0.0.1:9999/base/api/get_users_list_view", urls.getField("getUsersListViewUrl").get(null));
            assertEquals("http://127.0.0.1:9999/base/api/add_new_story", urls.getField("addNewStoryUrl").get(null));
            assertEquals("http://127.0.0.1:9998/maps/api/geocode/json", urls.getField("geocodeUrl").get(null));
            assertEquals("http://127.0.0.1:9998/language/translate/v2/detect", urls.getField("translateDetectUrl").get(null));
        } finally {
            restore("qboychat.api", api);
            restore("qboychat.google", google);
        }
    }

    private static void restore(String name, String value) {
        if (value == null) {
            System.clearProperty(name);
        } else {
            System.setProperty(name, value);
        }
    }
}
