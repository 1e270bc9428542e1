/*
 * Fills User.ModelViewBinder's name, phone, birthday and avatar view fields from the container
 * passed to ButterKnife.inject, and clears them in reset. All four are required lookups, so a
 * layout that lacks any of these ids fails at injection. This differs from the patient form, where
 * the gender group is optional.
 */
package com.quatenex.patient.model;

import android.view.View;

import butterknife.ButterKnife;

import com.quatenex.patient.R;

/**
 * ButterKnife injector for ModelViewBinder. It looks up each field's view by id inside source.
 */
public class User$ModelViewBinder$$ViewInjector<T extends User.ModelViewBinder> implements ButterKnife.Injector<T> {
  @Override
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.user_name, "field 'nameText'");
    target.nameText = finder.castView(view, R.id.user_name, "field 'nameText'");
    view = (View) finder.findRequiredView(source, R.id.et_phone, "field 'phoneText'");
    target.phoneText = finder.castView(view, R.id.et_phone, "field 'phoneText'");
    view = (View) finder.findRequiredView(source, R.id.et_birthday, "field 'birthdayText'");
    target.birthdayText = finder.castView(view, R.id.et_birthday, "field 'birthdayText'");
    view = (View) finder.findRequiredView(source, R.id.img_avatar, "field 'avatarImage'");
    target.avatarImage = finder.castView(view, R.id.img_avatar, "field 'avatarImage'");
  }

  @Override
  public void reset(T target) {
    target.nameText = null;
    target.phoneText = null;
    target.birthdayText = null;
    target.avatarImage = null;
  }
}
