/*
 * Holds one consultation question as a DBFlow model stored by UserQuestion$Adapter. Gson reads and
 * writes only its @Expose fields, and the object is Parcelable so it can be passed between Android
 * components. Helper methods turn the type, fee, answer flag, add time and patient into display
 * text, some with a colored span. The nested ModelViewBinder writes a question into a layout and
 * collects the edited remark and attachment list back into the same object. Its
 * QuestionImageAdapter shows one thumbnail per comma-separated URL and can delete entries.
 */
package com.quatenex.patient.clinic;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.Optional;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;
import com.linearlistview.LinearListView;
import com.raizlabs.android.dbflow.structure.BaseModel;
import com.quatenex.patient.R;
import com.quatenex.patient.model.MedicalRecord;
import com.quatenex.patient.model.Patient;
import com.quatenex.patient.registration.Doctor;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormatter;
import org.joda.time.format.ISODateTimeFormat;

public class UserQuestion extends BaseModel implements Parcelable {
    @Expose
    long id; // 问询ID
    @Expose
    String gender; // 性别
    @Expose
    String age; // 年龄
    @Expose
    String remark; // 病情描述
    /**
     * The comma-separated form is split when the binder shows the attachments and rebuilt by
     * joining the adapter's list when it collects them.
     */
    @Expose
    String urls; // 病情图片描述,多个用逗号隔开
    @Expose
    DateTime addtime; // 时间
    /**
     * The codes match TYPE_FREE, TYPE_EXPERT and TYPE_EXPERTS, and getType(int) maps them to their
     * labels.
     */
    @Expose
    int type; // 问询类型 1-免费问诊 2-医生问诊 3-专家问诊
    @Expose
    String sessionid; // 咨询ID
    @Expose
    Patient patient; // 问诊人信息
    @Expose
    Member member; // 申请人
    @Expose
    Doctor doctor; // 医生
    /**
     * In JSON this object appears under the key "case" rather than the field name.
     */
    @SerializedName("case")
    @Expose
    MedicalRecord medicalRecord; // 病历
    @Expose
    String answer; // 是否回复:0-未回复 1-已回复
    @Expose
    float fee; // 费用
    @Expose
    String groupid; //医生群组ID
    @Expose
    String groupname; //医生群组名称
    @Expose
    String status; //状态
    @Expose
    String askstatus; //问诊状态

    /**
     * The adapter has no column for this list, so it is carried by JSON and the parcel but not
     * stored in the table.
     */
    @Expose
    List<Doctor> doctors = new ArrayList<>(); // 问诊医生列表
    /**
     * This is the extras key that getType(Intent) and getType(Bundle) read.
     */
    public static final String KEY_QUESTION_TYPE = "questionType";
    public static final int TYPE_FREE = 1;
    public static final int TYPE_EXPERT = 2;
    public static final int TYPE_EXPERTS = 3;

    /**
     * The count is neither exposed to Gson, stored by the adapter nor written to the parcel, so an
     * unparceled copy starts again at 0.
     */
    int unreadMsgCount = 0;

    public UserQuestion() {
    }

