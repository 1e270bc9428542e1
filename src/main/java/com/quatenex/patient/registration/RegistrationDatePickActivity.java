/*
 * Lets the user choose a registration day and a time range, then returns them as one Joda
 * Interval. The activity hosts a time picker in R.id.container_time and
 * RegistrationDatePickListFragment in R.id.container_date, and the date list gets the activity's
 * intent extras as its arguments. complete needs a checked item in both fragments. It joins the
 * chosen day with the range's start and end times and finishes with RESULT_OK.
 */
package com.quatenex.patient.registration;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quatenex.patient.R;

import me.dalnevan.frameworks.app.TitleBarActivity;

import org.joda.time.DateTime;
import org.joda.time.Interval;
import org.joda.time.LocalTime;
import org.joda.time.MutableDateTime;

public class RegistrationDatePickActivity extends TitleBarActivity {

    private RegistrationTimePickerFragment registrationTimePickerFragment;
    private RegistrationDatePickListFragment datePickListFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBackButton();
        setTitle("选择时间");
        setContentView(R.layout.fragment_registration_date_pick);

        if (savedInstanceState == null) {
            registrationTimePickerFragment = new RegistrationTimePickerFragment();
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container_time, registrationTimePickerFragment)
                    .commit();
            // Fragment.instantiate hands the intent extras over as arguments. The date list reads
            // its Hospital from them, so the starting intent must carry one.
            datePickListFragment = (RegistrationDatePickListFragment) Fragment.instantiate(this, RegistrationDatePickListFragment.class.getName(), getIntent().getExtras());
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container_date, datePickListFragment)
                    .commit();
        } else {
            registrationTimePickerFragment = (RegistrationTimePickerFragment) getSupportFragmentManager().findFragmentById(R.id.container_time);
            datePickListFragment = (RegistrationDatePickListFragment) getSupportFragmentManager().findFragmentById(R.id.container_date);
        }
        ButterKnife.inject(this);
    }

    @OnClick(R.id.btn_complete)
    public void complete() {
        // The date is checked first, so with nothing picked the toast asks only for the date.
        HospitalOrderTime orderTime = (HospitalOrderTime) datePickListFragment.getCheckedItem();
        if(orderTime == null) {
            showToast("您还未选择日期");
            return;
        }
        //get the time pair
        Pair<LocalTime, LocalTime> timeRange = (Pair<LocalTime, LocalTime>) registrationTimePickerFragment.getCheckedItem();
        if (timeRange == null) {
            showToast("您还未选择具体时间");
        } else {
            DateTime date = orderTime.ordertime;
            // Each endpoint copies the chosen day, keeping its zone, and replaces only the time of
            // day. For example, a day at midnight with a range of 08:00 to 11:30 gives an interval
            // from 08:00 to 11:30 on that day.
            MutableDateTime beginTime = new MutableDateTime(date);
            beginTime.setTime(timeRange.first.getHourOfDay(), timeRange.first.getMinuteOfHour(), timeRange.first.getSecondOfMinute(),
                    timeRange.first.getMillisOfSecond());
            MutableDateTime endTime =  new MutableDateTime(date);
            endTime.setTime(timeRange.second.getHourOfDay(), timeRange.second.getMinuteOfHour(), timeRange.second.getSecondOfMinute(),
                    timeRange.second.getMillisOfSecond());
            // Interval throws IllegalArgumentException when the end is before the start, so the
            // pair's second time must not precede its first.
            Interval interval = new Interval(beginTime, endTime);
            Intent data = new Intent();
            // The result is keyed by the Interval class name, and the caller reads it back with
            // that key.
            data.putExtra(interval.getClass().getName(), interval);
            setResult(RESULT_OK, data);
            finish();
        }
    }

    /**
     * A placeholder fragment containing a simple view.
     */
    public static class PlaceholderFragment extends Fragment {

        public PlaceholderFragment() {
        }

        /**
         * Inflates the same layout the activity uses, without attaching it to the container, and
         * leaves attaching to the fragment manager.
         */
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            return inflater.inflate(R.layout.fragment_registration_date_pick, container, false);
        }
    }
}
