/*
 * Shows discounted products in a RecyclerView, each with a single-item form and a package form
 * that may carry flash-sale (spike) pricing, and handles their add-to-cart and detail clicks.
 * myBindViewHolder reads the logged-in user and the SellWellBean flags, shows stock or spike
 * remainders, and wires the cart and form-selection listeners. Choosing a form writes isBundle and
 * spikeItemId back into the bean, and those values later decide what onAddCartClick sends to the
 * presenter and which detail screen onItemClick opens. The choose map keeps each row's chosen form
 * across rebinds, and isShowMap remembers which spike-limit warnings were acknowledged. addList
 * merges cart quantities through setDetailNum, so the stock and limit checks can subtract what is
 * already in the cart.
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
import cc.fenvelia.yd.ui.activity.shopping.SpecialOffer.mvp.SpecialOfferPresenter;
import cc.fenvelia.yd.ui.activity.shopping.api.bean.response.SellWellBean;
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
 * The adapter registers itself as its own item-click listener in the constructor, so a row tap
 * goes to onItemClick while taps on the cart icon and the form labels use their own listeners.
 */
public class SpecialOfferDetailAdapter extends RecyclerViewNotHeadFootAdapter<SellWellBean> implements RecyclerViewNotHeadFootAdapter.OnItemClickListener {
    private Context mContext;

    /**
     * Both colours are replaced in the constructor with the resource colours white and
     * color_FF333333, so these literals hold only until construction finishes.
     */
    private int white = 0xffffff;
    private int black = 0x333333;

    BlockConfirmDialog blockConfirmDialog;

    /**
     * Keyed by spike item id; an entry set to true means the user already confirmed that item's
     * purchase-limit warning, so later adds go ahead at the original price without asking again.
     */
    Map<Integer, Boolean> isShowMap = new HashMap<>();

    /**
     * Keyed by product id; "1" means the package form was chosen and "2" the single form. The map
     * outlives view recycling, so a rebind can restore the user's choice instead of the default.
     */
    Map<Long, String> choose = new HashMap<>();

    private SpecialOfferPresenter presenter;

    /**
     * Passed as the banner type of every tracking event sent by buriedPoint.
     */
    private String type;

    /**
     * tag is stored as the tracking banner type; presenter receives every add-to-cart request
     * built in onAddCartClick.
     */
    public SpecialOfferDetailAdapter(List<SellWellBean> list, Context context, SpecialOfferPresenter presenter, String tag) {
        super(list, context);
        mContext = context;
        white = context.getResources().getColor(R.color.white);
        black = context.getResources().getColor(R.color.color_FF333333);
        this.presenter = presenter;
        setOnItemClickListener(this);
        this.type = tag;
    }

    @Override
    protected RecyclerViewHolder myCreateViewHolder(ViewGroup viewGroup, int i) {
        // Every row uses the same layout whatever the view type i, and myBindViewHolder shows or
        // hides its parts per product.
        return new RecyclerViewHolder(mContext, LayoutInflater.from(mContext).inflate(R.layout.app_sort_shopping_item, viewGroup, false));
    }

