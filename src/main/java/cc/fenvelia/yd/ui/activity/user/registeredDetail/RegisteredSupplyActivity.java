/*
 * Collects the extra merchant details a user must add after registering: client name, category,
 * scale level, registrant identity, and a delivery address with receiver name and phone. The user
 * arrives as a JSON string in the "userInfo" extra and is decoded in initView. initData then asks
 * the server for that user's saved record and pre-fills the form. Each picker fetches its list
 * from the server on click and keeps the chosen item in a field. submit checks those fields and
 * the text inputs, sends them, and on success saves the user, posts refresh events on RxBus and
 * opens the main screen.
 */
package cc.fenvelia.yd.ui.activity.user.registeredDetail;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.webkit.ValueCallback;
import android.widget.EditText;
import android.widget.TextView;

import cc.fenvelia.yd.R;
import cc.fenvelia.yd.base.BaseActivity;
import cc.fenvelia.yd.http.HttpManager;
import cc.fenvelia.yd.http.HttpRequestListener;
import cc.fenvelia.yd.http.bean.CategoryTreeBean;
import cc.fenvelia.yd.http.bean.ClientLevelBean;
import cc.fenvelia.yd.http.bean.HttpBaseBean;
import cc.fenvelia.yd.http.bean.RegisterTypeBean;
import cc.fenvelia.yd.ui.activity.main.MainActivity;
import cc.fenvelia.yd.ui.fragment.home.api.bean.HomeBena;
import cc.fenvelia.yd.ui.fragment.my.api.bean.LoginStatusBean;
import cc.fenvelia.yd.ui.fragment.sort.main.SortItemOneDetailRefresh;
import cc.fenvelia.yd.utils.UserUtils;
import cc.fenvelia.yd.weight.dlg.ItemWheelViewDialog;

import java.util.ArrayList;
import java.util.List;

import net.ralroren.base.utils.json.GsonUtil;
import net.ralroren.base.utils.rxutils.RxBus;
import net.ralroren.base.utils.string.StringUtil;
import net.ralroren.base.utils.title.TitleBar;
import net.ralroren.base.wight.ToastUtil;
import net.ralroren.bus.db.User;

/**
 * 用户完善注册信息
 */
public class RegisteredSupplyActivity extends BaseActivity {

    private TitleBar mTitle;
    private EditText mEtClientName;
    private TextView mTvCategory;
    private TextView mTvLevel;
    private TextView mTvRegisterType;
    private EditText mEtReceiverName;
    private EditText mEtReceiverPhone;
    private EditText mEtAddress;
    private TextView mTvSubmit;

