/*
 * Sends the customer-service screen's requests through FanKuiModel and SortModel and hands the
 * results to the attached ServerCenterView. Most responses arrive as an EncryptBean whose content
 * is decrypted with DESUtil and parsed with GsonUtil into a feedback page, feedback types,
 * categories or an uploaded-image id. Feedback submission goes the other way: the request is
 * serialized and then encrypted before sending. A null bean, an exception while decoding, or a
 * fail callback ends in getView().getError with a fixed message, except in updateUserHeadIma,
 * whose fail callback passes on the model's message.
 */
package cc.fenvelia.yd.ui.activity.server.mvp;

import android.content.Context;

import cc.fenvelia.yd.model.EncryptBean;
import cc.fenvelia.yd.model.UserShareModel;
import cc.fenvelia.yd.ui.activity.server.api.FanKuiModel;
import cc.fenvelia.yd.ui.activity.server.bean.FeedbackListBean;
import cc.fenvelia.yd.ui.activity.server.bean.FeedbackTypeBean;
import cc.fenvelia.yd.ui.activity.server.bean.SubmitImaBean;
import cc.fenvelia.yd.ui.activity.server.bean.SumitFaceBackBean;
import cc.fenvelia.yd.ui.fragment.sort.api.SortModel;
import cc.fenvelia.yd.ui.fragment.sort.api.bean.ListBean;
import cc.fenvelia.yd.utils.DESUtil;
import cc.fenvelia.yd.utils.LocationHelper;

import java.util.List;

import net.ralroren.base.framwork.mvpbase.presenter.impl.MvpBasePresenter;
import net.ralroren.base.utils.json.GsonUtil;
import net.ralroren.base.utils.rxutils.ObserverCallback;
import net.ralroren.bus.db.User;

public class ServerCenterPresenter extends MvpBasePresenter<ServerCenterView> {

    /**
     * Created once in the constructor and shared by the feedback, submission and image-upload
     * requests.
     */
    private FanKuiModel fanKuiModel = null;
    private LocationHelper locationHelper;
    public ServerCenterPresenter(Context context) {
        super(context);
        fanKuiModel = new FanKuiModel();
        // Supplies the fallback city id that getCategoryList uses when no user is stored.
        locationHelper = LocationHelper.getInstance(context);
    }

    /**
     * Requests one page of feedback history with a fixed page size of 30; pageIndex is passed
     * through unchanged, so the caller chooses where paging starts.
     */
    public void getFeedbackList(String pageIndex){
        fanKuiModel.getFeedbackList(pageIndex, "30", new ObserverCallback<EncryptBean>() {
            @Override
            public void success(EncryptBean bean) {
                if(bean!=null){
                    try {
                        String childEntityString = bean.getEncryptContent();
                        // The payload is encrypted, so decrypting must succeed before Gson can
                        // parse it; an exception from either step lands in the catch below.
                        String jsonString = DESUtil.decrypt(childEntityString);
                        FeedbackListBean feedbackListBean = GsonUtil.jsonToBean(jsonString, FeedbackListBean.class);
                        ServerCenterPresenter.this.getView().getList(feedbackListBean);
                    }catch (Exception e){
                        e.printStackTrace();
                        ServerCenterPresenter.this.getView().getError("反馈历史获取失败");
                    }
                }else {
                    ServerCenterPresenter.this.getView().getError("反馈历史获取失败");
                }
            }

            @Override
            public void fail(String msg) {
                ServerCenterPresenter.this.getView().getError("反馈历史获取失败");
            }
        });
    }


    /**
     * Fetches the feedback types to choose from; it takes no argument, unlike the overload below
     * that submits feedback.
     */
    public void faceBack(){
        fanKuiModel.getFeedbackCustomer(new ObserverCallback<EncryptBean>() {
            @Override
            public void success(EncryptBean bean) {
                if(bean!=null){
                    try {
                        String childEntityString = bean.getEncryptContent();
                        String jsonString = DESUtil.decrypt(childEntityString);
                        // The JSON is a top-level array, parsed as FeedbackTypeBean[] and returned
                        // as a List.
                        List<FeedbackTypeBean> feedbackTypeBeans = GsonUtil.stringToArray(jsonString, FeedbackTypeBean[].class);
                        ServerCenterPresenter.this.getView().getTypeList(feedbackTypeBeans);
                    }catch (Exception e){
                        e.printStackTrace();
                        ServerCenterPresenter.this.getView().getError("反馈历史获取失败");
                    }
                }else {
                    ServerCenterPresenter.this.getView().getError("反馈历史获取失败");
                }
            }

            @Override
            public void fail(String msg) {
                ServerCenterPresenter.this.getView().getError("反馈历史获取失败");
            }
        });
    }

