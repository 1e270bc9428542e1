/*
 * Carries one expert group's consultation room, with Gson's @Expose marks, and passes it between
 * Android components as a Parcelable. writeToParcel and the Parcel constructor must handle the
 * same six fields in the same order, because a Parcel holds its values by position only.
 */
package com.quatenex.patient.clinic;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.quatenex.patient.registration.Doctor;

import java.util.ArrayList;
import java.util.List;

/**
 * An expert group's consultation room: its chat group id, its doctors, fee and places left today.
 */
public class ExpertsClinicInfo implements Parcelable {
    @Expose
    String id;
    @Expose
    String groupname;
    @Expose
    public String memo;
    @Expose
    public float fee;
    /**
     * Places left today; 0 means full.
     */
    @Expose
    int hascount;
    @Expose
    public List<Doctor> doctors = new ArrayList<Doctor>();

    public ExpertsClinicInfo() {
    }

    public String getId() {
        return id;
    }

    public String getGroupname() {
        return groupname;
    }

    public int getHascount() {
        return hascount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.groupname);
        dest.writeString(this.memo);
        dest.writeFloat(this.fee);
        dest.writeInt(this.hascount);
        // The doctors are written as a typed list and read back with Doctor.CREATOR, so Doctor
        // must stay Parcelable and these two calls must stay paired.
        dest.writeTypedList(this.doctors);
    }

    protected ExpertsClinicInfo(Parcel in) {
        this.id = in.readString();
        this.groupname = in.readString();
        this.memo = in.readString();
        this.fee = in.readFloat();
        this.hascount = in.readInt();
        // createTypedArrayList builds a new list, which replaces the empty one made by the field
        // initializer.
        this.doctors = in.createTypedArrayList(Doctor.CREATOR);
    }

    public static final Parcelable.Creator<ExpertsClinicInfo> CREATOR = new Parcelable.Creator<ExpertsClinicInfo>() {
        public ExpertsClinicInfo createFromParcel(Parcel source) {
            return new ExpertsClinicInfo(source);
        }

        public ExpertsClinicInfo[] newArray(int size) {
            return new ExpertsClinicInfo[size];
        }
    };
}
