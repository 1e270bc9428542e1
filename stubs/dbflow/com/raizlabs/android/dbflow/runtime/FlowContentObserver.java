// Stand-in for DBFlow 1.8 (not served by any registry): hears the changes SqlUtils reports for a
// table and tells its listeners which kind of change it was.
package com.raizlabs.android.dbflow.runtime;

import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.BaseModel;
import com.raizlabs.android.dbflow.structure.Model;

import java.util.ArrayList;
import java.util.List;

public class FlowContentObserver extends ContentObserver {

    public interface ModelChangeListener {
        void onModelChanged();

        void onModelSaved();

        void onModelDeleted();

        void onModelInserted();

        void onModelUpdated();
    }

    private final List<ModelChangeListener> listeners = new ArrayList<ModelChangeListener>();

    public FlowContentObserver() {
        super(null);
    }

    public void registerForContentChanges(Context context, Class<? extends Model> table) {
        context.getContentResolver().registerContentObserver(Uri.parse("dbflow://" + FlowManager.getTableName(table)), true, this);
    }

    public void unregisterForContentChanges(Context context) {
        context.getContentResolver().unregisterContentObserver(this);
    }

    public void addModelChangeListener(ModelChangeListener listener) {
        listeners.add(listener);
    }

    /**
     * This stub only forwards the one-argument call to ContentObserver, so listeners hear nothing
     * here. DBFlow's observer tells each listener onModelChanged in this case.
     */
    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
    }

    @Override
    public void onChange(boolean selfChange, Uri uri) {
        super.onChange(selfChange, uri);
        String action = uri == null ? null : uri.getFragment();
        for (ModelChangeListener listener : listeners) {
            if (BaseModel.Action.SAVE.name().equals(action)) {
                listener.onModelSaved();
            } else if (BaseModel.Action.DELETE.name().equals(action)) {
                listener.onModelDeleted();
            } else if (BaseModel.Action.INSERT.name().equals(action)) {
                listener.onModelInserted();
            } else if (BaseModel.Action.UPDATE.name().equals(action)) {
                listener.onModelUpdated();
            } else {
                listener.onModelChanged();
            }
        }
    }
}
