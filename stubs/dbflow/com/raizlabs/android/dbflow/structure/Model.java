// Stand-in for DBFlow 1.8 (not served by any registry): a row of a table.
package com.raizlabs.android.dbflow.structure;

public interface Model {
    void save(boolean async);

    void delete(boolean async);

    void update(boolean async);

    void insert(boolean async);

    boolean exists();
}
