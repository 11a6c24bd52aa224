// Stand-in for WebChromeClient of AgentWeb (com.just.agentweb), not served: the app's chrome clients extend it; android.webkit's
// WebChromeClient does the work. The file-chooser hooks of older WebViews are here for the app's overrides.
package com.just.agentweb;

import android.net.Uri;
import android.webkit.ValueCallback;

public class WebChromeClient extends android.webkit.WebChromeClient {

    public void openFileChooser(ValueCallback<Uri> uploadMsg) {
    }

    public void openFileChooser(ValueCallback uploadMsg, String acceptType) {
    }
}
