/*
 * Single-choice list fragment whose checked item is read from the ListView's own checked position.
 */
package me.dalnevan.frameworks.app;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

public class SingleChoiceListFragment extends PullToRefreshSingleChoiceModePageListFragment {

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Sets single choice again on the ListView itself.
        getListView().setChoiceMode(ListView.CHOICE_MODE_SINGLE);
    }

    @Override
    public <T> T getCheckedItem() {
        int position = getListView().getCheckedItemPosition();
        // No checked row gives -1 and so null; the position is looked up in the ListView's
        // adapter, which counts any header views.
        return (T) (position < 0 ? null : getListView().getAdapter().getItem(position));
    }

}
