/*
 * Builds the service centre screen, where each row opens a help, feedback, after-sales or web page
 * and one row offers to dial customer service. The hotline from the launching intent is read while
 * the layout id is supplied, so initView can show its phone and hours. initData then asks the
 * server for customer settings, which replace the shown phone and make the dial dialog available.
 * Each web row passes JsWebSiteActivity a page URL plus a session query built from the logged-in
 * user's restaurant id.
 */
package cc.fenvelia.yd.ui.activity.server;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.fenvelia.yd.R;
import cc.fenvelia.yd.base.BaseActivity;
import cc.fenvelia.yd.base.BaseApi;
import cc.fenvelia.yd.http.HttpManager;
import cc.fenvelia.yd.http.HttpRequestListener;
import cc.fenvelia.yd.http.bean.CustomerSettingBean;
import cc.fenvelia.yd.ui.activity.user.api.bean.response.ContactPhoneBean;
import cc.fenvelia.yd.ui.fragment.my.api.bean.HotLine;
import cc.fenvelia.yd.utils.KtStringUtils;
import cc.fenvelia.yd.utils.UserUtils;
import cc.fenvelia.yd.weight.dlg.HomeContactDialog;

import java.util.ArrayList;
import java.util.List;

import net.ralroren.base.framwork.permission.PermissionListener;
import net.ralroren.base.framwork.permission.PermissionUtil;
import net.ralroren.base.utils.string.StringUtil;
import net.ralroren.base.utils.title.TitleBar;
import net.ralroren.base.wight.ToastUtil;
import net.ralroren.base.wight.dialog.DeleteConfirmDialog;
import net.ralroren.base.wight.web.JsWebSiteActivity;
import net.ralroren.bus.db.User;

/**
 * 服务中心
 */
public class ServerCenterActivity extends BaseActivity {

    private LinearLayout mWenti;
    private LinearLayout mFankui;
    private LinearLayout mShouhouLinear;
    private LinearLayout mTiaokuanLinear;
    private LinearLayout mChanggePwdLinear;
    private LinearLayout mprivacy_linear;
    private LinearLayout mYunfeiLinear;
    private TitleBar mTitle;
    private TextView mPhone;
    private TextView mTime;
    private LinearLayout mFankuiLinear;
    private CustomerSettingBean customerSettingBean;
    private DeleteConfirmDialog deleteConfirmDialog;
    private HomeContactDialog homeContactDialog;

    /**
     * 热线信息
     */
    private HotLine hotLine;

    @Override
    protected int getLayoutId() {
        // This runs here so hotLine is already set when initView reads it. The status bar text
        // colour is switched at the same point.
        initIntent();
        return R.layout.activity_server_center;
    }

    private void initIntent() {
        Intent intent = getIntent();
        // The extra is optional. Without it hotLine stays null and the phone and hours views keep
        // their layout text.
        if (intent.hasExtra("hotLine")) {
            hotLine = intent.getParcelableExtra("hotLine");
        }
        changeStatusBarTextColor(true);
    }

