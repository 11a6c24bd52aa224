/*
 * Lets the user pick coupons from a list passed in by the caller and returns the choice as an
 * activity result. The list comes from the intent extra "couponInfoBeans" and backs both the
 * RecyclerView adapter and the running total. Tapping a row flips its isSelect flag; the total is
 * then recomputed from all selected rows and the list is redrawn. On confirm, the selected beans
 * and their summed amount go on the result intent under result code 1001. The presenter callbacks
 * do nothing here.
 */
package cc.fenvelia.yd.ui.activity.coupon;

import android.content.Intent;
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
import cc.fenvelia.yd.base.mvp.BaseMvpActivity;
import cc.fenvelia.yd.http.bean.CouponInfoBean;
import cc.fenvelia.yd.ui.activity.coupon.api.bean.CouponListBean;
import cc.fenvelia.yd.ui.activity.coupon.mvp.CouponPresent;
import cc.fenvelia.yd.ui.activity.coupon.mvp.CouponView;
import cc.fenvelia.yd.utils.KtStringUtils;

import java.util.ArrayList;
import java.util.List;

import net.ralroren.base.adapter.RecyclerViewHolder;
import net.ralroren.base.adapter.RecyclerViewNotHeadFootAdapter;
import net.ralroren.base.utils.ImageLoad.GlideApp;
import net.ralroren.base.utils.string.StringUtil;
import net.ralroren.base.utils.title.TitleBar;
import net.ralroren.base.wight.ToastUtil;

public class CouponActivity extends BaseMvpActivity<CouponView, CouponPresent> implements CouponView,View.OnClickListener {

    private TitleBar mTitle;
    private RecyclerView mRecyclerView;
    private RecyclerViewNotHeadFootAdapter<CouponInfoBean> adapter = null;
    private TextView not_use;
    private TextView discountTextView;

    /**
     * Shared by the row binder, the click listener and getAllCouponMoney. Selection state is kept
     * in each bean's isSelect flag, not in the adapter.
     */
    private List<CouponInfoBean> couponInfoBeans;

    @Override
    protected int getLayoutId() {
        initIntent();
        return R.layout.activity_coupon;
    }


    private void initIntent() {
        couponInfoBeans = getIntent().getParcelableArrayListExtra("couponInfoBeans");
        // A missing or empty list shows "暂无可用优惠券" (no coupons available) and finishes. finish()
        // does not return early from this method, so the layout id is still returned.
        if(couponInfoBeans == null || couponInfoBeans.size() <= 0){
            ToastUtil.showLongToast("暂无可用优惠券");
            finish();
        }
    }

    @Override
    protected void initView() {
        mTitle =  findViewById(R.id.title);
        mRecyclerView =  findViewById(R.id.recycler_view);
        mTitle.setTitle("使用优惠券").setLeftClickFinish(mActivity);

        initAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecyclerView.setAdapter(adapter);
        not_use = findViewById(R.id.not_use);
        // Choosing no coupon returns code 1001 with an empty intent. That is the same result as
        // confirming with nothing selected, so the caller can only tell by the missing
        // "useCouponBeans" extra.
        not_use.setOnClickListener(view ->{
                setResult(1001,new Intent());
                finish();
        } );
        discountTextView = findViewById(R.id.tv_discount);
        adapter.addList(couponInfoBeans);
        // The opening total already counts beans that arrive with isSelect set, so pre-selected
        // coupons show in the amount before any tap.
        discountTextView.setText("¥"+ StringUtil.formatZero(getAllCouponMoney()));

    }


    @Override
    protected void initData() {

    }


