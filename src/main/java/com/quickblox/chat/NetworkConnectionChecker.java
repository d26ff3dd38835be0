/*
 * Tracks device connectivity and passes changes on to registered listeners. The constructor
 * registers a broadcast receiver for connectivity-change intents right away. On each broadcast the
 * receiver asks the ConnectivityManager for the current state and calls every listener with that
 * one boolean. destroy clears the listeners and unregisters the receiver, after which no more
 * callbacks arrive.
 */
package com.quickblox.chat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.quickblox.core.helper.Logger;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class NetworkConnectionChecker {

    private String TAG = NetworkConnectionChecker.class.getCanonicalName();
    private final Context context;
    private final ConnectivityManager connectivityManager;
    /**
     * Keeps registering and unregistering idempotent, so destroy may safely run twice.
     */
    private boolean registered;
    private final Set<NetworkListener> listeners;
    private final ConnectivityReceiver receiver;

    public NetworkConnectionChecker(Context context) {
        // The application context is kept, so the registration does not depend on the lifetime of
        // the context passed in.
        this.context = context.getApplicationContext();
        // A copy-on-write set lets listeners be added or removed while onReceive is iterating, and
        // it ignores a listener added twice.
        listeners = new CopyOnWriteArraySet<NetworkListener>();
        connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        receiver = new ConnectivityReceiver();
        registerReceiver(receiver);
    }

    private void registerReceiver(ConnectivityReceiver receiver) {
        if (!registered) {
            context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
            registered = true;
        }
    }

    private void unregisterReceiver(ConnectivityReceiver receiver) {
        if (registered) {
            context.unregisterReceiver(receiver);
            registered = false;
        }
    }

    public boolean isConnected() {
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // When there is no active network the result is null, which counts as disconnected.
        return networkInfo != null && networkInfo.isConnected();
    }

    public boolean hasListener(NetworkListener listener) {
        return listeners.contains(listener);
    }

    public void destroy() {
        Logger.log("NetworkConnectionChecker destroy");
        listeners.clear();
        unregisterReceiver(receiver);
    }

    public void addListener(NetworkListener listener) {
        Logger.log("register network listener");
        listeners.add(listener);
    }

    public void removeListener(NetworkListener listener) {
        Logger.log("unregister network listener");
        listeners.remove(listener);
    }

    public interface NetworkListener {
        public void onConnectivityChanged(boolean connectivityConnected);
    }

    private class ConnectivityReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The state is read once per broadcast, so every listener in the loop gets the same
            // value.
            boolean connected = isConnected();

            for (NetworkListener listener : listeners) {
                listener.onConnectivityChanged(connected);
            }
        }
    }
}