    /**
     * Decoded from the "userInfo" extra. Its user id keys both the pre-fill request in initData
     * and the addUserInfo submission.
     */
    private User user;
    /**
     * Current selections. Each is null until picked in a dialog or pre-filled by initData, and
     * submit refuses to send while any of them is null.
     */
    private CategoryTreeBean mCategoryTreeBean;
    private ClientLevelBean mClientLevelBean;
    private RegisterTypeBean mRegisterTypeBean;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_registered_supply;
    }

    /**
     * Passes the user as a JSON string; initView decodes it back into a User with GsonUtil under
     * the same "userInfo" key.
     */
    public static void start(Context context, String user) {
        Intent intent = new Intent(context, RegisteredSupplyActivity.class);
        intent.putExtra("userInfo", user);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        user = GsonUtil.jsonToBean(StringUtil.empty(getIntent().getStringExtra("userInfo")), User.class);
        // A null result here means the activity cannot submit, because submit needs
        // user.getUserId().
        if (user == null) {
            ToastUtil.showLongToast("数据异常，重试一下");
            // finish() does not return from initView, so the view setup below still runs. initData
            // checks user again before making any request.
            finish();
        }
        changeStatusBarTextColor(true);
        mTitle = (TitleBar) findViewById(R.id.title);
        mEtClientName = (EditText) findViewById(R.id.et_client_name);
        mTvCategory = (TextView) findViewById(R.id.tv_category);
        mTvLevel = (TextView) findViewById(R.id.tv_level);
        mTvRegisterType = (TextView) findViewById(R.id.tv_register_type);
        mEtReceiverName = (EditText) findViewById(R.id.et_receiver_name);
        mEtReceiverPhone = (EditText) findViewById(R.id.et_receiver_phone);
        mEtAddress = (EditText) findViewById(R.id.et_address);
        mTvSubmit = (TextView) findViewById(R.id.tv_submit);
        mTitle.setTitle("补充注册信息");
        mTitle.setLeftClickFinish(this);
        //类别
        mTvCategory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The category tree is requested again on every click. If the request fails, no
                // dialog opens and the field keeps its current value.
                HttpManager.getInstance().getCategoryTree(new HttpRequestListener<List<CategoryTreeBean>>() {
                    @Override
                    protected void onSuccess(List<CategoryTreeBean> bean) {
                        ItemWheelViewDialog.showCategory(mActivity, getSupportFragmentManager(), bean,
                                "选择商户类型", new ValueCallback<CategoryTreeBean>() {
                                    @Override
                                    public void onReceiveValue(CategoryTreeBean value) {
                                        // The dialog hands back the chosen bean itself, and the
                                        // label changes only for a non-null choice.
                                        mCategoryTreeBean = value;
                                        if (mCategoryTreeBean != null) {
                                            mTvCategory.setText(mCategoryTreeBean.getLabel());
                                        }
                                    }
                                });
                    }

                    @Override
                    protected void onFailure(String message) {

                    }
                });
            }
        });
        //级别
        mTvLevel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HttpManager.getInstance().getClientLevelList(new HttpRequestListener<List<ClientLevelBean>>() {
                    @Override
                    protected void onSuccess(List<ClientLevelBean> list) {
                        if (list != null) {
                            // The wheel dialog takes only display strings, so names are copied in
                            // list order. The index it returns maps straight back into the same
                            // list; for example, picking the third name gives list.get(2).
                            ArrayList<String> levelNamea = new ArrayList<>();
                            for (ClientLevelBean bean : list) {
                                levelNamea.add(bean.getLevelName());
                            }
                            ItemWheelViewDialog.show(mActivity, getSupportFragmentManager(), levelNamea,
                                    "选择规模分级", new ValueCallback<Integer>() {
                                        @Override
                                        public void onReceiveValue(Integer index) {
                                            // The index refers to the list captured from this
                                            // response, so a later fetch cannot shift the
                                            // selection.
                                            mClientLevelBean = list.get(index);
                                            if (mClientLevelBean != null) {
                                                mTvLevel.setText(StringUtil.empty(mClientLevelBean.getLevelName()));
                                            }
                                        }
                                    });
                        }
                    }

                    @Override
                    protected void onFailure(String message) {

                    }
                });
            }
        });
        //注册人身份
        mTvRegisterType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HttpManager.getInstance().getRegisterTypeList(new HttpRequestListener<List<RegisterTypeBean>>() {
                    @Override
                    protected void onSuccess(List<RegisterTypeBean> list) {
                        if (list != null) {
                            // Same approach as the level picker: names go to the dialog in order,
                            // and the returned index selects from this response's list.
                            ArrayList<String> levelNamea = new ArrayList<>();
                            for (RegisterTypeBean bean : list) {
                                levelNamea.add(bean.getRegisterTypeName());
                            }
                            ItemWheelViewDialog.show(mActivity, getSupportFragmentManager(), levelNamea,
                                    "选择注册人身份", new ValueCallback<Integer>() {
                                        @Override
                                        public void onReceiveValue(Integer index) {
                                            mRegisterTypeBean = list.get(index);
                                            if (mRegisterTypeBean != null) {
                                                mTvRegisterType.setText(StringUtil.empty(mRegisterTypeBean.getRegisterTypeName()));
                                            }
                                        }
                                    });
                        }
                    }

                    @Override
                    protected void onFailure(String message) {

                    }
                });
            }
        });
        //提交
        mTvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });

    }

    private void submit() {
        // Checks run in form order and stop at the first missing item, showing a single toast.
        // Receiver name and phone are not checked, so they may be sent empty.
        String clientName = mEtClientName.getText().toString().trim();
        if (TextUtils.isEmpty(clientName)) {
            ToastUtil.showShortToast("商户名称不能为空");
            return;
        }
        if (mCategoryTreeBean == null) {
            ToastUtil.showShortToast("选择商户类型");
            return;
        }
        if (mClientLevelBean == null) {
            ToastUtil.showShortToast("选择规模分级");
            return;
        }
        if (mRegisterTypeBean == null) {
            ToastUtil.showShortToast("选择注册人身份");
            return;
        }
        String address = mEtAddress.getText().toString().trim();
        if (TextUtils.isEmpty(address)) {
            ToastUtil.showShortToast("收货地址不能为空");
            return;
        }
        String receiverName = mEtReceiverName.getText().toString().trim();
        String receiverPhone = mEtReceiverPhone.getText().toString().trim();

        // Numeric ids are sent as their decimal text; for example, a level id of 3 becomes "3".
        // Category uses getValue, while level and register type use their own id getters.
        HttpManager.getInstance().addUserInfo(address, user.getUserId(), clientName, mCategoryTreeBean.getValue() + "",
                mClientLevelBean.getLevelId() + "", receiverName, receiverPhone, mRegisterTypeBean.getRegisterTypeId() + "", new HttpRequestListener<HttpBaseBean>() {
                    @Override
                    protected void onSuccess(HttpBaseBean bean) {
                        // The user decoded at start is saved as is; the form values are not copied
                        // into it. The three refresh events are posted before the main screen
                        // opens and this screen closes.
                        UserUtils.saveUserInfo(user);
                        UserUtils.saveHomeCloudPopStatus(true);
                        RxBus.getInstance().post(new HomeBena());
                        RxBus.getInstance().post(new SortItemOneDetailRefresh());
                        RxBus.getInstance().post(new LoginStatusBean());
                        startActivity(new Intent(mActivity, MainActivity.class));
                        finish();
                    }

                    @Override
                    protected void onFailure(String message) {
                        // Shows the server's failure message. The form stays filled so the user
                        // can retry.
                        ToastUtil.showLongToast(message);
                    }
                });
    }

    @Override
    protected void initData() {
        // Skips loading when initView could not decode a user, since the activity is already
        // finishing.
        if (user == null) {
            return;
        }
        //用户信息
        HttpManager.getInstance().getUserInfoByClientId(user.getUserId(), new HttpRequestListener<User>() {
            @Override
            protected void onSuccess(User bean) {
                if (bean != null) {
                    mEtClientName.setText(StringUtil.empty(bean.getClientName()));
                    mEtReceiverName.setText(StringUtil.empty(bean.getReceiver()));
                    mEtReceiverPhone.setText(StringUtil.empty(bean.getReceiverPhone()));
                    mEtAddress.setText(StringUtil.empty(bean.getAddress()));
                    // An id of zero or below means nothing was saved for that field. Otherwise a
                    // minimal bean holding only the id and name is built, so submit accepts it
                    // without reopening the picker. For example, categoryId 5 gives
                    // mCategoryTreeBean a value of 5, which submit sends as "5".
                    if (bean.getCategoryId() > 0) {
                        mTvCategory.setText(StringUtil.empty(bean.getCategoryName()));
                        mCategoryTreeBean = new CategoryTreeBean();
                        mCategoryTreeBean.setValue(bean.getCategoryId());
                        mCategoryTreeBean.setLabel(bean.getCategoryName());
                    }
                    // Same rule for level: only a positive levelId creates mClientLevelBean.
                    if (bean.getLevelId() > 0) {
                        mTvLevel.setText(StringUtil.empty(bean.getLevelName()));
                        mClientLevelBean = new ClientLevelBean();
                        mClientLevelBean.setLevelId(bean.getLevelId());
                        mClientLevelBean.setLevelName(bean.getLevelName());
                    }
                    // Same rule for register type: only a positive registerTypeId creates
                    // mRegisterTypeBean.
                    if (bean.getRegisterTypeId() > 0) {
                        mTvRegisterType.setText(StringUtil.empty(bean.getRegisterTypeName()));
                        mRegisterTypeBean = new RegisterTypeBean();
                        mRegisterTypeBean.setRegisterTypeId(bean.getRegisterTypeId());
                        mRegisterTypeBean.setRegisterTypeName(bean.getRegisterTypeName());
                    }
                }
            }

            @Override
            protected void onFailure(String message) {

            }
        });
    }

}
