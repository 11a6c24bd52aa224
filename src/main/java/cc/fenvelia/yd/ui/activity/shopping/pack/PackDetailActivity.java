/*
 * Shows one package deal chosen by the "id" extra: header image, name, package price,
 * struck-through original price, the saving, and the items it contains, with add-to-cart and
 * share. initData closes the screen when the id is empty; otherwise it asks the presenter for
 * details, which arrive in findDetailsById and fill the header and the adapter. Prices are shown
 * only to a logged-in user, checked once in initView for the header and again for each row as it
 * binds. Adding to the cart sends one unit of this id; addCartSuccess updates the badge and the
 * "cart_tip" preference and posts HomeCardNumRefresh.
 */
package cc.fenvelia.yd.ui.activity.shopping.pack;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.fenvelia.yd.R;
import cc.fenvelia.yd.base.BaseApi;
import cc.fenvelia.yd.base.mvp.BaseMvpActivity;
import cc.fenvelia.yd.event.HomeCardNumRefresh;
import cc.fenvelia.yd.model.cart.request.AddShoppingCardBean;
import cc.fenvelia.yd.model.cart.response.ShoppingStatusNum;
import cc.fenvelia.yd.share.ShareManager;
import cc.fenvelia.yd.ui.activity.card.CartActivity;
import cc.fenvelia.yd.ui.activity.shopping.api.bean.response.PackShoppingDetailBean;
import cc.fenvelia.yd.ui.activity.shopping.api.bean.response.PackShoppingDetailResponse;
import cc.fenvelia.yd.ui.activity.shopping.api.bean.response.PackShoppingResponse;
import cc.fenvelia.yd.ui.activity.shopping.pack.mvp.PackPresenter;
import cc.fenvelia.yd.ui.activity.shopping.pack.mvp.PackView;
import cc.fenvelia.yd.utils.KtStringUtils;
import cc.fenvelia.yd.utils.UserUtils;
import cc.fenvelia.yd.weight.ImageViewPageDialog;
import cc.fenvelia.yd.weight.NumImageView;

import java.util.ArrayList;
import java.util.List;

import net.ralroren.base.adapter.RecyclerViewHolder;
import net.ralroren.base.adapter.RecyclerViewNotHeadFootAdapter;
import net.ralroren.base.utils.ImageLoad.ImageLoaderProxy;
import net.ralroren.base.utils.SimplePreference;
import net.ralroren.base.utils.rxutils.RxBus;
import net.ralroren.base.utils.string.StringUtil;
import net.ralroren.base.wight.ToastUtil;
import net.ralroren.bus.db.User;

public class PackDetailActivity extends BaseMvpActivity<PackView, PackPresenter> implements PackView, View.OnClickListener {
    private LinearLayout packgeLinear;
    private ImageView headIma;
    private TextView nameTv;
    private TextView packgeMoneyTv;
    private RecyclerView listItem;
    private LinearLayout singleLinear;
    private TextView singleMoneyTv;
    //初始数据
    private List<PackShoppingDetailBean> content = new ArrayList<>();
    private RecyclerViewNotHeadFootAdapter adapter = null;
    /**
     * Format for each row: quantity, then unit. For example, 2 and "kg" give " 数量：2 单位：kg".
     */
    private String str = " 数量：%s 单位：%s";
    /**
     * Taken from the intent. It is used as the skuId in the share link and is parsed as the
     * integer product id when adding to the cart.
     */
    private String id = "";
    private TextView addCardTv;
    private User user;
    private TextView notLogin;
    private LinearLayout show;
    private NumImageView cardNumIma;
    private TextView lisheng_money_tv;
    private LinearLayout cardLinear;
    /**
     * Stays null until details arrive; the header image click does nothing while it is null.
     */
    private PackShoppingDetailResponse response;
    private ImageView share_ima;
    private ImageView before_ima;
    /**
     * Share text and share image, both filled by findDetailsById and empty before that.
     */
    private String contextStr = "";
    private String imgUrl = "";

    @Override
    protected int getLayoutId() {
        initIntent();
        return R.layout.activity_pack_detail;
    }

