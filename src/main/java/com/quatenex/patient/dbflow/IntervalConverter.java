package com.quatenex.patient.dbflow;

import com.raizlabs.android.dbflow.converter.TypeConverter;

import org.joda.time.Interval;

/**
 * Stores an Interval as its ISO text form, "start/end", which Interval.parse reads back. NULL
 * stays null both ways.
 */
public class IntervalConverter extends TypeConverter<String, Interval> {
    @Override
    public String getDBValue(Interval model) {
        return null == model ? null : model.toString();
    }

    @Override
    public Interval getModelValue(String data) {
        return null == data ? null : Interval.parse(data);
    }
}
