package com.drabetro.client.ui.link;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.drabetro.client.R;
import com.drabetro.client.event.invoker.JsBridge;
import com.drabetro.client.view.title.TitleView;

import org.greenrobot.eventbus.EventBus;

/**
 * Shows the web page of the extra linkUrl under a title bar with the extra title; the bar is
 * hidden when hideTitle is true. Links clicked in the page open in the same view, and back goes
 * back in the page history first. The page reaches the app through the JsBridge.
 */
public class LinkActivity extends AppCompatActivity {

    protected WebView webView;
    private JsBridge bridge;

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
        bridge = new JsBridge(null, this, webView);
        String linkUrl = getIntent().getStringExtra("linkUrl");
        if (!TextUtils.isEmpty(linkUrl)) {
            webView.loadUrl(linkUrl);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        EventBus.getDefault().register(bridge);
    }

    @Override
    protected void onStop() {
        EventBus.getDefault().unregister(bridge);
        super.onStop();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        bridge.onRequestPermissionsResult(requestCode, permissions, grantResults);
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
