/*
 * Shows the check-in screen: a seven-column grid of day rewards, the user's points and a
 * horizontal list of coupons that can be exchanged for points. initData calls the presenter's sign
 * and getExchangeCouponList. Their results come back through signStatus and getExchangeCouponList,
 * which set the shared fields checkInCount, availableScoreCount and pointNum and the two lists
 * that the adapters read. A CouponDetailRefresh event on RxBus reruns initData, so both parts
 * reload.
 */
package cc.fenvelia.yd.ui.activity.user.check;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Parcelable;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.fenvelia.yd.R;
import cc.fenvelia.yd.base.mvp.BaseMvpActivity;
import cc.fenvelia.yd.ui.activity.coupon.CouponDetailActivity;
import cc.fenvelia.yd.ui.activity.coupon.api.bean.CouponDetailRefresh;
import cc.fenvelia.yd.ui.activity.point.PointDetailActivity;
import cc.fenvelia.yd.ui.activity.point.api.bean.PointCouponListBean;
import cc.fenvelia.yd.ui.activity.user.check.bean.CheckInBean;
import cc.fenvelia.yd.ui.activity.user.check.bean.CheckInDetailBean;
import cc.fenvelia.yd.ui.activity.user.check.mvp.CheckInPresenter;
import cc.fenvelia.yd.ui.activity.user.check.mvp.CheckInView;
import cc.fenvelia.yd.utils.KtStringUtils;
import cc.fenvelia.yd.weight.dlg.InfoDialog;

import java.util.ArrayList;
import java.util.List;

import net.ralroren.base.adapter.RecyclerViewHolder;
import net.ralroren.base.adapter.RecyclerViewNotHeadFootAdapter;
import net.ralroren.base.utils.ImageLoad.ImageLoaderProxy;
import net.ralroren.base.utils.rxutils.RxBus;
import net.ralroren.base.utils.title.TitleBar;
import net.ralroren.base.wight.ToastUtil;

/**
 *  签到
 */
public class CheckInActivity extends BaseMvpActivity<CheckInView, CheckInPresenter> implements CheckInView {

    private TitleBar mTitle;
    private CardView mIndex1Card;
    private TextView mJifen;//积分
    private TextView mDetail;//详情
    private RecyclerView mRecyclerView;
    private RecyclerViewNotHeadFootAdapter adapter;
    private RecyclerView check_in_recyc;
    /**
     * Day rows for the grid; jiSuanTime rebuilds it in place, and the first adapter's binder reads
     * it by position.
     */
    private List<CheckInBean> list = new ArrayList<>();
    /**
     * Coupons for the horizontal list; getExchangeCouponList replaces this field, and adapter2's
     * binder reads the field rather than the list the adapter was built with.
     */
    List<PointCouponListBean> bean = new ArrayList<>();

    RecyclerViewNotHeadFootAdapter adapter2= null;
    private TextView check_in_more;

    private int checkInCount = 0;//已签到天数
    private int dayNum = 7;//默认显示的天数
    private int clickNum = 0;//点击查看全部天数的奖励，增加偶奇性
    /**
     * Also passed to the presenter's sign; when false, signStatus shows the reward dialog.
     */
    private boolean isSign = false;//一进入就签到过了
    private InfoDialog infoDialog=null;
    @Override
    protected int getLayoutId() {
        // Side effects run here: the isSign extra is read and the RxBus subscription registered
        // before the layout id is returned.
        initIntent();
        initRus();
        return R.layout.activity_check_in;
    }
    @SuppressLint("CheckResult")
    private void initRus() {
        // Each CouponDetailRefresh event reloads the sign status and the coupon list through
        // initData.
        RxBus.getInstance().toObservable(DISPOSABLE, CouponDetailRefresh.class, couponDetailRefresh -> initData());
    }
    private void initIntent() {
        Intent intent = getIntent();
        // Without the extra, isSign keeps its default of false.
        if (intent.hasExtra("isSign"))
            isSign = intent.getBooleanExtra("isSign", false);
    }

