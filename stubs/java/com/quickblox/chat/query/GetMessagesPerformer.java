/* Stand-in for the QuickBlox SDK's message history request: GET /chat/Message?chat_dialog_id=. */
package com.quickblox.chat.query;

import com.quickblox.chat.model.QBChatDialog;
import com.quickblox.chat.model.QBChatMessage;
import com.quickblox.core.request.LimitedRequest;
import com.quickblox.core.request.RequestGetBuilder;
import com.quickblox.core.rest.RestRequest;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetMessagesPerformer extends LimitedRequest<ArrayList<QBChatMessage>> {

    private final QBChatDialog dialog;

    public GetMessagesPerformer(QBChatDialog dialog, RequestGetBuilder builder) {
        this.dialog = dialog;
        setPath("chat/Message");
        setFilter(builder);
    }

    public void setCallback(RequestGetBuilder builder) {
        setFilter(builder);
    }

    @Override
    protected void setParams(RestRequest restRequest) {
        putValue(restRequest.getParameters(), "chat_dialog_id", dialog.getDialogId());
        super.setParams(restRequest);
    }

    @Override
    public ArrayList<QBChatMessage> parseResult(JSONObject json) throws JSONException {
        ArrayList<QBChatMessage> messages = new ArrayList<QBChatMessage>();
        JSONArray items = json.getJSONArray("items");
        for (int i = 0; i < items.length(); i++) {
            messages.add(QBChatMessage.fromJson(items.getJSONObject(i)));
        }
        return messages;
    }
}
