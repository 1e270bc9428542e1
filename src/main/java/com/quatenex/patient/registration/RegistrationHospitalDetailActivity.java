/*
 * Shows one hospital's profile with a grid of its doctors, and a register button that returns that
 * hospital to the caller as a RESULT_OK extra. The activity hands its intent extras to the
 * fragment as arguments. The fragment reads the Hospital from them and builds a local query
 * adapter for the doctors. Once the view exists, it binds the hospital's details through
 * Hospital.ModelViewBinder and attaches the grid adapter.
 */
package com.quatenex.patient.registration;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.joanzapata.android.BaseAdapterHelper;
import com.raizlabs.android.dbflow.sql.builder.Condition;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.quatenex.patient.R;
import com.quatenex.patient.app.BaseFragment;
import com.squareup.picasso.Picasso;

import me.dalnevan.frameworks.app.TitleBarActivity;
import me.dalnevan.frameworks.widget.DBFlowQuickAdapter;

public class RegistrationHospitalDetailActivity extends TitleBarActivity {
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registration_hospital_detail);

        if (savedInstanceState == null) {
            // The intent extras become the fragment arguments, so the caller must put the Hospital
            // under Hospital.class.getName().
            Fragment fragment = Fragment.instantiate(this, RegistrationHospitalDetailFragment.class.getName(), getIntent().getExtras());
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, fragment)
                    .commit();
        }
    }

    public static class RegistrationHospitalDetailFragment extends BaseFragment {
        @InjectView(R.id.checkable) View checkableView;
        @InjectView(R.id.gridView) GridView gridView;

        private Hospital hospital;
        private DBFlowQuickAdapter<Doctor> hospitalDoctorAdapter;

        @Override public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Without that extra, hospital is null and the doctor query on the next lines
            // dereferences it.
            hospital = getArguments().getParcelable(Hospital.class.getName());
            // The grid lists the Doctors stored locally for this hospital, matched by its name.
            hospitalDoctorAdapter = new DBFlowQuickAdapter<Doctor>(getActivity(),
                    R.layout.doctor_item_layout,
                    new Select().from(Doctor.class).where(Condition.column("hospital").eq(hospital.name))) {
                @Override
                protected void convert(BaseAdapterHelper helper, Doctor item) {
                    // Each cell shows the doctor's name and professional title.
                    helper.setText(R.id.tv_doctor_name, item.name)
                            .setText(R.id.tv_doctor_level, item.professional_title)
                            .setOnClickListener(R.id.img_doctor, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {

                                }
                            });
                    // Picasso shows the doctor icon as a placeholder until the avatar loads.
                    Picasso.with(getActivity()).load(item.avatar_url)
                            .placeholder(R.drawable.registration_doctor_ico)
                            .into((ImageView) helper.getView(R.id.img_doctor));
                }
            };
        }

        @Override protected void initTitleBar(TitleBarActivity titleBarActivity) {
            titleBarActivity.setTitle("医院简介");
            titleBarActivity.setBackButton();
        }

        @Override protected int getFragmentLayoutResId() {
            return R.layout.fragment_registration_hospital_detail;
        }

        @Override
        public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            // The checkable view is hidden on this screen.
            checkableView.setVisibility(View.GONE);
            Hospital.ModelViewBinder dataBinder = new Hospital.ModelViewBinder(view);
            dataBinder.bind(hospital);
            // The adapter is attached only once the view exists, because the grid is injected with
            // the view.
            gridView.setAdapter(hospitalDoctorAdapter);
        }


        /**
         * Returns the same Hospital under the class-name key, the key under which hospital results
         * are read elsewhere in the registration flow.
         */
        @OnClick(R.id.btn_register) public void register() {
            Intent intent = new Intent();
            intent.putExtra(Hospital.class.getName(), hospital);
            getActivity().setResult(RESULT_OK, intent);
            getActivity().finish();
        }
    }
}
