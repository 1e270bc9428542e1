/*
 * Screen listing medical records from the local MedicalRecord table, highest id first. A pull to
 * refresh calls MedicalRecordService.getCaseList, and tapping a row opens its detail screen.
 * Tapping the header starts a two-step flow: pick a patient in PatientListActivity, then open
 * MedicalRecordCreateActivity with that patient. The record it returns is then saved into the
 * local table.
 */
package com.quatenex.patient.medicalrecord;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.sql.language.Where;
import com.quatenex.patient.R;
import com.quatenex.patient.medicalrecord.medicalprogress.MedicalRecordDetailActivity;
import com.quatenex.patient.model.MedicalRecord;
import com.quatenex.patient.model.Patient;
import com.quatenex.patient.registration.PatientListActivity;

import me.dalnevan.frameworks.app.PullToRefreshListFragment;
import me.dalnevan.frameworks.app.PullToRefreshPageListFragment;
import me.dalnevan.frameworks.app.TitleBarActivity;
import me.dalnevan.frameworks.binder.DBFlowSwipeAdapter;

import rx.Subscription;

public class MedicalRecordListActivity extends TitleBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_medical_record_list);

        initTitleBar();
        initFragmentContent(savedInstanceState);
    }

    private void initTitleBar() {
        setTitle("病历列表");
        setBackButton();
    }

    private void initFragmentContent(Bundle savedInstanceState) {
        // The fragment is added only on first creation; after a configuration change the fragment
        // manager restores the existing one.
        if(savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, new MedicalRecordListFragment())
                    .commit();
        }
    }

    public static class MedicalRecordListFragment extends PullToRefreshPageListFragment {
        private static final int REQUEST_SELECT_PATIENT = 1;
        private static final int REQUEST_ADD_MEDICAL_RECORD = 2;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

            // orderBy(false, "id") sorts by id in descending order, so the highest id is at the
            // top of the list.
            Where<MedicalRecord> medicalRecordWhere = new Select().from(MedicalRecord.class)
                    .where().orderBy(false, "id");
            setListAdapter(new DBFlowSwipeAdapter<MedicalRecord>(getActivity(), R.layout.medical_record_list_item_layout, medicalRecordWhere));
        }

        /**
         * This runs after the activity's onCreate, because the fragment is added by an
         * asynchronous commit. The title set here therefore replaces the one set in initTitleBar.
         */
        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);

            addHeader(savedInstanceState);
            ((TitleBarActivity)getActivity()).setTitle("病历管理");
        }

        public void addHeader(Bundle savedInstanceState) {
            // The header is inflated with the list as parent only for layout params, not attached;
            // addHeaderView attaches it. The cast assumes the list view is a ListView.
            View header = getLayoutInflater(savedInstanceState).inflate(R.layout.medical_record_list_header, getAbsListView(), false);
            header.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goToSelectPatientActivityForMedicalRecordCreating();
                }
            });
            ((ListView)getAbsListView()).addHeaderView(header);
        }

        @Override
        public void onListItemClick(AbsListView l, View v, int position, long id) {
            // The item comes from the list's own adapter, which wraps the headers, so positions
            // count the header. For the header position getItem returns null, and the null check
            // skips it.
            MedicalRecord medicalRecord = (MedicalRecord) l.getAdapter().getItem(position);
            if(medicalRecord != null) {
                Intent intent = new Intent(getActivity(), MedicalRecordDetailActivity.class);
                intent.putExtra(MedicalRecord.class.getName(), medicalRecord);
                startActivity(intent);
            }
        }

        @Override
        public Subscription getPage(int page) {
            // The page number is not passed, and no observeOn is applied, so the subscriber runs
            // on whatever thread getCaseList emits on.
            return MedicalRecordService.getCaseList(getActivity())
                    .subscribe(new PullToRefreshListFragment.PullToRefreshListSubscription());
        }

        public void goToSelectPatientActivityForMedicalRecordCreating() {
            // The request is started from the parent fragment when there is one, otherwise from
            // this fragment.
            Fragment fragment = getParentFragment();
            if(fragment == null) {
                fragment = this;
            }

            Intent intent = new Intent(getActivity(), PatientListActivity.class);
            fragment.startActivityForResult(intent, REQUEST_SELECT_PATIENT);
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);

            // Results other than RESULT_OK are ignored. A picked patient opens the create screen
            // with that patient as an extra. The record the create screen returns is saved
            // locally, so the table-backed list shows it.
            if(resultCode == Activity.RESULT_OK) {
                switch (requestCode) {
                    case REQUEST_SELECT_PATIENT:
                        Patient patient = data.getParcelableExtra(Patient.class.getName());
                        Intent intent = new Intent(getActivity(), MedicalRecordCreateActivity.class);
                        intent.putExtra(Patient.class.getName(), patient);
                        startActivityForResult(intent, REQUEST_ADD_MEDICAL_RECORD);
                        break;
                    case REQUEST_ADD_MEDICAL_RECORD:
                        MedicalRecord medicalRecord = data.getParcelableExtra(MedicalRecord.class.getName());
                        medicalRecord.save(false);
                        break;
                    default:
                        super.onActivityResult(requestCode, resultCode, data);
                }
            }

        }
    }
}