    /**
     * Submits feedback: the bean is turned into JSON and encrypted before sending, and the outer
     * try catches failures in those two steps, so nothing is sent if either one throws.
     */
    public void faceBack(SumitFaceBackBean beanRequest){
        try {
            String jsonString = GsonUtil.GsonString(beanRequest);
            String encryptString = DESUtil.encrypt(jsonString);
            fanKuiModel.faceBack(encryptString, new ObserverCallback<EncryptBean>() {
                @Override
                public void success(EncryptBean bean) {
                    // The response content is never read; any non-null bean counts as a successful
                    // submission.
                    if(bean!=null){
                        try {
                            ServerCenterPresenter.this.getView().getFaceBackSuccess();
                        }catch (Exception e){
                            e.printStackTrace();
                            ServerCenterPresenter.this.getView().getError("提交失败");
                        }
                    }else {
                        ServerCenterPresenter.this.getView().getError("提交失败");
                    }
                }

                @Override
                public void fail(String msg) {
                    ServerCenterPresenter.this.getView().getError("提交失败");
                }
            });
        }catch (Exception e){
            e.printStackTrace();
            getView().getError("提交失败");
        }
    }



    /**
     * Builds a new UserShareModel on each call and returns whatever user it holds; getCategoryList
     * guards against a null result from the same call.
     */
    public User getUser() {
        UserShareModel model = new UserShareModel();
        User user = model.getUser();
        return user;
    }

    public void getCategoryList(){
        SortModel sortModel = new SortModel();
        UserShareModel userShareModel = new UserShareModel();
        User user = userShareModel.getUser();
        // Fetched even when a user exists, so it is ready as the fallback on the next line.
        String defaultCityId = locationHelper.getDefaultCityId();
        // For example, with no stored user the categories are requested for the default city; with
        // a stored user they are requested for that user's city id, even if that id is null.
        String cityId = user != null ? user.getCityId() : defaultCityId;
        sortModel.getCategoryList(cityId,
                new ObserverCallback<EncryptBean>() {
                    @Override
                    public void success(EncryptBean bean) {
                        if(bean!=null){
                            try {
                                String childEntityString = bean.getEncryptContent();
                                String jsonString = DESUtil.decrypt(childEntityString);
                                // First-level categories arrive as a JSON array of ListBean.
                                List<ListBean> firstCategories = GsonUtil.stringToArray(jsonString, ListBean[].class);
                                getView().getCategoryListStatus(firstCategories);
                            }catch (Exception ec){
                                ec.printStackTrace();
                                getView().getError("获取地区分类失败");
                            }
                        }else {
                            getView().getError("获取地区分类失败");
                        }
                    }

                    @Override
                    public void fail(String msg) {
                        getView().getError("获取地区分类失败");
                    }
                });
    }


    /**
     * Uploads the image at imagePath and reports the id found in the decrypted SubmitImaBean.
     */
    public void updateUserHeadIma(String imagePath){
        fanKuiModel.updateUserHeadIma(imagePath, new ObserverCallback<EncryptBean>() {
            @Override
            public void success(EncryptBean bean) {
                if(bean!=null){
                    try {
                        String childEntityString = bean.getEncryptContent();
                        String jsonString = DESUtil.decrypt(childEntityString);
                        SubmitImaBean imaBean = GsonUtil.jsonToBean(jsonString,SubmitImaBean.class);
                        // A null parsed bean still reaches updateImaSuccess, with a null id,
                        // rather than producing an error.
                        Long id = imaBean != null ?  imaBean.getId() : null;
                        getView().updateImaSuccess(id);
                    }catch (Exception e){
                        e.printStackTrace();
                        getView().getError("提交失败");
                    }
                }else {
                    getView().getError("提交失败");
                }
            }

            @Override
            public void fail(String msg) {
                // Unlike the other requests, the model's failure message goes to the view
                // unchanged.
                getView().getError(msg);
            }
        });
    }
}
