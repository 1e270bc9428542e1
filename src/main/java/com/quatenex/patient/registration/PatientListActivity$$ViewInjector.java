/*
 * Binds PatientListActivity's required btn_complete view to its complete method when ButterKnife
 * injects the activity. findRequiredView fails if the layout lacks that id.
 */
package com.quatenex.patient.registration;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quatenex.patient.R;

public class PatientListActivity$$ViewInjector<T extends com.quatenex.patient.registration.PatientListActivity>
        implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder,
                                 final T target,
                                 Object source) {

        View view;
        view = finder.findRequiredView(source, R.id.btn_complete, "method 'complete'");
        // The debouncing listener drops a click that follows closely on one it just handled, so a
        // double tap does not run complete twice.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View p0) {
                        target.complete();
                    }
                });
    }

    /**
     * Nothing to clear, because inject stores no view in a field of the target.
     */
    @Override public void reset(T target) {
    }
}
