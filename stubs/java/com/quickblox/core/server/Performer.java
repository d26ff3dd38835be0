/* Stand-in for the QuickBlox SDK's request handle: run now, or in the background with a callback. */
package com.quickblox.core.server;

import com.quickblox.core.QBEntityCallback;
import com.quickblox.core.exception.QBResponseException;

public interface Performer<T> {

    T perform() throws QBResponseException;

    /** Runs the request on a background thread and calls back on the main looper. */
    void performAsync(QBEntityCallback<T> callback);
}
