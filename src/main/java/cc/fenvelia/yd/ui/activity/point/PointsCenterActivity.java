/*
 * A points centre screen that shows the user's balances and a horizontal list of coupons that can
 * be bought with points. initData fires two presenter requests, for the score and for the coupon
 * list, and their callbacks may arrive in either order. The score callback stores
 * availableScoreCount and rebinds the adapter, so each coupon's exchange button is enabled or
 * greyed out against the latest balance. A CouponDetailRefresh event on RxBus re-requests the
 * score. The title's right button opens a rules web page with session parameters. The detail link
 * opens PointDetailActivity with the balance passed along.
 */
package cc.fenvelia.yd.ui.activity.point;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Parcelable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.fenvelia.yd.R;
import cc.fenvelia.yd.base.BaseApi;
import cc.fenvelia.yd.base.mvp.BaseMvpActivity;
import cc.fenvelia.yd.ui.activity.coupon.CouponDetailActivity;
import cc.fenvelia.yd.ui.activity.coupon.api.bean.CouponDetailRefresh;
import cc.fenvelia.yd.ui.activity.point.api.bean.PointCouponListBean;
import cc.fenvelia.yd.ui.activity.point.mvp.PointsCenterPresenter;
import cc.fenvelia.yd.ui.activity.point.mvp.PointsCenterView;
import cc.fenvelia.yd.ui.fragment.my.api.bean.ScoreResponse;
import cc.fenvelia.yd.utils.KtStringUtils;
import cc.fenvelia.yd.utils.UserUtils;

import java.util.ArrayList;
import java.util.List;

import net.ralroren.base.adapter.RecyclerViewHolder;
import net.ralroren.base.adapter.RecyclerViewNotHeadFootAdapter;
import net.ralroren.base.utils.ImageLoad.ImageLoaderProxy;
import net.ralroren.base.utils.rxutils.RxBus;
import net.ralroren.base.utils.string.StringUtil;
import net.ralroren.base.utils.title.TitleBar;
import net.ralroren.base.wight.ToastUtil;
import net.ralroren.base.wight.web.JsWebSiteActivity;
import net.ralroren.bus.db.User;

public class PointsCenterActivity extends BaseMvpActivity<PointsCenterView, PointsCenterPresenter> implements PointsCenterView {
    private TitleBar title;
    private TextView jifen;
    private TextView detail;

    private TextView jifen1;
    private TextView jifen2;
    private TextView jifen3;
    private TextView jifen4;
    private RecyclerView recyclerView;
    /**
     * Backs the adapter and is replaced wholesale when the coupon list arrives. The binder reads
     * this field, so it always binds from the latest list.
     */
    List<PointCouponListBean> bean = new ArrayList<>();
    RecyclerViewNotHeadFootAdapter adapter = null;
    /**
     * Stays 0 until the score arrives, so until then any coupon with a positive cost binds with
     * its button disabled.
     */
    int availableScoreCount;

    @Override
    protected int getLayoutId() {
        // Subscribes as the layout is requested, so any later CouponDetailRefresh event refreshes
        // the balance.
        initRus();
        return R.layout.activity_points_center;
    }

    @SuppressLint("CheckResult")
    // 刷新页面
    private void initRus() {
        RxBus.getInstance()
                .toObservable(DISPOSABLE, CouponDetailRefresh.class, (event) -> {
                    getPresenter().getScore();
                });
    }

    @Override
    protected void initView() {

        title = (TitleBar) findViewById(R.id.title);
        jifen = (TextView) findViewById(R.id.jifen);
        detail = (TextView) findViewById(R.id.detail);
        jifen1 = (TextView) findViewById(R.id.jifen_1);
        jifen2 = (TextView) findViewById(R.id.jifen_2);
        jifen3 = (TextView) findViewById(R.id.jifen_3);
        jifen4 = (TextView) findViewById(R.id.jifen_4);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);

        title.setTitle("积分中心").setLeftClickFinish(mActivity)
                .setRightTextAndBgButton("积分规则", (View listener) -> {
                    Intent intent = new Intent(mActivity, JsWebSiteActivity.class);
                    intent.putExtra("param_wap_url", BaseApi.BASE_URL + "h5/integral-exp.html");
                    intent.putExtra("param_wap_is_share", "1");

                    User userInfo = UserUtils.getUserInfo();
                    // Stays empty when there is no stored user or the getter throws, and the page
                    // is then opened with an empty restaurant id.
                    String userRestaurantId = "";
                    if (userInfo != null) {
                        try {
                            userRestaurantId = userInfo.getUserRestaurantId();
                        } catch (Exception e) {
                        }
                    }
                    // For restaurant id "12", this builds "&sessionid=" plus
                    // StringUtil.sessionid("12"), then "&restaurantid=12&platform=android".
                    intent.putExtra("sessionID", String.format("&sessionid=%s&restaurantid=%s&platform=android",
                            StringUtil.sessionid(userRestaurantId), userRestaurantId));
                    startActivity(intent);
                });

