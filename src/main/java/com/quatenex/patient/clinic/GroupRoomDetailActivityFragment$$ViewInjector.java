/*
 * Butter Knife injector for GroupRoomDetailActivityFragment. inject finds the memo view and casts
 * it into memoText. It also attaches debounced click listeners so the pay and medical_record views
 * call pay() and goToMedicalRecordActivity(). Each lookup is required, so a layout lacking one of
 * these ids fails at injection. reset clears only memoText; the listeners stay attached.
 */
package com.quatenex.patient.clinic;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quatenex.patient.R;

/**
 * This class is a toolkit to help butterknife inject the view objects into properties automatically.
 */
public class GroupRoomDetailActivityFragment$$ViewInjector<T extends GroupRoomDetailActivityFragment> implements ButterKnife.Injector<T> {
  @Override
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.memo, "field 'memoText'");
    target.memoText = finder.castView(view, R.id.memo, "field 'memoText'");

    view = finder.findRequiredView(source, R.id.pay, "method 'pay'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.pay();
        }
      });

    view = finder.findRequiredView(source, R.id.medical_record, "method 'goToMedicalRecordActivity'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.goToMedicalRecordActivity();
        }
      });
  }

  @Override
  public void reset(T target) {
    target.memoText = null;
  }
}
