// Stand-in for DBFlow 1.8 (not served by any registry): `column` = value, the value bound as a
// parameter.
package com.raizlabs.android.dbflow.sql.builder;

public class Condition {
    final String column;
    Object value;

    private Condition(String column) {
        this.column = column;
    }

    public static Condition column(String column) {
        return new Condition(column);
    }

    public Condition is(Object value) {
        this.value = value;
        return this;
    }

    public Condition eq(Object value) {
        return is(value);
    }
}