    /**
     * Runs when the cart icon is tapped. All the flags and spike items are captured when the row
     * is bound, but lifeItemInfo is the live bean, so its isBundle and spikeItemId reflect any
     * form chosen since then.
     */
    static void onAddCartClick(SpecialOfferDetailAdapter adapter, boolean login, SellWellBean lifeItemInfo, boolean singleAvailable, boolean packageAvailable, boolean packageInSale, boolean singleInSale, BundleSpikeItem packageSpikeItem, BundleSpikeItem singleSpikeItem, View v) {
            // A guest is sent to the login screen and no quantity dialog is opened.
            if (!login) {
                UserLoginActivity.start(adapter.mContext);
                return;
            }

            // The checks below run only after the user confirms a quantity; any return exits the
            // callback without adding to the cart.
            NumInputDialog dialog = new NumInputDialog(adapter.mContext, (dialog1, num) -> {
                // A blank entry is ignored silently; any other value is parsed with
                // Integer.parseInt further down.
                if (StringUtil.isBlank(num)) {
                    return;
                }

                // 秒杀价格限购已用完时按原价加入购物车
                boolean isHaveRepertory = false;
                // Despite its name, isCanMiao holds whether the package form is selected, and it
                // picks which stock and which spike item are checked.
                final boolean isCanMiao = lifeItemInfo.isBundle();
                // The local stock check applies only when no spike id is set on the bean (-1). A
                // missing InventoryProductInfo skips it entirely.
                if (-1 == lifeItemInfo.getSpikeItemId()) {
                    InventoryProductInfo inventoryProductInfo = lifeItemInfo.getInventoryProductInfo();
                    if (inventoryProductInfo != null) {
                        if (isCanMiao) {
                            // A null package balance is written back as 0 on the shared bean,
                            // which then counts as out of stock.
                            if (inventoryProductInfo.getBundleBalNum() == null) {
                                inventoryProductInfo.setBundleBalNum(0);
                            }
                            if (inventoryProductInfo.getBundleBalNum() <= 0) {
                                adapter.shoePop("该商品补货中");
                                return;
                            } else {
                                // Remaining stock is the balance minus what is already in the cart
                                // (filled in by setDetailNum) minus the new quantity; for example
                                // balance 10, in cart 3 and entry "8" give -1, so the shortage
                                // notice is shown.
                                int surplus = inventoryProductInfo.getBundleBalNum() - lifeItemInfo.getBundleCarNum() - Integer.parseInt(num);
                                if (surplus < 0) {
                                    adapter.shoePop("该商品剩余数量不足");
                                    return;
                                }
                            }
                        } else {
                            if (inventoryProductInfo.getBalNum() == null) {
                                inventoryProductInfo.setBalNum(0);
                            }
                            if (inventoryProductInfo.getBalNum() <= 0) {
                                adapter.shoePop("该商品补货中");
                                return;
                            } else {
                                // Same rule for the single form: with balance 5, carNum 5 and
                                // entry "1" the result is -1 and nothing is added.
                                int surplus = inventoryProductInfo.getBalNum() - lifeItemInfo.getCarNum() - Integer.parseInt(num);
                                if (surplus < 0) {
                                    adapter.shoePop("该商品剩余数量不足");
                                    return;
                                }
                            }
                        }
                    }
                }


                // These two checks repeat the bind-time conditions that gray out the row, so a tap
                // on a row with no sellable form only shows the restocking notice.
                if (!singleAvailable && !packageAvailable) {
                    //没有可售商品
                    adapter.shoePop("该商品补货中");
                    return;
                } else {
                    // Either form being on sale is enough to go on, even when the selected form
                    // itself is not on sale.
                    if (!packageInSale && !singleInSale) {
                        //不在售
                        adapter.shoePop("该商品补货中");
                        return;
                    } else {
                        // Only the spike item of the selected form is checked against its
                        // per-customer limit.
                        if (isCanMiao) {
                            //选包装
                            if (packageSpikeItem != null && packageSpikeItem.getSpikeItemId() > 0) {
                                int maxSum = packageSpikeItem.getPerMaxNum();
                                if (maxSum > 0) {
                                    // The limit text joins the maximum with the package unit, so a
                                    // maximum of 5 and a unit of "box" print as "5box".
                                    String noSize = String.format("该商品秒杀价格限购%s,继续添加将恢复商品原价。", maxSum + lifeItemInfo.getPackageUnit());
                                    // Allowance left is the per-customer maximum minus spike units
                                    // already in the cart minus units already bought; for example
                                    // 5 - 3 - 2 = 0, so the limit counts as used up.
                                    int walkSize = maxSum - packageSpikeItem.getCartNum() - packageSpikeItem.getCusNum();
                                    if (walkSize <= 0) {
                                        // shoePop returns true when it has just shown the warning,
                                        // and the add is abandoned. It returns false once the
                                        // warning for this spike id was confirmed, and the add
                                        // goes on.
                                        if (adapter.shoePop(packageSpikeItem, noSize)) {
                                            return;
                                        }
                                        // Marks that the spike allowance is used up, so the
                                        // request below leaves out the spike id and the item is
                                        // added at the normal price.
                                        isHaveRepertory = true;
                                    }
                                }
                            }
                        } else {
                            //选单品
                            if (singleSpikeItem != null && singleSpikeItem.getSpikeItemId() > 0) {
                                int maxSum = singleSpikeItem.getPerMaxNum();
                                if (maxSum > 0) {
                                    String noSize = String.format("该商品秒杀价格限购%s,继续添加将恢复商品原价。", maxSum + lifeItemInfo.getSingleUnit());
                                    int walkSize = maxSum - singleSpikeItem.getCartNum() - singleSpikeItem.getCusNum();
                                    if (walkSize <= 0) {
                                        if (adapter.shoePop(singleSpikeItem, noSize)) {
                                            return;
                                        }
                                        isHaveRepertory = true;
                                    }
                                }
                            }
                        }
                        // The presenter takes a list, but each tap adds exactly one entry for the
                        // product, with its current form and the entered quantity.
                        List<AddShoppingCardBean> addShoppingCardBeans = new ArrayList<>();
                        AddShoppingCardBean addShoppingCardBean = new AddShoppingCardBean();
                        addShoppingCardBean.setSkuId(lifeItemInfo.getId());
                        addShoppingCardBean.setBundle(lifeItemInfo.isBundle());
                        addShoppingCardBean.setQuantity(Integer.parseInt(num));
                        // The spike id goes into the request only when the bean has one and the
                        // allowance is not used up; otherwise the line is a normal-price purchase.
                        if (-1 != lifeItemInfo.getSpikeItemId() && !isHaveRepertory) {
                            addShoppingCardBean.setSpikeItemId(lifeItemInfo.getSpikeItemId());
                        }

                        addShoppingCardBeans.add(addShoppingCardBean);
                        // Tracking runs right after the request is handed to the presenter and
                        // does not wait for its result.
                        adapter.presenter.addShoppingCard(addShoppingCardBeans);

                        adapter.buriedPoint(lifeItemInfo.getId(), "add");
                    }
                }
            });
            dialog.show();
    }

