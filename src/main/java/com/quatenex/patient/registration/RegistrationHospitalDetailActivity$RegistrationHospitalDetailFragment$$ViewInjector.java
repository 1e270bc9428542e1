/*
 * Binds the checkable view and the doctor grid of RegistrationHospitalDetailFragment to its fields
 * and sends debounced taps on the register button to register(). reset clears both fields.
 */
package com.quatenex.patient.registration;

import android.view.View;
import android.widget.GridView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quatenex.patient.R;

public class RegistrationHospitalDetailActivity$RegistrationHospitalDetailFragment$$ViewInjector<T extends RegistrationHospitalDetailActivity.RegistrationHospitalDetailFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.checkable, "field 'checkableView'");
    // The checkable view is kept as a plain View, so no cast is done.
    target.checkableView = view;
    view = finder.findRequiredView(source, R.id.gridView, "field 'gridView'");
    target.gridView = finder.castView(view, R.id.gridView, "field 'gridView'");
    view = finder.findRequiredView(source, R.id.btn_register, "method 'register'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.register();
        }
      });
  }

  /**
   * Only the two fields are cleared; the register button keeps its listener.
   */
  @Override public void reset(T target) {
    target.checkableView = null;
    target.gridView = null;
  }
}
