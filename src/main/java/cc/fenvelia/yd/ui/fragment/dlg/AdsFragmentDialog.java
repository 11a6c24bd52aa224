/*
 * Shows one ad popup as a dialog fragment and routes taps to other screens. The AdsBean travels in
 * the arguments Bundle set by newInstance and is read back in onCreate. onCreateView inflates and
 * caches the layout, and initView picks one of three panels (image, text, expiring-coupon notice)
 * from the bean, or dismisses when none applies. Taps go through jumpPage, which switches on the
 * numeric ad type to open a page and record a tracking event. Each call to dismiss also notifies
 * the DismissCallback, which lets a caller chain the next popup.
 */
package cc.fenvelia.yd.ui.fragment.dlg;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.fenvelia.yd.R;
import cc.fenvelia.yd.ui.activity.coupon.MyCouponActivity;
import cc.fenvelia.yd.ui.activity.message.MessageContentActivity;
import cc.fenvelia.yd.ui.activity.shopping.SpecialOffer.SpecialOfferActivity;
import cc.fenvelia.yd.ui.activity.shopping.newShopping.NewShoppingActivity;
import cc.fenvelia.yd.ui.activity.shopping.pack.PackActivity;
import cc.fenvelia.yd.ui.activity.shopping.select.SelectShoppingActivity;
import cc.fenvelia.yd.ui.activity.shopping.self.SelfOperatedActivity;
import cc.fenvelia.yd.ui.activity.shopping.sell.SellWellActivity;
import cc.fenvelia.yd.ui.activity.shopping.zhuan.ZhuanActivity;
import cc.fenvelia.yd.ui.fragment.dlg.bean.AdsBean;
import cc.fenvelia.yd.ui.fragment.home.api.bean.MessagesBean;
import cc.fenvelia.yd.utils.BuriedPointBean;
import cc.fenvelia.yd.utils.BuriedPointUtils;
import cc.fenvelia.yd.utils.JumpUtils;
import cc.fenvelia.yd.utils.KtStringUtils;

import java.util.HashMap;
import java.util.Map;

import net.ralroren.base.db.manager.MessageManager;
import net.ralroren.base.utils.ImageLoad.ImageLoaderProxy;

import org.greenrobot.eventbus.EventBus;

public class AdsFragmentDialog extends DialogFragment {


    /**
     * Bundle key under which newInstance stores the AdsBean and onCreate reads it back.
     */
    private static final String INFOURL = "infoUrl";

    /**
     * Held only in this field and not in the arguments, so it comes from newInstance or
     * setCallback. dismiss checks it for null before calling it.
     */
    DismissCallback callback;

