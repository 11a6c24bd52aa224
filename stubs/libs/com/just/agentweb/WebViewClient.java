// Stand-in for WebViewClient of AgentWeb (com.just.agentweb), not served: the app's web clients extend it; android.webkit's
// WebViewClient does the work.
package com.just.agentweb;

public class WebViewClient extends android.webkit.WebViewClient {
}
