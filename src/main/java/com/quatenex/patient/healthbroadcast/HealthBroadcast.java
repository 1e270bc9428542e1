/*
 * Holds one health news item, which is stored through DBFlow's BaseModel, exposes its fields to
 * Gson with @Expose and is passed between screens as a Parcelable. writeToParcel and the private
 * Parcel constructor must keep the same field order, because a Parcel is read back strictly in
 * sequence.
 */
package com.quatenex.patient.healthbroadcast;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.raizlabs.android.dbflow.structure.BaseModel;

import org.joda.time.DateTime;

public class HealthBroadcast extends BaseModel implements Parcelable{
    public static final Creator<HealthBroadcast> CREATOR = new Creator<HealthBroadcast>() {
        @Override
        public HealthBroadcast createFromParcel(Parcel source) {
            return new HealthBroadcast(source);
        }

        @Override
        public HealthBroadcast[] newArray(int size) {
            return new HealthBroadcast[size];
        }
    };

    @Expose
    public long id;

    @Expose
    public String title;

    @Expose
    public String thumb_url;

    @Expose
    public String detail_url;

    @Expose
    public String content;

    @Expose
    public DateTime create_time;


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(title);
        dest.writeString(thumb_url);
        dest.writeString(detail_url);
        dest.writeString(content);
        // The DateTime travels as a Serializable object, and a null time comes back as null.
        dest.writeSerializable(create_time);
    }

    /**
     * No-argument constructor, used by the adapter's newInstance.
     */
    public HealthBroadcast() {
    }

    private HealthBroadcast(Parcel in) {
        id = in.readLong();
        title = in.readString();
        thumb_url = in.readString();
        detail_url = in.readString();
        content = in.readString();
        create_time = (DateTime) in.readSerializable();
    }
}
