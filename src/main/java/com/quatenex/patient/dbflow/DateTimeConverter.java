/*
 * Stores a Joda DateTime as epoch milliseconds, with a null DateTime stored as -1.
 */
package com.quatenex.patient.dbflow;

import com.raizlabs.android.dbflow.converter.TypeConverter;

import org.joda.time.DateTime;

public class DateTimeConverter extends TypeConverter<Long, DateTime> {
    @Override
    public Long getDBValue(DateTime model) {
        return null == model ? -1 : model.getMillis();
    }

    @Override
    public DateTime getModelValue(Long data) {
        // A Long argument selects Joda's Object constructor, which treats null as the current
        // time.
        return new DateTime(data);
    }
}
