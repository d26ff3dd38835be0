/*
 * Entry screen that hosts LandingFragment and RegisterFragment in R.id.container with its header
 * hidden. onCreate initializes the Facebook SDK, inflates the layout, asks for permissions and
 * adds LandingFragment on a fresh start. Activity results for the two fragments' request codes are
 * forwarded to the fragment found by its simple class name tag. A touch ending outside the focused
 * EditText hides the soft keyboard, and each permission request code has its own reaction to a
 * denial.
 */
package telralin.com.qboychat.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.util.Arrays;

import com.facebook.FacebookSdk;

import telralin.com.qboychat.R;
import telralin.com.qboychat.dialogs.DialogUtils;
import telralin.com.qboychat.fragments.LandingFragment;
import telralin.com.qboychat.fragments.RegisterFragment;

public class LandingActivity extends FragmentActivity {

    LinearLayout header;
    Fragment currentFragment;

    /**
     * Checks only fine location; if it is missing, all nine listed permissions are requested with
     * code 1 and false is returned at once, the outcome arriving later in
     * onRequestPermissionsResult. It returns true only when location is already granted, without
     * checking the others.
     */
    public static boolean checkPermissions(Activity activity) {
        boolean success = false;
        int location = ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION);
        String[] PERMISSIONS_STORAGE = {
                Manifest.permission.READ_CONTACTS,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_SMS,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.CALL_PHONE,
                Manifest.permission.MODIFY_AUDIO_SETTINGS
        };
        if (location != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, 1);
        } else {
            success = true;
        }
        return success;
    }

    /**
     * The add call tags the fragment with its simple class name, for example "RegisterFragment",
     * which onActivityResult uses to find it; the replace then puts it in the container.
     */
    public void switchFragment(Fragment fragment) {
        currentFragment = fragment;
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(fragment, fragment.getClass().getSimpleName());
        fragmentTransaction.replace(R.id.container, fragment);
        fragmentTransaction.addToBackStack(fragment.getClass().getName());
        fragmentTransaction.commit();
    }

    /**
     * Hides the keyboard when a touch ends outside the focused EditText.
     */


    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Focus is read before dispatching, because the dispatched touch may move it.
        View view = getCurrentFocus();
        boolean ret = super.dispatchTouchEvent(event);
        if (view instanceof EditText) {
            View w = getCurrentFocus();
            int scrcoords[] = new int[2];
            w.getLocationOnScreen(scrcoords);
            // Converts the raw screen position into the parent's coordinates: for a view at screen
            // x 100 with left 20, a touch at raw x 90 gives 90 + 20 - 100 = 10, which is below
            // left 20 and so outside.
            float x = event.getRawX() + w.getLeft() - scrcoords[0];
            float y = event.getRawY() + w.getTop() - scrcoords[1];

            // Only a finished touch outside the view's bounds hides the keyboard; presses and
            // moves are passed on unchanged.
            if (event.getAction() == MotionEvent.ACTION_UP && (x < w.getLeft() || x >= w.getRight() || y < w.getTop() || y > w.getBottom())) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getWindow().getCurrentFocus().getWindowToken(), 0);
            }
        }
        return ret;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Forwards to the fragment tagged "RegisterFragment", so it must have been added under
        // that tag.
        if (requestCode == RegisterFragment.RES_ERR_REQ_CODE){

            RegisterFragment registerFragment = (RegisterFragment) getSupportFragmentManager().findFragmentByTag("RegisterFragment");
            registerFragment.onActivityResult(requestCode,resultCode,data);


        }else if(requestCode == LandingFragment.RESOLVE_REQUEST_CODE){
            LandingFragment landingFragment = (LandingFragment) getSupportFragmentManager().findFragmentByTag("LandingFragment");
            landingFragment.onActivityResult(requestCode,resultCode,data);

        }else{
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FacebookSdk.sdkInitialize(getApplicationContext());
        setContentView(R.layout.activity_landing);
        header = (LinearLayout) findViewById(R.id.rl_header);
        header.setVisibility(View.GONE);
        checkPermissions(this);

        // Only on first creation; after recreation the fragment manager restores the fragments,
        // and adding again would create a duplicate.
        if (savedInstanceState == null) {
            currentFragment = new LandingFragment();

            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            // Adding with the simple class name tag lets onActivityResult find this fragment as
            // "LandingFragment".
            transaction.add(currentFragment, currentFragment.getClass().getSimpleName());
            transaction.replace(R.id.container, currentFragment);
            transaction.commit();
        }


    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1: {
                // Code 1 requested nine permissions, so location is found by name in the returned
                // list; an empty result, as from an interrupted request, counts as denied, and
                // denials of other permissions show nothing.
                int locationIndex = Arrays.asList(permissions).indexOf(Manifest.permission.ACCESS_FINE_LOCATION);
                if (!(locationIndex >= 0 && locationIndex < grantResults.length && grantResults[locationIndex] == PackageManager.PERMISSION_GRANTED)) {
                    Toast.makeText(this, "Since You dont provide us location permission some functionallity will not work properly",
                            Toast.LENGTH_SHORT).show();
                }
                break;
            }

            case 2: {
                // Codes 2, 4 and 6 read only the first grant result and just warn on denial; an
                // empty result also counts as denied.
                if (!(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    Toast.makeText(this, "Since You dont provide us location permission some functionallity will not work properly",
                            Toast.LENGTH_SHORT).show();
                }
                break;
            }

            case 3: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Codes 3, 7 and 8 call DialogUtils.getAndroidId on grant; codes not listed
                    // pass through the switch without any action.
                    DialogUtils.getAndroidId(this);
                } else {
                    Toast.makeText(this, "Unable to continue without granting permission",
                            Toast.LENGTH_SHORT).show();
                }
                break;
            }
            case 4: {
                if (!(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    Toast.makeText(this, "Unable to continue camera Fundtionality without permission",
                            Toast.LENGTH_SHORT).show();
                }
                break;
            }
            case 6: {
                if (!(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    Toast.makeText(this, "Unable to continue Video Functionality without  permission",
                            Toast.LENGTH_SHORT).show();

                }
                break;
            }
            case 7: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    DialogUtils.getAndroidId(this);
                } else {
                    Toast.makeText(this, "Unable to continue PhoneCall Functionality without permission",
                            Toast.LENGTH_SHORT).show();
                }
                break;
            }
            case 8: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    DialogUtils.getAndroidId(this);
                } else {
                    Toast.makeText(this, "Unable to continue Audio Functionality without permission",
                            Toast.LENGTH_SHORT).show();
                }
                break;
            }
        }
    }
}
