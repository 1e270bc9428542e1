/*
 * Swipe-list counterpart of ModelViewBinderAdapter. generateView inflates the row layout, creates
 * a binder for the item at that position, and keeps it in the view's tag. fillValues later takes
 * the binder from the tag and binds the current item, so it depends on generateView having run for
 * that view first. The layout passed in is used for every row.
 */
package me.dalnevan.frameworks.binder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.daimajia.swipe.adapters.BaseSwipeAdapter;

import me.dalnevan.frameworks.R;

public abstract class ModelViewBinderSwipeAdapter extends BaseSwipeAdapter {
    private final LayoutInflater mInflater;

    private final int mSwipeLayoutResourceId;

    protected ModelViewBinderSwipeAdapter(Context context, int swipeLayoutResourceId) {
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mSwipeLayoutResourceId = swipeLayoutResourceId;
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        // The same swipe-layout id, R.id.swipe, is returned for every position, whatever the row.
        return R.id.swipe;
    }

    @Override
    public View generateView(int position, ViewGroup viewGroup) {
        // Inflated against the parent for its layout parameters but not attached; the swipe
        // library adds it.
        View view = mInflater.inflate(mSwipeLayoutResourceId
                , viewGroup
                , false);
        // The binder class is chosen from the item at this position when the view is created.
        ModelViewBinder modelViewBinder = EasyModelViewBinder.getModelViewBinder(getItem(position), view);
        view.setTag(modelViewBinder);
        return view;
    }

    @Override
    public void fillValues(int position, View view) {
        // The tag set in generateView is read back, so a view generated elsewhere would fail here.
        ModelViewBinder modelViewBinder = (ModelViewBinder) view.getTag();
        modelViewBinder.bind(getItem(position), view);
    }
}
