package com.drabetro.client.ui.link;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.drabetro.client.R;
import com.drabetro.client.view.title.TitleView;

/**
 * Shows the web page of the extra linkUrl under a title bar with the extra title; the bar is
 * hidden when hideTitle is true. Links clicked in the page open in the same view, and back goes
 * back in the page history first.
 */
public class LinkActivity extends AppCompatActivity {

    protected WebView webView;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_link);
        TitleView titleView = findViewById(R.id.linkTitleView);
        String title = getIntent().getStringExtra("title");
        if (getIntent().getBooleanExtra("hideTitle", false)) {
            titleView.setVisibility(View.GONE);
        } else if (title != null) {
            titleView.setTitle(title);
        }
        webView = findViewById(R.id.linkWebView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        String linkUrl = getIntent().getStringExtra("linkUrl");
        if (!TextUtils.isEmpty(linkUrl)) {
            webView.loadUrl(linkUrl);
        }
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        webView.destroy();
        super.onDestroy();
    }
}
