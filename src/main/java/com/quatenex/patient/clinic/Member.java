/*
 * Holds a member's id, name, avatar and chat id. DBFlow stores it through Member$Adapter, its
 * fields carry Gson's @Expose marks, and Android passes it between components as a Parcelable.
 * toUser turns it into the chat UI library's User contact.
 */
package com.quatenex.patient.clinic;

import android.os.Parcel;
import android.os.Parcelable;

import com.easemob.chatuidemo.domain.User;
import com.google.gson.annotations.Expose;
import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * The account holder who asked a question.
 */
public class Member extends BaseModel implements Parcelable {
    @Expose
    public long id;
    @Expose
    public String name;
    @Expose
    public String avatar;
    @Expose
    public String hxid;

    public Member() {
    }

    public String getAvatar() {
        return avatar;
    }

    public String getHxid() {
        return hxid;
    }

    /**
     * A chat contact: hxid is the username, name the nick.
     */
    public User toUser() {
        // Only the username, nick and avatar are set on the contact; the numeric id is not carried
        // over.
        User user = new User();
        user.setUsername(hxid);
        user.setNick(name);
        user.setAvatar(avatar);
        return user;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeString(this.name);
        dest.writeString(this.avatar);
        dest.writeString(this.hxid);
    }

    /**
     * Reads id, name, avatar and hxid in the order writeToParcel wrote them, so a change to one
     * side must be made on the other side too.
     */
    protected Member(Parcel in) {
        this.id = in.readLong();
        this.name = in.readString();
        this.avatar = in.readString();
        this.hxid = in.readString();
    }

    public static final Parcelable.Creator<Member> CREATOR = new Parcelable.Creator<Member>() {
        public Member createFromParcel(Parcel source) {
            return new Member(source);
        }

        public Member[] newArray(int size) {
            return new Member[size];
        }
    };
}
