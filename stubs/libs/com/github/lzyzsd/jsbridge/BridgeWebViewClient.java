// Stand-in for BridgeWebViewClient of JsBridge (com.github.lzyzsd.jsbridge), not served: the client that sets up the bridge in
// each page a BridgeWebView loads; the app's own clients pass their calls on to it.
package com.github.lzyzsd.jsbridge;

import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class BridgeWebViewClient extends WebViewClient {

    private final BridgeWebView webView;

    public BridgeWebViewClient(BridgeWebView webView) {
        this.webView = webView;
    }

    /** Answers false without reading the request: the inherited one reads request.getUrl(). */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        return false;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        webView.onPageLoaded();
    }
}
