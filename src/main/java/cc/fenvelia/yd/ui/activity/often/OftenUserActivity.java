/*
 * Shows the user's frequently bought list and lets them delete items from it. The type extra is
 * read while the layout id is supplied, and initView passes it to the adapter; initData asks the
 * presenter for the list, which arrives through getPurchaseHistoryList and replaces skuList. The
 * title button toggles an edit mode with a select-all box and a delete bar; confirmed deletion
 * sends the selected SKU ids to the presenter and reloads on success. A successful add to cart
 * stores and shows the new cart count and posts a HomeCardNumRefresh event.
 */
package cc.fenvelia.yd.ui.activity.often;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.fenvelia.yd.R;
import cc.fenvelia.yd.adapter.OftenUserDetailAdapter;
import cc.fenvelia.yd.base.mvp.BaseMvpActivity;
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

/**
 * 常用清单的Activity
 * 通过intent传入type
 */
public class OftenUserActivity extends BaseMvpActivity<OftenUserView, OftenUserPresenter> implements OftenUserView {

    private RecyclerView mRecyclerView;
    private LinearLayout mDeleteLinear;
    private CheckBox mItemChlidCheck;
    private TextView mDeleteTv;
    private TextView mCardId;
    private View vNoConent;
    private TextView tvQugg;
    private TextView tvNoContentMsg;
    private TitleBar mTitle;
    private OftenUserDetailAdapter adapter;

    DeleteConfirmDialog deleteConfirmDialog;


    private List<SkuListBean> skuList = new ArrayList<>();
    private int white = 0xffffff;
    private int black = 0x333333;
    int onClickNum = 0;// 点击次数：偶数时进入编辑，奇数时退出编辑

    private boolean isDelete = false;


    private String type;
    /**
     * Comma-joined ids of the selected items, kept in a field so the dialog's confirm handler uses
     * the value built when delete was tapped.
     */
    String skuIds;


    public OftenUserActivity() {
    }

    @Override
    protected int getLayoutId() {
        // Reads the type extra as a side effect of supplying the layout; type stays null when the
        // intent has no such extra.
        initIntent();
        return R.layout.activity_often_user;
    }

    private void initIntent() {
        Intent intent = getIntent();
        if (intent.hasExtra("type")) {
            type = intent.getStringExtra("type");
        }
    }

    @Override
    protected void initView() {
        white = getResources().getColor(R.color.white);
        black = getResources().getColor(R.color.color_FF333333);

        mTitle = (TitleBar) findViewById(R.id.title);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        mDeleteLinear = (LinearLayout) findViewById(R.id.delete_linear);
        mItemChlidCheck = (CheckBox) findViewById(R.id.item_chlid_check);
        mDeleteTv = (TextView) findViewById(R.id.delete_tv);
        mCardId = (TextView) findViewById(R.id.card_num);
        vNoConent = findViewById(R.id.no_content);
        tvQugg = (TextView) findViewById(R.id.tv_cart_qugg);
        tvNoContentMsg = (TextView) findViewById(R.id.tv_no_content_msg);

        // The adapter receives the current skuList, the isDelete flag and the presenter; later
        // mode and list changes are pushed to it through setDelete and addList.
        adapter = new OftenUserDetailAdapter(skuList, mActivity, isDelete, getPresenter(), type);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecyclerView.setAdapter(adapter);

        mCardId.setOnClickListener(v -> {
            Intent intent = new Intent(mActivity, MainActivity.class);
            intent.putExtra("fragment", 3);
            startActivity(intent);
            finish();
        });

        mTitle.setTitle("常用清单").setLeftClickFinish(mActivity).setRightTextAndBgButton("编辑", v -> {
            // Entering edit mode clears the select-all box and every item's selection first, so
            // choices from an earlier edit session are not carried over; the cart count is hidden
            // while the delete bar shows.
            if (onClickNum % 2 == 0) {//正编辑
                isDelete = true;
                mItemChlidCheck.setChecked(false);
                refreshListBean(false);
                mDeleteLinear.setVisibility(View.VISIBLE);
                mCardId.setVisibility(View.GONE);
                mTitle.setRightText("完成");
            } else {//正常状态
                isDelete = false;
                mDeleteLinear.setVisibility(View.GONE);
                mCardId.setVisibility(View.VISIBLE);
                mTitle.setRightText("删除");
            }
            // Both branches push the new mode and the list to the adapter before the counter
            // advances, so the next tap takes the other branch.
            adapter.setDelete(isDelete);
            adapter.addList(skuList);
            onClickNum++;
        });

        mItemChlidCheck.setOnCheckedChangeListener((buttonView, isChecked) -> {
            refreshListBean(isChecked);
        });

        mDeleteTv.setOnClickListener(v -> {
            // Builds the id string from the selected items in list order, with a comma before
            // every id but the first; for example, selected ids 12 and 40 give "12,40". With no
            // selection the string is empty and only a toast is shown.
            StringBuffer stringBuffer = new StringBuffer();
            boolean isFirst = true;
            for (int i = 0; i < skuList.size(); i++) {
                SkuListBean bean = skuList.get(i);
                if (bean.isSelect()) {
                    if (!isFirst) {
                        stringBuffer.append(",");
                    }
                    isFirst = false;
                    stringBuffer.append(bean.getSkuId());
                }
            }
            skuIds = stringBuffer.toString();
            if (skuIds.length() <= 0) {
                ToastUtil.showShortToast("选择需要删除的商品");
                return;
            }
            // The first handler only closes the dialog; the second sends the ids for deletion and
            // closes it, and the list reloads in deleteSuccess.
            deleteConfirmDialog = new DeleteConfirmDialog(mActivity, "删除商品", "确定删除选中的商品吗？", "再想想", "确定", view -> {
                if (deleteConfirmDialog != null) {
                    deleteConfirmDialog.dismiss();
                }
            }, view -> {
                getPresenter().deletePurchaseHistory(skuIds);
                if (deleteConfirmDialog != null) {
                    deleteConfirmDialog.dismiss();
                }
            });
            deleteConfirmDialog.show();
        });

        findViewById(R.id.view_num).setOnClickListener(v -> {//去购物车
            startActivity(new Intent(mActivity, CartActivity.class));
            finish();
        });

        tvNoContentMsg.setText("您的常用清单还没有添加商品哦,\n快去添加吧～～");
        tvQugg.setOnClickListener(v -> {//去逛逛
            MyLog.e("去逛逛");
            finish();
        });
    }