    @Override
    protected void myBindViewHolder(RecyclerViewHolder recyclerViewHolder, int i) {
        // The row's bean is changed in place during binding (isBundle, spikeItemId, null
        // balances), and the listeners created here keep a reference to it.
        SellWellBean lifeItemInfo = getList().get(i);
        ImageView production_ima = recyclerViewHolder.getImageView(R.id.production_ima);
        TextView production_total_tv = recyclerViewHolder.getTextView(R.id.production_total_tv);
        TextView production_title_tv = recyclerViewHolder.getTextView(R.id.production_title_tv);
        View not_login = recyclerViewHolder.getView(R.id.not_login);
        LinearLayout show = (LinearLayout) recyclerViewHolder.getView(R.id.show);
        User user = UserUtils.getUserInfo();
        View totalTV1 = recyclerViewHolder.getView(R.id.production_total_tv_1);
        // Both remaining-quantity views start hidden on every bind, because recycled holders may
        // still show them from a previous product.
        totalTV1.setVisibility(View.GONE);
        production_total_tv.setVisibility(View.GONE);
        final boolean login = user != null;
        ImageView add_card_ima = recyclerViewHolder.getImageView(R.id.add_card_ima);
        // A guest sees a gray cart icon that still reacts to taps; onAddCartClick then sends the
        // guest to login.
        add_card_ima.setImageResource(login ? R.mipmap.icon_cart_add_red : R.mipmap.icon_cart_add_gray);
        production_title_tv.setText(KtStringUtils.isBank(lifeItemInfo.getProductName()));

        boolean singleAvailable = lifeItemInfo.isSingleAvailable();
        boolean packageAvailable = lifeItemInfo.isPackageAvailable();
        boolean singleInSale = lifeItemInfo.isSingleInSale();
        boolean packageInSale = lifeItemInfo.isPackageInSale();
        final BundleSpikeItem packageSpikeItem = lifeItemInfo.getBundleSpikeItem();
        final BundleSpikeItem singleSpikeItem = lifeItemInfo.getSingleSpikeItem();
        // The listener receives the availability, sale flags and spike items read above, so it
        // sees the values from this bind and not later changes to the bean's flags.
        add_card_ima.setOnClickListener(new SpecialOfferDetailAdapterAddCartClickListener(this, login, lifeItemInfo, singleAvailable, packageAvailable, packageInSale, singleInSale, packageSpikeItem, singleSpikeItem));
        List<String> s = lifeItemInfo.getPicUrls();
        String path = "";
        // Only the first picture URL is shown; with no pictures the loader gets an empty path.
        if (s != null && s.size() > 0) {
            path = s.get(0);
        }
        ImageLoaderProxy.getInstance().displayImage(mContext, path, production_ima);

        // Prices, forms and stock are filled in only for logged-in users; guests get the not_login
        // view instead.
        if (login) {
            not_login.setVisibility(View.GONE);
            show.setVisibility(View.VISIBLE);
            LinearLayout single_linear = (LinearLayout) recyclerViewHolder.getView(R.id.single_linear);
            TextView single_cb = recyclerViewHolder.getTextView(R.id.single_cb);
            TextView miao_single_ima = recyclerViewHolder.getTextView(R.id.miao_single_ima);
            TextView single_money_tv = recyclerViewHolder.getTextView(R.id.single_money_tv);
            TextView single_unit_tv = recyclerViewHolder.getTextView(R.id.single_unit_tv);
            LinearLayout packge_linear = (LinearLayout) recyclerViewHolder.getView(R.id.packge_linear);
            TextView packger_cb = recyclerViewHolder.getTextView(R.id.packger_cb);
            TextView normal_miao_ima = recyclerViewHolder.getTextView(R.id.normal_miao_ima);
            TextView packge_money_tv = recyclerViewHolder.getTextView(R.id.packge_money_tv);
            TextView packge_unit_tv = recyclerViewHolder.getTextView(R.id.packge_unit_tv);
            // Spike badges, both form rows and the sold-out overlay are reset first, and the
            // branches below switch back on only what applies to this product.
            normal_miao_ima.setVisibility(View.GONE);
            miao_single_ima.setVisibility(View.GONE);
            View shop_over = recyclerViewHolder.getView(R.id.shop_over);
            single_linear.setVisibility(View.GONE);
            packge_linear.setVisibility(View.GONE);
            FrameLayout action_shop = (FrameLayout) recyclerViewHolder.getView(R.id.action_shop_1);
            action_shop.setVisibility(View.VISIBLE);
            shop_over.setVisibility(View.GONE);
            InventoryProductInfo inventoryProductInfo = lifeItemInfo.getInventoryProductInfo();
            // Null when the user has not picked a form for this product yet, and then the default
            // from the two calls below stays.
            String ftchoose = choose.get(lifeItemInfo.getId());

            // With no sellable form, or neither form on sale, the row shows the sold-out overlay
            // with a gray icon and hides the form selector; the form rows stay hidden from the
            // reset above.
            if (!singleAvailable && !packageAvailable) {
                //没有可售商品
                //图标灰色，不能点击
                shop_over.setVisibility(View.VISIBLE);
                add_card_ima.setImageResource(R.mipmap.icon_cart_add_gray);
                action_shop.setVisibility(View.INVISIBLE);
            } else if (!singleInSale && !packageInSale) {
                //不在售
                shop_over.setVisibility(View.VISIBLE);
                add_card_ima.setImageResource(R.mipmap.icon_cart_add_gray);
                action_shop.setVisibility(View.INVISIBLE);
            } else {
                // Each call also sets isBundle, so when both forms are sellable the package call
                // runs last and the package form becomes the default selection.
                if (singleAvailable) {
                    single_linear.setVisibility(View.VISIBLE);
                    setsingle_cb(lifeItemInfo, single_cb, packger_cb);
                } else {
                    single_linear.setVisibility(View.GONE);
                }

                if (packageAvailable) {
                    packge_linear.setVisibility(View.VISIBLE);
                    setpackger_cb(lifeItemInfo, single_cb, packger_cb);
                } else {
                    packge_linear.setVisibility(View.GONE);
                }
                // A saved choice overrides that default: "2" sets isBundle back to false and "1"
                // sets it to true.
                if ("2".equals(ftchoose)) {
                    setsingle_cb(lifeItemInfo, single_cb, packger_cb);
                }
                if ("1".equals(ftchoose)) {
                    setpackger_cb(lifeItemInfo, single_cb, packger_cb);
                }


            }
            // The units are read once here and captured by the price labels and the package click
            // listener.
            String packUnit = lifeItemInfo.getPackageUnit();
            String singeUnit = lifeItemInfo.getSingleUnit();

            int maxNumSingle = 0;
            // A spike item counts only when its id is positive; otherwise the single form falls
            // back to ordinary stock display.
            if (singleSpikeItem != null && singleSpikeItem.getSpikeItemId() > 0) {
                //秒杀
                miao_single_ima.setVisibility(View.VISIBLE);
                // Spike remainder is the spike quantity minus the amount already taken, for
                // example 100 - 40 = 60, shown as "剩余60" followed by the unit when the whole spike
                // is limited.
                maxNumSingle = singleSpikeItem.getNum() - singleSpikeItem.getTakeNum();
                // The bean's spike id follows the single spike only while the single form is
                // selected; the package block below does the same for the package form.
                if (!lifeItemInfo.isBundle()) {
                    lifeItemInfo.setSpikeItemId(singleSpikeItem.getSpikeItemId());
                }
                // With an overall spike cap the remainder is shown; with only a per-customer cap
                // the count is hidden and the restocking hint appears when nothing is left, though
                // the icon stays red.
                if (singleSpikeItem.isAllLimit()) {
                    //全部限量
                    production_total_tv.setVisibility(View.VISIBLE);
                    production_total_tv.setText(String.format("剩余%s%s", maxNumSingle, KtStringUtils.isBank(singeUnit)));
                } else {

                    production_total_tv.setVisibility(View.GONE);
                    //单个限购 判断剩余是否足够
                    if (maxNumSingle <= 0) {
                        //补货
                        totalTV1.setVisibility(View.VISIBLE);
                        add_card_ima.setImageResource(R.mipmap.icon_cart_add_red);
                    }

                }

            } else {
                // Without a single spike the single form shows its inventory balance, or it is
                // hidden with the sold-out overlay when the balance is zero or less.
                setInventoryProductInfo(lifeItemInfo, production_total_tv, add_card_ima, single_linear, shop_over, inventoryProductInfo, false);
            }

            int maxNumPack = 0;
            // The package block runs after the single block and writes to the same
            // remaining-quantity view, so when both forms show a count the package count is the
            // one left on screen.
            if (packageSpikeItem != null && packageSpikeItem.getSpikeItemId() > 0) {
                //秒杀
                normal_miao_ima.setVisibility(View.VISIBLE);
                maxNumPack = packageSpikeItem.getNum() - packageSpikeItem.getTakeNum();
                // When both forms have spikes, this assignment wins only if the package form is
                // selected.
                if (lifeItemInfo.isBundle()) {
                    lifeItemInfo.setSpikeItemId(packageSpikeItem.getSpikeItemId());
                }
                if (packageSpikeItem.isAllLimit()) {
                    //商品总数限量
                    production_total_tv.setVisibility(View.VISIBLE);
                    production_total_tv.setText(String.format("剩余%s%s", maxNumPack, KtStringUtils.isBank(packUnit)));
                } else {
                    production_total_tv.setVisibility(View.GONE);
                    //单个限购 判断剩余是否足够
                    if (maxNumPack <= 0) {
                        //补货
                        totalTV1.setVisibility(View.VISIBLE);
                        add_card_ima.setImageResource(R.mipmap.icon_cart_add_red);
                    }
                }
            } else {
                setInventoryProductInfo(lifeItemInfo, production_total_tv, add_card_ima, packge_linear, shop_over, inventoryProductInfo, true);
            }

            // Reapplies the inventory display for the saved form last, so the remaining count on
            // screen matches the user's choice rather than the package default above.
            if ("2".equals(ftchoose)) {
                setInventoryProductInfo(lifeItemInfo, production_total_tv, add_card_ima, single_linear, shop_over, inventoryProductInfo, false);
            }
            if ("1".equals(ftchoose)) {
                setInventoryProductInfo(lifeItemInfo, production_total_tv, add_card_ima, packge_linear, shop_over, inventoryProductInfo, true);
            }


            // Prices are parsed as doubles and formatted by StringUtil.formatZero; the unit label
            // is preceded by a slash.
            single_money_tv.setText("" + StringUtil.formatZero(Double.valueOf(lifeItemInfo.getSingleSalePrice())));
            single_unit_tv.setText("/" + KtStringUtils.isBank(singeUnit));

            packge_money_tv.setText("" + StringUtil.formatZero(Double.valueOf(lifeItemInfo.getPackageSalePrice())));
            packge_unit_tv.setText("/" + KtStringUtils.isBank(packUnit));


            // The remainder is copied into an effectively final local so the listener can take it.
            int finalMaxNumSingle = maxNumSingle;
            single_cb.setOnClickListener(new SpecialOfferDetailAdapterSingleClickListener(this, lifeItemInfo, singleSpikeItem, production_total_tv, finalMaxNumSingle, singeUnit, totalTV1, add_card_ima, single_linear, shop_over, inventoryProductInfo));
            int finalMaxNumPack = maxNumPack;
            // Selecting the package form records "1", switches the bean to the package spike id or
            // to -1 when there is none, and refreshes the remaining-quantity display the same way
            // the bind step does.
            packger_cb.setOnClickListener(v -> {
                //包装选中
                choose.put(lifeItemInfo.getId(), "1");
                if (packageSpikeItem != null && packageSpikeItem.getSpikeItemId() > 0) {
                    //包装秒杀
                    lifeItemInfo.setSpikeItemId(packageSpikeItem.getSpikeItemId());
                    if (packageSpikeItem.isAllLimit()) {

                        production_total_tv.setVisibility(View.VISIBLE);
                        // The package remainder computed at bind time is reused here, so it does
                        // not change until the next bind.
                        production_total_tv.setText(String.format("剩余%s%s", finalMaxNumPack, KtStringUtils.isBank(packUnit)));
                    } else {

                        production_total_tv.setVisibility(View.GONE);
                        //单个限购 判断剩余是否足够
                        int leaveSum = packageSpikeItem.getNum() - packageSpikeItem.getTakeNum();
                        // The per-customer branch computes the remainder again from the spike
                        // item, giving the same value as finalMaxNumPack.
                        if (leaveSum <= 0) {
                            //补货
                            totalTV1.setVisibility(View.VISIBLE);
                            add_card_ima.setImageResource(R.mipmap.icon_cart_add_red);
                        }
                    }
                } else {
                    // -1 is the no-spike marker that onAddCartClick tests before checking ordinary
                    // stock and that decides whether a spike id goes into the cart request.
                    lifeItemInfo.setSpikeItemId(-1);
                    production_total_tv.setVisibility(View.GONE);

                    setInventoryProductInfo(lifeItemInfo, production_total_tv, add_card_ima, packge_linear, shop_over, inventoryProductInfo, true);
                }
                // isBundle is set last, so onAddCartClick and onItemClick then treat the package
                // form as chosen.
                lifeItemInfo.setBundle(true);
            });

        } else {
            // The price area is hidden for guests, and the cart icon then only leads to login.
            not_login.setVisibility(View.VISIBLE);
            show.setVisibility(View.GONE);
        }


    }

