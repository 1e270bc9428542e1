/*
 * Fills Patient.ModelViewBinder's four view fields from the container passed to
 * ButterKnife.inject, and clears them again in reset. The name, birthday and phone views are
 * required lookups, while the gender group is optional and may stay null. That is why the binder
 * checks the gender group for null before using it.
 */
package com.quatenex.patient.model;

import android.view.View;

import butterknife.ButterKnife;

import com.quatenex.patient.R;

/**
 * ButterKnife injector for ModelViewBinder. It looks up each field's view by id inside source.
 */
public class Patient$ModelViewBinder$$ViewInjector<T extends Patient.ModelViewBinder> implements ButterKnife.Injector<T> {
  @Override
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.user_name, "field 'nameText'");
    target.nameText = finder.castView(view, R.id.user_name, "field 'nameText'");
    view = (View) finder.findRequiredView(source, R.id.et_birthday, "field 'birthdayText'");
    target.birthdayText = finder.castView(view, R.id.et_birthday, "field 'birthdayText'");
    view = (View) finder.findRequiredView(source, R.id.et_phone, "field 'phoneText'");
    target.phoneText = finder.castView(view, R.id.et_phone, "field 'phoneText'");
    // A null description makes this an optional lookup, matching the field's @Optional mark.
    view = (View) finder.findOptionalView(source, R.id.rg_gender, null);
    target.genderGroup = finder.castView(view, R.id.rg_gender, "field 'genderGroup'");
  }

  @Override
  public void reset(T target) {
    target.nameText = null;
    target.birthdayText = null;
    target.phoneText = null;
    target.genderGroup = null;
  }
}
