/*
 * Hosts a fragment with a patient form. It adds a new patient, or, when opened with an existing
 * patient, shows that patient and offers to delete it. The activity passes its intent extras to
 * the fragment as arguments. The fragment reads an optional Patient from them, fills the form
 * through Patient.ModelViewBinder, and sends either the collected form or the loaded patient to
 * RegistrationService. Both requests report through a progress-dialog subscriber that finishes the
 * activity, and a successful add returns the created patient to the caller as the activity result.
 */
package com.quatenex.patient.registration;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.andreabaccega.widget.FormEditText;
import com.quatenex.patient.R;
import com.quatenex.patient.app.BaseFragment;
import com.quatenex.patient.model.Patient;

import me.dalnevan.frameworks.app.TitleBarActivity;
import me.dalnevan.frameworks.network.ProgressDialogResponseSubscriber;
import me.dalnevan.frameworks.network.Response;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class PatientEditActivity extends TitleBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.inject(this);

        setContentView(R.layout.activity_registration_patient_add);
        // On recreation the fragment manager restores the fragment it already holds, so adding
        // only on a fresh start keeps a second copy from being stacked in the container.
        if (savedInstanceState == null) {
            // The intent extras become the fragment's arguments, which is how a caller hands over
            // the patient to show.
            Fragment f = Fragment.instantiate(PatientEditActivity.this, RegistrationPatientAddFragment.class.getName(), getIntent().getExtras());
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, f)
                    .commit();
        }
    }

    public static class RegistrationPatientAddFragment extends BaseFragment {

        @InjectView(R.id.user_name)
        FormEditText nameText;
        @InjectView(R.id.et_birthday)
        FormEditText birthdayText;
        @InjectView(R.id.et_phone)
        FormEditText phoneText;
        @InjectView(R.id.btn_complete)
        View completeView;

        /**
         * Patient given by the caller, or null when the form is for a new patient. deletePatient
         * acts on this instance.
         */
        private Patient patient;
        private Patient.ModelViewBinder dataViewBinder;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (getArguments() != null) {
                // The key is Patient's class name, the same kind of key commit uses for the extra
                // it returns.
                patient = getArguments().getParcelable(Patient.class.getName());
            }

        }

        @Override
        protected void initTitleBar(TitleBarActivity titleBarActivity) {
            titleBarActivity.setBackButton();
            titleBarActivity.setTitle("添加就诊人");
            // The save button in the title bar, not the complete button, is what adds a patient.
            titleBarActivity.setRightButton("保存", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    addPatient();
                }
            });
        }

        public void deletePatient() {
            RegistrationService.deletePatient(getActivity(), patient)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ProgressDialogResponseSubscriber.Builder(getActivity())
                            .finishActivity()
                            .build());
        }

        @Override
        protected int getFragmentLayoutResId() {
            return R.layout.registration_patient_add_fragment;
        }

        @Override
        protected void initTestData() {
            nameText.setText("张某某");
            phoneText.setText("110");
        }

        @Override
        public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            // The binder is built on the fragment's inflated view, so it needs onViewCreated,
            // where getView is no longer null.
            dataViewBinder = new Patient.ModelViewBinder(getView());

            if (patient != null) {
                // 绑定就诊人信息
                dataViewBinder.bind(patient);
            } else {
                // Without a patient there is nothing to delete, so the complete button, which
                // triggers deletePatient, is hidden.
                completeView.setVisibility(View.GONE);
            }
        }

        @OnClick(R.id.btn_complete)
        public void complete() {
            deletePatient();
        }

        public void addPatient() {
            // The commit step is handed over together with the three fields to validate. The form
            // is collected only inside that step, when it runs.
            validateTextInputs(new Runnable() {
                @Override
                public void run() {
                    commit(dataViewBinder.collect());
                }
            }, nameText, birthdayText, phoneText);
        }

        public void commit(Patient patient) {
            // doOnNext runs before observeOn, so the result is set before the subscriber sees the
            // response. A failed response is thrown as a ResponseException, which reaches the
            // progress-dialog subscriber as an error instead of a normal item.
            RegistrationService.addPatient(getActivity(), patient)
                    .doOnNext(new Action1<Response<Patient>>() {
                        @Override
                        public void call(Response<Patient> patientResponse) {
                            if (patientResponse.isOk()) {
                                Intent intent = new Intent();
                                // The returned patient is stored under its runtime class name and
                                // the result becomes RESULT_OK, which the caller receives once
                                // finishActivity closes this screen.
                                intent.putExtra(patientResponse.data.getClass().getName(), patientResponse.data);

                                getActivity().setResult(Activity.RESULT_OK, intent);
                            } else {
                                throw new Response.ResponseException(patientResponse);
                            }
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ProgressDialogResponseSubscriber.Builder(getActivity())
                            .finishActivity()
                            .build());
        }
    }
}
