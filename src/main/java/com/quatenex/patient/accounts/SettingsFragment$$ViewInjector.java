/*
 * Wires three buttons of SettingsFragment to its password-modification, about-us and logout
 * handlers, each through a debouncing listener that ignores repeated quick taps. No view fields
 * are kept, so reset has nothing to clear.
 */
package com.quatenex.patient.accounts;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quatenex.patient.R;

public class SettingsFragment$$ViewInjector<T extends SettingsFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so a layout missing any of these ids fails when inject runs.
    view = finder.findRequiredView(source, R.id.btn_password_modification, "method 'goToPasswordModificationActivity'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.goToPasswordModificationActivity();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_about_us, "method 'aboutUs'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.aboutUs();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_login_out, "method 'logout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.logout();
      }
    });
  }

  @Override public void reset(T target) {
  }
}
