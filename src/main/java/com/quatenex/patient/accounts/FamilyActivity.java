/*
 * Shows the patient list as a plain list of family members, with the complete button hidden and
 * row selection turned off.
 */
package com.quatenex.patient.accounts;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import butterknife.InjectView;

import com.quatenex.patient.R;
import com.quatenex.patient.registration.PatientListActivity;

public class FamilyActivity extends PatientListActivity {
    @InjectView(R.id.btn_complete)
    View completeView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        completeView.setVisibility(View.GONE);
    }

    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();
        // Done here because the list fragment's view exists by this point.
        patientListFragment.getListView().setChoiceMode(ListView.CHOICE_MODE_NONE);
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        setTitle("就诊人员");
    }
}
