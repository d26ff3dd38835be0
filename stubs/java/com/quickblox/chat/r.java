/* Stand-in for the QuickBlox SDK's obfuscated dialog requests: a(QBChatDialog) = createChatDialog. */
package com.quickblox.chat;

import com.quickblox.chat.model.QBChatDialog;
import com.quickblox.core.server.Performer;

public class r extends QBRestChatService {

    public static Performer<QBChatDialog> a(QBChatDialog dialog) {
        return createChatDialog(dialog);
    }
}
