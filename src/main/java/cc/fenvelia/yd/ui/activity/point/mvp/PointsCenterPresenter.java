/*
 * Presenter for the points-center screen that fetches two independent results: the user's score
 * through MyModel and the coupon list through PointsModel. Each success decrypts EncryptBean
 * content with DESUtil, parses it with GsonUtil and hands the result to the view. Every failure
 * path shows a fixed message, so the two calls can run in any order without sharing state.
 */
package cc.fenvelia.yd.ui.activity.point.mvp;

import android.content.Context;

import cc.fenvelia.yd.model.EncryptBean;
import cc.fenvelia.yd.ui.activity.point.api.PointsModel;
import cc.fenvelia.yd.ui.activity.point.api.bean.PointCouponListBean;
import cc.fenvelia.yd.ui.fragment.my.api.MyModel;
import cc.fenvelia.yd.ui.fragment.my.api.bean.ScoreResponse;
import cc.fenvelia.yd.utils.DESUtil;

import java.util.List;

import net.ralroren.base.framwork.mvpbase.presenter.impl.MvpBasePresenter;
import net.ralroren.base.utils.json.GsonUtil;
import net.ralroren.base.utils.rxutils.ObserverCallback;

public class PointsCenterPresenter extends MvpBasePresenter<PointsCenterView> {
    MyModel myModel = null;
    PointsModel pointsModel = null;

    public PointsCenterPresenter(Context context) {
        super(context);
        myModel = new MyModel();
        pointsModel = new PointsModel();
    }

    public void getScore() {
        myModel.getScore(new ObserverCallback<EncryptBean>() {
            @Override
            public void success(EncryptBean encryptBean) {
                if (encryptBean != null) {
                    ScoreResponse scoreResponse = null;
                    try {
                        scoreResponse = GsonUtil.jsonToBean(DESUtil.decrypt(encryptBean.getEncryptContent()), ScoreResponse.class);
                        getView().getScore(scoreResponse);
                    } catch (Exception e) {
                        e.printStackTrace();
                        getView().getError("获取订单数量失败");
                    }
                } else {
                    getView().getError("获取订单数量失败");
                }
            }

            @Override
            public void fail(String s) {
                // The model's message s is ignored here; the view always gets the fixed text.
                getView().getError("获取订单数量失败");
            }
        });
    }

    public void getExchangeCouponList() {
        pointsModel.getExchangeCouponList(new ObserverCallback<EncryptBean>() {
            @Override
            public void success(EncryptBean encryptBean) {
                if (encryptBean != null) {
                    List<PointCouponListBean> list = null;
                    try {
                        // The decrypted text must be a JSON array, which stringToArray parses as
                        // PointCouponListBean[] into a List. Any decrypt or parse exception, or
                        // one thrown by the view call inside the try, ends in getError.
                        list = GsonUtil.stringToArray(DESUtil.decrypt(encryptBean.getEncryptContent()), PointCouponListBean[].class);
                        getView().getExchangeCouponList(list);
                    } catch (Exception e) {
                        e.printStackTrace();
                        getView().getError("获取积分优惠券失败");
                    }
                } else {
                    getView().getError("获取积分优惠券失败");
                }
            }

            @Override
            public void fail(String s) {
                getView().getError("获取积分优惠券失败");
            }
        });
    }
}
