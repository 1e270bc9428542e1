/*
 * Holds one case detail entry, with every field marked @Expose for Gson. The URLs are kept as a
 * single comma-separated string and read back one at a time through getUrl. The time is kept as a
 * DateTime but handed out as a date-only string.
 */
package com.quatenex.patient.model;

import com.google.gson.annotations.Expose;

import org.joda.time.DateTime;
import org.joda.time.format.ISODateTimeFormat;

public class Casedetail {
    @Expose
    private String id;
    @Expose
    private String medicalid;
    @Expose
    private String remark;
    @Expose
    private String status;
    @Expose
    private String urls;
    @Expose
    private DateTime addtime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getUrls() {
        return urls;
    }

    /**
     * Splits the string again on each call. For "a,b", index 1 gives "b" and index 2 gives null. A
     * null urls gives null, and a negative index throws. Java's split drops trailing empty pieces,
     * so "a,b," still has only two entries.
     */
    public String getUrl(int index) {
      String url = null;
      if(urls!=null) {
        String[] urlArr = urls.split(",");
        if(index < urlArr.length) {
          url = urlArr[index];
        }
      }
        return url;
    }

    public void setUrls(String urls) {
        this.urls = urls;
    }

    /**
     * Prints only the date part as yyyy-MM-dd, with no time, or null when there is no time.
     */
    public String getAddtime() {
        return addtime == null ? null : ISODateTimeFormat.date().print(addtime);
    }

    public void setAddtime(DateTime addtime) {
        this.addtime = addtime;
    }

    public String getMedicalid() {
        return medicalid;
    }

    public void setMedicalid(String medicalid) {
        this.medicalid = medicalid;
    }

}
