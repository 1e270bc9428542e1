/*
 * Shows the account's registration orders from the local RegistrationOrder table in a
 * pull-to-refresh list inside a titled activity with a back button. A pull runs getPage, which
 * asks RegistrationService for the order list. That call stores the returned orders locally with a
 * rank, and the list adapter reads the table sorted by that rank.
 */
package com.quatenex.patient.registration;

import android.os.Bundle;

import com.joanzapata.android.BaseAdapterHelper;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.quatenex.patient.R;

import me.dalnevan.frameworks.app.PullToRefreshListFragment;
import me.dalnevan.frameworks.app.PullToRefreshPageListFragment;
import me.dalnevan.frameworks.app.TitleBarActivity;
import me.dalnevan.frameworks.widget.DBFlowQuickAdapter;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class RegistrationOrderActivity extends TitleBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setBackButton();
        this.setTitle("挂号订单");
        setContentView(R.layout.activity_registration_order);
        // On recreation the fragment manager restores the fragment it already holds, so adding one
        // only on first creation keeps a second copy out of the container.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, new RegistrationOrderListFragment())
                    .commit();
        }
    }

    public static class RegistrationOrderListFragment extends PullToRefreshPageListFragment {
        @Override
        public Subscription getPage(int page) {
            // Results are moved to the main thread, so the PullToRefreshListSubscription callbacks
            // run on the UI thread.
            return RegistrationService.getOrderList(getActivity())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new PullToRefreshListFragment.PullToRefreshListSubscription());
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Sorting by rank shows orders in the sequence the server listed them, because
            // getOrderList sets rank to each order's index, starting at 0 for the first.
            setListAdapter(new DBFlowQuickAdapter<RegistrationOrder>(getActivity(), R.layout.registration_order_item_layout, new Select().from(RegistrationOrder.class).where().orderBy("rank")) {
                @Override
                protected void convert(BaseAdapterHelper helper, RegistrationOrder order) {
                    // hospital and patient are null when their key is NULL or no matching row
                    // exists. In that case these views are left as they were, as is the time
                    // when a start or end is missing.
                    if (order.hospital != null)
                        helper.setText(R.id.tv_hospital_name, order.hospital.name);
                    helper.setText(R.id.tv_department_name, order.department);
                    if (order.patient != null)
                        helper.setText(R.id.tv_patient_name, order.patient.name);
                    if (order.starttime != null && order.endtime != null)
                        helper.setText(R.id.tv_date, RegistrationHomeActivity.RegistrationHomeFragment.intervalToString(order.getInterval()));
                }
            });
        }
    }
}
