/*
 * Binds PasswordModificationFragment to its layout. inject stores the two password fields found by
 * id and routes taps on the complete button to modifyPassword. reset clears the field references.
 * A missing id makes findRequiredView fail with the quoted field or method name.
 */
package com.quatenex.patient.accounts;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quatenex.patient.R;

/**
 * ButterKnife injector for PasswordModificationFragment.
 */
public class PasswordModificationActivity$PasswordModificationFragment$$ViewInjector<T extends PasswordModificationActivity.PasswordModificationFragment> implements ButterKnife.Injector<T> {
  @Override
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.et_password, "field 'passwordText'");
    target.passwordText = finder.castView(view, R.id.et_password, "field 'passwordText'");
    view = (View) finder.findRequiredView(source, R.id.et_password2, "field 'passwordText2'");
    target.passwordText2 = finder.castView(view, R.id.et_password2, "field 'passwordText2'");
    view = (View) finder.findRequiredView(source, R.id.btn_complete, "method 'modifyPassword'");
    // Debounced, so a quick double tap sends one password change rather than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.modifyPassword();
      }
    });
  }

  @Override
  public void reset(T target) {
    target.passwordText = null;
    target.passwordText2 = null;
  }
}
