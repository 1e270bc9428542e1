/*
 * Holds an id, a DateTime, an orderable flag and a Hospital reference. It is persisted through
 * DBFlow's BaseModel, marked for Gson through @Expose, and can be passed between Android
 * components as a Parcelable.
 */
package com.quatenex.patient.registration;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.raizlabs.android.dbflow.structure.BaseModel;

import org.joda.time.DateTime;

public class HospitalOrderTime extends BaseModel implements Parcelable {
    @Expose
    public long id;

    @Expose
    public DateTime ordertime;

    @Expose
    public boolean orderable;

    @Expose
    public Hospital hospital;


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order is id, ordertime, orderable, hospital. It must match the reads in the
     * private Parcel constructor, which takes the values back in sequence.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        // The DateTime is written as a Serializable rather than field by field.
        dest.writeSerializable(this.ordertime);
        // The flag travels as a single byte, 1 for true and 0 for false. The reader treats any
        // nonzero byte as true.
        dest.writeByte(orderable ? (byte) 1 : (byte) 0);
        dest.writeParcelable(this.hospital, 0);
    }

    public HospitalOrderTime() {
    }

    private HospitalOrderTime(Parcel in) {
        this.id = in.readLong();
        this.ordertime = (DateTime) in.readSerializable();
        this.orderable = in.readByte() != 0;
        // Hospital's own class loader is used to rebuild the nested hospital.
        this.hospital = in.readParcelable(Hospital.class.getClassLoader());
    }

    public static final Parcelable.Creator<HospitalOrderTime> CREATOR = new Parcelable.Creator<HospitalOrderTime>() {
        public HospitalOrderTime createFromParcel(Parcel source) {
            return new HospitalOrderTime(source);
        }

        public HospitalOrderTime[] newArray(int size) {
            return new HospitalOrderTime[size];
        }
    };
}
