/*
 * Lets the user pick one department from a single-choice list and returns its name under
 * EXTRA_DEPARTMENT. The hosted PlaceholderFragment lists a fixed, in-memory set of department
 * names, and complete reads its checked item.
 */
package com.quatenex.patient.registration;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;
import com.quatenex.patient.R;

import java.util.ArrayList;
import java.util.List;

import me.dalnevan.frameworks.app.PullToRefreshSingleChoiceModePageListFragment;
import me.dalnevan.frameworks.app.TitleBarActivity;

public class RegistrationDepartmentActivity extends TitleBarActivity {

    /**
     * Result key under which the caller reads the chosen department name.
     */
    public static final String EXTRA_DEPARTMENT = "department";
    private PlaceholderFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registration_department);
        ButterKnife.inject(this);
        // Only a fresh start adds the fragment. After recreation the restored fragment is fetched
        // from R.id.container.
        if (savedInstanceState == null) {
            fragment = new PlaceholderFragment();
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, fragment)
                    .commit();
        } else {
            fragment = (PlaceholderFragment) getSupportFragmentManager().findFragmentById(R.id.container);
        }
    }

    @Override
    protected void initTitle() {
        setBackButton();
        setTitle("选择科室");
    }

    @OnClick(R.id.btn_complete)
    public void complete() {
        // Null when no row is checked; that case returns early after a toast, with no result set.
        String department =  (String) fragment.getCheckedItem();
        if(department == null) {
            Toast.makeText(this, "您还未选择任何科室", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent data = new Intent();
        data.putExtra(EXTRA_DEPARTMENT, department);
        setResult(RESULT_OK, data);
        finish();
    }

    public static class PlaceholderFragment extends PullToRefreshSingleChoiceModePageListFragment {

        /**
         * The public no-argument constructor lets the fragment manager recreate the fragment after
         * a restore.
         */
        public PlaceholderFragment() {
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // The list holds a single hard-coded name and is not loaded from any service.
            List<String> list = new ArrayList<String>();
            list.add("生物治疗科");
            setListAdapter(new QuickAdapter<String>(getActivity(), R.layout.registration_department_item_layout, list) {
                @Override
                protected void convert(BaseAdapterHelper helper, String item) {
                    helper.setText(R.id.tv_department_name, item);
                }
            });
        }
    }
}
