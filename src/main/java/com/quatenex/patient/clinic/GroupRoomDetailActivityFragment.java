/*
 * Detail screen for one expert group. It shows the group's memo, starts payment of the group's
 * fee, and opens the medical record list. After an OK result with request code 1, it starts
 * patient selection with a new question for the group. Every step after onCreate uses the
 * ExpertsClinicInfo read there.
 */
package com.quatenex.patient.clinic;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.quatenex.patient.R;
import com.quatenex.patient.medicalrecord.MedicalRecordListActivity;

/**
 * Reads an ExpertsClinicInfo from the host activity's intent, keyed by its class name. If the
 * extra is missing, expertsClinicInfo stays null and onViewCreated fails.
 */
public class GroupRoomDetailActivityFragment extends Fragment {

    @InjectView(R.id.memo)
    TextView memoText;
    ExpertsClinicInfo expertsClinicInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        expertsClinicInfo = getActivity().getIntent().getParcelableExtra(ExpertsClinicInfo.class.getName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_group_room, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views are bound here, after inflation, so memoText is null until this line runs.
        ButterKnife.inject(this, view);
        memoText.setText(expertsClinicInfo.memo);

    }

    @OnClick(R.id.pay)
    void pay() {
        // A hascount of 0 blocks payment with a toast. Any other value, including a negative one,
        // goes on to PayActivity with the group name, the fee and the label 会诊.
        if (expertsClinicInfo.getHascount() == 0) {
            Toast.makeText(getActivity(), "该专家今日问诊已满！", Toast.LENGTH_SHORT).show();
        } else {
            PayActivity.start(this, expertsClinicInfo.getGroupname(), expertsClinicInfo.fee, "会诊");
        }
    }

    @OnClick(R.id.medical_record)
    void goToMedicalRecordActivity() {
        Intent intent = new Intent(getActivity(), MedicalRecordListActivity.class);
        startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (resultCode) {
            case Activity.RESULT_OK:
                switch (requestCode) {
                    // Request code 1 builds a TYPE_EXPERTS UserQuestion carrying the group id and
                    // fee, hands it to PatientChooseActivity2, and returns without calling super.
                    // Every other code, and any result other than RESULT_OK, falls through to
                    // super.
                    case 1:
                        UserQuestion userQuestion = new UserQuestion();
                        userQuestion.setGroupid(expertsClinicInfo.getId());
                        userQuestion.setType(UserQuestion.TYPE_EXPERTS);
                        userQuestion.setFee(expertsClinicInfo.fee);

                        PatientChooseActivity2.start(this, userQuestion);
                        return;
                }

                break;
        }

        super.onActivityResult(requestCode, resultCode, data);
    }
}
