/*
 * Binds RegisterFragment2's two password fields and its complete button from the view source, and
 * routes clicks on that button to handleRegister. reset drops the three view references again.
 */
package com.quatenex.patient.accounts;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.andreabaccega.widget.FormEditText;
import com.quatenex.patient.R;

public class RegisterActivity2$RegisterFragment2$$ViewInjector<T extends RegisterActivity2.RegisterFragment2> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description when the id is absent, so the layout must
    // contain all three views.
    view = finder.findRequiredView(source, R.id.et_password, "field 'passwordText'");
    target.passwordText = finder.castView(view, R.id.et_password, "field 'passwordText'");
    view = finder.findRequiredView(source, R.id.et_password2, "field 'passwordText2'");
    target.passwordText2 = finder.castView(view, R.id.et_password2, "field 'passwordText2'");
    view = finder.findRequiredView(source, R.id.btn_complete, "field 'completeButton' and method 'handleRegister'");
    target.completeButton = finder.castView(view, R.id.btn_complete, "field 'completeButton'");
    // The debouncing listener ignores a tap that follows another too quickly, so a rapid double
    // tap calls handleRegister once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.handleRegister();
      }
    });
  }

  @Override public void reset(T target) {
    target.passwordText = null;
    target.passwordText2 = null;
    target.completeButton = null;
  }
}