    /**
     * Mirror of the package click handler for the single form: it records "2" in choose, moves the
     * bean to the single spike id or to -1, refreshes the remaining-quantity display, and leaves
     * isBundle false.
     */
    static void onSingleClick(SpecialOfferDetailAdapter adapter, SellWellBean lifeItemInfo, BundleSpikeItem singleSpikeItem, TextView production_total_tv, int finalMaxNumSingle, String singeUnit, View totalTV1, ImageView add_card_ima, LinearLayout single_linear, View shop_over, InventoryProductInfo inventoryProductInfo, View v) {
                // 单品选中
                adapter.choose.put(lifeItemInfo.getId(), "2");
                // As in binding, a spike item with a non-positive id is treated as no spike.
                if (singleSpikeItem != null && singleSpikeItem.getSpikeItemId() > 0) {
                    //单品秒杀
                    lifeItemInfo.setSpikeItemId(singleSpikeItem.getSpikeItemId());
                    if (singleSpikeItem.isAllLimit()) {
                        production_total_tv.setVisibility(View.VISIBLE);
                        // finalMaxNumSingle was computed when the row was bound, so the shown
                        // count is the bind-time remainder.
                        production_total_tv.setText(String.format("剩余%s%s", finalMaxNumSingle, KtStringUtils.isBank(singeUnit)));
                    } else {

                        production_total_tv.setVisibility(View.GONE);
                        int leave = singleSpikeItem.getNum() - singleSpikeItem.getTakeNum();
                        //单个限购 判断剩余是否足够
                        if (leave <= 0) {
                            //补货
                            totalTV1.setVisibility(View.VISIBLE);
                            add_card_ima.setImageResource(R.mipmap.icon_cart_add_red);
                        }
                    }
                } else {
                    //单品非秒杀
                    lifeItemInfo.setSpikeItemId(-1);
                    // Clears the count before the inventory call, which shows it again only when
                    // the single balance is above zero.
                    production_total_tv.setVisibility(View.GONE);
                    adapter.setInventoryProductInfo(lifeItemInfo, production_total_tv, add_card_ima, single_linear, shop_over, inventoryProductInfo, false);
                }
                // Set after the display update, so the next cart tap or row tap uses the single
                // form.
                lifeItemInfo.setBundle(false);

    }


