/*
 * Wires LoginFragment to its inflated layout. inject finds the phone and password fields by id and
 * stores them on the fragment, then routes taps on the login, register and find-password views to
 * the fragment's matching methods. reset clears the two field references. findRequiredView fails
 * when an id is absent, and the quoted text names the field or method in the error.
 */
package com.quatenex.patient.accounts;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quatenex.patient.R;

/**
 * ButterKnife injector for LoginFragment: its two fields and its three click targets.
 */
public class LoginActivity$LoginFragment$$ViewInjector<T extends LoginActivity.LoginFragment> implements ButterKnife.Injector<T> {
  @Override
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.et_phone, "field 'phoneText'");
    target.phoneText = finder.castView(view, R.id.et_phone, "field 'phoneText'");
    view = (View) finder.findRequiredView(source, R.id.et_password, "field 'passwordText'");
    target.passwordText = finder.castView(view, R.id.et_password, "field 'passwordText'");
    view = (View) finder.findRequiredView(source, R.id.btn_login, "method 'login'");
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap calls login once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.login();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_register, "method 'register'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.register();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_find_password, "method 'findPassword'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.findPassword();
      }
    });
  }

  @Override
  public void reset(T target) {
    // Only the two field references are cleared; the click listeners stay on the views.
    target.phoneText = null;
    target.passwordText = null;
  }
}
