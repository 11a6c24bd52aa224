/*
 * Presenter for the points history screen. It asks PointsModel for the score-generate or
 * score-exchange list, then decrypts the returned EncryptBean content with DESUtil. It parses that
 * JSON into a PointDetailResponse and passes it to the matching view callback. A failure from the
 * model arrives as a message that is forwarded to getError, while a local decrypt or parse failure
 * shows a fixed message.
 */
package cc.fenvelia.yd.ui.activity.point.mvp;

import android.content.Context;

import cc.fenvelia.yd.model.EncryptBean;
import cc.fenvelia.yd.ui.activity.point.api.PointsModel;
import cc.fenvelia.yd.ui.activity.point.api.bean.PointDetailResponse;
import cc.fenvelia.yd.utils.DESUtil;

import net.ralroren.base.framwork.mvpbase.presenter.impl.MvpBasePresenter;
import net.ralroren.base.utils.json.GsonUtil;
import net.ralroren.base.utils.rxutils.ObserverCallback;

public class PointDetailPresenter extends MvpBasePresenter<PointDetailView> {
    PointsModel pointsModel = null;

    public PointDetailPresenter(Context context) {
        super(context);
        pointsModel = new PointsModel();
    }

    /**
     * Always requests page "0" and only pageSize varies, so showing more rows means asking for a
     * larger first page rather than a later one.
     */
    public void getScoreGenerateList(String pageSize) {
        pointsModel.getScoreGenerateList("0", pageSize, new ObserverCallback<EncryptBean>() {
            @Override
            public void success(EncryptBean encryptBean) {
                if (encryptBean != null) {
                    PointDetailResponse pointDetailResponse = null;
                    try {
                        // The view call sits inside the try, so an exception thrown by the view
                        // while handling the response is also caught and reported through getError
                        // with the fixed message.
                        pointDetailResponse = GsonUtil.jsonToBean(DESUtil.decrypt(encryptBean.getEncryptContent()), PointDetailResponse.class);
                        getView().getScoreGenerateList(pointDetailResponse);
                    } catch (Exception e) {
                        e.printStackTrace();
                        getView().getError("兑换失败");
                    }
                } else {
                    getView().getError("兑换失败");
                }
            }

            @Override
            public void fail(String s) {
                // The model has already chosen the text, either a ResponeThrowable message or its
                // fixed fallback, so it is shown unchanged.
                getView().getError(s);
            }
        });
    }

    public void getScoreExchangeList(String pageSize) {
        pointsModel.getScoreExchangeList("0", pageSize,new ObserverCallback<EncryptBean>() {
            @Override
            public void success(EncryptBean encryptBean) {
                if (encryptBean != null) {
                    PointDetailResponse pointDetailResponse = null;
                    try {
                        pointDetailResponse = GsonUtil.jsonToBean(DESUtil.decrypt(encryptBean.getEncryptContent()), PointDetailResponse.class);
                        getView().getScoreExchangeList(pointDetailResponse);
                    } catch (Exception e) {
                        e.printStackTrace();
                        getView().getError("兑换失败");
                    }
                } else {
                    getView().getError("兑换失败");
                }
            }

            @Override
            public void fail(String s) {
                getView().getError(s);
            }
        });
    }
}