    @Override
    protected void initPermission() {
        //======动态权限申请开始======//
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            new PermissionUtil(this).requestPermissions(new String[]{
                    Manifest.permission.CALL_PHONE
            }, new PermissionListener() {
                @Override
                public void onGranted() {
                }

                @Override
                public void onDenied(List<String> deniedPermissions) {
                    // Only a denial is reported to the user. A grant or a rationale case does
                    // nothing.
                    ToastUtil.showShortToast("你拒绝了重要权限");
                }

                @Override
                public void onShouldShowRationale(List<String> deniedPermissions) {
                }
            });
        }
        //======动态权限申请结束======//
    }

    @Override
    protected void initView() {
        mTitle = findViewById(R.id.title);
        mTitle.setTitle("服务中心")
                .setLeftClickFinish(mActivity);

        mWenti = findViewById(R.id.wenti);
        mWenti.setOnClickListener(view -> startActivity(new Intent(mActivity, HelpActivity.class)));

        //意见反馈
        mFankui = findViewById(R.id.fankui);
        mFankui.setOnClickListener(view -> startActivity(new Intent(mActivity, FeedbackSubmitActivity.class)));

        //反馈历史意见
        mFankuiLinear = findViewById(R.id.fankui_linear);
        mFankuiLinear.setOnClickListener(view -> startActivity(new Intent(mActivity, FankuiListActivity.class)));

        //隐私政策
        mprivacy_linear=findViewById(R.id.privacy_linear);
        mprivacy_linear.setOnClickListener(view -> {
            Intent intent = new Intent(mActivity, JsWebSiteActivity.class);
            intent.putExtra("param_wap_url", BaseApi.PRIVACY);
            intent.putExtra("param_wap_is_share", "1");
            User user = UserUtils.getUserInfo();
            String user_id = "";
            if (user != null) {
                // Any exception from reading the id is swallowed, so the page still opens with an
                // empty id.
                try {
                    user_id = user.getUserRestaurantId();
                } catch (Exception e) {

                }
            }
            // For example, restaurant id 42 gives "sessionid=" + StringUtil.sessionid("42") +
            // "&restaurantid=42&platform=android". With no logged-in user the restaurantid value
            // is left blank.
            intent.putExtra("sessionID", String.format("sessionid=%s&restaurantid=%s&platform=android", StringUtil.sessionid(user_id), user_id));
            startActivity(intent);
        });

        //用户条款说明
        mTiaokuanLinear=findViewById(R.id.tiaokuan_linear);
        mTiaokuanLinear.setOnClickListener(view -> {
            Intent intent = new Intent(mActivity, JsWebSiteActivity.class);
            intent.putExtra("param_wap_url", BaseApi.SERVICE_CLAUSE);
            intent.putExtra("param_wap_is_share", "1");
            User user = UserUtils.getUserInfo();
            String user_id = "";
            if (user != null) {
                try {
                    user_id = user.getUserRestaurantId();
                } catch (Exception e) {

                }
            }
            // This builds the same session string as the privacy row; only the page URL differs.
            intent.putExtra("sessionID", String.format("sessionid=%s&restaurantid=%s&platform=android", StringUtil.sessionid(user_id), user_id));
            startActivity(intent);
        });

        //售后规则
        mShouhouLinear = findViewById(R.id.shouhou_linear);
        mShouhouLinear.setOnClickListener(view -> startActivity(new Intent(mActivity, ShouHouActivity.class)));

        //运费说明（隐藏）
        mYunfeiLinear = findViewById(R.id.yunfei_linear);
        // The row is hidden, so its handler stays attached but cannot be reached by a tap while
        // the row is GONE.
        mYunfeiLinear.setVisibility(View.GONE);
        mYunfeiLinear.setOnClickListener(view -> {
            Intent intent = new Intent(mActivity, JsWebSiteActivity.class);
            // The freight page path is appended directly to BASE_URL, unlike the other rows, which
            // use BaseApi constants.
            intent.putExtra("param_wap_url", BaseApi.BASE_URL + "h5/sevice-freight.html");
            intent.putExtra("param_wap_is_share", "1");
            User user = UserUtils.getUserInfo();
            String user_id = "";
            if (user != null) {
                try {
                    user_id = user.getUserRestaurantId();
                } catch (Exception e) {

                }
            }
            intent.putExtra("sessionID", String.format("sessionid=%s&restaurantid=%s&platform=android", StringUtil.sessionid(user_id), user_id));
            startActivity(intent);
        });

        //联系客服
        mChanggePwdLinear = findViewById(R.id.changge_pwd_linear);
        // The field is read at tap time, so it sees the settings once the request in initData has
        // succeeded. Before that, showCallInfo returns without showing a dialog.
        mChanggePwdLinear.setOnClickListener(view -> showCallInfo(customerSettingBean));

        //联系方式
        mPhone = findViewById(R.id.phone);
        //工作时间
        mTime = findViewById(R.id.time);
        // These values are shown first. A successful settings request later overwrites the phone
        // text with the server's customer service number.
        if (hotLine != null) {
            mPhone.setText(KtStringUtils.isBank(hotLine.getTelphone()));
            mTime.setText(KtStringUtils.isBank(hotLine.getPeriod()));
        }
    }

    @Override
    protected void initData() {
        customerSettingInfo();
    }

    /**
     * 获取客服信息
     */
    private void customerSettingInfo() {
        HttpManager.getInstance().customerSettingInfo(new HttpRequestListener<CustomerSettingBean>() {
            @Override
            protected void onSuccess(CustomerSettingBean resultBean) {
                // The result is stored even when null, and a null bean keeps the contact row
                // inert.
                customerSettingBean = resultBean;
                if (resultBean != null) {
                    mPhone.setText(StringUtil.empty(resultBean.getCsPhone()));
                }
            }

            @Override
            protected void onFailure(String errorMsg) {
                // A failure only shows the message. customerSettingBean stays null and tapping the
                // contact row does nothing.
                ToastUtil.showLongToast(errorMsg);
            }
        });
    }

    /**
     * 显示电话信息
     *
     * @param customerSettingBean
     */
    private void showCallInfo(CustomerSettingBean customerSettingBean) {
        if (customerSettingBean == null) {
            return;
        }
        // The dialog and its one-entry list are built on the first tap and then reused, so later
        // taps show the number captured at that time.
        if (homeContactDialog == null) {
            List<ContactPhoneBean> list = new ArrayList<>();
            list.add(new ContactPhoneBean(customerSettingBean.getCsPhone(), "拨打平台电话:" + customerSettingBean.getCsPhone()));
            homeContactDialog = new HomeContactDialog(mActivity, list, position -> {
                // ACTION_DIAL only opens the dialer with the number filled in; the user still
                // places the call. position indexes the list, which here holds a single entry.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + list.get(position).getTelephone()));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                homeContactDialog.dismiss();
            });
        }
        homeContactDialog.show();
    }

    private void callHotLine() {
        if (hotLine != null) {
            deleteConfirmDialog = new DeleteConfirmDialog(mActivity, "提示", "工作时间："+hotLine.getPeriod() + "\n" + "电话号码: " + hotLine.getTelphone(), "取消", "确定", v -> {

                deleteConfirmDialog.dismiss();
            }, v -> {

                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + hotLine.getTelphone()));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                deleteConfirmDialog.dismiss();
            });
            deleteConfirmDialog.show();
        } else {
            ToastUtil.showShortToast("客服离线");
        }
    }
}
