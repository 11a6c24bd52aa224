/*
 * Shows the waiting screen after a registration is submitted, in one of three states: completed,
 * or still under review with or without a button to contact sales. Intent extras are read while
 * the layout id is fetched. initView then registers the three states on a StatusBus and either
 * posts "completed" at once or asks the presenter for contact phones. The presenter answers
 * through getContactPhone, which posts "contact" or "no_contact". Every way out of the screen
 * (title arrow, back-home button, system back) starts MainActivity.
 */
package cc.fenvelia.yd.ui.activity.user.registeredDetail;

import andex.core.status.ActionBuilder;
import andex.core.status.StatusBus;

import android.content.Intent;
import android.net.Uri;
import android.os.StrictMode;
import android.view.View;
import android.widget.TextView;

import cc.fenvelia.yd.R;
import cc.fenvelia.yd.base.mvp.BaseMvpActivity;
import cc.fenvelia.yd.ui.activity.main.MainActivity;
import cc.fenvelia.yd.ui.activity.user.api.bean.response.ContactPhoneBean;
import cc.fenvelia.yd.ui.activity.user.api.bean.response.RegContactResponse;
import cc.fenvelia.yd.ui.activity.user.registered.mvp.RegisterWaitPresenter;
import cc.fenvelia.yd.ui.activity.user.registered.mvp.RegisterWaitView;
import cc.fenvelia.yd.weight.dlg.ContactDialog;

import java.util.List;

import net.ralroren.base.utils.log.MyLog;
import net.ralroren.base.utils.title.TitleBar;
import net.ralroren.base.wight.ToastUtil;
import net.ralroren.base.wight.dialog.DeleteConfirmDialog;

public class RegisterWaitActivity extends BaseMvpActivity<RegisterWaitView, RegisterWaitPresenter> implements RegisterWaitView, View.OnClickListener {

    /**
     * Taken from the "from" extra: 0 (also the default when the extra is missing) closes the
     * screen, 1 shows the completed state, and any other value triggers the contact lookup.
     */
    private int from;
    private TitleBar mTitle;
    private StatusBus statusBus;
    private TextView waitMsgTextView;
    private String msg = ".......";
    private String phone;
    private long cityId;
    DeleteConfirmDialog deleteConfirmDialog;
    /**
     * Stays null until getContactPhone runs, and is passed as is to ContactDialog.
     */
    private List<ContactPhoneBean> list;

    @Override
    protected int getLayoutId() {
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();
        // initView branches on from and sends phone and cityId, so the extras are loaded here
        // first.
        initIntent();
        return R.layout.activity_register_wait;
    }

    private void initIntent() {
        Intent intent = getIntent();
        from = intent.getIntExtra("from", 0);
        // finish() does not return, so phone and cityId are still read after it.
        if (from == 0) {
            finish();
        }
        phone = intent.getStringExtra("phone");
        cityId = intent.getLongExtra("cityId", 0L);
    }

    @Override
    protected void initView() {
        waitMsgTextView = findViewById(R.id.tv_wait_msg);
        statusBus = StatusBus.newInstance(getClass(), this, getWindow().getDecorView());
        // mTitle is still unset here; these actions only use it when a status is posted, which
        // happens after it is assigned below.
        statusBus.status("completed").in(ActionBuilder.create().visible(R.id.tv_register_qgg).gone(R.id.tv_register_wait_back, R.id.tv_contact_sales).text(R.id.tv_wait_msg, "您的信息已提交，\n请耐心等待工作人员审核")).in(() -> {
            mTitle.setTitle("完成");
        })
        .status("contact").in(ActionBuilder.create().visible(R.id.tv_contact_sales, R.id.tv_register_wait_back)
                .gone(R.id.tv_register_qgg))
                .in(() -> {
                    mTitle.setTitle("审核中");
                })
                .status("no_contact").in(ActionBuilder.create()
                .visible(R.id.tv_register_wait_back)
                .gone(R.id.tv_contact_sales, R.id.tv_register_qgg))
                .in(() -> {
                    mTitle.setTitle("审核中");
                });
        mTitle = findViewById(R.id.title);

        mTitle.setTitle("审核").setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent inte=new Intent(mActivity, MainActivity.class);
                mActivity.startActivity(inte);
                finish();
            }
        });
        findViewById(R.id.tv_register_wait_back).setOnClickListener(this);
        findViewById(R.id.tv_register_qgg).setOnClickListener(this);
        findViewById(R.id.tv_contact_sales).setOnClickListener(this);
        // With from 1 nothing is fetched; otherwise the screen waits for getContactPhone or
        // getError.
        if (from == 1) {
            statusBus.post("completed");
        } else {
            MyLog.e("### 获取联系电话");
            getPresenter().getContactPhone(phone, String.valueOf(cityId));
        }
    }

    @Override
    public void getContactPhone(RegContactResponse regContactResponse) {
        MyLog.e("#### " + regContactResponse.getWords());
        msg = regContactResponse.getWords();
        waitMsgTextView.setText("抱歉，您的信息仍未审核通过，\n" + msg);
        list = regContactResponse.getTels();
        // A null or empty list posts "no_contact", which hides the contact-sales button, so the
        // dialog below only opens with a non-empty list.
        if (list != null && !list.isEmpty()) {
            for (ContactPhoneBean s : list) {
                MyLog.e("Phone: " + s.getTelephone());
            }
            statusBus.post("contact");
        } else {
            statusBus.post("no_contact");
        }
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_contact_sales://联系销售
                // The chosen number opens the dialer with ACTION_DIAL, which fills in the number
                // but places no call. deleteConfirmDialog is only non-null if callSalesman has
                // built one.
                new ContactDialog(mActivity, list, s -> {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + s));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    if (deleteConfirmDialog != null) {
                        deleteConfirmDialog.dismiss();
                    }
                }).show();
                break;
            case R.id.tv_register_wait_back://返回首页
                Intent intent = new Intent(mActivity, MainActivity.class);
                mActivity.startActivity(intent);
                finish();
                break;
            // Unlike the back-home button, this opens MainActivity without finishing this screen.
            case R.id.tv_register_qgg://前往看看
                Intent intentq = new Intent(mActivity, MainActivity.class);
                mActivity.startActivity(intentq);
                break;
        }
    }

    /**
     * Any exception while building or showing the confirm dialog is caught and shown as a short
     * toast instead.
     */
    private void callSalesman(String phone) {
        try {
            deleteConfirmDialog = new DeleteConfirmDialog(mActivity, "提示", String.format("%s", phone), "取消", "确定",
                    view -> deleteConfirmDialog.dismiss(), view -> {
                Intent intent=new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                deleteConfirmDialog.dismiss();
            });
            deleteConfirmDialog.show();
        } catch (Exception e) {
            ToastUtil.showShortToast("销售离线");
        }
    }

    @Override
    public void onBackPressed() {
        Intent intent=new Intent(mActivity, MainActivity.class);
        mActivity.startActivity(intent);
        finish();
        // The super call runs after MainActivity has already been started and this screen
        // finished.
        super.onBackPressed();
    }

    @Override
    public void getError(String errorText) {
        // Presenter failures, including a failed contact lookup, appear only as a long toast and
        // leave the buttons in their layout state.
        ToastUtil.showLongToast(errorText);
    }

    @Override
    public RegisterWaitPresenter createPresenter() {
        return new RegisterWaitPresenter(mActivity);
    }
}
