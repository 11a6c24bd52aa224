/*
 * Exposes methods that JavaScript in a WebView can call. Each message method parses its JSON
 * argument into a bean, tags it with a fixed handle type string and hands it to a callback, so one
 * receiver can tell the calls apart by that type. Data beans go to BackCall and title beans go to
 * BackTitleCall, which the constructor takes from the call object or else from the activity. The
 * two no-argument methods start a JsWebSiteActivity method on a new thread and return a JSON
 * status string at once.
 */
package net.ralroren.base.wight.web;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import net.ralroren.base.utils.json.GsonUtil;
import net.ralroren.base.wight.web.bean.JsDateBean;
import net.ralroren.base.wight.web.bean.JsSettingTitleBean;

/**
 * Android与Js交互类，里面的方法可以直接被Js调用
 */
public class CommentJsInterface {

    private Activity context;
    private BackCall call;

    public interface BackCall {
        public void callResult(JsDateBean bean);
    }

    private BackTitleCall titleCall;

    public interface BackTitleCall {
        public void callResult(JsSettingTitleBean bean);
    }


    public CommentJsInterface(Activity context, BackCall call) {
        this.context = context;
        this.call = call;
        // call is checked before the activity, so when both implement BackTitleCall, title
        // messages go to call; when neither does, titleCall stays null.
        if (call instanceof BackTitleCall) {
            this.titleCall = (BackTitleCall) call;
        } else if (context instanceof BackTitleCall) {
            this.titleCall = (BackTitleCall) context;
        }
    }

    @JavascriptInterface
    public void getUserInfo(String message) {
        // If GsonUtil throws, msgStrToMsgBean returns an empty bean, so the handle type is still
        // set and the callback still fires with no data fields filled.
        JsDateBean bean = msgStrToMsgBean(message);
        bean.setHandleType("1");
        call.callResult( bean);
    }

    @JavascriptInterface
    public void getVersionName(String message){
        JsDateBean bean = msgStrToMsgBean(message);
        bean.setHandleType("js_handle_version");
        call.callResult( bean);
    }

    @JavascriptInterface
    public void setPageJump(String message){
        // Unlike getUserInfo and getVersionName, this body is wrapped, so an exception from
        // parsing or the callback is caught and the JavaScript call returns normally.
        try {
            JsDateBean bean = msgStrToMsgBean(message);
            bean.setHandleType("-1");
            call.callResult( bean);
        } catch (Exception e) {
        }
    }

    @JavascriptInterface
    public void setShareDate(String message){
        try {
            JsDateBean bean = msgStrToMsgBean(message);
            bean.setHandleType("SHARE");
            call.callResult( bean);
        } catch (Exception e) {
        }
    }

    @JavascriptInterface
    public void setTitleSytle(String message){

        try {
            JsSettingTitleBean bean = msgStrToTitleMsgBean(message);
            bean.setHandleType("setting_title_style");
            // When no BackTitleCall was found in the constructor, titleCall is null and the
            // resulting exception is caught below, so the message is dropped.
            titleCall.callResult( bean);
        } catch (Exception e) {

        }
    }

    @JavascriptInterface
    public void shareButClick(String message){
        try {
            JsDateBean bean = msgStrToMsgBean(message);
            bean.setHandleType("SHARE_BUT");
            call.callResult( bean);
        } catch (Exception e) {
        }
    }

    @JavascriptInterface
    public void isAllowRefresh(String message) {
        try {
            JsDateBean bean = msgStrToMsgBean(message);
            bean.setHandleType("dis_enable_refresh");
            call.callResult( bean);
        } catch (Exception e) {
        }
    }

    @JavascriptInterface
    public void setRightBut(String message) {

        try {
            JsSettingTitleBean bean = msgStrToTitleMsgBean(message);
            bean.setHandleType("SETTING_RIGHT_BUTTON");
            titleCall.callResult( bean);
        } catch (Exception e) {

        }
    }

    /**
     * 把json解析为bean，解析失败时返回空的bean
     */
    private JsDateBean msgStrToMsgBean(String msg){
        try {
            return GsonUtil.jsonToBean(msg, JsDateBean.class);
        }catch (Exception e){
            return new JsDateBean();
        }
    }

    private JsSettingTitleBean msgStrToTitleMsgBean(String msg){
        try {
            return GsonUtil.jsonToBean(msg, JsSettingTitleBean.class);
        }catch (Exception e){
            return new JsSettingTitleBean();
        }
    }

    @JavascriptInterface
    public String jumpToSetting(){

        // The instanceof test alone already rejects null. The activity method runs on a separate
        // thread, so the returned status only reports that the call was started, not that it
        // finished.
        if(context!= null&& context instanceof JsWebSiteActivity){
            Thread thread = new Thread(){
                @Override
                public void run() {
                    ((JsWebSiteActivity)context).jumpToSettings();
                }
            };
            thread.start();
            // Status "1" means the thread was started; the else branch returns status "0" when the
            // context is not a JsWebSiteActivity.
            return new String("{\"status\":\"1\",\"message\":\"接口调用成功\"}");
        }else
            return new String("{\"status\":\"0\",\"message\":\"接口调用失败\"}");
    }

    @JavascriptInterface
    public String refreshRequest(){
        // Same dispatch pattern as jumpToSetting, calling refreshRequest on the activity instead.
        if(context!= null&& context instanceof JsWebSiteActivity){
            Thread thread = new Thread(){
                @Override
                public void run() {
                    ((JsWebSiteActivity)context).refreshRequest();
                }
            };
            thread.start();
            return new String("{\"status\":\"1\",\"message\":\"接口调用成功\"}");
        }else
            return new String("{\"status\":\"0\",\"message\":\"接口调用失败\"}");
    }

}
