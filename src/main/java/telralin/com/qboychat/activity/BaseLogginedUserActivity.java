/*
 * Plain Activity subclass holding one private loggedIn flag, initially false.
 */
package telralin.com.qboychat.activity;

import android.app.Activity;

public class BaseLogginedUserActivity extends Activity {
    private boolean loggedIn = false;
}
