/*
 * Shows one news item's page in a web view. The item arrives as a Parcelable extra keyed by its
 * class name, and only its id is used, appended to the news show address.
 */
package com.quatenex.patient.healthbroadcast;

import android.os.Bundle;
import android.webkit.WebView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.quatenex.patient.R;

import me.dalnevan.frameworks.app.TitleBarActivity;

public class HealthBroadcastDetailActivity extends TitleBarActivity{
    @InjectView(R.id.webview)
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBackButton();
        setTitle("详情");
        setContentView(R.layout.activity_health_broadcast_detail);
        // Injection runs after setContentView, because the views it binds must already be
        // inflated.
        ButterKnife.inject(this);

        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        HealthBroadcast healthBroadcast = getIntent().getParcelableExtra(HealthBroadcast.class.getName());

        webView.loadUrl("http://portal.example/news/show/id/" + healthBroadcast.id);
    }
}
