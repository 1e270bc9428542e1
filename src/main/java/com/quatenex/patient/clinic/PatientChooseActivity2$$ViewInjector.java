/*
 * Binds the completion button onto a PatientChooseActivity2 after the parent list injector has
 * bound its own views, and clears that reference again on reset.
 */
package com.quatenex.patient.clinic;

import android.view.View;

import butterknife.ButterKnife;

import com.quatenex.patient.R;

public class PatientChooseActivity2$$ViewInjector<T extends PatientChooseActivity2> extends  com.quatenex.patient.registration.PatientListActivity$$ViewInjector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        super.inject(finder, target, source);
        View view;
        view = finder.findRequiredView(source, R.id.btn_complete, "field 'completeView'");
        // No cast is needed because the field is a plain View.
        target.completeView = view;
    }

    @Override
    public void reset(T target) {
        super.reset(target);
        target.completeView = null;
    }

}
