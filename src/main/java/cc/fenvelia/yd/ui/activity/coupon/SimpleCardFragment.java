/*
 * Shows one page of coupons for a single usage status taken from the fragment arguments, fetched
 * from HttpManager in pages of 20. Pull-to-refresh resets to page 1 and load-more advances the
 * page. Page 1 results replace the list and later pages are appended, then the full list is passed
 * to the adapter. Each row shows either the coupon's picture alone or a default background with
 * text details. Tapping an unused coupon posts a tab-change event to the main screen and closes
 * the host activity.
 */
package cc.fenvelia.yd.ui.activity.coupon;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.fenvelia.yd.R;
import cc.fenvelia.yd.http.HttpManager;
import cc.fenvelia.yd.http.HttpRequestListener;
import cc.fenvelia.yd.http.bean.MyCouponListBean;
import cc.fenvelia.yd.ui.activity.coupon.api.bean.CouponListBean;
import cc.fenvelia.yd.ui.activity.main.MainActivity;
import cc.fenvelia.yd.utils.KtStringUtils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import net.ralroren.base.adapter.RecyclerViewHolder;
import net.ralroren.base.adapter.RecyclerViewNotHeadFootAdapter;
import net.ralroren.base.utils.ImageLoad.GlideApp;
import net.ralroren.base.utils.string.StringUtil;

import org.greenrobot.eventbus.EventBus;

@SuppressLint("ValidFragment")
public class SimpleCardFragment extends Fragment {
    RecyclerView recyclerView;
    /**
     * The click handler indexes into this field while binding reads the adapter's own list, so
     * both need to hold the same items.
     */
    List<MyCouponListBean.DataBean> couponLists = new ArrayList<>();
    private RecyclerViewNotHeadFootAdapter adapter = null;

    private String mTitle;
    private int usageStatus;//适用状态：1，未使用 2，已使用 3，已过期
    private SmartRefreshLayout mRefreshLayout;
    private int pageSize = 20;
    /**
     * Pages are 1-based and are sent to the server as strings.
     */
    private int pageIndex = 1;

    public SimpleCardFragment() {

    }

    /**
     * The status goes into the arguments bundle rather than a field, so a fragment recreated by
     * the framework still knows which status it shows.
     */
    public static SimpleCardFragment getInstance(int usageStatus) {
        SimpleCardFragment sf = new SimpleCardFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("usageStatus", usageStatus);
        sf.setArguments(bundle);
        return sf;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fr_simple_card_1, null);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        mRefreshLayout = view.findViewById(R.id.refreshLayout);
        // Falls back to 1, the unused status, when no argument was set.
        usageStatus = getArguments().getInt("usageStatus", 1);

