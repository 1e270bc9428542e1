/*
 * Patient picker that carries a UserQuestion through the inherited patient list. It hides the
 * inherited completion button and shows a next-step button instead. When a patient is picked, it
 * stores that patient in the question and hands the question on to the question editor.
 */
package com.quatenex.patient.clinic;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import butterknife.InjectView;

import com.quatenex.patient.R;
import com.quatenex.patient.model.Patient;
import com.quatenex.patient.registration.PatientListActivity;

public class PatientChooseActivity2 extends PatientListActivity {

    public static void start(Fragment fragment, UserQuestion question) {
        Intent intent = new Intent(fragment.getActivity(), PatientChooseActivity2.class);
        intent.putExtra(UserQuestion.class.getName(), question);
        fragment.startActivity(intent);
    }

    @InjectView(R.id.btn_complete)
    View completeView;

    UserQuestion question;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Reads the question from the extra that start() stores under the class name, before the
        // parent's onCreate runs.
        question = getIntent().getParcelableExtra(UserQuestion.class.getName());
        super.onCreate(savedInstanceState);

        completeView.setVisibility(View.GONE);
        setRightButton("下一步", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                complete();
            }
        });

    }

    @Override
    public void onPatientSelected(Patient patient) {
        question.patient = patient;
        ClinicExpertQuestionEditActivity3.start(patientListFragment, question);
        // Finishing removes this picker from the back stack, so leaving the editor does not return
        // here.
        finish();
    }
}
