/*
 * Sends evaluation requests through a Retrofit service built on the base URL and subscribes the
 * given observer through RxJavaUtils. Each getInstance call builds a new instance, so no state is
 * shared between requests.
 */
package cc.fenvelia.yd.ui.activity.evaluation.api;

import cc.fenvelia.yd.base.BaseApi;

import io.reactivex.Observable;

import net.ralroren.base.utils.rxutils.AbsObserver;
import net.ralroren.base.utils.rxutils.RxJavaUtils;

public class EvaluationApi extends BaseApi {

    EvaluationServer server = null;
    public EvaluationApi(String baseUrl) {
        super(baseUrl);
        // Uses the retrofit object set up by the BaseApi constructor, so it must run after
        // super(baseUrl).
        server = retrofit.create(EvaluationServer.class);
    }

    public static EvaluationApi getInstance(String baseUrl){
        return new EvaluationApi(baseUrl);
    }


    public void postEvaluate(AbsObserver observer, String path, String body) {
        Observable observable = server.postEvaluate(path, body);
        RxJavaUtils.getInstense().toSubscribeOriginal(observable, observer);
    }

    public void getEvaluate(AbsObserver observer, String orderId) {
        // The order id fills both the {path} segment and the orderId query parameter.
        Observable observable = server.getEvaluate(orderId, orderId);
        RxJavaUtils.getInstense().toSubscribeOriginal(observable, observer);
    }
}
