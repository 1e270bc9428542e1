/*
 * Swaps the default pull-to-refresh layout for ptr_animation_list and keeps all refresh wiring
 * from the parent. The unchecked cast means the layout's root must be a PullToRefreshBase of the
 * subclass's expected type.
 */
package me.dalnevan.frameworks.app;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import me.dalnevan.frameworks.R;

public class PullToRefreshAnimationListFragment<ALV extends AbsListView, PTR extends PullToRefreshBase<ALV>> extends PullToRefreshListFragment<ALV, PTR> {

    @Override
    public PTR onCreatePullToRefreshListView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return (PTR) inflater.inflate(R.layout.ptr_animation_list, null);
    }
}