    /**
     * Shows the ordinary stock for one form. isPack picks the package balance and unit or the
     * single ones, and linearLayout is the row hidden when that form is out of stock.
     */
    private void setInventoryProductInfo(SellWellBean lifeItemInfo, TextView production_total_tv, ImageView add_card_ima, LinearLayout linearLayout, View shop_over, InventoryProductInfo inventoryProductInfo, boolean isPack) {
        // Any spike item object for this form, even one whose id is not positive, stops the stock
        // display and hides the count.
        if (isPack) {
            if (lifeItemInfo.getBundleSpikeItem() != null) {
                production_total_tv.setVisibility(View.GONE);
                //有秒杀
                return;
            }
        } else {
            if (lifeItemInfo.getSingleSpikeItem() != null) {
                production_total_tv.setVisibility(View.GONE);
                //有秒杀

                return;
            }
        }


        // Without inventory data the views keep whatever state the caller left them in.
        if (inventoryProductInfo != null) {
            if (isPack) {

                // A null balance is stored back as 0 on the shared bean, so later checks in
                // onAddCartClick see the same value.
                if (null == inventoryProductInfo.getBundleBalNum()) {
                    inventoryProductInfo.setBundleBalNum(0);
                }

                // A positive balance, for example 12 with unit "box", shows "剩余12box" and a red
                // icon.
                if (inventoryProductInfo.getBundleBalNum() > 0) {
                    shop_over.setVisibility(View.GONE);
                    add_card_ima.setImageResource(R.mipmap.icon_cart_add_red);
                    production_total_tv.setVisibility(View.VISIBLE);
                    production_total_tv.setText(String.format("剩余%s%s",
                            KtStringUtils.isBank(inventoryProductInfo.getBundleBalNum()), KtStringUtils.isBank(inventoryProductInfo.getBundleUnit())));
                } else {
                    // INVISIBLE keeps the form row's space in the layout while hiding it, and the
                    // sold-out overlay is shown over the row.
                    add_card_ima.setImageResource(R.mipmap.icon_cart_add_gray);
                    linearLayout.setVisibility(View.INVISIBLE);
                    shop_over.setVisibility(View.VISIBLE);
                    production_total_tv.setVisibility(View.GONE);
                }
            } else {
                if (null == inventoryProductInfo.getBalNum()) {
                    inventoryProductInfo.setBalNum(0);
                }
                if (inventoryProductInfo.getBalNum() > 0) {
                    shop_over.setVisibility(View.GONE);
                    add_card_ima.setImageResource(R.mipmap.icon_cart_add_red);
                    production_total_tv.setVisibility(View.VISIBLE);
                    production_total_tv.setText(String.format("剩余%s%s",
                            KtStringUtils.isBank(inventoryProductInfo.getBalNum()), KtStringUtils.isBank(inventoryProductInfo.getUnit())));
                } else {
                    add_card_ima.setImageResource(R.mipmap.icon_cart_add_gray);
                    linearLayout.setVisibility(View.INVISIBLE);
                    shop_over.setVisibility(View.VISIBLE);
                    production_total_tv.setVisibility(View.GONE);

                }
            }
        }

    }

