/*
 * Describes a hospital that DBFlow stores as a model, that screens pass to each other as a
 * Parcelable, and whose fields are marked with Gson's @Expose. writeToParcel and the private
 * Parcel constructor must handle the fields in exactly the same order. Within that order, position
 * is sent as a presence flag followed by its two coordinates. The nested ModelViewBinder has views
 * injected from a layout and copies a Hospital's text fields, phone tag and thumbnail into them.
 */
package com.quatenex.patient.registration;

import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.Optional;

import com.baidu.mapapi.model.LatLng;
import com.google.gson.annotations.Expose;
import com.raizlabs.android.dbflow.structure.BaseModel;
import com.quatenex.patient.R;
import com.squareup.picasso.Picasso;

import org.joda.time.DateTime;

public class Hospital extends BaseModel implements Parcelable {

    @Expose
    public long id;
    @Expose
    public String name;
    @Expose
    public String grade;
    @Expose
    public String address;
    @Expose
    public String website;
    @Expose
    public String announcement;
    /**
     * The only field with a non-null default. A new Hospital starts with an empty introduction,
     * but Parcel or cursor reads can set it to null.
     */
    @Expose
    public String introduction = "";
    @Expose
    public String phone;
    @Expose
    public int recommend_index;
    @Expose
    public DateTime addtime;
    @Expose
    public int status;
    @Expose
    public LatLng position;
    @Expose
    public String region;
    @Expose
    public String thumb_url;
    @Expose
    public int orders;
    @Expose
    public int starts;

    public Hospital() {
    }

    public int describeContents() {
        return 0;
    }

    /**
     * The write order here is the read order in Hospital(Parcel), so a new field must be added at
     * the same place in both.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(name);
        dest.writeString(grade);
        dest.writeString(address);
        dest.writeString(website);
        dest.writeString(announcement);
        dest.writeString(introduction);
        dest.writeString(phone);
        dest.writeInt(recommend_index);
        // addtime goes through Java serialization, which works because Joda's DateTime is
        // Serializable. A null value is written and read back as null.
        dest.writeSerializable(addtime);
        dest.writeInt(status);
        // Flag telling the reader whether the coordinates follow
        dest.writeInt(position != null ? 1 : 0);
        if(position!=null){
            // Latitude is written before longitude, to match the LatLng constructor's argument
            // order on read.
            dest.writeDouble(position.latitude);
            dest.writeDouble(position.longitude);
        }
        dest.writeString(region);
        dest.writeString(thumb_url);
        dest.writeInt(orders);
        dest.writeInt(starts);
    }

    private Hospital(Parcel in) {
        id = in.readLong();
        name = in.readString();
        grade = in.readString();
        address = in.readString();
        website = in.readString();
        announcement = in.readString();
        introduction = in.readString();
        phone = in.readString();
        recommend_index = in.readInt();
        addtime = (DateTime) in.readSerializable();
        status = in.readInt();
        // The two doubles are present only when the flag is non-zero. Java evaluates the arguments
        // left to right, so the first double read becomes the latitude.
        if (in.readInt() != 0) {
            try {
                position = new LatLng(in.readDouble(), in.readDouble());
            }catch (Exception e){

            }
        }
        region = in.readString();
        thumb_url = in.readString();
        orders = in.readInt();
        starts = in.readInt();
    }

    public static final Creator<Hospital> CREATOR = new Creator<Hospital>() {
        public Hospital createFromParcel(Parcel source) {
            return new Hospital(source);
        }

        public Hospital[] newArray(int size) {
            return new Hospital[size];
        }
    };

    /**
     * Views are injected in the constructor, and bind then copies a Hospital into them through the
     * base binder's setText and setTag.
     */
    public static class ModelViewBinder extends me.dalnevan.frameworks.binder.ModelViewBinder<Hospital> {

        @InjectView(R.id.tv_hospital_name)
        @Optional
        TextView nameText;
        @InjectView(R.id.tv_hospital_level)
        @Optional
        TextView levelText;
        @InjectView(R.id.tv_hospital_place)
        @Optional
        TextView placeText;
        @InjectView(R.id.tv_introduction)
        @Optional
        TextView introductionText;
        @InjectView(R.id.btn_hospital_location)
        @Optional
        View locationButton;
        @InjectView(R.id.btn_hospital_phone)
        @Optional
        View phoneButton;
        @InjectView(R.id.tv_hospital_phone)
        @Optional
        TextView phoneText;
        @InjectView(R.id.img_hospital)
        ImageView hospitalImage;
        @InjectView(R.id.tv_hospital_registration_count)
        @Optional
        TextView registrationCountText;
        @InjectView(R.id.tv_recommend_index)
        @Optional
        TextView recommendIndexText;

        protected ModelViewBinder(View container) {
            super(container);
            ButterKnife.inject(this, container);
        }

        @Override
        public void bind(Hospital data, Object... args) {
            setText(nameText, data.name);
            setText(levelText, data.grade);
            setText(placeText, data.address);
            setText(introductionText, data.introduction);
            // The phone number is kept as phoneButton's tag, so code holding only the button can
            // read the number.
            setTag(phoneButton, data.phone);
            setText(phoneText, data.phone);
            // The counts are turned into strings first; for example, orders 12 shows as "12" and
            // starts 4 shows as "4".
            setText(registrationCountText, String.valueOf(data.orders));
            setText(recommendIndexText, String.valueOf(data.starts));
            // The placeholder's intrinsic size sets the resize target, so the thumbnail takes the
            // same space as the placeholder.
            Drawable d = getContainer().getResources().getDrawable(R.drawable.registration_hospital_ico);
            Picasso.with(getContainer().getContext()).load(data.thumb_url)
                    .resize(d.getIntrinsicWidth(), d.getIntrinsicHeight())
                    .placeholder(R.drawable.registration_hospital_ico).into(hospitalImage);
        }

        @Override
        public Hospital collect() {
            return null;
        }
    }
}
