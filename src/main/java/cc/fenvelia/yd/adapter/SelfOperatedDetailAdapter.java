/*
 * Adapter for a RecyclerView of products, where each row shows stock, single-unit and package
 * prices, and flash-sale ("spike") state, and has an add-to-cart button. myBindViewHolder decides
 * which of the single or package option is active and writes that choice back into the
 * SellWellBean through setBundle and setSpikeItemId. The add-to-cart flow and onItemClick later
 * read those same fields, so binding must run before either can act correctly. The choose map
 * keeps the user's single/package pick per SKU across rebinds. setDetailNum copies cart quantities
 * from the cart beans into the rows, and onAddCartClick checks those quantities against stock and
 * spike purchase limits.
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
import cc.fenvelia.yd.ui.activity.shopping.self.mvp.SelfOperatedPresenter;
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

/**
 * Registers itself as its own row click listener, so onItemClick opens a product detail screen for
 * any row tap outside the inner buttons.
 */
public class SelfOperatedDetailAdapter extends RecyclerViewNotHeadFootAdapter<SellWellBean> implements RecyclerViewNotHeadFootAdapter.OnItemClickListener {

    /**
     * Holds the dialog most recently shown by either shoePop overload, so that dialog's button
     * lambda can dismiss it.
     */
    BlockConfirmDialog blockConfirmDialog;

    private Context mContext;
    private int white = 0xFFFFFF;
    private int black = 0x333333;
    private SelfOperatedPresenter presenter;
    /**
     * Spike item ids whose purchase-limit tip the user has already confirmed;
     * shoePop(BundleSpikeItem, String) shows the tip only while an id has no entry here.
     */
    Map<Integer, Boolean> isShowMap = new HashMap<>();
    Map<Long, String> choose = new HashMap<>();//1-箱  2-个
    private String type;//埋点类型

    /**
     * Context is stored for layout inflation, dialogs and starting activities; type is later sent
     * as the banner type of every tracking event.
     */
    public SelfOperatedDetailAdapter(List<SellWellBean> list, Context context, SelfOperatedPresenter presenter, String type) {
        super(list, context);
        this.mContext = context;
        this.white = mContext.getResources().getColor(R.color.white);
        this.black = mContext.getResources().getColor(R.color.color_FF333333);
        this.presenter = presenter;
        setOnItemClickListener(this);
        this.type = type;
    }

