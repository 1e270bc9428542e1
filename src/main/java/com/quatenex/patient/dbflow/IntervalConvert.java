package com.quatenex.patient.dbflow;

import com.raizlabs.android.dbflow.converter.TypeConverter;

import org.joda.time.Interval;

/**
 * Stores an Interval as its ISO text form, "start/end", which Interval.parse reads back.
 */
public class IntervalConvert extends TypeConverter<String, Interval> {
    @Override
    public String getDBValue(Interval model) {
        return null == model ? null : model.toString();
    }

    @Override
    public Interval getModelValue(String data) {
        return Interval.parse(data);
    }
}
