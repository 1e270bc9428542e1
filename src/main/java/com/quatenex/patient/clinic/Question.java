/*
 * Question is a DBFlow model for one consultation question, linked to a Patient and a Doctor, and
 * it is also Parcelable so it can travel in a Parcel. Attachment image URLs live in one
 * comma-joined string that getUrls splits and the binder's collect joins back. ModelViewBinder
 * shows a question's patient, doctor, date, remark, type and attachments in a view, and collects
 * the edited remark and attachment list back into the same model. Its QuestionImageAdapter loads
 * each image and, when editable, lets the user delete it.
 */
package com.quatenex.patient.clinic;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.Optional;

import com.google.gson.annotations.Expose;
import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;
import com.linearlistview.LinearListView;
import com.raizlabs.android.dbflow.structure.BaseModel;
import com.quatenex.patient.R;
import com.quatenex.patient.model.Patient;
import com.quatenex.patient.registration.Doctor;
import com.squareup.picasso.Picasso;

import java.util.Arrays;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.format.ISODateTimeFormat;

public class Question extends BaseModel implements Parcelable {

    /**
     * Codes stored in type; getType turns each into its display label, and any other value gets
     * the invalid-type label.
     */
    public static final int LIGHT_QUESTION = 1;
    public static final int EXPERT_QUESTION = 2;
    public static final int EXPERTS_QUESTION = 3;

    @Expose
    public long id;               //问题ID
    @Expose
    public Patient patient; //病人ID
    @Expose
    public String answer;       //问题

    @Expose
    public Doctor doctor; // 医生ID
    @Expose
    public String remark;       //备注
    @Expose
    public DateTime addtime;     //增加时间
    @Expose
    public String sessionid;    //会话编号
    @Expose
    public String urls;         //图片URL数组
    @Expose
    public int type;            //问题类型：1代表轻问诊；2代表专家问诊；3代表专家会诊


    /**
     * A null or empty urls gives a zero-length array; otherwise it is split on commas, so
     * "a.jpg,b.jpg" yields two entries.
     */
    public String[] getUrls() {
        return TextUtils.isEmpty(urls) ? new String[0] : TextUtils.split(urls, ",");
    }

    public String getType() {
        switch (type) {
            case LIGHT_QUESTION:
                return "轻问诊";
            case EXPERT_QUESTION:
                return "专家问诊";
            case EXPERTS_QUESTION:
                return "专家会诊";

            default:
                return "无效问诊类型";
        }
    }

    public static class ModelViewBinder extends me.dalnevan.frameworks.binder.ModelViewBinder<Question> {
        @Optional
        @InjectView(R.id.gender)
        RadioGroup genderGroup;
        @Optional
        @InjectView(R.id.user_gender)
        TextView genderText;
        @Optional
        @InjectView(R.id.user_name)
        TextView nameText;
        @InjectView(R.id.user_age)
        TextView ageText;
        @Optional
        @InjectView(R.id.tv_question_date)
        TextView dateText;
        @InjectView(R.id.question_remark)
        TextView remarkText;
        @Optional
        @InjectView(R.id.question_attachments)
        LinearListView attachmentsLinearListView;
        @Optional
        @InjectView(R.id.tv_doctor_name)
        TextView doctorNameText;
        @Optional
        @InjectView(R.id.tv_question_type)
        TextView questionTypeText;

        /**
         * Passed to each new QuestionImageAdapter during bind, so setEdittable must be called
         * before bind to take effect.
         */
        private boolean edittable = true;

        protected ModelViewBinder(View container) {
            super(container);
            // Injection runs after the superclass constructor and fills the @InjectView fields
            // from the container; optional views that are missing stay null.
            ButterKnife.inject(this, container);
        }

        public void setEdittable(boolean edittable) {
            this.edittable = edittable;
        }

