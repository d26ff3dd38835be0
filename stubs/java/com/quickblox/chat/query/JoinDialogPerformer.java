/* Stand-in for the QuickBlox SDK's group chat join; group chats are not available here. */
package com.quickblox.chat.query;

import android.os.Handler;
import android.os.Looper;

import com.quickblox.chat.model.QBChatDialog;
import com.quickblox.core.QBEntityCallback;
import com.quickblox.core.a.a_2;
import com.quickblox.core.exception.QBResponseException;
import com.quickblox.core.server.Performer;

public class JoinDialogPerformer implements Performer<QBChatDialog> {

    private final QBChatDialog dialog;

    public JoinDialogPerformer(QBChatDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public QBChatDialog perform() throws QBResponseException {
        // Joining always fails in this stub, unlike the QuickBlox SDK, which joins the group chat
        // of a group dialog.
        throw new a_2("Group chat " + dialog.getDialogId() + " can't be joined: group chats are not supported");
    }

    @Override
    public void performAsync(final QBEntityCallback<QBChatDialog> callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    callback.onSuccess(perform(), null);
                } catch (QBResponseException e) {
                    callback.onError(e);
                }
            }
        });
    }
}
