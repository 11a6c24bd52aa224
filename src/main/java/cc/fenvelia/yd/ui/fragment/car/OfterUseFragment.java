/*
 * Shows the user's frequently bought products ("常用清单") with an edit mode for bulk delete and a
 * cart count badge. Data flows through the presenter. initData asks it for the list on resume and
 * whenever the fragment is shown again, and the list comes back in getPurchaseHistoryList, which
 * shows either the empty view or the filled adapter. In edit mode, the selected skus are joined
 * into an id string, confirmed in a dialog, and sent to the presenter; deleteSuccess then reloads
 * the list. The cart count is kept in the "cart_tip" preference and broadcast as a
 * HomeCardNumRefresh event, which this fragment also listens to.
 */
package cc.fenvelia.yd.ui.fragment.car;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.fenvelia.yd.R;
import cc.fenvelia.yd.adapter.OftenUserDetailAdapter;
import cc.fenvelia.yd.base.mvp.BaseMvpFragment;
import cc.fenvelia.yd.event.HomeCardNumRefresh;
import cc.fenvelia.yd.model.cart.response.ShoppingStatusNum;
import cc.fenvelia.yd.ui.activity.card.CartActivity;
import cc.fenvelia.yd.ui.activity.card.api.bean.OrderItemBean;
import cc.fenvelia.yd.ui.activity.main.MainActivity;
import cc.fenvelia.yd.ui.activity.often.mvp.OftenUserPresenter;
import cc.fenvelia.yd.ui.activity.often.mvp.OftenUserView;
import cc.fenvelia.yd.ui.fragment.sort.api.bean.response.SkuListBean;
import cc.fenvelia.yd.utils.KtStringUtils;

import java.util.ArrayList;
import java.util.List;

import net.ralroren.base.utils.SimplePreference;
import net.ralroren.base.utils.log.MyLog;
import net.ralroren.base.utils.rxutils.RxBus;
import net.ralroren.base.utils.title.TitleBar;
import net.ralroren.base.wight.ToastUtil;
import net.ralroren.base.wight.dialog.DeleteConfirmDialog;

public class OfterUseFragment extends BaseMvpFragment<OftenUserView, OftenUserPresenter> implements OftenUserView {
    private CheckBox mItemChlidCheck;// 商品编辑选中布局
    private TextView mDeleteTv;//删除布局的删除按钮
    private LinearLayout mDeleteLinear;
    private RecyclerView mRecyclerView;
    private OftenUserDetailAdapter adapter;
    private TitleBar mTitle;
    private TextView tvQugg;
    private TextView tvNoContentMsg;
    private View vNoConent;
    private List<SkuListBean> skuList = new ArrayList<>();
    /**
     * Placeholder values; initView replaces both with resource colors.
     */
    private int white = 0xffffff;
    private int black = 0x333333;
    private TextView mCardId;
    private View mViewNum;
    private String type;
    /**
     * Parity of this counter picks the edit button's action: even enters edit mode, odd leaves it.
     */
    int onClickNum = 0;
    private boolean isDelete = false;//是否处于编辑删除状态

    @Override
    protected int getLayoutId() {
        // The RxBus subscription is registered each time the layout id is requested.
        initRxBus();
        return R.layout.activity_often_user;
    }

