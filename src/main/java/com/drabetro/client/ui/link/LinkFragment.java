/*
 * Builds its view in code: a vertical layout holding an optional TitleView and a WebView that
 * fills the rest. A new JsBridge is made with each view. It is registered on the EventBus only
 * between onStart and onStop and receives forwarded permission results. onDestroyView destroys the
 * WebView and drops the reference, so the next onCreateView starts from a fresh one.
 */
package com.drabetro.client.ui.link;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.drabetro.client.base.BaseFragment;
import com.drabetro.client.event.invoker.JsBridge;
import com.drabetro.client.view.title.TitleView;

import org.greenrobot.eventbus.EventBus;

/**
 * A channel page that shows the web page of its linkUrl argument, with the title bar above it
 * only when hasTop is true. Links clicked in the page open in the same view, and the page reaches
 * the app through the JsBridge.
 */
public class LinkFragment extends BaseFragment {
    private WebView webView;
    private JsBridge bridge;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Context context = inflater.getContext();
        Bundle arguments = getArguments();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        // With no arguments, or hasTop absent or false, there is no title bar.
        if (arguments != null && arguments.getBoolean("hasTop", false)) {
            root.addView(new TitleView(context), new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        webView = new WebView(context);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // A plain WebViewClient keeps link navigation inside this view.
        webView.setWebViewClient(new WebViewClient());
        // The bridge gets this fragment and null for the activity, the reverse of LinkActivity.
        bridge = new JsBridge(this, null, webView);
        // Height 0 with weight 1 gives the WebView all the space under the title bar.
        root.addView(webView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        String linkUrl = arguments != null ? arguments.getString("linkUrl") : null;
        // A null or empty linkUrl leaves a blank web view.
        if (!TextUtils.isEmpty(linkUrl)) {
            webView.loadUrl(linkUrl);
        }
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration is paired with unregistration in onStop, so the bridge receives events only
        // while the page is started.
        EventBus.getDefault().register(bridge);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(bridge);
        super.onStop();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passed on so the bridge can complete a permission request made on behalf of the page.
        bridge.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onDestroyView() {
        // Checked because the field is cleared after destroy. A second teardown is then a no-op.
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        super.onDestroyView();
    }
}
