/*
 * Robolectric tests of web pages that drive the app through its JS bridges. A test reads the URL
 * each WebView last loaded from its shadow. It fires onPageFinished by hand through loaded() so
 * the app injects its scripts. It then plays the page's bridge calls through call(), which sends a
 * handler name and data to the "AndroidBridge" interface and reads the app's answer back from the
 * last evaluated script. page() fetches the real HTML at a loaded address so that bridgeCalls()
 * can pull out the data the page itself would pass.
 */
package cc.fenvelia.yd.home;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import cc.fenvelia.yd.AppTest;
import cc.fenvelia.yd.R;
import cc.fenvelia.yd.base.BaseApi;
import cc.fenvelia.yd.ui.activity.brand.AdDetailsWebActivity;
import cc.fenvelia.yd.ui.activity.brand.BrandIntroduceActivity;
import cc.fenvelia.yd.ui.activity.brand.HomeBrandActivity;
import cc.fenvelia.yd.ui.activity.detail.ProductionDetailActivity;
import cc.fenvelia.yd.ui.activity.main.MainActivity;
import cc.fenvelia.yd.ui.activity.user.login.UserLoginActivity;
import cc.fenvelia.yd.ui.activity.web.WebActivity;
import cc.fenvelia.yd.ui.fragment.center.CenterFragment;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.ralroren.base.wight.web.CommentJsInterface;
import net.ralroren.base.wight.web.JsWebSiteActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Web pages and the JS bridge: a page calls the app through the bridge and gets the app's answer. */
public class WebJobTest extends AppTest {

