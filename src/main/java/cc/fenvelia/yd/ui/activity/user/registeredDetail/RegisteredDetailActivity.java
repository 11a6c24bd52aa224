/*
 * Collects a merchant's registration details on one screen and submits them as a JSON body through
 * HttpManager. A supplier must be picked first through CitySelectDialog; its listener stores
 * selectCity and clears the sale and map-address choices that depend on it. The map screen's
 * result is then matched against that supplier's cities. The category, level, register-type and
 * receive-time pickers each fetch their list on tap, show it in ItemWheelViewDialog and keep the
 * chosen bean in a field that register() reads. When isRegisterNewCloud is set, initData prefills
 * most of those fields from the client's last info; several presenter callbacks have empty bodies.
 */
package cc.fenvelia.yd.ui.activity.user.registeredDetail;

import android.Manifest;
import android.content.Intent;
import android.os.StrictMode;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.webkit.ValueCallback;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import cc.fenvelia.yd.R;
import cc.fenvelia.yd.base.mvp.BaseMvpActivity;
import cc.fenvelia.yd.event.HomeRefresh;
import cc.fenvelia.yd.http.HttpManager;
import cc.fenvelia.yd.http.HttpRequestListener;
import cc.fenvelia.yd.http.bean.CategoryTreeBean;
import cc.fenvelia.yd.http.bean.ClientLastInfoBean;
import cc.fenvelia.yd.http.bean.ClientLevelBean;
import cc.fenvelia.yd.http.bean.HttpBaseBean;
import cc.fenvelia.yd.http.bean.ReceiverTimeBean;
import cc.fenvelia.yd.http.bean.RegisterTypeBean;
import cc.fenvelia.yd.http.bean.UserCustomerBean;
import cc.fenvelia.yd.push.umeng.PushManger;
import cc.fenvelia.yd.ui.activity.baidu.BaiduMapActivity;
import cc.fenvelia.yd.ui.activity.baidu.LocationBean;
import cc.fenvelia.yd.ui.activity.main.MainActivity;
import cc.fenvelia.yd.ui.activity.user.api.bean.response.CityListBean;
import cc.fenvelia.yd.ui.activity.user.api.bean.response.TimeArrayBean;
import cc.fenvelia.yd.ui.activity.user.login.SmsLoginActivity;
import cc.fenvelia.yd.ui.activity.user.registered.mvp.UserRegisteredPresenter;
import cc.fenvelia.yd.ui.activity.user.registered.mvp.UserRegisteredView;
import cc.fenvelia.yd.ui.fragment.home.api.bean.HomeBena;
import cc.fenvelia.yd.ui.fragment.my.api.bean.LoginStatusBean;
import cc.fenvelia.yd.ui.fragment.sort.main.SortItemOneDetailRefresh;
import cc.fenvelia.yd.utils.KtStringUtils;
import cc.fenvelia.yd.weight.dlg.CitySelectDialog;
import cc.fenvelia.yd.weight.dlg.ItemWheelViewDialog;

import java.util.ArrayList;
import java.util.List;

import net.ralroren.base.framwork.permission.PermissionListener;
import net.ralroren.base.framwork.permission.PermissionUtil;
import net.ralroren.base.utils.log.MyLog;
import net.ralroren.base.utils.rxutils.RxBus;
import net.ralroren.base.utils.string.StringUtil;
import net.ralroren.base.utils.title.TitleBar;
import net.ralroren.base.wight.ToastUtil;
import net.ralroren.bus.db.User;

import org.json.JSONObject;

/**
 * Serves as the MVP view for UserRegisteredPresenter. Each widget gets its own anonymous listener
 * in initView, so the class-level onClick is not what handles taps.
 */
