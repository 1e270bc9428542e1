/*
 * Copies the view with id patient_info into the activity's patientInfoView field on inject,
 * failing if the layout lacks it, and sets the field back to null on reset.
 */
package com.quatenex.patient.clinic;

import android.view.View;

import butterknife.ButterKnife;

import com.quatenex.patient.R;

public class ClinicQuestionActivity$$ViewInjector<T extends ClinicQuestionActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.patient_info, "field 'patientInfoView'");
    target.patientInfoView = view;
  }

  @Override public void reset(T target) {
    target.patientInfoView = null;
  }
}