    /**
     * Stays null when there are no arguments or the key is absent. initView then dismisses the
     * dialog at once.
     */
    AdsBean adsBean = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            adsBean = (AdsBean) arguments.getParcelable(INFOURL);
        }
        // setStyle has to be called before the dialog is created, which is why it sits in onCreate
        // rather than in onCreateView.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.MyDialog);
    }


    /**
     * Puts the bean in the arguments Bundle so it is kept with the fragment's state, while the
     * callback is attached directly to the field.
     */
    public static AdsFragmentDialog newInstance(AdsBean adsBean, DismissCallback callback) {

        Bundle args = new Bundle();
        AdsFragmentDialog fragment = new AdsFragmentDialog();
        args.putParcelable(INFOURL, adsBean);
        fragment.setCallback(callback);
        fragment.setArguments(args);
        return fragment;

    }

    public DismissCallback getCallback() {
        return callback;
    }

    public void setCallback(DismissCallback callback) {
        this.callback = callback;
    }

    /**
     * Root view cached across onCreateView calls so the layout is inflated only once per fragment
     * instance.
     */
    private View viewContent;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (viewContent == null) {

            // Window features must be requested before the dialog's content is set, so this runs
            // ahead of inflation.
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

            viewContent = inflater.inflate(R.layout.fragment_ads_dialog, container);

            initView();
        }
        // Runs on every onCreateView call, so view references, listeners and the chosen panel are
        // refreshed from the current adsBean even when the cached view is reused.
        initView();

        // 从原父组件中移除View
        ViewGroup parent = (ViewGroup) viewContent.getParent();
        // A cached view may still belong to an earlier container. A view can have only one parent,
        // so it is detached before being returned.
        if (parent != null) {
            parent.removeView(viewContent);
        }

        viewContent.postInvalidate();

        return viewContent;
    }


    /**
     * ima, text and mTextCoupon are the three alternative panels; initView makes at most one of
     * them visible.
     */
    private RelativeLayout ima;
    private ImageView dialogAdsIma;
    private LinearLayout text;
    private TextView title;
    private TextView context;
    private LinearLayout mTextCoupon;
    private TextView mTitleCoupon;
    private TextView mContextCoupon;
    private LinearLayout mCouponBut;

    private TextView dialogCloseTv;

    /**
     * Binds the views and chooses a panel by priority: a non-empty image URL wins, then non-empty
     * text, then a positive count of expiring coupons. If none of these holds, the dialog closes.
     * For example, an empty image URL, the text "Sale" and a count of 3 show the text panel and
     * ignore the coupons.
     */
    private void initView() {

        ima = viewContent.findViewById(R.id.ima);
        dialogAdsIma = viewContent.findViewById(R.id.dialog_ads_ima);
        text = viewContent.findViewById(R.id.text);
        title = viewContent.findViewById(R.id.title);
        context = viewContent.findViewById(R.id.context);
        mTextCoupon = viewContent.findViewById(R.id.text_coupon);
        mTitleCoupon = viewContent.findViewById(R.id.title_coupon);
        mContextCoupon = viewContent.findViewById(R.id.context_coupon);
        mCouponBut = viewContent.findViewById(R.id.coupon_but);
        // The coupon button is wired before the bean is checked, so it always routes through
        // jumpPage.
        mCouponBut.setOnClickListener(view -> jumpPage());
        dialogCloseTv = viewContent.findViewById(R.id.dialog_close_tv);

        //未找到广告数据
        if (adsBean == null) {
            // With no bean there is nothing to show. Returning here also leaves the close button
            // without a listener.
            dismiss();
            return;
        }

        //即将过期优惠券数量
        int couponCount = adsBean.getGetCouponToExpire();
        //图片URL
        String imgUrl = adsBean.getImgUrl();
        //文字内容
        String context = adsBean.getContext();
        //判断显示哪种
        if (!TextUtils.isEmpty(imgUrl)) {
            // 图片广告展示

            ima.setVisibility(View.VISIBLE);
            text.setVisibility(View.GONE);
            mTextCoupon.setVisibility(View.GONE);
            ImageLoaderProxy.getInstance().displayImage(getActivity(), "" + imgUrl, dialogAdsIma);
            // In the image panel, only the picture itself triggers navigation.
            dialogAdsIma.setOnClickListener(view -> jumpPage());

        } else if (!TextUtils.isEmpty(context)) {
            //文字广告
            ima.setVisibility(View.GONE);
            text.setVisibility(View.VISIBLE);
            mTextCoupon.setVisibility(View.GONE);
            title.setText(KtStringUtils.isBank(adsBean.getTitle()));
            String contextStr = KtStringUtils.isBank(adsBean.getContext());
            String context1 = contextStr;
            // Long text is cut to its first 60 characters plus an ellipsis. A 75-character text
            // therefore shows 60 characters followed by "……", while text of exactly 60 characters
            // is left untouched.
            if (contextStr.length() > 60) {
                context1 = contextStr.substring(0, 60) + "……";
            }
            this.context.setText(context1);
            View view = viewContent.findViewById(R.id.ll_check_detail);
            // A type equal to the string "-1000" gets a check-detail link; any other type hides
            // that link.
            if (String.valueOf(-1000).equals(adsBean.getType())) {
                view.setVisibility(View.VISIBLE);
                // The tap marks the message read, which needs the id to parse as a long. It then
                // opens the message screen with the untrimmed title and content, posts a
                // read-state event to EventBus subscribers, and closes the dialog.
                view.setOnClickListener(v -> {
                    // set read state
                    MessageManager.getInstance()
                            .setMessageRead(Long.parseLong(adsBean.getId()));
                    Intent intent = new Intent(getActivity(), MessageContentActivity.class);
                    intent.putExtra("title", adsBean.getTitle());
                    intent.putExtra("content", adsBean.getContext());
                    startActivity(intent);

                    EventBus.getDefault().post(new MessagesBean.MessageReadState(-1));
                    dismiss();
                });

            } else {
                view.setVisibility(View.GONE);
            }

        } else if (couponCount > 0) {
            // 优惠券过期提示
            ima.setVisibility(View.GONE);
            text.setVisibility(View.GONE);
            mTextCoupon.setVisibility(View.VISIBLE);

            mTitleCoupon.setText("温馨提示");
            // The count fills the %d slot, so a count of 2 tells the user that 2 coupons expire
            // soon.
            String contextVal = String.format("尊敬的顾客：\n您有%d张优惠券即将过期！", couponCount);
            mContextCoupon.setText(contextVal);


        } else {
            //广告数据都为空的话直接关闭弹框
            dismiss();
        }

        // Set after the panel choice, so every path except the missing-bean return gets a close
        // listener.
        dialogCloseTv.setOnClickListener(view -> dismiss());
    }

    @Override
    public void dismiss() {


        // The dialog is closed first; the callback then runs, and with AdsManager it immediately
        // shows the next queued ad.
        super.dismiss();

        // Runs for each dismiss() call in this class: the close button, the detail link, jumpPage
        // types 11 and 13, and the empty-data paths. A null callback is skipped.
        if (callback != null)
            callback.dismiss();


    }

    /**
     * Parses the ad type as an int and switches on it. Each branch opens a target page, and the
     * activity branches also fill a tracking bean that is sent once the switch ends.
     */
    private void jumpPage() {
        try {
            // A null or non-numeric type throws here, and the empty catch swallows it, so the tap
            // does nothing.
            int type = Integer.parseInt(adsBean.getType());
            // Default bean: types 11 and 13, and any unmatched type, send it to tracking
            // unchanged.
            BuriedPointBean bean = new BuriedPointBean();
            switch (type) {
                // Types 11 and 13 hand navigation to JumpUtils and close the dialog. Every other
                // branch leaves the dialog open after starting its activity.
                case 11:
                    Map<String, Object> map = new HashMap<>();
                    map.put("type", BuriedPointBean.BANNER_TYPE.msg);
                    JumpUtils.jump(getActivity(), 11, 0, map);
                    dismiss();
                    break;
                case 13: {
                    Map<String, Object> params = new HashMap<>();
                    params.put("is_live", adsBean.isLive());
                    // Forwards the bean's typeId plus its live flag in the parameter map.
                    JumpUtils.jump(getActivity(), 12, adsBean.getTypeId(), params);
                    dismiss();
                    break;
                }
                // Branches 1 to 7 open a product-list activity. Most of them tag the intent with
                // the message banner key, and each records a fixed banner id and label for
                // tracking.
                case 1: {
                    //1:新品
                    Intent intent = new Intent(getActivity(), NewShoppingActivity.class);
                    intent.putExtra("type", BuriedPointBean.BANNER_TYPE.msg.getKey());
                    startActivity(intent);
                    bean = new BuriedPointBean();
                    bean.setBannertype(BuriedPointBean.BANNER_TYPE.msg.getKey());
                    bean.setEtc("新品");
                    bean.setBannerid(5);
                    break;
                }
                case 2: {
                    //特惠

                    Intent intent = new Intent(getActivity(), SpecialOfferActivity.class);
                    intent.putExtra("type", BuriedPointBean.BANNER_TYPE.msg.getKey());
                    startActivity(intent);
                    bean = new BuriedPointBean();
                    bean.setBannerid(6);
                    bean.setBannertype(BuriedPointBean.BANNER_TYPE.msg.getKey());
                    bean.setEtc("特惠");

                    break;
                }
                case 3: {
                    //套餐
                    Intent intent = new Intent(getActivity(), PackActivity.class);
                    intent.putExtra("type", BuriedPointBean.BANNER_TYPE.msg.getKey());
                    startActivity(intent);
                    bean = new BuriedPointBean();
                    bean.setBannertype(BuriedPointBean.BANNER_TYPE.msg.getKey());
                    bean.setBannerid(10);
                    bean.setEtc("套餐");
                    break;
                }
                // The ad id and image URL go to the topic page, and the id also becomes the
                // tracking banner id. A non-numeric id therefore throws after the activity has
                // started, and the catch skips tracking.
                case 4: {
                    //专题
                    Intent intent = new Intent(getActivity(), ZhuanActivity.class);
                    String id = adsBean.getId();
                    intent.putExtra("id", "" + id);
                    intent.putExtra("ima", adsBean.getImgUrl());
                    intent.putExtra("type", BuriedPointBean.BANNER_TYPE.msg.getKey());
                    startActivity(intent);
                    bean = new BuriedPointBean();
                    if (id != null)
                        bean.setBannerid(Integer.parseInt(id));
                    bean.setEtc(id);
                    bean.setBannertype(BuriedPointBean.BANNER_TYPE.msg.getKey());

                    break;
                }
                case 5: {
                    //热销
                    Intent intent = new Intent(getActivity(), SellWellActivity.class);
                    intent.putExtra("type", BuriedPointBean.BANNER_TYPE.msg.getKey());
                    startActivity(intent);
                    bean = new BuriedPointBean();
                    bean.setBannertype(BuriedPointBean.BANNER_TYPE.msg.getKey());
                    bean.setBannerid(7);
                    bean.setEtc("热销");

                    break;
                }
                case 6: {
                    //严选
                    startActivity(new Intent(getActivity(), SelectShoppingActivity.class));
                    bean = new BuriedPointBean();
                    bean.setBannertype(BuriedPointBean.BANNER_TYPE.msg.getKey());
                    bean.setBannerid(8);
                    bean.setEtc("严选");

                    break;
                }
                case 7: {
                    //自营
                    Intent intent = new Intent(getActivity(), SelfOperatedActivity.class);
                    intent.putExtra("type", BuriedPointBean.BANNER_TYPE.msg.getKey());
                    startActivity(intent);
                    bean = new BuriedPointBean();
                    bean.setBannerid(9);
                    bean.setBannertype(BuriedPointBean.BANNER_TYPE.msg.getKey());
                    bean.setEtc("自营");

                    break;
                }
                // The tracking banner type gets a "-2" suffix, and no banner id is set.
                case 10000:
                    //进入优惠券界面
                    startActivity(new Intent(getActivity(), MyCouponActivity.class));
                    bean = new BuriedPointBean();
                    bean.setBannertype(BuriedPointBean.BANNER_TYPE.msg.getKey() + "-2");
                    bean.setEtc("红包");
                    break;
            }
            // Reached for every type that parsed, including unmatched ones, which send the default
            // bean.
            BuriedPointUtils.instance().exec(bean);
        } catch (Exception e) {
        }

    }


    /**
     * Lets the owner react after the dialog closes; AdsManager uses it to show the next ad.
     */
    public interface DismissCallback {

        void dismiss();


    }


}
