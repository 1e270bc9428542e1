/*
 * Holds one item with an id, an avatar URL and an info text, with Gson's @Expose marks; as a
 * DBFlow BaseModel it can be saved as a row.
 */
package com.quatenex.patient.clinic;

import com.google.gson.annotations.Expose;
import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * A doctor's news item on the home tab.
 */
public class Dongtai extends BaseModel {
    @Expose
    public long id;
    @Expose
    public String avatar_url;
    @Expose
    public String info;

    public String getAvatarUrl() {
        return avatar_url;
    }

    public String getInfo() {
        return info;
    }
}
