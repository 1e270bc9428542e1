/*
 * Binds the region tab strip and the hospital pager of RegistrationHospitalChooseFragment to its
 * fields and sends taps on the complete button to complete(). reset clears both fields.
 */
package com.quatenex.patient.registration;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.quatenex.patient.R;

public class RegistrationHospitalChooseActivity$RegistrationHospitalChooseFragment$$ViewInjector<T extends RegistrationHospitalChooseActivity.RegistrationHospitalChooseFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tabs_region_hospital, "field 'hospitalRegionTabs'");
    target.hospitalRegionTabs = finder.castView(view, R.id.tabs_region_hospital, "field 'hospitalRegionTabs'");
    view = finder.findRequiredView(source, R.id.pager_hospitals, "field 'hospitalsPager'");
    target.hospitalsPager = finder.castView(view, R.id.pager_hospitals, "field 'hospitalsPager'");
    // The complete button is bound only as a click target, behind a debouncing listener that drops
    // rapid repeat taps.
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
   * The click listener on the button is left in place; only the two view fields are cleared.
   */
  @Override public void reset(T target) {
    target.hospitalRegionTabs = null;
    target.hospitalsPager = null;
  }
}
