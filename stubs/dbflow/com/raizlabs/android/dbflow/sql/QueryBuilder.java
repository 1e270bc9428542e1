// Stand-in for DBFlow 1.8 (not served by any registry): builds a piece of SQL.
package com.raizlabs.android.dbflow.sql;

@SuppressWarnings("unchecked")
public class QueryBuilder<QueryClass extends QueryBuilder> {
    protected final StringBuilder query = new StringBuilder();

    public QueryBuilder() {
    }

    public QueryClass append(Object text) {
        query.append(text);
        return (QueryClass) this;
    }

    public QueryClass appendQuoted(String name) {
        return append("`" + name.replace("`", "``") + "`");
    }

    public String getQuery() {
        return query.toString();
    }
}
