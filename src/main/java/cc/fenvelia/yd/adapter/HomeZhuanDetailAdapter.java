/*
 * Feeds a RecyclerView with one promotion zone: a cover row at position 0, product rows after it,
 * and a tail row at position 15 that counts the products beyond the first 14. corvet wraps the
 * response's content in empty placeholder beans for the cover and, when the total exceeds the page
 * size, for the tail. addList then copies cart quantities and spike limits into the beans through
 * setDetailNum. Binding a product row decides which spec (single piece or package) is shown and
 * selected, keeps each SKU's choice in choose so rebinds restore it, and writes the chosen spec
 * and spike id back into the bean. The cart button reads those bean fields when the quantity
 * dialog returns, checks stock and spike limits, and sends one AddShoppingCardBean to the
 * presenter; clicks open the zone page or a regular or spike detail page.
 */
package cc.fenvelia.yd.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.fenvelia.yd.R;
import cc.fenvelia.yd.model.cart.CardUtils;
import cc.fenvelia.yd.model.cart.request.AddShoppingCardBean;
import cc.fenvelia.yd.ui.activity.card.api.bean.OrderItemBean;
import cc.fenvelia.yd.ui.activity.card.api.bean.SpikeItemBean;
import cc.fenvelia.yd.ui.activity.detail.MiaoProductionDetailActivity;
import cc.fenvelia.yd.ui.activity.detail.ProductionDetailActivity;
import cc.fenvelia.yd.ui.activity.detail.mvp.ShoppingCartPresenter;
import cc.fenvelia.yd.ui.activity.shopping.zhuan.ZhuanActivity;
import cc.fenvelia.yd.ui.activity.user.login.UserLoginActivity;
import cc.fenvelia.yd.ui.fragment.sort.api.bean.response.BundleSpikeItem;
import cc.fenvelia.yd.ui.fragment.sort.api.bean.response.InventoryProductInfo;
import cc.fenvelia.yd.ui.fragment.sort.api.bean.response.PromotionListSkuBean;
import cc.fenvelia.yd.ui.fragment.sort.api.bean.response.PromotionListSkuResponse;
import cc.fenvelia.yd.utils.BuriedPointBean;
import cc.fenvelia.yd.utils.BuriedPointUtils;
import cc.fenvelia.yd.utils.KtStringUtils;
import cc.fenvelia.yd.utils.Transformer;
import cc.fenvelia.yd.utils.UserUtils;
import cc.fenvelia.yd.weight.dlg.NumInputDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ralroren.base.adapter.RecyclerViewHolder;
import net.ralroren.base.adapter.RecyclerViewNotHeadFootAdapter;
import net.ralroren.base.utils.ImageLoad.ImageLoaderProxy;
import net.ralroren.base.utils.log.MyLog;
import net.ralroren.base.utils.string.StringUtil;
import net.ralroren.base.wight.ToastUtil;
import net.ralroren.base.wight.dialog.BlockConfirmDialog;
import net.ralroren.bus.db.User;

import org.apache.commons.lang3.StringUtils;

/**
 * The adapter is its own item-click listener, registered in the constructor, so onItemClick
 * receives indexes in the same layout corvet builds: 0 for the cover, 1 to 14 for products, 15 for
 * the tail.
 */
public class HomeZhuanDetailAdapter extends RecyclerViewNotHeadFootAdapter<PromotionListSkuBean> implements RecyclerViewNotHeadFootAdapter.OnItemClickListener {
    /**
     * Supplies the cover URL, zone id and title, page size and totals; when it is null, corvet
     * adds no rows.
     */
    private PromotionListSkuResponse promotionListSkuResponse;
    private Context mContext;
    private Transformer transformer;
    private int white;
    private int black;
    private ShoppingCartPresenter presenter;
    /**
     * Spike item ids whose limit notice the user has confirmed with its button; once an id is
     * present, later additions of that item skip the notice and go into the cart without the spike
     * id.
     */
    private Map<Integer, Boolean> isShowMap = new HashMap<>();
    /**
     * Selected spec per SKU id, narrowed to int: "2" means single piece and "1" means package. It
     * lives outside the views, so a recycled row re-applies the user's choice when it is bound
     * again.
     */
    private Map<Integer, String> choose = new HashMap<>();

    /**
     * Holds the last dialog opened by either shoePop; the button callbacks dismiss whatever this
     * field holds when they run.
     */
    private BlockConfirmDialog blockConfirmDialog;

