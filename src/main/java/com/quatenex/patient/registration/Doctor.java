/*
 * Holds one doctor's profile as public fields marked with Gson's @Expose. DBFlow persists these
 * fields through BaseModel and Doctor$Adapter, and Android passes them between components as a
 * Parcelable. The copy constructor and the Parcel pair carry all 24 fields, including askcount and
 * hascount, which the table does not store. toUser turns the doctor into a chat contact. The
 * nested ModelViewBinder writes a doctor's fields into the text and image views of a layout and
 * loads the avatar from its URL.
 */
package com.quatenex.patient.registration;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.Optional;

import com.easemob.chatuidemo.domain.User;
import com.google.gson.annotations.Expose;
import com.makeramen.roundedimageview.RoundedTransformationBuilder;
import com.raizlabs.android.dbflow.structure.BaseModel;
import com.quatenex.patient.R;
import com.squareup.picasso.Picasso;

import org.joda.time.DateTime;

public class Doctor extends BaseModel implements Parcelable {
    @Expose
    public long id;
    @Expose
    public String name;
    @Expose
    public String truename;
    @Expose
    public String professional_title;
    @Expose
    public String specialty;
    @Expose
    public String keshi;
    @Expose
    public String introduction;
    @Expose
    public int recommend_index;
    @Expose
    public String avatar_url;
    @Expose
    public int answered_cnt;
    @Expose
    public int consult_cnt;
    @Expose
    public DateTime addtime;
    @Expose
    public boolean isonline;
    @Expose
    public String hxid;
    @Expose
    public String hxpass;
    @Expose
    public boolean follow;
    @Expose
    public String hospital;
    @Expose
    public int orders;
    @Expose
    public int starts;
    @Expose
    public float fee;
    @Expose
    public float feebi;
    @Expose
    public float totalfee;
    /**
     * askcount and hascount have no database column, so a Doctor loaded from the table keeps them
     * at 0; hascount feeds the remaining-prediagnosis text in ModelViewBinder.
     */
    @Expose
    public int askcount;
    @Expose
    public int hascount;

    public Doctor() {

    }

    /**
     * Copies every field one by one. addtime and the Strings are shared references, and Joda
     * DateTime and String are immutable, so neither object can change under the copy.
     */
    public Doctor(Doctor src) {
        this.id = src.id;
        this.name = src.name;
        this.professional_title = src.professional_title;
        this.specialty = src.specialty;
        this.keshi = src.keshi;
        this.introduction = src.introduction;
        this.recommend_index = src.recommend_index;
        this.avatar_url = src.avatar_url;
        this.answered_cnt = src.answered_cnt;
        this.consult_cnt = src.consult_cnt;
        this.addtime = src.addtime;
        this.isonline = src.isonline;
        this.hxid = src.hxid;
        this.hxpass = src.hxpass;
        this.follow = src.follow;
        this.hospital = src.hospital;
        this.orders = src.orders;
        this.starts = src.starts;
        this.truename = src.truename;
        this.fee = src.fee;
        this.feebi = src.feebi;
        this.totalfee = src.totalfee;
        this.askcount = src.askcount;
        this.hascount = src.hascount;
    }


    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getProfessional_title() {
        return professional_title;
    }

    public void setProfessional_title(String professional_title) {
        this.professional_title = professional_title;
    }

    public String getSpecialty() {
        return specialty;
    }

    public void setSpecialty(String specialty) {
        this.specialty = specialty;
    }

    public String getKeshi() {
        return keshi;
    }

