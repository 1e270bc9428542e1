// Stand-in for daimajia's AndroidSwipeLayout (not served by any registry): an adapter of swipe
// rows; a reused row comes back closed.
package com.daimajia.swipe.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.daimajia.swipe.SwipeLayout;

public abstract class BaseSwipeAdapter extends BaseAdapter {

    public BaseSwipeAdapter() {
    }

    public abstract int getSwipeLayoutResourceId(int position);

    public abstract View generateView(int position, ViewGroup parent);

    public abstract void fillValues(int position, View convertView);

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView == null ? generateView(position, parent) : convertView;
        View swipeLayout = view.findViewById(getSwipeLayoutResourceId(position));
        if (swipeLayout instanceof SwipeLayout) {
            ((SwipeLayout) swipeLayout).close();
        }
        fillValues(position, view);
        return view;
    }
}
