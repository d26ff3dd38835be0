/*
 * Empty Activity subclass that adds nothing to the framework Activity.
 */
package telralin.com.qboychat.activity;

import android.app.Activity;

public class BillingActivity extends Activity {
}
