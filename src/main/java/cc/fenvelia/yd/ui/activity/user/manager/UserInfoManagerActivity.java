/*
 * Screen for editing delivery details. initData loads the client's last receiver, phone, receive
 * time and invoice flag into the form. Tapping the time field fetches the available slots and
 * opens a wheel picker. Tapping save validates the form, posts it and closes the screen on
 * success. The receiveTime field links these paths: the load seeds it, a pick replaces it and save
 * sends it.
 */
package cc.fenvelia.yd.ui.activity.user.manager;

import android.text.TextUtils;
import android.webkit.ValueCallback;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import cc.fenvelia.yd.R;
import cc.fenvelia.yd.base.BaseActivity;
import cc.fenvelia.yd.http.HttpManager;
import cc.fenvelia.yd.http.HttpRequestListener;
import cc.fenvelia.yd.http.bean.ClientLastInfoBean;
import cc.fenvelia.yd.http.bean.HttpBaseBean;
import cc.fenvelia.yd.http.bean.ReceiverTimeBean;
import cc.fenvelia.yd.utils.UserUtils;
import cc.fenvelia.yd.weight.dlg.ItemWheelViewDialog;

import java.util.ArrayList;
import java.util.List;

import net.ralroren.base.utils.string.StringUtil;
import net.ralroren.base.utils.title.TitleBar;
import net.ralroren.base.wight.ToastUtil;

/**
 * 收货信息管理：收货人、电话、收货时间、是否开发票
 */
public class UserInfoManagerActivity extends BaseActivity {

    private TitleBar mTitle;
    private EditText mEtReceiver;
    private EditText mEtReceiverPhone;
    private TextView mTvReceiveTime;
    private CheckBox mCbInvoice;
    private TextView mTvSave;
    /**
     * Type code of the chosen receive time; the label in mTvReceiveTime is kept separately. It
     * stays 0 if neither the load nor a pick sets it.
     */
    private int receiveTime;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_info_manager;
    }

    @Override
    protected void initView() {
        mTitle = findViewById(R.id.title);
        mTitle.setTitle("收货信息").setLeftClickFinish(mActivity);
        mEtReceiver = findViewById(R.id.et_receiver);
        mEtReceiverPhone = findViewById(R.id.et_receiver_phone);
        mTvReceiveTime = findViewById(R.id.tv_receive_time);
        mCbInvoice = findViewById(R.id.cb_invoice);
        mTvSave = findViewById(R.id.tv_save);
        mTvReceiveTime.setOnClickListener(v -> selectReceiveTime());
        mTvSave.setOnClickListener(v -> save());
    }

    @Override
    protected void initData() {
        // The form starts empty and is filled only when this request succeeds with data. A null
        // body leaves the fields untouched.
        HttpManager.getInstance().getClientLastInfo(UserUtils.getClientId(), new HttpRequestListener<ClientLastInfoBean>() {
            @Override
            protected void onSuccess(ClientLastInfoBean data) {
                if (data == null) {
                    return;
                }
                mEtReceiver.setText(StringUtil.empty(data.getReceiver()));
                mEtReceiverPhone.setText(StringUtil.empty(data.getReceiverPhone()));
                // Keeps the code and the shown label in step, so saving without using the picker
                // resends the loaded time.
                receiveTime = data.getReceiveTime();
                mTvReceiveTime.setText(StringUtil.empty(data.getReceiveTimeName()));
                mCbInvoice.setChecked(data.isInvoice());
            }

            @Override
            protected void onFailure(String msg) {
                ToastUtil.showShortToast(msg);
            }
        });
    }

    private void selectReceiveTime() {
        // The slot list is fetched on every tap, so the picker shows whatever the server returns
        // at that moment.
        HttpManager.getInstance().getReceiverTimeList(new HttpRequestListener<List<ReceiverTimeBean>>() {
            @Override
            protected void onSuccess(final List<ReceiverTimeBean> data) {
                if (data == null) {
                    return;
                }
                // Labels are built in the same order as data, so the picker's index maps straight
                // back into data.
                ArrayList<String> list = new ArrayList<>();
                for (ReceiverTimeBean item : data) {
                    list.add(item.getTypeName());
                }
                ItemWheelViewDialog.show(mActivity, getSupportFragmentManager(), list, "选择收货时间", new ValueCallback<Integer>() {
                    @Override
                    public void onReceiveValue(Integer value) {
                        // value is the picked index into list. Because list mirrors data one to
                        // one, index 1 selects data's second slot and takes its type code.
                        ReceiverTimeBean bean = data.get(value);
                        receiveTime = bean.getType();
                        mTvReceiveTime.setText(StringUtil.empty(bean.getTypeName()));
                    }
                });
            }

            @Override
            protected void onFailure(String msg) {
                ToastUtil.showShortToast(msg);
            }
        });
    }

    private void save() {
        // Both fields are trimmed, so input of only spaces counts as empty and is rejected.
        String receiver = mEtReceiver.getText().toString().trim();
        String phone = mEtReceiverPhone.getText().toString().trim();
        if (TextUtils.isEmpty(receiver)) {
            ToastUtil.showShortToast("请输入收货人");
            return;
        }
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showShortToast("请输入收货电话");
            return;
        }
        // Sends the current checkbox state and receiveTime. The screen closes only on success, so
        // after a failure the user's edits stay on screen.
        HttpManager.getInstance().updateUserInfo(UserUtils.getClientId(), receiver, phone, mCbInvoice.isChecked(), receiveTime,
                new HttpRequestListener<HttpBaseBean>() {
                    @Override
                    protected void onSuccess(HttpBaseBean bean) {
                        ToastUtil.showShortToast("保存成功");
                        finish();
                    }

                    @Override
                    protected void onFailure(String msg) {
                        ToastUtil.showShortToast(msg);
                    }
                });
    }
}
