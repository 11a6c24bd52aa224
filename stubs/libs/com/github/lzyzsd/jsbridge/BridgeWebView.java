// Stand-in for BridgeWebView of JsBridge (com.github.lzyzsd.jsbridge), not served: a WebView with a two-way bridge. Once a page
// has loaded, it gets window.WebViewJavascriptBridge (callHandler, registerHandler); the page's calls reach the handlers
// registered here by name, with the page's data, and their answers go back to the page's callback; callHandler calls the
// page's handlers the same way. Calls made before the page has loaded wait for it.
package com.github.lzyzsd.jsbridge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BridgeWebView extends WebView {

    private static final String INTERFACE_NAME = "AndroidBridge";
    private static final String BRIDGE_JS = "(function() {\n"
            + "  if (window.WebViewJavascriptBridge) return;\n"
            + "  var handlers = {}, callbacks = {}, uid = 0, defaultHandler = null;\n"
            + "  function str(v) { return v == null ? null : (typeof v === 'string' ? v : JSON.stringify(v)); }\n"
            + "  window.WebViewJavascriptBridge = {\n"
            + "    init: function(handler) { defaultHandler = handler; },\n"
            + "    registerHandler: function(name, handler) { handlers[name] = handler; },\n"
            + "    callHandler: function(name, data, callback) {\n"
            + "      var id = null;\n"
            + "      if (callback) { id = 'js_cb_' + (++uid); callbacks[id] = callback; }\n"
            + "      " + INTERFACE_NAME + ".send(name, str(data), id);\n"
            + "    },\n"
            + "    _handleMessageFromNative: function(name, data, id) {\n"
            + "      var handler = handlers[name] || defaultHandler;\n"
            + "      if (!handler) return;\n"
            + "      handler(data, function(answer) { if (id) " + INTERFACE_NAME + ".response(id, str(answer)); });\n"
            + "    },\n"
            + "    _handleResponseFromNative: function(id, data) {\n"
            + "      var callback = callbacks[id];\n"
            + "      if (callback) { delete callbacks[id]; callback(data); }\n"
            + "    }\n"
            + "  };\n"
            + "  var event = document.createEvent('Events');\n"
            + "  event.initEvent('WebViewJavascriptBridgeReady');\n"
            + "  event.bridge = window.WebViewJavascriptBridge;\n"
            + "  document.dispatchEvent(event);\n"
            + "})();";

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<String, BridgeHandler> handlers = new HashMap<>();
    private final Map<String, CallBackFunction> responseCallbacks = new HashMap<>();
    private List<String> startupMessages = new ArrayList<>();
    private long uniqueId;

    public BridgeWebView(Context context) {
        super(context);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void init() {
        getSettings().setJavaScriptEnabled(true);
        // The page's calls arrive through this injected object on a WebView thread, which is why
        // JsInterface posts each one to the main thread; the library carries them by intercepting
        // URLs the page loads.
        addJavascriptInterface(new JsInterface(), INTERFACE_NAME);
        setWebViewClient(new BridgeWebViewClient(this));
    }

    public void registerHandler(String handlerName, BridgeHandler handler) {
        handlers.put(handlerName, handler);
    }

    public void callHandler(String handlerName, String data, CallBackFunction callBack) {
        String callbackId = null;
        if (callBack != null) {
            callbackId = "java_cb_" + (++uniqueId);
            responseCallbacks.put(callbackId, callBack);
        }
        dispatch("WebViewJavascriptBridge._handleMessageFromNative(" + JSONObject.quote(handlerName) + ", "
                + quote(data) + ", " + quote(callbackId) + ");");
    }

    void onPageLoaded() {
        evaluateJavascript(BRIDGE_JS, null);
        List<String> messages = startupMessages;
        startupMessages = null;
        if (messages != null) {
            for (String script : messages) {
                evaluateJavascript(script, null);
            }
        }
    }

    private void dispatch(String script) {
        if (startupMessages != null) {
            startupMessages.add(script);
        } else {
            evaluateJavascript(script, null);
        }
    }

    private static String quote(String value) {
        return value == null ? "null" : JSONObject.quote(value);
    }

    private class JsInterface {

        @JavascriptInterface
        public void send(String handlerName, String data, String callbackId) {
            mainHandler.post(() -> {
                BridgeHandler handler = handlers.get(handlerName);
                // A name with no registered handler is dropped and the page's callback never runs;
                // the library hands such calls to its default handler, which answers them.
                if (handler == null) return;
                handler.handler(data, answer -> {
                    if (callbackId != null) {
                        dispatch("WebViewJavascriptBridge._handleResponseFromNative(" + JSONObject.quote(callbackId) + ", " + quote(answer) + ");");
                    }
                });
            });
        }

        @JavascriptInterface
        public void response(String callbackId, String data) {
            mainHandler.post(() -> {
                CallBackFunction callBack = responseCallbacks.remove(callbackId);
                if (callBack != null) callBack.onCallBack(data);
            });
        }
    }
}
