/* Stand-in for the QuickBlox SDK's filter of tracked messages: chat messages only. */
package com.quickblox.chat;

import org.jivesoftware.smack.filter.FlexibleStanzaTypeFilter;
import org.jivesoftware.smack.packet.Message;

public class ChatMessageFilter extends FlexibleStanzaTypeFilter<Message> {

    public ChatMessageFilter() {
        super(Message.class);
    }

    @Override
    protected boolean acceptSpecific(Message message) {
        return message.getType() == Message.Type.chat;
    }
}
