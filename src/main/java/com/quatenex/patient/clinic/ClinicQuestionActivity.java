/*
 * Shows a single question without allowing edits. The activity takes a Question from its intent
 * and binds it into the patient_info view through Question.ModelViewBinder. The nested fragment
 * takes a Question from its arguments and lists every doctor stored locally. It also binds the
 * question into a header view placed above that list.
 */
package com.quatenex.patient.clinic;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.joanzapata.android.BaseAdapterHelper;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.quatenex.patient.R;
import com.quatenex.patient.registration.Doctor;
import com.squareup.picasso.Picasso;

import me.dalnevan.frameworks.app.PullToRefreshListFragment;
import me.dalnevan.frameworks.app.TitleBarActivity;
import me.dalnevan.frameworks.widget.DBFlowQuickAdapter;

public class ClinicQuestionActivity extends TitleBarActivity {
    @InjectView(R.id.patient_info)
    View patientInfoView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clinic_question);
        // This must come after setContentView, because the injector looks up patient_info in the
        // content just set and fails when the view is not found.
        ButterKnife.inject(this);
        // The Question travels under its class name as the key, the same key the fragment reads
        // from its arguments.
        Question question = getIntent().getParcelableExtra(Question.class.getName());
        Question.ModelViewBinder modelViewBinder = new Question.ModelViewBinder(patientInfoView);
        modelViewBinder.setEdittable(false);
        modelViewBinder.bind(question);
    }

    @Override
    protected void initTitle() {
        setBackButton();
        setTitle("轻问诊");
    }

    public static class PlaceholderFragment extends PullToRefreshListFragment {

        Question question;
        public PlaceholderFragment() {

        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
          // The fragment needs arguments holding the Question before it is created, otherwise
          // getArguments returns nothing to read from.
          question = getArguments().getParcelable(Question.class.getName());
          // Lists every Doctor row in the local database, with no filter and no ordering.
          setListAdapter(new DBFlowQuickAdapter<Doctor>(getActivity(), R.layout.doctor_item_layout, new Select().from(Doctor.class)) {
              @Override
              protected void convert(BaseAdapterHelper helper, Doctor item) {
                  helper.setText(R.id.tv_doctor_name, item.name)
                          .setText(R.id.tv_doctor_level, item.professional_title);
                  // The avatar loads asynchronously, and the placeholder icon shows until it
                  // arrives.
                  Picasso.with(getActivity()).load(item.avatar_url).placeholder(R.drawable.registration_doctor_ico).into((ImageView)helper.getView(R.id.img_doctor));
                    // No hospital shows none, also on a recycled row.
                    helper.setText(R.id.tv_doctor_place, item.hospital);
              }
          });
        }



        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            // The header is inflated without a parent and then handed to the list. Unlike in the
            // activity, setEdittable is never called on this binder.
            View headView = getLayoutInflater(savedInstanceState).inflate(R.layout.clinic_expert_question_layout, null);
            Question.ModelViewBinder modelViewBinder = new Question.ModelViewBinder(headView);
            modelViewBinder.bind(question);
            getListView().addHeaderView(headView);
        }
    }
}
