/*
 * Binds the views of the registration form layout to the fields of RegistrationHomeFragment and
 * routes taps to its chooser and submit methods. inject looks up each id with the Finder and casts
 * the view into the matching field. Where a method is named, it also attaches a
 * DebouncingOnClickListener that calls that method on the target. reset later clears the fields so
 * the fragment holds no views after they are released.
 */
package com.quatenex.patient.registration;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.andreabaccega.widget.FormEditText;
import com.quatenex.patient.R;

public class RegistrationHomeActivity$RegistrationHomeFragment$$ViewInjector<T extends RegistrationHomeActivity.RegistrationHomeFragment> implements ButterKnife.Injector<T> {
  /**
   * The target is final so the anonymous listeners can call back into it. The quoted description
   * names the field and method, and the Finder uses it in the error it raises when an id is absent
   * from the layout.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_registration_hospital, "field 'hospitalText' and method 'goToRegistrationHospitalChooseActivity'");
    target.hospitalText = finder.castView(view, R.id.btn_registration_hospital, "field 'hospitalText'");
    // The debouncing listener collapses rapid repeated taps, so one burst of taps opens the
    // hospital chooser once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.goToRegistrationHospitalChooseActivity();
        }
      });
    // The doctor view is bound as a field only and gets no click listener.
    view = finder.findRequiredView(source, R.id.btn_registration_doctor, "field 'doctorText'");
    target.doctorText = finder.castView(view, R.id.btn_registration_doctor, "field 'doctorText'");
    view = finder.findRequiredView(source, R.id.btn_registration_departments, "field 'departmentText' and method 'goToRegistrationDepartmentChooseActivity'");
    target.departmentText = finder.castView(view, R.id.btn_registration_departments, "field 'departmentText'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.goToRegistrationDepartmentChooseActivity();
        }
      });
    view = finder.findRequiredView(source, R.id.btn_registration_patient, "field 'userText' and method 'goToRegistrationPatientChooseActivity'");
    target.userText = finder.castView(view, R.id.btn_registration_patient, "field 'userText'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.goToRegistrationPatientChooseActivity();
        }
      });
    view = finder.findRequiredView(source, R.id.btn_registration_time, "field 'intervalText' and method 'goToDateChooseActivity'");
    target.intervalText = finder.castView(view, R.id.btn_registration_time, "field 'intervalText'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.goToDateChooseActivity();
        }
      });
    // The remark input is a plain field with no click handling.
    view = finder.findRequiredView(source, R.id.et_registration_description, "field 'descriptionText'");
    target.descriptionText = finder.castView(view, R.id.et_registration_description, "field 'descriptionText'");
    // The complete button is only a click target, so no field keeps it.
    view = finder.findRequiredView(source, R.id.btn_complete, "method 'complete'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.complete();
        }
      });
  }

  /**
   * Only the fields are cleared; the listeners stay on the views they were attached to.
   */
  @Override public void reset(T target) {
    target.hospitalText = null;
    target.doctorText = null;
    target.departmentText = null;
    target.userText = null;
    target.intervalText = null;
    target.descriptionText = null;
  }
}
