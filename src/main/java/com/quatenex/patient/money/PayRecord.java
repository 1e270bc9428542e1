/*
 * Plain data holder whose fields PayRecordActivity lists; addtime is a Joda DateTime, which that
 * list formats or leaves blank.
 */
package com.quatenex.patient.money;

import com.google.gson.annotations.Expose;

import org.joda.time.DateTime;

/**
 * One top-up of the account's balance.
 */
public class PayRecord {
    @Expose
    public long id;
    @Expose
    public float amount;
    @Expose
    public String channel;
    @Expose
    public String status;
    @Expose
    public DateTime addtime;
}
