/*
 * Lets the user pick one patient from a pull-to-refresh list and returns that patient to the
 * calling activity. The activity hosts PatientListFragment, whose adapter reads Patient rows
 * through a DBFlow select and whose getPage asks RegistrationService for the patient list. The
 * complete button reads the fragment's checked item and finishes with RESULT_OK and the patient as
 * an extra. The list header and each row's edit view open PatientEditActivity, and a successful
 * add triggers a refresh.
 */
package com.quatenex.patient.registration;

import android.accounts.AccountsException;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.joanzapata.android.BaseAdapterHelper;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.quatenex.patient.R;
import com.quatenex.patient.model.Patient;

import java.util.List;

import me.dalnevan.frameworks.app.PullToRefreshSingleChoiceModePageListFragment;
import me.dalnevan.frameworks.app.TitleBarActivity;
import me.dalnevan.frameworks.network.Response;
import me.dalnevan.frameworks.widget.DBFlowQuickAdapter;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class PatientListActivity extends TitleBarActivity {

    /**
     * Set in onCreate on both the fresh and the restored path; complete dereferences it without a
     * null check.
     */
    protected PatientListFragment patientListFragment;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registration_patient_choose);
        // Runs after setContentView so btn_complete is already in the view tree; injection fails
        // if it is missing.
        ButterKnife.inject(this);
        // Only a fresh start adds the fragment. After recreation the fragment manager has already
        // restored it into R.id.container, so it is looked up there rather than adding a second
        // copy.
        if (savedInstanceState == null) {
            patientListFragment = new PatientListFragment();
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, patientListFragment)
                    .commit();
        } else {
            patientListFragment = (PatientListFragment) getSupportFragmentManager().findFragmentById(R.id.container);
        }
    }

    @Override
    protected void initTitle() {
        setTitle("选择就诊人员");
        setBackButton();
    }

    @OnClick(R.id.btn_complete)
    public void complete() {
        // getCheckedItem gives null when no row is checked; that case shows a toast and leaves the
        // activity open with no result set.
        Patient patient = (Patient) patientListFragment.getCheckedItem();
        if(patient == null) {
            Toast.makeText(this, "您未选择任何就诊人员", Toast.LENGTH_SHORT).show();
        } else {
            onPatientSelected(patient);
        }
    }

    /**
     * The patient goes under the key Patient.class.getName(), so the caller must read the extra
     * with that same key.
     */
    public void onPatientSelected(Patient patient) {
        Intent data = new Intent();
        data.putExtra(Patient.class.getName(), patient);
        setResult(RESULT_OK, data);
        finish();
    }

    public static class PatientListFragment extends PullToRefreshSingleChoiceModePageListFragment {

        private static final int REQUEST_ADD_PATIENT = 1;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Rows come from a DBFlow select over the Patient table.
            setListAdapter(new DBFlowQuickAdapter<Patient>(getActivity(),
                    R.layout.registration_patient_item_layout,
                    new Select().from(Patient.class)) {
                @Override
                protected void convert(BaseAdapterHelper helper, final Patient item) {
                    helper.setText(R.id.tv_doctor_name, item.name)
                            .setOnClickListener(R.id.tv_patient_edit, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(getActivity(), PatientEditActivity.class);
                                    // Passing the row's patient opens the editor on that patient.
                                    // The header path below starts the same activity with no extra
                                    // and for a result.
                                    intent.putExtra(item.getClass().getName(), item);
                                    startActivity(intent);
                                }
                            });

                    // With CHOICE_MODE_NONE rows cannot be checked, so each row's check indicator
                    // is hidden.
                    if (getListView().getChoiceMode() == AbsListView.CHOICE_MODE_NONE) {
                        helper.getView(R.id.checkable).setVisibility(View.GONE);
                    }
                }
            });
        }

        /**
         * The page argument is not read, and every call requests the whole patient list. Both
         * onCompleted and onError end the refresh indicator, so it never stays spinning.
         */
        @Override
        public Subscription getPage(int page) {
            return RegistrationService.getPatientList(getActivity())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<Response<List<Patient>>>() {
                        @Override
                        public void onCompleted() {
                            onRefreshComplete();
                        }

                        @Override
                        public void onError(Throwable e) {
                            onRefreshComplete();
                            // Only an AccountsException shows a toast and closes the activity. Any
                            // other error just stops the refresh.
                            if (e instanceof AccountsException) {
                                Toast.makeText(getActivity(), "登录失败，无法继续", Toast.LENGTH_SHORT).show();
                                getActivity().finish();
                            }
                        }

                        @Override
                        public void onNext(Response<List<Patient>> listResponse) {
                        }
                    });
        }

        @Override
        protected View onCreateHeaderView(LayoutInflater layoutInflater) {
            // The header is inflated without a parent, so the returned root is not attached to any
            // view yet.
            ViewGroup header = (ViewGroup) layoutInflater.inflate(R.layout.list_view_header_layout_add, null);
            ((TextView) header.findViewById(R.id.tv_add_title)).setText("添加就诊人");
            return header;
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            switch (requestCode) {
                // Only the add-patient request is handled here. RESULT_OK calls setRefreshing to
                // reload the list so the new patient shows, and any other result leaves the list
                // unchanged.
                case REQUEST_ADD_PATIENT:
                    if(resultCode == Activity.RESULT_OK) {
                        setRefreshing();
                    }
                    break;
                default:
                    super.onActivityResult(requestCode, resultCode, data);
            }
        }

        @Override
        protected void onHeaderViewClicked(View headerView) {
            Intent intent = new Intent(getActivity(), PatientEditActivity.class);
            // Started for a result with REQUEST_ADD_PATIENT so that onActivityResult can refresh
            // the list after an add.
            startActivityForResult(intent, REQUEST_ADD_PATIENT);
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            // Divider height is in pixels, which gives a one-pixel line between rows.
            getListView().setDividerHeight(1);
        }
    }
}
