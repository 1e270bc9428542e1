/*
 * Binds HomeFragment's views and its click handler from a layout source. inject looks up each id
 * with findRequiredView, which fails when the view is missing, then casts the view to the field's
 * type and stores it. The light-clinic button gets a DebouncingOnClickListener that calls
 * goToLightClinicActivity.
 */
package com.quatenex.patient.module.clinic;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;
import butterknife.internal.DebouncingOnClickListener;

import cn.trinea.android.view.autoscrollviewpager.AutoScrollViewPager;

import com.quatenex.patient.R;
import com.viewpagerindicator.CirclePageIndicator;

public class HomeFragment$$ViewInjector<T extends HomeFragment> implements Injector<T> {
  @Override 
  public void inject(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.slide_view_pager, "field 'sliderViewPager'");
    target.sliderViewPager = (AutoScrollViewPager) finder.castView(view, R.id.slide_view_pager, "field 'sliderViewPager'");
    view = finder.findRequiredView(source, R.id.indicator, "field 'circlePageIndicator'");
    target.circlePageIndicator = (CirclePageIndicator) finder.castView(view, R.id.indicator, "field 'circlePageIndicator'");
    view = finder.findRequiredView(source, R.id.slide_doctor_view_pager, "field 'doctorSliderViewPager'");
    target.doctorSliderViewPager = (AutoScrollViewPager) finder.castView(view, R.id.slide_doctor_view_pager, "field 'doctorSliderViewPager'");
    // The debouncing listener ignores further clicks until it re-enables itself on the main
    // thread, so a quick double tap calls the target once.
    view = finder.findRequiredView(source, R.id.btn_light_clinic, "method 'goToLightClinicActivity'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.goToLightClinicActivity();
        }
      });
  }

  /**
   * reset clears only the three view fields; the click listener stays attached to the button view
   * itself.
   */
  @Override public void reset(T target) {
    target.sliderViewPager = null;
    target.circlePageIndicator = null;
    target.doctorSliderViewPager = null;
  }
}
