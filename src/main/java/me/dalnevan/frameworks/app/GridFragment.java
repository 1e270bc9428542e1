/*
 * Replaces the default list content with the grid_content layout, inflated without attaching it to
 * the container. All other list fragment behaviour is inherited.
 */
package me.dalnevan.frameworks.app;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import me.dalnevan.frameworks.R;

public class GridFragment extends ListFragment {

    @Override
    public View onCreateListView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.grid_content, container, false);
    }
}
