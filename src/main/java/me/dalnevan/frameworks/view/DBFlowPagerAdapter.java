/*
 * A ViewPager adapter that fills its pages from a DBFlow query. It runs the query once when built
 * and watches the query's table for changes. On each change it runs the query again on the main
 * thread and tells the pager its data changed. Subclasses build one view per model, and destroy
 * must be called to unregister the observer.
 */
package me.dalnevan.frameworks.view;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.raizlabs.android.dbflow.runtime.FlowContentObserver;
import com.raizlabs.android.dbflow.sql.ModelQueriable;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.util.List;

public abstract class DBFlowPagerAdapter<ModelClass extends BaseModel> extends PagerAdapter {
    private final Context mContext;
    private List<ModelClass> mModels;
    private final Handler mMainHandler;

    private ModelQueriable mModelQueriable;
    /**
     * Both onChange overloads route to refresh, whichever one the platform calls.
     */
    private FlowContentObserver mContentObserver = new FlowContentObserver(){
        @Override
        public void onChange(boolean selfChange) {
            refresh();
        }

        @Override
        public void onChange(boolean selfChange, Uri uri) {
            refresh();
        }
    };

    private final Runnable notifyDataSetChangedRunnable = new Runnable() {
        @Override
        public void run() {
            // Runs on the main thread through mMainHandler, so the list is swapped on the same
            // thread that reads it in getCount and instantiateItem.
            mModels = mModelQueriable.queryList();
            notifyDataSetChanged();
        }
    };

    public DBFlowPagerAdapter(Context context, ModelQueriable<ModelClass> modelQueriable) {
        mContext = context;
        // Bound to the main looper, so change callbacks from any thread end up on the UI thread.
        mMainHandler = new Handler(context.getMainLooper());

        mModelQueriable = modelQueriable;
        mModels = modelQueriable.queryList();

        mContentObserver.registerForContentChanges(context, modelQueriable.getTable());
    }

    @Override
    public int getCount() {
        return mModels.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page's key is the view that instantiateItem returns, so a view matches only itself.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View root = instantiateItemView(mModels.get(position));

        container.addView(root);

        return root;
    }

    @Override
    public void destroyItem(ViewGroup collection, int position, Object o) {
        collection.removeView((View) o);
    }

    public abstract View instantiateItemView(ModelClass model);


    public void refresh() {
        // Dropping any pending run before posting merges bursts: three table changes before the
        // main thread gets to run cause one query, not three.
        mMainHandler.removeCallbacks(notifyDataSetChangedRunnable);
        mMainHandler.post(notifyDataSetChangedRunnable);
    }

    public void destroy() {
        mContentObserver.unregisterForContentChanges(mContext);
    }
}
