// Stand-in for DBFlow 1.8 (not served by any registry): DELETE FROM a table; tells no observer.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.builder.Condition;
import com.raizlabs.android.dbflow.structure.Model;

public class Delete {

    public Delete() {
    }

    public <ModelClass extends Model> From<ModelClass> from(Class<ModelClass> table) {
        return new From<ModelClass>(table, null);
    }

    public static <ModelClass extends Model> void table(Class<ModelClass> table, Condition... conditions) {
        new Delete().from(table).where(conditions).query();
    }
}
