/*
 * Copies the doctor detail fragment's root, checkable, arrow and follow views into its fields and
 * gives the pay view a handler that calls goToPayActivity. reset undoes the field binding, so the
 * fragment keeps no references to its views afterwards.
 */
package com.quatenex.patient.registration;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quatenex.patient.R;

/**
 * Injects four required views, so a layout missing any of them fails here. The follow view is both
 * the followText field and the click target for toggleFollowed. Clicks go through debouncing
 * listeners.
 */
public class RegistrationDoctorDetailActivity$DoctorDetailFragment$$ViewInjector<T extends com.quatenex.patient.registration.RegistrationDoctorDetailActivity.DoctorDetailFragment>
        implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder,
                                 final T target,
                                 Object source) {

        View view;
        view = finder.findRequiredView(source, R.id.registration_doctor_item_layout_root, "field 'rootView'");
        // castView casts to the field's declared type, a ViewGroup here, and fails with the given
        // description if the view is of another type.
        target.rootView = finder.castView(view, R.id.registration_doctor_item_layout_root, "field 'rootView'");
        view = finder.findRequiredView(source, R.id.checkable, "field 'checkableView'");
        // These two fields are plain View, so no cast is needed.
        target.checkableView = view;
        view = finder.findRequiredView(source, R.id.img_arrow, "field 'arrowView'");
        target.arrowView = view;
        view = finder.findRequiredView(source, R.id.follow, "field 'followText' and method 'toggleFollowed'");
        target.followText = finder.castView(view, R.id.follow, "field 'followText'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View p0) {
                        target.toggleFollowed();
                    }
                });
        // The pay view only gets a listener and is never stored in a field.
        view = finder.findRequiredView(source, R.id.pay, "method 'goToPayActivity'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View p0) {
                        target.goToPayActivity();
                    }
                });
    }

    /**
     * Only the fields are cleared. The click listeners set in inject remain on their views.
     */
    @Override public void reset(T target) {
        target.rootView = null;
        target.checkableView = null;
        target.arrowView = null;
        target.followText = null;
    }
}
