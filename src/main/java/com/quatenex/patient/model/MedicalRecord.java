/*
 * Defines a patient medical record that DBFlow persists, Android can parcel and Gson can serialize
 * through its @Expose fields. Static helpers seed two demo records, each with a patient and a
 * series of MedicalProcess entries that point back to the record. The nested ModelViewBinder fills
 * either a read-only row or an editable form from a record, copies form input back into a record
 * in collect, and deletes the bound record through MedicalRecordService after the user confirms.
 */
package com.quatenex.patient.model;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.Optional;

import com.daimajia.swipe.SwipeLayout;
import com.google.gson.annotations.Expose;
import com.raizlabs.android.dbflow.structure.BaseModel;
import com.quatenex.patient.R;
import com.quatenex.patient.medicalrecord.MedicalRecordService;

import java.util.ArrayList;
import java.util.List;

import me.dalnevan.frameworks.network.ProgressDialogResponseSubscriber;
import me.dalnevan.frameworks.widget.DateFormEditText;

import org.joda.time.DateTime;
import org.joda.time.format.ISODateTimeFormat;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;

public class MedicalRecord extends BaseModel implements Parcelable {

    /**
     * Primary key: the adapter builds its WHERE clause and cache id from this value. A record
     * never assigned an id keeps the long default of 0.
     */
    @Expose
    public long id;

    /**
     * Persisted only as the patient_id column. The adapter saves this patient whenever the record
     * is bound for saving, and reloads it with a separate query when reading a row.
     */
    @Expose
    public Patient patient;

    /**
     * Stored as an INTEGER column through DBFlow's DateTime type converter, but parceled as a
     * Serializable object.
     */
    @Expose
    public DateTime addtime;

    @Expose
    public String fenqi;

    @Expose
    public String result;

    @Expose
    public String methods;

    @Expose
    public String content;

