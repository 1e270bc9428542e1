/*
 * Adds an optional header row and a checked-item lookup to the list fragment. After the view
 * exists, onViewCreated asks subclasses for a header through onCreateHeaderView and attaches it.
 * onListItemClick sends clicks on that exact view to onHeaderViewClicked. getCheckedItem returns
 * the adapter item at the checked position only in single-choice mode.
 */
package me.dalnevan.frameworks.app;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;

public class BaseListFragment extends ListFragment {

    private View headerView;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The header must be added after super.onViewCreated, when getListView returns the created
        // list.
        headerView = onCreateHeaderView(getLayoutInflater(savedInstanceState));
        if (headerView != null) {
            getListView().addHeaderView(headerView);
        }
    }

    protected View onCreateHeaderView(LayoutInflater inflater) {
        return null;
    }

    @Override
    public void onListItemClick(AbsListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);

        if (v == headerView) {
            onHeaderViewClicked(v);
        }
    }

    protected void onHeaderViewClicked(View headerView) {
    }

    @SuppressWarnings("unchecked")
    public <T> T getCheckedItem() {
        Object item = null;
        if (getListView().getChoiceMode() == AbsListView.CHOICE_MODE_SINGLE) {
            int position = getListView().getCheckedItemPosition();
            if (position >= 0) {
                item = getListView().getAdapter().getItem(position);
            }
        }

        // The result is null outside single-choice mode or with nothing checked, and the unchecked
        // cast fails only where the caller assigns it to a mismatched type.
        return (T) item;
    }
}
