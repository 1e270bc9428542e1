// Stand-in for DBFlow 1.8 (not served by any registry): turns a field's value into a column value.
package com.raizlabs.android.dbflow.converter;

public abstract class TypeConverter<DataClass, ModelClass> {

    public TypeConverter() {
    }

    public abstract DataClass getDBValue(ModelClass model);

    public abstract ModelClass getModelValue(DataClass data);
}
