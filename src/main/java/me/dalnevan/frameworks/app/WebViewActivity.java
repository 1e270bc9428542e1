/*
 * Shows one web page in a JavaScript-enabled WebView under a title bar with a back button: start()
 * puts the URL into the intent under Uri.class.getName(), and onCreate reads the same key and
 * loads it.
 */
package me.dalnevan.frameworks.app;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows the web page whose URL is the extra under Uri.class.getName().
 */
public class WebViewActivity extends TitleBarActivity {

    public static void start(Fragment fragment, String url) {
        fragment.startActivity(new Intent(fragment.getActivity(), WebViewActivity.class).putExtra(Uri.class.getName(), url));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps followed links inside this WebView.
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra(Uri.class.getName()));
    }

    @Override
    protected void initTitle() {
        setBackButton();
    }
}
