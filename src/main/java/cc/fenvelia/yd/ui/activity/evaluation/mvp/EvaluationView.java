/*
 * The contract the evaluation activity implements: postSuccess after the server accepts a
 * submission, and getEvaluate with the decoded saved evaluation.
 */
package cc.fenvelia.yd.ui.activity.evaluation.mvp;

import cc.fenvelia.yd.ui.activity.evaluation.bean.EvaluateBean;

import net.ralroren.base.framwork.mvpbase.view.MvpView;

public interface EvaluationView extends MvpView {
    void postSuccess();
    void getEvaluate(EvaluateBean evaluateBean);
}