    @Override
    protected void initView() {
        mTitle = findViewById(R.id.title);
        mTitle.setTitle("有奖签到").setLeftClickFinish(mActivity);
        mJifen=findViewById(R.id.jifen);
        mDetail=findViewById(R.id.detail);
        mIndex1Card=findViewById(R.id.index_1_card);
        mRecyclerView=findViewById(R.id.recycler_view);
        check_in_recyc = findViewById(R.id.check_in_recyc);
        check_in_more=findViewById(R.id.check_in_more);
        check_in_more.setOnClickListener(view->{
            // Even counts expand the grid and odd counts collapse it: the first click (0) shows 31
            // days and sets the text to 收起, and the second (1) returns to 7.
            if (clickNum %2==0){
                jiSuanTime(31);
                check_in_more.setText("收起");
            }else {
                jiSuanTime(7);
                check_in_more.setText("查看本月全部天数奖励");
            }
            clickNum++;
        });
        mDetail.setOnClickListener(v->{
            Intent intent=new Intent(mActivity,PointDetailActivity.class);
            // Passes the current points as a string extra; pointNum stays 0 until signStatus has
            // run.
            intent.putExtra("point",""+pointNum);
            startActivity(intent);
        });
        initAdapter();
        // Seven columns make each grid row a week, which myBindViewHolder relies on through
        // position % 7.
        check_in_recyc.setLayoutManager(new GridLayoutManager(mActivity, 7));
        check_in_recyc.setAdapter(adapter);
        initAdapter2();
        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(mActivity);
        linearLayoutManager2.setOrientation(RecyclerView.HORIZONTAL);
        mRecyclerView.setLayoutManager(linearLayoutManager2);
        mRecyclerView.setAdapter(adapter2);
    }

    private void initAdapter() {
        adapter = new RecyclerViewNotHeadFootAdapter<CheckInBean>(list, mActivity) {

            @Override
            protected RecyclerViewHolder myCreateViewHolder(ViewGroup viewGroup, int i) {
                return new RecyclerViewHolder(mActivity, LayoutInflater.from(mActivity).inflate(R.layout.app_check_in_item, viewGroup, false));
            }

            @Override
            protected void myBindViewHolder(RecyclerViewHolder holder, int position) {
                ImageView left_ima=holder.getImageView(R.id.left_ima);
                ImageView right_ima=holder.getImageView(R.id.right_ima);
                // Both connector images are made visible first because a reused holder may still
                // be INVISIBLE from an earlier row.
                left_ima.setVisibility(View.VISIBLE);
                right_ima.setVisibility(View.VISIBLE);
                // Column within the row: the left connector is hidden in column 0, the right one
                // in column 6 and on the last item. With 31 days, position 28 (day 29) hides the
                // left one and position 30 (day 31) hides the right one.
                int pos=position%7;
                if (pos==0){
                    left_ima.setVisibility(View.INVISIBLE);
                }
                if (pos==6||(CheckInActivity.this.list.size()-1)==position){
                    right_ima.setVisibility(View.INVISIBLE);
                }
                CheckInBean bean = CheckInActivity.this.list.get(position);
                if(bean==null) return;
                TextView textView=holder.getTextView(R.id.text);
                TextView text_text=holder.getTextView(R.id.text_text);
                text_text.setText(KtStringUtils.isBank(bean.getDayStr())+"天");
                textView.setText("+"+KtStringUtils.isBank(bean.getPointNumStr()));
                // Days up to checkInCount get the bg_bai_yuan style; later days get bg_huang_yuan.
                if (bean.isSeleect()) {
                 textView.setTextColor(Color.parseColor("#ffd8b36f"));
                   textView.setBackgroundResource(R.mipmap.bg_bai_yuan);
                          } else {
                textView.setTextColor(Color.parseColor("#ffffff"));
                textView.setBackgroundResource(R.mipmap.bg_huang_yuan);
                          }
            }
        };
    }
    /**
     * Points available for exchange, set in signStatus; a coupon whose score exceeds this gets a
     * disabled exchange button.
     */
    int availableScoreCount;
    /**
     * Signed points total, shown in mJifen and sent to PointDetailActivity.
     */
    private long pointNum;
    private void initAdapter2() {
        adapter2 = new RecyclerViewNotHeadFootAdapter<PointCouponListBean>(bean, mActivity) {
            @Override
            protected RecyclerViewHolder myCreateViewHolder(ViewGroup viewGroup, int i) {
                return new RecyclerViewHolder(mActivity, LayoutInflater.from(mActivity).inflate(R.layout.app_item_coupon_point, viewGroup, false));
            }

            @Override
            protected void myBindViewHolder(RecyclerViewHolder holder, int position) {
                PointCouponListBean bean = CheckInActivity.this.bean.get(position);
                if(bean==null) return;
                double discount = bean.getDiscount();
                LinearLayout ima=(LinearLayout) holder.getView(R.id.ima);
                ImageView ima_head = holder.getImageView(R.id.ima_head);
                ImageLoaderProxy.getInstance().displayImage(mActivity,bean.getPicUrl(),ima_head,R.mipmap.icon_coupon_other,R.mipmap.icon_coupon_other);
                TextView name = holder.getTextView(R.id.name);
                TextView num = holder.getTextView(R.id.num);
                TextView duihuan = holder.getTextView(R.id.duihuan);
                // discount is a double, so %s prints it as, for example, 8.5, giving 8.5全场通用优惠券.
                name.setText(String.format("%s全场通用优惠券",discount));
                num.setText(KtStringUtils.isBank(bean.getScore().longValue()));
                // Enabled state and text colour are set back on each bind because holders are
                // reused across coupons.
                duihuan.setEnabled(true);
                duihuan.setTextColor(mActivity.getResources().getColor(R.color.white));
                // availableScoreCount is 0 until signStatus arrives, so every coupon with a
                // positive score starts disabled until adapter2 is refreshed.
                if (bean.getScore() > availableScoreCount) {
                    duihuan.setEnabled(false);
                    duihuan.setBackgroundResource(R.drawable.common_rectangle_stroke_bg2_5);
                    duihuan.setTextColor(mActivity.getResources().getColor(R.color.color_FF999999));
                }
                duihuan.setOnClickListener(view -> {
                    Intent intent = new Intent(mActivity, CouponDetailActivity.class);
                    // The coupon goes to CouponDetailActivity as a Parcelable extra under the key
                    // coupon.
                    intent.putExtra("coupon", (Parcelable) bean);
                    startActivity(intent);
                });
            }
        };

    }


