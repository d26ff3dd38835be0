/*
 * Stand-in for Play services' PendingResult: a result that is handed to its callback on the main
 * thread once both are there.
 */
package com.google.android.gms.common.api;

import android.os.Handler;
import android.os.Looper;

public class PendingResult<R extends Result> {

    private R result;
    private ResultCallback<? super R> callback;

    public synchronized void setResultCallback(ResultCallback<? super R> callback) {
        this.callback = callback;
        deliver();
    }

    synchronized void setResult(R result) {
        this.result = result;
        deliver();
    }

    private void deliver() {
        if (result == null || callback == null) {
            return;
        }
        final R r = result;
        final ResultCallback<? super R> c = callback;
        callback = null;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                c.onResult(r);
            }
        });
    }

    /** A result that is already there. */
    public static <R extends Result> PendingResult<R> of(R result) {
        PendingResult<R> pending = new PendingResult<>();
        pending.setResult(result);
        return pending;
    }
}