    @Test
    public void centrePageCallsTheApp() throws Exception {
        MainActivity main = login("13800000001", "123456");
        click(main, R.id.center);
        // The fragment is looked up with its class name as the tag.
        CenterFragment centre = (CenterFragment) main.getSupportFragmentManager().findFragmentByTag(CenterFragment.class.getName());
        assertTrue(centre.isVisible());
        // The page's WebView is the first child of the container.
        WebView web = (WebView) ((ViewGroup) centre.getView().findViewById(R.id.container)).getChildAt(0);
        String url = shadowOf(web).getLastLoadedUrl();
        assertEquals(BaseApi.CENTER + "?platform=android&version=1.0&cityId=1", url);
        loaded(web);
        click(main, R.id.home);
        click(main, R.id.center);
        // Switching tabs away and back reloads the same address exactly once rather than loading a
        // new one.
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        assertEquals(1, shadowOf(web).getReloadInvocations());

        String html = page(url);
        Matcher openDetail = bridgeCalls(html, "openDetail");
        assertTrue(html, openDetail.find());
        // openDetail answers {"success":true} and starts the product detail with the skuID taken
        // from the page's own call data.
        assertEquals("{\"success\":true}", call(web, "openDetail", openDetail.group(1)));
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(ProductionDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1001", detail.getStringExtra("skuID"));

        Matcher openDetailUrl = bridgeCalls(html, "openDetailUrl");
        assertTrue(html, openDetailUrl.find());
        call(web, "openDetailUrl", openDetailUrl.group(1));
        WebActivity page = next(main, WebActivity.class);
        assertEquals("服务条款", text(page, R.id.title_bar_title));
        WebView pageWeb = (WebView) ((ViewGroup) page.findViewById(R.id.container)).getChildAt(0);
        assertEquals(BaseApi.SERVICE_CLAUSE, shadowOf(pageWeb).getLastLoadedUrl());
        loaded(pageWeb);
        // Once the page has finished, the app pushes getUserInfo(...) into it. On a page from the
        // app's server, the argument carries the account data the test recognises.
        assertTrue(shadowOf(pageWeb).getLastEvaluatedJavascript().startsWith("getUserInfo("));
        assertTrue(shadowOf(pageWeb).getLastEvaluatedJavascript().contains("501"));
        // getVersion takes no data, so null is sent.
        assertEquals("{\"ver\":\"1.0\"}", call(pageWeb, "getVersion", null));
        call(pageWeb, "goBack", null);
        // goBack finishes the activity that shows this page.
        assertTrue(page.isFinishing());

        // a page of another site, opened from a link or reached by one, gets no session
        call(web, "openDetailUrl", "{\"url\":\"https://www.example.com/\",\"title\":\"外站\"}");
        WebActivity outside = next(main, WebActivity.class);
        WebView outsideWeb = (WebView) ((ViewGroup) outside.findViewById(R.id.container)).getChildAt(0);
        loaded(outsideWeb);
        String noSession = "{\"platform\":\"android\"}";
        // Off the app's server, both the pushed getUserInfo call and the answer to a getUserInfo
        // request carry only the platform.
        assertEquals("getUserInfo(" + JSONObject.quote(noSession) + ")", shadowOf(outsideWeb).getLastEvaluatedJavascript());
        assertEquals(noSession, call(outsideWeb, "getUserInfo", null));
        // The answer follows the page loaded at the moment of the call. The same web view loses
        // the session on another site and gets it back on its own address.
        web.loadUrl("https://www.example.com/");
        assertEquals(noSession, call(web, "getUserInfo", null));
        web.loadUrl(url);
        assertTrue(call(web, "getUserInfo", null).contains("501"));

        // the page's 上传图片: a picture from the gallery goes on to be cropped
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Storage is marked mounted before uploadFile opens the picker. The gallery result fed
        // back then leads on to a crop intent.
        call(web, "uploadFile", null);
        clickInDialog(R.id.selectpop_pick_photo);
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/1")));
        assertEquals("com.android.camera.action.CROP", shadowOf(main).getNextStartedActivity().getAction());

        // a user of 宁波 gets 宁波's page: the web view sends no session, the address names the city
        MainActivity ningbo = login("13800000002", "abc123", 1);
        click(ningbo, R.id.center);
        WebView ningboWeb = (WebView) ((ViewGroup) ningbo.findViewById(R.id.container)).getChildAt(0);
        // This account's centre address carries cityId=2 instead of 1.
        assertEquals(BaseApi.CENTER + "?platform=android&version=1.0&cityId=2", shadowOf(ningboWeb).getLastLoadedUrl());
        loaded(ningboWeb);
        html = page(shadowOf(ningboWeb).getLastLoadedUrl());
        openDetail = bridgeCalls(html, "openDetail");
        assertTrue(html, openDetail.find());
        String sku = openDetail.group(1);
        assertTrue(sku, sku.contains("\"2001\""));
        // A second find that fails means the page has exactly one openDetail call, and its data
        // names sku 2001.
        assertFalse(html, openDetail.find());
        call(ningboWeb, "openDetail", sku);
        ProductionDetailActivity ningboDetail = next(ningbo, ProductionDetailActivity.class);
        // The detail fills in asynchronously, so the test waits for the name before it checks the
        // price.
        waitUntil("the detail", () -> "上海青".equals(text(ningboDetail, R.id.production_name_tv)));
        assertEquals("¥3.5", text(ningboDetail, R.id.vip_price_tv));
    }

    /** the page's calls of that bridge handler (call("name", data) in an onclick); group 1 is the data */
    private static Matcher bridgeCalls(String html, String handler) {
        // The lazy group stops at the first )' that closes the onclick attribute. For
        // onclick='call("openDetail", {"skuID":"1001"})', group 1 is {"skuID":"1001"}. The handler
        // name goes into the pattern unquoted.
        return Pattern.compile("call\\(\"" + handler + "\", (.*?)\\)'").matcher(html);
    }

    private static String page(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            // The \A delimiter makes the whole stream one token. An empty body makes next() throw
            // NoSuchElementException.
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
    }

    @Test
    public void loginScreenPagesAndTheirInterface() throws Exception {
        UserLoginActivity login = open(UserLoginActivity.class, new Intent(RuntimeEnvironment.getApplication(), UserLoginActivity.class));
        TextView agree = Views.text(login.getWindow().getDecorView(), "我已认真阅读、理解并同意《示例用户协议》及《示例隐私政策》。");
        Spanned spans = (Spanned) agree.getText();
        // Index 1 is the second clickable span of the agreement text, and it opens the privacy
        // page.
        spans.getSpans(0, spans.length(), ClickableSpan.class)[1].onClick(agree);
        JsWebSiteActivity page = next(login, JsWebSiteActivity.class);
        WebView web = page.findViewById(R.id.js_website_web);
        String url = shadowOf(web).getLastLoadedUrl();
        // The privacy page is opened with a sessionid query parameter appended to its address.
        assertTrue(url, url.startsWith(BaseApi.PRIVACY + "?sessionid="));
        try (InputStream in = new URL(url).openStream()) {
            assertTrue(new Scanner(in, "UTF-8").useDelimiter("\\A").next().contains("<title>隐私政策</title>"));
        }

        // This page kind exposes an "android" interface that takes JSON naming the callback to
        // answer through.
        CommentJsInterface android = (CommentJsInterface) shadowOf(web).getJavascriptInterface("android");
        android.getVersionName("{\"callBack\":\"onVersion\"}");
        idle();
        // The version comes back as a call to the named callback with a quoted string.
        assertEquals("onVersion(\"1.0\")", shadowOf(web).getLastEvaluatedJavascript());
        // setPageJump with a url opens another page of the same kind at that address.
        android.setPageJump("{\"url\":\"" + BaseApi.REGISTER_PROVISION + "\"}");
        JsWebSiteActivity next = next(page, JsWebSiteActivity.class);
        assertTrue(shadowOf((WebView) next.findViewById(R.id.js_website_web)).getLastLoadedUrl().startsWith(BaseApi.REGISTER_PROVISION));
    }

    @Test
    public void brandIntroductionAndDetail() {
        MainActivity main = login("13800000001", "123456");
        // The home page shows the brand count only once its data has loaded.
        waitUntil("brand count", () -> "2个品牌".equals(text(main, R.id.tv_brand_count)));
        click(main, R.id.layout_brand);
        HomeBrandActivity brands = next(main, HomeBrandActivity.class);
        waitUntil("brands", () -> Views.text(brands.getWindow().getDecorView(), "金龙鱼") != null);
        View item = Views.item(Views.text(brands.getWindow().getDecorView(), "金龙鱼"));

        // The info button opens the brand introduction. The picture opens the detail web page,
        // whose HTML is loaded through loadDataWithBaseURL rather than from an address.
        item.findViewById(R.id.tv_brand_info).performClick();
        BrandIntroduceActivity intro = next(brands, BrandIntroduceActivity.class);
        assertEquals("金龙鱼", text(intro, R.id.title_bar_title));
        assertEquals("金龙鱼食用油，家家户户的放心油", text(intro, R.id.tv_intro));

        item.findViewById(R.id.iv_brand_pic).performClick();
        AdDetailsWebActivity detail = next(brands, AdDetailsWebActivity.class);
        assertEquals("活动详情", text(detail, R.id.title_bar_title));
        ShadowWebView.LoadDataWithBaseURL data = shadowOf((WebView) detail.findViewById(R.id.webview)).getLastLoadDataWithBaseURL();
        assertTrue(data.data.contains("<img src=''/>"));
    }

    /** the page has loaded: the bridge is set up in it */
    private static void loaded(WebView web) {
        // Robolectric's WebView loads nothing, so the finish callback is fired by hand with the
        // last loaded URL. idle() then runs whatever the app posted in response.
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        idle();
    }

    /** what the page's WebViewJavascriptBridge.callHandler(name, data, callback) does; returns the app's answer */
    private static String call(WebView web, String handler, String data) throws Exception {
        // This is the object the page's WebViewJavascriptBridge talks to.
        Object bridge = shadowOf(web).getJavascriptInterface("AndroidBridge");
        Method send = bridge.getClass().getMethod("send", String.class, String.class, String.class);
        // setAccessible lets the reflective call through even when the bridge's class is not
        // public.
        send.setAccessible(true);
        // The callback id js_cb_<handler> ties the app's reply to this call.
        send.invoke(bridge, handler, data, "js_cb_" + handler);
        idle();
        // Only the last evaluated script is searched. Group 1 is the reply as a JSON string
        // literal, and parsing it inside [ ] unescapes it: "{\"ver\":\"1.0\"}" comes back as
        // {"ver":"1.0"}. When there is no reply, the result is null.
        Matcher answer = Pattern.compile("_handleResponseFromNative\\(\"js_cb_" + handler + "\", (.*)\\);")
                .matcher(String.valueOf(shadowOf(web).getLastEvaluatedJavascript()));
        return answer.find() ? new JSONArray("[" + answer.group(1) + "]").optString(0, null) : null;
    }
}
