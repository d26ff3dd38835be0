/* Stand-in for the QuickBlox SDK's subscription change of several dialogs, one request each. */
package com.quickblox.chat.query;

import android.os.Bundle;

import com.quickblox.core.QBEntityCallback;
import com.quickblox.core.exception.QBResponseException;
import com.quickblox.core.server.Performer;

import java.util.Set;

public class UpdateSubscriptionsPerformer implements Performer<Void> {

    private final Set<String> dialogIds;
    private final boolean delete;

    public UpdateSubscriptionsPerformer(Set<String> dialogIds, boolean delete) {
        this.dialogIds = dialogIds;
        this.delete = delete;
    }

    @Override
    public Void perform() throws QBResponseException {
        for (String id : dialogIds) {
            new UpdateSubscriptionPerformer(id, delete).perform();
        }
        return null;
    }

    @Override
    public void performAsync(final QBEntityCallback<Void> callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                QBResponseException failure = null;
                try {
                    perform();
                } catch (QBResponseException e) {
                    failure = e;
                }
                final QBResponseException error = failure;
                android.os.Handler main = new android.os.Handler(android.os.Looper.getMainLooper());
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (error != null) {
                            callback.onError(error);
                        } else {
                            callback.onSuccess(null, new Bundle());
                        }
                    }
                });
            }
        }).start();
    }
}
