/*
 * Wraps HTML fragments in a page sized to the device width with images scaled to fit, and lets a
 * WebView report image taps back to app code. addImageClick turns on JavaScript, registers a
 * bridge object under the name imageListener, and installs a WebViewClient. When each page
 * finishes loading, that client gives every img element an onclick handler that calls the bridge.
 * The bridge then posts the tapped image's src to the main thread. Call addImageClick before
 * loading content so the client is already installed when onPageFinished fires; it replaces any
 * WebViewClient set earlier.
 */
package cc.fenvelia.yd.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class HtmlUtils {

    /**
     * The viewport fixes the layout width to the device width and turns off zooming, and the style
     * caps each image at 100% width so wide pictures never overflow sideways.
     */
    private static final String HTML_HEAD = "<html><head>"
            + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"/>"
            + "<style>body{margin:0;padding:0;}img{max-width:100%;height:auto;display:block;}</style>"
            + "</head><body>";
    private static final String HTML_FOOT = "</body></html>";

    /**
     * 加载 html 片段, 图片宽度适配屏幕
     */
    public static void loadDataWithBaseURL(WebView webView, String html) {
        // A null fragment becomes an empty body, so the page still loads with the head and styles.
        webView.loadDataWithBaseURL(null, HTML_HEAD + (html == null ? "" : html) + HTML_FOOT, "text/html", "utf-8", null);
    }

    /**
     * 点击页面中的图片时, 在主线程回调图片地址
     */
    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public static void addImageClick(Context context, WebView webView, ValueCallback<String> callback) {
        Handler handler = new Handler(context.getMainLooper());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void onImageClick(String src) {
                // WebView calls JavascriptInterface methods on a background thread, so the
                // callback is posted to the main looper before it touches UI.
                handler.post(() -> callback.onReceiveValue(src));
            }
        }, "imageListener");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The script runs only once the page has finished, so it covers images present at
                // that moment; images inserted later get no click handler.
                view.loadUrl("javascript:(function(){var imgs=document.getElementsByTagName('img');"
                        + "for(var i=0;i<imgs.length;i++){imgs[i].onclick=function(){window.imageListener.onImageClick(this.src);};}})()");
            }
        });
    }
}
