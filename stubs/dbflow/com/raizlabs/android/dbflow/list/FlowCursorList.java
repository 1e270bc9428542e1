// Stand-in for DBFlow 1.8 (not served by any registry): the query behind a FlowTableList.
package com.raizlabs.android.dbflow.list;

import com.raizlabs.android.dbflow.sql.ModelQueriable;
import com.raizlabs.android.dbflow.structure.Model;

import java.util.List;

public class FlowCursorList<ModelClass extends Model> {
    private final ModelQueriable<ModelClass> queriable;

    FlowCursorList(ModelQueriable<ModelClass> queriable) {
        this.queriable = queriable;
    }

    public Class<ModelClass> getTable() {
        return queriable.getTable();
    }

    List<ModelClass> load() {
        return queriable.queryList();
    }
}
