/*
 * Generic pull-to-refresh list fragment that puts its list into single-choice mode once the view
 * exists. This lets the inherited getCheckedItem return the selected adapter item instead of null.
 */
package me.dalnevan.frameworks.app;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

public class PullToRefreshSingleChoiceModeListFragment<ALV extends AbsListView, PTR extends PullToRefreshBase<ALV>>
        extends PullToRefreshListFragment<ALV, PTR> {

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getAbsListView().setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
    }
}
