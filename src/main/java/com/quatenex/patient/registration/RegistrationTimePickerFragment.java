/*
 * Shows two fixed time ranges, nine to eleven and fourteen to eighteen o'clock, as rows of the
 * inherited single-choice list. onCreate builds the ranges as start/end LocalTime pairs. It hands
 * them to a QuickAdapter, which fills each row's two text views.
 */
package com.quatenex.patient.registration;

import android.os.Bundle;
import android.support.v4.util.Pair;

import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;
import com.quatenex.patient.R;

import java.util.ArrayList;
import java.util.List;

import me.dalnevan.frameworks.app.SingleChoiceListFragment;

import org.joda.time.LocalTime;
import org.joda.time.format.ISODateTimeFormat;

public class RegistrationTimePickerFragment extends SingleChoiceListFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Each Pair holds the start time in first and the end time in second, and the rows appear
        // in the order the pairs are added.
        List<Pair<LocalTime, LocalTime>> timeRanges = new ArrayList<>();
        timeRanges.add(new Pair<>(new LocalTime(9, 0), new LocalTime(11, 0)));
        timeRanges.add(new Pair<>(new LocalTime(14, 0), new LocalTime(18, 0)));

        // The adapter is set in onCreate rather than after the view exists, so getActivity must
        // already return the host activity at this point.
        setListAdapter(new QuickAdapter<Pair<LocalTime, LocalTime>>(getActivity(), R.layout.registration_time_item_layout, timeRanges) {

            @Override
            protected void convert(BaseAdapterHelper helper, Pair<LocalTime, LocalTime> item) {
                // QuickAdapter calls convert once per visible row, and both ends are printed with
                // the same ISO time formatter that drops milliseconds.
                helper.setText(R.id.tv_start_time, item.first.toString(ISODateTimeFormat.timeNoMillis()))
                        .setText(R.id.tv_end_time, item.second.toString(ISODateTimeFormat.timeNoMillis()));
            }
        });
    }



}
