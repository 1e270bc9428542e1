/*
 * App-level fragment base over the framework's BaseFragment; view creation goes straight to the
 * superclass, and initTestData is an empty hook for subclasses.
 */
package com.quatenex.patient.app;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

public class BaseFragment extends me.dalnevan.frameworks.app.BaseFragment {
	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}

	protected void initTestData() {

	}

}