    private void initAdapter() {
        adapter = new RecyclerViewNotHeadFootAdapter<CouponInfoBean>(couponInfoBeans,mActivity) {

            @Override
            protected RecyclerViewHolder myCreateViewHolder(ViewGroup parent, int viewType) {
                return new RecyclerViewHolder(mActivity, LayoutInflater.from(mActivity).inflate(R.layout.app_item_coupon,parent,false));
            }

            @Override
            protected void myBindViewHolder(RecyclerViewHolder holder, int position) {
                // Rows read from couponInfoBeans by position, not from the adapter's own list. A
                // null entry returns early and leaves the recycled row as it was last bound.
                final CouponInfoBean infoBean = couponInfoBeans.get(position);
                if(infoBean == null){
                    return;
                }

                holder.getView(R.id.fl_line).setVisibility(View.GONE);

                TextView tv_coupon_status = holder.getTextView(R.id.tv_coupon_status);

                CheckBox item_chlid_check = (CheckBox) holder.getView(R.id.item_chlid_check);
                TextView tv_coupon_money = holder.getTextView(R.id.coupon_money);

                TextView coupon_name = holder.getTextView(R.id.conpon_title);
                TextView coupon_desc = holder.getTextView(R.id.coupon_desc);
                TextView coupon_time = holder.getTextView(R.id.coupon_time);
                ImageView ima = holder.getImageView(R.id.iv_coupon_bg);

                LinearLayout layout_coupon = (LinearLayout) holder.getView(R.id.layout_coupon);

                // A coupon with a picture URL is shown as that image alone, with the text block
                // hidden. Without one, a default background is drawn and the name, validity,
                // amount and condition text are filled in.
                if(!TextUtils.isEmpty(infoBean.getPicUrl())){
                    GlideApp.with(mActivity).load(infoBean.getPicUrl()).into(ima);
                    layout_coupon.setVisibility(View.GONE);
                }else{
                    layout_coupon.setVisibility(View.VISIBLE);
                    GlideApp.with(mActivity).load(R.drawable.icon_coupon_no_use_bg).into(ima);
                    tv_coupon_status.setText("立即使用");
                    tv_coupon_status.setTextColor(getResources().getColor(R.color.base_color_FFFF5638));
                    coupon_name.setText(StringUtil.empty(infoBean.getCouponTypeName()));
                    coupon_time.setText(String.format("有效期: %s", StringUtil.empty(infoBean.getValidityDate())));
                    tv_coupon_money.setText(StringUtil.formatZero(infoBean.getDiscountAmount()));
                    coupon_desc.setText(KtStringUtils.isBank(infoBean.getConditionDesc()));
                }
                item_chlid_check.setChecked(infoBean.isSelect());
                // The checkbox only mirrors isSelect. It is not clickable, so selection changes
                // only through the row click listener below.
                item_chlid_check.setClickable(false);
            }
        };
        adapter.setOnItemClickListener((view, position) -> {
            CouponInfoBean couponInfoBean = couponInfoBeans.get(position);
            if(couponInfoBean == null){
                return;
            }
            // Toggling edits the bean in place. The total is then recomputed over the whole list,
            // and every row is rebound so the checkboxes match.
            couponInfoBean.setSelect(!couponInfoBean.isSelect());
            discountTextView.setText("¥"+StringUtil.formatZero(getAllCouponMoney()));
            adapter.notifyDataSetChanged();
        });
    }

    // 计算选中了多少钱的优惠券
    private double getAllCouponMoney(){
        // Sums getDiscountAmount over the non-null selected beans, e.g. selected 5.0 and 10.0 with
        // an unselected 20.0 give 15.0. A null or empty list gives 0.
        if (couponInfoBeans == null){

            return 0.00;
        }
        if(couponInfoBeans.size() == 0){
            return 0.00;
        }
        double discountAmount = 0.00;
        for(CouponInfoBean couponInfoBean:couponInfoBeans){
            if(couponInfoBean == null){
                continue;
            }
            if(couponInfoBean.isSelect()){
                discountAmount = discountAmount +couponInfoBean.getDiscountAmount();
            }
        }
        return discountAmount;
    }
    @Override
    public void getAvailableCoupon(List<CouponListBean> response) {

    }

    @Override
    public void getError(String msg) {

    }


    @Override
    public void onClick(View view) {
        // Returns only the selected non-null beans from the adapter's list. Extras are added only
        // when at least one bean is selected, so an empty selection returns code 1001 with no
        // extras. couponMoney is the same sum shown on screen.
        if (view.getId() == R.id.tv_use_coupon){
            Intent intent = new Intent();
            ArrayList<CouponInfoBean> useCouponBeans = new ArrayList<>();
            for(CouponInfoBean couponInfoBean : adapter.getList()){
                if(couponInfoBean == null){
                    continue;
                }
                if(couponInfoBean.isSelect()){
                    useCouponBeans.add(couponInfoBean);
                }
            }
            if(useCouponBeans.size() > 0){
                intent.putExtra("useCouponBeans",useCouponBeans);
                intent.putExtra("couponMoney",getAllCouponMoney());
            }
            setResult(1001,intent);
            finish();

        }

    }


    @Override
    public CouponPresent createPresenter() {
        return new CouponPresent(mActivity);
    }

    @Override
    public void exchangeSuccess() {

    }


}
