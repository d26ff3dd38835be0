/* Stand-in for the QuickBlox SDK's chat dialog as the REST dialog endpoints return it. */
package com.quickblox.chat.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QBChatDialog implements Serializable {

    private String dialogId;
    private Integer id;
    private QBDialogType type;
    private String name;
    private Integer userId;
    private final ArrayList<Integer> occupantsIds = new ArrayList<Integer>();
    private String lastMessage;
    private long lastMessageDateSent;
    private Integer unreadMessageCount = 0;

    public String getDialogId() {
        return dialogId;
    }

    public void setDialogId(String dialogId) {
        this.dialogId = dialogId;
    }

    public Integer getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public QBDialogType getType() {
        return type;
    }

    public void setType(QBDialogType type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /** The creator's user id. */
    public Integer getUserId() {
        return userId;
    }

    public List<Integer> getOccupants() {
        return occupantsIds;
    }

    public void setOccupantsIds(List<Integer> ids) {
        occupantsIds.clear();
        occupantsIds.addAll(ids);
    }

    public String getLastMessage() {
        return lastMessage;
    }

    /** Seconds since 1970, 0 when the dialog has no message yet. */
    public long getLastMessageDateSent() {
        return lastMessageDateSent;
    }

    public Integer getUnreadMessageCount() {
        return unreadMessageCount;
    }

    public static QBChatDialog fromJson(JSONObject json) throws JSONException {
        QBChatDialog dialog = new QBChatDialog();
        dialog.dialogId = json.getString("_id");
        dialog.type = QBDialogType.parseByCode(json.getInt("type"));
        dialog.name = json.isNull("name") ? null : json.optString("name");
        dialog.userId = json.isNull("user_id") ? null : json.optInt("user_id");
        JSONArray occupants = json.getJSONArray("occupants_ids");
        for (int i = 0; i < occupants.length(); i++) {
            dialog.occupantsIds.add(occupants.getInt(i));
        }
        dialog.lastMessage = json.isNull("last_message") ? null : json.optString("last_message");
        dialog.lastMessageDateSent = json.optLong("last_message_date_sent");
        dialog.unreadMessageCount = json.optInt("unread_messages_count");
        return dialog;
    }
}
