/*
 * Feeds the rows of a DBFlow query into a swipe-layout adapter. It keeps a plain list snapshot of
 * the query result. Whenever a content change is reported on the query's table, the query is run
 * again and the list replaced. The observer overrides onChange directly, so every change, with or
 * without a URI, leads to the same refresh. destroy stops the observing.
 */
package me.dalnevan.frameworks.binder;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import com.raizlabs.android.dbflow.runtime.FlowContentObserver;
import com.raizlabs.android.dbflow.sql.ModelQueriable;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.structure.Model;

import java.util.List;

import me.dalnevan.frameworks.widget.DestroyEssential;

public class DBFlowSwipeAdapter<ModelClass extends Model> extends ModelViewBinderSwipeAdapter
        implements DestroyEssential {
    private final FlowContentObserver mObserver;
    private final ModelQueriable<ModelClass> mModelQueriable;
    private List<ModelClass> mModels;
    private final Context mContext;
    /**
     * Re-querying and notifying in one UI-thread step means getCount and the redraw always see the
     * same new list.
     */
    private final Runnable mRefreshRunnable = new Runnable() {
        @Override
        public void run() {
            mModels = mModelQueriable.queryList();
            notifyDataSetChanged();
        }
    };

    public DBFlowSwipeAdapter(Context context, int swipeLayoutResourceId, ModelQueriable<ModelClass> modelQueriable) {
        super(context, swipeLayoutResourceId);
        mContext = context;
        mModelQueriable = modelQueriable;
        // Snapshot of the query result. Each change replaces it wholesale, on the UI thread.
        mModels = mModelQueriable.queryList();
        // Both onChange overloads are overridden because the system may call either one, depending
        // on whether a URI is supplied.
        mObserver = new FlowContentObserver() {

            @Override
            public void onChange(boolean selfChange) {
                refresh();
            }

            @Override
            public void onChange(boolean selfChange, Uri uri) {
                refresh();
            }
        };
        // Registered on the query's own table.
        mObserver.registerForContentChanges(context, modelQueriable.getTable());
    }

    public DBFlowSwipeAdapter(Context context, int swipeLayoutResourceId, Class<ModelClass> modelClass) {
        // Queries every row of the model class.
        this(context, swipeLayoutResourceId, new Select().from(modelClass));
    }

    @Override
    public int getCount() {
        return mModels.size();
    }

    @Override
    public ModelClass getItem(int position) {
        // position indexes the current snapshot, which is replaced only on the UI thread.
        return mModels.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * The new query and the redraw are posted to the UI thread together. mContext must be an
     * Activity, or the cast throws.
     */
    public void refresh() {
        ((Activity)mContext).runOnUiThread(mRefreshRunnable);
    }

    @Override
    public void destroy() {
        // Once unregistered, no further re-queries are posted.
        mObserver.unregisterForContentChanges(mContext);
    }
}
