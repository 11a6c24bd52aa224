/*
 * Binds one product row of a RecyclerView: image, name, single-unit and package prices, remaining
 * stock or flash-sale counts, and an add-to-cart button that only works for a logged-in user.
 * myBindViewHolder decides which price rows and which sold-out marker to show. It uses the
 * availability and on-sale flags first, then spike items or inventory figures. Tapping the single
 * or package selector records the choice per sku in `choose` and rewrites the bean's bundle flag
 * and spikeItemId. onAddToCartClick reads those same bean fields to check stock and purchase
 * limits before it sends a one-unit request through the presenter. addList merges the cached cart
 * into the beans through setDetailNum, so the limit checks see current cart quantities.
 */
package cc.fenvelia.yd.adapter;

import android.content.Context;
import android.content.Intent;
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
import cc.fenvelia.yd.ui.activity.shopping.api.bean.response.SellWellBean;
import cc.fenvelia.yd.ui.activity.shopping.select.mvp.SelectShoppingPresenter;
import cc.fenvelia.yd.ui.activity.user.login.UserLoginActivity;
import cc.fenvelia.yd.ui.fragment.sort.api.bean.response.BundleSpikeItem;
import cc.fenvelia.yd.ui.fragment.sort.api.bean.response.InventoryProductInfo;
import cc.fenvelia.yd.utils.BuriedPointBean;
import cc.fenvelia.yd.utils.BuriedPointUtils;
import cc.fenvelia.yd.utils.KtStringUtils;
import cc.fenvelia.yd.utils.UserUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ralroren.base.adapter.RecyclerViewHolder;
import net.ralroren.base.adapter.RecyclerViewNotHeadFootAdapter;
import net.ralroren.base.utils.ImageLoad.ImageLoaderProxy;
import net.ralroren.base.utils.string.StringUtil;
import net.ralroren.base.wight.dialog.BlockConfirmDialog;
import net.ralroren.bus.db.User;

/**
 * The adapter registers itself as its own row click listener, so a tap on a row outside the
 * buttons opens a detail page.
 */
