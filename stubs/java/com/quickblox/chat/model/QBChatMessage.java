/*
 * Stand-in for the QuickBlox SDK's chat message: body, sender and recipient ids, dialog id, send time
 * in seconds, string properties and attachments, carried in a Smack message with a
 * QBChatMessageExtension.
 */
package com.quickblox.chat.model;

import com.quickblox.chat.JidConverter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.jivesoftware.smack.packet.ExtensionElement;
import org.jivesoftware.smack.packet.Message;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QBChatMessage implements Serializable {

    private static final AtomicInteger COUNTER = new AtomicInteger();
    private static final List<String> HISTORY_FIELDS = Arrays.asList("_id", "message", "sender_id", "recipient_id",
            "chat_dialog_id", "date_sent", "read_ids", "delivered_ids", "attachments", "created_at", "updated_at");

    private String id;
    private String body;
    private Integer senderId;
    private Integer recipientId;
    private String dialogId;
    private long dateSent;
    private final Map<String, String> properties = new LinkedHashMap<String, String>();
    private final ArrayList<QBAttachment> attachments = new ArrayList<QBAttachment>();
    private final ArrayList<Integer> readIds = new ArrayList<Integer>();

    public QBChatMessage() {
        id = Long.toHexString(System.currentTimeMillis()) + Integer.toHexString(COUNTER.incrementAndGet());
        dateSent = System.currentTimeMillis() / 1000;
    }

    public String getId() {
        return id;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public Integer getSenderId() {
        return senderId;
    }

    public void setSenderId(Integer senderId) {
        this.senderId = senderId;
    }

    public Integer getRecipientId() {
        return recipientId;
    }

    public void setRecipientId(Integer recipientId) {
        this.recipientId = recipientId;
    }

    public String getDialogId() {
        return dialogId;
    }

    public void setDialogId(String dialogId) {
        this.dialogId = dialogId;
    }

    public long getDateSent() {
        return dateSent;
    }

    public Object getProperty(String name) {
        return properties.get(name);
    }

    public void setProperty(String name, String value) {
        properties.put(name, value);
    }

    public Map<String, String> getProperties() {
        return properties;
    }

    public Collection<QBAttachment> getAttachments() {
        return attachments;
    }

    public void addAttachment(QBAttachment attachment) {
        attachments.add(attachment);
    }

    /** Users who have read the message (history messages only). */
    public Collection<Integer> getReadIds() {
        return readIds;
    }

    public Message getSmackMessage() {
        Message message = new Message();
        message.setStanzaId(id);
        if (body != null) {
            message.setBody(body);
        }
        if (recipientId != null) {
            message.setTo(JidConverter.INSTANCE.toJid(recipientId));
        }
        QBChatMessageExtension extension = new QBChatMessageExtension();
        extension.getProperties().putAll(properties);
        extension.setProperty("date_sent", String.valueOf(dateSent));
        if (dialogId != null) {
            extension.setProperty("dialog_id", dialogId);
        }
        extension.getAttachments().addAll(attachments);
        message.addExtension(extension);
        return message;
    }

    /**
     * Reads a message of the REST history (_id, message, sender_id, recipient_id, chat_dialog_id, date_sent,
     * read_ids, attachments; other fields are its custom properties).
     */
    public static QBChatMessage fromJson(JSONObject json) throws JSONException {
        QBChatMessage chatMessage = new QBChatMessage();
        chatMessage.id = json.getString("_id");
        chatMessage.body = json.isNull("message") ? null : json.optString("message");
        chatMessage.senderId = json.getInt("sender_id");
        chatMessage.recipientId = json.isNull("recipient_id") ? null : json.optInt("recipient_id");
        chatMessage.dialogId = json.optString("chat_dialog_id", null);
        chatMessage.dateSent = json.optLong("date_sent");
        JSONArray read = json.optJSONArray("read_ids");
        for (int i = 0; read != null && i < read.length(); i++) {
            chatMessage.readIds.add(read.getInt(i));
        }
        JSONArray files = json.optJSONArray("attachments");
        for (int i = 0; files != null && i < files.length(); i++) {
            JSONObject file = files.getJSONObject(i);
            QBAttachment attachment = new QBAttachment(file.optString("type", null));
            attachment.setId(file.optString("id", null));
            attachment.setName(file.optString("name", null));
            attachment.setUrl(file.optString("url", null));
            chatMessage.attachments.add(attachment);
        }
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            if (!HISTORY_FIELDS.contains(key)) {
                chatMessage.properties.put(key, json.getString(key));
            }
        }
        return chatMessage;
    }

    public static QBChatMessage fromSmack(Message message) {
        QBChatMessage chatMessage = new QBChatMessage();
        chatMessage.id = message.getStanzaId();
        chatMessage.body = message.getBody();
        chatMessage.senderId = JidConverter.INSTANCE.toUserId(message.getFrom());
        if (message.getTo() != null) {
            chatMessage.recipientId = JidConverter.INSTANCE.toUserId(message.getTo());
        }
        ExtensionElement element = message.getExtension(QBChatMessageExtension.ELEMENT, QBChatMessageExtension.NAMESPACE);
        if (element instanceof QBChatMessageExtension) {
            QBChatMessageExtension extension = (QBChatMessageExtension) element;
            for (Map.Entry<String, String> e : extension.getProperties().entrySet()) {
                if ("date_sent".equals(e.getKey())) {
                    chatMessage.dateSent = Long.parseLong(e.getValue());
                } else if ("dialog_id".equals(e.getKey())) {
                    chatMessage.dialogId = e.getValue();
                } else {
                    chatMessage.properties.put(e.getKey(), e.getValue());
                }
            }
            chatMessage.attachments.addAll(extension.getAttachments());
        }
        return chatMessage;
    }
}
