/*
 * Static factories that turn chat queries into Performer objects for the caller to run: joining a
 * dialog, loading a dialog's message history, listing dialogs of a given type, and changing
 * subscriptions for one dialog id or for a set of ids. Each method only builds the matching
 * performer and returns it without running it.
 */
package com.quickblox.chat;

import com.quickblox.auth.base.BasePerformers;
import com.quickblox.chat.query.GetDialogsPerformer;
import com.quickblox.chat.query.GetMessagesPerformer;
import com.quickblox.chat.query.JoinDialogPerformer;
import com.quickblox.chat.query.UpdateSubscriptionPerformer;
import com.quickblox.chat.query.UpdateSubscriptionsPerformer;
import com.quickblox.chat.model.QBChatDialog;
import com.quickblox.chat.model.QBChatMessage;
import com.quickblox.chat.model.QBDialogType;
import com.quickblox.core.request.RequestGetBuilder;
import com.quickblox.core.server.Performer;

import java.util.ArrayList;
import java.util.Set;

public class ChatPerformers extends BasePerformers {

    public static Performer<QBChatDialog> joinDialog(QBChatDialog dialog){
        return new JoinDialogPerformer(dialog);
    }

    public static Performer<ArrayList<QBChatMessage>> getMessages(QBChatDialog dialog, RequestGetBuilder qbRequestGetBuilder){
        GetMessagesPerformer performer = new GetMessagesPerformer(dialog,qbRequestGetBuilder);
        // The builder reaches this performer twice, through the constructor and through
        // setCallback, while getDialogs below passes it only to setCallback.
        performer.setCallback(qbRequestGetBuilder);
        return performer;
    }

    public static Performer<ArrayList<QBChatDialog>> getDialogs(QBDialogType dialogType, RequestGetBuilder qbRequestGetBuilder){
        GetDialogsPerformer performer = new GetDialogsPerformer(dialogType);
        performer.setCallback(qbRequestGetBuilder);
        return performer;
    }

    public static Performer<Void> updateSubscription(String dialogId, boolean delete){
        return new UpdateSubscriptionPerformer(dialogId, delete);
    }

    /**
     * A single delete flag is passed for the whole set of dialog ids.
     */
    public static Performer<Void> updateSubscriptions(Set<String> dialogDeleteIds, boolean delete){
        return new UpdateSubscriptionsPerformer(dialogDeleteIds, delete);
    }
}
