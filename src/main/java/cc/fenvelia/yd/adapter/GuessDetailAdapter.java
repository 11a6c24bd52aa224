/*
 * Binds product rows in a RecyclerView, showing single and package prices, spike stock and plain
 * inventory for each sku, and turns taps into cart additions or navigation to a detail page.
 * Binding changes each SellWellBean as it goes: it sets the active mode through the bean's bundle
 * flag and copies the matching spike item id into it. The cart click handler reads those same
 * fields when the icon is tapped. The choose map keeps each sku's chosen mode across rebinds, and
 * isShowMap remembers which spike limit dialogs the user has acknowledged. Cart quantities from
 * CardUtils are merged into the beans whenever a page of items is added, and the presenter
 * receives the cart requests built here.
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
import cc.fenvelia.yd.ui.activity.shopping.guess.mvp.GuessPresenter;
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
 * The adapter registers itself as its own item click listener, so a tap on the row opens a detail
 * page, while the cart icon gets its own listener in each bind.
 */
public class GuessDetailAdapter extends RecyclerViewNotHeadFootAdapter<SellWellBean> implements RecyclerViewNotHeadFootAdapter.OnItemClickListener {
    private int white = 0xffffff;
    private int black = 0x333333;
    private GuessPresenter presenter;
    private String type;
    private Context mContext;
    BlockConfirmDialog blockConfirmDialog;
    /**
     * Keyed by spike item id. An entry appears only after the user presses the button of that
     * spike item's limit dialog, and from then on shoePop(BundleSpikeItem, String) stops blocking
     * the add. Entries last as long as the adapter.
     */
    Map<Integer, Boolean> isShowMap = new HashMap<>();
    /**
     * Keyed by sku id: "2" means the user tapped the single option and "1" the package option.
     * Bind reads it to restore that choice when a recycled row is rebound.
     */
    Map<Long, String> choose = new HashMap<>();

    public GuessDetailAdapter
            (List<SellWellBean> list, Context mContext, GuessPresenter presenter, String type) {
        super(list, mContext);
        this.mContext = mContext;
        // The colour fields start from literal defaults and are replaced here with the app's
        // resource colours once a Context is available.
        white = mContext.getResources().getColor(R.color.white);
        black = mContext.getResources().getColor(R.color.color_FF333333);
        this.presenter = presenter;
        setOnItemClickListener(this);
        this.type = type;
    }

