// Stand-in for the Easemob demo UI (never published): hears the chat's message events while
// listening.
package com.easemob.chatuidemo.receiver;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;

import java.util.List;

public abstract class EMEventListener {

    public EMEventListener() {
    }

    public void startListening() {
        EMChatManager.getInstance().addEventListener(this);
    }

    public void stopListening() {
        EMChatManager.getInstance().removeEventListener(this);
    }

    public abstract void onNewMessage(EMMessage message);

    public abstract void onOfflineMessage(List<EMMessage> messages);

    public abstract void onMessageChanged(List<EMMessage> messages);
}
