/*
 * Paging pull-to-refresh fragment that sets single-choice mode after view creation, so
 * getCheckedItem can report the selection.
 */
package me.dalnevan.frameworks.app;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;

public class PullToRefreshSingleChoiceModePageListFragment extends PullToRefreshPageListFragment {
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getAbsListView().setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
    }
}