public class RegisteredDetailActivity extends BaseMvpActivity<UserRegisteredView, UserRegisteredPresenter>
        implements UserRegisteredView, View.OnClickListener {

    private TitleBar mTitle;
    private TextView mTvCustomer;
    private EditText mEtClientName;
    private EditText mEtReceiverName;
    private EditText mEtReceiverPhone;
    private EditText mEtReceiverAddress;
    private TextView mTvCategory;
    private TextView mTvLevel;
    private TextView mTvRegisterType;
    private TextView mTvReceiveTime;
    private CheckBox mCbInvoice;
    private TextView mTvSale;
    private TextView mTvMap;
    private TextView mRegisteredTv;
    /**
     * Created lazily on the first tap of the supplier field and then reused, so getCityList can
     * only hand data to it once it exists.
     */
    CitySelectDialog citySelectDialog;
    String pwd;
    /**
     * Required intent extra. It is sent as telephone in the registration body and passed to the
     * city dialog and to getClientLastInfo.
     */
    String phone;
    /**
     * Defaults to false when the extra is absent; when true, initData prefills the form.
     */
    private boolean isRegisterNewCloud;

    /**
     * Selected picker values, where null means not chosen yet. register() requires all of these
     * except mReceiverTimeBean.
     */
    private CategoryTreeBean mCategoryTreeBean;
    private ClientLevelBean mClientLevelBean;
    private RegisterTypeBean mRegisterTypeBean;
    private ReceiverTimeBean mReceiverTimeBean;
    private UserCustomerBean mUserCustomerBean;
    /**
     * Set only by onActivityResult when the picked location matches one of the supplier's cities,
     * and cleared again when the supplier changes. register() refuses an empty value.
     */
    private String mapAddress;
    /**
     * Zero means no matched city; it is reset to 0 together with mapAddress.
     */
    private int mapCityId;
    public static final String STATUS_CLOUD = "cloud";

    /**
     * Reads the intent extras while supplying the layout, so pwd, phone and isRegisterNewCloud are
     * filled from the point where the base class asks for the layout.
     */
    @Override
    protected int getLayoutId() {
        // Replaces the process VM policy with one built from a fresh builder.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();
        initIntent();
        return R.layout.activity_register_detail;
    }

    /**
     * Copies pwd and phone only when present, so missing extras leave the fields null. An empty or
     * missing phone shows a toast and asks the activity to finish.
     */
    private void initIntent() {
        Intent intent = getIntent();
        if (intent.hasExtra("pwd")) {
            pwd = intent.getStringExtra("pwd");
        }
        if (intent.hasExtra("phone")) {
            phone = intent.getStringExtra("phone");
        }
        isRegisterNewCloud = intent.getBooleanExtra("isRegisterNewCloud", false);
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showLongToast("缺少参数，无法继续注册");
            finish();
        }
        MyLog.e("注册的手机号码：" + phone);

    }

    @Override
    protected void initView() {
        mTitle = findViewById(R.id.title);
        mTvCustomer = findViewById(R.id.tv_customer);
        mEtClientName = findViewById(R.id.et_client_name);
        mEtReceiverName = findViewById(R.id.et_receiver_name);
        mEtReceiverPhone = findViewById(R.id.et_receiver_phone);
        mEtReceiverAddress = findViewById(R.id.et_receiver_address);
        mTvCategory = findViewById(R.id.tv_category);
        mTvLevel = findViewById(R.id.tv_level);
        mTvRegisterType = findViewById(R.id.tv_register_type);
        mTvReceiveTime = findViewById(R.id.tv_receive_time);
        mCbInvoice = findViewById(R.id.cb_invoice);
        mTvSale = findViewById(R.id.tv_sale);
        mRegisteredTv = findViewById(R.id.registered_tv);
        mTvMap = findViewById(R.id.tv_map);

        // The title bar's left button closes this screen.
        mTitle.setTitle("注册").setLeftClickFinish(mActivity);

        // The dialog receives the presenter and phone so it can ask for the city list; the
        // presenter answers through getCityList, and the user's pick arrives through listener.
        mTvCustomer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (citySelectDialog == null) {
                    citySelectDialog = new CitySelectDialog(mActivity, 2, getPresenter(), listener, phone);
                }
                citySelectDialog.show();
            }
        });

        mTvCategory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Fetches the category tree on every tap, with no caching. A failed fetch leaves
                // the current choice and label as they are.
                HttpManager.getInstance().getCategoryTree(new HttpRequestListener<List<CategoryTreeBean>>() {
                    @Override
                    protected void onSuccess(List<CategoryTreeBean> data) {
                        // Unlike the other pickers, showCategory hands back the chosen bean itself
                        // rather than a row index.
                        ItemWheelViewDialog.showCategory(mActivity, getSupportFragmentManager(), data, "选择商户类型", new ValueCallback<CategoryTreeBean>() {
                            @Override
                            public void onReceiveValue(CategoryTreeBean value) {
                                mCategoryTreeBean = value;
                                if (mCategoryTreeBean != null) {
                                    mTvCategory.setText(mCategoryTreeBean.getLabel());
                                }
                            }
                        });
                    }

                    @Override
                    protected void onFailure(String msg) {

                    }
                });
            }
        });

        mTvLevel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The names are added in the same order as data, so the wheel's index maps
                // straight back to a bean. For example, with levels [A, B, C], picking the second
                // row gives value 1 and data.get(1) is B.
                HttpManager.getInstance().getClientLevelList(new HttpRequestListener<List<ClientLevelBean>>() {
                    @Override
                    protected void onSuccess(final List<ClientLevelBean> data) {
                        // A null list shows no dialog, so the previous selection stays.
                        if (data != null) {
                            ArrayList<String> list = new ArrayList<>();
                            for (ClientLevelBean item : data) {
                                list.add(item.getLevelName());
                            }
                            ItemWheelViewDialog.show(mActivity, getSupportFragmentManager(), list, "选择规模分级", new ValueCallback<Integer>() {
                                @Override
                                public void onReceiveValue(Integer value) {
                                    mClientLevelBean = data.get(value);
                                    if (mClientLevelBean != null) {
                                        mTvLevel.setText(StringUtil.empty(mClientLevelBean.getLevelName()));
                                    }
                                }
                            });
                        }
                    }

                    @Override
                    protected void onFailure(String msg) {

                    }
                });
            }
        });

        mTvRegisterType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same index-to-bean pattern as the level picker, keyed on register type names.
                HttpManager.getInstance().getRegisterTypeList(new HttpRequestListener<List<RegisterTypeBean>>() {
                    @Override
                    protected void onSuccess(final List<RegisterTypeBean> data) {
                        if (data != null) {
                            ArrayList<String> list = new ArrayList<>();
                            for (RegisterTypeBean item : data) {
                                list.add(item.getRegisterTypeName());
                            }
                            ItemWheelViewDialog.show(mActivity, getSupportFragmentManager(), list, "选择注册人身份", new ValueCallback<Integer>() {
                                @Override
                                public void onReceiveValue(Integer value) {
                                    mRegisterTypeBean = data.get(value);
                                    if (mRegisterTypeBean != null) {
                                        mTvRegisterType.setText(StringUtil.empty(mRegisterTypeBean.getRegisterTypeName()));
                                    }
                                }
                            });
                        }
                    }

                    @Override
                    protected void onFailure(String msg) {

                    }
                });
            }
        });

        mTvReceiveTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same pattern for receive times. This choice is optional in register(), which
                // simply omits receiveTime when it is not set.
                HttpManager.getInstance().getReceiverTimeList(new HttpRequestListener<List<ReceiverTimeBean>>() {
                    @Override
                    protected void onSuccess(final List<ReceiverTimeBean> data) {
                        if (data != null) {
                            ArrayList<String> list = new ArrayList<>();
                            for (ReceiverTimeBean item : data) {
                                list.add(item.getTypeName());
                            }
                            ItemWheelViewDialog.show(mActivity, getSupportFragmentManager(), list, "选择收货时间", new ValueCallback<Integer>() {
                                @Override
                                public void onReceiveValue(Integer value) {
                                    mReceiverTimeBean = data.get(value);
                                    if (mReceiverTimeBean != null) {
                                        mTvReceiveTime.setText(StringUtil.empty(mReceiverTimeBean.getTypeName()));
                                    }
                                }
                            });
                        }
                    }

                    @Override
                    protected void onFailure(String msg) {

                    }
                });
            }
        });

        mTvSale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sales list is fetched per supplier, so there is nothing to show until a
                // supplier is chosen.
                if (selectCity == null) {
                    ToastUtil.showShortToast("请先选择供应商");
                    return;
                }
                // The supplier id is sent as a string.
                HttpManager.getInstance().getUserCustomer(String.valueOf(selectCity.getId()), new HttpRequestListener<List<UserCustomerBean>>() {
                    @Override
                    protected void onSuccess(final List<UserCustomerBean> data) {
                        if (data != null) {
                            ArrayList<String> list = new ArrayList<>();
                            for (UserCustomerBean item : data) {
                                list.add(item.getCustomer_user_name());
                            }
                            ItemWheelViewDialog.show(mActivity, getSupportFragmentManager(), list, "选择服务销售", new ValueCallback<Integer>() {
                                @Override
                                public void onReceiveValue(Integer value) {
                                    mUserCustomerBean = data.get(value);
                                    if (mUserCustomerBean != null) {
                                        mTvSale.setText(StringUtil.empty(mUserCustomerBean.getCustomer_user_name()));
                                    }

                                }
                            });
                        }
                    }

                    @Override
                    protected void onFailure(String msg) {

                    }
                });
            }
        });

        mTvMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A supplier is needed first because the map result is matched against that
                // supplier's city list.
                if (selectCity == null) {
                    ToastUtil.showShortToast("请先选择供应商");
                    return;
                }
                // Asks for both coarse and fine location. When they are granted, the map screen
                // opens with request code 1000, which onActivityResult checks for.
                PermissionUtil mPermissionUtil = new PermissionUtil((FragmentActivity) mActivity);
                mPermissionUtil.requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION},
                        new PermissionListener() {
                            @Override
                            public void onGranted() {
                                Intent mapIntent = new Intent(mActivity, BaiduMapActivity.class);
                                startActivityForResult(mapIntent, 1000);
                            }

                            @Override
                            public void onDenied(List<String> deniedPermission) {
                                // Denial only shows a toast; the map does not open.
                                ToastUtil.showShortToast("你拒绝了重要权限");
                            }

                            // Nothing happens in the rationale case, so the user sees no feedback.
                            @Override
                            public void onShouldShowRationale(List<String> deniedPermission) {

                            }
                        });
            }
        });


        mRegisteredTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                register();
            }
        });
    }

    /**
     * 注册
     */
    private void register() {
        // Validation order is supplier, client name, map address, category, level, register type,
        // then sale. The first missing item shows a toast and stops the submit. Receiver name,
        // receiver phone and detailed address are sent even when they are empty.
        if (selectCity == null) {
            ToastUtil.showShortToast("选择服务云店");
            return;
        }
        String clientName = mEtClientName.getText().toString().trim();
        if (TextUtils.isEmpty(clientName)) {
            ToastUtil.showShortToast("商户名称不能为空");
            return;
        }
        if (TextUtils.isEmpty(mapAddress)) {
            ToastUtil.showShortToast("收货地址不能为空");
            return;
        }

        String detailedAddress = mEtReceiverAddress.getText().toString().trim();
        if (mCategoryTreeBean == null) {
            ToastUtil.showShortToast("选择商户类型");
            return;
        }
        String receiverName = mEtReceiverName.getText().toString().trim();
        String receiverPhone = mEtReceiverPhone.getText().toString().trim();
        if (mClientLevelBean == null) {
            ToastUtil.showShortToast("选择规模分级");
            return;
        }
        if (mRegisterTypeBean == null) {
            ToastUtil.showShortToast("选择注册人身份");
            return;
        }
        if (mUserCustomerBean == null) {
            ToastUtil.showShortToast("选择服务销售");
            return;
        }
        boolean invoice = mCbInvoice.isChecked();
        // JSONObject.put declares the checked JSONException; any exception here is only printed,
        // and no request is sent.
        try {
            JSONObject object = new JSONObject();
            object.put("address", mapAddress);
            // cityId is sent as a string, while customerId goes in as whatever selectCity.getId()
            // returns.
            object.put("cityId", String.valueOf(mapCityId));
            object.put("detailedAddress", detailedAddress);
            object.put("categoryId", mCategoryTreeBean.getValue());
            object.put("clientName", clientName);
            object.put("customerId", selectCity.getId());
            object.put("invoice", invoice);
            object.put("levelId", mClientLevelBean.getLevelId());
            // The receiveTime key is left out entirely when no receive time was chosen.
            if (mReceiverTimeBean != null) {
                object.put("receiveTime", mReceiverTimeBean.getType());
            }
            object.put("receiver", receiverName);
            // registerMode is always 1 from this screen.
            object.put("registerMode", 1);
            object.put("registerTypeId", mRegisterTypeBean.getRegisterTypeId());
            object.put("receiverPhone", receiverPhone);
            object.put("telephone", phone);
            // userId comes from the chosen sales person, not from the registering user.
            object.put("userId", mUserCustomerBean.getCustomer_user_id());

            HttpManager.getInstance().register(object.toString(), new HttpRequestListener<HttpBaseBean>() {
                @Override
                protected void onSuccess(HttpBaseBean data) {
                    ToastUtil.showShortToast("注册成功");
                    // On success it hands over to SmsLoginActivity through its
                    // clearTopTaskWithStart helper, then closes this screen.
                    SmsLoginActivity.clearTopTaskWithStart(mActivity);
                    finish();
                }

                @Override
                protected void onFailure(String msg) {
                    // The server's failure message is shown as is, and the form stays filled in
                    // for another try.
                    ToastUtil.showShortToast(msg);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void initData() {
        // Only runs for the new-cloud flow. The supplier, sale and map address are not prefilled,
        // so the user must still pick them before register() will pass.
        if (isRegisterNewCloud) {
            HttpManager.getInstance().getClientLastInfo(phone, new HttpRequestListener<ClientLastInfoBean>() {
                @Override
                protected void onSuccess(ClientLastInfoBean data) {
                    if (data != null) {
                        mEtClientName.setText(StringUtil.empty(data.getClientName()));
                        mEtReceiverName.setText(StringUtil.empty(data.getReceiver()));
                        mEtReceiverPhone.setText(StringUtil.empty(data.getReceiverPhone()));

                        // Beans are built locally from ids and names, so register() finds them
                        // non-null and sends the same ids without the pickers being opened.
                        mCategoryTreeBean = new CategoryTreeBean();
                        mCategoryTreeBean.setValue(data.getCategoryId());
                        mCategoryTreeBean.setLabel(data.getCategoryName());
                        mTvCategory.setText(mCategoryTreeBean.getLabel());

                        mClientLevelBean = new ClientLevelBean();
                        mClientLevelBean.setLevelId(data.getLevelId());
                        mClientLevelBean.setLevelName(data.getLevelName());
                        mTvLevel.setText(StringUtil.empty(mClientLevelBean.getLevelName()));

                        mRegisterTypeBean = new RegisterTypeBean();
                        mRegisterTypeBean.setRegisterTypeId(data.getRegisterTypeId());
                        mRegisterTypeBean.setRegisterTypeName(data.getRegisterTypeName());
                        mTvRegisterType.setText(StringUtil.empty(mRegisterTypeBean.getRegisterTypeName()));

                        // Prefilling a receive time means receiveTime is always sent in this flow,
                        // even if the last info carried no value.
                        mReceiverTimeBean = new ReceiverTimeBean();
                        mReceiverTimeBean.setType(data.getReceiveTime());
                        mReceiverTimeBean.setTypeName(data.getReceiveTimeName());
                        mTvReceiveTime.setText(StringUtil.empty(mReceiverTimeBean.getTypeName()));
                        // The invoice checkbox is restored from the last info as well.
                        mCbInvoice.setChecked(data.isInvoice());
                    }
                }

                @Override
                protected void onFailure(String msg) {

                }
            });

        }
    }

    /**
     * Required by UserRegisteredView; this screen takes no action on it.
     */
    @Override
    public void updateImaSuccess(String url) {

    }

    @Override
    public void getReceiveTimes(List<TimeArrayBean> receiveTimes) {

    }

    @Override
    public void getSms() {

    }

    @Override
    public void registerActionSuccess() {

    }

    @Override
    public void checkSmsStatus() {

    }

    /**
     * Choosing a supplier invalidates everything tied to the previous one. The sale and its label,
     * the map address, the matched city and the detailed-address text are all cleared, so a stale
     * sales person or city cannot be submitted with the new supplier.
     */
    CitySelectDialog.DateWheelClickListener listener = new CitySelectDialog.DateWheelClickListener() {
        @Override
        public void onClick(CityListBean selectedCity) {
            selectCity = selectedCity;
            // Stores the supplier id as a string alongside selectCity.
            cityId = String.valueOf(selectCity.getId());
            mTvCustomer.setText(KtStringUtils.isBank(selectedCity.getName()));

            mTvSale.setText("请选择");
            mUserCustomerBean = null;
            mapAddress = null;
            mapCityId = 0;
            mEtReceiverAddress.setText("");
            mTvMap.setText("");
        }
    };

    /**
     * Delivered by the presenter. It is ignored if the dialog has not been created yet.
     */
    @Override
    public void getCityList(List<CityListBean> citys) {
        if (citySelectDialog != null) {
            citySelectDialog.setData(citys);
        }
    }

    public static final String STATUS_CITY = "city";
    private String city;
    /**
     * Stays null until a supplier is picked; the sale, map and register actions all check it
     * first.
     */
    private CityListBean selectCity;
    String cityId;

    /**
     * Posts refresh events for the home, sort and login-state listeners and asks the home screen
     * for tab 0. It then opens MainActivity, sets result 1002 and closes this screen.
     */
    @Override
    public void loginStatus() {

        RxBus.getInstance().post(new HomeBena());
        RxBus.getInstance().post(new SortItemOneDetailRefresh());
        RxBus.getInstance().post(new LoginStatusBean());
        HomeRefresh homeRefresh = new HomeRefresh();
        homeRefresh.setTabindex(0);
        RxBus.getInstance().post(homeRefresh);
        startActivity(new Intent(mActivity, MainActivity.class));
        setResult(1002);
        finish();
    }

    /**
     * Registers the user's push alias and tag through the push manager.
     */
    @Override
    public void setAlies(User user) {
        PushManger.getInstance().setAlias(user);
        PushManger.getInstance().setTag(user);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void userNotUse() {

    }

    @Override
    public UserRegisteredPresenter createPresenter() {
        // Built with this activity, which the base class uses as the view.
        return new UserRegisteredPresenter(mActivity);
    }

    @Override
    public void getError(String msg) {
        // Presenter errors are shown as a long toast.
        ToastUtil.showLongToast(msg);
    }

    /**
     * Handles only request 1000 with result code 1001 from the map screen; any other code leaves
     * the address untouched.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1000) {
            if (resultCode == 1001) {
                if (data.hasExtra("location")) {
                    LocationBean locationBean = data.getParcelableExtra("location");
                    if (locationBean != null) {
                        //把选择的地址和城市信息放置到注册提交内容中
                        int cityId = 0;
                        if (selectCity != null && selectCity.getCityList() != null) {
                            for (CityListBean.CityBean item : selectCity.getCityList()) {
                                if (String.valueOf(item.getCityCode()).equals(locationBean.getCityCode())) {
                                    cityId = item.getCityId();
                                    break;
                                }
                            }
                        }
                        // No match leaves cityId at 0, which shows a toast and keeps any earlier
                        // mapAddress and mapCityId. A matched city whose id is not positive is
                        // rejected the same way.
                        if (cityId <= 0) {
                            ToastUtil.showShortToast("您选择的地址和供应商服务地区不匹配，请修改后再提交！");
                            return;
                        }
                        // Both values are set together, so register() sends a city that belongs to
                        // the chosen supplier.
                        mapCityId = cityId;
                        mapAddress = locationBean.getAddress();
                        mTvMap.setText(StringUtil.empty(mapAddress));
                    }
                }
            }
        }
    }
}
