// Stand-in for DBFlow 1.8 (not served by any registry): tells the observers of a table that it
// changed, through the content resolver, at dbflow://<table>#<action>.
package com.raizlabs.android.dbflow.sql;

import android.net.Uri;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.BaseModel;
import com.raizlabs.android.dbflow.structure.Model;

public class SqlUtils {
    public static void notifyModelChanged(Class<? extends Model> table, BaseModel.Action action) {
        FlowManager.getContext().getContentResolver().notifyChange(
                Uri.parse("dbflow://" + FlowManager.getTableName(table) + "#" + action.name()), null, true);
    }
}