    /**
     * The label is enabled only while the package form is on sale, and isBundle is set to true
     * either way; the single_cb argument is not read.
     */
    private void setpackger_cb(SellWellBean lifeItemInfo, TextView single_cb, TextView packger_cb) {
        boolean packageInSale = lifeItemInfo.isPackageInSale();

        if (packageInSale) {
            packger_cb.setEnabled(true);
        } else {
            packger_cb.setEnabled(false);
        }

        // Because this changes the bean, the order of the set calls in myBindViewHolder decides
        // the default form.
        lifeItemInfo.setBundle(true);

    }

    /**
     * Same pattern for the single form: the label is enabled by its on-sale flag, and isBundle is
     * always set to false.
     */
    private void setsingle_cb(SellWellBean lifeItemInfo, TextView single_cb, TextView packger_cb) {

        boolean singleInSale = lifeItemInfo.isSingleInSale();
        if (singleInSale) {
            single_cb.setEnabled(true);
        } else {
            single_cb.setEnabled(false);
        }

        lifeItemInfo.setBundle(false);
    }

    /**
     * A row tap opens the spike detail screen when the selected form has a spike item with a
     * non-negative id, and the ordinary detail screen otherwise; both get the id as a string extra
     * "skuID".
     */
    @Override
    public void onItemClick(View view, int position) {
        SellWellBean bean = getList().get(position);
        Intent in = new Intent();
        boolean packageInSale = bean.isPackageInSale();
        boolean singleInSale = bean.isSingleInSale();
        boolean isSpike = false;
        long isSpikeSkuId = -1;
        // Spike details are considered only while at least one form is on sale.
        if (singleInSale || packageInSale) {
            // 可售 显示秒杀
            BundleSpikeItem packageSpikeItem = bean.getBundleSpikeItem();
            BundleSpikeItem singleSpikeItem = bean.getSingleSpikeItem();
            // The spike activity and "isStart" are set as soon as either form has a spike item; if
            // the chosen form has none, the class is replaced below while the extra stays.
            if (packageSpikeItem != null || singleSpikeItem != null) {
                in.setClass(mContext, MiaoProductionDetailActivity.class);
                in.putExtra("isStart", true);
                // The form chosen through isBundle decides whose spike id is used; for example
                // isBundle true and a package spike id of 42 open the spike screen with skuID
                // "42".
                if (packageSpikeItem != null && bean.isBundle()) {
                    //包装秒杀
                    isSpike = true;
                    isSpikeSkuId = packageSpikeItem.getSpikeItemId();
                }
                if (singleSpikeItem != null && !bean.isBundle()) {
                    //单品秒杀
                    isSpike = true;
                    isSpikeSkuId = singleSpikeItem.getSpikeItemId();
                }
            }
        }
        Long id;
        // A negative spike id (such as -1) falls through to the ordinary detail screen, with the
        // product id and "isSingeSpike" set to true when the single form is chosen.
        if (isSpike && isSpikeSkuId >= 0) {
            //跳转秒杀详情
            in.setClass(mContext, MiaoProductionDetailActivity.class);
            in.putExtra("skuID", String.valueOf(isSpikeSkuId));
            in.putExtra("isStart", true);
            id = isSpikeSkuId;
        } else {
            //跳转非秒杀
            in.setClass(mContext, ProductionDetailActivity.class);
            // The ordinary screen receives the product id, not a spike id.
            in.putExtra("skuID", String.valueOf(bean.getId()));
            in.putExtra("isSingeSpike", !bean.isBundle());
            id = bean.getId();

        }

        // Tracking logs the id that was passed to the screen, which is the spike id on the spike
        // path.
        mContext.startActivity(in);
        buriedPoint(id, "click");
    }

