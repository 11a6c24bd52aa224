/*
 * Shows the stores bound to the logged-in user and lets them switch to another store or register a
 * new one. initView puts the user's city name in the title and routes both the title's right
 * button and the switch card to switchOther. initData fetches the bindings through HttpManager,
 * and only a non-empty successful result builds the list. Each row marks the current customer,
 * offers login as another customer through UserLoginActivity, and expands or collapses its details
 * by flipping the item's open flag and refreshing the whole adapter.
 */
package cc.fenvelia.yd.ui.activity.user.cloud;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cc.fenvelia.yd.R;
import cc.fenvelia.yd.base.BaseActivity;
import cc.fenvelia.yd.http.HttpManager;
import cc.fenvelia.yd.http.HttpRequestListener;
import cc.fenvelia.yd.http.bean.ClientBindBean;
import cc.fenvelia.yd.ui.activity.user.login.UserLoginActivity;
import cc.fenvelia.yd.ui.activity.user.registeredDetail.RegisteredDetailActivity;
import cc.fenvelia.yd.utils.UserUtils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

import net.ralroren.base.utils.string.StringUtil;
import net.ralroren.base.utils.title.TitleBar;
import net.ralroren.bus.db.User;

/**
 * 云点管理---店铺切换列表（多云点）
 */

public class CloudStoreListActivity extends BaseActivity {

    private TitleBar mTitle;
    private RecyclerView mRecyclerView;
    private CardView mLayoutSwitch;

    /**
     * Lets callers open this screen without building the Intent themselves.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, CloudStoreListActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cloud_store_list;
    }

    @Override
    protected void initView() {
        changeStatusBarTextColor(true);
        mTitle = (TitleBar) findViewById(R.id.title);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        mLayoutSwitch = (CardView) findViewById(R.id.layout_switch);

        User data = UserUtils.getUserInfo();
        // When there is no logged-in user, the title shows an empty city name instead of failing.
        String cityName = data != null ? StringUtil.empty(data.getCityName()) : "";
        // Tapping the left title text closes the screen, and the right button does the same as
        // tapping the switch card.
        mTitle.setLeftTextWithImg(cityName, 0).setLeftClickFinish(this)
                .setRightTextButton("注册其他供应商", getResources().getColor(R.color.base_color), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switchOther();
                    }
                });

        mLayoutSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchOther();
            }
        });
    }

    /**
     * initData calls this only with a non-empty list. The phone and cityId it captures come from
     * the user at the moment the list is built, not when a row is tapped.
     */
    private void initListData(List<ClientBindBean> list) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);

        User data = UserUtils.getUserInfo();
        final String phone = data == null ? "" : String.valueOf(data.getUserRegisterTel());
        final String cityId = data != null ? StringUtil.empty(data.getCityId()) : "";


        // convert runs for each row as it is bound, so every visibility state must be set in both
        // branches to stop recycled views from carrying over another row's state.
        mRecyclerView.setAdapter(new CommonAdapter<ClientBindBean>(this, R.layout.item_switch_cloud_store, list) {
            @Override
            protected void convert(ViewHolder viewHolder, final ClientBindBean item, final int position) {
                TextView tvName = viewHolder.getView(R.id.tv_name);
                TextView tvType = viewHolder.getView(R.id.tv_type);
                TextView tvCurrent = viewHolder.getView(R.id.tv_current);
                TextView tvSelectLogin = viewHolder.getView(R.id.tv_select_login);
                RoundedImageView ivStoreLogo = viewHolder.getView(R.id.iv_store_logo);
                TextView tvTel = viewHolder.getView(R.id.tv_tel);
                TextView tvAddress = viewHolder.getView(R.id.tv_address);
                TextView tvCloudType = viewHolder.getView(R.id.tv_cloud_type);
                TextView tvCreateTime = viewHolder.getView(R.id.tv_create_time);
                // Every row shows the launcher icon as its logo and the fixed type label "云店"
                // (cloud store), whatever the item data says.
                ivStoreLogo.setImageResource(R.mipmap.ic_launcher);
                tvTel.setText(StringUtil.empty(item.getCompanyPhone()));
                tvAddress.setText(StringUtil.empty(item.getAddress()));
                tvCloudType.setText(StringUtil.empty(item.getCustomerTypeName()));
                tvCreateTime.setText(StringUtil.empty(item.getCreateDate()));
                tvName.setText(StringUtil.empty(item.getCustomerName()));

                tvType.setVisibility(View.VISIBLE);
                tvType.setText("云店");

                // A row whose customer id equals the logged-in user's shows the current marker and
                // hides the select button. With no logged-in user, every row offers select.
                if (UserUtils.getUserInfo() != null && item.getCustomerId() == UserUtils.getUserInfo().getCustomerId()){
                    tvCurrent.setVisibility(View.VISIBLE);
                    tvSelectLogin.setVisibility(View.GONE);
                } else {
                    tvCurrent.setVisibility(View.GONE);
                    tvSelectLogin.setVisibility(View.VISIBLE);
                }
                tvSelectLogin.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Logs in again as this row's customer, using the phone captured when the
                        // list was built and a flag of true.
                        UserLoginActivity.start(mActivity, phone, item.getCustomerId(), true);
                    }
                });

                final View layoutInfo = viewHolder.getView(R.id.layout_info);
                final TextView tvClose = viewHolder.getView(R.id.tv_close);
                final TextView tvOpen = viewHolder.getView(R.id.tv_open);
                // The item's open flag alone decides the layout. When closed, the info block and
                // the close button are hidden and the open button is shown; when open, the reverse
                // applies.
                if (!item.isOpen()) {
                    layoutInfo.setVisibility(View.GONE);
                    tvClose.setVisibility(View.GONE);
                    tvOpen.setVisibility(View.VISIBLE);
                } else {
                    layoutInfo.setVisibility(View.VISIBLE);
                    tvClose.setVisibility(View.VISIBLE);
                    tvOpen.setVisibility(View.GONE);
                }
                tvClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The flag is stored on the bean and notifyDataSetChanged rebinds every
                        // row, so convert recomputes the visibility and the state survives view
                        // recycling.
                        item.setOpen(false);
                        notifyDataSetChanged();
                    }
                });
                tvOpen.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        item.setOpen(true);
                        notifyDataSetChanged();
                    }
                });
            }
        });
    }

    /**
     * 注册新的云店
     */
    private void switchOther() {
        // Does nothing when no user is logged in, because the registration screen needs the user's
        // phone.
        User data = UserUtils.getUserInfo();
        if (data == null) return;

        Intent intent = new Intent(mActivity, RegisteredDetailActivity.class);
        // Passes the registered phone together with isRegisterNewCloud set to true to the
        // registration detail screen.
        intent.putExtra("phone", data.getUserRegisterTel());
        intent.putExtra("isRegisterNewCloud", true);
        startActivity(intent);
    }

    @Override
    protected void initData() {
        HttpManager.getInstance().getClientBinds(new HttpRequestListener<List<ClientBindBean>>() {
            @Override
            protected void onSuccess(List<ClientBindBean> clientBindBeanList) {
                // A null or empty result leaves the RecyclerView without an adapter, so the list
                // simply stays blank.
                if (clientBindBeanList != null && clientBindBeanList.size() > 0) {
                    initListData(clientBindBeanList);
                }
            }

            @Override
            protected void onFailure(String msg) {

            }
        });
    }
}
