/*
 * Stores a Baidu map LatLng as the text "latitude,longitude"; for example, 39.9 and 116.4 become
 * "39.9,116.4".
 */
package com.quatenex.patient.dbflow;

import android.text.TextUtils;

import com.baidu.mapapi.model.LatLng;
import com.raizlabs.android.dbflow.converter.TypeConverter;

public class LatLngConverter extends TypeConverter<String, LatLng> {
    @Override
    public String getDBValue(LatLng model) {
        return null == model ? null : model.latitude + "," + model.longitude;
    }

    @Override
    public LatLng getModelValue(String data) {
        // Null or empty text gives null. Otherwise the first two comma parts are parsed as
        // latitude, then longitude.
        if (TextUtils.isEmpty(data)) {
            return null;
        } else {
            String[] position = data.split(",");
            return new LatLng(Double.parseDouble(position[0]), Double.parseDouble(position[1]));
        }
    }
}
