// Stand-in for the Easemob chat SDK (no chat server can be had): a chat group.
package com.easemob.chat;

public class EMGroup {
    private final String groupId;
    private String groupName;

    public EMGroup(String groupId) {
        this.groupId = groupId;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getGroupName() {
        return groupName;
    }
}