    public void setKeshi(String keshi) {
        this.keshi = keshi;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public int getRecommend_index() {
        return recommend_index;
    }

    public void setRecommend_index(int recommend_index) {
        this.recommend_index = recommend_index;
    }

    public String getAvatarUrl() {
        return avatar_url;
    }

    public void setAvatarUrl(String avatar_url) {
        this.avatar_url = avatar_url;
    }

    public int getAnswered_cnt() {
        return answered_cnt;
    }

    public void setAnswered_cnt(int answered_cnt) {
        this.answered_cnt = answered_cnt;
    }

    public int getConsult_cnt() {
        return consult_cnt;
    }

    public void setConsult_cnt(int consult_cnt) {
        this.consult_cnt = consult_cnt;
    }

    public DateTime getAddtime() {
        return addtime;
    }

    public void setAddtime(DateTime addtime) {
        this.addtime = addtime;
    }

    public boolean isonline() {
        return isonline;
    }

    public void setIsonline(boolean isonline) {
        this.isonline = isonline;
    }

    public String getHxid() {
        return hxid;
    }

    public void setHxid(String hxid) {
        this.hxid = hxid;
    }

    public String getHxpass() {
        return hxpass;
    }

    public void setHxpass(String hxpass) {
        this.hxpass = hxpass;
    }

    public boolean isFollow() {
        return follow;
    }

    public void setFollow(boolean follow) {
        this.follow = follow;
    }

    public String getHospital() {
        return hospital;
    }

    public void setHospital(String hospital) {
        this.hospital = hospital;
    }

    public int getOrders() {
        return orders;
    }

    public void setOrders(int orders) {
        this.orders = orders;
    }

    public int getStarts() {
        return starts;
    }

    public void setStarts(int starts) {
        this.starts = starts;
    }

    public float getFee() {
        return fee;
    }

    public void setFee(float fee) {
        this.fee = fee;
    }

    public float getFeebi() {
        return feebi;
    }

    public void setFeebi(float feebi) {
        this.feebi = feebi;
    }

    public float getTotalfee() {
        return totalfee;
    }

    public void setTotalfee(float totalfee) {
        this.totalfee = totalfee;
    }

    /**
     * hxid becomes the username, truename rather than name becomes the nickname, and avatar_url
     * becomes the avatar; no other field is carried over.
     */
    public User toUser() {
        User user = new User();
        user.setUsername(getHxid());
        user.setNick(this.truename);
        user.setAvatar(getAvatarUrl());
        return user;

    }

    /**
     * 0 means the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }



    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes fields in a fixed order that Doctor(Parcel) reads back in exactly the same order;
        // adding, removing or reordering a write without the matching read shifts every later
        // field. addtime goes through Java serialization, and each of the two booleans is written
        // as one byte, 1 for true and 0 for false.
        dest.writeLong(this.id);
        dest.writeString(this.name);
        dest.writeString(this.truename);
        dest.writeString(this.professional_title);
        dest.writeString(this.specialty);
        dest.writeString(this.keshi);
        dest.writeString(this.introduction);
        dest.writeInt(this.recommend_index);
        dest.writeString(this.avatar_url);
        dest.writeInt(this.answered_cnt);
        dest.writeInt(this.consult_cnt);
        dest.writeSerializable(this.addtime);
        dest.writeByte(isonline ? (byte) 0x01 : (byte) 0x00);
        dest.writeString(this.hxid);
        dest.writeString(this.hxpass);
        dest.writeByte(follow ? (byte) 0x01 : (byte) 0x00);
        dest.writeString(this.hospital);
        dest.writeInt(this.orders);
        dest.writeInt(this.starts);
        dest.writeFloat(this.fee);
        dest.writeFloat(this.feebi);
        dest.writeFloat(this.totalfee);
        dest.writeInt(askcount);
        dest.writeInt(hascount);
    }

    /**
     * Lets Android rebuild a Doctor from a Parcel through the protected Doctor(Parcel)
     * constructor, and allocate arrays of Doctor.
     */
    public static final Parcelable.Creator<Doctor> CREATOR = new Parcelable.Creator<Doctor>() {
        public Doctor createFromParcel(Parcel source) {
            return new Doctor(source);
        }

        public Doctor[] newArray(int size) {
            return new Doctor[size];
        }
    };

    /**
     * Reads the 24 values in the order writeToParcel wrote them. Any nonzero byte counts as true
     * for isonline and follow, and a null addtime written by writeSerializable comes back as null.
     */
    protected Doctor(Parcel in) {
        this.id = in.readLong();
        this.name = in.readString();
        this.truename = in.readString();
        this.professional_title = in.readString();
        this.specialty = in.readString();
        this.keshi = in.readString();
        this.introduction = in.readString();
        this.recommend_index = in.readInt();
        this.avatar_url = in.readString();
        this.answered_cnt = in.readInt();
        this.consult_cnt = in.readInt();
        this.addtime = (DateTime) in.readSerializable();
        this.isonline = in.readByte() != 0x00;
        this.hxid = in.readString();
        this.hxpass = in.readString();
        this.follow = in.readByte() != 0x00;
        this.hospital = in.readString();
        this.orders = in.readInt();
        this.starts = in.readInt();
        this.fee = in.readFloat();
        this.feebi = in.readFloat();
        this.totalfee = in.readFloat();
        this.askcount = in.readInt();
        this.hascount = in.readInt();
    }

    static final public class ModelViewBinder extends me.dalnevan.frameworks.binder.ModelViewBinder<Doctor> {
        @Optional
        @InjectView(R.id.tv_doctor_name)
        TextView nameText;
        @Optional
        @InjectView(R.id.tv_doctor_level)
        TextView levelText;
        @Optional
        @InjectView(R.id.tv_specialty)
        TextView specialtyText;
        @Optional
        @InjectView(R.id.tv_doctor_place)
        TextView placeText;
        @Optional
        @InjectView(R.id.tv_introduction)
        TextView introductionText;
        @Optional
        @InjectView(R.id.tv_recommend_index)
        TextView recommendIndexText;
        @Optional
        @InjectView(R.id.follow)
        TextView followText;
        @Optional
        @InjectView(R.id.img_doctor)
        ImageView avatarImage;
        @Optional
        @InjectView(R.id.tv_doctor_registration_count)
        TextView registrationCountText;
        @InjectView(R.id.keshi)
        TextView keshiText;
        @InjectView(R.id.fee)
        TextView feeText;
        @InjectView(R.id.consult_cnt)
        TextView consultCntText;
        @InjectView(R.id.prediagnosis)
        @Optional
        TextView hasCountText;

        /**
         * ButterKnife.inject runs after the base constructor, so the view fields are set only once
         * construction reaches this line.
         */
        public ModelViewBinder(View container) {
            super(container);
            ButterKnife.inject(this, container);
        }

        @Override
        public void bind(Doctor data, Object... args) {
            setText(nameText, data.name);
            setText(introductionText, data.introduction);
            // placeText is written only when hospital is non-null, so a doctor without a hospital
            // leaves the view's earlier text in place, for example text from a doctor bound to the
            // same views before.
            if (data.hospital != null) {
                setText(placeText, data.hospital);
            }
            setText(levelText, data.professional_title);
            setText(specialtyText, data.specialty);
            // follow picks between the followed label and the follow-doctor prompt.
            setText(followText, data.follow ? "已关注" : "+关注医生");
            // registrationCountText shows orders, and recommendIndexText below shows starts rather
            // than recommend_index. fee is printed with String.valueOf, so a fee of 20 shows as
            // "20.0".
            setText(registrationCountText, String.valueOf(data.orders));
            setText(recommendIndexText, String.valueOf(data.starts));
            setText(keshiText, data.keshi);
            setText(feeText, String.valueOf(data.fee));
            // The consultation count and hascount follow fixed labels; for example, a consult_cnt
            // of 12 shows the label followed by "12".
            setText(consultCntText, "接诊次数：" + data.consult_cnt);
            setText(hasCountText, "预诊剩余：" + data.hascount);
            // The avatar is loaded only when the layout has the image view. The default drawable's
            // intrinsic width and height set the resize target, so the downloaded picture takes
            // the placeholder's size and is drawn as an oval with a border of width 1 in #B3B3B3.
            // The placeholder is shown until the download arrives.
            if (avatarImage != null) {
                // 请求服务器获取头像
                Drawable defaultAvatarImage = getContainer().getResources().getDrawable(
                        R.drawable.registration_doctor_ico); // 默认图片
                Picasso.with(getContainer().getContext())
                        .load(data.avatar_url)
                        .transform(
                                new RoundedTransformationBuilder().oval(true)
                                        .borderColor(Color.parseColor("#B3B3B3"))
                                        .borderWidth(1) // 围边框(描边)，颜色-灰色
                                        .build())
                        .resize(defaultAvatarImage.getIntrinsicWidth(),
                                defaultAvatarImage.getIntrinsicHeight())
                        .placeholder(R.drawable.registration_doctor_ico)
                        .into(avatarImage);
            }
        }

        @Override
        public Doctor collect() {
            return null;
        }
    }
}