        // Must run before setAdapter, since adapter is null until it is built here.
        initAdapter();

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);

        mRefreshLayout.setOnRefreshListener(refreshLayout -> {
            pageIndex = 1;
            // Refresh always restarts at page 1, so the success handler replaces the list instead
            // of appending.
            getMyCouponList(String.valueOf(pageIndex), String.valueOf(pageSize));
        });
        mRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            pageIndex = pageIndex + 1;
            // The field is advanced before the request, and the success handler reads it to decide
            // whether to append.
            getMyCouponList(String.valueOf(pageIndex), String.valueOf(pageSize));
        });
        pageIndex = 1;
        // First load on view creation; resetting pageIndex keeps a recreated view from continuing
        // at an old page.
        getMyCouponList(String.valueOf(pageIndex), String.valueOf(pageSize));
        return view;
    }

    /**
     * These String parameters shadow the int fields of the same names, so the callback below reads
     * the field through SimpleCardFragment.this.
     */
    private void getMyCouponList(String pageIndex, String pageSize) {

        HttpManager.getInstance().myCouponList(String.valueOf(usageStatus), pageIndex, pageSize, new HttpRequestListener<MyCouponListBean>() {
            @Override
            protected void onSuccess(MyCouponListBean myCouponListBean) {
                // Both spinners are stopped because the same callback serves refresh and
                // load-more, and whichever is active must end.
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
                // A null response or null data leaves the current list untouched.
                if (myCouponListBean != null && myCouponListBean.getData() != null) {
                    List<MyCouponListBean.DataBean> dataBeans = myCouponListBean.getData();
                    // Page 2 and later appends, e.g. 20 rows plus a page of 20 gives 40; page 1
                    // swaps in the response list itself.
                    if (SimpleCardFragment.this.pageIndex > 1) {
                        couponLists.addAll(dataBeans);

                    } else {

                        couponLists = dataBeans;

                    }

                    // The whole accumulated list is passed, not just the newly fetched page.
                    adapter.addList(couponLists);
                }

            }

            @Override
            protected void onFailure(String msgCode) {
                mRefreshLayout.finishRefresh();
                // On failure the list stays as it was and only the loading indicators stop.
                mRefreshLayout.finishLoadMore();
            }
        });
    }


    private void initAdapter() {
        // Built over the list instance that exists at this moment.
        adapter = new RecyclerViewNotHeadFootAdapter<MyCouponListBean.DataBean>(couponLists, getActivity()) {

            @Override
            protected RecyclerViewHolder myCreateViewHolder(ViewGroup parent, int viewType) {
                return new RecyclerViewHolder(getActivity(), LayoutInflater.from(getActivity()).inflate(R.layout.app_item_coupon, parent, false));
            }

            @Override
            protected void myBindViewHolder(RecyclerViewHolder holder, int position) {
                // A null entry leaves the row unbound, so its views keep whatever the recycled
                // holder last showed.
                MyCouponListBean.DataBean dataBean = (MyCouponListBean.DataBean) adapter.getList().get(position);
                if (dataBean == null) {
                    return;
                }
                holder.getView(R.id.fl_line).setVisibility(View.GONE);
                TextView status_txt = holder.getTextView(R.id.tv_coupon_status);
                CheckBox checkBox = ((CheckBox) holder.getView(R.id.item_chlid_check));

                TextView coupon_money = holder.getTextView(R.id.coupon_money);
                TextView conpon_title = holder.getTextView(R.id.conpon_title);
                TextView conpon_desc = holder.getTextView(R.id.coupon_desc);
                TextView conpon_time = holder.getTextView(R.id.coupon_time);
                ImageView ivCouponBg = holder.getImageView(R.id.iv_coupon_bg);
                LinearLayout layoutCoupon = (LinearLayout) holder.getView(R.id.layout_coupon);
                // Left padding of 15 dp is reapplied on every bind.
                layoutCoupon.setPadding((int) getResources().getDimension(R.dimen.base_dp_15),0,0,0);

                // With a picture URL the image is the whole card and the text block is hidden;
                // otherwise a default background is loaded and the text fields are filled.
                if (!TextUtils.isEmpty(dataBean.getPicUrl())) {
                    GlideApp.with(getActivity()).load(dataBean.getPicUrl()).into(ivCouponBg);
                    layoutCoupon.setVisibility(View.GONE);
                } else {
                    layoutCoupon.setVisibility(View.VISIBLE);
                    GlideApp.with(getActivity()).load(R.drawable.icon_coupon_no_use_bg).into(ivCouponBg);
                    status_txt.setText(StringUtil.empty(dataBean.getDescription()));
                    // Status 1 (unused) gets the highlight colour; 2 and 3 both get grey.
                    if (dataBean.getUsageStatus() == 1) {
                        status_txt.setTextColor(getResources().getColor(R.color.base_color_FFFF5638));
                    } else {
                        status_txt.setTextColor(getResources().getColor(R.color.color_FF666666));
                    }
                    conpon_title.setText(StringUtil.empty(dataBean.getCouponTypeName()));
                    conpon_time.setText(String.format("有效期: %s", StringUtil.empty(dataBean.getValidityDate())));
                    coupon_money.setText(StringUtil.formatZero(dataBean.getDiscountAmount()));
                    conpon_desc.setText(KtStringUtils.isBank(dataBean.getConditionDesc()));
                }

                // The selection checkbox from the shared item layout is hidden in every row.
                checkBox.setVisibility(View.GONE);

            }

        };
        adapter.setOnItemClickListener((view, position) -> {
            MyCouponListBean.DataBean dataBean = couponLists.get(position);
            // Only unused coupons react to a tap: the main screen is asked to switch to tab index
            // 1, then this activity closes.
            if (dataBean != null && dataBean.getUsageStatus() == 1) {
                EventBus.getDefault().post(new MainActivity.TabChangeEvent(1));
                getActivity().finish();
            }
        });
    }

    public void update(List<CouponListBean> couponLists) {
    }

}