    public HomeZhuanDetailAdapter(PromotionListSkuResponse promotionListSkuResponse, Context context,
                                  ShoppingCartPresenter presenter
    ) {
        super(new ArrayList<>(), context);
        this.promotionListSkuResponse = promotionListSkuResponse;
        this.mContext = context;
        transformer = new Transformer(new Handler(context.getMainLooper()));
        white = context.getResources().getColor(R.color.white);
        black = context.getResources().getColor(R.color.color_999999);
        this.presenter = presenter;
        setOnItemClickListener(this);
        // corvet runs after promotionListSkuResponse is assigned, because it reads that field to
        // build the rows.
        corvet();
    }

    /**
     * Builds the row list as one empty bean for the cover slot, then the content, then one empty
     * bean for the tail when getTotalInt exceeds the page size. Example: page size "14", 14 items
     * and a total of 30 give 16 rows, with the tail at index 15. With empty or null content, only
     * the cover row is added. The page size is parsed with Integer.parseInt, so a non-numeric
     * value throws.
     */
    private void corvet() {
        if (promotionListSkuResponse == null) {
            return;
        }
        List<PromotionListSkuBean> list = promotionListSkuResponse.getContent();
        List<PromotionListSkuBean> pp = new ArrayList<>();
        if (list != null && list.size() > 0) {
            pp.add(new PromotionListSkuBean());
            pp.addAll(list);
            if (promotionListSkuResponse.getTotalInt() > Integer.parseInt(promotionListSkuResponse.getPageSize())) {
                pp.add(new PromotionListSkuBean());
            }
            addList(pp);
        } else {
            pp.add(new PromotionListSkuBean());
            addList(pp);
        }
    }