    @Override
    protected void initData() {
        // Both requests run on every call, including each RxBus refresh.
        getPresenter().sign(isSign);
        getPresenter().getExchangeCouponList();
    }

    /**
     * Rebuilds the first num days: day d earns pointFunction(d) and is marked when d ≤
     * checkInCount. With checkInCount 3 and num 7, days 1 to 3 are marked and the rewards run 1,
     * 3, 5 up to 13.
     */
    private void jiSuanTime(int num) {
        list.clear();
        CheckInBean b = new CheckInBean();
        for (int i = 0; i < num; i++) {
            CheckInBean bean = new CheckInBean();
            bean.setPointNumStr(String.valueOf(pointFunction(i+1)));
            bean.setDayStr(String.valueOf(i + 1));
            bean.setSeleect(judgeCheckIn(i));
            this.list.add(bean);
        }
        adapter.addList(this.list);
    }
    private int pointFunction(int days) {
        // The reward grows by 2 per day: day 1 gives 1, day 7 gives 13 and day 31 gives 61.
        return days*2-1;
    }

    private boolean judgeCheckIn(int i) {
        // i is zero-based, so index 2 (day 3) counts as signed when checkInCount is 3 or more.
        if (i + 1 <= checkInCount) {
            return true;
        }
        return false;
    }

    @Override
    public void getError(String msg) {
        ToastUtil.showShortToast(msg);
    }

    @Override
    public CheckInPresenter createPresenter() {
        return new CheckInPresenter(mActivity);
    }

    @Override
    public void signStatus(CheckInDetailBean result) {
        // A null result hides the points card and leaves the grid unchanged.
        if(result!=null){
            mIndex1Card.setVisibility(View.VISIBLE);
            checkInCount = result.getSignedCount();
            // checkInCount is updated before the grid is rebuilt with dayNum days, because
            // judgeCheckIn reads it.
            jiSuanTime(dayNum);
            availableScoreCount = (int) result.getSignedIntegral();
            // adapter2 is refreshed so the exchange buttons are checked again against the new
            // availableScoreCount.
            adapter2.notifyDataSetChanged();
            pointNum = result.getSignedIntegral();
            mJifen.setText(KtStringUtils.isBank(result.getSignedIntegral()));
            if(!isSign){
                // The dialog shows the reward for day signedCount; for example, signedCount 3
                // shows 5.
                infoDialog=new InfoDialog(mActivity,String.valueOf(pointFunction(result.getSignedCount())));
                infoDialog.show();
                // 3秒后自动关闭签到提示
                new Handler().postDelayed(() -> mActivity.runOnUiThread(() -> {
                    // The isShowing check skips dismissing a dialog that has already been closed.
                    if (infoDialog.isShowing()) {
                        infoDialog.dismiss();
                    }
                }), 3000);
            }
        }else {
            mIndex1Card.setVisibility(View.GONE);

        }
    }

    @Override
    public void getExchangeCouponList(List<PointCouponListBean> result) {
        if (result != null) {
            // The field is replaced so the binder, which reads this field, sees the new coupons; a
            // null result keeps the previous list.
            bean = result;
            adapter2.addList(bean);
        }
    }
}