    @Override
    protected RecyclerViewHolder myCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerViewHolder
                (mContext, LayoutInflater.from(mContext).inflate
                        (R.layout.app_sort_shopping_item, parent, false));
    }

    @Override
    protected void myBindViewHolder(final RecyclerViewHolder holder, int position) {
        // The bean is changed during binding (bundle flag, spike item id), and the click listeners
        // set up below read those values when they fire.
        final SellWellBean bean = super.getList().get(position);
        ImageView productionIma = holder.getImageView(R.id.production_ima);
        TextView productionTotalTv = holder.getTextView(R.id.production_total_tv);
        TextView productionTitleTv = holder.getTextView(R.id.production_title_tv);

        View notLogin = holder.getView(R.id.not_login);
        LinearLayout show = (LinearLayout) holder.getView(R.id.show);
        // Login state is read once per bind, so a later login shows only after the row is rebound.
        User mUser = UserUtils.getUserInfo();
        View productionTotalTv_1 = holder.getView(R.id.production_total_tv_1);
        productionTotalTv_1.setVisibility(View.GONE);
        productionTotalTv.setVisibility(View.GONE);
        // Kept in a final local so the cart lambda can capture it.
        final boolean islogin;
        if (mUser == null) {
            islogin = false;
        } else {
            islogin = true;
        }
        ImageView cart = holder.getImageView(R.id.add_card_ima);
        cart.setImageResource(islogin ? R.mipmap.icon_cart_add_red : R.mipmap.icon_cart_add_gray);
        productionTitleTv.setText(KtStringUtils.isBank(bean.getProductName()));


        final boolean singleAvailable = bean.isSingleAvailable();
        final boolean packageAvailable = bean.isPackageAvailable();
        final boolean isSingleInSale = bean.isSingleInSale();
        final boolean isPackageInSale = bean.isPackageInSale();
        // The listeners below capture these object references, and setDetailNum updates these same
        // objects in place before redrawing.
        final BundleSpikeItem bundleSpikeItem = bean.getBundleSpikeItem();
        final BundleSpikeItem singleSpikeItem = bean.getSingleSpikeItem();


        // The checks run in this order: login, plain inventory when no spike item id is set,
        // availability, sale state, then the spike purchase limit. The first check that fails
        // shows a dialog and returns without calling the presenter.
        cart.setOnClickListener(v -> {
            if (!islogin) {
                UserLoginActivity.start(mContext);
                return;
            }

            boolean bundle = bean.isBundle();

            // Decides whether the spike item id is attached to the request. It starts true and is
            // cleared on the paths below where the spike price should not be requested.
            boolean isshoe = true;

            int spikeItemId = bean.getSpikeItemId();


            // A spike item id of -1 means no spike price applies to the current mode, so the plain
            // inventory balance is checked against what is already in the cart.
            if (-1 == spikeItemId) {
                InventoryProductInfo inventoryProductInfo = bean.getInventoryProductInfo();
                if (inventoryProductInfo != null) {
                    if (bundle) {
                        // A null balance is written back as 0 into the shared inventory object, so
                        // this check and later binds both treat the product as having no stock.
                        if (inventoryProductInfo.getBundleBalNum() == null) {
                            inventoryProductInfo.setBundleBalNum(0);
                        }
                        if (inventoryProductInfo.getBundleBalNum() <= 0) {
                            shoePop("该商品补货中");
                            return;
                        }
                        // The balance must exceed the cart quantity. With a balance of 5 and 5 in
                        // the cart, 5 - 5 = 0 and the add is refused; with 4 in the cart it goes
                        // ahead.
                        if ((inventoryProductInfo.getBundleBalNum() - bean.getBundleCarNum()) <= 0) {
                            shoePop("该商品剩余数量不足");
                            return;
                        }
                    } else {
                        if (inventoryProductInfo.getBalNum() == null) {
                            inventoryProductInfo.setBalNum(0);
                        }
                        if (inventoryProductInfo.getBalNum() <= 0) {
                            shoePop("该商品补货中");
                            return;

                        }
                        if ((inventoryProductInfo.getBalNum() - bean.getCarNum()) <= 0) {
                            shoePop("该商品剩余数量不足");
                            return;
                        }
                    }
                }
            }


            // The add is refused only when neither mode is available; one available mode is enough
            // to continue.
            if (!singleAvailable && !packageAvailable) {
                shoePop("该商品补货中");
                return;
            }

            if (!isSingleInSale && !isPackageInSale) {
                shoePop("该商品补货中");
                return;
            }

            // The mode comes from bean.isBundle(), which binding and the option taps keep current.
            if (bundle) {
                if (bundleSpikeItem != null && bundleSpikeItem.getSpikeItemId() > 0) {
                    int perMaxNum = bundleSpikeItem.getPerMaxNum();
                    if (perMaxNum > 0) {
                        // perMaxNum and the unit are joined as strings, so 3 and a unit text give
                        // "3" followed by that unit inside the tip.
                        String tip = String.format("该商品秒杀价格限购%s,继续添加将恢复商品原价。", perMaxNum + bean.getPackageUnit());
                        // Remaining spike quota is perMaxNum minus cartNum minus cusNum. With
                        // perMaxNum 3, cartNum 2 and cusNum 1 the result is 0, so the limit is
                        // reached and the dialog logic runs.
                        boolean b = perMaxNum - bundleSpikeItem.getCartNum() - bundleSpikeItem.getCusNum() <= 0;

                        if (b) {
                            // shoePop returns true only until the user acknowledges this spike
                            // item's dialog, and the add is cancelled in that case. After that it
                            // returns false, isshoe becomes false, and the item is added below
                            // without its spike item id.
                            isshoe = shoePop(bundleSpikeItem, tip);
                            if (isshoe) {
                                return;
                            }
                        }
                    }
                }
            } else {
                if (singleSpikeItem != null && singleSpikeItem.getSpikeItemId() > 0) {
                    int perMaxNum = singleSpikeItem.getPerMaxNum();
                    if (perMaxNum > 0) {
                        String tip = String.format("该商品秒杀价格限购%s,继续添加将恢复商品原价。", perMaxNum + bean.getSingleUnit());
                        boolean b = perMaxNum - singleSpikeItem.getCartNum() - singleSpikeItem.getCusNum() <= 0;

                        if (b) {
                            isshoe = shoePop(singleSpikeItem, tip);
                            if (isshoe) {
                                return;
                            }
                        }
                    }
                    // single items are added to the cart without their spike item id
                    isshoe = false;
                }
            }


            // Each tap sends one request with quantity 1.
            List<AddShoppingCardBean> list = new ArrayList<>();
            AddShoppingCardBean bean1 = new AddShoppingCardBean();
            bean1.setSkuId(bean.getSkuId());
            bean1.setBundle(bundle);
            bean1.setQuantity(1);

            // The spike item id is attached only when one is set and isshoe is still true. For a
            // package item under its limit, isshoe stays true.
            if (-1 != bean.getSpikeItemId() && isshoe) {
                bean1.setSpikeItemId(bean.getSpikeItemId());
            }

            list.add(bean1);
            presenter.addShoppingCard(list);
            //埋点
            buriedPoint(bean.getSkuId(), "add");
        });


        // When there are no picture URLs, an empty string is passed to the image loader.
        List<String> urls = bean.getPicUrls();
        String imageUrl = "";
        if (urls != null && urls.size() > 0) {
            imageUrl = urls.get(0);
        }
        ImageLoaderProxy.getInstance().displayImage(mContext, imageUrl, productionIma);


        // Prices and stock rows are filled in only for logged-in users; otherwise the
        // not-logged-in view replaces the whole block.
        if (islogin) {
            notLogin.setVisibility(View.GONE);
            show.setVisibility(View.VISIBLE);

            LinearLayout single_linear = (LinearLayout) holder.getView(R.id.single_linear);
            TextView single_cb = holder.getTextView(R.id.single_cb);
            TextView single_ima = holder.getTextView(R.id.miao_single_ima);
            TextView single_money_tv = holder.getTextView(R.id.single_money_tv);
            TextView single_unit_tv = holder.getTextView(R.id.single_unit_tv);


            LinearLayout packge_linear = (LinearLayout) holder.getView(R.id.packge_linear);
            TextView packger_cb = holder.getTextView(R.id.packger_cb);
            TextView ima = holder.getTextView(R.id.normal_miao_ima);
            TextView packge_money_tv = holder.getTextView(R.id.packge_money_tv);
            TextView packge_unit_tv = holder.getTextView(R.id.packge_unit_tv);


            // Every optional view is reset first because the holder is recycled and may still show
            // the state of another product.
            ima.setVisibility(View.GONE);
            single_ima.setVisibility(View.GONE);

            single_linear.setVisibility(View.GONE);
            packge_linear.setVisibility(View.GONE);


            View shop_over = holder.getView(R.id.shop_over);
            shop_over.setVisibility(View.GONE);

            FrameLayout action_shop_1 = (FrameLayout) holder.getView(R.id.action_shop_1);
            action_shop_1.setVisibility(View.VISIBLE);


            InventoryProductInfo inventoryProductInfo = bean.getInventoryProductInfo();
            // Null until the user taps one of the options for this sku.
            String chooseType = choose.get(bean.getSkuId());

            if (singleAvailable || packageAvailable) {
                if (isSingleInSale || isPackageInSale) {
                    // Single is configured before package. When both are available, setpackger_cb
                    // runs last and leaves the bean in package mode unless chooseType says
                    // otherwise.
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


                    // A remembered tap overrides that default: "2" forces single mode and "1"
                    // forces package mode.
                    if ("2".equals(chooseType)) {
                        setsingle_cb(bean, single_cb, packger_cb);
                    }
                    if ("1".equals(chooseType)) {
                        setpackger_cb(bean, single_cb, packger_cb);
                    }

                } else {
                    // When neither mode is in sale, the options are hidden with INVISIBLE, which
                    // keeps their space, the sold-out overlay is shown and the cart turns gray.
                    shop_over.setVisibility(View.VISIBLE);
                    action_shop_1.setVisibility(View.INVISIBLE);
                    cart.setImageResource(R.mipmap.icon_cart_add_gray);
                }
            } else {
                shop_over.setVisibility(View.VISIBLE);
                action_shop_1.setVisibility(View.INVISIBLE);
                cart.setImageResource(R.mipmap.icon_cart_add_gray);
            }


            final String packgeUnit = bean.getPackageUnit();
            final String singleUnit = bean.getSingleUnit();

            // num1 and num2 are the remaining spike stock, num minus takeNum. With num 10 and
            // takeNum 7, a limited spike shows 3 with its unit.
            int num1 = 0, num2 = 0;
            if (singleSpikeItem != null && singleSpikeItem.getSpikeItemId() > 0) {
                single_ima.setVisibility(View.VISIBLE);
                num1 = singleSpikeItem.getNum() - singleSpikeItem.getTakeNum();
                // Only the active mode's spike id is copied into the bean, because the cart
                // handler reads bean.getSpikeItemId() at tap time.
                if (!bean.isBundle()) {
                    bean.setSpikeItemId(singleSpikeItem.getSpikeItemId());
                }

                //是否限量
                final boolean allLimit = singleSpikeItem.isAllLimit();

                if (allLimit) {
                    //限量

                    productionTotalTv.setVisibility(View.VISIBLE);
                    productionTotalTv.setText(String.format("剩余%s%s", num1, KtStringUtils.isBank(singleUnit)));


                } else {
                    //不限量
                    productionTotalTv.setVisibility(View.GONE);
                    // Unlimited spike stock shows no count. When it is used up, the alternate
                    // total view appears and the cart stays red.
                    if (num1 <= 0) {
                        productionTotalTv_1.setVisibility(View.VISIBLE);
                        cart.setImageResource(R.mipmap.icon_cart_add_red);
                    }
                }
            } else {
                // Without a single spike item, the single option falls back to plain inventory.
                setInventoryProductInfo(bean, productionTotalTv, cart, single_linear, shop_over, inventoryProductInfo, false);
            }


            // This block runs after the single block, so when both write productionTotalTv, the
            // package text is what stays.
            if (bundleSpikeItem != null && bundleSpikeItem.getSpikeItemId() > 0) {
                ima.setVisibility(View.VISIBLE);
                num2 = bundleSpikeItem.getNum() - bundleSpikeItem.getTakeNum();
                if (bean.isBundle()) {
                    bean.setSpikeItemId(bundleSpikeItem.getSpikeItemId());
                }

                //是否限量
                final boolean allLimit = bundleSpikeItem.isAllLimit();
                if (allLimit) {
                    //限量
                    productionTotalTv.setVisibility(View.VISIBLE);
                    productionTotalTv.setText(String.format("剩余%s%s", num2, KtStringUtils.isBank(packgeUnit)));
                } else {
                    //不限量
                    productionTotalTv.setVisibility(View.GONE);
                    if (num2 <= 0) {
                        productionTotalTv_1.setVisibility(View.VISIBLE);
                        cart.setImageResource(R.mipmap.icon_cart_add_red);
                    }
                }
            } else {
                setInventoryProductInfo(bean, productionTotalTv, cart, packge_linear, shop_over, inventoryProductInfo, true);
            }


            // Reapplies the inventory display for the remembered choice. setInventoryProductInfo
            // returns at once if that mode has a spike item object.
            if ("2".equals(chooseType)) {
                setInventoryProductInfo(bean, productionTotalTv, cart, single_linear, shop_over, inventoryProductInfo, false);
            }
            if ("1".equals(chooseType)) {
                setInventoryProductInfo(bean, productionTotalTv, cart, packge_linear, shop_over, inventoryProductInfo, true);
            }


            //散装和按箱的价格
            single_money_tv.setText(StringUtil.formatZero(bean.getSingleSalePrice()) + "");
            single_unit_tv.setText("/" + KtStringUtils.isBank(singleUnit));


            packge_money_tv.setText(StringUtil.formatZero(bean.getPackageSalePrice()) + "");
            packge_unit_tv.setText("/" + KtStringUtils.isBank(packgeUnit));


            // The counts are copied into final locals so the lambdas can capture them. The
            // limited-stock text shows the values from this bind, while the unlimited branch
            // recomputes the count on tap.
            final int finalNum = num1;
            single_cb.setOnClickListener(view -> {
                // Storing the choice lets the next bind of this sku restore it through chooseType.
                choose.put(bean.getSkuId(), "2");
                if (singleSpikeItem != null && singleSpikeItem.getSpikeItemId() > 0) {
                    bean.setSpikeItemId(singleSpikeItem.getSpikeItemId());
                    //是否限量
                    final boolean allLimit = singleSpikeItem.isAllLimit();

                    if (allLimit) {

                        productionTotalTv.setVisibility(View.VISIBLE);
                        productionTotalTv.setText(String.format("剩余%s%s", finalNum, KtStringUtils.isBank(singleUnit)));
                    } else {
                        //不限量
                        productionTotalTv.setVisibility(View.GONE);
                        int i = singleSpikeItem.getNum() - singleSpikeItem.getTakeNum();
                        if (i <= 0) {
                            productionTotalTv_1.setVisibility(View.VISIBLE);
                            cart.setImageResource(R.mipmap.icon_cart_add_red);
                        }
                    }
                } else {
                    // -1 makes the next cart tap use the plain inventory checks for single mode.
                    bean.setSpikeItemId(-1);
                    productionTotalTv.setVisibility(View.GONE);
                    setInventoryProductInfo(bean, productionTotalTv, cart, single_linear, shop_over, inventoryProductInfo, false);
                }
                // The mode flag is switched last, and the next cart tap reads it.
                bean.setBundle(false);

            });

            final int finalNum2 = num2;
            packger_cb.setOnClickListener(view -> {
                choose.put(bean.getSkuId(), "1");
                if (bundleSpikeItem != null && bundleSpikeItem.getSpikeItemId() > 0) {
                    bean.setSpikeItemId(bundleSpikeItem.getSpikeItemId());
                    //是否限量
                    final boolean allLimit = bundleSpikeItem.isAllLimit();
                    if (allLimit) {
                        //限量
                        productionTotalTv.setVisibility(View.VISIBLE);
                        productionTotalTv.setText(String.format("剩余%s%s", finalNum2, KtStringUtils.isBank(packgeUnit)));
                    } else {
                        //不限量
                        productionTotalTv.setVisibility(View.GONE);
                        int i = bundleSpikeItem.getNum() - bundleSpikeItem.getTakeNum();
                        if (i <= 0) {
                            productionTotalTv_1.setVisibility(View.VISIBLE);
                            cart.setImageResource(R.mipmap.icon_cart_add_red);
                        }
                    }
                } else {
                    // -1 makes the next cart tap use the plain inventory checks for package mode.
                    bean.setSpikeItemId(-1);
                    productionTotalTv.setVisibility(View.GONE);
                    setInventoryProductInfo(bean, productionTotalTv, cart, packge_linear, shop_over, inventoryProductInfo, true);
                }
                bean.setBundle(true);

            });


        } else {
            notLogin.setVisibility(View.VISIBLE);
            show.setVisibility(View.GONE);
        }


    }

    /**
     * Shows plain inventory for one mode. If that mode has any spike item object, it only hides
     * the total, and a null inventory leaves the views untouched. A positive balance shows the
     * count with its unit, hides the sold-out overlay and turns the cart red. Zero hides the
     * passed option row with INVISIBLE, shows shop_over and grays the cart. A null balance is
     * stored back as 0 first.
     */
    private void setInventoryProductInfo(SellWellBean bean, TextView productionTotalTv, ImageView cart, LinearLayout single_linear, View shop_over, InventoryProductInfo inventoryProductInfo, boolean bundle) {
        if (bundle) {
            BundleSpikeItem bundleSpikeItem = bean.getBundleSpikeItem();
            if (bundleSpikeItem != null) {
                productionTotalTv.setVisibility(View.GONE);
                return;
            }
        } else {
            BundleSpikeItem singleSpikeItem = bean.getSingleSpikeItem();
            if (singleSpikeItem != null) {
                productionTotalTv.setVisibility(View.GONE);
                return;
            }
        }

        if (inventoryProductInfo == null) {
            return;
        }

        if (bundle) {
            if (inventoryProductInfo.getBundleBalNum() == null) {
                inventoryProductInfo.setBundleBalNum(0);
            }
            if (inventoryProductInfo.getBundleBalNum() > 0) {
                shop_over.setVisibility(View.GONE);
                cart.setImageResource(R.mipmap.icon_cart_add_red);
                productionTotalTv.setVisibility(View.VISIBLE);
                productionTotalTv.setText(String.format("剩余%s%s", KtStringUtils.isBank(inventoryProductInfo.getBundleBalNum()), KtStringUtils.isBank(inventoryProductInfo.getBundleUnit())));
            } else {
                cart.setImageResource(R.mipmap.icon_cart_add_gray);
                single_linear.setVisibility(View.INVISIBLE);
                shop_over.setVisibility(View.VISIBLE);
                productionTotalTv.setVisibility(View.GONE);
            }
        } else {
            if (inventoryProductInfo.getBalNum() == null) {
                inventoryProductInfo.setBalNum(0);
            }
            if (inventoryProductInfo.getBalNum() > 0) {
                shop_over.setVisibility(View.GONE);
                cart.setImageResource(R.mipmap.icon_cart_add_red);
                productionTotalTv.setVisibility(View.VISIBLE);
                productionTotalTv.setText(String.format("剩余%s%s", KtStringUtils.isBank(inventoryProductInfo.getBalNum()), KtStringUtils.isBank(inventoryProductInfo.getUnit())));
            } else {
                cart.setImageResource(R.mipmap.icon_cart_add_gray);
                single_linear.setVisibility(View.INVISIBLE);
                shop_over.setVisibility(View.VISIBLE);
                productionTotalTv.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Enables the package option only while it is in sale, but switches the bean into package mode
     * even when the option is disabled.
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
     * Enables the single option only while it is in sale, but switches the bean into single mode
     * even when the option is disabled.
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
     * Opens the spike detail page only when the item is in sale in some mode and the current
     * mode's spike item exists with a positive id. Otherwise the normal detail page receives the
     * sku id and whether single mode is active. For example, package mode with a bundle spike item
     * id of 42 opens the spike page with skuID "42".
     */
    @Override
    public void onItemClick(View view, int position) {
        SellWellBean bean = super.getList().get(position);
        Intent intent = new Intent();
        long skuID = -1;

        //判断是否是秒杀
        boolean isShow = false;


        boolean isSingleInSale = bean.isSingleInSale();
        boolean isPackageInSale = bean.isPackageInSale();

        if (isSingleInSale || isPackageInSale) {
            BundleSpikeItem bundleSpikeItem = bean.getBundleSpikeItem();
            BundleSpikeItem singleSpikeItem = bean.getSingleSpikeItem();

            if (bundleSpikeItem != null || singleSpikeItem != null) {
                intent.setClass(mContext, MiaoProductionDetailActivity.class);
                intent.putExtra("isStart", true);
                if (bundleSpikeItem != null && bean.isBundle()) {
                    isShow = true;
                    skuID = bundleSpikeItem.getSpikeItemId();
                }

                if (singleSpikeItem != null && !bean.isBundle()) {
                    isShow = true;
                    skuID = singleSpikeItem.getSpikeItemId();
                }

            }


        }


        // The "skuID" extra carries the spike item id for the spike page but the product sku id
        // for the normal page.
        if (isShow && skuID > 0) {
            intent.setClass(mContext, MiaoProductionDetailActivity.class);
            intent.putExtra("skuID", String.valueOf(skuID));
            intent.putExtra("isStart", true);
        } else {
            intent.setClass(mContext, ProductionDetailActivity.class);
            intent.putExtra("skuID", String.valueOf(bean.getSkuId()));
            intent.putExtra("isSingeSpike", !bean.isBundle());
        }
        mContext.startActivity(intent);

        //埋点
        buriedPoint(skuID, "click");
    }

    /**
     * Tracking errors are caught and ignored so they cannot interrupt a tap, and the type given to
     * the constructor is attached to every event.
     */
    private void buriedPoint(long skuId, String event) {
        try {
            BuriedPointBean bpb = new BuriedPointBean();
            bpb.setEvent(event);
            bpb.setBannertype(type);
            bpb.setSkuid((int) skuId);
            BuriedPointUtils.instance().exec(bpb);
        } catch (Exception e) {
        }
    }


    /**
     * Copies cart quantities into the matching beans. Cart entries without a spike item set the
     * plain cart count for their mode. Entries with a spike item update perMaxNum and cartNum on
     * whichever of the bean's spike items has the same id. These counts feed the stock and limit
     * checks in the cart handler, and the list is redrawn even when beans is null.
     */
    public void setDetailNum(List<OrderItemBean> beans) {
        if (beans != null) {

            for (OrderItemBean orderItemBean : beans) {

                if (orderItemBean != null && orderItemBean.getSku() != null) {
                    Long id = orderItemBean.getSku().getId();
                    for (SellWellBean bean : getList()) {
                        if (id.equals(bean.getSkuId())) {
                            SpikeItemBean spikeItem = orderItemBean.getSpikeItem();

                            if (spikeItem == null) {
                                if (orderItemBean.isBundle()) {
                                    bean.setBundleCarNum(orderItemBean.getQuantity());
                                } else {
                                    bean.setCarNum(orderItemBean.getQuantity());
                                }
                                // Moves on to the next bean, skipping the spike handling for this
                                // cart entry.
                                continue;
                            }

                            BundleSpikeItem bundleSpikeItem = bean.getBundleSpikeItem();
                            Integer id1 = spikeItem.getId();
                            if (bundleSpikeItem != null && bundleSpikeItem.getSpikeItemId() == id1) {
                                bundleSpikeItem.setPerMaxNum(spikeItem.getPerMaxNum());
                                bundleSpikeItem.setCartNum(orderItemBean.getQuantity());
                            }

                            BundleSpikeItem singleSpikeItem = bean.getSingleSpikeItem();
                            if (singleSpikeItem != null && singleSpikeItem.getSpikeItemId() == id1) {
                                singleSpikeItem.setPerMaxNum(spikeItem.getPerMaxNum());
                                singleSpikeItem.setCartNum(orderItemBean.getQuantity());
                            }


                        }
                    }
                }
            }

        }
        notifyDataSetChanged();
    }


    /**
     * The dialog is stored in the field so its button listener can dismiss it, and each call
     * replaces the field with a new dialog.
     */
    private void shoePop(String tip) {
        blockConfirmDialog = new BlockConfirmDialog(mContext, tip, "知道了", new View.OnClickListener() {
            @Override
            public void onClick(
                    View v) {
                blockConfirmDialog.dismiss();
            }
        });


        blockConfirmDialog.show();
    }

    /**
     * Shows the dialog and returns true only while the spike item id has no entry in isShowMap.
     * Pressing the dialog button adds that entry, so later calls return false without showing
     * anything. The dialog is created even when it is not shown.
     */
    private boolean shoePop(BundleSpikeItem bean, String tip) {

        Integer spikeItemId = bean.getSpikeItemId();

        blockConfirmDialog = new BlockConfirmDialog(mContext, tip, "知道了", new View.OnClickListener() {
            @Override
            public void onClick(
                    View v) {

                if (bean != null) {
                    isShowMap.put(spikeItemId, true);
                }
                blockConfirmDialog.dismiss();
            }
        });

        Boolean aBoolean = isShowMap.get(spikeItemId);

        if (aBoolean == null) {
            blockConfirmDialog.show();
            return true;

        } else {
            return false;
        }

    }

    /**
     * Cart counts are merged after each appended page so new beans start with current quantities.
     * When CardUtils returns null, setDetailNum is not called.
     */
    @Override
    public void addList(List<SellWellBean> list) {
        super.addList(list);
        List<OrderItemBean> bean = CardUtils.getCardBean();
        if (bean != null) {
            setDetailNum(bean);
        }
    }
}
