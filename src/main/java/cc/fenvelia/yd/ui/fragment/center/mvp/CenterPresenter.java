/*
 * Uploads a chosen avatar image through FanKuiModel, decrypts and parses the server reply, and
 * passes the resulting image URL or an error message to CenterView. A wait dialog stays up from
 * the start of the upload until either callback arrives.
 */
package cc.fenvelia.yd.ui.fragment.center.mvp;

import android.content.Context;

import cc.fenvelia.yd.model.EncryptBean;
import cc.fenvelia.yd.ui.activity.server.api.FanKuiModel;
import cc.fenvelia.yd.ui.activity.server.bean.SubmitImaBean;
import cc.fenvelia.yd.utils.DESUtil;

import net.ralroren.base.framwork.mvpbase.presenter.impl.MvpBasePresenter;
import net.ralroren.base.utils.json.GsonUtil;
import net.ralroren.base.utils.log.MyLog;
import net.ralroren.base.utils.rxutils.ObserverCallback;
import net.ralroren.base.wight.wait.WaitUtil;

public class CenterPresenter extends MvpBasePresenter<CenterView> {

    public CenterPresenter(Context context) {
        super(context);
    }


    /**
     * path goes straight to the upload call. The wait dialog shown here is dismissed first in both
     * the success and failure callbacks, so it never outlives the request.
     */
    public void updateFaceIma(String path) {

        WaitUtil.showWaitDialog();
        FanKuiModel fanKuiModel = new FanKuiModel();
        fanKuiModel.updateUserHeadIma(path, new ObserverCallback<EncryptBean>() {
            @Override
            public void success(EncryptBean bean) {

                WaitUtil.dismissDlg();
                if (bean != null)
                    try {
                        // The reply body is DES-encrypted JSON. Any exception from decrypting,
                        // parsing or reading the URL falls to the catch, which reports a generic
                        // submission failure instead of a URL.
                        String decrypt = DESUtil.decrypt(bean.getEncryptContent());
                        MyLog.e("上传图片返回内容：  " + decrypt);
                        SubmitImaBean submitImaBean = GsonUtil.jsonToBean(decrypt, SubmitImaBean.class);
                        if (submitImaBean != null)
                            submitImaBean.getId();

                        getView().updateImaSuccess(submitImaBean.getUrl());
                    } catch (Exception e) {
                        e.printStackTrace();
                        getView().getError("提交失败");
                    }
                else {
                    // A null reply body is treated the same as a failed submission.
                    getView().getError("提交失败");
                }
            }

            @Override
            public void fail(String e) {
                WaitUtil.dismissDlg();
                getView().getError(e);
            }
        });
    }

}
