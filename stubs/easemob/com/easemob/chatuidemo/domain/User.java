// Stand-in for the Easemob demo UI (never published): a chat contact.
package com.easemob.chatuidemo.domain;

public class User {
    private String username;
    private String nick;
    private String avatar;

    public User() {
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
