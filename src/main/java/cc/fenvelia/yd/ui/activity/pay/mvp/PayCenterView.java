/*
 * Screen callbacks that PayCenterPresenter calls with the decoded signing data, the payment
 * options, and the outcome of uploading a result.
 */
package cc.fenvelia.yd.ui.activity.pay.mvp;

import cc.fenvelia.yd.ui.activity.pay.bean.PayStyleResult;
import cc.fenvelia.yd.ui.activity.pay.result.AliSignResult;
import cc.fenvelia.yd.ui.activity.pay.result.WxSignResult;

import java.util.List;

import net.ralroren.base.framwork.mvpbase.view.MvpView;

public interface PayCenterView extends MvpView {

    void aliSign(AliSignResult data);

    void wxSign(WxSignResult data);

    void getPayStyle(List<PayStyleResult> data);

    void getPayResult(AliSignResult data);

    /**
     * This callback takes no argument, so the screen learns that the upload failed but not why.
     */
    void getPayFailResult();
}
