// Stand-in for DBFlow 1.8 (not served by any registry): a query that gives models of one table.
package com.raizlabs.android.dbflow.sql;

import android.database.Cursor;

import com.raizlabs.android.dbflow.list.FlowTableList;
import com.raizlabs.android.dbflow.structure.Model;

import java.util.List;

public interface ModelQueriable<ModelClass extends Model> {
    List<ModelClass> queryList();

    Class<ModelClass> getTable();

    FlowTableList<ModelClass> queryTableList();

    ModelClass querySingle();

    Cursor query();
}
