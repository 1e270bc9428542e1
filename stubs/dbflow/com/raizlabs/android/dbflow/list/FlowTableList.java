// Stand-in for DBFlow 1.8 (not served by any registry): a live list over a query; size() reads the
// table again, get(int) reads the rows the last size() found.
package com.raizlabs.android.dbflow.list;

import com.raizlabs.android.dbflow.sql.ModelQueriable;
import com.raizlabs.android.dbflow.structure.Model;

import java.util.List;

public class FlowTableList<ModelClass extends Model> {
    private final FlowCursorList<ModelClass> cursorList;
    private List<ModelClass> models;

    public FlowTableList(ModelQueriable<ModelClass> queriable) {
        cursorList = new FlowCursorList<ModelClass>(queriable);
    }

    public int size() {
        models = cursorList.load();
        return models.size();
    }

    public ModelClass get(int position) {
        if (models == null) {
            size();
        }
        return models.get(position);
    }

    public FlowCursorList<ModelClass> getCursorList() {
        return cursorList;
    }
}