        initAdapter();
        LinearLayoutManager manager = new LinearLayoutManager(mActivity);
        // The coupon list scrolls sideways.
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);

        detail.setOnClickListener(listener -> {
            Intent intent = new Intent(mActivity, PointDetailActivity.class);
            // The balance is passed as a string under the "point" key, which PointDetailActivity
            // reads for its header.
            intent.putExtra("point", availableScoreCount + "");
            startActivity(intent);
        });

    }

    private void initAdapter() {

        adapter = new RecyclerViewNotHeadFootAdapter<PointCouponListBean>(bean, mActivity) {

            @Override
            protected RecyclerViewHolder myCreateViewHolder(ViewGroup parent, int viewType) {
                return new RecyclerViewHolder(mActivity, LayoutInflater.from(mActivity).inflate(R.layout.app_item_coupon_point, parent, false));
            }

            @Override
            protected void myBindViewHolder(RecyclerViewHolder holder, int position) {
                PointCouponListBean fBean = bean.get(position);
                // Null entries are left unbound.
                if (fBean == null) {
                    return;
                }

                double reducePrice = fBean.getDiscount();
                LinearLayout ima = (LinearLayout) holder.getView(R.id.ima);//头部
                ImageView imaHead = holder.getImageView(R.id.ima_head);//头部
                ImageLoaderProxy.getInstance().displayImage(mActivity, fBean.getPicUrl(), imaHead, R.mipmap.icon_coupon_other, R.mipmap.icon_coupon_other);
                TextView name = holder.getTextView(R.id.name);
                TextView num = holder.getTextView(R.id.num);
                TextView duihuan = holder.getTextView(R.id.duihuan);//兑换
                // The discount is formatted with %s from a double, so a discount of 5 is shown as
                // "5.0".
                name.setText(String.format("%s全场通用优惠券", reducePrice));
                num.setText(KtStringUtils.isBank(fBean.getScore().longValue()));
                // Each bind starts enabled with white text, and is only greyed below when the cost
                // exceeds the balance.
                duihuan.setEnabled(true);
                duihuan.setTextColor(mActivity.getResources().getColor(R.color.white));
                // A strict comparison, so a coupon costing 300 with a balance of 300 stays
                // enabled, while a balance of 299 disables it.
                if (fBean.getScore() > availableScoreCount) {
                    duihuan.setEnabled(false);
                    duihuan.setBackgroundResource(R.drawable.common_rectangle_stroke_bg2_5);
                    duihuan.setTextColor(mActivity.getResources().getColor(R.color.color_FF999999));
                }
                duihuan.setOnClickListener(listener -> {
                    Intent intent = new Intent(mActivity, CouponDetailActivity.class);
                    // The cast requires PointCouponListBean to implement Parcelable, or it throws
                    // ClassCastException on click.
                    intent.putExtra("coupon", (Parcelable) fBean);
                    startActivity(intent);
                });
            }
        };
    }

    @Override
    protected void initData() {
        // The two responses are independent. Whichever arrives second, the score callback rebinds
        // the rows, so the button states end up matching the balance.
        getPresenter().getScore();
        getPresenter().getExchangeCouponList();
    }

    @Override
    public void getError(String error) {
        ToastUtil.showShortToast(error);
    }

    @Override
    public PointsCenterPresenter createPresenter() {
        return new PointsCenterPresenter(mActivity);
    }

    @Override
    public void getScore(ScoreResponse scoreResponse) {
        availableScoreCount = scoreResponse.getAvailableScore();
        jifen.setText("我的积分: " + availableScoreCount);
        jifen1.setText(KtStringUtils.isBank(availableScoreCount));
        jifen2.setText(KtStringUtils.isBank(scoreResponse.getExchangeScore()));
        jifen3.setText(KtStringUtils.isBank(scoreResponse.getLastMonthObtainScore()));
        jifen4.setText(KtStringUtils.isBank(scoreResponse.getTotalScore()));
        if (adapter != null) {
            // Rebinding re-runs the balance check in myBindViewHolder for every visible coupon.
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void getExchangeCouponList(List<PointCouponListBean> couponList) {
        // A null list is ignored and the previous coupons stay shown.
        if (couponList != null) {
            bean = couponList;
            adapter.addList(bean);
        }
    }
}