        @Override
        public void bind(Question model, Object... objects) {
            super.bind(model, objects);
            if (model.patient != null) {
                // For a patient aged 30 the age view shows "30岁", and the gender is wrapped in
                // full-width brackets, as in "（女）".
                setText(ageText, String.format("%s岁", model.patient.getAge()));
                setText(nameText, model.patient.name);
                setText(genderText, String.format("（%s）", model.patient.gender));
            }
            setText(remarkText, model.remark);
            if (model.addtime != null) {
                // ISODateTimeFormat.date() prints only the year-month-day part of addtime.
                setText(dateText, model.addtime.toString(ISODateTimeFormat.date()));
            }
            if (model.doctor != null) {
                setText(doctorNameText, model.doctor.name);
            }
            setText(questionTypeText, model.getType());
            if (genderGroup != null && model.patient != null) {
                // Only a gender exactly equal to "女" checks the female button; any other value,
                // including null, checks the male one.
                genderGroup.check("女".equals(model.patient.gender) ? R.id.rb_female : R.id.rb_male);
            }
            // A fresh adapter is built on each bind from the split urls, so deletions made in an
            // earlier binding do not carry over.
            QuestionImageAdapter adapter = new QuestionImageAdapter(
                    getContainer().getContext(), R.layout.question_attachment_item_layout,
                    Arrays.asList(model.getUrls()));
            adapter.setEdittable(edittable);
            if (attachmentsLinearListView != null) {
                attachmentsLinearListView.setAdapter(adapter);
            }
        }

        @Override
        public Question collect() {
            Question question = getModel();
            // remarkText is a required view, so it is never null here; the model returned is the
            // bound one, changed in place.
            question.remark = remarkText.getText().toString();
            if (attachmentsLinearListView != null) {
                // Joining the adapter's current list with commas is the inverse of getUrls, so
                // images deleted in the list are dropped from urls.
                question.urls = TextUtils.join(",",
                        ((QuestionImageAdapter) attachmentsLinearListView.getAdapter()).getData());
            }
            return question;
        }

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
            protected void convert(final BaseAdapterHelper helper, String item) {
                ImageView imageView = helper.getView(R.id.thumb);
                Picasso.with(context).load(item).fit().into(imageView);

                if (edittable) {
                    helper.getView(R.id.delete).setVisibility(View.VISIBLE);
                    // Removal uses the helper's position at click time and drops that URL from the
                    // adapter's data, which collect later joins into urls.
                    helper.setOnClickListener(R.id.delete, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            remove(helper.getPosition());
                        }
                    });
                } else {
                    // Read-only rows hide the delete button with GONE, so it takes no space.
                    helper.getView(R.id.delete).setVisibility(View.GONE);
                }
            }


            /**
             * Returns the adapter's data field itself, so callers see removals made through the
             * delete buttons.
             */
            public List<String> getData() {
                return data;
            }
        }
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written in a fixed order that Question(Parcel) reads back in exactly the same
        // order; changing one side without the other corrupts every later field.
        dest.writeLong(this.id);
        dest.writeParcelable(this.patient, 0);
        dest.writeParcelable(this.doctor, 0);
        dest.writeString(this.answer);
        dest.writeString(this.remark);
        // addtime goes in as a Serializable, since DateTime is not Parcelable.
        dest.writeSerializable(this.addtime);
        dest.writeString(this.sessionid);
        dest.writeString(this.urls);
        dest.writeInt(this.type);
    }

    public Question() {
    }

    protected Question(Parcel in) {
        this.id = in.readLong();
        // Each linked model is read with its own class's loader so the Parcel can rebuild the
        // Patient and Doctor objects.
        this.patient = in.readParcelable(Patient.class.getClassLoader());
        this.doctor = in.readParcelable(Doctor.class.getClassLoader());
        this.answer = in.readString();
        this.remark = in.readString();
        this.addtime = (DateTime) in.readSerializable();
        this.sessionid = in.readString();
        this.urls = in.readString();
        this.type = in.readInt();
    }

    /**
     * Required by Parcelable; createFromParcel delegates to the Parcel constructor.
     */
    public static final Parcelable.Creator<Question> CREATOR = new Parcelable.Creator<Question>() {
        public Question createFromParcel(Parcel source) {
            return new Question(source);
        }

        public Question[] newArray(int size) {
            return new Question[size];
        }
    };
}
