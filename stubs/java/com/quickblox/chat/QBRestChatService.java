/*
 * Stand-in for the QuickBlox SDK's dialog requests: list (through ChatPerformers.getDialogs),
 * create (POST /chat/Dialog) and delete (DELETE /chat/Dialog/{id}, force=1 deletes for everyone);
 * createMessage keeps a sent message in its dialog's history (POST /chat/Message).
 */
package com.quickblox.chat;

import android.text.TextUtils;

import com.quickblox.auth.session.Query;
import com.quickblox.chat.model.QBAttachment;
import com.quickblox.chat.model.QBChatDialog;
import com.quickblox.chat.model.QBChatMessage;
import com.quickblox.chat.model.QBDialogType;
import com.quickblox.core.request.QBRequestGetBuilder;
import com.quickblox.core.rest.RestRequest;
import com.quickblox.core.server.Performer;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class QBRestChatService {

    public static Performer<ArrayList<QBChatDialog>> getChatDialogs(QBDialogType type, QBRequestGetBuilder builder) {
        return ChatPerformers.getDialogs(type, builder);
    }

    public static Performer<QBChatDialog> createChatDialog(final QBChatDialog dialog) {
        return new Query<QBChatDialog>() {
            {
                setMethod("POST");
                setPath("chat/Dialog");
            }

            @Override
            protected void setParams(RestRequest restRequest) {
                Map<String, Object> params = restRequest.getParameters();
                putValue(params, "type", dialog.getType() == null ? null : dialog.getType().getCode());
                putValue(params, "occupants_ids", TextUtils.join(",", dialog.getOccupants()));
                putValue(params, "name", dialog.getName());
            }

            @Override
            public QBChatDialog parseResult(JSONObject json) throws JSONException {
                return QBChatDialog.fromJson(json);
            }
        };
    }

    public static Performer<Void> deleteDialog(final String dialogId, final boolean forceDelete) {
        return new Query<Void>() {
            {
                setMethod("DELETE");
                setPath("chat/Dialog/" + dialogId);
            }

            @Override
            protected void setParams(RestRequest restRequest) {
                if (forceDelete) {
                    putValue(restRequest.getParameters(), "force", 1);
                }
            }
        };
    }

    /** Stores the message in the history of its dialog, as the chat server does with save_to_history. */
    public static Performer<QBChatMessage> createMessage(final QBChatMessage message) {
        // what is sent now, not what the sender's screen sets on the message afterwards
        final Map<String, String> properties = new LinkedHashMap<String, String>(message.getProperties());
        final List<QBAttachment> attachments = new ArrayList<QBAttachment>(message.getAttachments());
        return new Query<QBChatMessage>() {
            {
                setMethod("POST");
                setPath("chat/Message");
            }

            @Override
            protected void setParams(RestRequest restRequest) {
                Map<String, Object> params = restRequest.getParameters();
                putValue(params, "chat_dialog_id", message.getDialogId());
                putValue(params, "message", message.getBody());
                putValue(params, "recipient_id", message.getRecipientId());
                putValue(params, "date_sent", message.getDateSent());
                for (Map.Entry<String, String> property : properties.entrySet()) {
                    if (!"save_to_history".equals(property.getKey())) {
                        putValue(params, property.getKey(), property.getValue());
                    }
                }
                int index = 0;
                for (QBAttachment attachment : attachments) {
                    String prefix = "attachments[" + index++ + "]";
                    putValue(params, prefix + "[id]", attachment.getId());
                    putValue(params, prefix + "[type]", attachment.getType());
                    putValue(params, prefix + "[name]", attachment.getName());
                    putValue(params, prefix + "[url]", attachment.getUrl());
                }
            }

            @Override
            public QBChatMessage parseResult(JSONObject json) throws JSONException {
                return QBChatMessage.fromJson(json);
            }
        };
    }
}