    /**
     * Fields must be read in exactly the order writeToParcel writes them; the doctors list sits
     * between medicalRecord and answer in both.
     */
    protected UserQuestion(Parcel in) {
        this.id = in.readLong();
        this.gender = in.readString();
        this.age = in.readString();
        this.remark = in.readString();
        this.urls = in.readString();
        // The DateTime travels as a Serializable, and a null value comes back as null.
        this.addtime = (DateTime) in.readSerializable();
        this.type = in.readInt();
        this.sessionid = in.readString();
        this.patient = in.readParcelable(Patient.class.getClassLoader());
        this.member = in.readParcelable(Member.class.getClassLoader());
        this.doctor = in.readParcelable(Doctor.class.getClassLoader());
        this.medicalRecord = in.readParcelable(MedicalRecord.class.getClassLoader());
        this.doctors = in.createTypedArrayList(Doctor.CREATOR);
        this.answer = in.readString();
        this.fee = in.readFloat();
        this.groupid = in.readString();
        this.groupname = in.readString();
        this.status = in.readString();
        this.askstatus = in.readString();
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getUrls() {
        return urls;
    }

    public void setUrls(String urls) {
        this.urls = urls;
    }

    public DateTime getAddtime() {
        return addtime;
    }

    public void setAddtime(DateTime addtime) {
        this.addtime = addtime;
    }

    public MedicalRecord getMedicalRecord() {
        return medicalRecord;
    }

    public void setMedicalRecord(MedicalRecord medicalRecord) {
        this.medicalRecord = medicalRecord;
    }

    /**
     * A type of 0, the default from getType(Intent) and getType(Bundle), matches none of the three
     * checks.
     */
    public boolean isFree() {
        return getType() == TYPE_FREE;
    }

    public boolean isExpert() {
        return getType() == TYPE_EXPERT;
    }

    public boolean isExperts() {
        return getType() == TYPE_EXPERTS;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public static int getType(Intent intent) {
        // This returns 0 when the intent carries no type extra.
        return intent.getIntExtra(UserQuestion.KEY_QUESTION_TYPE, 0);
    }

    public static int getType(Bundle bundle) {
        return bundle.getInt(UserQuestion.KEY_QUESTION_TYPE, 0);
    }

    /**
     * For example, 2 gives "医生问诊", while 0 or any other unlisted code gives "无效类型".
     */
    public static String getType(int type) {
        String typeText;
        switch (type) {
            case TYPE_FREE:
                typeText = "免费问诊";
                break;
            case TYPE_EXPERT:
                typeText = "医生问诊";
                break;
            case TYPE_EXPERTS:
                typeText = "专家问诊";
                break;
            default:
                typeText = "无效类型";
        }

        return typeText;
    }


    public String getSessionid() {
        return sessionid;
    }

    public void setSessionid(String sessionid) {
        this.sessionid = sessionid;
    }

    public Patient getPatient() {
        return patient;
    }

    public void setPatient(Patient patient) {
        this.patient = patient;
    }

    /**
     * The result is null when there is no patient. Otherwise the name, a space, the gender, a
     * comma and the age with "岁" are joined, and any null part shows as "null".
     */
    public String getPatientInfo() {
        Patient relatedPatient = getPatient();
        String info = null;
        if (relatedPatient != null) {
            info = relatedPatient.name + " " + relatedPatient.gender + ", " + relatedPatient.getAge() + "岁";
        }
        return info;
    }

    public Member getMember() {
        return member;
    }

    public void setMember(Member member) {
        this.member = member;
    }

    public Doctor getDoctor() {
        return doctor;
    }

    public void setDoctor(Doctor doctor) {
        this.doctor = doctor;
    }

    public List<Doctor> getDoctors() {
        return doctors;
    }

    public void setDoctors(List<Doctor> doctors) {
        this.doctors = doctors;
    }

    public String getAnswer() {
        return answer;
    }

    public CharSequence getAnswerStatus() {
        CharSequence answerText;
        // TextUtils.equals is null-safe, so a null answer and any value other than "1" both fall
        // into the pending branch.
        if (TextUtils.equals(this.answer, "1")) {
            answerText = "已回复";
        } else {
            SpannableString spannableString = new SpannableString("待回复");
            // The whole "待回复" text is colored with ARGB 0xFFFF8901, while the replied text stays
            // plain.
            spannableString.setSpan(new ForegroundColorSpan(0xFFFF8901), 0, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            answerText = spannableString;
        }
        return answerText;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    /**
     * dateHourMinute prints yyyy-MM-ddTHH:mm, and the T is replaced, giving yyyy-MM-dd HH:mm. No
     * add time gives null.
     */
    public String getAddDate() {
        DateTimeFormatter dtf = ISODateTimeFormat.dateHourMinute();
        return getAddtime() == null ? null : dtf.print(getAddtime()).replace('T', ' ');
    }

    public float getFee() {
        return fee;
    }

    /**
     * A negative fee gives the plain "无效费用", zero gives a fully colored "免费", and a positive fee
     * of 12.5, for example, gives "诊金 12.5元".
     */
    public CharSequence getRenderFeeText() {
        CharSequence feeText;
        if (fee < 0) {
            feeText = "无效费用";
        } else if (fee == 0) {
            SpannableString spannableString = new SpannableString("免费");
            spannableString.setSpan(new ForegroundColorSpan(0xFFFF8901), 0, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            feeText = spannableString;
        } else {
            SpannableString spannableString = new SpannableString(String.format("诊金 %.1f元", fee));
            // The span starts at index 2, just after the two leading characters, so only the
            // space, the amount and "元" are colored.
            spannableString.setSpan(new ForegroundColorSpan(0xFFFF8901), 2, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            feeText = spannableString;
        }
        return feeText;
    }

    public void setFee(float fee) {
        this.fee = fee;
    }

    public String getGroupid() {
        return groupid;
    }

    public void setGroupid(String groupid) {
        this.groupid = groupid;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getAskstatus() {
        return askstatus;
    }

    public void setAskstatus(String askstatus) {
        this.askstatus = askstatus;
    }

    /**
     * The literal is on the left, so a null askstatus yields false instead of throwing.
     */
    public boolean isClosed(){
        return "已关闭".equals(getAskstatus());
    }

    public int getUnreadMsgCount() {
        return unreadMsgCount;
    }

    public void setUnreadMsgCount(int unreadMsgCount) {
        this.unreadMsgCount = unreadMsgCount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order fixes the read order in the Parcel constructor. Patient, Member, Doctor,
     * MedicalRecord and the Doctor list elements must all be Parcelable for these calls.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeString(this.gender);
        dest.writeString(this.age);
        dest.writeString(this.remark);
        dest.writeString(this.urls);
        dest.writeSerializable(this.addtime);
        dest.writeInt(this.type);
        dest.writeString(this.sessionid);
        dest.writeParcelable(this.patient, 0);
        dest.writeParcelable(this.member, 0);
        dest.writeParcelable(this.doctor, 0);
        dest.writeParcelable(this.medicalRecord, 0);
        dest.writeTypedList(this.doctors);
        dest.writeString(this.answer);
        dest.writeFloat(this.fee);
        dest.writeString(this.groupid);
        dest.writeString(this.groupname);
        dest.writeString(this.status);
        dest.writeString(this.askstatus);
    }


    /**
     * The Android framework uses this creator to rebuild questions and question arrays from a
     * parcel.
     */
    public static final Creator<UserQuestion> CREATOR = new Creator<UserQuestion>() {
        public UserQuestion createFromParcel(Parcel source) {
            return new UserQuestion(source);
        }

        public UserQuestion[] newArray(int size) {
            return new UserQuestion[size];
        }
    };

    /**
     * Binds a question to views of a layout, where most views may be absent, and reads user edits
     * back through collect.
     */
    public static class ModelViewBinder extends me.dalnevan.frameworks.binder.ModelViewBinder<UserQuestion> {
        @InjectView(R.id.gender)
        @Optional
        RadioGroup genderGroup;
        @InjectView(R.id.user_gender)
        @Optional
        TextView genderText;
        @InjectView(R.id.user_name)
        @Optional
        TextView nameText;
        @InjectView(R.id.user_age)
        TextView ageText;
        @InjectView(R.id.tv_question_date)
        @Optional
        TextView dateText;
        @InjectView(R.id.question_remark)
        TextView remarkText;
        @InjectView(R.id.question_attachments)
        @Optional
        LinearListView attachmentsLinearListView;

        @InjectView(R.id.tv_doctor_name)
        @Optional
        TextView doctorNameText;
        @InjectView(R.id.tv_question_type)
        @Optional
        TextView questionTypeText;
        @InjectView(R.id.unread_msg_number)
        @Optional
        TextView unreadMsgNumberText;

        /**
         * The flag is only copied into the attachment adapter during bind, so setEdittable must be
         * called before bind to take effect.
         */
        private boolean edittable = true;

        protected ModelViewBinder(View v) {
            super(v);
            // Injection runs after the base constructor, and it fails at once if the layout lacks
            // user_age or question_remark.
            ButterKnife.inject(this, v);
        }

        public void setEdittable(boolean edittable) {
            this.edittable = edittable;
        }

        @Override
        public void bind(UserQuestion model, Object... params) {
            // The base bind runs first, and collect later reads the model back through getModel.
            super.bind(model, params);
            // Without a patient, the age, name and gender views keep whatever text they showed
            // before.
            if (model.patient != null) {
                setText(ageText, model.patient.getAge() + "岁");
                setText(nameText, model.patient.name);
                setText(genderText, "（" + model.patient.gender + "）");
            }
            setText(remarkText, model.remark);

            if (model.addtime != null) {
                // ISODateTimeFormat.date prints only the date part, in yyyy-MM-dd form, with no
                // time.
                setText(dateText, model.addtime.toString(ISODateTimeFormat.date()));
            }

            if (model.doctor != null) {
                setText(doctorNameText, model.doctor.name);
            }

            if (genderGroup != null && model.patient != null) {
                // Only "女" selects the female button; any other gender value, including null,
                // selects the male one.
                genderGroup.check("女".equals(model.patient.gender) ? R.id.rb_female : R.id.rb_male);
            }

            // An empty or null urls string becomes an empty list. Otherwise "a,b" splits into the
            // two entries "a" and "b". The adapter is built even when there is no attachment view
            // to show it.
            QuestionImageAdapter adapter = new QuestionImageAdapter(getContainer().getContext(), R.layout.question_attachment_item_layout, Arrays.asList(TextUtils.isEmpty(model.getUrls()) ? new String[0] : TextUtils.split(model.getUrls(), ",")));
            adapter.setEdittable(edittable);
            if (attachmentsLinearListView != null) {
                attachmentsLinearListView.setAdapter(adapter);
            }
        }

        @Override
        public UserQuestion collect() {
            // Edits are written into the model that getModel returns, and that same object is
            // returned.
            UserQuestion userQuestion = getModel();
            userQuestion.remark = remarkText.getText().toString();
            if (attachmentsLinearListView != null) {
                // Joining the adapter's current list means deleted thumbnails drop out of urls.
                // This cast relies on bind having set a QuestionImageAdapter on this view first.
                userQuestion.urls = TextUtils.join(",", ((QuestionImageAdapter)attachmentsLinearListView.getAdapter()).getData());
            }
            return userQuestion;
        }

        /**
         * Shows one thumbnail row per attachment URL, and can hide or show a delete button on each
         * row.
         */
        public static class QuestionImageAdapter extends QuickAdapter<String> {
            private boolean edittable = true;

            public QuestionImageAdapter(Context context, int layoutResId) {
                super(context, layoutResId);
            }

            public QuestionImageAdapter(Context context, int layoutResId, List<String> data) {
                super(context, layoutResId, data);
            }

            public void setEdittable(boolean edittable) {
                this.edittable = edittable;
            }

            @Override
            protected void convert(final BaseAdapterHelper helper, final String item) {
                ImageView imageView = helper.getView(R.id.thumb);
                // Picasso loads the URL and scales it with fit to the size of the thumb view.
                Picasso.with(context).load(item).fit().into(imageView);
                if (edittable) {
                    helper.getView(R.id.delete).setVisibility(View.VISIBLE);
                    helper.setOnClickListener(R.id.delete, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) { // delete image
                            // The position is read at click time from the helper, so it refers to
                            // the row's current place in the list.
                            QuestionImageAdapter.this.remove(helper.getPosition());
                        }
                    });
                } else {
                    helper.getView(R.id.delete).setVisibility(View.GONE);
                }
            }

            /**
             * This returns the adapter's own data field, which is the list that collect joins back
             * into urls.
             */
            public List<String> getData() {
                return this.data;
            }
        }
    }
}
