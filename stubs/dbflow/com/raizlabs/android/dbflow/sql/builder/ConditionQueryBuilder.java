// Stand-in for DBFlow 1.8 (not served by any registry): conditions joined by AND, with their values
// as parameters.
package com.raizlabs.android.dbflow.sql.builder;

import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.structure.Model;

import java.util.ArrayList;
import java.util.List;

public class ConditionQueryBuilder<ModelClass extends Model> extends QueryBuilder<ConditionQueryBuilder<ModelClass>> {
    private final List<String> args = new ArrayList<String>();

    public ConditionQueryBuilder(Class<ModelClass> table, Condition... conditions) {
        for (Condition condition : conditions) {
            and(condition);
        }
    }

    public ConditionQueryBuilder<ModelClass> and(Condition condition) {
        if (query.length() > 0) {
            append(" AND ");
        }
        appendQuoted(condition.column).append(" = ?");
        Object value = condition.value;
        args.add(value instanceof Boolean ? ((Boolean) value ? "1" : "0") : String.valueOf(value));
        return this;
    }

    public String[] getArgs() {
        return args.toArray(new String[args.size()]);
    }
}
