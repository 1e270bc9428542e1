/*
 * Creates a plain ListView by default, or whatever onCreateListView returns, finds it by
 * android.R.id.list and routes item clicks to onListItemClick. The adapter is kept in a field, so
 * setListAdapter may come before the view exists. ready covers the span from onActivityCreated to
 * onDestroyView, in which the adapter can be set on the list.
 */
package me.dalnevan.frameworks.app;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A fragment around a list or grid with the id android.R.id.list. The adapter is attached once the
 * activity is created, so that subclasses can add headers in onViewCreated first.
 */
public class ListFragment extends Fragment {
    private AbsListView list;
    private ListAdapter adapter;
    private boolean ready;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return onCreateListView(inflater, container, savedInstanceState);
    }

    public View onCreateListView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView listView = new ListView(getActivity());
        listView.setId(android.R.id.list);
        return listView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // findViewById also matches the root view, so the default ListView, which is the root, is
        // found; a view without this id leaves list null, and the next line throws.
        list = (AbsListView) view.findViewById(android.R.id.list);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onListItemClick((AbsListView) parent, view, position, id);
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ready = true;
        if (adapter != null) {
            list.setAdapter(adapter);
        }
    }

    @Override
    public void onDestroyView() {
        // The adapter field is kept, so when the view is created again onActivityCreated puts it
        // on the new list.
        ready = false;
        list = null;
        super.onDestroyView();
    }

    public AbsListView getAbsListView() {
        return list;
    }

    public ListView getListView() {
        // Throws ClassCastException if onCreateListView supplied a grid or another view that is
        // not a ListView.
        return (ListView) getAbsListView();
    }

    public void setListAdapter(ListAdapter adapter) {
        this.adapter = adapter;
        if (ready && list != null) {
            list.setAdapter(adapter);
        }
    }

    public ListAdapter getListAdapter() {
        return adapter;
    }

    public void setSelection(int position) {
        list.setSelection(position);
    }

    public void onListItemClick(AbsListView l, View v, int position, long id) {
    }
}
