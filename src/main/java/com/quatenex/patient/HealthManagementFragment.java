/*
 * Health management tab that sets the host's title bar and shows a single static preview image
 * instead of a layout.
 */
package com.quatenex.patient;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import me.dalnevan.frameworks.app.TitleBarActivity;

public class HealthManagementFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cast assumes the hosting activity is a TitleBarActivity. Any other host throws
        // ClassCastException here.
        TitleBarActivity titleBarActivity = (TitleBarActivity) getActivity();
        titleBarActivity.setTitle("健康管理");
        titleBarActivity.setLeftButtonEmpty();

        // No layout is inflated and container is ignored, so the ImageView is the fragment's
        // entire view.
        ImageView imageView = new ImageView(getActivity());
        imageView.setImageResource(R.drawable.preview_health_monitor);
        return imageView;
    }
}
