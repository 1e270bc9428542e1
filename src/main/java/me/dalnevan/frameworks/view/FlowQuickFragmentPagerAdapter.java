/*
 * Backs a FragmentPagerAdapter with the rows of a DBFlow FlowTableList. The constructor copies the
 * rows into models and registers a content observer on the list's table. Each change notification
 * is posted to the main thread, where the rows are copied again and notifyDataSetChanged() is
 * called. Subclasses turn a row into a fragment and a title, and the position-based overrides look
 * up rows in the copy. destroy() unregisters the observer; if it is not called, the observer stays
 * registered.
 */
package me.dalnevan.frameworks.view;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.raizlabs.android.dbflow.list.FlowTableList;
import com.raizlabs.android.dbflow.runtime.FlowContentObserver;
import com.raizlabs.android.dbflow.structure.Model;

import java.util.ArrayList;
import java.util.List;

import me.dalnevan.frameworks.widget.DestroyEssential;

/**
 * A page per row of a table list, refreshed on the main thread whenever the table changes.
 */
public abstract class FlowQuickFragmentPagerAdapter<T extends Model> extends FragmentPagerAdapter implements DestroyEssential {
    private final Context context;
    private final FlowTableList<T> tableList;
    private final Handler handler;
    /**
     * Count, items and titles all read this snapshot rather than the live list, so the count
     * ViewPager sees only changes together with notifyDataSetChanged().
     */
    private List<T> models;
    private final FlowContentObserver observer = new FlowContentObserver() {
        @Override
        public void onChange(boolean selfChange, Uri uri) {
            // onChange can arrive off the main thread. Posting it keeps the swap of models and the
            // notification on the thread the pager uses.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    models = refreshModel();
                    notifyDataSetChanged();
                }
            });
        }
    };

    public FlowQuickFragmentPagerAdapter(Context context, FragmentManager fragmentManager, FlowTableList<T> tableList) {
        super(fragmentManager);
        this.context = context;
        this.tableList = tableList;
        this.handler = new Handler(context.getMainLooper());
        models = refreshModel();
        observer.registerForContentChanges(context, tableList.getCursorList().getTable());
    }

    /**
     * A fresh copy of the rows, free to change.
     */
    public List<T> refreshModel() {
        List<T> list = new ArrayList<T>();
        // The size is read once, and rows 0 to size - 1 are copied in order.
        for (int i = 0, size = tableList.size(); i < size; i++) {
            list.add(tableList.get(i));
        }
        return list;
    }

    public abstract CharSequence getPageTitle(T item);

    public abstract Fragment getItem(T item);

    @Override
    public Fragment getItem(int position) {
        return getItem(models.get(position));
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return getPageTitle(models.get(position));
    }

    @Override
    public int getCount() {
        return models.size();
    }

    @Override
    public void destroy() {
        observer.unregisterForContentChanges(context);
    }
}
