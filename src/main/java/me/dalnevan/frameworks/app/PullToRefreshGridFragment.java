/*
 * Paging pull-to-refresh fragment whose content is the grid_pull_to_refresh layout. Its inner
 * refreshable view is given android.R.id.list, so lookups by that standard id find the grid.
 */
package me.dalnevan.frameworks.app;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import me.dalnevan.frameworks.R;

public class PullToRefreshGridFragment extends PullToRefreshPageListFragment {

    @Override
    public PullToRefreshBase onCreatePullToRefreshListView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PullToRefreshBase pullToRefreshBase = (PullToRefreshBase) inflater.inflate(R.layout.grid_pull_to_refresh, null);
        pullToRefreshBase.getRefreshableView().setId(android.R.id.list);
        return pullToRefreshBase;
    }
}
