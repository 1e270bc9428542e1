/*
 * Extends Patient with account fields. DBFlow stores it through User$Adapter, and Android passes
 * it as a Parcelable whose layout is Patient's values followed by User's own. The nested
 * ModelViewBinder shows a user's name, phone, birthday and avatar in a profile form and collects
 * the edits back into a User.
 */
package com.quatenex.patient.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.gson.annotations.Expose;
import com.quatenex.patient.R;

import me.dalnevan.frameworks.widget.DateFormEditText;

/**
 * The logged-in account holder: a patient with the account's credentials, chat account and
 * balance.
 */
public class User extends Patient {
    @Expose
    public String password;
    @Expose
    public String token;
    @Expose
    public String avatar;
    @Expose
    public String hxid;
    @Expose
    public String hxpass;
    /**
     * User$Adapter stores this value in a REAL column, and writeToParcel writes it last.
     */
    @Expose
    public float money;

    public User() {
    }

    /**
     * Patient's fields first, then User's, in the order User(Parcel) reads them.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.password);
        dest.writeString(this.token);
        dest.writeString(this.avatar);
        dest.writeString(this.hxid);
        dest.writeString(this.hxpass);
        dest.writeFloat(this.money);
    }

    protected User(Parcel in) {
        // super(in) reads Patient's five values first, matching the super call in writeToParcel,
        // so the User fields are read from the point where Patient's values end.
        super(in);
        this.password = in.readString();
        this.token = in.readString();
        this.avatar = in.readString();
        this.hxid = in.readString();
        this.hxpass = in.readString();
        this.money = in.readFloat();
    }

    public static final Parcelable.Creator<User> CREATOR = new Parcelable.Creator<User>() {
        public User createFromParcel(Parcel source) {
            return new User(source);
        }

        public User[] newArray(int size) {
            return new User[size];
        }
    };

    public static class ModelViewBinder extends me.dalnevan.frameworks.binder.ModelViewBinder<User> {
        @InjectView(R.id.user_name)
        TextView nameText;
        @InjectView(R.id.et_phone)
        TextView phoneText;
        @InjectView(R.id.et_birthday)
        DateFormEditText birthdayText;
        @InjectView(R.id.img_avatar)
        ImageView avatarImage;

        public ModelViewBinder(View container) {
            super(container);
            ButterKnife.inject(this, container);
        }

        @Override
        public void bind(User model, Object... args) {
            super.bind(model, args);
            setText(nameText, model.name);
            setText(phoneText, model.phone);
            birthdayText.setDateTime(model.birthday);
            // The binder has no view for gender, so gender is not shown.
            loadImage(avatarImage, model.avatar);
        }

        /**
         * A new User with the form's name, phone and birthday, and the bound user's id and avatar.
         */
        @Override
        public User collect() {
            // Because this builds a new User instead of updating the bound one, the result's
            // gender, password, token, hxid, hxpass and money stay at their defaults.
            User user = new User();
            user.name = getText(nameText);
            user.phone = getText(phoneText);
            user.birthday = birthdayText.getDateTime();
            // With no bound model, the id stays 0 and the avatar stays null.
            if (getModel() != null) {
                user.id = getModel().id;
                user.avatar = getModel().avatar;
            }
            return user;
        }
    }
}
