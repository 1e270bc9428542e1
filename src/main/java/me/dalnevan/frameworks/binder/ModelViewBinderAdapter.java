/*
 * List adapter that inflates the item layout for new rows and pairs each row view with a
 * ModelViewBinder stored in its tag. Recycled views reuse that binder, and every call binds the
 * item at the position. Subclasses supply the items through getCount and getItem.
 */
package me.dalnevan.frameworks.binder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

public abstract class ModelViewBinderAdapter extends BaseAdapter {
    private final int mItemLayout;
    private final LayoutInflater mInflater;

    protected ModelViewBinderAdapter(Context context, int itemLayout) {
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mItemLayout = itemLayout;
    }

    @Override
    public View getView(int position, View currentView, ViewGroup parent) {
        Object item = getItem(position);
        ModelViewBinder modelViewBinder;
        // The binder's class comes from the item shown when the view was first inflated. A
        // recycled view keeps that binder for whatever item it shows later.
        if (currentView == null) {
            currentView = mInflater.inflate(mItemLayout, parent, false);
            modelViewBinder = EasyModelViewBinder.getModelViewBinder(item, currentView);
            currentView.setTag(modelViewBinder);
        } else {
            modelViewBinder = (ModelViewBinder) currentView.getTag();
        }
        // The row view is passed as bind's extra argument.
        modelViewBinder.bind(item, currentView);
        return currentView;
    }
}
