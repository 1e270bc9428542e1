// Stand-in for the Easemob chat SDK (no chat server can be had): the groups known on this device.
package com.easemob.chat;

import java.util.Hashtable;
import java.util.Map;

public class EMGroupManager {
    private static final EMGroupManager instance = new EMGroupManager();
    private final Map<String, EMGroup> allGroups = new Hashtable<String, EMGroup>();

    public static EMGroupManager getInstance() {
        return instance;
    }

    public void loadAllGroups() {
    }

    public EMGroup getGroup(String groupId) {
        return allGroups.get(groupId);
    }
}
