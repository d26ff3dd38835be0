/*
 * Stand-in for the QuickBlox SDK's dialog requests: list (through ChatPerformers.getDialogs),
 * create (POST /chat/Dialog) and delete (DELETE /chat/Dialog/{id}, force=1 deletes for everyone).
 */
package com.quickblox.chat;

import android.text.TextUtils;

import com.quickblox.auth.session.Query;
import com.quickblox.chat.model.QBChatDialog;
import com.quickblox.chat.model.QBDialogType;
import com.quickblox.core.request.QBRequestGetBuilder;
import com.quickblox.core.rest.RestRequest;
import com.quickblox.core.server.Performer;

import java.util.ArrayList;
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
}
