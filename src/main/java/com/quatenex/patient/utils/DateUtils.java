/*
 * Converts between Date and text with two shared static formatters: an ISO-style year-month-day
 * pattern for parsing and formatting, and a display pattern that wraps the date in literal Chinese
 * characters.
 */
package com.quatenex.patient.utils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {
    public static final DateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Month and day are unpadded here, so month 3 prints as "3", while sDateFormat prints it as
     * "03".
     */
    public static final DateFormat sClinicDateFormat = new SimpleDateFormat("yyyy年M月d日就诊");

    public static Date parse(String date) {
        try {
            return sDateFormat.parse(date);
        } catch (ParseException e) {
            // Text that does not match yyyy-MM-dd yields the current time instead of an exception,
            // so callers cannot tell bad input from today.
            return new Date();
        }
    }

    public static String format(Date date) {
        return sDateFormat.format(date);
    }

    public static String formatClinicDate(Date date) {
        return sClinicDateFormat.format(date);
    }
}
