/*
 * Shows the rows of a DBFlow query in a list adapter. The base class inflates each row and binds
 * it through a ModelViewBinder. A FlowTableList built from the query supplies the count and the
 * items. Every model-change callback of a FlowContentObserver on the list's table goes through
 * refresh. Refresh posts notifyDataSetChanged to the UI thread, so the Context must be an
 * Activity.
 */
package me.dalnevan.frameworks.binder;

import android.app.Activity;
import android.content.Context;

import com.raizlabs.android.dbflow.list.FlowTableList;
import com.raizlabs.android.dbflow.runtime.FlowContentObserver;
import com.raizlabs.android.dbflow.sql.ModelQueriable;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.structure.Model;

import me.dalnevan.frameworks.widget.DestroyEssential;

/**
 * BaseAdapter over a FlowTableList. It redraws whenever DBFlow reports a change to the table.
 * destroy() must be called to stop observing.
 */
public class DBFlowAdapter<ModelClass extends Model> extends ModelViewBinderAdapter
        implements DestroyEssential {
    private final FlowContentObserver mObserver;
    private final FlowTableList<ModelClass> mFlowTableList;
    private final Context mContext;
    /**
     * One Runnable is reused for every post, so no new object is made per change.
     */
    private final Runnable mRefreshRunnable = new Runnable() {
        @Override
        public void run() {
            notifyDataSetChanged();
        }
    };

    public DBFlowAdapter(Context context
            , int itemLayout
            , final ModelQueriable<ModelClass> modelQueriable
    ) {
        super(context, itemLayout);
        mContext = context;
        // getCount and getItem read through this list rather than a copied snapshot.
        mFlowTableList = modelQueriable.queryTableList();
        mObserver = new FlowContentObserver();
        // All five change kinds lead to the same redraw, so the adapter never needs to know which
        // kind happened.
        mObserver.addModelChangeListener(new FlowContentObserver.ModelChangeListener() {
            @Override
            public void onModelChanged() { refresh(); }

            @Override
            public void onModelSaved() { refresh(); }

            @Override
            public void onModelDeleted() { refresh(); }

            @Override
            public void onModelInserted() { refresh(); }

            @Override
            public void onModelUpdated() { refresh(); }
        });
        // Observes the table behind the list's cursor, so only changes to that table trigger a
        // redraw.
        mObserver.registerForContentChanges(context, mFlowTableList.getCursorList().getTable());
    }

    public DBFlowAdapter(Context context
            , int itemLayout
            , Class<ModelClass> modelClass
    ) {
        // Queries every row of the model class.
        this(context, itemLayout, new Select().from(modelClass));
    }

    @Override
    public int getCount() {
        return mFlowTableList.size();
    }

    @Override
    public ModelClass getItem(int position) {
        return mFlowTableList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Observer callbacks can arrive off the UI thread, so the redraw is posted to it. If the
     * context is not an Activity, the cast throws ClassCastException.
     */
    public void refresh() {
        ((Activity) mContext).runOnUiThread(mRefreshRunnable);
    }

    @Override
    public void destroy() {
        // After this, table changes no longer reach refresh.
        mObserver.unregisterForContentChanges(mContext);
    }
}