    private void initIntent() {
        Intent mIntent = getIntent();
        if (mIntent.hasExtra("id")) id = mIntent.getStringExtra("id");
    }

    @Override
    protected void initView() {
        // The user is read once, so the header's login-dependent visibility is fixed for the life
        // of this screen.
        user = UserUtils.getUserInfo();
        before_ima = findViewById(R.id.before_ima);
        before_ima.setOnClickListener(this);
        share_ima = findViewById(R.id.share_ima);
        share_ima.setOnClickListener(view -> {
            // The link is BaseApi.BASE_URL followed by "cmyj/?skuId=" and the id; for id "15" it
            // ends in "cmyj/?skuId=15".
            String weatUrl = BaseApi.BASE_URL+"cmyj/?skuId="+id;

            // Shares with a fixed title, the package name as text, and the header image URL.
            ShareManager.share(mActivity, share_ima, "示例商城", contextStr, weatUrl, imgUrl);
        });
        headIma = findViewById(R.id.head_ima);
        nameTv = findViewById(R.id.name_tv);
        lisheng_money_tv = findViewById(R.id.lisheng_money_tv);
        listItem = findViewById(R.id.list_item);

        cardNumIma = findViewById(R.id.card_num_ima);
        //购物车相关
        show = findViewById(R.id.show);

        singleMoneyTv = findViewById(R.id.single_money_tv);
        packgeMoneyTv = findViewById(R.id.packge_money_tv);
        notLogin = findViewById(R.id.not_login);
        addCardTv = findViewById(R.id.add_card_tv);

        headIma.setOnClickListener(view -> {
            if (null == response) return;
            List<String> list = new ArrayList<>();
            // The dialog opens a single watermark image, starting at index 0.
            list.add(response.getMediaWaterMarkUrl());
            new ImageViewPageDialog(mActivity, list, 0, false).show();
        });

        if (null != user) {
            notLogin.setVisibility(View.GONE);
            show.setVisibility(View.VISIBLE);
        } else {
            notLogin.setVisibility(View.VISIBLE);
            show.setVisibility(View.GONE);
            // A logged-out user also loses the add-to-cart button, not only the prices.
            addCardTv.setVisibility(View.GONE);
        }
        initAdapter();
        listItem.setLayoutManager(new LinearLayoutManager(mActivity));
        listItem.setAdapter(adapter);

        addCardTv.setOnClickListener(view -> {
            List<AddShoppingCardBean> skuList = new ArrayList<>();
            AddShoppingCardBean bean = new AddShoppingCardBean();
            bean.setQuantity(1);
            // Sends a single entry with quantity 1. The id must be a decimal integer, because
            // Integer.parseInt throws NumberFormatException otherwise.
            bean.setComProId(Integer.parseInt(id));
            skuList.add(bean);
            getPresenter().addShoppingCard(skuList);
        });
    }

    private void initAdapter() {
        adapter = new RecyclerViewNotHeadFootAdapter<PackShoppingDetailBean>(content, mActivity) {
            @Override
            protected RecyclerViewHolder myCreateViewHolder(ViewGroup parent, int viewType) {
                return new RecyclerViewHolder(mActivity, LayoutInflater.from(mActivity).inflate(R.layout.item_pack_detail, parent, false));
            }

            @Override
            protected void myBindViewHolder(RecyclerViewHolder holder, int position) {
                PackShoppingDetailBean bean = content.get(position);
                ImageView produceIma = holder.getView(R.id.production_ima);
                TextView titleTv = holder.getView(R.id.production_title_tv);

                LinearLayout show = holder.getView(R.id.show);
                TextView singleMoneyTv = holder.getView(R.id.single_money_tv);
                TextView notLogin = holder.getView(R.id.not_login);
                TextView unitTv = holder.getView(R.id.single_unit_tv);

                int num;
                String unit;
                double money;
                List<String> mediaUrls = bean.getMediaUrls();
                String url = "";
                // Uses the first media URL, or an empty string when the item has none.
                if (null != mediaUrls && mediaUrls.size()>0) url = mediaUrls.get(0);
                ImageLoaderProxy.getInstance().displayImage(mActivity, url, produceIma);

/*
                * 0: 套餐
                * 1; sku

 */

                if (bean.getCombinationFlag() == 1) {
                    num = bean.getSingleCount();
                    unit = bean.getSingleUnit();
                    money = bean.getSingleSalePrice();
                } else {
                    num = bean.getBundleCount();
                    unit = bean.getBundleUnit();
                    money = bean.getBundleSalePrice();
                }
                titleTv.setText(KtStringUtils.isBank(bean.getProductName()));
                unitTv.setText(String.format(str, num, unit));
                // The user is read again on every bind, so each row follows the current login
                // state.
                User user = UserUtils.getUserInfo();
                if (null != user) {
                    notLogin.setVisibility(View.GONE);
                    show.setVisibility(View.VISIBLE);
                    singleMoneyTv.setText("￥" + StringUtil.formatZero(money));
                } else {
                    notLogin.setVisibility(View.VISIBLE);
                    show.setVisibility(View.GONE);
                }
            }


        };
    }

