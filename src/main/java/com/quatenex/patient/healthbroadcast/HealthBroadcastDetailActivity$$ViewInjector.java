/*
 * Binds the activity's webView field to the view with id webview during ButterKnife injection, and
 * clears it on reset; a missing view makes findRequiredView fail.
 */
package com.quatenex.patient.healthbroadcast;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

import com.quatenex.patient.R;

public class HealthBroadcastDetailActivity$$ViewInjector<T extends HealthBroadcastDetailActivity>
        implements ButterKnife.Injector<T> {

    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.webview, "field 'webView'");
        target.webView = finder.castView(view, R.id.webview, "field 'webView'");
    }

    @Override public void reset(T target) {
        target.webView = null;
    }
}
