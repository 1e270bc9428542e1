package com.quatenex.patient.module.home;

import com.google.gson.annotations.Expose;
import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * A banner page on the home tab: its picture, and the page it opens.
 */
public class Slider extends BaseModel {
    @Expose
    public long id;
    @Expose
    public String title;
    @Expose
    public String thumb_url;
    @Expose
    public String detail_url;

    public String getThumbUrl() {
        return thumb_url;
    }

    public String getDetailUrl() {
        return detail_url;
    }
}
