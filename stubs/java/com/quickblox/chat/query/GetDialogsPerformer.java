/* Stand-in for the QuickBlox SDK's dialog list request: GET /chat/Dialog?type=&skip=&limit=. */
package com.quickblox.chat.query;

import com.quickblox.chat.model.QBChatDialog;
import com.quickblox.chat.model.QBDialogType;
import com.quickblox.core.request.LimitedRequest;
import com.quickblox.core.request.RequestGetBuilder;
import com.quickblox.core.rest.RestRequest;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetDialogsPerformer extends LimitedRequest<ArrayList<QBChatDialog>> {

    private final QBDialogType dialogType;

    public GetDialogsPerformer(QBDialogType dialogType) {
        this.dialogType = dialogType;
        setPath("chat/Dialog");
    }

    public void setCallback(RequestGetBuilder builder) {
        setFilter(builder);
    }

    @Override
    protected void setParams(RestRequest restRequest) {
        if (dialogType != null) {
            putValue(restRequest.getParameters(), "type", dialogType.getCode());
        }
        super.setParams(restRequest);
    }

    @Override
    public ArrayList<QBChatDialog> parseResult(JSONObject json) throws JSONException {
        ArrayList<QBChatDialog> dialogs = new ArrayList<QBChatDialog>();
        JSONArray items = json.getJSONArray("items");
        for (int i = 0; i < items.length(); i++) {
            dialogs.add(QBChatDialog.fromJson(items.getJSONObject(i)));
        }
        return dialogs;
    }
}
