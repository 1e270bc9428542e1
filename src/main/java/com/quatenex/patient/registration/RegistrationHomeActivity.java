/*
 * Hosts the appointment-registration form and submits it as a RegistrationOrder. The activity adds
 * the form fragment once, and the fragment starts a chooser activity for each of hospital,
 * department, patient and time slot. When a chooser returns, onActivityResult routes its result by
 * request code into a setter that updates both the order and the matching text field. The
 * department and time choosers refuse to open until a hospital is set. complete validates the
 * inputs, copies the remark into the order and posts it through RegistrationService behind a
 * progress dialog.
 */
package com.quatenex.patient.registration;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Toast;

import butterknife.InjectView;
import butterknife.OnClick;

import com.andreabaccega.widget.FormEditText;
import com.quatenex.patient.R;
import com.quatenex.patient.app.BaseFragment;
import com.quatenex.patient.model.Patient;

import me.dalnevan.frameworks.app.TitleBarActivity;
import me.dalnevan.frameworks.network.ProgressDialogResponseSubscriber;

import org.joda.time.DateTime;
import org.joda.time.Days;
import org.joda.time.Interval;
import org.joda.time.format.ISODateTimeFormat;

import rx.android.schedulers.AndroidSchedulers;

public class RegistrationHomeActivity extends TitleBarActivity {

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registration_home);
        // On recreation the fragment manager restores the existing fragment, so adding one again
        // would stack a second form.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, new RegistrationHomeFragment())
                    .commit();
        }
    }

    /**
     * Keeps the order being built in registrationOrder and mirrors each choice into a FormEditText
     * that complete later validates.
     */
    public static class RegistrationHomeFragment extends BaseFragment {
        final static String EXTRA_SELECTED_HOSPITAL = "hospital";
        @InjectView(R.id.btn_registration_hospital) FormEditText hospitalText;
        @InjectView(R.id.btn_registration_doctor) FormEditText doctorText;
        @InjectView(R.id.btn_registration_departments) FormEditText departmentText;
        @InjectView(R.id.btn_registration_patient) FormEditText userText;
        @InjectView(R.id.btn_registration_time) FormEditText intervalText;
        @InjectView(R.id.et_registration_description) FormEditText descriptionText;

        @Override protected int getFragmentLayoutResId() {
            return R.layout.registration_add_fragment;
        }

        @Override protected void initTitleBar(TitleBarActivity titleBarActivity) {
            titleBarActivity.setTitle("预约挂号");
            titleBarActivity.setBackButton();
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Kept across rotation, so the order stays with the fields that the views restore.
            setRetainInstance(true);
        }

        @Override
        public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            // The doctor row is hidden, so the form offers no doctor choice and complete does not
            // validate it.
            doctorText.setVisibility(View.GONE);
        }

        /**
         * Each chooser is started with its own request code so onActivityResult can tell which
         * result came back.
         */
        private static final int REQUEST_CHOOSE_HOSPITAL = 1;
        @OnClick(R.id.btn_registration_hospital) public void goToRegistrationHospitalChooseActivity() {
            startActivityForResult(new Intent(getActivity(), RegistrationHospitalChooseActivity.class),
                    REQUEST_CHOOSE_HOSPITAL);
        }
        private static final int REQUEST_CHOOSE_DOCTOR = 2;
        public void goToRegistrationDoctorChooseActivity() {
            startActivityForResult(new Intent(getActivity(), DoctorListActivity.class),
                    REQUEST_CHOOSE_DOCTOR);
        }

        private static final int REQUEST_CHOOSE_DEPARTMENT = 2;
        @OnClick(R.id.btn_registration_departments) public void goToRegistrationDepartmentChooseActivity() {
            // The department list depends on the hospital, so without one a toast ("Please select
            // a hospital first") is shown instead.
            if(registrationOrder.hospital == null) {
                Toast.makeText(getActivity(), "请先选择医院", Toast.LENGTH_SHORT).show();
            } else {
                startActivityForResult(new Intent(getActivity(), RegistrationDepartmentActivity.class),
                        REQUEST_CHOOSE_DEPARTMENT);
            }
        }

        private static final int REQUEST_CHOOSE_PATIENT = 4;
        @OnClick(R.id.btn_registration_patient) public void goToRegistrationPatientChooseActivity() {
            startActivityForResult(new Intent(getActivity(), PatientListActivity.class),
                    REQUEST_CHOOSE_PATIENT);
        }

        private static final int REQUEST_CHOOSE_DATE = 3;
        @OnClick(R.id.btn_registration_time) public void goToDateChooseActivity() {
            if(registrationOrder.hospital == null) {
                Toast.makeText(getActivity(), "请先选择医院", Toast.LENGTH_SHORT).show();
            } else {
                Intent intent = new Intent(getActivity(), RegistrationDatePickActivity.class);
                // The time picker needs the chosen hospital. It is passed under the class-name
                // key, the same key used to read a hospital result.
                intent.putExtra(Hospital.class.getName(), registrationOrder.hospital);
                startActivityForResult(intent, REQUEST_CHOOSE_DATE);
            }
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            switch (requestCode) {
                case REQUEST_CHOOSE_HOSPITAL:
                    if(resultCode == Activity.RESULT_OK) {
                        Hospital hospital = data.getParcelableExtra(Hospital.class.getName());
                        setHospital(hospital);
                    }
                    break;
                case REQUEST_CHOOSE_DEPARTMENT:
                    if(resultCode == Activity.RESULT_OK) {
                        String department = data.getStringExtra(RegistrationDepartmentActivity.EXTRA_DEPARTMENT);
                        setDepartment(department);
                    }
                    break;
                case REQUEST_CHOOSE_DATE:
                    if(resultCode == Activity.RESULT_OK) {
                        // A Joda Interval is Serializable, so it travels as a serializable extra
                        // rather than a parcelable.
                        Interval interval = (Interval) data.getSerializableExtra(Interval.class.getName());
                        setInterval(interval);
                    }
                    break;
                case REQUEST_CHOOSE_PATIENT:
                    if(resultCode == Activity.RESULT_OK) {
                        Patient patient = data.getParcelableExtra(Patient.class.getName());
                        setUser(patient);
                    }
                    break;
            }
            // super runs after the switch so BaseFragment still receives every result.
            super.onActivityResult(requestCode, resultCode, data);
        }

        /**
         * Retained with the fragment, so choices made before a rotation are still here when
         * complete runs.
         */
        private RegistrationOrder registrationOrder = new RegistrationOrder();

        private void setHospital(Hospital hospital) {
            // Department and time are picked for a hospital, so another hospital needs them again.
            if (registrationOrder.hospital != null && registrationOrder.hospital.id != hospital.id) {
                departmentText.setText(null);
                intervalText.setText(null);
            }
            registrationOrder.hospital = hospital;
            hospitalText.setText(hospital.name);
        }

        private void setDoctor(Doctor doctor) {
            doctorText.setText(doctor.name);
        }

        private void setDepartment(String department) {
            registrationOrder.department = department;
            departmentText.setText(department);
        }

        /**
         * A null patient only raises a toast ("Failed to pick patient") and leaves the current
         * patient in place.
         */
        public void setUser(Patient patient) {
            if (patient == null) {
                Toast.makeText(getActivity(), "选取病人失败", Toast.LENGTH_SHORT).show();
            } else {
                registrationOrder.patient = patient;
                userText.setText(patient.name);
            }
        }

        /**
         * The order stores the interval through its own setter, while the field shows the readable
         * form from intervalToString.
         */
        public void setInterval(Interval interval) {
            registrationOrder.setInterval(interval);
            intervalText.setText(intervalToString(interval));
        }

        /**
         * Days.daysBetween counts whole days only. A slot from 08:00 to 11:30 gives 0 and prints
         * as "yyyy-MM-dd <short weekday> 08:00~11:30". A span under 24 hours that crosses midnight
         * also gives 0 and shows only the start date. Longer spans fall back to the ISO text of
         * Interval.toString.
         */
        public static String intervalToString(Interval interval) {
            final StringBuilder stringBuilder = new StringBuilder();
            final DateTime startTime = interval.getStart();
            final DateTime endTime = interval.getEnd();
            final int days = Days.daysBetween(startTime, endTime).getDays();
            if(days == 0) {
                stringBuilder.append(startTime.toString(ISODateTimeFormat.date()));
                stringBuilder.append(" ");
                // The short weekday name comes from the default locale.
                stringBuilder.append(startTime.dayOfWeek().getAsShortText());
                stringBuilder.append(" ");
                stringBuilder.append(startTime.toString(ISODateTimeFormat.hourMinute()));
                stringBuilder.append("~");
                stringBuilder.append(endTime.toString(ISODateTimeFormat.hourMinute()));
                return stringBuilder.toString();
            } else {
                return interval.toString();
            }
        }

        @OnClick(R.id.btn_complete) public void complete() {
            // Five fields are passed for validation; the hidden doctor field is left out.
            FormEditText[] fields = new FormEditText[] {hospitalText,
                    userText,
                    intervalText,
                    descriptionText,
                    departmentText};

            validateTextInputs(new Runnable() {
                @Override
                public void run() {
                    // The remark is read only at submit time, not on each edit.
                    registrationOrder.remark = descriptionText.getText().toString();
                    // observeOn moves delivery to the main thread so the progress subscriber can
                    // update the UI. It shows "Creating order", then "Order created", and finishes
                    // the activity.
                    RegistrationService.addOrder(getActivity(), registrationOrder)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new ProgressDialogResponseSubscriber.Builder(getActivity())
                                    .processingMessage("正在创建订单")
                                    .completeMessage("创建订单成功")
                                    .finishActivity()
                                    .build());
                }
            }, fields);
        }
    }
}
