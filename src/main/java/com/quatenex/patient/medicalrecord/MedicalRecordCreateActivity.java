/*
 * Screen for creating or editing a medical record. The activity passes its intent extras as
 * arguments to MedicalRecordAddFragment. The fragment takes a passed MedicalRecord or starts a
 * blank one, attaches a passed Patient, binds the record to the form and preselects the stage and
 * method spinners. On complete, the three text fields go through validateTextInputs, the form is
 * collected back into the record and sent through MedicalRecordService.addCase. On a response it
 * opens the record's detail screen, and the subscriber is set up to return RESULT_OK with the
 * record and finish the activity.
 */
package com.quatenex.patient.medicalrecord;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import butterknife.InjectView;
import butterknife.OnClick;

import com.andreabaccega.widget.FormEditText;
import com.quatenex.patient.R;
import com.quatenex.patient.app.BaseFragment;
import com.quatenex.patient.medicalrecord.medicalprogress.MedicalRecordDetailActivity;
import com.quatenex.patient.model.MedicalRecord;
import com.quatenex.patient.model.Patient;
import com.quatenex.patient.registration.PatientListActivity;

import java.util.Arrays;
import java.util.List;

import me.dalnevan.frameworks.app.TitleBarActivity;
import me.dalnevan.frameworks.binder.ModelViewBinder;
import me.dalnevan.frameworks.network.ProgressDialogResponseSubscriber;
import me.dalnevan.frameworks.network.Response;
import me.dalnevan.frameworks.widget.DateFormEditText;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class MedicalRecordCreateActivity extends TitleBarActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_medical_record_create);


        if (savedInstanceState == null) {
            // The activity must be started with extras, because Fragment.instantiate sets
            // arguments only for a non-null bundle and the fragment calls getArguments() without a
            // null check.
            Fragment fragment = Fragment.instantiate(this, MedicalRecordAddFragment.class.getName(), getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commit();
        }
    }

    public static class MedicalRecordAddFragment extends BaseFragment {
        @InjectView(R.id.medical_record_stage)
        Spinner stageSpinner;

        @InjectView(R.id.medical_record_method)
        Spinner methodSpinner;

        @InjectView(R.id.medical_record_disease)
        FormEditText diseaseText;
        @InjectView(R.id.medical_record_disease_basic)
        FormEditText basicDiseaseText;

        @InjectView(R.id.medical_record_date)
        DateFormEditText dateText;

        public final static String FIRST_CLINIC_DATEPICKER_TAG = "first_clinic_datepicker";
        public final static String CLINIC_DATEPICKER_TAG = "clinic_datepicker";
        public static final int REQUEST_SELECT_PATIENT = 1;

        ArrayAdapter<String> clinicMethodsAdapter;
        ArrayAdapter<String> stagesAdapter;
        MedicalRecord medicalRecord;
        ModelViewBinder<MedicalRecord> medicalRecordModelViewBinder;
        private List<String> methods;
        private List<String> stages;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

            // Spinner choices come from string-array resources. The lists are kept in fields so
            // that stored values can be mapped back to positions in onViewCreated.
            stages = Arrays.asList(getResources().getStringArray(R.array.clinic_stage));
            stagesAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, stages);
            stagesAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

            methods = Arrays.asList(getResources().getStringArray(R.array.clinic_methods));
            clinicMethodsAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, methods);
            clinicMethodsAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

            // A passed MedicalRecord means edit mode; otherwise a new empty record is created. A
            // non-null Patient argument overrides the record's patient, so the patient picked
            // before opening this screen is the one used.
            medicalRecord = getArguments().getParcelable(MedicalRecord.class.getName());
            if (medicalRecord == null) {
                medicalRecord = new MedicalRecord();
            }

            Patient patient = getArguments().getParcelable(Patient.class.getName());
            if (patient != null) {
                medicalRecord.patient = patient;
            }
        }

        @Override
        protected void initTitleBar(TitleBarActivity activity) {
            activity.setBackButton();
            // Create or edit is decided from the argument, not from the field, because onCreate
            // has already replaced a missing record with a new one.
            if (getArguments().getParcelable(MedicalRecord.class.getName()) == null) {
                activity.setTitle("创建病历");
            } else {
                activity.setTitle("编辑病历");
            }
        }

        @Override
        protected int getFragmentLayoutResId() {
            return R.layout.medical_record_edit_fragment;
        }

        @Override
        public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);

            // The binder needs the inflated view, so it is built here and not in onCreate.
            medicalRecordModelViewBinder = new MedicalRecord.ModelViewBinder(view);
            medicalRecordModelViewBinder.bind(medicalRecord);

            methodSpinner.setAdapter(clinicMethodsAdapter);
            // The stored text is looked up in the resource list. A value that is not in the list,
            // including null, gives -1 and falls back to the first entry. For example, with
            // methods [A, B] and a stored value of B, the position is 1.
            int position = methods.indexOf(medicalRecord.methods);
            if (position == -1) {
                position = 0;
            }
            methodSpinner.setSelection(position);

            stageSpinner.setAdapter(stagesAdapter);
            position = stages.indexOf(medicalRecord.fenqi);
            if (position == -1) {
                position = 0;
            }
            stageSpinner.setSelection(position);
        }

        public void goToSelectPatientActivity() {
            Intent intent = new Intent(getActivity(), PatientListActivity.class);
            startActivityForResult(intent, REQUEST_SELECT_PATIENT);
        }


        @OnClick(R.id.btn_complete)
        public void complete() {
            validateTextInputs(new Runnable() {
                @Override
                public void run() {
                    // The field is replaced with the record that collect returns, so the form's
                    // current values are what gets sent.
                    medicalRecord = medicalRecordModelViewBinder.collect();

                    createMedicalRecord();
                }
            }, diseaseText, basicDiseaseText, dateText);
        }

        /**
         * addCase's responses are observed on the main thread, and doOnNext opens the detail
         * screen with the record returned in the response. The completion Runnable puts the local
         * medicalRecord, not the server's copy, into a RESULT_OK intent under the MedicalRecord
         * class name. MedicalRecordListFragment reads and saves that extra.
         */
        public void createMedicalRecord() {
            MedicalRecordService.addCase(getActivity(), medicalRecord)
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext(new Action1<Response<MedicalRecord>>() {
                        @Override
                        public void call(Response<MedicalRecord> medicalRecordResponse) {
                            Intent i = new Intent(getActivity(), MedicalRecordDetailActivity.class);
                            i.putExtra(MedicalRecord.class.getName(), medicalRecordResponse.data);
                            startActivity(i);
                        }
                    })
                    .subscribe(new ProgressDialogResponseSubscriber.Builder(getActivity())
                            .completeRunnable(new Runnable() {
                                @Override
                                public void run() {
                                    Intent intent = new Intent();
                                    intent.putExtra(MedicalRecord.class.getName(), medicalRecord);

                                    getActivity().setResult(RESULT_OK, intent);
                                }
                            })
                            .finishActivity()
                            .completeMessage("创建病历夹成功")
                            .build());
        }
    }

}
