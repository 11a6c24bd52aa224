/*
 * Looks up a contact phone for an area code and phone number and hands the result to a
 * RegisterWaitView. The request goes through MyModel. On success the encrypted payload is
 * decrypted with DESUtil, logged, parsed from JSON into a RegContactResponse and passed to the
 * view. A null payload, a decrypt or parse exception, or a transport failure ends in the view's
 * getError instead.
 */
package cc.fenvelia.yd.ui.activity.user.registered.mvp;

import android.content.Context;

import cc.fenvelia.yd.model.EncryptBean;
import cc.fenvelia.yd.ui.activity.user.api.bean.response.RegContactResponse;
import cc.fenvelia.yd.ui.fragment.my.api.MyModel;
import cc.fenvelia.yd.utils.DESUtil;

import net.ralroren.base.framwork.mvpbase.presenter.impl.MvpBasePresenter;
import net.ralroren.base.utils.json.GsonUtil;
import net.ralroren.base.utils.log.MyLog;
import net.ralroren.base.utils.rxutils.ObserverCallback;

public class RegisterWaitPresenter extends MvpBasePresenter<RegisterWaitView> {

    /**
     * Created together with the presenter and reused for every lookup, so getContactPhone never
     * sees it null.
     */
    private MyModel myModel = new MyModel();

    public RegisterWaitPresenter(Context context) {
        super(context);
    }

    public void getContactPhone(String areaCode,String tel){
        myModel.getContactPhone(areaCode,tel,new ObserverCallback<EncryptBean>() {
            @Override
            public void success(EncryptBean t) {
                if (t != null) {
                    try {
                        String decrypt = DESUtil.decrypt(t.getEncryptContent());
                        MyLog.e(decrypt);
                        RegContactResponse response = GsonUtil.jsonToBean(decrypt,RegContactResponse.class);
                        getView().getContactPhone(response);
                    } catch (Exception e) {
                        e.printStackTrace();
                        getView().getError("手机号检查失败");
                    }
                }else {
                    getView().getError("手机号检查失败");
                }
            }

            @Override
            public void fail(String msg) {
                getView().getError(msg);
            }
        });
    }

}
