/*
 * Shows the registration days of one hospital as a single-choice list and refreshes them from the
 * server. The hospital comes from the fragment arguments. The adapter lists that hospital's
 * HospitalOrderTime rows from the local database, sorted by ordertime, and getPage asks
 * RegistrationService for the hospital's registration times.
 */
package com.quatenex.patient.registration;

import android.os.Bundle;

import com.joanzapata.android.BaseAdapterHelper;
import com.raizlabs.android.dbflow.sql.builder.Condition;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.sql.language.Where;
import com.quatenex.patient.R;

import java.util.ArrayList;
import java.util.List;

import me.dalnevan.frameworks.app.PullToRefreshListFragment;
import me.dalnevan.frameworks.app.SingleChoiceListFragment;
import me.dalnevan.frameworks.widget.DBFlowQuickAdapter;

import org.joda.time.DateTime;
import org.joda.time.format.ISODateTimeFormat;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class RegistrationDatePickListFragment extends SingleChoiceListFragment {

    Hospital hospital;
    private static final int MOST_DAY_OF_REGISTER = 7;
    private List<DateTime> dateTimes = new ArrayList<>(MOST_DAY_OF_REGISTER);
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires a Hospital under its class-name key in the arguments. Without it hospital is
        // null, and the query below fails on hospital.id.
        hospital = getArguments().getParcelable(Hospital.class.getName());
        Where<HospitalOrderTime> select = new Select().from(HospitalOrderTime.class)
                .where(Condition.column("hospitalid").eq(hospital.id))
                .orderBy("ordertime");
        setListAdapter(new DBFlowQuickAdapter<HospitalOrderTime>(getActivity(), R.layout.registration_date_item_layout,
                select) {
            @Override
            protected void convert(BaseAdapterHelper helper, HospitalOrderTime item) {
                // Each row shows the ISO date in yyyy-MM-dd form, the short weekday name and an
                // availability label. The check mark is visible only for orderable days.
                helper.setText(R.id.tv_date, item.ordertime.toString(ISODateTimeFormat.date()))
                        .setText(R.id.tv_day_of_week, item.ordertime.dayOfWeek().getAsShortText())
                        .setText(R.id.tv_Registration_available,  item.orderable ? "可预约": "不可预约").
                setVisible(R.id.checkable, item.orderable);
            }

            // A day that is not orderable is disabled, so it can be neither clicked nor checked.
            @Override public boolean isEnabled(int position) {
                return this.getItem(position).orderable;
            }
        });
    }

    /**
     * page is not read, and every call reloads the hospital's full set of times.
     */
    @Override
    public Subscription getPage(int page) {
        return RegistrationService.getRegistrationTime(getActivity(), hospital)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PullToRefreshListFragment.PullToRefreshListSubscription());
    }
}
