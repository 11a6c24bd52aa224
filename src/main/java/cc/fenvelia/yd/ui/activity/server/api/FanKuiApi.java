/*
 * Wraps the Retrofit feedback endpoints. The constructor creates a FanKuiServer from the base
 * class's retrofit for the given URL. Each method builds the matching Observable and hands it,
 * together with the caller's observer, to RxJavaUtils to subscribe. getInstance makes a new
 * instance, and so a new service proxy, on every call.
 */
package cc.fenvelia.yd.ui.activity.server.api;

import cc.fenvelia.yd.base.BaseApi;

import io.reactivex.Observable;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import net.ralroren.base.utils.rxutils.AbsObserver;
import net.ralroren.base.utils.rxutils.RxJavaUtils;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class FanKuiApi extends BaseApi {
    FanKuiServer server = null;

    public FanKuiApi(String url) {
        super(url);
        // server is built from the inherited retrofit, once per FanKuiApi instance.
        server = retrofit.create(FanKuiServer.class);
    }

    public static FanKuiApi getInstance(String url) {
        return new FanKuiApi(url);
    }

    /**
     * 反馈历史意见
     *
     * @param subscriber
     * @param page
     * @param pageSize
     */
    public void getFeedbackList(AbsObserver subscriber, String page, String pageSize) {
        Observable observable = server.getFeedbackList(page, pageSize);
        RxJavaUtils.getInstense().toSubscribeOriginal(observable, subscriber);
    }

    /**
     * 反馈次要类型接口
     *
     * @param subscriber
     */
    public void getFeedbackCustomer(AbsObserver subscriber) {
        Observable observable = server.getFeedbackCustomer();
        RxJavaUtils.getInstense().toSubscribeOriginal(observable, subscriber);
    }

    /**
     * 意见反馈
     *
     * @param subscriber
     * @param basebean
     */
    public void faceBack(AbsObserver subscriber, String basebean) {
        Observable observable = server.faceBack(basebean);
        RxJavaUtils.getInstense().toSubscribeOriginal(observable, subscriber);
    }

    /**
     * 上传图片
     *
     * @param subscriber
     * @param cardImg    图片路径
     */
    public void updateUserHeadIma(AbsObserver subscriber, String cardImg) {
        // The file at the cardImg path becomes a request body typed multipart/form-data. Its file
        // name is sent as the separate fileName part.
        File file = new File(cardImg);
        MediaType png_parse = MediaType.parse("multipart/form-data");
        RequestBody requestBody = RequestBody.create(png_parse, file);
        Map<String, RequestBody> map = new HashMap<>();
        map.put("file\"; file=\"" + file.getName(), requestBody);
        Observable observable = server.sumbitCusMedia(file.getName(), requestBody);
        RxJavaUtils.getInstense().toSubscribeOriginal(observable, subscriber);
    }
}