    @Override
    protected RecyclerViewHolder myCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout, so viewType is ignored.
        return new RecyclerViewHolder(mContext, LayoutInflater.from(mContext).inflate(R.layout.app_sort_shopping_item, parent, false));
    }

    /**
     * Handles the add-to-cart tap using the values myBindViewHolder gathered for the row. A
     * logged-out user is sent to login. Otherwise a quantity dialog opens, and its callback runs
     * stock checks, then sale-state checks, then spike-limit checks in that order. Any failed
     * check shows a popup and stops before the cart request.
     */
    static void onAddCartClick(SelfOperatedDetailAdapter adapter, boolean isLog, SellWellBean item, boolean cbSingleAvailable, boolean cbPackageAvailable, boolean cbPackgeInSale, boolean cbSingleInSale, BundleSpikeItem bundleSpikeItem, BundleSpikeItem singleSpikeItem, View v) {
            if (!isLog) {
                Context context = adapter.mContext;
                UserLoginActivity.start(context);
                return;
            }
            // Runs when the number dialog returns; blank text adds nothing, and non-blank text is
            // parsed as an int for both the stock check and the quantity sent.
            NumInputDialog numInputDialog = new NumInputDialog(adapter.mContext, (num, text) -> {
                if (StringUtil.isBlank(text)) {
                    return;
                }
                // bundle and spikeItemId are read when the dialog confirms, so they reflect the
                // last single/package tap on this row, not the state at bind time.
                boolean bundle = item.isBundle();
                int spikeItemId = item.getSpikeItemId();
                boolean isMiao = false;
                //判断库存
                if (-1 == spikeItemId) {
                    // General stock is checked only when no spike id is set (-1); a null inventory
                    // object skips the check entirely.
                    InventoryProductInfo inventoryProductInfo = item.getInventoryProductInfo();
                    if (inventoryProductInfo != null) {
                        if (bundle) {
                            // A null balance is stored back as 0 on the shared inventory object,
                            // so the next check sees "restocking" rather than failing on unboxing.
                            if (inventoryProductInfo.getBundleBalNum() == null) {
                                inventoryProductInfo.setBundleBalNum(0);
                            }
                            // Requested plus already-in-cart must fit the balance: with a package
                            // balance of 10, 8 in cart and 3 entered, 10 - 8 - 3 = -1, so the
                            // shortage popup shows and nothing is added.
                            if (inventoryProductInfo.getBundleBalNum() <= 0) {
                                adapter.shoePop("该商品补货中");
                                return;
                            } else if ((inventoryProductInfo.getBundleBalNum() - item.getBundleCarNum() - Integer.parseInt(text)) < 0) {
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
                            } else if ((inventoryProductInfo.getBalNum() - item.getCarNum() - Integer.parseInt(text)) < 0) {
                                adapter.shoePop("该商品剩余数量不足");
                                return;
                            }
                        }
                    }
                }

                //判断销售状态
                if (!cbSingleAvailable && !cbPackageAvailable) {
                    adapter.shoePop("该商品补货中");
                    return;
                }
                // These repeat the bind-time gray-out rules, because the listener can still fire
                // on rows whose button only looks disabled.
                if (!cbPackgeInSale && !cbSingleInSale) {
                    adapter.shoePop("该商品补货中");
                    return;
                }


                //判断秒杀限购
                if (bundle) {
                    // A limit is enforced only for a spike item with a positive id and a positive
                    // per-person maximum.
                    if (bundleSpikeItem != null && bundleSpikeItem.getSpikeItemId() > 0) {
                        int perMaxNum = bundleSpikeItem.getPerMaxNum();
                        if (perMaxNum > 0) {
                            String shopUnit = item.getPackageUnit();
                            String tip = String.format("该商品秒杀价格限购%s,继续添加将恢复商品原价。", perMaxNum + shopUnit);
                            //组合秒杀
                            int perMaxOver = perMaxNum - bundleSpikeItem.getCartNum() - bundleSpikeItem.getCusNum();
                            // Remaining allowance is max minus cart minus already-bought:
                            // perMaxNum 5, cartNum 3, cusNum 2 gives 0, so the tip appears before
                            // anything is added.
                            if (perMaxOver <= 0) {
                                // shoePop returns true when it showed the tip, which aborts this
                                // add; once the tip has been confirmed it returns false and the
                                // add goes through with isMiao set.
                                if (adapter.shoePop(bundleSpikeItem, tip)) {
                                    return;
                                }
                                //超出限购，按原价加购
                                isMiao = true;
                            }
                        }
                    }
                } else {
                    if (singleSpikeItem != null && singleSpikeItem.getSpikeItemId() > 0) {
                        int perMaxNum = singleSpikeItem.getPerMaxNum();
                        if (perMaxNum > 0) {
                            String shopUnit = item.getSingleUnit();
                            String tip = String.format("该商品秒杀价格限购%s,继续添加将恢复商品原价。", perMaxNum + shopUnit);
                            //单品秒杀
                            int perMaxOver = perMaxNum - singleSpikeItem.getCartNum() - singleSpikeItem.getCusNum();
                            if (perMaxOver <= 0) {
                                if (adapter.shoePop(singleSpikeItem, tip)) {
                                    return;
                                }
                                //超出限购，按原价加购
                                isMiao = true;
                            }
                        }
                    }
                }

                // Builds a one-element cart request with the row's current unit choice and the
                // entered quantity.
                List<AddShoppingCardBean> list = new ArrayList<>();
                AddShoppingCardBean shoppingCardBean = new AddShoppingCardBean();
                shoppingCardBean.setSkuId(item.getSkuId());
                shoppingCardBean.setBundle(item.isBundle());
                shoppingCardBean.setQuantity(Integer.parseInt(text));
                // The spike id is attached only when one is set and the limit was not exceeded;
                // otherwise the line goes in at the normal price.
                if (!(-1 == item.getSpikeItemId() || isMiao)) {
                    shoppingCardBean.setSpikeItemId(item.getSpikeItemId());
                }
                list.add(shoppingCardBean);
                adapter.presenter.addShoppingCard(list);

                // Tracking is sent after the presenter call, whether or not that call later
                // succeeds.
                adapter.buriedPoint(item.getSkuId(), "add");
            });
            numInputDialog.show();
    }

    @Override
    protected void myBindViewHolder(RecyclerViewHolder holder, int position) {
        // Binding is not read-only: it resets visibility on recycled views and can change the
        // bean's bundle flag and spike id.
        SellWellBean item = super.getList().get(position);
        ImageView productIma = holder.getImageView(R.id.production_ima);
        TextView productionTotalTv = holder.getTextView(R.id.production_total_tv);
        TextView productionTitleTv = holder.getTextView(R.id.production_title_tv);//名字
        View not_login = holder.getView(R.id.not_login);
        LinearLayout show = (LinearLayout) holder.getView(R.id.show);
        User userInfo = UserUtils.getUserInfo();
        View production_total_tv_1 = holder.getView(R.id.production_total_tv_1);
        production_total_tv_1.setVisibility(View.GONE);
        productionTotalTv.setVisibility(View.GONE);


        // Login is the only thing that decides between the red and gray cart icon here; later
        // branches may override it for stock or sale state.
        Boolean isLog = userInfo == null ? false : true;
        final ImageView addCarIma = holder.getImageView(R.id.add_card_ima);
        addCarIma.setImageResource(isLog ? R.mipmap.icon_cart_add_red : R.mipmap.icon_cart_add_gray);

        productionTitleTv.setText(KtStringUtils.isBank(item.getProductName()));
        //判断可用性
        boolean cbSingleAvailable = item.isSingleAvailable();
        // The four flags are fixed at bind time and passed into the add-cart listener, so changes
        // on the bean afterwards are not seen by that listener.
        boolean cbPackageAvailable = item.isPackageAvailable();
        boolean cbSingleInSale = item.isSingleInSale();
        boolean cbPackgeInSale = item.isPackageInSale();

        BundleSpikeItem bundleSpikeItem = item.getBundleSpikeItem();
        BundleSpikeItem singleSpikeItem = item.getSingleSpikeItem();

        //添加购物车
        addCarIma.setOnClickListener(new SelfOperatedDetailAdapterAddCartClickListener(this, isLog, item, cbSingleAvailable, cbPackageAvailable, cbPackgeInSale, cbSingleInSale, bundleSpikeItem, singleSpikeItem));

        List<String> picUrls = item.getPicUrls();
        String url = "";
        // An empty URL is passed to the image loader when the product has no pictures.
        if (picUrls != null && picUrls.size() > 0) {
            url = picUrls.get(0);
        }
        ImageLoaderProxy.getInstance().displayImage(mContext, url, productIma);

        // Prices, unit toggles and stock are drawn only for logged-in users; others see only the
        // not-logged-in placeholder.
        if (isLog) {
            not_login.setVisibility(View.GONE);
            show.setVisibility(View.VISIBLE);
            LinearLayout changeLinear = (LinearLayout) holder.getView(R.id.single_linear);//单 可点击布局 上面
            TextView cbSingle = holder.getTextView(R.id.single_cb);//单品
            TextView sigleMiao = holder.getTextView(R.id.miao_single_ima);//单品秒
            TextView singMoneyTv = holder.getTextView(R.id.single_money_tv);
            TextView sigleUnitTv = holder.getTextView(R.id.single_unit_tv);


            LinearLayout changeLinearNight = (LinearLayout) holder.getView(R.id.packge_linear);
            TextView cbPackage = holder.getTextView(R.id.packger_cb);
            TextView normalMiao = holder.getTextView(R.id.normal_miao_ima);//普通
            TextView packgeMoneyTv = holder.getTextView(R.id.packge_money_tv);
            TextView packgeUnitTv = holder.getTextView(R.id.packge_unit_tv);

            // Every optional view is hidden first so that a recycled holder cannot keep state from
            // another product.
            normalMiao.setVisibility(View.GONE);
            sigleMiao.setVisibility(View.GONE);
            View shop_over = holder.getView(R.id.shop_over);

            changeLinear.setVisibility(View.GONE);
            changeLinearNight.setVisibility(View.GONE);
            shop_over.setVisibility(View.GONE);
            FrameLayout topShow = (FrameLayout) holder.getView(R.id.action_shop_1);//最外面一层

            topShow.setVisibility(View.VISIBLE);


            //当前填写库存数量
            InventoryProductInfo inventoryProductInfo = item.getInventoryProductInfo();
            // Null when the user has not picked a unit for this SKU; "1" means package and "2"
            // means single.
            String cic = choose.get(item.getSkuId());//当前选择
            // The product counts as sold out when neither unit is available or neither unit is on
            // sale; the whole price area is then made invisible, not gone, so the row keeps its
            // height.
            if (!cbSingleAvailable && !cbPackageAvailable) {
                shop_over.setVisibility(View.VISIBLE);
                addCarIma.setImageResource(R.mipmap.icon_cart_add_gray);
                topShow.setVisibility(View.INVISIBLE);
            } else if (!cbPackgeInSale && !cbSingleInSale) {
                shop_over.setVisibility(View.VISIBLE);
                addCarIma.setImageResource(R.mipmap.icon_cart_add_gray);
                topShow.setVisibility(View.INVISIBLE);
            } else {
                // 根据可用性加载布局
                if (cbSingleAvailable) {
                    // When both units are available, setpackger_cb runs second and leaves bundle
                    // true if the package is on sale, which makes package the default selection.
                    changeLinear.setVisibility(View.VISIBLE);
                    setsingle_cb(item, cbSingle, cbPackage);
                } else {
                    changeLinear.setVisibility(View.GONE);
                }

                if (cbPackageAvailable) {
                    changeLinearNight.setVisibility(View.VISIBLE);
                    setpackger_cb(item, cbSingle, cbPackage);
                } else {
                    changeLinearNight.setVisibility(View.GONE);
                }
                //取选中的
                if ("2".equals(cic)) {
                    // A saved user choice is applied after the defaults, so it wins over them.
                    setsingle_cb(item, cbSingle, cbPackage);
                }
                if ("1".equals(cic)) {
                    setpackger_cb(item, cbSingle, cbPackage);
                }
            }
            //设置数据
            String shopUnit = item.getPackageUnit();
            String shopGgUnit = item.getSingleUnit();

            // Left at 0 when there is no spike item; the click lambdas capture these through the
            // final copies below.
            int sigleMiaoLast = 0;
            int normalLast = 0;

            /**
             * 单品秒杀
             */
            if (singleSpikeItem != null && singleSpikeItem.getSpikeItemId() > 0) {//单元
                sigleMiao.setVisibility(View.VISIBLE);
                // Spike remaining is total minus taken, for example num 50 and takeNum 47 gives 3
                // left.
                sigleMiaoLast = singleSpikeItem.getNum() - singleSpikeItem.getTakeNum();
                // The spike id is copied onto the bean only for the unit that is currently
                // selected, so the single and package blocks never both set it.
                if (!item.isBundle()) {//取秒杀
                    item.setSpikeItemId(singleSpikeItem.getSpikeItemId());
                }

                // With an overall limit the remaining spike count is shown; without one, the
                // sold-out label appears once nothing is left.
                if (singleSpikeItem.isAllLimit()) {
                    productionTotalTv.setVisibility(View.VISIBLE);
                    productionTotalTv.setText(String.format("剩余%s%s", sigleMiaoLast, KtStringUtils.isBank(shopGgUnit)));
                } else {
                    productionTotalTv.setVisibility(View.GONE);
                    if (sigleMiaoLast <= 0) {
                        production_total_tv_1.setVisibility(View.VISIBLE);
                        addCarIma.setImageResource(R.mipmap.icon_cart_add_red);
                    }
                }
            } else {//没有秒杀库存---使用通用库存
                // productionTotalTv is shared by both units, so whichever setInventoryProductInfo
                // or spike branch runs last decides its text.
                setInventoryProductInfo(item, productionTotalTv, addCarIma, changeLinear, shop_over, inventoryProductInfo, false);
            }
            /**
             * 组合秒杀
             */
            if (bundleSpikeItem != null && bundleSpikeItem.getSpikeItemId() > 0) {//箱(秒杀)
                // Same logic as the single spike block, but for the package unit and packageUnit.
                normalMiao.setVisibility(View.VISIBLE);
                normalLast = bundleSpikeItem.getNum() - bundleSpikeItem.getTakeNum();
                // Runs after the single block, so for a bundle row this spike id replaces anything
                // set above.
                if (item.isBundle()) {//这里才取箱的秒杀
                    item.setSpikeItemId(bundleSpikeItem.getSpikeItemId());
                }
                if (bundleSpikeItem.isAllLimit()) {
                    productionTotalTv.setVisibility(View.VISIBLE);
                    productionTotalTv.setText(String.format("剩余%s%s", normalLast, KtStringUtils.isBank(shopUnit)));
                } else {
                    productionTotalTv.setVisibility(View.GONE);
                    if (normalLast <= 0) {
                        production_total_tv_1.setVisibility(View.VISIBLE);
                        addCarIma.setImageResource(R.mipmap.icon_cart_add_red);
                    }
                }

            } else {//没有秒杀库存---通用库存
                setInventoryProductInfo(item, productionTotalTv, addCarIma, changeLinearNight, shop_over, inventoryProductInfo, true);
            }

            // Re-running the chosen unit's stock display last makes the shared remaining-count
            // label match the user's selection.
            if ("2".equals(cic)) {
                setInventoryProductInfo(item, productionTotalTv, addCarIma, changeLinear, shop_over, inventoryProductInfo, false);
            }

            if ("1".equals(cic)) {
                setInventoryProductInfo(item, productionTotalTv, addCarIma, changeLinearNight, shop_over, inventoryProductInfo, true);
            }

            // Both prices are always set, even when the matching unit's toggle is hidden.
            singMoneyTv.setText("" + net.ralroren.base.utils.string.StringUtil.formatZero(item.getSingleSalePrice()));
            sigleUnitTv.setText("/" + KtStringUtils.isBank(shopGgUnit));

            packgeMoneyTv.setText("" + net.ralroren.base.utils.string.StringUtil.formatZero(item.getPackageSalePrice()));
            packgeUnitTv.setText("/" + KtStringUtils.isBank(shopUnit));

            /**
             * 单
             */
            int finalSigleMiaoLast = sigleMiaoLast;
            // The listener receives the remaining count as computed at bind time, so the label it
            // writes does not change until the next bind.
            cbSingle.setOnClickListener(new SelfOperatedDetailAdapterSingleClickListener(this, item, singleSpikeItem, productionTotalTv, finalSigleMiaoLast, shopGgUnit, production_total_tv_1, addCarIma, changeLinear, shop_over, inventoryProductInfo));
            /**
             * 组合
             */
            int finalNormalLast = normalLast;
            // Package toggle: stores "1" for this SKU, then sets or clears the spike id and
            // refreshes the stock label, mirroring onSingleClick for the package unit.
            cbPackage.setOnClickListener(v -> {
                //选中
                choose.put(item.getSkuId(), "1");
                // A spike item with a positive id makes the add-to-cart use the spike price;
                // otherwise the id resets to -1 and general package stock is shown.
                if (bundleSpikeItem != null && bundleSpikeItem.getSpikeItemId() > 0) {//箱(秒杀)
                    item.setSpikeItemId(bundleSpikeItem.getSpikeItemId());
                    if (bundleSpikeItem.isAllLimit()) {
                        productionTotalTv.setVisibility(View.VISIBLE);
                        productionTotalTv.setText(String.format("剩余%s%s", finalNormalLast, KtStringUtils.isBank(shopUnit)));
                    } else {
                        productionTotalTv.setVisibility(View.GONE);
                        int left = bundleSpikeItem.getNum() - bundleSpikeItem.getTakeNum();
                        if (left <= 0) {
                            production_total_tv_1.setVisibility(View.VISIBLE);
                            addCarIma.setImageResource(R.mipmap.icon_cart_add_red);
                        }
                    }
                } else {//取普通的
                    item.setSpikeItemId(-1);
                    productionTotalTv.setVisibility(View.GONE);
                    setInventoryProductInfo(item, productionTotalTv, addCarIma, changeLinearNight, shop_over, inventoryProductInfo, true);
                }
                // The bundle flag is set last, so the add-to-cart and onItemClick read the package
                // choice from the bean.
                item.setBundle(true);
            });

        } else {
            // Only the two outer containers are toggled; the inner views keep whatever state they
            // had.
            not_login.setVisibility(View.VISIBLE);
            show.setVisibility(View.GONE);
        }
    }

    /**
     * Single-unit toggle: records "2" in choose for this SKU so later binds restore the pick,
     * updates the shared stock label, and switches the bean to single-unit mode.
     */
    static void onSingleClick(SelfOperatedDetailAdapter adapter, SellWellBean item, BundleSpikeItem singleSpikeItem, TextView productionTotalTv, int finalSigleMiaoLast, String shopGgUnit, View production_total_tv_1, ImageView addCarIma, LinearLayout changeLinear, View shop_over, InventoryProductInfo inventoryProductInfo, View v) {
                //选中
                adapter.choose.put(item.getSkuId(), "2");
                // A spike item with a positive id puts its id on the bean; otherwise -1 means a
                // later add uses normal pricing and general stock.
                if (singleSpikeItem != null && singleSpikeItem.getSpikeItemId() > 0) {//取秒杀
                    item.setSpikeItemId(singleSpikeItem.getSpikeItemId());
                    if (singleSpikeItem.isAllLimit()) {
                        productionTotalTv.setVisibility(View.VISIBLE);
                        productionTotalTv.setText(String.format("剩余%s%s", finalSigleMiaoLast, KtStringUtils.isBank(shopGgUnit)));
                    } else {
                        productionTotalTv.setVisibility(View.GONE);
                        int left = singleSpikeItem.getNum() - singleSpikeItem.getTakeNum();
                        if (left <= 0) {
                            production_total_tv_1.setVisibility(View.VISIBLE);
                            addCarIma.setImageResource(R.mipmap.icon_cart_add_red);
                        }

                    }

                } else {//取普通的
                    // -1 is the same marker onAddCartClick tests to decide whether to run the
                    // general stock check.
                    item.setSpikeItemId(-1);
                    productionTotalTv.setVisibility(View.GONE);
                    adapter.setInventoryProductInfo(item, productionTotalTv, addCarIma, changeLinear, shop_over, inventoryProductInfo, false);
                }
                // This runs after the stock update, so the bean's bundle flag matches the option
                // that was just tapped.
                item.setBundle(false);
    }

    /**
     * 无秒杀时按通用库存显示剩余数量或补货状态
     */
    private void setInventoryProductInfo(SellWellBean item, TextView productionTotalTv, ImageView addCarIma,
                                         LinearLayout changeLinear, View shop_over, InventoryProductInfo inventoryProductInfo, boolean isPackge) {
        // Any spike object for the requested unit, even one whose id is not positive, suppresses
        // the general-stock label and leaves the other views as they are.
        if (isPackge) {
            if (item.getBundleSpikeItem() != null) {
                productionTotalTv.setVisibility(View.GONE);
                return;
            }
        } else {
            if (item.getSingleSpikeItem() != null) {
                productionTotalTv.setVisibility(View.GONE);
                return;
            }
        }
        // A null inventory leaves every view untouched.
        if (inventoryProductInfo != null) {
            if (isPackge) {//箱
                // A null balance is stored as 0, which changes the bean for later checks in
                // onAddCartClick too.
                if (inventoryProductInfo.getBundleBalNum() == null) {
                    inventoryProductInfo.setBundleBalNum(0);
                }
                // A positive balance shows "remaining N unit" and a red cart icon; zero or below
                // grays the icon, hides the unit toggle and shows the sold-out view.
                if (inventoryProductInfo.getBundleBalNum() > 0) {
                    shop_over.setVisibility(View.GONE);
                    addCarIma.setImageResource(R.mipmap.icon_cart_add_red);
                    productionTotalTv.setVisibility(View.VISIBLE);
                    productionTotalTv.setText(String.format("剩余%s%s", KtStringUtils.isBank(inventoryProductInfo.getBundleBalNum()), KtStringUtils.isBank(inventoryProductInfo.getBundleUnit())));
                } else {
                    addCarIma.setImageResource(R.mipmap.icon_cart_add_gray);
                    // INVISIBLE rather than GONE keeps the row layout stable while hiding the
                    // toggle of the exhausted unit.
                    changeLinear.setVisibility(View.INVISIBLE);
                    shop_over.setVisibility(View.VISIBLE);
                    productionTotalTv.setVisibility(View.GONE);
                }
            } else {
                if (inventoryProductInfo.getBalNum() == null) {
                    inventoryProductInfo.setBalNum(0);
                }
                if (inventoryProductInfo.getBalNum() > 0) {
                    shop_over.setVisibility(View.GONE);
                    addCarIma.setImageResource(R.mipmap.icon_cart_add_red);
                    productionTotalTv.setVisibility(View.VISIBLE);
                    productionTotalTv.setText(String.format("剩余%s%s", KtStringUtils.isBank(inventoryProductInfo.getBalNum()), KtStringUtils.isBank(inventoryProductInfo.getUnit())));
                } else {
                    addCarIma.setImageResource(R.mipmap.icon_cart_add_gray);
                    changeLinear.setVisibility(View.INVISIBLE);
                    shop_over.setVisibility(View.VISIBLE);
                    productionTotalTv.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Enables the single toggle only if the single unit is on sale, and always switches the bean
     * to single mode.
     */
    private void setsingle_cb(SellWellBean item, TextView cbSingle, TextView cbPackage) {

        boolean cbSingleInSale = item.isSingleInSale();
        if (cbSingleInSale) {
            cbSingle.setEnabled(true);
        } else {
            cbSingle.setEnabled(false);
        }
        item.setBundle(false);
    }

    /**
     * Unlike the single variant, the bundle flag becomes true only when the package is on sale, so
     * a package that is not on sale leaves the earlier single selection in place.
     */
    private void setpackger_cb(SellWellBean item, TextView cbSingle, TextView cbPackage) {
        boolean cbPackgeInSale = item.isPackageInSale();
        if (cbPackgeInSale) {
            cbPackage.setEnabled(true);
            item.setBundle(true);
        } else {
            cbPackage.setEnabled(false);
        }
    }

    /**
     * Chooses between the spike detail screen and the normal detail screen, using the unit last
     * selected on the bean, and passes the matching id as "skuID".
     */
    @Override
    public void onItemClick(View v, int position) {
        SellWellBean item = super.getList().get(position);
        Intent detail = new Intent();
        boolean isMiao = false;

        boolean cbSingleInSale = item.isSingleInSale();
        boolean cbPackgeInSale = item.isPackageInSale();

        long itemSpikeId = -1;
        // Spike details are considered only when at least one unit is on sale and at least one
        // spike object exists.
        if (cbSingleInSale || cbPackgeInSale) {
            BundleSpikeItem bundleSpikeItem = item.getBundleSpikeItem();
            BundleSpikeItem singleSpikeItem = item.getSingleSpikeItem();

            if (bundleSpikeItem != null || singleSpikeItem != null) {
                detail.setClass(mContext, MiaoProductionDetailActivity.class);
                detail.putExtra("isStart", true);
                // The spike object must match the current unit: a bundle row uses the bundle spike
                // and a single row uses the single spike.
                if (bundleSpikeItem != null && item.isBundle()) {
                    itemSpikeId = bundleSpikeItem.getSpikeItemId();
                    isMiao = true;
                }
                if (singleSpikeItem != null && !item.isBundle()) {
                    itemSpikeId = singleSpikeItem.getSpikeItemId();
                    isMiao = true;
                }
            }

        }
        // A negative spike id falls back to the normal detail screen even when a spike object
        // matched.
        if (isMiao && itemSpikeId >= 0) {
            detail.setClass(mContext, MiaoProductionDetailActivity.class);
            detail.putExtra("skuID", String.valueOf(itemSpikeId));
            detail.putExtra("isStart", true);
        } else {
            // The fallback passes the plain SKU id and whether the single unit is selected.
            itemSpikeId = item.getSkuId();
            detail.setClass(mContext, ProductionDetailActivity.class);
            detail.putExtra("skuID", String.valueOf(itemSpikeId));
            detail.putExtra("isSingeSpike", !item.isBundle());
        }
        mContext.startActivity(detail);

        // The tracked id is the spike id on the spike path and the SKU id otherwise.
        buriedPoint(itemSpikeId, "click");
    }

    /**
     * Sends a tracking event tagged with the adapter's type; the long id is cast to int.
     */
    private void buriedPoint(long skuID, String event) {
        try {
            BuriedPointBean bean = new BuriedPointBean();
            bean.setEvent(event);
            bean.setBannertype(type);
            bean.setBannerid(9);
            bean.setSkuid((int) skuID);
            // Any exception from building or sending the event is swallowed, so tracking never
            // interrupts a click or an add.
            BuriedPointUtils.instance().exec(bean);
        } catch (Exception e) {
        }
    }

    /**
     * Shows a one-button notice; a new dialog is created on every call and replaces the field.
     */
    private void shoePop(String content) {
        blockConfirmDialog = new BlockConfirmDialog(mContext, content, "知道了", v -> {
            blockConfirmDialog.dismiss();
        });
        blockConfirmDialog.show();
    }

    /**
     * Copies cart quantities onto the matching rows by SKU id, then redraws the whole list. Normal
     * lines set carNum or bundleCarNum, and spike lines update the per-person max and cart count
     * on the spike item whose id matches. Each value is replaced, not added, so with several cart
     * lines for the same key the last one wins.
     */
    public void setDetailNum(List<OrderItemBean> beanList) {
        if (beanList != null) {
            for (OrderItemBean productionBean : beanList) {
                if (productionBean == null) {
                    continue;
                }
                if (productionBean.getSku() == null) {
                    continue;
                }
                // Each cart line is compared with every row, so the work grows with cart size
                // times list size.
                Long id = productionBean.getSku().getId();

                List<SellWellBean> list = getList();
                for (SellWellBean itemBean : list) {
                    Long skuId = itemBean.getSkuId();
                    if (id.equals(skuId)) {
                        SpikeItemBean spikeItem = productionBean.getSpikeItem();
                        if (spikeItem == null) {
                            // The cart line's bundle flag decides which counter is updated,
                            // because single and package amounts are tracked apart for the stock
                            // check.
                            if (productionBean.isBundle()) {
                                itemBean.setBundleCarNum(productionBean.getQuantity());
                            } else {
                                itemBean.setCarNum(productionBean.getQuantity());
                            }
                        } else {
                            //秒杀

                            /**
                             * 箱
                             */
                            BundleSpikeItem bundleSpikeItem = itemBean.getBundleSpikeItem();
                            Integer spikeItemId = spikeItem.getId();
                            // A spike line can update the bundle spike, the single spike, or both,
                            // depending on which spike item carries that id.
                            if (bundleSpikeItem != null && bundleSpikeItem.getSpikeItemId() == spikeItemId) {
                                bundleSpikeItem.setPerMaxNum(spikeItem.getPerMaxNum());
                                bundleSpikeItem.setCartNum(productionBean.getQuantity());
                            }
                            /**
                             * 单
                             */
                            BundleSpikeItem singleSpikeItem = itemBean.getSingleSpikeItem();
                            if (singleSpikeItem != null && singleSpikeItem.getSpikeItemId() == spikeItemId) {
                                singleSpikeItem.setPerMaxNum(spikeItem.getPerMaxNum());
                                singleSpikeItem.setCartNum(productionBean.getQuantity());
                            }
                        }
                    }
                }

            }
        }
        // Called even when beanList is null, so the list is always redrawn.
        notifyDataSetChanged();
    }

    /**
     * Shows the purchase-limit tip unless this spike id has already been confirmed, and returns
     * whether it was shown. Only tapping the dialog button records the id in isShowMap, so a
     * dialog closed another way shows again on the next add.
     */
    private boolean shoePop(BundleSpikeItem bundleSpikeItem, String tip) {
        Integer spikeItemId = bundleSpikeItem.getSpikeItemId();
        blockConfirmDialog = new BlockConfirmDialog(mContext, tip, "知道了", v -> {
            if (bundleSpikeItem != null) {
                isShowMap.put(spikeItemId, true);
            }
            blockConfirmDialog.dismiss();
        });
        boolean shouldSHow = false;
        // A missing entry means the tip has not been confirmed yet; once an entry exists, the
        // method returns false without showing anything.
        Boolean aBoolean = isShowMap.get(spikeItemId);
        if (aBoolean == null) {
            blockConfirmDialog.show();
            shouldSHow = true;
        }

        return shouldSHow;
    }

    /**
     * After appending rows, cart quantities from CardUtils are applied again, so new rows start
     * with the right in-cart counts for the stock and limit checks.
     */
    @Override
    public void addList(List<SellWellBean> list) {
        super.addList(list);

        List<OrderItemBean> cardBean = CardUtils.getCardBean();
        if (cardBean != null) {
            setDetailNum(cardBean);
        }
    }
}
