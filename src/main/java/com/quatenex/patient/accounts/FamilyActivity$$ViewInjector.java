/*
 * Butter Knife binder for FamilyActivity: it binds the parent activity's views first, then
 * btn_complete into completeView, and clears that field on reset.
 */
package com.quatenex.patient.accounts;

import android.view.View;

import butterknife.ButterKnife;

import com.quatenex.patient.R;
import com.quatenex.patient.registration.PatientListActivity$$ViewInjector;

public class FamilyActivity$$ViewInjector<T extends FamilyActivity> extends PatientListActivity$$ViewInjector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    // findRequiredView throws if the layout has no btn_complete.
    view = finder.findRequiredView(source, R.id.btn_complete, "field 'completeView'");
    target.completeView = view;
  }

  @Override public void reset(T target) {
    super.reset(target);

    target.completeView = null;
  }
}
