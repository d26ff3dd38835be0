/*
 * Reports whether the device has a connected network by checking Wi-Fi, then mobile, then the
 * active network, returning true at the first connected one. checkNetworkAndWarn does the same
 * check and also shows a toast when none is connected. The other methods are aliases of one of
 * these two.
 */
package telralin.com.qboychat.dialogs;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkChecker {

    public boolean checkNetworkAndWarn(Context cxt) {

        ConnectivityManager cm = (ConnectivityManager) cxt.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifiInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (wifiInfo != null) {
            if (wifiInfo.isConnected())
                return true;
        }
        NetworkInfo mobileInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if (mobileInfo != null) {
            if (mobileInfo.isConnected())
                return true;
        }

        // The active-network check covers transports other than Wi-Fi and mobile, such as Ethernet
        // or VPN.
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        if (activeNetwork != null) {
            if (activeNetwork.isConnected())
                return true;
        }
        if (cxt != null)
            DialogUtils.showToast("Please Check Network Connectivity!", cxt);
        return false;
    }

    /**
     * Silent variant that never shows a toast, for checks where the user should not be warned.
     */
    public boolean isNetworkConnected(Context cxt) {
        ConnectivityManager cm = (ConnectivityManager) cxt.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifiInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (wifiInfo != null) {
            if (wifiInfo.isConnected())
                return true;
        }
        NetworkInfo mobileInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if (mobileInfo != null) {
            if (mobileInfo.isConnected())
                return true;
        }

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        if (activeNetwork != null) {
            if (activeNetwork.isConnected())
                return true;
        }
        return false;
    }

    public boolean isNetworkAvailable(Context cxt) {
        return isNetworkConnected(cxt);
    }

    public boolean isConnected(Context cxt) {
        return isNetworkConnected(cxt);
    }

    public boolean isInternetAvailable(Context cxt) {
        return isNetworkConnected(cxt);
    }

    public boolean hasConnection(Context cxt) {
        return isNetworkConnected(cxt);
    }

    /**
     * Static shortcut that builds a throwaway instance, since the class keeps no state.
     */
    public static boolean isOnline(Context cxt) {
        return new NetworkChecker().isNetworkConnected(cxt);
    }

    /**
     * Unlike the other aliases, this one warns the user with a toast.
     */
    public boolean showConnectionError(Context cxt) {
        return checkNetworkAndWarn(cxt);
    }

}