    //刷新list的状态
    private void refreshListBean(boolean isSelect) {
        // Sets the same selection flag on every item and then redraws; with an empty list only the
        // redraw happens.
        for (int i = 0; i < skuList.size(); i++) {
            SkuListBean bean = skuList.get(i);
            bean.setSelect(isSelect);
        }
        adapter.addList(skuList);
    }

    private void saveCartNum(int num) {
        // Stores the count under cart_tip, the key initData reads back, shows it, and posts
        // HomeCardNumRefresh on RxBus for any subscriber.
        SimplePreference.getPreference(mActivity).saveInt("cart_tip", num);
        mCardId.setText(KtStringUtils.isBank(num));
        RxBus.getInstance().post(new HomeCardNumRefresh());
    }

    @Override
    public void onResume() {
        super.onResume();
        // adapter is null until initView runs; on resume skuList is pushed again so the rows are
        // redrawn.
        if (adapter != null) {
            adapter.addList(skuList);
        }
    }

    @Override
    protected void initData() {
        getPresenter().getPurchaseHistoryList();
        // The stored count is shown only when positive; at zero the badge keeps its current text.
        int cartNum = SimplePreference.getPreference(mActivity).getInt("cart_tip", 0);
        if (cartNum > 0) {
            mCardId.setText(KtStringUtils.isBank(cartNum));
        }
    }

    @Override
    public void getError(String msg) {
        ToastUtil.showShortToast(msg);
    }

    @Override
    public OftenUserPresenter createPresenter() {
        return new OftenUserPresenter(mActivity);
    }

    @Override
    public void addCartSuccess(ShoppingStatusNum num) {
        // A null response still stores and shows a count of 0, while per-item quantities are
        // refreshed only when a response exists.
        int quantity = 0;
        if (num != null) {
            quantity = num.getQuantity();
            refreshData(num.getOrderItems());
        }
        saveCartNum(quantity);
        ToastUtil.showShortToast("添加购物车成功");
    }

    private void refreshData(List<OrderItemBean> list) {
        adapter.setDetailNum(list);
    }

    @Override
    public void getPurchaseHistoryList(List<SkuListBean> list) {
        if (list != null && !list.isEmpty()) {
            MyLog.e("有数据");
            mRecyclerView.setVisibility(View.VISIBLE);
            vNoConent.setVisibility(View.GONE);
            // Replaces skuList with the received list, so selection flags on the old items are
            // dropped; a null or empty response keeps the old list and only shows the empty view.
            skuList = list;
            adapter.addList(skuList);
            adapter.notifyDataSetChanged();
        } else {
            MyLog.e("没有诶");
            mRecyclerView.setVisibility(View.GONE);
            vNoConent.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void deleteSuccess() {
        // Reloads the whole list from the presenter instead of removing rows locally.
        getPresenter().getPurchaseHistoryList();
    }
}
