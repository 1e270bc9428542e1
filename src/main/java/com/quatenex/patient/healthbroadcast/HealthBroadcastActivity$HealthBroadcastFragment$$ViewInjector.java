/*
 * Binds the fragment's viewPager field to the view with id pager when ButterKnife injects it, and
 * clears the field on reset. findRequiredView fails the injection if that view is absent.
 */
package com.quatenex.patient.healthbroadcast;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.quatenex.patient.R;

public class HealthBroadcastActivity$HealthBroadcastFragment$$ViewInjector<T extends HealthBroadcastActivity.HealthBroadcastFragment>
        implements ButterKnife.Injector<T> {

    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.pager, "field 'viewPager'");
        target.viewPager = finder.castView(view, R.id.pager, "field 'viewPager'");
    }

    @Override public void reset(T target) {
        target.viewPager = null;
    }
}