    @Override
    protected void initData() {
        // A missing or empty id shows a toast and closes the screen before any request is made.
        if (TextUtils.isEmpty(id)) {
            ToastUtil.showShortToast("非法请求");
            finish();
            return;
        }

        getPresenter().findDetailsById(id);

        // The badge is filled from the stored "cart_tip" count two seconds after the request is
        // sent.
        new Handler().postDelayed(() -> {
            int num = SimplePreference.getPreference(mActivity).getInt("cart_tip", 0);
            cardNumIma.setNum(num);
        }, 2000);
    }


    @Override
    public void addCartSuccess(ShoppingStatusNum shoppingStatusNum) {
        super.addCartSuccess(shoppingStatusNum);

        int quantity = 0;
        if (null != shoppingStatusNum) {
            quantity = shoppingStatusNum.getQuantity();
        }
        // The badge is set directly here, then the count is persisted and broadcast to other
        // screens.
        cardNumIma.setNum(quantity);
        saveCartNum(quantity);
    }

    private void saveCartNum(int num) {
        SimplePreference.getPreference(mActivity).saveInt("cart_tip", num);
        RxBus.getInstance().post(new HomeCardNumRefresh());
    }

    @Override
    public void findDetailsById(PackShoppingDetailResponse response) {
        if (null != response) {
            this.response = response;
            // The content field is replaced by the response's list, which is then given to the
            // adapter.
            content = response.getContent();
            String comProName = response.getComProName();
            nameTv.setText(KtStringUtils.isBank(comProName));
            contextStr=comProName;
            // The share URL goes through KtStringUtils.isBank, while the header image loads the
            // raw URL.
            imgUrl = KtStringUtils.isBank(response.getMediaUrl());//用来分享
            ImageLoaderProxy.getInstance().displayImage(mActivity, response.getMediaUrl(), headIma);
            adapter.addList(content);
            setUiText(response);
        }
    }

    /**
     * 显示套餐价、原价和节省金额
     */
    private void setUiText(PackShoppingDetailResponse response) {
        singleMoneyTv.setText("￥" + StringUtil.formatZero(response.getComPrice()));
        packgeMoneyTv.setText(String.format("原价：￥%s", StringUtil.formatZero(response.getSalePrice())));
        // setFlags replaces the paint's existing flags with strike-through only.
        packgeMoneyTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        // The saving is the sale price minus the package price. For example, 30 and 25 give 5,
        // formatted by StringUtil.formatZero.
        String money = StringUtil.formatZero(response.getSalePrice() - response.getComPrice());
        lisheng_money_tv.setText(String.format("(立省：¥%s)", money));

    }


    @Override
    public void getError(String msg) {
        // Every error reaches the user only as a short toast of the given message.
        ToastUtil.showShortToast(msg);
    }

    @Override
    public void getHotSellingList(PackShoppingResponse shoppingListResponse) {

    }

    @Override
    public PackPresenter createPresenter() {
        return new PackPresenter(mActivity);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The cart entry opens the cart and closes this screen, while the back image only
            // closes it.
            case R.id.card_linear:
                startActivity(new Intent(mActivity, CartActivity.class));
                finish();
                break;
            case R.id.before_ima:
                finish();
                break;
            default:
                break;
        }
    }
}
