package me.dalnevan.frameworks.app;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * A fragment showing a web page inside the app, with JavaScript on: the URL in its arguments under
 * Uri.class.getName(), as WebViewActivity takes it, or one that a subclass loads.
 */
public class WebViewFragment extends Fragment {
    private WebView webView;

    public WebViewFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        webView = new WebView(getActivity());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        if (getArguments() != null && getArguments().getString(Uri.class.getName()) != null) {
            webView.loadUrl(getArguments().getString(Uri.class.getName()));
        }
        return webView;
    }

    public WebView getWebView() {
        return webView;
    }
}
