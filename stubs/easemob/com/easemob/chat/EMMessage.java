// Stand-in for the Easemob chat SDK (no chat server can be had): a text message with attributes.
package com.easemob.chat;

import com.easemob.exceptions.EaseMobException;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class EMMessage {
    public enum ChatType {Chat, GroupChat, ChatRoom}

    public enum Direct {SEND, RECEIVE}

    public enum Status {SUCCESS, FAIL, INPROGRESS, CREATE}

    public Direct direct = Direct.SEND;
    public Status status = Status.CREATE;
    private final Map<String, Object> attributes = new HashMap<String, Object>();
    private ChatType chatType = ChatType.Chat;
    private String msgId = UUID.randomUUID().toString();
    private long msgTime = System.currentTimeMillis();
    private String from;
    private String to;
    private String text;
    boolean unread;

    EMMessage(String from, String to, String text) {
        this.from = from;
        this.to = to;
        this.text = text;
    }

    public static EMMessage createTextMessage(String to, String text, ChatType chatType) {
        EMMessage message = new EMMessage(EMChatManager.getInstance().getCurrentUser(), to, text);
        message.chatType = chatType;
        return message;
    }

    public void setAttribute(String name, int value) {
        attributes.put(name, value);
    }

    public void setAttribute(String name, String value) {
        attributes.put(name, value);
    }

    public String getStringAttribute(String name) throws EaseMobException {
        if (!attributes.containsKey(name)) {
            throw new EaseMobException("no attribute " + name);
        }
        return String.valueOf(attributes.get(name));
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setChatType(ChatType chatType) {
        this.chatType = chatType;
    }

    public void setMsgTime(long msgTime) {
        this.msgTime = msgTime;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public String getFrom() {
        return from;
    }

    public boolean isUnread() {
        return unread;
    }

    public String getText() {
        return text;
    }

    /** The conversation a message belongs to: the group, or the other party. */
    String getConversationId() {
        return chatType == ChatType.GroupChat || direct == Direct.SEND ? to : from;
    }
}