    /**
     * Has no column in the adapter's insert or creation query, so it is never stored in this
     * table. It only travels through the Parcel and through Gson.
     */
    @Expose
    public List<MedicalProcess> casedetail;

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order must match the read order in the Parcel constructor exactly, because Parcel
     * fields are read back by position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeParcelable(this.patient, 0);
        dest.writeSerializable(this.addtime);
        dest.writeString(this.fenqi);
        dest.writeString(this.result);
        dest.writeString(this.methods);
        dest.writeString(this.content);
        // A null casedetail is written as a negative count, and it comes back from the Parcel as
        // an empty list rather than null.
        dest.writeTypedList(this.casedetail);
    }

    /**
     * The no-argument constructor is what the adapter's newInstance uses before loadFromCursor
     * fills in the fields.
     */
    public MedicalRecord() {
    }

    private MedicalRecord(Parcel in) {
        this.id = in.readLong();
        this.patient = in.readParcelable(Patient.class.getClassLoader());
        this.addtime = (DateTime) in.readSerializable();
        this.fenqi = in.readString();
        this.result = in.readString();
        this.methods = in.readString();
        this.content = in.readString();

        // The field has no initializer, so it is always null at this point. The list has to exist
        // before readTypedList can add the unparceled entries to it.
        if (casedetail == null) {
            casedetail = new ArrayList<>();
        }

        in.readTypedList(this.casedetail, MedicalProcess.CREATOR);
    }

    /**
     * Android rebuilds records from a Parcel through this CREATOR. createFromParcel delegates to
     * the private constructor.
     */
    public static final Parcelable.Creator<MedicalRecord> CREATOR = new Parcelable.Creator<MedicalRecord>() {
        public MedicalRecord createFromParcel(Parcel source) {
            return new MedicalRecord(source);
        }

        public MedicalRecord[] newArray(int size) {
            return new MedicalRecord[size];
        }
    };

    /**
     * Seeds both demo records, with ids 1 and 2. The process ids 1–4 and 5–9 do not overlap, so
     * running both helpers creates nine separate process rows.
     */
    public static void initTestData() {
        MedicalRecord.addMedicalRecord1();
        MedicalRecord.addMedicalRecord2();
    }

    /**
     * The record is saved before its processes. Each process stores a reference to this record,
     * and the record's patient is saved along with it through the adapter's binding.
     */
    public static void addMedicalRecord1() {
        MedicalRecord medicalRecord = new MedicalRecord();
        medicalRecord.id = 1;
        User user1 = new User();
        user1.id = 1;
        user1.name = "王芳";
        user1.gender = "女";
        medicalRecord.patient = user1;
        medicalRecord.fenqi = "II期";
        medicalRecord.result = "乳腺癌";
        medicalRecord.addtime = DateTime.now();
        medicalRecord.save(false);

        MedicalProcess medicalProcess1 = new MedicalProcess();
        medicalProcess1.id = 1;
        medicalProcess1.addtime = DateTime.now();
        medicalProcess1.status = "初诊";
        medicalProcess1.remark = "双侧乳腺大小，形态正常，无局限性龙骑，凹陷，乳房皮肤无发红，水中，两侧乳头处于同一水平，乳头无溢液，糜烂";
        medicalProcess1.urls = "http://www.clinic-demo.example/apk/wangfang1.jpg,http://www.clinic-demo.example/apk/wangfang2.jpg";
        medicalProcess1.medicalRecord = medicalRecord;
        medicalProcess1.save(false);

        MedicalProcess medicalProcess2 = new MedicalProcess();
        // Each process id is derived from the previous one: 1 + 1 = 2, then 3 and 4. Record 2
        // therefore starts its processes at 5.
        medicalProcess2.id = medicalProcess1.id + 1;
        medicalProcess2.addtime = DateTime.now();
        medicalProcess2.status = "复诊";
        medicalProcess2.urls = "http://www.clinic-demo.example/apk/wangfang3.jpg";
        medicalProcess2.remark = "(右侧)乳腺浸润性导管癌(组织学Ⅱ级)\n免疫病理诊断报告提示：ECAD(+)，ER(30%),P53(++),P120(膜+),PR(<20%),P16(-),Cer-bB-2(+++),TopoⅡ(++),Ki-67(50%)";
        medicalProcess2.medicalRecord = medicalRecord;
        medicalProcess2.save(false);

        MedicalProcess medicalProcess3 = new MedicalProcess();
        medicalProcess3.id = medicalProcess2.id + 1;
        medicalProcess3.addtime = DateTime.now();
        medicalProcess3.status = "入院";
        medicalProcess3.remark = "省城医院检查，又被确诊为“急性淋巴细胞白血病”，不得不再次住院。";
        medicalProcess3.urls = "http://www.clinic-demo.example/apk/wangfang4.jpg";
        medicalProcess3.medicalRecord = medicalRecord;
        medicalProcess3.save(false);

        MedicalProcess medicalProcess4 = new MedicalProcess();
        medicalProcess4.id = medicalProcess3.id + 1;
        medicalProcess4.addtime = DateTime.now();
        medicalProcess4.status = "转院";
        medicalProcess4.remark = "诊断或印象\n1、急性淋巴细胞白血病2、乳癌根治术后继续中西结合治疗";
        medicalProcess4.urls = "http://www.clinic-demo.example/apk/wangfang5.jpg";
        medicalProcess4.medicalRecord = medicalRecord;
        medicalProcess4.save(false);
    }

    /**
     * Uses fixed process ids 5 to 9. The methods and content fields stay null, so bind shows
     * nothing for them.
     */
    public static void addMedicalRecord2() {
        MedicalRecord medicalRecord = new MedicalRecord();
        medicalRecord.id = 2;

        User user2 = new User();
        user2.id = 2;
        user2.name = "李强";
        user2.gender = "男";
        medicalRecord.patient = user2;
        medicalRecord.fenqi = "I期";
        medicalRecord.result = "高度恶性间质瘤";

        medicalRecord.addtime = DateTime.now();
        medicalRecord.save(false);

        MedicalProcess medicalProcess2 = new MedicalProcess();
        medicalProcess2.id = 5;
        medicalProcess2.addtime = DateTime.now();
        medicalProcess2.status = "初诊";
        medicalProcess2.remark = "胃切除4/5；肿瘤9*9*8CM；梭形细胞肿瘤；以梭形细胞为主型；细胞丰富，中度—明显异型；“ + ”交叉束状，片巢状排列； 间质有出血，囊变；粘膜面有溃疡形成 ；新生血管形成现象 ；围绕血管呈簇状 ；";
        medicalProcess2.urls = "http://www.clinic-demo.example/apk/liqiang1.jpg";
        medicalProcess2.medicalRecord = medicalRecord;
        medicalProcess2.save(false);

        MedicalProcess medicalProcess3 = new MedicalProcess();
        medicalProcess3.id = 6;
        medicalProcess3.addtime = DateTime.now();
        medicalProcess3.status = "复诊";
        medicalProcess3.urls = "http://www.clinic-demo.example/apk/liqiang2.jpg";
        medicalProcess3.remark = "肝脏处有一枚转移灶（8*9*9mm）,10月又发现第二枚转移灶（11*7mm）。";
        medicalProcess3.medicalRecord = medicalRecord;
        medicalProcess3.save(false);

        MedicalProcess medicalProcess4 = new MedicalProcess();
        medicalProcess4.id = 7;
        medicalProcess4.addtime = DateTime.now();
        medicalProcess4.status = "复诊";
        medicalProcess4.remark = "肝脏上发现了三枚转移灶：34*27mm、10*10mm、14*16mm";
        medicalProcess4.urls = "http://www.clinic-demo.example/apk/liqiang3.jpg";
        medicalProcess4.medicalRecord = medicalRecord;
        medicalProcess4.save(false);

        MedicalProcess medicalProcess5 = new MedicalProcess();
        medicalProcess5.id = 8;
        medicalProcess5.addtime = DateTime.now();
        medicalProcess5.status = "复诊";
        medicalProcess5.remark = "专家彩超显示：没有占位";
        medicalProcess5.urls = "http://www.clinic-demo.example/apk/liqiang4.jpg";
        medicalProcess5.medicalRecord = medicalRecord;
        medicalProcess5.save(false);

        MedicalProcess medicalProcess6 = new MedicalProcess();
        medicalProcess6.id = 9;
        medicalProcess6.addtime = DateTime.now();
        medicalProcess6.status = "复诊";
        medicalProcess6.remark = "去厦门鼓浪屿旅游。结果，我又忘乎所以了，明知远路程的气压对带瘤生存者不利，还是去了，来回15天。结果到月底检查，肝脏上又出现三个转移灶！";
        medicalProcess6.urls = "http://www.clinic-demo.example/apk/liqiang5.jpg";
        medicalProcess6.medicalRecord = medicalRecord;
        medicalProcess6.save(false);

    }

    public static class ModelViewBinder extends me.dalnevan.frameworks.binder.ModelViewBinder<MedicalRecord> {
        @Optional
        @InjectView(R.id.rg_gender)
        RadioGroup genderGroup;

        @Optional
        @InjectView(R.id.user_gender)
        TextView genderText;

        @Optional
        @InjectView(R.id.user_age)
        TextView ageText;

        @InjectView(R.id.user_name)
        TextView nameText;

        @Optional
        @InjectView(R.id.medical_record_date)
        DateFormEditText dateText;

        @Optional
        @InjectView(R.id.user_birthday)
        DateFormEditText birthDayText;

        @Optional
        @InjectView(R.id.medical_record_date_readable)
        TextView readableDateText;

        @InjectView(R.id.medical_record_disease)
        TextView diseaseText;

        @InjectView(R.id.medical_record_disease_basic)
        TextView baseDiseaseText;

        @Optional
        @InjectView(R.id.medical_record_method)
        Spinner methodSpinner;

        @Optional
        @InjectView(R.id.medical_record_method_text)
        TextView methodText;

        @Optional
        @InjectView(R.id.medical_record_stage)
        Spinner stageSpinner;

        @Optional
        @InjectView(R.id.medical_record_stage_text)
        TextView stageText;

        /**
         * Public, and closed after a successful delete so the swiped row slides back.
         */
        @Optional
        @InjectView(R.id.swipe)
        public SwipeLayout swipeLayout;

        public ModelViewBinder(View container) {
            super(container);
            // Runs the matching ViewInjector on the container, so the view fields are set once the
            // constructor returns.
            ButterKnife.inject(this, container);
        }

        @Optional
        @OnClick(R.id.delete)
        public void delete() {
            // The cast requires the container to have been inflated with an Activity context,
            // because the dialog and the progress subscriber both need an Activity.
            final Activity activity = (Activity) this.getContainer().getContext();

            new AlertDialog.Builder(activity)
                    .setMessage("您确认要删除该病例吗？")
                    .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Shows a processing message while the delete call runs and a
                            // completion message when it finishes.
                            ProgressDialogResponseSubscriber subscriber = new ProgressDialogResponseSubscriber
                                    .Builder<String>(activity)
                                    .processingMessage("正在删除")
                                    .completeMessage("删除成功")
                                    .build();

                            // observeOn moves the callbacks to the main thread so that closing
                            // swipeLayout touches the view on the UI thread. doOnCompleted runs
                            // only when the stream completes, not when it errors.
                            MedicalRecordService.deleteCase(activity, getModel())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .doOnCompleted(new Action0() {
                                        @Override
                                        public void call() {
                                            swipeLayout.close();
                                        }
                                    })
                                    .subscribe(subscriber);
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        // Cancel does nothing beyond the dialog closing itself, so the record and
                        // the row stay as they were.
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    })
                    .show();
        }

        @Override
        public void bind(MedicalRecord object, Object... extras) {
            // The superclass runs first, and collect later reads the record back through getModel.
            super.bind(object, extras);

            if (object.patient != null) {
                this.setText(nameText, object.patient.name);
                this.setText(ageText, object.patient.getAge() + "岁");
                if (genderGroup != null) {
                    // Only the exact value "女" checks rb_female. Any other gender, including null,
                    // checks rb_male.
                    genderGroup.check("女".equals(object.patient.gender) ? R.id.rb_female : R.id.rb_male);
                }

                this.setText(genderText, object.patient.gender);
            }

            if (object.addtime != null) {
                // dateText gets the ISO date-only form (year-month-day). readableDateText gets the
                // same date in a localized pattern. Both are skipped when addtime is null.
                this.setText(dateText, object.addtime.toString(ISODateTimeFormat.date()));
                this.setText(readableDateText, object.addtime.toString("yyyy年MM月dd日就诊"));
            }

            this.setText(diseaseText, object.result);
            this.setText(baseDiseaseText, object.content);
            // stageText, diseaseText and baseDiseaseText show fenqi, result and content, which is
            // the same field-to-view mapping collect reads back.
            this.setText(stageText, object.fenqi);

            if (object.patient != null && object.patient.birthday != null) {
                this.setText(birthDayText, object.patient.birthday.toString(ISODateTimeFormat.date()));
            }

            this.setText(methodText, object.methods);

            // Besides its text, dateText also takes the DateTime itself, which collect later reads
            // back through getDateTime. This runs even when addtime is null.
            if (dateText != null) {
                this.dateText.setDateTime(object.addtime);
            }
        }

        @Override
        public MedicalRecord collect() {
            // Reusing the bound record keeps its id and patient, so saving it afterwards writes to
            // the same row. With nothing bound, a new record starts with id 0 and no patient.
            MedicalRecord medicalRecord = this.getModel();

            if (medicalRecord == null) {
                medicalRecord = new MedicalRecord();
            }

            // collect requires the editable layout, because stageSpinner, dateText and methodSpinner are
            // dereferenced without null checks. The spinner items must be Strings, and a spinner
            // with no selection yields null.
            medicalRecord.fenqi = (String) stageSpinner.getSelectedItem();
            // Text views give an empty string rather than null when left blank. Only the spinner
            // fields can end up null.
            medicalRecord.result = this.diseaseText.getText().toString();

            medicalRecord.addtime = this.dateText.getDateTime();
            medicalRecord.methods = (String) this.methodSpinner.getSelectedItem();
            medicalRecord.content = this.baseDiseaseText.getText().toString();

            return medicalRecord;
        }
    }
}
