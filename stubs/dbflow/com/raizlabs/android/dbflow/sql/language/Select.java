// Stand-in for DBFlow 1.8 (not served by any registry): SELECT columns FROM a table.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.structure.Model;

public class Select {
    private final String[] columns;

    public Select(String... columns) {
        this.columns = columns;
    }

    public <ModelClass extends Model> From<ModelClass> from(Class<ModelClass> table) {
        return new From<ModelClass>(table, columns.length == 0 ? "SELECT *" : "SELECT " + android.text.TextUtils.join(", ", columns));
    }
}
