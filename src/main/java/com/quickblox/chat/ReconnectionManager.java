/*
 * Drives automatic reconnection for ChatService on one background thread. A close on error or a
 * restored network cancels any running attempt and submits a new ReconnectTask, while a normal
 * close stops further retries. The task waits a growing number of seconds between attempts and
 * reports each remaining second and each failure to ChatService's connection listeners.
 */
package com.quickblox.chat;

import com.quickblox.core.helper.Logger;

import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.jivesoftware.smack.AbstractConnectionListener;
import org.jivesoftware.smack.ConnectionListener;
import org.jivesoftware.smack.XMPPException;

public class ReconnectionManager extends AbstractConnectionListener implements NetworkConnectionChecker.NetworkListener {

    private ExecutorService executor;
    private Future<?> reconnectFuture;
    private boolean closedByServer;

    ReconnectionManager() {
        // With a single thread, a newly submitted task waits until the cancelled one has exited.
        executor = Executors.newSingleThreadExecutor();
        closedByServer = false;
    }

    private boolean shouldReconnect() {
        ChatService chatService = ChatService.getInstance();
        return !closedByServer && !chatService.isClosed() && chatService.isAutoReconnect();
    }

    protected synchronized void startReconnect() {
        reconnectFuture = executor.submit(new ReconnectTask());
    }

    protected void onReconnectingIn(int seconds) {
        if (shouldReconnect()) {
            for (ConnectionListener connectionListener : ChatService.getInstance().getConnectionListeners()) {
                connectionListener.reconnectingIn(seconds);
            }
        }
    }

    protected void onReconnectionFailed(Exception e) {
        if (shouldReconnect()) {
            for (ConnectionListener connectionListener : ChatService.getInstance().getConnectionListeners()) {
                connectionListener.reconnectionFailed(e);
            }
        }
    }

    @Override
    public void onConnectivityChanged(boolean connected) {
        Logger.log("connectivityChanged to " + connected);

        // Only a change to connected restarts the task; losing the network leaves a running task
        // alone.
        if (shouldReconnect() && connected) {
            cancelReconnect();
            startReconnect();
        }
    }

    synchronized void cancelReconnect() {
        if (reconnectFuture != null) {
            // Passing true interrupts the running task's sleep, so the task exits at its next
            // check.
            reconnectFuture.cancel(true);
        }
    }

    public void destroy() {
        Logger.log("QBReconnectionManager destroy");
        executor.shutdown();
    }

    @Override
    public void connectionClosed() {
        // Stays true until the next error close, so a normal close suppresses all later attempts
        // and listener reports.
        closedByServer = true;
    }

    @Override
    public void connectionClosedOnError(Exception e) {
        closedByServer = false;

        if (e instanceof XMPPException.StreamErrorException) {
            XMPPException.StreamErrorException streamException = (XMPPException.StreamErrorException) e;
            final String conditionText = streamException.getStreamError().getConditionText();

            // A stream error whose condition text is conflict ends handling here, with no
            // reconnect.
            if ("conflict".equals(conditionText)) {
                return;
            }
        }

        if (shouldReconnect()) {
            cancelReconnect();
            startReconnect();
        }
    }

    class ReconnectTask implements Runnable {
        private int attempts;
        private int delay;

        ReconnectTask() {
            // Fixed for the life of the task, and it only affects waits after the seventh attempt.
            delay = new Random().nextInt(11) + 5;        // 5-15 secs
            attempts = 0;
        }

        private int nextDelay() {
            attempts++;

            int periodOfPermissibleReconnect = 10;                      // first 7 attempts: every 10 secs
            // With delay 12, attempts 1 to 7 wait 10 s, attempts 8 to 13 wait 72 s, and attempt 14
            // onward waits 360 s.
            if (attempts > 13) periodOfPermissibleReconnect = delay * 6 * 5;    // after 13 attempts: delay * 30 secs
            else if (attempts > 7) periodOfPermissibleReconnect = delay * 6;    // after 7 attempts: delay * 6 secs

            return periodOfPermissibleReconnect;
        }

        public void run() {
            Logger.log("Starting reconnect");

            while (shouldReconnect() && !Thread.currentThread().isInterrupted()) {
                int timeDelay = nextDelay();
                while (shouldReconnect() && timeDelay > 0 && !Thread.currentThread().isInterrupted()) {
                    try {
                        Thread.sleep(1000L);
                        timeDelay--;
                        // Reported after each decrement, so a 10 s wait reports 9 down to 0 before
                        // the attempt.
                        onReconnectingIn(timeDelay);
                    } catch (InterruptedException e1) {
                        // Restoring the interrupt flag ends both loops, and the break below then
                        // skips the reconnect call.
                        Thread.currentThread().interrupt();
                        onReconnectionFailed(e1);
                    }
                }

                if (Thread.currentThread().isInterrupted()) break;

                try {
                    if (shouldReconnect()) {
                        // Checked again because the state may change during the wait; a thrown
                        // exception is reported and the loop retries after the next delay.
                        ChatService.getInstance().reconnect();
                    }
                } catch (Exception e1) {
                    onReconnectionFailed(e1);
                }
            }
        }
    }
}
