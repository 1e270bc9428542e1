/*
 * Binds the patient-form fragment's fields to views in its layout and wires the complete button to
 * the fragment's complete method. inject looks up each view by id, failing with the quoted field
 * description if one is missing, and casts it to the field's type. reset clears the same four
 * references so the fragment no longer holds the views.
 */
package com.quatenex.patient.registration;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.andreabaccega.widget.FormEditText;
import com.quatenex.patient.R;

public class PatientEditActivity$RegistrationPatientAddFragment$$ViewInjector<T extends PatientEditActivity.RegistrationPatientAddFragment> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.user_name, "field 'nameText'");
        target.nameText = finder.castView(view, R.id.user_name, "field 'nameText'");
        view = finder.findRequiredView(source, R.id.et_birthday, "field 'birthdayText'");
        target.birthdayText = finder.castView(view, R.id.et_birthday, "field 'birthdayText'");
        view = finder.findRequiredView(source, R.id.et_phone, "field 'phoneText'");
        target.phoneText = finder.castView(view, R.id.et_phone, "field 'phoneText'");
        view = finder.findRequiredView(source, R.id.btn_complete, "field 'completeView' and method 'complete'");
        target.completeView = view;
        // The debouncing listener ignores a click that follows another too closely, so rapid taps
        // do not run complete twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.complete();
            }
        });
    }

    @Override
    public void reset(T target) {
        target.nameText = null;
        target.birthdayText = null;
        target.phoneText = null;
        target.completeView = null;
    }
}
