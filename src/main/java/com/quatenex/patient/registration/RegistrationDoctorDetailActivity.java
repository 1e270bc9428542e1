/*
 * Shows one doctor's profile with pull-to-refresh, a follow toggle and a paid consultation. The
 * activity hosts DoctorDetailFragment, built with the intent extras as its arguments, which must
 * include the Doctor. The fragment binds the doctor to its views through Doctor.ModelViewBinder
 * and replaces it with the server copy on each refresh. It toggles following through ClinicService
 * and opens PayActivity. A successful pay result leads to PatientChooseActivity2 with an
 * expert-type UserQuestion for that doctor.
 */
package com.quatenex.patient.registration;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.quatenex.patient.R;
import com.quatenex.patient.app.PullToRefreshScrollViewFragment;
import com.quatenex.patient.clinic.ClinicService;
import com.quatenex.patient.clinic.PatientChooseActivity2;
import com.quatenex.patient.clinic.PayActivity;
import com.quatenex.patient.clinic.UserQuestion;

import me.dalnevan.frameworks.app.TitleBarActivity;
import me.dalnevan.frameworks.network.ProgressDialogResponseSubscriber;
import me.dalnevan.frameworks.network.Response;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class RegistrationDoctorDetailActivity extends TitleBarActivity {

    public static final String URL = "http://app.payment.example/Pay/api/pay.php";

    private DoctorDetailFragment registrationDoctorDetailFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBackButton();
        setTitle("专家简介");
        setContentView(R.layout.activity_registration_doctor_detail);
        ButterKnife.inject(this);
        // Only a fresh start creates the fragment. After recreation the restored fragment is found
        // in R.id.container.
        if (savedInstanceState == null) {
            registrationDoctorDetailFragment = (DoctorDetailFragment) Fragment.instantiate(this,
                    DoctorDetailFragment.class.getName(), getIntent().getExtras());
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, registrationDoctorDetailFragment)
                    .commit();
        } else {
            registrationDoctorDetailFragment = (DoctorDetailFragment) getSupportFragmentManager().findFragmentById(R.id.container);
        }
    }

    public static class DoctorDetailFragment extends PullToRefreshScrollViewFragment {
        /**
         * Starts as the Doctor from the arguments and is replaced by each refresh response.
         */
        Doctor doctor;
        @InjectView(R.id.registration_doctor_item_layout_root)
        ViewGroup rootView;
        @InjectView(R.id.checkable) View checkableView;
        @InjectView(R.id.img_arrow) View arrowView;
        @InjectView(R.id.follow)
        TextView followText;
        /**
         * Non-null only between onViewCreated and onDestroyView. A refresh that arrives outside
         * that window updates doctor but binds nothing.
         */
        private Doctor.ModelViewBinder dataViewBinder;
        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            doctor = getArguments().getParcelable(Doctor.class.getName());
        }

        @Override
        public int getFragmentLayoutResId() {
            return R.layout.doctor_detail_layout;
        }

        /**
         * The response's data becomes the current doctor before binding, so later pay and follow
         * actions use the refreshed values.
         */
        @Override
        protected Observable onRefresh() {
            return ClinicService.getDoctor(getActivity(), doctor).observeOn(AndroidSchedulers.mainThread())
                    .doOnNext(new Action1<Response<Doctor>>() {
                        @Override
                        public void call(Response<Doctor> response) {
                            doctor = response.data;
                            if(dataViewBinder != null)
                                dataViewBinder.bind(doctor);
                        }
                    });
        }

        @Override
        public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            // INVISIBLE keeps the check mark's space in the row, while GONE removes the arrow's
            // space entirely.
            checkableView.setVisibility(View.INVISIBLE);
            arrowView.setVisibility(View.GONE);
            dataViewBinder = new Doctor.ModelViewBinder(view);
            // Shows the argument copy at once, before any refresh has returned.
            dataViewBinder.bind(doctor);
            // The shared row layout is restyled as a detail header: it gets a bottom-line
            // background and no padding, and its first child loses its background.
            rootView.setBackgroundResource(R.drawable.item_background_line_bottom);
            rootView.setPadding(0,0,0,0);
            rootView.getChildAt(0).setBackgroundDrawable(null);
        }



        @OnClick(R.id.pay)
        public void goToPayActivity() {
            // A doctor with hascount of 0 gets a toast and no payment screen.
            if(doctor.hascount == 0) {
                Toast.makeText(getActivity(), "该医生今日问诊已满！", Toast.LENGTH_SHORT).show();
            } else {
                PayActivity.start(this, doctor.getName() + "医生", doctor.fee, "问诊");
            }
        }

        private static final int REQUEST_PAY = 1;
        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            // Only RESULT_OK together with REQUEST_PAY opens the patient chooser. Any other
            // request code or result goes to super.
            if(resultCode == RESULT_OK) {
                switch (requestCode) {
                    case REQUEST_PAY:
                        UserQuestion userQuestion = new UserQuestion();
                        userQuestion.setType(UserQuestion.TYPE_EXPERT);
                        userQuestion.setDoctor(doctor);
                        PatientChooseActivity2.start(this, userQuestion);
                        break;
                    default:
                        super.onActivityResult(requestCode, resultCode, data);
                }
            } else {
                super.onActivityResult(requestCode, resultCode, data);
            }
        }

        @OnClick(R.id.follow)
        public void toggleFollowed() {
            // Nothing is sent until subscribe at the end of the chain. doOnNext then changes only
            // the label, using the response's follow flag, and the doctor field keeps its old
            // value until the next refresh.
            ClinicService.addAttentionDoctor(getActivity(), doctor)
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext(new Action1<Response<Doctor>>() {
                        @Override
                        public void call(Response<Doctor> doctorResponse) {
                            followText.setText(doctorResponse.data.follow?"已关注" : "+关注医生");
                        }
                    })
                    .subscribe(new ProgressDialogResponseSubscriber.Builder(getActivity()).build());
        }

        @Override
        public void onDestroyView() {
            // Cleared before the views are torn down so that a late refresh response does not bind
            // into detached views.
            dataViewBinder = null;
            super.onDestroyView();
        }
    }


}
