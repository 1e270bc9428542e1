/*
 * Models a patient record that DBFlow stores through Patient$Adapter and Android passes as a
 * Parcelable, with Gson's @Expose marks on its fields. getAge derives an age from the birthday.
 * The nested ModelViewBinder copies a patient into a form's views, and its collect method copies
 * the form's values back into a patient. Gender is shown and read only when the layout has the
 * gender radio group. User extends this class, and its Parcel layout relies on the values written
 * here coming first.
 */
package com.quatenex.patient.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.Optional;

import com.google.gson.annotations.Expose;
import com.quatenex.patient.R;
import com.raizlabs.android.dbflow.structure.BaseModel;

import org.joda.time.DateTime;
import org.joda.time.Years;

import me.dalnevan.frameworks.widget.DateFormEditText;

/**
 * A person who sees a doctor: the account holder or a family member.
 */
public class Patient extends BaseModel implements Parcelable {
    @Expose
    public long id;
    @Expose
    public String name;
    /**
     * "男" or "女".
     */
    @Expose
    public String gender;
    @Expose
    public DateTime birthday;
    @Expose
    public String phone;

    public Patient() {
    }

    /**
     * Whole years from the birthday to now; 0 without a birthday.
     */
    public int getAge() {
        // yearsBetween counts only completed years, so a birthday one day short of 30 years ago
        // gives 29.
        return birthday == null ? 0 : Years.yearsBetween(birthday, DateTime.now()).getYears();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Patient(Parcel) reads the fields in this order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeString(this.name);
        dest.writeString(this.gender);
        // Joda's DateTime is Serializable, so the birthday is written as a serialized object
        // rather than as a primitive.
        dest.writeSerializable(this.birthday);
        dest.writeString(this.phone);
    }

    /**
     * User(Parcel) calls this constructor first, so it must read exactly the values writeToParcel
     * wrote, in the same order.
     */
    protected Patient(Parcel in) {
        this.id = in.readLong();
        this.name = in.readString();
        this.gender = in.readString();
        this.birthday = (DateTime) in.readSerializable();
        this.phone = in.readString();
    }

    public static final Parcelable.Creator<Patient> CREATOR = new Parcelable.Creator<Patient>() {
        public Patient createFromParcel(Parcel source) {
            return new Patient(source);
        }

        public Patient[] newArray(int size) {
            return new Patient[size];
        }
    };

    public static class ModelViewBinder extends me.dalnevan.frameworks.binder.ModelViewBinder<Patient> {
        @InjectView(R.id.user_name)
        TextView nameText;
        @InjectView(R.id.et_birthday)
        DateFormEditText birthdayText;
        @InjectView(R.id.et_phone)
        TextView phoneText;
        @Optional
        @InjectView(R.id.rg_gender)
        RadioGroup genderGroup;

        public ModelViewBinder(View container) {
            super(container);
            ButterKnife.inject(this, container);
        }

        @Override
        public void bind(Patient model, Object... args) {
            super.bind(model, args);
            setText(nameText, model.name);
            birthdayText.setDateTime(model.birthday);
            setText(phoneText, model.phone);
            if (genderGroup != null) {
                // Any gender other than "女", including null, checks the male button.
                genderGroup.check("女".equals(model.gender) ? R.id.rb_female : R.id.rb_male);
            }
        }

        /**
         * The bound patient with the form's values, so an edit keeps its id; a new one otherwise.
         */
        @Override
        public Patient collect() {
            // Fields that are not on the form, such as the id, are kept from the bound model. When
            // there is no gender group, a new patient's gender stays null.
            Patient patient = getModel() == null ? new Patient() : getModel();
            patient.name = getText(nameText);
            patient.birthday = birthdayText.getDateTime();
            patient.phone = getText(phoneText);
            if (genderGroup != null) {
                patient.gender = genderGroup.getCheckedRadioButtonId() == R.id.rb_female ? "女" : "男";
            }
            return patient;
        }
    }
}
