// Stand-in for the Easemob demo UI (never published): the app's hooks for chat events. With no
// chat server, no connection conflict or account removal is ever reported.
package com.easemob.chatuidemo;

import com.easemob.chat.EMChatManager;

public abstract class HXSDKHelper {
    private static HXSDKHelper instance;

    public HXSDKHelper() {
        instance = this;
    }

    public static HXSDKHelper getInstance() {
        return instance;
    }

    public String getHXId() {
        return EMChatManager.getInstance().getCurrentUser();
    }

    protected abstract Class getChatActivity();

    protected void onConnectionConflict() {
    }

    protected void onCurrentAccountRemoved() {
    }
}
