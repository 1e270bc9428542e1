// Stand-in for the Easemob chat SDK (no chat server can be had): keeps the logged-in user's
// conversations in memory and tells the listening EMEventListeners of what is sent or saved.
package com.easemob.chat;

import com.easemob.EMCallBack;
import com.easemob.chatuidemo.receiver.EMEventListener;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

public class EMChatManager {
    private static final EMChatManager instance = new EMChatManager();
    private final Hashtable<String, EMConversation> conversations = new Hashtable<String, EMConversation>();
    final List<EMEventListener> listeners = new ArrayList<EMEventListener>();
    private String currentUser;

    public static EMChatManager getInstance() {
        return instance;
    }

    /**
     * Accepts any non-empty user and password and calls back at once; the SDK checks them with its
     * chat server.
     */
    public synchronized void login(String user, String password, EMCallBack callBack) {
        if (user == null || user.isEmpty() || password == null || password.isEmpty()) {
            callBack.onError(-1, "no chat user or password");
            return;
        }
        if (!user.equals(currentUser)) {
            conversations.clear();
        }
        currentUser = user;
        callBack.onSuccess();
    }

    public synchronized void logout(EMCallBack callBack) {
        currentUser = null;
        conversations.clear();
        callBack.onSuccess();
    }

    public void addEventListener(EMEventListener listener) {
        listeners.add(listener);
    }

    public void removeEventListener(EMEventListener listener) {
        listeners.remove(listener);
    }

    public String getCurrentUser() {
        return currentUser;
    }

    /**
     * Empty, unlike the SDK, which loads stored conversations here; in this stub they live only in
     * memory.
     */
    public void loadAllConversations() {
    }

    public Hashtable<String, EMConversation> getAllConversations() {
        return conversations;
    }

    public synchronized EMConversation getConversation(String username) {
        EMConversation conversation = conversations.get(username);
        if (conversation == null) {
            conversation = new EMConversation();
            conversations.put(username, conversation);
        }
        return conversation;
    }

    /** Stores a message in its conversation; a received one stays unread until read. */
    public void saveMessage(EMMessage message) {
        message.unread = message.direct == EMMessage.Direct.RECEIVE;
        EMConversation conversation = getConversation(message.getConversationId());
        synchronized (this) {
            for (EMMessage saved : conversation.messages) {
                if (saved.getMsgId().equals(message.getMsgId())) {
                    return;
                }
            }
            conversation.messages.add(message);
        }
        for (EMEventListener listener : new ArrayList<EMEventListener>(listeners)) {
            if (message.direct == EMMessage.Direct.RECEIVE) {
                listener.onNewMessage(message);
            } else {
                listener.onMessageChanged(java.util.Collections.singletonList(message));
            }
        }
    }

    /**
     * Marks the message sent with no network; the SDK's sends can fail.
     */
    public void sendMessage(EMMessage message) {
        message.direct = EMMessage.Direct.SEND;
        message.status = EMMessage.Status.SUCCESS;
        saveMessage(message);
    }
}
