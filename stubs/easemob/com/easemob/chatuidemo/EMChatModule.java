// Stand-in for the Easemob demo UI (never published): the received messages not yet read.
package com.easemob.chatuidemo;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;

import java.util.ArrayList;
import java.util.List;

public class EMChatModule {
    /** Null when there are none. */
    public static List<EMMessage> getUnreadMessages() {
        List<EMMessage> unread = new ArrayList<EMMessage>();
        for (EMConversation conversation : EMChatManager.getInstance().getAllConversations().values()) {
            for (EMMessage message : conversation.getAllMessages()) {
                if (message.isUnread()) {
                    unread.add(message);
                }
            }
        }
        return unread.isEmpty() ? null : unread;
    }
}