    /*---------检测切换到本界面，再切回来时，刷新界面并显示数量-----------*/
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reloads the list and badge each time the fragment becomes visible again.
        if (!hidden) {
            initData();
        }
    }


    DeleteConfirmDialog deleteConfirmDialog;

    @Override
    public void onResume() {
        super.onResume();
        initData();
    }

    /*------------------------以下为业务代码--------------------------*/

    @SuppressLint("CheckResult")
    private void initRxBus() {
        // Rereads "cart_tip" on every event instead of reading a value from the event. The null
        // check covers events that arrive before initView has bound the badge.
        RxBus.getInstance().toObservable(DISPOSABLE, HomeCardNumRefresh.class, homeCardNumRefresh -> {
            if (mCardId != null && homeCardNumRefresh != null) {
                int numTip = SimplePreference.getPreference(mActivity).getInt("cart_tip", 0);
                mCardId.setText(KtStringUtils.isBank(numTip));
            }
        });
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Last built comma-joined id string; the confirm lambda reads it when the user confirms.
     */
    String skuIds;

    @Override
    protected void initView(View view) {
        mViewNum = findViewById(R.id.view_num);
        white = getResources().getColor(R.color.white);
        black = getResources().getColor(R.color.color_FF333333);
        mTitle = findViewById(R.id.title);
        mRecyclerView = findViewById(R.id.recycler_view);
        mDeleteLinear = findViewById(R.id.delete_linear);
        mItemChlidCheck = findViewById(R.id.item_chlid_check);
        mDeleteTv = findViewById(R.id.delete_tv);
        mCardId = findViewById(R.id.card_num);
        // createPresenter calls adapter.setPresenter, so the adapter has to exist before the
        // presenter is created.
        initAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecyclerView.setAdapter(adapter);
        mViewNum.setOnClickListener(v -> startActivity(new Intent(mActivity, MainActivity.class).putExtra("fragment", 3)));
        mTitle.setLeftSideVisible(View.GONE);
        mTitle
                .setTitle("常用清单")
                .setRightTextAndBgButton("编辑", v -> {
                    // First tap, with onClickNum 0, enters edit mode: all selections are cleared,
                    // the delete bar is shown, and the badge is hidden. The second tap, with
                    // onClickNum 1, restores normal mode.
                    if (onClickNum % 2 == 0) {
                        isDelete = true;
                        mItemChlidCheck.setChecked(false);
                        refreshListBean(false);
                        mDeleteLinear.setVisibility(View.VISIBLE);
                        mViewNum.setVisibility(View.GONE);
                        mTitle.setRightText("完成");
                    } else {
                        isDelete = false;
                        mDeleteLinear.setVisibility(View.GONE);
                        mViewNum.setVisibility(View.VISIBLE);
                        mTitle.setRightText("编辑");
                    }
                    // Passes the new mode to the adapter and re-renders the same list, so rows can
                    // switch how they display.
                    adapter.setDelete(isDelete);
                    adapter.addList(skuList);
                    onClickNum++;
                });


        // The select-all checkbox sets or clears the select flag on every sku, then refreshes the
        // adapter.
        mItemChlidCheck.setOnCheckedChangeListener((buttonView, isChecked) -> refreshListBean(isChecked));
        mDeleteTv.setOnClickListener(v -> {
            // Selected skus 101 and 205 give "101,205". isStart prevents a leading comma.
            StringBuffer ids = new StringBuffer();
            boolean isStart = true;
            for (int i = 0; i < skuList.size(); i++) {
                SkuListBean bean = skuList.get(i);
                if (bean.isSelect()) {
                    if (!isStart) {
                        ids.append(",");
                    }
                    ids.append(bean.getSkuId());
                    isStart = false;
                }
            }
            skuIds = ids.toString();


            // An empty string means nothing is selected, so a toast is shown instead of the
            // confirm dialog.
            if (skuIds.length() > 0) {
                deleteConfirmDialog = new DeleteConfirmDialog(mActivity, "删除商品", "确定删除选中的商品吗？", "再想想", "确定", cancelView -> {
                    if (deleteConfirmDialog != null) {
                        deleteConfirmDialog.dismiss();
                    }
                }, confirmView -> {
                    // On success the presenter calls deleteSuccess, which reloads the list.
                    getPresenter().deletePurchaseHistory(skuIds);
                    if (deleteConfirmDialog != null) {
                        deleteConfirmDialog.dismiss();
                    }
                });
                deleteConfirmDialog.show();
            } else {
                ToastUtil.showShortToast("选择需要删除的商品");
            }
        });

        initTitle();

        // Replaces the badge listener set earlier, so a tap on the badge opens CartActivity.
        mViewNum.setOnClickListener(v -> startActivity(new Intent(mActivity, CartActivity.class)));
        vNoConent = findViewById(R.id.no_content);
        tvQugg = vNoConent.findViewById(R.id.tv_cart_qugg);
        tvNoContentMsg = findViewById(R.id.tv_no_content_msg);
        tvNoContentMsg.setText("您的常用清单还没有添加商品哦,\n快去添加吧～～");
        tvQugg.setOnClickListener(v -> {
            // The cast requires the host activity to be a MainActivity.
            MyLog.e("去逛逛");
            ((MainActivity) mActivity).switchToHome();
        });

    }

    private void initTitle() {
        // Looks up the system status bar height; statusHeight stays 0 if the resource is not
        // found.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        int statusHeight = 0;
        if (resourceId > 0) {
            statusHeight = getResources().getDimensionPixelSize(resourceId);
        }
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(mTitle.getLayoutParams());
        // Margins are in pixels. A 63 px status bar gives a top margin of 89.
        layoutParams.setMargins(0, statusHeight + 26, 0, 0);
        mTitle.setLayoutParams(layoutParams);
    }

    /**
     * Sets every item's select flag to the same value and redraws the list.
     */
    private void refreshListBean(boolean isChecked) {
        for (int i = 0; i < skuList.size(); i++) {
            SkuListBean bean = skuList.get(i);
            bean.setSelect(isChecked);
        }
        adapter.addList(skuList);
    }

    /**
     * Saves the count, updates the badge, and broadcasts the event. This fragment's own subscriber
     * then rereads the same stored value.
     */
    private void saveCartNum(int num) {
        SimplePreference.getPreference(mActivity).saveInt("cart_tip", num);
        mCardId.setText(KtStringUtils.isBank(num));
        RxBus.getInstance().post(new HomeCardNumRefresh());
    }


    private void initAdapter() {
        adapter = new OftenUserDetailAdapter(skuList, getActivity(), isDelete, getPresenter(), type);
    }

    @Override
    protected void initData() {
        getPresenter().getPurchaseHistoryList();
        int numTip = SimplePreference.getPreference(mActivity).getInt("cart_tip", 0);
        // A stored count of zero leaves the badge text unchanged.
        if (numTip > 0) {
            mCardId.setText(KtStringUtils.isBank(numTip));
        }

    }

    @Override
    public void getError(String error) {
        ToastUtil.showShortToast(error);
    }

    @Override
    public OftenUserPresenter createPresenter() {
        OftenUserPresenter presenter = new OftenUserPresenter(mActivity);
        // Passes the new presenter to the adapter that initView already built.
        adapter.setPresenter(presenter);
        return presenter;
    }

    @Override
    public void addCartSuccess(ShoppingStatusNum shoppingStatusNum) {
        // A null response saves a count of 0 and leaves the rows untouched.
        int num = 0;
        if (shoppingStatusNum != null) {
            num = shoppingStatusNum.getQuantity();
            refreshData(shoppingStatusNum.getOrderItems());
        }
        saveCartNum(num);
        ToastUtil.showShortToast("添加购物车成功");
    }

    private void refreshData(List<OrderItemBean> orderItems) {
        adapter.setDetailNum(orderItems);
    }


    /**
     * 请求常用清单列表数据并更新
     *
     * @param resultsBeans
     */
    @Override
    public void getPurchaseHistoryList(List<SkuListBean> resultsBeans) {
        // An empty or missing list resets edit state: the delete bar and edit button are hidden,
        // the empty view is shown, and onClickNum goes back to 0 so the next tap enters edit mode.
        if (resultsBeans == null || resultsBeans.isEmpty()) {
            mDeleteLinear.setVisibility(View.GONE);
            mTitle.hideRightTextButton();
            mRecyclerView.setVisibility(View.GONE);
            vNoConent.setVisibility(View.VISIBLE);
            isDelete = false;
            mViewNum.setVisibility(View.VISIBLE);
            mTitle.setRightText("编辑");
            adapter.setDelete(isDelete);
            onClickNum = 0;
        } else {
            // After a non-empty reload the delete bar follows the current mode, so edit mode
            // survives a refresh.
            if (isDelete) {
                mDeleteLinear.setVisibility(View.VISIBLE);
            } else {
                mDeleteLinear.setVisibility(View.GONE);
            }
            mTitle.showRightTextButton();
            mRecyclerView.setVisibility(View.VISIBLE);
            vNoConent.setVisibility(View.GONE);
            // Swaps in the returned list. Select-all and delete id building read from this new
            // list from now on.
            skuList = resultsBeans;
            adapter.addList(skuList);
        }
    }

    @Override
    public void deleteSuccess() {
        // Reloads from the server so the rows and empty state match what is left after the delete.
        getPresenter().getPurchaseHistoryList();
    }
}
