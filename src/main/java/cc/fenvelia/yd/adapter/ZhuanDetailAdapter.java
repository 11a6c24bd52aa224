/*
 * Binds product rows for the SellWellBean list, letting a logged-in user pick the single or
 * package spec, see remaining stock or flash-sale counts, add items to the cart through a quantity
 * dialog and open a detail page. Each bind resets the row's views, reads availability from the
 * bean and writes the displayed spec back into the bean (isBundle and spikeItemId), which the
 * add-cart flow and onItemClick read later. The choose map keeps the picked spec per SKU across
 * rebinds, and isShowMap records which flash-sale limit warnings were acknowledged. Cart
 * quantities come in through setDetailNum, which addList calls, and they feed the stock and limit
 * checks at add time.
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
import cc.fenvelia.yd.ui.activity.shopping.zhuan.mvp.ZhuanPresenter;
import cc.fenvelia.yd.ui.activity.user.login.UserLoginActivity;
import cc.fenvelia.yd.ui.fragment.sort.api.bean.response.BundleSpikeItem;
import cc.fenvelia.yd.ui.fragment.sort.api.bean.response.InventoryProductInfo;
import cc.fenvelia.yd.utils.BuriedPointBean;
import cc.fenvelia.yd.utils.BuriedPointUtils;
import cc.fenvelia.yd.utils.KtStringUtils;
import cc.fenvelia.yd.utils.UserUtils;
import cc.fenvelia.yd.weight.dlg.NumInputDialog;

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

public class ZhuanDetailAdapter extends RecyclerViewNotHeadFootAdapter<SellWellBean> implements RecyclerViewNotHeadFootAdapter.OnItemClickListener {

    private Context mContext;
    private ZhuanPresenter presenter;
    private int white;
    private int black;
    /**
     * Keyed by spike item id; an entry is added only when the user taps the button on the limit
     * dialog, and from then on the limit no longer blocks adding that spike item.
     */
    private Map<Integer, Boolean> isShowMap = new HashMap<>();
    /**
     * Holds the most recent dialog so the button lambda can dismiss it; each shoePop call replaces
     * it.
     */
    private BlockConfirmDialog blockConfirmDialog;
    /**
     * Per-SKU spec choice from the row chips: "1" means package (bundle) and "2" means single. It
     * outlives view recycling, so a rebound row shows the spec the user picked.
     */
    private Map<Long, String> choose = new HashMap<>();
    /**
     * Banner id and type, sent with every tracking event; id must parse as an int or the event is
     * dropped.
     */
    private String id;
    private String type;

    public ZhuanDetailAdapter(List<SellWellBean> sellWellBeans, Context context, ZhuanPresenter presenter, String id, String type) {
        super(sellWellBeans, context);
        mContext = context;
        white = mContext.getResources().getColor(R.color.white);
        black = mContext.getResources().getColor(R.color.color_FF333333);
        this.presenter = presenter;
        // The adapter is its own item click listener, so tapping a row runs onItemClick.
        setOnItemClickListener(this);
        this.id = id;
        this.type = type;
    }

    @Override
    protected RecyclerViewHolder myCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerViewHolder(mContext, LayoutInflater.from(mContext).inflate(R.layout.app_sort_shopping_item, parent, false));
    }

    /**
     * Runs the add-to-cart flow for one row. A logged-out user is sent to login. Otherwise a
     * quantity dialog opens, and on confirm the entered amount passes stock, availability and
     * flash-sale limit checks in that order before one AddShoppingCardBean goes to the presenter.
     * The flags and spike items are the values captured when the row was bound, but isBundle and
     * spikeItemId are read from the bean when the dialog is confirmed, so they reflect the latest
     * spec choice.
     */
    static void onAddCartClick(ZhuanDetailAdapter adapter, boolean isLogin, SellWellBean bean, boolean singleAvailable, boolean packageAvailable, boolean singleInSale, boolean packageInSale, BundleSpikeItem bundleSpikeItem, BundleSpikeItem singleSpikeItem, View v) {
            if (!isLogin) {
                UserLoginActivity.start(adapter.mContext);
                return;
            }

            NumInputDialog numInputDialog = new NumInputDialog(adapter.mContext, (backFlag, num) -> {
                // A blank entry cancels without any message.
                if (StringUtil.isBlank(num)) {
                    return;
                }
                boolean isBundle = bean.isBundle();
                int spikeItemId = bean.getSpikeItemId();
                boolean flag = false;
                // Local stock is checked only when no spike item is set on the bean (-1); spike
                // purchases are checked against the per-user limit further down.
                if (-1 == spikeItemId) {
                    InventoryProductInfo inventoryProductInfo = bean.getInventoryProductInfo();
                    if (inventoryProductInfo != null) {
                        if (isBundle) {
                            // A missing balance is stored back as 0 on the shared inventory
                            // object, so it counts as out of stock here and in
                            // setInventoryProductInfo.
                            if (null == inventoryProductInfo.getBundleBalNum()) {
                                inventoryProductInfo.setBundleBalNum(0);
                            }
                            if (inventoryProductInfo.getBundleBalNum() <= 0) {
                                adapter.shoePop("该商品补货中");
                                return;
                            } else if (inventoryProductInfo.getBundleBalNum() - bean.getBundleCarNum() - Integer.parseInt(num) < 0) {
                                adapter.shoePop("该商品剩余数量不足");
                                return;
                            }
                        } else {
                            if (null == inventoryProductInfo.getBalNum()) {
                                inventoryProductInfo.setBalNum(0);
                            }
                            if (inventoryProductInfo.getBalNum() <= 0) {
                                adapter.shoePop("该商品补货中");
                                return;
                            } else if (inventoryProductInfo.getBalNum() - bean.getCarNum() - Integer.parseInt(num) < 0) {
                                adapter.shoePop("该商品剩余数量不足");
                                return;
                            }
                        }

                    }

                }

                // These two checks apply even to spike items, so a spec must be both available and
                // on sale for any add to go through.
                if (!singleAvailable && !packageAvailable) {
                    adapter.shoePop("该商品补货中");
                    return;
                }
                // 判断是否允许售卖
                if (!singleInSale && !packageInSale) {
                    adapter.shoePop("该商品补货中");
                    return;
                }
                // Only the spike item of the spec being added is checked against its per-user
                // limit.
                if (isBundle) {
                    if (bundleSpikeItem != null && bundleSpikeItem.getSpikeItemId() > 0) {
                        int perMaxNum = bundleSpikeItem.getPerMaxNum();
                        if (perMaxNum > 0) {
                            String chooseMsg = String.format("该商品秒杀价格限购%s,继续添加将恢复商品原价。", perMaxNum + bean.getPackageUnit());
                            // Headroom is the limit minus what is in the cart minus cusNum. For
                            // example, a limit of 5 with 3 in the cart and 2 in cusNum gives 0, so
                            // the limit counts as reached.
                            int temp = perMaxNum - bundleSpikeItem.getCartNum() - bundleSpikeItem.getCusNum();
                            if (temp <= 0) {
                                // The first time, the warning is shown and nothing is added. Once
                                // the user has tapped through it, shoePop returns false and flag
                                // is set, so the item goes in without its spike id.
                                if (adapter.shoePop(bundleSpikeItem, chooseMsg)) {
                                    return;
                                }
                                flag = true;
                            }

                        }
                    }
                } else {
                    if (singleSpikeItem != null && singleSpikeItem.getSpikeItemId() > 0) {
                        int perMaxNum = singleSpikeItem.getPerMaxNum();
                        if (perMaxNum > 0) {
                            String chooseMsg = String.format("该商品秒杀价格限购%s,继续添加将恢复商品原价。", perMaxNum + bean.getSingleUnit());
                            int temp = perMaxNum - singleSpikeItem.getCartNum() - singleSpikeItem.getCusNum();
                            if (temp <= 0) {
                                if (adapter.shoePop(singleSpikeItem, chooseMsg)) {
                                    return;
                                }
                                flag = true;
                            }
                        }
                    }
                }

                List<AddShoppingCardBean> list = new ArrayList<>();
                AddShoppingCardBean addShoppingCardBean = new AddShoppingCardBean();
                addShoppingCardBean.setSkuId(bean.getSkuId());
                addShoppingCardBean.setBundle(bean.isBundle());
                addShoppingCardBean.setQuantity(Integer.parseInt(num));
                // Leaving spikeItemId unset sends a normal-price line, which is the case when the
                // limit was already acknowledged.
                if (-1 != bean.getSpikeItemId() && !flag) {
                    addShoppingCardBean.setSpikeItemId(bean.getSpikeItemId());
                }
                list.add(addShoppingCardBean);
                adapter.presenter.addShoppingCard(list);
                // Logged as "add" with the plain SKU id, even for spike purchases.
                adapter.buriedPoint(bean.getSkuId(), "add");
            });
            numInputDialog.show();
    }

    @Override
    protected void myBindViewHolder(RecyclerViewHolder holder, int position) {
        // Views are recycled, so every visibility and icon below is reset for each bind instead of
        // relying on what the previous row left.
        SellWellBean bean = getList().get(position);
        ImageView productionIma = holder.getImageView(R.id.production_ima);
        final TextView textView = holder.getTextView(R.id.production_total_tv);

        TextView productionTitleTv = holder.getTextView(R.id.production_title_tv);
        View notLogin = holder.getView(R.id.not_login);
        LinearLayout show = (LinearLayout) holder.getView(R.id.show);
        User userInfo = UserUtils.getUserInfo();

        final View total1 = holder.getView(R.id.production_total_tv_1);
        total1.setVisibility(View.GONE);

        textView.setVisibility(View.GONE);
        final boolean isLogin = userInfo != null;

        final ImageView addCard = holder.getImageView(R.id.add_card_ima);
        // The icon starts red for logged-in users. The availability, stock and spike checks below
        // may turn it gray, or set it red again.
        addCard.setImageResource(isLogin ? R.mipmap.icon_cart_add_red : R.mipmap.icon_cart_add_gray);

        productionTitleTv.setText(KtStringUtils.isBank(bean.getProductName()));

        final boolean singleAvailable = bean.isSingleAvailable();
        final boolean packageAvailable = bean.isPackageAvailable();
        final boolean singleInSale = bean.isSingleInSale();
        final boolean packageInSale = bean.isPackageInSale();
        final BundleSpikeItem bundleSpikeItem = bean.getBundleSpikeItem();
        final BundleSpikeItem singleSpikeItem = bean.getSingleSpikeItem();
        // The listener gets the flags and spike items as they are at bind time; a later
        // setDetailNum rebind gives it fresh ones.
        addCard.setOnClickListener(new ZhuanDetailAdapterAddCartClickListener(this, isLogin, bean, singleAvailable, packageAvailable, singleInSale, packageInSale, bundleSpikeItem, singleSpikeItem));

        List<String> picUrls = bean.getPicUrls();
        String url = "";
        // Rows without pictures pass an empty URL to the image loader.
        if (picUrls != null && picUrls.size() > 0) {
            url = picUrls.get(0);
        }
        ImageLoaderProxy.getInstance().displayImage(mContext, url, productionIma);
        if (isLogin) {
            notLogin.setVisibility(View.GONE);
            show.setVisibility(View.VISIBLE);
            final LinearLayout single_linear = (LinearLayout) holder.getView(R.id.single_linear);
            final TextView single_cb = holder.getTextView(R.id.single_cb);
            final TextView miao_single_ima = holder.getTextView(R.id.miao_single_ima);
            final TextView single_money_tv = holder.getTextView(R.id.single_money_tv);
            final TextView single_unit_tv = holder.getTextView(R.id.single_unit_tv);

            final LinearLayout packge_linear = (LinearLayout) holder.getView(R.id.packge_linear);
            final TextView packger_cb = holder.getTextView(R.id.packger_cb);
            final TextView normal_miao_ima = holder.getTextView(R.id.normal_miao_ima);
            final TextView packge_money_tv = holder.getTextView(R.id.packge_money_tv);
            final TextView packge_unit_tv = holder.getTextView(R.id.packge_unit_tv);
            normal_miao_ima.setVisibility(View.GONE);
            miao_single_ima.setVisibility(View.GONE);
            final View shopOver = holder.getView(R.id.shop_over);
            single_linear.setVisibility(View.GONE);
            packge_linear.setVisibility(View.GONE);
            final FrameLayout actionShop = (FrameLayout) holder.getView(R.id.action_shop_1);
            actionShop.setVisibility(View.VISIBLE);
            shopOver.setVisibility(View.GONE);
            final InventoryProductInfo inventoryProductInfo = bean.getInventoryProductInfo();

            String chooseType = choose.get(bean.getSkuId());
            // Neither spec available, or neither on sale, shows the sold-out overlay and hides the
            // spec chooser; otherwise each available spec chip is shown.
            if (!singleAvailable && !packageAvailable) {
                shopOver.setVisibility(View.VISIBLE);

                addCard.setImageResource(R.mipmap.icon_cart_add_gray);
                actionShop.setVisibility(View.INVISIBLE);

            } else if (!singleInSale && !packageInSale) {
                shopOver.setVisibility(View.VISIBLE);
                addCard.setImageResource(R.mipmap.icon_cart_add_gray);
                actionShop.setVisibility(View.INVISIBLE);
            } else {
                // When both specs are available, the package call runs last and leaves isBundle
                // true, so package is the default. The chooseType checks below then restore a spec
                // the user picked earlier: "2" switches back to single.
                if (singleAvailable) {
                    single_linear.setVisibility(View.VISIBLE);
                    setsingle_cb(bean, single_cb, packger_cb);
                } else {
                    single_linear.setVisibility(View.GONE);
                }
                if (packageAvailable) {
                    packge_linear.setVisibility(View.VISIBLE);
                    setpackger_cb(bean, single_cb, packger_cb);
                } else {
                    packge_linear.setVisibility(View.GONE);
                }

                if ("2".equals(chooseType)) {
                    setsingle_cb(bean, single_cb, packger_cb);
                }
                if ("1".equals(chooseType)) {
                    setpackger_cb(bean, single_cb, packger_cb);
                }

            }
            String packageUnit = bean.getPackageUnit();
            final String singleUnit = bean.getSingleUnit();
            // Single-element arrays are used because plain locals captured by the click lambdas
            // must be effectively final.
            final int[] singleLeft = {0};
            if (singleSpikeItem != null && singleSpikeItem.getSpikeItemId() > 0) {
                miao_single_ima.setVisibility(View.VISIBLE);
                // Remaining flash-sale stock is total minus taken. For example, num 20 with
                // takeNum 18 shows 2 left.
                singleLeft[0] = singleSpikeItem.getNum() - singleSpikeItem.getTakeNum();
                // The spike id is copied into the bean only if single is the spec now selected, so
                // add-cart and onItemClick pick it up.
                if (!bean.isBundle()) {
                    bean.setSpikeItemId(singleSpikeItem.getSpikeItemId());
                }

                // For all-limit items the remaining count is shown. Otherwise the count is hidden,
                // and when none are left the sold-out badge appears while the cart icon stays red.
                if (singleSpikeItem.isAllLimit()) {
                    textView.setVisibility(View.VISIBLE);
                    textView.setText(String.format("剩余%s%s", singleLeft[0], KtStringUtils.isBank(singleUnit)));
                } else {
                    textView.setVisibility(View.GONE);
                    if (singleLeft[0] <= 0) {
                        total1.setVisibility(View.VISIBLE);
                        addCard.setImageResource(R.mipmap.icon_cart_add_red);
                    }
                }
            } else {
                // The remaining-count TextView is shared by both specs. The package branch runs
                // after this one and usually overwrites the text, so the package figures show by
                // default.
                setInventoryProductInfo(bean, textView, addCard, single_linear, shopOver, inventoryProductInfo, false);
            }

            final int[] bundleLeft = {0};

            if (bundleSpikeItem != null && bundleSpikeItem.getSpikeItemId() > 0) {
                normal_miao_ima.setVisibility(View.VISIBLE);
                bundleLeft[0] = bundleSpikeItem.getNum() - bundleSpikeItem.getTakeNum();
                if (bean.isBundle()) {
                    bean.setSpikeItemId(bundleSpikeItem.getSpikeItemId());
                }

                if (bundleSpikeItem.isAllLimit()) {
                    textView.setVisibility(View.VISIBLE);
                    textView.setText(String.format("剩余%s%s", bundleLeft[0], KtStringUtils.isBank(packageUnit)));
                } else {
                    textView.setVisibility(View.GONE);
                    if (bundleLeft[0] <= 0) {
                        total1.setVisibility(View.VISIBLE);
                        addCard.setImageResource(R.mipmap.icon_cart_add_red);
                    }
                }

            } else {
                setInventoryProductInfo(bean, textView, addCard, packge_linear, shopOver, inventoryProductInfo, true);
            }
            // Runs the stock display again for the spec the user picked, so its count is the one
            // left on screen.
            if ("2".equals(chooseType)) {
                setInventoryProductInfo(bean, textView, addCard, single_linear, shopOver, inventoryProductInfo, false);
            }
            if ("1".equals(chooseType)) {
                setInventoryProductInfo(bean, textView, addCard, packge_linear, shopOver, inventoryProductInfo, true);
            }

            // Prices for both specs are always filled in, whichever spec is selected.
            single_money_tv.setText("" + StringUtil.formatZero(bean.getSingleSalePrice()));
            single_unit_tv.setText("/" + KtStringUtils.isBank(singleUnit));
            packge_money_tv.setText("" + StringUtil.formatZero(bean.getPackageSalePrice()));
            packge_unit_tv.setText("/" + KtStringUtils.isBank(packageUnit));


            // The single listener gets the remaining count as a value computed at bind time, while
            // the package lambda reads bundleLeft through its array.
            single_cb.setOnClickListener(new ZhuanDetailAdapterSingleClickListener(this, bean, singleSpikeItem, textView, singleLeft[0], singleUnit, total1, addCard, single_linear, shopOver, inventoryProductInfo));
            // Selecting the package spec records "1" in choose, copies in or clears the spike id,
            // refreshes the count or stock display, and then marks the bean as bundle so add-cart
            // and onItemClick use this spec.
            packger_cb.setOnClickListener(v -> {
                choose.put(bean.getSkuId(), "1");
                if (bundleSpikeItem != null && bundleSpikeItem.getSpikeItemId() > 0) {
                    bean.setSpikeItemId(bundleSpikeItem.getSpikeItemId());
                    if (bundleSpikeItem.isAllLimit()) {
                        textView.setVisibility(View.VISIBLE);
                        textView.setText(String.format("剩余%s%s", bundleLeft[0], KtStringUtils.isBank(packageUnit)));

                    } else {
                        textView.setVisibility(View.GONE);
                        if (bundleSpikeItem.getNum() - bundleSpikeItem.getTakeNum() <= 0) {
                            total1.setVisibility(View.VISIBLE);
                            addCard.setImageResource(R.mipmap.icon_cart_add_red);
                        }
                    }

                } else {
                    // -1 marks no spike item; both the stock check in onAddCartClick and the
                    // request builder test for it.
                    bean.setSpikeItemId(-1);
                    textView.setVisibility(View.GONE);
                    setInventoryProductInfo(bean, textView, addCard, packge_linear, shopOver, inventoryProductInfo, true);
                }

                bean.setBundle(true);
            });

        } else {
            notLogin.setVisibility(View.VISIBLE);
            show.setVisibility(View.GONE);
        }
    }

    /**
     * Handles a tap on the single-spec chip. It mirrors the package lambda in myBindViewHolder:
     * record "2" in choose, set or clear the spike id, update the remaining-count display, and
     * finally mark the bean as not bundle.
     */
    static void onSingleClick(ZhuanDetailAdapter adapter, SellWellBean bean, BundleSpikeItem singleSpikeItem, TextView textView, int singleLeft, String singleUnit, View total1, ImageView addCard, LinearLayout single_linear, View shopOver, InventoryProductInfo inventoryProductInfo, View v) {
                adapter.choose.put(bean.getSkuId(), "2");
                // 判断是否是秒杀商品
                if (singleSpikeItem != null && singleSpikeItem.getSpikeItemId() > 0) {
                    bean.setSpikeItemId(singleSpikeItem.getSpikeItemId());

                    if (singleSpikeItem.isAllLimit()) {
                        textView.setVisibility(View.VISIBLE);
                        textView.setText(String.format("剩余%s%s", singleLeft, KtStringUtils.isBank(singleUnit)));
                    } else {
                        textView.setVisibility(View.GONE);
                        // The remaining count is worked out again from the spike item rather than
                        // from the singleLeft value passed in, so the sold-out badge uses the
                        // item's current numbers.
                        if (singleSpikeItem.getNum() - singleSpikeItem.getTakeNum() <= 0) {
                            total1.setVisibility(View.VISIBLE);
                            addCard.setImageResource(R.mipmap.icon_cart_add_red);
                        }
                    }

                } else {
                    bean.setSpikeItemId(-1);
                    textView.setVisibility(View.GONE);
                    adapter.setInventoryProductInfo(bean, textView, addCard, single_linear, shopOver, inventoryProductInfo, false);
                }
                bean.setBundle(false);
    }

    @Override
    public void onItemClick(View view, int position) {
        SellWellBean sellWellBean = getList().get(position);
        Intent intent = new Intent();
        long skuId = -1;
        boolean single = sellWellBean.isSingleInSale();
        boolean pack = sellWellBean.isPackageInSale();
        boolean spike = false;
        // Spike detail is considered only when at least one spec is on sale. The class set in this
        // block is replaced below when the check falls through to the normal page.
        if (single || pack) {
            BundleSpikeItem bundleSpikeItem = sellWellBean.getBundleSpikeItem(); // 大规格是否秒杀
            BundleSpikeItem singleSpikeItem = sellWellBean.getSingleSpikeItem();  // 小规格是否秒杀
            // 任一规格秒杀
            if (bundleSpikeItem != null || singleSpikeItem != null) {
                intent.setClass(mContext, MiaoProductionDetailActivity.class);
                intent.putExtra("isStart", true);
                if (bundleSpikeItem != null && sellWellBean.isBundle()) {
                    skuId = bundleSpikeItem.getSpikeItemId();
                    spike = true;
                }
                if (singleSpikeItem != null && !sellWellBean.isBundle()) {
                    skuId = singleSpikeItem.getSpikeItemId();
                    spike = true;
                }
            }
        }

        if (!spike || skuId < 0) {
            intent.setClass(mContext, ProductionDetailActivity.class);
            intent.putExtra("skuID", String.valueOf(sellWellBean.getSkuId()));
            // Tells the normal detail page which spec was selected: true means the single spec.
            intent.putExtra("isSingeSpike", !sellWellBean.isBundle());
            skuId = sellWellBean.getSkuId();
        } else {
            intent.setClass(mContext, MiaoProductionDetailActivity.class);
            intent.putExtra("isStart", true);
            intent.putExtra("skuID", String.valueOf(skuId));
        }

        mContext.startActivity(intent);
        // The click event logs whichever id was passed to the page: the spike item id or the SKU
        // id.
        buriedPoint(skuId, "click");

    }

    /**
     * 根据库存显示剩余数量，库存不足时置灰加购按钮并显示补货布局
     *
     * @param isPack 是否是大规格
     */
    private void setInventoryProductInfo(SellWellBean bean, final TextView textView, ImageView imageView, final LinearLayout totaLayout, View imperfect_layou, InventoryProductInfo inventoryProductInfo, boolean isPack) {

        // Any spike item object on this spec, whatever its id, hides the count and skips the
        // inventory display entirely.
        if (isPack) {
            if (bean.getBundleSpikeItem() != null) {
                textView.setVisibility(View.GONE);
                return;
            }
        } else {
            if (bean.getSingleSpikeItem() != null) {
                textView.setVisibility(View.GONE);
                return;
            }
        }

        // Null inventory leaves every view as the caller set it. A zero or missing balance grays
        // the cart icon, hides the spec chip without collapsing it, and shows the restocking
        // overlay. A positive balance shows "remaining N unit". The package branch also clears the
        // overlay and sets the icon red; the single branch changes only the text.
        if (inventoryProductInfo != null) {
            if (isPack) {

                if (null == inventoryProductInfo.getBundleBalNum()) {
                    inventoryProductInfo.setBundleBalNum(0);
                }
                if (inventoryProductInfo.getBundleBalNum() > 0) {
                    imperfect_layou.setVisibility(View.GONE);
                    imageView.setImageResource(R.mipmap.icon_cart_add_red);
                    textView.setVisibility(View.VISIBLE);
                    textView.setText(String.format("剩余%s%s", KtStringUtils.isBank(inventoryProductInfo.getBundleBalNum()), KtStringUtils.isBank(inventoryProductInfo.getBundleUnit())));
                } else {
                    imageView.setImageResource(R.mipmap.icon_cart_add_gray);
                    totaLayout.setVisibility(View.INVISIBLE);
                    imperfect_layou.setVisibility(View.VISIBLE);
                    textView.setVisibility(View.GONE);
                }
            } else {

                if (null == inventoryProductInfo.getBalNum()) {
                    inventoryProductInfo.setBalNum(0);
                }
                if (inventoryProductInfo.getBalNum() > 0) {
                    textView.setVisibility(View.VISIBLE);
                    textView.setText(String.format("剩余%s%s", KtStringUtils.isBank(inventoryProductInfo.getBalNum()), KtStringUtils.isBank(inventoryProductInfo.getUnit())));

                } else {
                    imageView.setImageResource(R.mipmap.icon_cart_add_gray);
                    totaLayout.setVisibility(View.INVISIBLE);
                    imperfect_layou.setVisibility(View.VISIBLE);
                    textView.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Enables the package chip only when that spec is on sale, and always selects the package spec
     * on the bean.
     */
    private void setpackger_cb(SellWellBean bean, TextView single_cb, TextView packger_cb) {
        if (bean.isPackageInSale()) {
            packger_cb.setEnabled(true);
        } else {
            packger_cb.setEnabled(false);
        }
        bean.setBundle(true);
    }

    /**
     * Enables the single chip only when that spec is on sale, and always selects the single spec
     * on the bean.
     */
    private void setsingle_cb(SellWellBean bean, TextView single_cb, TextView packger_cb) {
        if (bean.isSingleInSale()) {
            single_cb.setEnabled(true);
        } else {
            single_cb.setEnabled(false);
        }

        bean.setBundle(false);
    }


    /**
     * Sends one tracking event. Any exception, such as from parsing a non-numeric banner id, is
     * caught and the event is dropped without notice.
     */
    private void buriedPoint(Long skuid, String event) {
        try {
            BuriedPointBean buriedPointBean = new BuriedPointBean();
            buriedPointBean.setEvent(event);
            buriedPointBean.setBannertype(type);
            buriedPointBean.setSkuid(skuid.intValue());
            buriedPointBean.setBannerid(Integer.parseInt(id));
            BuriedPointUtils.instance().exec(buriedPointBean);
        } catch (Exception e) {

        }
    }

    private void shoePop(String msg) {
        // A new dialog is built for each message. Its "知道了" button only dismisses it and records
        // nothing.
        blockConfirmDialog = new BlockConfirmDialog(mContext, msg, "知道了", view -> blockConfirmDialog.dismiss());
        blockConfirmDialog.show();
    }

    /**
     * Copies cart quantities into the matching rows. Each cart line is matched by SKU id against
     * every row. Lines without a spike item set carNum or bundleCarNum by spec, and spike lines
     * update the limit and cart count on whichever spike item of the row has the same id. A null
     * list skips the copy but still redraws.
     */
    public void setDetailNum(List<OrderItemBean> shopingBean) {

        if (shopingBean != null) {
            for (OrderItemBean shoppingCard : shopingBean) {
                if (shoppingCard != null && shoppingCard.getSku() != null) {
                    Long skuId = shoppingCard.getSku().getId();
                    for (SellWellBean bean : getList()) {
                        if (skuId.equals(bean.getSkuId())) {
                            SpikeItemBean spikeItem = shoppingCard.getSpikeItem();
                            if (spikeItem == null) {
                                if (shoppingCard.isBundle()) {
                                    bean.setBundleCarNum(shoppingCard.getQuantity());
                                } else {
                                    bean.setCarNum(shoppingCard.getQuantity());
                                }
                            } else {
                                BundleSpikeItem bundleSpikeItem = bean.getBundleSpikeItem();
                                Integer id = spikeItem.getId();
                                if (bundleSpikeItem != null && bundleSpikeItem.getSpikeItemId() == id) {
                                    bundleSpikeItem.setPerMaxNum(spikeItem.getPerMaxNum());
                                    bundleSpikeItem.setCartNum(shoppingCard.getQuantity());
                                }
                                BundleSpikeItem singleSpikeItem = bean.getSingleSpikeItem();
                                if (singleSpikeItem != null && singleSpikeItem.getSpikeItemId() == id) {
                                    singleSpikeItem.setPerMaxNum(spikeItem.getPerMaxNum());
                                    singleSpikeItem.setCartNum(shoppingCard.getQuantity());
                                }

                            }

                        }
                    }
                }
            }
        }

        // Redraws all rows so the new cart counts reach the click listeners built at bind time.
        notifyDataSetChanged();
    }

    /**
     * Returns true when the warning was shown, which makes the caller stop. It returns false once
     * this spike id is in isShowMap, meaning the user already tapped "知道了" on an earlier warning.
     * The dialog is always built, but it is shown only in the first case.
     */
    private boolean shoePop(BundleSpikeItem bundleSpikeItem, String chooseMsg) {
        Integer spikeId = bundleSpikeItem.getSpikeItemId();
        blockConfirmDialog = new BlockConfirmDialog(mContext, chooseMsg, "知道了", view -> {
            if (bundleSpikeItem != null)
                isShowMap.put(spikeId, true);
            blockConfirmDialog.dismiss();
        });

        if (null == isShowMap.get(spikeId)) {
            blockConfirmDialog.show();
            return true;
        }
        return false;
    }

    @Override
    public void addList(List<SellWellBean> list) {
        super.addList(list);

        List<OrderItemBean> cardBean = CardUtils.getCardBean();
        if (cardBean != null) {
            setDetailNum(cardBean);
        }
    }


}