    /**
     * Builds one tracking event with the event name ("click" or "add"), the adapter's type and the
     * id cast to int. Any exception is caught and ignored, so tracking cannot stop the navigation
     * or cart flow.
     */
    private void buriedPoint(Long id, String click) {
        try {

            BuriedPointBean buriedPointBean = new BuriedPointBean();

            buriedPointBean.setEvent(click);
            buriedPointBean.setBannertype(type);
            // The banner id is a fixed value for every event sent by this adapter.
            buriedPointBean.setBannerid(6);
            buriedPointBean.setSkuid(id.intValue());

            BuriedPointUtils.instance().exec(buriedPointBean);
        } catch (Exception e) {

        }
    }

    /**
     * Shows a one-button notice; the dialog is kept in the field so the button's lambda can
     * dismiss it. A new dialog replaces the field on each call.
     */
    private void shoePop(String s) {
        blockConfirmDialog = new BlockConfirmDialog(mContext, s, "知道了", v -> {
            blockConfirmDialog.dismiss();
        });
        if (blockConfirmDialog != null) {
            blockConfirmDialog.show();
        }
    }

    /**
     * Copies cart quantities into the matching beans by SKU id so that stock and spike-limit
     * checks can subtract them. Lines without a spike go to carNum or bundleCarNum by their bundle
     * flag, and lines with a spike update the matching spike item's cart count and per-customer
     * limit.
     */
    public void setDetailNum(List<OrderItemBean> beans) {
        if (beans != null && beans.size() > 0) {
            for (OrderItemBean bean : beans) {
                if (bean != null && bean.getSku() != null) {
                    for (SellWellBean sellWellBean : getList()) {
                        // Every cart line is compared with every product in the list, so the work
                        // grows with the product of both sizes; a product with no matching line
                        // keeps its earlier counts.
                        if (bean.getSku().getId().equals(sellWellBean.getSkuId())) {
                            SpikeItemBean spikeItemBean = bean.getSpikeItem();
                            // For example a cart line for SKU 7 with quantity 3, no spike and
                            // bundle true sets bundleCarNum to 3 on the product whose SKU id is 7.
                            if (spikeItemBean == null) {
                                if (bean.isBundle()) {
                                    sellWellBean.setBundleCarNum(bean.getQuantity());
                                } else {
                                    sellWellBean.setCarNum(bean.getQuantity());
                                }
                            } else {
                                // The spike id of the cart line is tested against both forms'
                                // spike items, so only the form whose spike item has that id is
                                // updated.
                                BundleSpikeItem b = sellWellBean.getBundleSpikeItem();
                                Integer id = spikeItemBean.getId();
                                if (b != null) {
                                    if (b.getSpikeItemId() == id) {
                                        b.setPerMaxNum(spikeItemBean.getPerMaxNum());
                                        b.setCartNum(bean.getQuantity());
                                    }
                                }
                                BundleSpikeItem s = sellWellBean.getSingleSpikeItem();
                                if (s != null) {
                                    if (s.getSpikeItemId() == id) {
                                        s.setPerMaxNum(spikeItemBean.getPerMaxNum());
                                        s.setCartNum(bean.getQuantity());
                                    }
                                }

                            }
                        }
                    }
                }
            }
        }
        // Refreshes all rows even when beans is null or empty, so a rebind always follows.
        notifyDataSetChanged();
    }

