// Stand-in for the Easemob demo UI (never published): the application that holds the chat
// helper, the chat account and the contacts.
package com.easemob.chatuidemo;

import android.app.Application;

import com.easemob.chatuidemo.domain.User;

import java.util.Hashtable;
import java.util.List;
import java.util.Map;

public abstract class HXApplication extends Application {
    private static HXApplication instance;
    private Map<String, User> contactList = new Hashtable<String, User>();
    private HXSDKHelper hxsdkHelper;
    private String userName;
    private String password;

    public static HXApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        hxsdkHelper = getHxsdkHelper();
    }

    public abstract HXSDKHelper getHxsdkHelper();

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public Map<String, User> getContactList() {
        return contactList;
    }

    public void setContactList(Map<String, User> contactList) {
        this.contactList = contactList;
    }

    public void saveContactList(List<User> contacts) {
        for (User user : contacts) {
            contactList.put(user.getUsername(), user);
        }
    }
}
