/*
 * Connects the evaluation screen to the network model and adds encryption around the payloads. To
 * submit, it turns the bean into JSON, encrypts it with DESUtil and posts it under the order id.
 * To load, it decrypts the returned encryptContent and parses it back into an EvaluateBean. Every
 * outcome reaches the view as postSuccess, getEvaluate or getError.
 */
package cc.fenvelia.yd.ui.activity.evaluation.mvp;

import android.content.Context;

import cc.fenvelia.yd.model.EncryptBean;
import cc.fenvelia.yd.ui.activity.evaluation.api.EvaluationModel;
import cc.fenvelia.yd.ui.activity.evaluation.bean.EvaluateBean;
import cc.fenvelia.yd.utils.DESUtil;

import net.ralroren.base.framwork.mvpbase.presenter.impl.MvpBasePresenter;
import net.ralroren.base.utils.json.GsonUtil;
import net.ralroren.base.utils.rxutils.ObserverCallback;

public class EvaluationPresenter extends MvpBasePresenter<EvaluationView> {

    EvaluationModel evaluationModel = null;

    public EvaluationPresenter(Context context) { super(context); evaluationModel = new EvaluationModel(); }

    public void postEvaluate(final EvaluateBean evaluateBean) {
        try {
            String jsonStr = GsonUtil.GsonString(evaluateBean);
            // The server receives only the DES-encrypted JSON string, never plain JSON.
            String enPwd = DESUtil.encrypt(jsonStr);

            evaluationModel.postEvaluate("" + evaluateBean.getId(), enPwd, new ObserverCallback<EncryptBean>() {
                @Override
                public void success(EncryptBean encryptBean) {
                    if (encryptBean != null) {
                        getView().postSuccess();
                    } else {
                        getView().getError("评价提交失败");
                    }
                }

                @Override
                public void fail(String msg) {
                    getView().getError(msg);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            getView().getError("评价提交失败");
        }
    }


    public void getEvaluate(final String orderId) {
        evaluationModel.getEvaluate(orderId+"", new ObserverCallback<EncryptBean>() {
            @Override
            public void success(EncryptBean encryptBean) {
                // Decrypting and parsing share one try, so a bad payload shows "评价获取失败" instead of
                // throwing on the callback thread.
                try {
                    String str = DESUtil.decrypt(encryptBean.getEncryptContent());
                    EvaluateBean evaluateBean = GsonUtil.jsonToBean(str, EvaluateBean.class);
                    getView().getEvaluate(evaluateBean);
                } catch (Exception e) {
                    e.printStackTrace();
                    getView().getError("评价获取失败");
                }
            }

            @Override
            public void fail(String msg) {
                getView().getError(msg);
            }
        });
    }
}
