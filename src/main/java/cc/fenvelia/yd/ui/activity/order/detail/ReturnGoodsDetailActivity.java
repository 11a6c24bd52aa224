/*
 * Shows the returns filed against one order. It fetches every return for the order id passed in
 * the launching Intent and builds a horizontal strip with one tab per return. The header fields
 * and a vertical SKU list are filled from whichever return is selected. initView reads the order
 * id and binds the views, and initData then requests the list. On success the first return is
 * shown, and each tab tap runs showInfo again for its own return.
 */
package cc.fenvelia.yd.ui.activity.order.detail;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cc.fenvelia.yd.R;
import cc.fenvelia.yd.base.BaseActivity;
import cc.fenvelia.yd.http.HttpManager;
import cc.fenvelia.yd.http.HttpRequestListener;
import cc.fenvelia.yd.http.bean.ReturnGoodBean;

import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

import net.ralroren.base.utils.ImageLoad.ImageLoaderProxy;
import net.ralroren.base.utils.string.StringUtil;
import net.ralroren.base.utils.title.TitleBar;

/**
 * 退货详情
 */

public class ReturnGoodsDetailActivity extends BaseActivity {


    private TitleBar mTitle;
    private RecyclerView mTitleRecyclerView;
    private RecyclerView mSkuRecyclerView;
    private TextView mTvReturnId;
    private TextView mTvStatusName;
    private TextView mTvCreateDate;
    private TextView mTvReturnPrice;
    private String orderId;

    /**
     * The order id travels under the "orderId" extra, which initView reads back into orderId, so
     * initData depends on initView having run first.
     */
    public static void start(Context context, String orderId) {
        Intent intent = new Intent(context, ReturnGoodsDetailActivity.class);
        intent.putExtra("orderId", orderId);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        changeStatusBarTextColor(true);
        orderId = getIntent().getStringExtra("orderId");
        mTitle = findViewById(R.id.title);
        mTitle.setTitle("退货详情");
        mTitle.setLeftClickFinish(this);
        mTitleRecyclerView = findViewById(R.id.title_recycler_view);
        mTvStatusName = findViewById(R.id.tv_status_name);
        mTvCreateDate = findViewById(R.id.tv_create_date);
        mTvReturnId = findViewById(R.id.tv_return_id);
        mTvReturnPrice = findViewById(R.id.tv_return_price);
        mSkuRecyclerView = findViewById(R.id.sku_recycler_view);
    }


    /**
     * Each tab is labelled by its one-based position, so a list of two returns gives the tabs
     * "退货1" and "退货2".
     */
    private void initTitleRecycler(List<ReturnGoodBean> list) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mTitleRecyclerView.setLayoutManager(layoutManager);
        mTitleRecyclerView.setAdapter(new CommonAdapter<ReturnGoodBean>(this, R.layout.item_return_goods_title, list) {

            // Holds the index of the highlighted tab. It lives inside the adapter, so each new
            // adapter starts with the first tab highlighted, which matches the first return that
            // initData shows.
            private int selectIndex = 0;

            @Override
            protected void convert(ViewHolder holder, final ReturnGoodBean returnGoodBean, final int position) {
                TextView tvTitle = holder.getView(R.id.tv_title);
                tvTitle.setText("退货" + (position + 1));
                tvTitle.setBackgroundResource(selectIndex == position ? R.drawable.shape_radius_return_title_checked_bg : R.drawable.shape_radius_return_title_normal_bg);
                tvTitle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Records the tap, then redraws every tab so only the tapped one gets the
                        // checked background, then switches the header and SKU list to that
                        // return.
                        selectIndex = position;
                        notifyDataSetChanged();
                        showInfo(list.get(position));
                    }
                });
            }
        });
    }

    /**
     * Builds a fresh adapter on each call, so switching returns replaces the whole SKU list
     * instead of updating its rows.
     */
    private void initSkuRecycler(List<ReturnGoodBean.DetailList> list) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mSkuRecyclerView.setLayoutManager(layoutManager);
        mSkuRecyclerView.setAdapter(new CommonAdapter<ReturnGoodBean.DetailList>(this, R.layout.item_return_goods_sku, list) {

            @Override
            protected void convert(ViewHolder holder, ReturnGoodBean.DetailList detailList, int position) {
                ImageView ivPic = holder.getView(R.id.iv_pic);
                TextView nameTv = holder.getView(R.id.name_tv);
                TextView numTv = holder.getView(R.id.num_tv);
                TextView spaceTv = holder.getView(R.id.space_tv);
                TextView tvReturnPrice = holder.getView(R.id.tv_return_price);
                TextView tvReturnReason = holder.getView(R.id.tv_return_reason);
                // A null entry in the detail list leaves that row's views untouched.
                if (detailList != null) {
                    ImageLoaderProxy.getInstance().displayImage(mActivity, StringUtil.empty(detailList.getPicHeader()), ivPic);
                    nameTv.setText(StringUtil.empty(detailList.getSkuName()));
                    // The quantity is appended as is, so a skuQty of 2 shows "x2".
                    numTv.setText("x" + detailList.getSkuQty());
                    spaceTv.setText("规格：" + StringUtil.empty(detailList.getSpecificationName()));
                    tvReturnPrice.setText("实际退款：¥" + detailList.getSkuAmount());
                    tvReturnReason.setText("退货原因：" + detailList.getReturnReasonName());
                }
            }
        });
    }

    @Override
    protected void initData() {
        HttpManager.getInstance().getReturnGoodList(orderId, new HttpRequestListener<List<ReturnGoodBean>>() {
            @Override
            protected void onSuccess(List<ReturnGoodBean> list) {
                // A null or empty response builds no tabs, and the views keep their layout
                // defaults. Failures are ignored.
                if (list != null && list.size() > 0) {
                    initTitleRecycler(list);
                    ReturnGoodBean returnGoodBean = list.get(0);
                    showInfo(returnGoodBean);
                }
            }

            @Override
            protected void onFailure(String msg) {

            }
        });
    }


    /**
     * A null return does nothing. A return whose detail list is null still updates the header
     * fields but does not rebuild the SKU list.
     */
    private void showInfo(ReturnGoodBean returnGoodBean) {
        if (returnGoodBean != null) {
            if (returnGoodBean.getDetailList() != null) {
                initSkuRecycler(returnGoodBean.getDetailList());
            }
            mTvReturnId.setText("退货单号：" + StringUtil.empty(returnGoodBean.getReturnId()));
            mTvStatusName.setText(StringUtil.empty(returnGoodBean.getStatusName()));
            mTvCreateDate.setText(StringUtil.empty(returnGoodBean.getCreateDate()));
            mTvReturnPrice.setText("¥" + returnGoodBean.getTotalAmount());
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_return_goods_detail;
    }
}
