/*
 * Shows one points-exchangeable coupon passed as the "coupon" extra, lets the user choose a count
 * and submits the exchange through CouponPresent. The count is kept in num, and the points total
 * on screen is recomputed from it on every change. On success it posts CouponDetailRefresh on
 * RxBus, shows "兑换成功" and closes. Errors are shown as a toast.
 */
package cc.fenvelia.yd.ui.activity.coupon;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import cc.fenvelia.yd.R;
import cc.fenvelia.yd.base.mvp.BaseMvpActivity;
import cc.fenvelia.yd.ui.activity.coupon.api.bean.CouponDetailRefresh;
import cc.fenvelia.yd.ui.activity.coupon.api.bean.CouponListBean;
import cc.fenvelia.yd.ui.activity.coupon.mvp.CouponPresent;
import cc.fenvelia.yd.ui.activity.coupon.mvp.CouponView;
import cc.fenvelia.yd.ui.activity.point.api.bean.ExchangeBean;
import cc.fenvelia.yd.ui.activity.point.api.bean.PointCouponListBean;
import cc.fenvelia.yd.weight.AddSubUtils;

import java.util.List;

import net.ralroren.base.utils.ImageLoad.ImageLoaderProxy;
import net.ralroren.base.utils.rxutils.RxBus;
import net.ralroren.base.utils.string.StringUtil;
import net.ralroren.base.utils.title.TitleBar;
import net.ralroren.base.wight.ToastUtil;

public class CouponDetailActivity extends BaseMvpActivity<CouponView, CouponPresent> implements CouponView{

    private TitleBar title;
    private TextView confirmTv,realMoneyTv1;
    private AddSubUtils addSub2;
    private TextView couponNum;
    private TextView couponName;
    private TextView couponInfo;
    /**
     * Starts at 1 to match the initial value given to the add/sub control in initView. submit
     * sends whatever value the control last reported.
     */
    private int num = 1;
    private ImageView ima;
    PointCouponListBean couponListBean;

    @Override
    protected int getLayoutId() {
        initIntent();
        return R.layout.activity_coupon_detail;
    }

    private void initIntent() {
        Intent intent = getIntent();
        if (intent.hasExtra("coupon")) {
            couponListBean = intent.getParcelableExtra("coupon");
        }
        // Without a coupon the screen closes. finish() does not stop the current setup, which is
        // why initView checks for null again.
        if (couponListBean == null) {
            finish();
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        if (couponListBean == null) {
            return;
        }
        title = (TitleBar) findViewById(R.id.title);
        title.setTitle("积分兑换").setLeftClickFinish(mActivity);
        ima =  findViewById(R.id.ima);
        couponName =  findViewById(R.id.coupon_name);
        couponInfo =  findViewById(R.id.coupon_info);
        couponNum = (TextView) findViewById(R.id.coupon_num);
        addSub2 = (AddSubUtils) findViewById(R.id.add_sub_2);
        realMoneyTv1 =  findViewById(R.id.real_money_tv_1);
        confirmTv =  findViewById(R.id.confirm_tv);

        ImageLoaderProxy.getInstance().displayImage(mActivity, couponListBean.getPicUrl(), ima, R.mipmap.icon_coupon_other, R.mipmap.icon_coupon_other);
        couponName.setText(String.format("优惠券%s元", StringUtil.formatZero(couponListBean.getDiscount())));
        couponInfo.setText(String.format("兑换积分： %s/积分", couponListBean.getScore()));
        realMoneyTv1.setText(String.format("%s积分", couponListBean.getScore()));

        addSub2.setEtInput(false, "1");
        addSub2.setOnChangeValueListener((integer, type) -> {
            num = integer;
            // The total is the count times the points per coupon, e.g. 3 coupons at 200 points
            // each show "600积分".
            realMoneyTv1.setText(String.format("%s积分", num * couponListBean.getScore()));
        });

        confirmTv.setOnClickListener(view -> {
            submit();
        });

    }

    @Override
    public CouponPresent createPresenter() {
        return new CouponPresent(mActivity);
    }

    /**
     * Only the coupon id and count are sent; the points cost is not part of the request.
     */
    public void submit() {
        ExchangeBean bean = new ExchangeBean();
        bean.setCouponId(couponListBean.getId());
        bean.setCount(num);
        getPresenter().getExchangeCoupon(bean);
    }

    @Override
    public void getAvailableCoupon(List<CouponListBean> response) {

    }

    @Override
    public void exchangeSuccess() {
        // Screens subscribed to CouponDetailRefresh on RxBus get the event before this one
        // finishes.
        RxBus.getInstance().post(new CouponDetailRefresh());
        ToastUtil.showShortToast("兑换成功");
        finish();
    }


    @Override
    public void getError(String msg) {
        ToastUtil.showShortToast(msg);
    }

}
