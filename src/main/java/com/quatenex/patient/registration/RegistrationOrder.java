/*
 * An order record used both as a Gson model with @Expose fields and as a DBFlow row, whose start
 * and end times can be read or set together as a Joda Interval.
 */
package com.quatenex.patient.registration;

import com.google.gson.annotations.Expose;
import com.raizlabs.android.dbflow.structure.BaseModel;
import com.quatenex.patient.model.Patient;

import org.joda.time.DateTime;
import org.joda.time.Interval;

public class RegistrationOrder extends BaseModel{
    @Expose
    public long id;
    @Expose
    public String orderid;
    @Expose
    public Hospital hospital;
    @Expose
    public Patient patient;
    @Expose
    public DateTime starttime;
    @Expose
    public DateTime endtime;
    @Expose
    public String remark;
    @Expose
    public String department;
    /**
     * Default for an order built locally; a value read from the server or the database replaces
     * it.
     */
    @Expose
    public String type = "预约挂号订单";
    public int rank;

    public Interval getInterval() {
        // Joda treats a null start or end as the current moment and throws
        // IllegalArgumentException when the end is before the start.
        return new Interval(starttime, endtime);
    }

    public void setInterval(Interval interval) {
        starttime = interval.getStart();
        endtime = interval.getEnd();
    }
}