    /**
     * The cart button reads this field at click time, so setting it later still affects rows that
     * are already bound.
     */
    public void setPresenter(ShoppingCartPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Number of product rows before the tail. The tail sits at index MAX_LOAD_SIZE + 1 because
     * index 0 holds the cover.
     */
    public static final int MAX_LOAD_SIZE = 14;

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 0;
        }
        if (position == MAX_LOAD_SIZE + 1) {
            return 1;
        }
        return 2;
    }

    @Override
    protected RecyclerViewHolder myCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        switch (viewType) {
            case 0:
                view = LayoutInflater.from(mContext).inflate(R.layout.app_home_inflate_item_zhuan_detail_cover, parent, false);
                view.setBackgroundResource(R.color.transparent);
                break;
            case 1:
                view = LayoutInflater.from(mContext).inflate(R.layout.app_home_inflate_item_zhuan_detail_tail, parent, false);
                break;
            case 2:
                view = LayoutInflater.from(mContext).inflate(R.layout.app_home_inflate_item_zhuan_detail, parent, false);
                break;
        }
        return new RecyclerViewHolder(mContext, view);
    }

    @Override
    protected void myBindViewHolder(RecyclerViewHolder holder, int position) {
        // The cover row shows the zone's homepage image and uses the bundled cover image as
        // placeholder and error image. When the URL is blank, it shows the bundled image alone.
        if (holder.getItemViewType() == 0) {
//            头
            ImageView imageView = holder.getImageView(R.id.imv_conver);
            if (StringUtils.isNotBlank(promotionListSkuResponse.getHomepageUrl())) {
                MyLog.e("专区图片：" + promotionListSkuResponse.getHomepageUrl());
                ImageLoaderProxy.getInstance().displayImage(mContext, promotionListSkuResponse.getHomepageUrl(), imageView, R.mipmap.zhuanqu_cover, R.mipmap.zhuanqu_cover);
            } else {
                imageView.setImageResource(R.mipmap.zhuanqu_cover);
            }
            return;
        } else if (holder.getItemViewType() == 1) {
//            尾
            TextView tv_count = holder.getTextView(R.id.tv_count);
            // The tail shows how many products lie past the first 14, so a total of "30" shows 16.
            // A total of 14 or less, or one that does not parse as a number, shows "更多" instead.
            try {
                int totalInt = Integer.parseInt(promotionListSkuResponse.getTotal());
                if (totalInt > MAX_LOAD_SIZE) {
                    tv_count.setText(String.valueOf(totalInt - MAX_LOAD_SIZE)
                    );

                } else {
                    tv_count.setText("更多");
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
                tv_count.setText("更多");
            }
            return;
        }

        // The index maps straight into the list, and that list includes the cover placeholder at
        // 0, so row 1 is the first real product.
        PromotionListSkuBean dataBean = super.getList().get(position);
        //逻辑显示在产品上
        ImageView productIma = holder.getImageView(R.id.production_ima);
        TextView titleTv = holder.getTextView(R.id.production_title_tv);
        View notLogin = holder.getView(R.id.not_login);
        LinearLayout showLayout = (LinearLayout) holder.getView(R.id.show);
        // Login state is read on every bind. A null user shows the not-logged-in view and a gray
        // cart icon, and makes the cart button open the login screen.
        User user = UserUtils.getUserInfo();
//        价格显示
        View text3 = holder.getView(R.id.production_total_tv_1);
        // Both price tips start hidden on each bind, so a recycled view does not keep the previous
        // product's tip.
        text3.setVisibility(View.GONE);
        TextView text = holder.getTextView(R.id.production_total_tv);
        text.setVisibility(View.GONE);
        boolean isLogin = user != null;
        ImageView add_card_ima =holder.getImageView(R.id.add_card_ima);
        add_card_ima.setImageResource(isLogin?R.mipmap.icon_cart_add_red:R.mipmap.icon_cart_add_gray);
//        商品名称
        titleTv.setText(KtStringUtils.Companion.isBank(dataBean.getProductName()));
        // The four availability flags are captured at bind time. The cart button checks these
        // copies, while isBundle and the spike id are read from the bean when the user confirms.
        boolean allSingleFlag = dataBean.isSingleAvailable();
        boolean packageFlag = dataBean.isPackageAvailable();
        boolean packageInSale = dataBean.isPackageInSale();
        boolean singleInSale = dataBean.isSingleInSale();
        //   秒杀信息
        BundleSpikeItem bundleSpikeItem = dataBean.getBundleSpikeItem();
        BundleSpikeItem singleSpikeItem = dataBean.getSingleSpikeItem();

//            添加购物车
        add_card_ima.setOnClickListener(view -> {
            if (presenter == null) {
                MyLog.e("Presenter is null");
                ToastUtil.showLongToast("Presenter is null");
                return;
            }
            if (!isLogin) {
                UserLoginActivity.start(mContext);
                return;
            }
            // A blank result means nothing was entered, so nothing is added.
            NumInputDialog dialog = new NumInputDialog(mContext, (dialog1, result) -> {
                if (StringUtil.isBlank(result)) {
                    return;
                }
                // isBundle is read at confirm time, so it follows the last spec the user tapped.
                boolean bundle = dataBean.isBundle();
                // If neither spec is available, or neither is in sale, the restocking notice is
                // shown and nothing is added.
                if (!allSingleFlag && !packageFlag) {
                    shoePop("该商品补货中");
                    return;
                }
                if (!packageInSale && !singleInSale) {
                    shoePop("该商品补货中");
                    return;
                }

//              检验秒杀信息
                boolean flagfsf = false;
                if (bundle) {
                    if (bundleSpikeItem != null && bundleSpikeItem.getSpikeItemId() > 0) {
                        int perMaxNum = bundleSpikeItem.getPerMaxNum();
                        if (perMaxNum > 0) {
                            String msg = String.format("该商品秒杀价格限购%s,继续添加将恢复商品原价。", perMaxNum + dataBean.getPackageUnit());
                            // The remaining spike allowance is perMaxNum minus the cart count
                            // minus the customer count. For example, 5 − 3 − 2 = 0, so the limit
                            // applies. The first time, shoePop shows the notice and returns true,
                            // and the add stops. After the user has pressed the notice's button,
                            // shoePop returns false and the add goes ahead without the spike id.
                            if (perMaxNum - bundleSpikeItem.getCartNum() - bundleSpikeItem.getCusNum() <= 0) {
//                            弹框提示
                                if (shoePop(bundleSpikeItem, msg)) {
                                    return;
                                }
                                flagfsf = true;
                            }
                        }
                    }
                } else {
                    if (singleSpikeItem != null && singleSpikeItem.getSpikeItemId() > 0) {
                        int perMaxNum = singleSpikeItem.getPerMaxNum();
                        if (perMaxNum > 0) {
                            String msg = String.format("该商品秒杀价格限购%s,继续添加将恢复商品原价。", perMaxNum + dataBean.getSingleUnit());
                            if (perMaxNum - singleSpikeItem.getCartNum() - singleSpikeItem.getCusNum() <= 0) {
//                            弹框提示
                                if (shoePop(singleSpikeItem, msg)) {
                                    return;
                                }
                                flagfsf = true;
                            }
                        }
                    }
                }
                List<AddShoppingCardBean> addShoppingCardBeans = new ArrayList<>();
                AddShoppingCardBean addShoppingCardBean = new AddShoppingCardBean();
                addShoppingCardBean.setSkuId(dataBean.getSkuId());
                addShoppingCardBean.setBundle(bundle);
                // Integer.parseInt expects the dialog result to be digits only; any other text
                // throws here.
                addShoppingCardBean.setQuantity(Integer.parseInt(result));
                // A spike id of -1 means the current spec has no spike. The bind code and the spec
                // listeners keep this field in step with isBundle.
                if (-1 != dataBean.getSpikeItemId() &&  !flagfsf) {
//                    端上去显示秒杀
                    addShoppingCardBean.setSpikeItemId(dataBean.getSpikeItemId());
                }
                addShoppingCardBeans.add(addShoppingCardBean);
                presenter.addShoppingCard(addShoppingCardBeans);
            });
            dialog.show();
        });

//        图片
        List<String> urls = dataBean.getPicUrls();
        String ima = "";
        if (urls != null && urls.size() > 0) {
            ima = urls.get(0);
        }
        ImageLoaderProxy.getInstance().displayImage(mContext, ima, productIma);
        if (isLogin) {
            notLogin.setVisibility(View.GONE);
            showLayout.setVisibility(View.VISIBLE);
//            单支
            LinearLayout singleLinear = (LinearLayout) holder.getView(R.id.single_linear);
            TextView singleCb = holder.getTextView(R.id.single_cb);
            TextView miaoSingleIma = holder.getTextView(R.id.miao_single_ima);
            TextView singleMoneyTv = holder.getTextView(R.id.single_money_tv);
            TextView singleUnitTv = holder.getTextView(R.id.single_unit_tv);
//            箱
            LinearLayout packageLinear = (LinearLayout) holder.getView(R.id.packge_linear);
            TextView packagerCb = holder.getTextView(R.id.packger_cb);
            TextView normalMiaoIma = holder.getTextView(R.id.normal_miao_ima);
            TextView packageMoneyTv = holder.getTextView(R.id.packge_money_tv);
            TextView packageUnitTv = holder.getTextView(R.id.packge_unit_tv);
//           隐藏图片
            normalMiaoIma.setVisibility(View.GONE);
            miaoSingleIma.setVisibility(View.GONE);
//            控制显示状态
            singleLinear.setVisibility(View.INVISIBLE);
            packageLinear.setVisibility(View.INVISIBLE);
//            商品下架:商品处理
            View shop_over = holder.getView(R.id.shop_over);
            shop_over.setVisibility(View.GONE);
            FrameLayout action_shop = (FrameLayout) holder.getView(R.id.action_shop_1);
            action_shop.setVisibility(View.VISIBLE);//在线商品
            // Stored spec choice for this SKU, or null if the user has not tapped a spec yet.
            String key = choose.get(dataBean.getSkuId().intValue());
            // The checks run in this order: nothing available, nothing in sale, both specs, single
            // only, package only. In the both-specs case setpackger_cb runs last, so the bean
            // defaults to package until a stored choice overrides it.
            if (!allSingleFlag && !packageFlag) {
                shop_over.setVisibility(View.VISIBLE);
                action_shop.setVisibility(View.INVISIBLE);//在线商品
                add_card_ima.setImageResource(R.mipmap.icon_cart_add_gray);
            } else {
//                根据规格信息进行调整
                if (!packageInSale && !singleInSale) {
//                无规格(商品下架)
                    shop_over.setVisibility(View.VISIBLE);
                    action_shop.setVisibility(View.INVISIBLE);//在线商品
                    add_card_ima.setImageResource(R.mipmap.icon_cart_add_gray);
                } else if (allSingleFlag && packageFlag) {
//                   都有
                    singleLinear.setVisibility(View.VISIBLE);
                    setsingle_cb(dataBean, singleCb, packagerCb);
                    packageLinear.setVisibility(View.VISIBLE);
                    setpackger_cb(dataBean, singleCb, packagerCb);
                } else if (allSingleFlag) {
//                   只有单支
                    singleLinear.setVisibility(View.VISIBLE);
                    setsingle_cb(dataBean, singleCb, packagerCb);
                    packageLinear.setVisibility(View.INVISIBLE);
                } else {
                    //                   只有单箱 默认选择单箱
                    singleLinear.setVisibility(View.INVISIBLE);
                    packageLinear.setVisibility(View.VISIBLE);
                    setpackger_cb(dataBean, singleCb, packagerCb);
                }
                //不同的规则切换剩余数量
                if ("2".equals(key)) {
                    setsingle_cb(dataBean, singleCb, packagerCb);
                } else if ("1".equals(key)) {
                    setpackger_cb(dataBean, singleCb, packagerCb);
                }
            }
//              库存
            String packageUnit = dataBean.getPackageUnit();
            String singleSkuUnit = dataBean.getSingleUnit();
            // numTake and numTake1 hold the remaining spike stock for single and package, so the
            // spec listeners can show it later.
            int numTake = 0;
            int numTake1 = 0;
//              秒杀库存
            if (singleSpikeItem != null && singleSpikeItem.getSpikeItemId() > 0) {
                miaoSingleIma.setVisibility(View.VISIBLE);//单支秒杀图片控制
                // Remaining spike stock is the total minus what has been taken: 100 − 97 = 3.
                int num = singleSpikeItem.getNum() - singleSpikeItem.getTakeNum();
                // The bean takes the single spike id only while single is selected, so the cart
                // button sends the id that matches the chosen spec.
                if (!dataBean.isBundle()) {
                    dataBean.setSpikeItemId(singleSpikeItem.getSpikeItemId());
                }
                // With isAllLimit set, the tip shows the remaining count and unit. Otherwise the
                // tip stays hidden, and a count of zero or less only reveals production_total_tv_1
                // and sets the red icon.
                if (singleSpikeItem.isAllLimit()) {
                    text.setVisibility(View.VISIBLE);
                    text.setText(String.format("剩余%s%s", num, KtStringUtils.Companion.isBank(singleSkuUnit)));
                } else {
                    text.setVisibility(View.GONE);
                    if (num <= 0) {
                        add_card_ima.setImageResource(R.mipmap.icon_cart_add_red);
                        text3.setVisibility(View.VISIBLE);
                    }
                }
                numTake = num;
            } else
            {
//              不是秒杀商品
                setInventoryProductInfo(dataBean, text, add_card_ima, singleLinear, shop_over, null, false);
            }
            // This block runs after the single block and writes to the same tip view, so when both
            // specs have spikes, the package figures are the ones shown.
            if (bundleSpikeItem != null && bundleSpikeItem.getSpikeItemId() > 0) {
                normalMiaoIma.setVisibility(View.VISIBLE);//箱秒杀标志
                int num = bundleSpikeItem.getNum() - bundleSpikeItem.getTakeNum();
                if (dataBean.isBundle()) {
                    dataBean.setSpikeItemId(bundleSpikeItem.getSpikeItemId());
                }
                if (bundleSpikeItem.isAllLimit()) {
                    text.setVisibility(View.VISIBLE);
                    text.setText(String.format("剩余%s%s", num, KtStringUtils.Companion.isBank(packageUnit)));
                } else {
                    text.setVisibility(View.GONE);
                    if (num <= 0) {
                        add_card_ima.setImageResource(R.mipmap.icon_cart_add_red);
                        text3.setVisibility(View.VISIBLE);
                    }
                }
                numTake1 = num;
            } else{
//              不是秒杀商品
                setInventoryProductInfo(dataBean, text, add_card_ima, packageLinear, shop_over, null, true);
            }
//                    按已选规格刷新库存
            if ("2".equals(key)) {
                setInventoryProductInfo(dataBean, text, add_card_ima, singleLinear, shop_over, null, false);
            }
            if ("1".equals(key)) {
                setInventoryProductInfo(dataBean, text, add_card_ima, packageLinear, shop_over, null, true);
            }
//                   价格显示
            singleMoneyTv.setText(StringUtil.INSTANCE.formatZero(dataBean.getSingleSalePrice()));
            singleUnitTv.setText("/" + KtStringUtils.Companion.isBank(singleSkuUnit));
            packageMoneyTv.setText(StringUtil.INSTANCE.formatZero(dataBean.getPackageSalePrice()));
            packageUnitTv.setText("/" + KtStringUtils.Companion.isBank(packageUnit));

            // These effectively final copies let the listeners below capture the tip view and the
            // counts.
            TextView textTips = text;
            int finalNumTake0 = numTake;
            // Tapping single stores "2", sets the bean's spike id to the single spike or to -1,
            // and updates the tip. It sets isBundle false last, so the next cart confirm adds
            // single pieces.
            singleCb.setOnClickListener(v -> {
                choose.put(dataBean.getSkuId().intValue(), "2");
                if (singleSpikeItem != null && singleSpikeItem.getSpikeItemId() > 0) {
                    dataBean.setSpikeItemId(singleSpikeItem.getSpikeItemId());
                    if (singleSpikeItem.isAllLimit()) {
                        textTips.setVisibility(View.VISIBLE);
                        textTips.setText(String.format("剩余%s%s", finalNumTake0, KtStringUtils.Companion.isBank(singleSkuUnit)));
                    } else {
                        textTips.setVisibility(View.GONE);
                        if (singleSpikeItem.getNum() - singleSpikeItem.getTakeNum() <= 0) {
                            add_card_ima.setImageResource(R.mipmap.icon_cart_add_red);
                            text3.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    dataBean.setSpikeItemId(-1);
                    textTips.setVisibility(View.GONE);
                    setInventoryProductInfo(dataBean, textTips, add_card_ima, packageLinear, shop_over, null, false);
                }
                dataBean.setBundle(false);
            });

            int finalNumTake = numTake1;
            // Tapping package does the same with "1", the package spike and isBundle true. The tap
            // handlers change the bean and views directly without notifying the adapter; the next
            // bind rebuilds the row from the bean and choose.
            packagerCb.setOnClickListener(v -> {
                choose.put(dataBean.getSkuId().intValue(), "1");
                if (bundleSpikeItem != null && bundleSpikeItem.getSpikeItemId() > 0) {
                    dataBean.setSpikeItemId(bundleSpikeItem.getSpikeItemId());
                    if (bundleSpikeItem.isAllLimit()) {
                        textTips.setVisibility(View.VISIBLE);
                        textTips.setText(String.format("剩余%s%s", finalNumTake, KtStringUtils.Companion.isBank(packageUnit)));
                    } else {
                        textTips.setVisibility(View.GONE);
                        if (bundleSpikeItem.getNum() - bundleSpikeItem.getTakeNum() <= 0) {
                            add_card_ima.setImageResource(R.mipmap.icon_cart_add_red);
                            text3.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    dataBean.setSpikeItemId(-1);
                    textTips.setVisibility(View.GONE);
                    setInventoryProductInfo(dataBean, textTips, add_card_ima, packageLinear, shop_over, null, true);
                }
                dataBean.setBundle(true);
            });
        } else {
            // For logged-out users, all price and spec views are hidden behind the not-logged-in
            // view.
            notLogin.setVisibility(View.VISIBLE);
            showLayout.setVisibility(View.GONE);
        }
    }


    /**
     * If the bean has a spike item object for the requested spec, the tip is hidden and the method
     * returns. Otherwise only a non-null info takes effect: positive stock shows "剩余" with the
     * count and unit and a red icon, while zero shows the sold-out view and a gray icon and hides
     * spike_image. The callers in this adapter all pass null for the info, so only the first step
     * takes effect.
     */
    private void setInventoryProductInfo(PromotionListSkuBean dataBean, TextView text, ImageView add_card_ima, View spike_image, View shop_over, InventoryProductInfo
            inventoryProductInfo, boolean isBundle) {
        if (isBundle) {
            if (dataBean.getBundleSpikeItem() != null) {
                text.setVisibility(View.GONE);
                return;
            }
        } else {
            if (dataBean.getSingleSpikeItem() != null) {
                text.setVisibility(View.GONE);
                return;
            }
        }




        if (inventoryProductInfo != null) {
//            查看数字，高亮
            if (isBundle) {
                // A null balance is written back as 0 into the info object, so the caller's object
                // changes.
                if (inventoryProductInfo.getBundleBalNum() == null) {
                    inventoryProductInfo.setBundleBalNum(0);
                }
                if (inventoryProductInfo.getBundleBalNum() > 0) {
//                    正常显示
                    shop_over.setVisibility(View.GONE);
                    add_card_ima.setImageResource(R.mipmap.icon_cart_add_red);
                    text.setVisibility(View.VISIBLE);
                    text.setText(String.format("剩余%s%s", KtStringUtils.Companion.isBank(inventoryProductInfo.getBundleBalNum()), KtStringUtils.Companion.isBank(inventoryProductInfo.getBundleUnit())));
                } else {
//                         加入购物车图片
                    add_card_ima.setImageResource(R.mipmap.icon_cart_add_gray);
                    spike_image.setVisibility(View.INVISIBLE);//库存为零，隐藏秒杀标志
                    shop_over.setVisibility(View.VISIBLE);//库存为零 显示已下架

                    text.setVisibility(View.GONE);
                }
            } else {
                if (inventoryProductInfo.getBalNum() == null) {
                    inventoryProductInfo.setBalNum(0);
                }
                if (inventoryProductInfo.getBalNum() > 0) {
//                    正常销售
                    shop_over.setVisibility(View.GONE);
                    add_card_ima.setImageResource(R.mipmap.icon_cart_add_red);
                    text.setVisibility(View.VISIBLE);
                    text.setText(String.format("剩余%s%s", KtStringUtils.Companion.isBank(inventoryProductInfo.getBalNum()), KtStringUtils.Companion.isBank(inventoryProductInfo.getUnit())));
                } else {
                    //                         加入购物车图片
                    add_card_ima.setImageResource(R.mipmap.icon_cart_add_gray);
                    spike_image.setVisibility(View.INVISIBLE);//库存为零，隐藏秒杀标志
                    shop_over.setVisibility(View.VISIBLE);//库存为零 显示已下架

                    text.setVisibility(View.GONE);
                }
            }
        }

    }

    /**
     * Enables the package button only while the package is in sale, and always marks the bean as
     * bundle, whatever state the button ends in.
     */
    private void setpackger_cb(PromotionListSkuBean dataBean, TextView singleCb, TextView packagerCb) {
        if (dataBean.isPackageInSale()) {
            packagerCb.setEnabled(true);
        } else {
            packagerCb.setEnabled(false);
        }
        dataBean.setBundle(true);
    }

    /**
     * The single-piece version: enables the button only while single pieces are in sale, and
     * always clears the bean's bundle flag.
     */
    private void setsingle_cb(PromotionListSkuBean dataBean, TextView singleCb, TextView packagerCb) {

        if (dataBean.isSingleInSale()) {
            singleCb.setEnabled(true);
        } else {
            singleCb.setEnabled(false);
        }
        dataBean.setBundle(false);
    }


    @Override
    public void onItemClick(View view, int position) {
        // The cover at 0 and the tail at 15 both open the zone page with the id, content image,
        // title and banner type, then log a banner event.
        if (position == 0) {
            //跳转专区
            Intent intent = new Intent(mContext, ZhuanActivity.class);
            intent.putExtra("id", promotionListSkuResponse.getId());
            intent.putExtra("ima", promotionListSkuResponse.getContentUrl());
            intent.putExtra("title", promotionListSkuResponse.getTitle());
            intent.putExtra("type", BuriedPointBean.BANNER_TYPE.vice.getKey());
            mContext.startActivity(intent);
//            埋点
            BuriedPointBean bb = new BuriedPointBean();
            bb.setBannertype(BuriedPointBean.BANNER_TYPE.vice.getKey());
            // The zone id is parsed as an int for the event; a non-numeric id throws
            // NumberFormatException after the activity has already been started.
            bb.setBannerid(Integer.parseInt(promotionListSkuResponse.getId()));
            BuriedPointUtils.Companion.instance().exec(bb);
            return;
        }
        if (position == MAX_LOAD_SIZE + 1) {
            //跳转专区
            Intent intent = new Intent(mContext, ZhuanActivity.class);
            intent.putExtra("id", promotionListSkuResponse.getId());
            intent.putExtra("ima", promotionListSkuResponse.getContentUrl());
            intent.putExtra("title", promotionListSkuResponse.getTitle());
            intent.putExtra("type", BuriedPointBean.BANNER_TYPE.vice.getKey());
            mContext.startActivity(intent);
//            埋点
            BuriedPointBean bb = new BuriedPointBean();
            bb.setBannertype(BuriedPointBean.BANNER_TYPE.vice.getKey());
            bb.setBannerid(Integer.parseInt(promotionListSkuResponse.getId()));
            BuriedPointUtils.Companion.instance().exec(bb);
            return;
        }
        // A product click opens the spike detail only when some spec is in sale, a spike item
        // exists for the selected spec, and its id is not negative; otherwise key stays -1.
        PromotionListSkuBean dataBean = getList().get(position);
        long key = -1;
        boolean isStart = false;
        Intent intent = new Intent();
        boolean singeSaleFlag = dataBean.isSingleInSale();
        boolean bulkSalgeFlag = dataBean.isPackageInSale();
        //如果有没有在线销售的不判断
        if (singeSaleFlag || bulkSalgeFlag) {
//          判断用秒杀商品还是普商
            BundleSpikeItem dataBean1 = dataBean.getBundleSpikeItem();
            BundleSpikeItem dataBean2 = dataBean.getSingleSpikeItem();
            if (!(dataBean1 == null && dataBean2 == null)) {
                intent.setClass(mContext, MiaoProductionDetailActivity.class);
                intent.putExtra("isStart", true);
                // For example, with package selected and a package spike id of 42, the spike
                // detail opens with skuID "42", which is the spike id and not the SKU. With single
                // selected but only a package spike, isStart stays false and the regular page
                // opens.
                if (dataBean1 != null && dataBean.isBundle()) {
                    key = dataBean1.getSpikeItemId();
                    isStart = true;
                }
                if (dataBean2 != null && !dataBean.isBundle()) {
                    key = dataBean2.getSpikeItemId();
                    isStart = true;
                }
            }
        }

        if (!isStart || key < 0) {
            // The regular detail page gets the real SKU id and whether the single spec is
            // selected.
            intent.setClass(mContext, ProductionDetailActivity.class);
            intent.putExtra("skuID", String.valueOf(dataBean.getSkuId()));
            intent.putExtra("isSingeSpike", !dataBean.isBundle());
        } else {
//            跳转秒杀
            intent.setClass(mContext, MiaoProductionDetailActivity.class);
            intent.putExtra("isStart", true);
            intent.putExtra("skuID", String.valueOf(key));
        }

        mContext.startActivity(intent);
    }

    /**
     * Builds an event with the SKU id narrowed to int. Any exception is swallowed, so logging
     * never breaks the caller.
     */
    private void buriedPoint(long skuId, String event) {
        try {
            BuriedPointBean bb = new BuriedPointBean();
            bb.setEvent(event);
            bb.setSkuid((int) skuId);
            BuriedPointUtils.Companion.instance().exec(bb);
        } catch (Exception ex) {

        }
    }

    /**
     * For each cart line that has a SKU, finds the beans with the same id, comparing string forms
     * so that two Long objects with equal values match. Without a spike, the quantity goes into
     * the package or single cart count, chosen by the line's bundle flag. With a spike, perMaxNum
     * and cartNum are updated on whichever spike item of the bean has the same id; the cart
     * button's limit check uses these values. notifyDataSetChanged always runs, even for a null
     * list.
     */
    public void setDetailNum(List<OrderItemBean> cardBean) {
        if (cardBean != null) {
            for (OrderItemBean bean : cardBean) {
                if (bean == null) {
                    continue;
                }
                if (bean.getSku() == null) {
                    continue;
                }
                Long id = bean.getSku().getId();
                List<PromotionListSkuBean> data = getList();
                for (PromotionListSkuBean bb : data) {
                    Long id1 = bb.getSkuId();
                    if (String.valueOf(id).equals(String.valueOf(id1))) {
//                            // 如果没有秒杀，各走各的逻辑
                        SpikeItemBean spikeItem = bean.getSpikeItem();
                        if (spikeItem == null) {
                            if (bean.isBundle()) {
                                bb.setBundleCarNum(bean.getQuantity());
                            } else {
                                bb.setCarNum(bean.getQuantity());
                            }
                        } else {
//                               判断如果单支秒杀项不为空,判断是否是一致的秒杀商品
                            BundleSpikeItem dataBean1 = bb.getBundleSpikeItem();
                            Integer itemId = spikeItem.getId();
                            if (dataBean1 != null) {
                                // Only the spike item whose id matches the cart line is updated; a
                                // line for a different spike leaves both untouched.
                                if (dataBean1.getSpikeItemId() == itemId) { //已有此秒杀，继续加
                                    dataBean1.setPerMaxNum(spikeItem.getPerMaxNum());
                                    dataBean1.setCartNum(bean.getQuantity());
                                }
                            }
                            BundleSpikeItem dataBean2 = bb.getSingleSpikeItem();
                            if (dataBean2 != null) {
                                if (dataBean2.getSpikeItemId() == itemId) { //已有此秒杀，继续加
                                    dataBean2.setPerMaxNum(spikeItem.getPerMaxNum());
                                    dataBean2.setCartNum(bean.getQuantity());
                                }
                            }
                        }
                    }
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Shows a plain notice whose single button closes it.
     */
    private void shoePop(String msg) {
        blockConfirmDialog = new BlockConfirmDialog(mContext, msg, "知道了", view -> blockConfirmDialog.dismiss());
        blockConfirmDialog.show();
    }

    /**
     * Returns true only when the notice is shown now, which tells the caller to stop. The id is
     * written to isShowMap only from the button callback, so each attempt shows the notice again
     * and stops until that button is pressed.
     */
    private boolean shoePop(BundleSpikeItem bundleSpikeItem, String msg) {
//        没有弹过框就弹，弹过就不弹了
        boolean flag = false;
        Integer spikeItemId = bundleSpikeItem.getSpikeItemId();
        blockConfirmDialog = new BlockConfirmDialog(mContext, msg, "知道了", view -> {
            if (bundleSpikeItem != null) {
                isShowMap.put(spikeItemId, true);
            }
            blockConfirmDialog.dismiss();
        });
        Boolean b = isShowMap.get(spikeItemId);
        if (b == null) {
            blockConfirmDialog.show();
            flag = true;
        }
        return flag;
    }

    @Override
    public void addList(List<PromotionListSkuBean> list) {
        super.addList(list);
        List<OrderItemBean> cardBean = CardUtils.getCardBean();
        if (cardBean != null) {
            setDetailNum(cardBean);
        }
    }

    public PromotionListSkuResponse getPromotionListSkuResponse() {
        return promotionListSkuResponse;
    }

    /**
     * Replaces the response and rebuilds the rows through corvet and addList.
     */
    public void setPromotionListSkuResponse(PromotionListSkuResponse promotionListSkuResponse) {
        this.promotionListSkuResponse = promotionListSkuResponse;
        corvet();
    }
}