public class SelectDetailAdapter extends RecyclerViewNotHeadFootAdapter<SellWellBean>
        implements RecyclerViewNotHeadFootAdapter.OnItemClickListener {

    private Context mContext;

    /**
     * Both colors start as placeholders and are replaced with resource colors in the constructor.
     */
    private int white = 0xffffff;
    private int black = 0x333333;
    /**
     * Keyed by spike item id. An entry is added only when the user presses the button of the
     * purchase-limit dialog. Once a key is present, shoePop(BundleSpikeItem, String) no longer
     * shows that dialog for the adapter's lifetime.
     */
    Map<Integer, Boolean> isShowMap = new HashMap<>();
    /**
     * Maps a sku id to the variant the user last tapped: "1" for package, "2" for single. It
     * outlives view recycling, so each bind restores that choice.
     */
    Map<Long, String> choose = new HashMap<>();

    private SelectShoppingPresenter presenter;
    /**
     * Holds the most recent dialog so its button lambda can dismiss it. Each shoePop call
     * overwrites it.
     */
    BlockConfirmDialog blockConfirmDialog;
    /**
     * Sent as the banner type of every tracking event.
     */
    private String type;

    public SelectDetailAdapter(List<SellWellBean> list, Context context,
                               SelectShoppingPresenter presenter, String type) {
        super(list, context);
        this.mContext = context;
        white = context.getResources().getColor(R.color.white);
        black = context.getResources().getColor(R.color.color_FF333333);
        this.presenter = presenter;
        setOnItemClickListener(this);
        this.type = type;
    }

    /**
     * Inflates without attaching, because the RecyclerView attaches the row itself.
     */
    @Override
    protected RecyclerViewHolder myCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerViewHolder(mContext,
                LayoutInflater.from(mContext).inflate(R.layout.app_sort_shopping_item, parent, false));
    }

    /**
     * Runs its checks in a fixed order: login, then stock when no spike item is selected, then
     * availability and on-sale flags, then the spike purchase limit. It stops at the first failure
     * after showing a dialog. The flags and spike items are the values captured when the row was
     * bound. The bean's bundle flag and spikeItemId are read live, so a later selector tap changes
     * which checks apply.
     */
    static void onAddToCartClick(SelectDetailAdapter adapter, boolean userLogin, SellWellBean bean, boolean singleAvailable, boolean packageAvailable, boolean packageInSale, boolean singleInSale, BundleSpikeItem bundleSpikeItem, BundleSpikeItem singleSpikeItem, View v) {
            if (!userLogin) {
                // Without a user, the click only opens the login screen and nothing is added.
                UserLoginActivity.start(adapter.mContext);
                return;
            }
            boolean isBundle = bean.isBundle();
            int spikeItemId = bean.getSpikeItemId();
            boolean find = false;
            // A spikeItemId of -1 means no flash-sale item is selected for the current variant, so
            // the ordinary stock figures apply.
            if (-1 == spikeItemId) {
                InventoryProductInfo inventoryProductInfo = bean.getInventoryProductInfo();
                if (inventoryProductInfo != null) {
                    if (isBundle) {
                        // A null balance is stored back as 0, so the check below reports the item
                        // as restocking.
                        if (inventoryProductInfo.getBundleBalNum() == null) {
                            inventoryProductInfo.setBundleBalNum(0);
                        }
                        if (inventoryProductInfo.getBundleBalNum() <= 0) {
                            adapter.shoePop("该商品补货中");
                            return;
                        } else if (inventoryProductInfo.getBundleBalNum() - bean.getBundleCarNum() <= 0) {
                            adapter.shoePop("该商品剩余数量不足");
                            return;
                        }
                    } else {
                        if (inventoryProductInfo.getBalNum() == null) {
                            inventoryProductInfo.setBalNum(0);
                        }
                        if (inventoryProductInfo.getBalNum() <= 0) {
                            adapter.shoePop("该商品补货中");
                            return;
                        } else if (inventoryProductInfo.getBalNum() - bean.getCarNum() <= 0) {
                            adapter.shoePop("该商品剩余数量不足");
                            return;
                        }
                    }
                }
            }
            // Neither variant can be sold, so the restocking dialog shows, matching the sold-out
            // marker drawn in myBindViewHolder.
            if(!singleAvailable&&!packageAvailable){
                adapter.shoePop("该商品补货中");
                return;
            }
            if(!packageInSale&&!singleInSale){
                adapter.shoePop("该商品补货中");
                return;
            }
            // Only the spike item of the variant now selected by the bundle flag is checked
            // against its per-user limit.
            if (isBundle) {
                if (bundleSpikeItem != null && bundleSpikeItem.getSpikeItemId() > 0) {
                    int perMaxNum = bundleSpikeItem.getPerMaxNum();
                    if (perMaxNum > 0) {
                        // The limit text joins the number and the unit, so a limit of 3 with unit
                        // "box" reads "3box".
                        String message = String.format("该商品秒杀价格限购%s,继续添加将恢复商品原价。", perMaxNum + bean.getPackageUnit());
                        // Quota left is perMaxNum minus the quantity already in the cart minus
                        // cusNum. For example, 3 - 2 - 1 = 0 reaches the limit.
                        if (perMaxNum - bundleSpikeItem.getCartNum() - bundleSpikeItem.getCusNum() <= 0) {
                            // The first time the limit is hit, the dialog shows and nothing is
                            // added. After the user has acknowledged it, find becomes true and the
                            // item is added without the spike id, which the message says means the
                            // original price.
                            if (adapter.shoePop(bundleSpikeItem, message)) {
                                return;
                            }
                            find = true;
                        }
                    }
                }
            } else {
                if (singleSpikeItem != null && singleSpikeItem.getSpikeItemId() > 0) {
                    int perMaxNum = singleSpikeItem.getPerMaxNum();
                    if (perMaxNum > 0) {
                        String message = String.format("该商品秒杀价格限购%s,继续添加将恢复商品原价。", perMaxNum + bean.getSingleUnit());
                        if (perMaxNum - singleSpikeItem.getCartNum() - singleSpikeItem.getCusNum() <= 0) {
                            if (adapter.shoePop(singleSpikeItem, message)) {
                                return;
                            }
                            find = true;
                        }
                    }
                }
            }
            // Always requests exactly one unit of the selected variant.
            List<AddShoppingCardBean> list = new ArrayList<>();
            AddShoppingCardBean addShoppingCardBean = new AddShoppingCardBean();
            addShoppingCardBean.setSkuId(bean.getSkuId());
            addShoppingCardBean.setBundle(bean.isBundle());
            addShoppingCardBean.setQuantity(1);
            // The spike id goes on the request only when one is selected and the limit branch did
            // not fall back to the normal price.
            if (-1 != bean.getSpikeItemId() && !find) {
                addShoppingCardBean.setSpikeItemId(bean.getSpikeItemId());
            }
            list.add(addShoppingCardBean);
            adapter.presenter.addShoppingCard(list);
            // Records an "add" tracking event with the plain sku id.
            adapter.buriedPoint(bean.getSkuId(), "add");
    }

    /**
     * Rebuilds every part of the row from the bean and the saved variant choice, because recycled
     * views keep the state of the previous item. The binding also changes the bean, setting its
     * bundle flag and spikeItemId, and the add-to-cart and detail handlers rely on those fields.
     */
    @Override
    protected void myBindViewHolder(RecyclerViewHolder holder, int position) {
        SellWellBean bean = getList().get(position);
        ImageView saleImg = holder.getImageView(R.id.production_ima);
        TextView number = holder.getTextView(R.id.production_total_tv);//剩余
        TextView saleName = holder.getTextView(R.id.production_title_tv);
        View unlogin = holder.getView(R.id.not_login);
        LinearLayout ll_show = (LinearLayout) holder.getView(R.id.show);
        // The login state is read on every bind, so rows refresh after login once the adapter is
        // rebound.
        User user = UserUtils.getUserInfo();
        boolean userLogin = user != null;
        View miao_production_total_1 = holder.getView(R.id.production_total_tv_1);
        // Both remaining-count views start hidden; the branches below turn the relevant one back
        // on.
        miao_production_total_1.setVisibility(View.GONE);
        number.setVisibility(View.GONE);
        ImageView add_card_ima = holder.getImageView(R.id.add_card_ima);
        // A red cart icon for logged-in users, gray otherwise. The sold-out branches below can
        // turn it gray again.
        add_card_ima.setImageResource(userLogin ? R.mipmap.icon_cart_add_red : R.mipmap.icon_cart_add_gray);
        saleName.setText(KtStringUtils.isBank(bean.getProductName()));
        //是否可售
        boolean singleAvailable = bean.isSingleAvailable();
        boolean packageAvailable = bean.isPackageAvailable();
        //是否上架
        boolean singleInSale = bean.isSingleInSale();
        boolean packageInSale = bean.isPackageInSale();
        //秒杀
        final BundleSpikeItem bundleSpikeItem = bean.getBundleSpikeItem();
        final BundleSpikeItem singleSpikeItem = bean.getSingleSpikeItem();
        // The listener receives the flags and spike items as they are at this bind, not as they
        // are at click time.
        add_card_ima.setOnClickListener(new AddToCartClickListener(this, userLogin, bean, singleAvailable, packageAvailable, packageInSale, singleInSale, bundleSpikeItem, singleSpikeItem));

        List<String> picUrls = bean.getPicUrls();
        String url = "";
        // Only the first picture is shown. With no pictures, an empty url is passed to the loader.
        if (picUrls != null && picUrls.size() > 0) {
            url = picUrls.get(0);
        }

        ImageLoaderProxy.getInstance().displayImage(mContext, url, saleImg);//产品图片

        if (userLogin) {
            unlogin.setVisibility(View.GONE);
            ll_show.setVisibility(View.VISIBLE);
            //单价
            LinearLayout single_linear = (LinearLayout) holder.getView(R.id.single_linear);
            TextView singe_cb = holder.getTextView(R.id.single_cb);
            TextView single_miao_ima = holder.getTextView(R.id.miao_single_ima);

            TextView single_money_tv = holder.getTextView(R.id.single_money_tv);
            TextView single_unit_tv = holder.getTextView(R.id.single_unit_tv);//单价

            //整箱价格
            LinearLayout packge_linear = (LinearLayout) holder.getView(R.id.packge_linear);
            TextView packger_cb = holder.getTextView(R.id.packger_cb);
            TextView normal_miao_ima = holder.getTextView(R.id.normal_miao_ima);

            TextView packge_money_tv = holder.getTextView(R.id.packge_money_tv);//整箱价格
            TextView packge_unit_tv = holder.getTextView(R.id.packge_unit_tv);
            // All markers and rows are hidden first, so no visibility from a previous item
            // survives.
            normal_miao_ima.setVisibility(View.GONE);
            single_miao_ima.setVisibility(View.GONE);
            //sold out show
            View shopOver = holder.getView(R.id.shop_over);
            single_linear.setVisibility(View.GONE);
            packge_linear.setVisibility(View.GONE);
            shopOver.setVisibility(View.GONE);
            final FrameLayout action_shop = (FrameLayout) holder.getView(R.id.action_shop_1);

            action_shop.setVisibility(View.VISIBLE);
            InventoryProductInfo inventoryProductInfo = bean.getInventoryProductInfo();
            // null when the user has not tapped a selector for this sku yet.
            String s = choose.get(bean.getSkuId());
            // Either condition shows the sold-out marker, hides the selector area and grays the
            // cart icon.
            if (!singleAvailable && !packageAvailable) {
                shopOver.setVisibility(View.VISIBLE);
                action_shop.setVisibility(View.INVISIBLE);
                add_card_ima.setImageResource(R.mipmap.icon_cart_add_gray);
            } else if (!singleInSale && !packageInSale) {
                shopOver.setVisibility(View.VISIBLE);
                action_shop.setVisibility(View.INVISIBLE);
                add_card_ima.setImageResource(R.mipmap.icon_cart_add_gray);
            } else {
                // When both variants are available, setpackger_cb runs last, so the bean defaults
                // to package. The saved choice below then overrides the default: "2" switches the
                // bean back to single.
                if (singleAvailable) {
                    single_linear.setVisibility(View.VISIBLE);
                    setsingle_cb(bean, singe_cb, packger_cb);
                } else {
                    single_linear.setVisibility(View.GONE);
                }
                if (packageAvailable) {
                    packge_linear.setVisibility(View.VISIBLE);
                    setpackger_cb(bean, singe_cb, packger_cb);
                } else {
                    packge_linear.setVisibility(View.GONE);
                }
                if ("2".equals(s)) {
                    setsingle_cb(bean, singe_cb, packger_cb);
                }
                if ("1".equals(s)) {
                    setpackger_cb(bean, singe_cb, packger_cb);
                }
            }


            String packageUnit = bean.getPackageUnit();
            String singleUnit = bean.getSingleUnit();

            int singleNum = 0;
            int packgeNum = 0;
            //(有秒杀价格)
            if (singleSpikeItem != null && singleSpikeItem.getSpikeItemId() > 0) {
                single_miao_ima.setVisibility(View.VISIBLE);
                singleNum = singleSpikeItem.getNum() - singleSpikeItem.getTakeNum();
                // The single spike id is written only while the single variant is selected, so
                // spikeItemId always belongs to the current variant.
                if(!bean.isBundle()){
                    bean.setSpikeItemId(singleSpikeItem.getSpikeItemId());
                }
                //单价秒杀商品限制
                if (singleSpikeItem.isAllLimit()) {
                    number.setVisibility(View.VISIBLE);
                    number.setText(String.format("剩余%s%s", singleNum, KtStringUtils.isBank(singleUnit)));
                } else {
                    number.setVisibility(View.GONE);
                    if (singleNum <= 0) {
                        miao_production_total_1.setVisibility(View.VISIBLE);
                        add_card_ima.setImageResource(R.mipmap.icon_cart_add_red);
                    }
                }
            } else {
                // Without a single flash sale, the single row's inventory decides the count and
                // the sold-out state.
                setInventoryProductInfo(bean, number, add_card_ima, single_linear, shopOver, inventoryProductInfo, false);
            }
            //整箱秒杀
            if (bundleSpikeItem != null && bundleSpikeItem.getSpikeItemId() > 0) {
                normal_miao_ima.setVisibility(View.VISIBLE);
                packgeNum = bundleSpikeItem.getNum() - bundleSpikeItem.getTakeNum();
                if(bean.isBundle()){
                    bean.setSpikeItemId(bundleSpikeItem.getSpikeItemId());
                }
                if (bundleSpikeItem.isAllLimit()) {
                    number.setVisibility(View.VISIBLE);
                    number.setText(String.format("剩余%s%s", packgeNum, KtStringUtils.isBank(packageUnit)));
                } else {
                    number.setVisibility(View.GONE);
                    if (packgeNum <= 0) {
                        miao_production_total_1.setVisibility(View.VISIBLE);
                        add_card_ima.setImageResource(R.mipmap.icon_cart_add_red);
                    }
                }
            } else {
                setInventoryProductInfo(bean, number, add_card_ima, packge_linear, shopOver, inventoryProductInfo, true);
            }

            // The saved choice is applied last, so the selected variant's inventory decides the
            // final count and marker.
            if ("2".equals(s)) 
//                单价
                setInventoryProductInfo(bean, number, add_card_ima, single_linear, shopOver, inventoryProductInfo, false);
            
            if ("1".equals(s)) 
//                整箱
                setInventoryProductInfo(bean, number, add_card_ima, packge_linear, shopOver, inventoryProductInfo, true);
            

            // Both prices are parsed as doubles and formatted through StringUtil.formatZero.
            single_money_tv.setText(""+StringUtil.formatZero(Double.valueOf(bean.getSingleSalePrice())));//单价
            single_unit_tv.setText("/" + KtStringUtils.isBank(singleUnit));
            packge_money_tv.setText(""+StringUtil.formatZero(Double.valueOf(bean.getPackageSalePrice())));//整箱价格
            packge_unit_tv.setText("/" + KtStringUtils.isBank(packageUnit));
            // Final copies let the package click lambda capture the counts computed in this bind.
            final int finalPackgeNum = packgeNum;
            final int finalSingleNum = singleNum;
            singe_cb.setOnClickListener(new SelectDetailAdapterSingleClickListener(this, bean, singleSpikeItem, number, finalSingleNum, singleUnit, miao_production_total_1, add_card_ima, single_linear, shopOver, inventoryProductInfo));
            // The package tap updates the views directly instead of rebinding. It records "1",
            // selects the package spike id or -1, and marks the bean as bundle for add-to-cart.
            packger_cb.setOnClickListener(v ->

            {
                choose.put(bean.getSkuId(), "1");
                if (bundleSpikeItem != null && bundleSpikeItem.getSpikeItemId() > 0) {
                    bean.setSpikeItemId(bundleSpikeItem.getSpikeItemId());
                    if (bundleSpikeItem.isAllLimit()) {
                        number.setVisibility(View.VISIBLE);
                        number.setText(String.format("剩余%s%s", finalPackgeNum, KtStringUtils.isBank(packageUnit)));
                    } else {
                        number.setVisibility(View.GONE);
                        if (bundleSpikeItem.getNum() - bundleSpikeItem.getTakeNum() <= 0) {
                            miao_production_total_1.setVisibility(View.VISIBLE);
                            add_card_ima.setImageResource(R.mipmap.icon_cart_add_red);
                            setInventoryProductInfo(bean, number, add_card_ima, packge_linear, shopOver, inventoryProductInfo, true);
                        }
                    }

                } else {
                    // -1 clears the spike selection, so add-to-cart falls back to the inventory
                    // checks.
                    bean.setSpikeItemId(-1);
                    number.setVisibility(View.GONE);
                }

                bean.setBundle(true);
            });
        }
        else

        {
            // Logged-out users see only the login prompt in place of the prices and selectors.
            unlogin.setVisibility(View.VISIBLE);
            ll_show.setVisibility(View.GONE);
        }


    }

    /**
     * The single-variant counterpart of the package click lambda. It records "2", selects the
     * single spike id when there is a flash sale, and otherwise clears it and re-applies the
     * single inventory. It always ends by marking the bean as not bundle.
     */
    static void onSingleClick(SelectDetailAdapter adapter, SellWellBean bean, BundleSpikeItem singleSpikeItem, TextView number, int finalSingleNum, String singleUnit, View miao_production_total_1, ImageView add_card_ima, LinearLayout single_linear, View shopOver, InventoryProductInfo inventoryProductInfo, View v) {
                adapter.choose.put(bean.getSkuId(), "2");
                if (singleSpikeItem != null && singleSpikeItem.getSpikeItemId() > 0) {
                    bean.setSpikeItemId(singleSpikeItem.getSpikeItemId());
                    if (singleSpikeItem.isAllLimit()) {
                        number.setVisibility(View.VISIBLE);
                        // Shows the count captured at bind time, not a fresh num minus takeNum.
                        number.setText(String.format("剩余%s%s", finalSingleNum, KtStringUtils.isBank(singleUnit)));
                    } else {
                        number.setVisibility(View.GONE);
                        if (singleSpikeItem.getNum() - singleSpikeItem.getTakeNum() <= 0) {
                            miao_production_total_1.setVisibility(View.VISIBLE);
                            add_card_ima.setImageResource(R.mipmap.icon_cart_add_red);
                        }
                    }

                } else {
                    bean.setSpikeItemId(-1);
                    number.setVisibility(View.GONE);

                    adapter.setInventoryProductInfo(bean, number, add_card_ima, single_linear, shopOver, inventoryProductInfo, false);
                }
                bean.setBundle(false);
    }

    /**
     * Shows stock for one variant from inventory data, but only when that variant has no spike
     * item object at all. A non-null spike item returns early after hiding the count, whatever its
     * id. A null inventoryProductInfo leaves the views unchanged.
     */
    private void setInventoryProductInfo(SellWellBean bean, TextView number, ImageView add_card_ima, LinearLayout normal_layout, View shopOver, InventoryProductInfo inventoryProductInfo, boolean isBundl) {
        if (isBundl) {
            if (null != bean.getBundleSpikeItem()) {
                number.setVisibility(View.GONE);
                return;
            }
        } else {
            if (null != bean.getSingleSpikeItem()) {
                number.setVisibility(View.GONE);
                return;
            }
        }
        if (inventoryProductInfo != null) {
            if (isBundl) {
                // A null balance is stored back as 0, which falls into the sold-out branch below.
                if (inventoryProductInfo.getBundleBalNum() == null) {
                    inventoryProductInfo.setBundleBalNum(0);
                }
                // A positive balance shows "remaining N" with the unit. A balance of 0 grays the
                // cart icon, makes the variant row invisible and shows the sold-out marker.
                if (inventoryProductInfo.getBundleBalNum() > 0) {
                    shopOver.setVisibility(View.GONE);
                    add_card_ima.setImageResource(R.mipmap.icon_cart_add_red);
                    number.setVisibility(View.VISIBLE);
                    number.setText(String.format("剩余%s%s", KtStringUtils.isBank(inventoryProductInfo.getBundleBalNum()), KtStringUtils.isBank(inventoryProductInfo.getBundleUnit())));
                } else {
                    add_card_ima.setImageResource(R.mipmap.icon_cart_add_gray);
                    normal_layout.setVisibility(View.INVISIBLE);
                    shopOver.setVisibility(View.VISIBLE);
                    number.setVisibility(View.GONE);
                }
            } else {
                if (inventoryProductInfo.getBalNum() == null) {
                    inventoryProductInfo.setBalNum(0);
                }
                if (inventoryProductInfo.getBalNum() > 0) {
                    shopOver.setVisibility(View.GONE);
                    add_card_ima.setImageResource(R.mipmap.icon_cart_add_red);
                    number.setVisibility(View.VISIBLE);
                    number.setText(String.format("剩余%s%s", KtStringUtils.isBank(inventoryProductInfo.getBalNum()), KtStringUtils.isBank(inventoryProductInfo.getUnit())));
                } else {
                    add_card_ima.setImageResource(R.mipmap.icon_cart_add_gray);
                    normal_layout.setVisibility(View.INVISIBLE);
                    shopOver.setVisibility(View.VISIBLE);
                    number.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Enables the single selector only while the single variant is on sale, and makes single the
     * current variant.
     */
    private void setsingle_cb(SellWellBean bean, TextView singe_cb, TextView packger_cb) {
        if (bean.isSingleInSale()) {
            singe_cb.setEnabled(true);
        } else {
            singe_cb.setEnabled(false);
        }
        bean.setBundle(false);
    }

    /**
     * Enables the package selector only while the package variant is on sale, and makes package
     * the current variant.
     */
    private void setpackger_cb(SellWellBean bean, TextView singe_cb, TextView packger_cb) {
        if (bean.isPackageInSale()) {
            packger_cb.setEnabled(true);
        } else {
            packger_cb.setEnabled(false);
        }
        bean.setBundle(true);
    }

    /**
     * Opens the detail page of the clicked item.
     *
     * @param view     View
     * @param position int
     */
    @Override
    public void onItemClick(View view, int position) {
        // Chooses the flash-sale detail page only when the current variant has a spike item. That
        // page receives the spike item id as "skuID". Every other case opens the normal detail
        // page with the real sku id.
        SellWellBean sellWellBean = getList().get(position);
        Intent intent = new Intent();
        boolean singleInSale = sellWellBean.isSingleInSale();
        boolean packageInSale = sellWellBean.isPackageInSale();
        long skuId = -1;
        boolean miao = false;
        // Spike items are considered only if at least one variant is on sale.
        if (singleInSale || packageInSale) {
            BundleSpikeItem bundleSpikeItem = sellWellBean.getBundleSpikeItem();
            BundleSpikeItem singleSpikeItem = sellWellBean.getSingleSpikeItem();
            if (bundleSpikeItem != null || singleSpikeItem != null) {
                intent.setClass(mContext, MiaoProductionDetailActivity.class);
                intent.putExtra("isStart", true);
                // The bean's current bundle flag decides which spike item applies, so a variant
                // choice made with a selector tap changes the target page.
                if (bundleSpikeItem != null && sellWellBean.isBundle()) {
                    miao = true;
                    skuId = bundleSpikeItem.getSpikeItemId();
                }
                if (singleSpikeItem != null && !sellWellBean.isBundle()) {
                    miao = true;
                    skuId = singleSpikeItem.getSpikeItemId();
                }
            }

        }
        // A negative spike id falls back to the normal detail page.
        if (miao && skuId >= 0) {
            intent.setClass(mContext, MiaoProductionDetailActivity.class);
            intent.putExtra("isStart", true);
            intent.putExtra("skuID", String.valueOf(skuId));
        } else {
            skuId = sellWellBean.getSkuId();
            intent.setClass(mContext, ProductionDetailActivity.class);
            intent.putExtra("skuID", String.valueOf(sellWellBean.getSkuId()));
            // true when the single variant is selected.
            intent.putExtra("isSingeSpike", !sellWellBean.isBundle());
        }
        mContext.startActivity(intent);
        // The tracking id is the spike id for the flash-sale page and the sku id otherwise.
        buriedPoint(skuId, "click");
    }

    /**
     * Reports a tracking event for the given sku.
     *
     * @param skuId long
     * @param event String
     */
    private void buriedPoint(long skuId, String event) {
        // Any exception while building or sending the event is caught and ignored, so a click or
        // an add never fails because of tracking.
        try {
            BuriedPointBean bean = new BuriedPointBean();
            bean.setEvent(event);
            bean.setBannerid(8);
            bean.setBannertype(type);
            // The id is narrowed to int for the event.
            bean.setSkuid((int) skuId);
            BuriedPointUtils.instance().exec(bean);
        } catch (Exception e) {
        }
    }

    /**
     * Shows an alert dialog with the given message.
     *
     * @param content String
     */
    private void shoePop(String content) {
        // Each call builds a new single-button dialog whose button only dismisses it.
        blockConfirmDialog = new BlockConfirmDialog(mContext, content, "知道了", view -> blockConfirmDialog.dismiss());
        blockConfirmDialog.show();
    }

    /**
     * description add the shopping cat show count on seckill or promotion goods item
     *
     * @param goodsList  List<OrderItemBean>
     */
    public void setDetailNum(List<OrderItemBean> goodsList) {
        // Copies cart quantities into the listed beans. Plain cart lines set carNum or
        // bundleCarNum. Flash-sale lines set cartNum and perMaxNum on the matching spike item.
        // Every cart line is compared with every bean, and a later line for the same sku
        // overwrites an earlier one.
        if (goodsList != null) {
            for (OrderItemBean orderItemBean : goodsList) {
                if (orderItemBean != null && orderItemBean.getSku() != null) {
                    Long skuId = orderItemBean.getSku().getId();
                    List<SellWellBean> sellList = getList();
                    for (SellWellBean sellWell : sellList) {
                        if (skuId.equals(sellWell.getSkuId())) {
                            SpikeItemBean spikeItem = orderItemBean.getSpikeItem();
                            // A cart line without a spike item is split by its bundle flag into
                            // bundle or single cart counts, which onAddToCartClick subtracts from
                            // stock.
                            if (spikeItem == null) {
                                boolean bundle = orderItemBean.isBundle();
                                if (bundle) {
                                    sellWell.setBundleCarNum(orderItemBean.getQuantity());
                                    continue;
                                }
                                sellWell.setCarNum(orderItemBean.getQuantity());
                                continue;
                            }
                            BundleSpikeItem bundleSpikeItem = sellWell.getBundleSpikeItem();
                            Integer spikeItemId = spikeItem.getId();
                            // The spike id from the cart is matched against both variants. The
                            // matching item gets the limit and the cart quantity used by the
                            // purchase-limit check.
                            if (bundleSpikeItem != null && bundleSpikeItem.getSpikeItemId() == spikeItemId) {
                                bundleSpikeItem.setPerMaxNum(spikeItem.getPerMaxNum());
                                bundleSpikeItem.setCartNum(orderItemBean.getQuantity());
                            }
                            BundleSpikeItem singleSpikeItem = sellWell.getSingleSpikeItem();
                            if (singleSpikeItem != null && singleSpikeItem.getSpikeItemId() == spikeItemId) {
                                singleSpikeItem.setPerMaxNum(spikeItem.getPerMaxNum());
                                singleSpikeItem.setCartNum(orderItemBean.getQuantity());
                            }
                        }
                    }
                }
            }
        }
        // The list is refreshed even when goodsList is null, so the rows always redraw.
        notifyDataSetChanged();
    }


    /**
     * Shows the purchase limit dialog once per spike item.
     *
     * @param bundleSpikeItem BundleSpikeItem
     * @param content         String
     * @return true if the dialog was shown
     */
    private boolean shoePop(BundleSpikeItem bundleSpikeItem, String content) {
        // The dialog key is this spike item's id, not the sku id.
        final Integer spikeItemId = bundleSpikeItem.getSpikeItemId();
        // The dialog is built before the check. Pressing its button stores the key, so closing it
        // any other way leaves the key unset and the dialog can show again.
        blockConfirmDialog = new BlockConfirmDialog(mContext, content, "知道了", view -> {
            if (bundleSpikeItem != null) {
                isShowMap.put(spikeItemId, true);
            }
            blockConfirmDialog.dismiss();
        });
        boolean show = false;
        if (blockConfirmDialog != null) {
            Boolean aBoolean = isShowMap.get(spikeItemId);
            // The dialog shows, and true is returned, only while the key is absent from isShowMap.
            if (aBoolean == null) {
                blockConfirmDialog.show();
                show = true;
            }
        }
        return show;
    }

    /**
     *
     * @param datas List<SellWellBean>
     */
    @Override
    public void addList(List<SellWellBean> datas) {
        // After new rows are added, the cached cart is merged in, so the new rows carry current
        // cart quantities.
        super.addList(datas);
        List<OrderItemBean> cardBean = CardUtils.getCardBean();
        if (cardBean != null) {
            setDetailNum(cardBean);
        }

    }
}