    /**
     * Shows the spike-limit warning at most once per spike id. It returns true when the warning
     * was just shown, so the caller stops; once the user has tapped the button, isShowMap holds
     * true for that id and later calls return false, letting the add go ahead at the normal price.
     */
    private boolean shoePop(BundleSpikeItem packageSpikeItem, String noSize) {
        Integer spikeItemId = packageSpikeItem.getSpikeItemId();
        blockConfirmDialog = new BlockConfirmDialog(mContext, noSize, "知道了", v -> {
            // The map entry is written only from the button's click, so closing the dialog another
            // way leaves the warning to be shown again on the next add.
            if (packageSpikeItem != null) {
                isShowMap.put(spikeItemId, true);
            }
            blockConfirmDialog.dismiss();
        });
        // The dialog is built on every call, but it is shown only while no entry exists for this
        // spike id.
        if (blockConfirmDialog != null && isShowMap.get(spikeItemId) == null) {
            blockConfirmDialog.show();
            return true;
        } else {
            return false;
        }

    }

    /**
     * After new rows are appended, the cart from CardUtils is merged in, so new rows start with
     * the current cart counts and the whole list is refreshed.
     */
    @Override
    public void addList(List<SellWellBean> arg0) {
        super.addList(arg0);
        // When no cart is returned the merge is skipped and the rows keep the counts they already
        // had.
        List<OrderItemBean> cardBean = CardUtils.getCardBean();
        if (cardBean != null) {
            setDetailNum(cardBean);
        }
    }

}
