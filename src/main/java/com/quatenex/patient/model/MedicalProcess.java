/*
 * Models an entry linked to a MedicalRecord, holding a date, a status text, remarks and a
 * comma-separated list of attachment addresses. It is stored through the DBFlow adapter, its
 * @Expose fields are marked for Gson, and it travels between Android components as a Parcelable.
 * The nested ModelViewBinder shows an entry in a layout and reads user edits back. Its collect
 * method starts from the model returned by getModel() and creates a new one when there is none.
 */
package com.quatenex.patient.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.Optional;

import com.daimajia.swipe.SwipeLayout;
import com.google.gson.annotations.Expose;
import com.raizlabs.android.dbflow.structure.BaseModel;
import com.quatenex.patient.R;
import com.quatenex.patient.medicalrecord.medicalprogress.MedicalProcessEditActivity;

import java.util.Arrays;

import me.dalnevan.frameworks.widget.DateFormEditText;

import org.joda.time.DateTime;

public class MedicalProcess extends BaseModel implements Parcelable {
    @Expose
    public long id;

    @Expose
    public DateTime addtime;
    @Expose
    public String status;
    @Expose
    public String remark;
    @Expose
    public String urls;

    /**
     * 字符数组类型的附件地址
     */
    public String[] getUrls() {
        // A null or empty urls string gives an empty array. An address that itself contains a
        // comma would be split in two.
        return TextUtils.isEmpty(urls) ? new String[0] : TextUtils.split(urls, ",");
    }

    public MedicalRecord medicalRecord;

    public MedicalProcess() {
    }

    @Override
    public String toString() {
        return "MedicalProcess{" +
                "id=" + id +
                ", addtime=" + addtime +
                ", status='" + status + '\'' +
                ", remark='" + remark + '\'' +
                ", urls='" + urls + '\'' +
                ", medicalRecord=" + medicalRecord +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written in a fixed order that the Parcel constructor below reads back in
        // exactly the same order, so changing one side without the other corrupts unparcelled
        // objects.
        dest.writeLong(this.id);
        // DateTime goes in as a Serializable, and a null addtime comes back as null.
        dest.writeSerializable(this.addtime);
        dest.writeString(this.status);
        dest.writeString(this.remark);
        dest.writeString(this.urls);
        // MedicalRecord has to be Parcelable for this call, and it is restored with its own class
        // loader.
        dest.writeParcelable(this.medicalRecord, 0);
    }

    private MedicalProcess(Parcel in) {
        this.id = in.readLong();
        this.addtime = (DateTime) in.readSerializable();
        this.status = in.readString();
        this.remark = in.readString();
        this.urls = in.readString();
        this.medicalRecord = in.readParcelable(MedicalRecord.class.getClassLoader());
    }

    /**
     * Android uses this static CREATOR to rebuild MedicalProcess objects and arrays from a Parcel.
     */
    public static final Parcelable.Creator<MedicalProcess> CREATOR = new Parcelable.Creator<MedicalProcess>() {
        public MedicalProcess createFromParcel(Parcel source) {
            return new MedicalProcess(source);
        }

        public MedicalProcess[] newArray(int size) {
            return new MedicalProcess[size];
        }
    };

    public static class ModelViewBinder extends me.dalnevan.frameworks.binder.ModelViewBinder<MedicalProcess> {
        @InjectView(R.id.medical_process_date)
        DateFormEditText dateText;
        @InjectView(R.id.medical_process)
        Spinner processSpinner;
        @Optional
        @InjectView(R.id.medical_process_remarks)
        TextView remarksText;
        @Optional
        @InjectView(R.id.attached_files)
        public GridView mAttachedFilesGridView;
        @Optional
        @InjectView(R.id.swipe)
        SwipeLayout swipeLayout;
        public MedicalProcessEditActivity.MedicalProcessEditFragment.MedicalProcessAttachmentsAdapter mAttachedFilesGridViewAdapter;

        public ModelViewBinder(View view) {
            super(view);

            // Injection runs before the spinner setup because processSpinner is null until
            // ButterKnife fills it.
            ButterKnife.inject(this, view);

            // The spinner choices come from the meidicalProgress string array, and bind later
            // looks up the model's status among these same strings.
            ArrayAdapter<String> processesAdapter = new ArrayAdapter<>(view.getContext(),
                    android.R.layout.simple_spinner_item, view.getContext().getResources().getStringArray(R.array.meidicalProgress));
            processesAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            processSpinner.setAdapter(processesAdapter);

            // The attachments adapter exists only when the layout has the optional grid, so bind
            // checks it for null.
            if (mAttachedFilesGridView != null) {
                mAttachedFilesGridViewAdapter = new MedicalProcessEditActivity.MedicalProcessEditFragment.MedicalProcessAttachmentsAdapter(
                        getContainer().getContext(),
                        R.layout.item_medical_process_attached_files_grid);
                mAttachedFilesGridView.setAdapter(mAttachedFilesGridViewAdapter);
            }
        }

        @Override
        public void bind(MedicalProcess model, Object... args) {
            super.bind(model, args);

            dateText.setDateTime(model.addtime);
            setText(remarksText, model.remark);
            // The selection index is the position of the status string in the spinner adapter, so
            // status has to equal one of the array entries exactly to be shown.
            processSpinner.setSelection(((ArrayAdapter<String>) processSpinner.getAdapter()).getPosition(model.status));
            if (mAttachedFilesGridViewAdapter != null) {
                // getUrls turns the comma-separated urls string into the list shown in the grid,
                // replacing what was there before.
                mAttachedFilesGridViewAdapter.replaceAll(Arrays.asList(model.getUrls()));
            }
        }

        @Override
        public MedicalProcess collect() {

            MedicalProcess model = getModel();
            // With no bound model a fresh one is filled, so its id stays 0 and its urls and
            // medicalRecord stay null.
            if (model == null) {
                model = new MedicalProcess();
            }

            model.addtime = dateText.getDateTime();
            model.status = (String) processSpinner.getSelectedItem();
            // Without a remarks view, the model's previous remark is kept rather than cleared.
            if (remarksText != null) {
                model.remark = remarksText.getText().toString();
            }

            return model;
        }
    }
}
