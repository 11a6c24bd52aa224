/*
 * Binds product search results into RecyclerView rows and handles their taps. Each row shows
 * single-unit and package price options, spike badges, stock left and a cart button, and
 * logged-out users see only the not-login view. Tapping an option records the choice in `choose`
 * and changes the bean's bundle flag and spike item id, which the cart button and `onItemClick`
 * read later. The cart button runs stock and spike-limit checks, then sends one quantity-1
 * `AddShoppingCardBean` through the presenter. `addList` and `setDetailNum` copy quantities
 * already in the cart into the list beans, so those checks count them.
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
import cc.fenvelia.yd.ui.activity.search.bean.SearchListBean;
import cc.fenvelia.yd.ui.activity.search.mvp.SearchPresenter;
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
 * Registers itself as its own item click listener in the constructor, so a tap on a row lands in
 * `onItemClick` and opens a detail screen.
 */
public class SearchDetailAdapter extends RecyclerViewNotHeadFootAdapter<SearchListBean> implements RecyclerViewNotHeadFootAdapter.OnItemClickListener {

    private Context mContext;
    private SearchPresenter presenter;
    /**
     * Keyed by spike item id. An entry is added only when the user taps the button of that item's
     * limit dialog. After that, `shoePop(BundleSpikeItem, String)` stops showing the dialog and
     * returns false, so later adds go ahead without the spike id. Entries last as long as the
     * adapter.
     */
    Map<Integer, Boolean> isShowMap = new HashMap<>();
    /**
     * Maps a sku id (`getId()`, falling back to `getSkuId()`) to "2" after a single-option tap or
     * "1" after a package-option tap. Binding reads it to reapply the user's choice, because
     * binding otherwise resets the bundle flag.
     */
    Map<Long, String> choose = new HashMap<>();
    private int white = 0xffffff;
    private int black = 0x333333;
    /**
     * Shared by both `shoePop` overloads. Each call replaces it, and the dialog's button listener
     * dismisses whatever this field holds at that moment.
     */
    BlockConfirmDialog blockConfirmDialog;

    /**
     * The colour fields are overwritten from resources here. The adapter then registers itself for
     * row clicks.
     */
    public SearchDetailAdapter(List<SearchListBean> list, Context context, SearchPresenter presenter) {
        super(list, context);
        this.mContext = context;
        white = context.getResources().getColor(R.color.white);
        black = context.getResources().getColor(R.color.color_FF333333);
        this.presenter = presenter;
        setOnItemClickListener(this);
    }

    @Override
    protected RecyclerViewHolder myCreateViewHolder(ViewGroup parent, int viewType) {
        // View type 2 inflates the grid layout and every other type inflates the list layout.
        // Binding looks up the same view ids for both, so both layouts must contain them.
        return new RecyclerViewHolder(mContext, LayoutInflater.from(mContext).inflate(viewType == 2 ? R.layout.app_sort_shopping_item_grid : R.layout.app_sort_shopping_item, parent, false));
    }

    @Override
    protected void myBindViewHolder(RecyclerViewHolder holder, int position) {
        // Holders are recycled, so every view whose state varies is reset or set on each bind
        // before the branches below adjust it.
        SearchListBean bean = super.getList().get(position);
        ImageView productionIma = holder.getImageView(R.id.production_ima);
        TextView productionTotal = holder.getTextView(R.id.production_total_tv);
        TextView productionTitle = holder.getTextView(R.id.production_title_tv);
        View notLogin = holder.getView(R.id.not_login);
        LinearLayout show = (LinearLayout) holder.getView(R.id.show);

        User user = UserUtils.getUserInfo();
        View production_total_tv_1 = holder.getView(R.id.production_total_tv_1);

        // Both stock labels start hidden; the spike and inventory branches below show one again
        // only when it applies.
        production_total_tv_1.setVisibility(View.GONE);
        productionTotal.setVisibility(View.GONE);
        // A null user from `UserUtils.getUserInfo()` is treated as logged out for the whole row.
        boolean isUser = false;
        if (user != null) {
            isUser = true;
        }
        ImageView cardIma = holder.getImageView(R.id.add_card_ima);
        // Default icon by login state; the sold-out, spike and inventory branches below may
        // replace it.
        cardIma.setImageResource(isUser ? R.mipmap.icon_cart_add_red : R.mipmap.icon_cart_add_gray);
        productionTitle.setText(KtStringUtils.isBank(bean.getProductName()));
        boolean isAliveSingle = bean.isSingleAvailable();
        boolean isAlivePackage = bean.isPackageAvailable();
        boolean isSingleSale = bean.isSingleInSale();
        boolean isPackageSale = bean.isPackageInSale();
        BundleSpikeItem packageSpikeBean = bean.getBundleSpikeItem();
        BundleSpikeItem singleSpikeBean = bean.getSingleSpikeItem();

        // A copy declared once so the click lambda can capture it.
        boolean finalIsUser = isUser;
        // Checks run in this order: inventory (only when the bean's spike item id is -1), then the
        // availability and in-sale flags, then the spike per-person limit. The first failing check
        // shows a dialog and returns without adding anything.
        cardIma.setOnClickListener(v -> {
            if (!finalIsUser) {
                UserLoginActivity.start(mContext);
                return;
            }
            boolean boolBundle = bean.isBundle();

            boolean isWinker = false;
            // Read at click time, so it reflects what binding or the last option tap wrote. Option
            // taps set -1 when the chosen unit has no spike.
            int spikeItemId = bean.getSpikeItemId();
            if (-1 == spikeItemId) {
                InventoryProductInfo inventoryProductInfo = bean.getInventoryProductInfo();
                if (inventoryProductInfo != null) {
                    //判断商品是否足够
                    if (boolBundle) {
                        // A null balance is written back as 0 on the shared info object, so the
                        // unboxing below cannot fail and later binds also see 0.
                        if (inventoryProductInfo.getBundleBalNum() == null) {
                            inventoryProductInfo.setBundleBalNum(0);
                        }
                        if (inventoryProductInfo.getBundleBalNum() <= 0) {
                            shoePop("该商品补货中");
                            return;
                        }

                        // Stock minus the quantity already in the cart. With a balance of 5 and 5
                        // in the cart the result is 0 and the add is refused; with 4 in the cart
                        // it is 1 and the add goes ahead.
                        if (inventoryProductInfo.getBundleBalNum().intValue() - bean.getBundleCarNum() <= 0) {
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

                        if (inventoryProductInfo.getBalNum().intValue() - bean.getCarNum() <= 0) {
                            shoePop("该商品剩余数量不足");
                            return;
                        }
                    }
                }
            }

            // These flags were captured at bind time, not reread from the bean at click time.
            if (!isAlivePackage && !isAliveSingle) {
                shoePop("该商品补货中");
                return;
            }
            if (!isPackageSale && !isSingleSale) {
                shoePop("该商品补货中");
                return;
            }

            // Remaining spike allowance is perMaxNum - cartNum - cusNum; for example 3 - 2 - 1 = 0
            // means the limit is reached. The first time, the dialog shows and the add is aborted.
            // Once the user has tapped its button, `shoePop` returns false and isWinker is set
            // instead. A perMaxNum of 0 or less skips this check.
            if (boolBundle) {
                if (packageSpikeBean != null && packageSpikeBean.getSpikeItemId() > 0) {
                    int perMaxNum = packageSpikeBean.getPerMaxNum();
                    if (perMaxNum > 0) {
                        String packUnit = perMaxNum + bean.getPackageUnit();
                        // The limit is rendered as perMaxNum followed by the package unit, for
                        // example "3" plus the unit text.
                        String format = String.format("该商品秒杀价格限购%s,继续添加将恢复商品原价。", packUnit);
                        if (perMaxNum - packageSpikeBean.getCartNum() - packageSpikeBean.getCusNum() <= 0) {
                            if (shoePop(packageSpikeBean, format)) {
                                return;
                            } else {
                                isWinker = true;
                            }
                        }
                    }
                }
            } else {
                if (singleSpikeBean != null && singleSpikeBean.getSpikeItemId() > 0) {
                    int perMaxNum = singleSpikeBean.getPerMaxNum();
                    if (perMaxNum > 0) {
                        String packUnit = perMaxNum + bean.getSingleUnit();
                        String format = String.format("该商品秒杀价格限购%s,继续添加将恢复商品原价。", packUnit);
                        if (perMaxNum - singleSpikeBean.getCartNum() - singleSpikeBean.getCusNum() <= 0) {
                            if (shoePop(singleSpikeBean, format)) {
                                return;
                            } else {
                                isWinker = true;
                            }
                        }
                    }
                }
            }


            // Whichever checks passed, exactly one line with quantity 1 is sent per tap.
            List<AddShoppingCardBean> list = new ArrayList<>();
            AddShoppingCardBean bean1 = new AddShoppingCardBean();
            // The same id-then-skuId fallback is used in binding and in both option taps, so the
            // `choose` keys match.
            Long skuId = bean.getId();
            if (skuId == null) {
                skuId = bean.getSkuId();
            }
            bean1.setSkuId(skuId);
            bean1.setBundle(bean.isBundle());
            bean1.setQuantity(1);
            // A spike id goes into the request only when the bean has one and the limit dialog was
            // not passed. Otherwise the request carries no spike item id.
            if (-1 != bean.getSpikeItemId()) {
                if (!isWinker) {
                    bean1.setSpikeItemId(bean.getSpikeItemId());
                }
            }

            list.add(bean1);
            // Tracking of the "add" event runs right after the presenter call, without waiting for
            // its result.
            presenter.addShoppingCard(list);
            buriedPoint(skuId, "add");
        });
        List<String> picUrls = bean.getPicUrls();

        // Only the first picture is used; with a null or empty list the loader is given an empty
        // URL.
        String url = "";
        if (picUrls != null && picUrls.size() > 0) {
            url = picUrls.get(0);
        }


        ImageLoaderProxy.getInstance().displayImage(mContext, url, productionIma);
        // The price area is filled only for logged-in users; otherwise only the not-login view is
        // shown.
        if (isUser) {
            notLogin.setVisibility(View.GONE);
            show.setVisibility(View.VISIBLE);

            View shopOver = holder.getView(R.id.shop_over);

            // Restores the default state a recycled holder may have lost: option area visible,
            // sold-out overlay hidden.
            FrameLayout action_shop_1 = (FrameLayout) holder.getView(R.id.action_shop_1);
            action_shop_1.setVisibility(View.VISIBLE);
            shopOver.setVisibility(View.GONE);

            LinearLayout single_linear = (LinearLayout) holder.getView(R.id.single_linear);
            TextView single_cb = holder.getTextView(R.id.single_cb);
            TextView miao_single_ima = holder.getTextView(R.id.miao_single_ima);
            TextView single_money_tv = holder.getTextView(R.id.single_money_tv);
            TextView single_unit_tv = holder.getTextView(R.id.single_unit_tv);
            LinearLayout packge_linear = (LinearLayout) holder.getView(R.id.packge_linear);
            TextView packger_cb = holder.getTextView(R.id.packger_cb);
            TextView normal_miao_ima = holder.getTextView(R.id.normal_miao_ima);
            TextView packge_money_tv = holder.getTextView(R.id.packge_money_tv);
            TextView packge_unit_tv = holder.getTextView(R.id.packge_unit_tv);
            normal_miao_ima.setVisibility(View.GONE);
            miao_single_ima.setVisibility(View.GONE);
            single_linear.setVisibility(View.GONE);
            packge_linear.setVisibility(View.GONE);

            InventoryProductInfo inventoryProductInfo = bean.getInventoryProductInfo();

            Long anInt = bean.getId();
            if (anInt == null) {
                anInt = bean.getSkuId();
            }
            // Read once per bind; it decides which option's setup runs last below.
            final String chooseType = choose.get(anInt);
            // When both units are unavailable or both are out of sale, the overlay shows and the
            // option area goes INVISIBLE, which keeps its space in the layout.
            if (!isAliveSingle && !isAlivePackage) {
                shopOver.setVisibility(View.VISIBLE);
                action_shop_1.setVisibility(View.INVISIBLE);
                cardIma.setImageResource(R.mipmap.icon_cart_add_gray);
            } else {
                if (!isSingleSale && !isPackageSale) {
                    shopOver.setVisibility(View.VISIBLE);
                    action_shop_1.setVisibility(View.INVISIBLE);
                    cardIma.setImageResource(R.mipmap.icon_cart_add_gray);
                } else {
                    // Each setup call sets the bundle flag only when its option is in sale. The
                    // package call runs second, so a product in sale in both ends up with bundle
                    // true by default.
                    if (isAliveSingle) {
                        single_linear.setVisibility(View.VISIBLE);
                        setsingle_cb(bean, single_cb, packger_cb);
                    } else {
                        single_linear.setVisibility(View.GONE);
                    }

                    if (isAlivePackage) {
                        packge_linear.setVisibility(View.VISIBLE);
                        setpackger_cb(bean, single_cb, packger_cb);
                    } else {
                        packge_linear.setVisibility(View.GONE);
                    }

                    // Rerunning the chosen option's setup last restores the user's pick over that
                    // default; for example "2" sets bundle back to false.
                    if ("2".equals(chooseType)) {
                        setsingle_cb(bean, single_cb, packger_cb);
                    }
                    if ("1".equals(chooseType)) {
                        setpackger_cb(bean, single_cb, packger_cb);
                    }
                }
            }

            String packgeUnit = bean.getPackageUnit();
            String singleUnit = bean.getSingleUnit();

            // Left for the single unit is num - takeNum; for example num 10 and takeNum 7 leave 3,
            // shown with the single unit when isAllLimit is true.
            int singleLeft = 0;
            if (singleSpikeBean != null && singleSpikeBean.getSpikeItemId() > 0) {
                miao_single_ima.setVisibility(View.VISIBLE);
                singleLeft = singleSpikeBean.getNum() - singleSpikeBean.getTakeNum();
                // The bean's spike id is overwritten only for the unit that matches the current
                // bundle flag, so the cart button and `onItemClick` read the spike id of the
                // selected unit.
                if (!bean.isBundle()) {
                    bean.setSpikeItemId(singleSpikeBean.getSpikeItemId());
                }

                if (singleSpikeBean.isAllLimit()) {
                    productionTotal.setVisibility(View.VISIBLE);

                    productionTotal.setText(String.format("剩余%s%s", singleLeft, KtStringUtils.isBank(singleUnit)));

                } else {
                    productionTotal.setVisibility(View.GONE);
                    // For a spike without an all-limit, the second label appears once nothing is
                    // left, while the cart icon is still set red.
                    if (singleLeft <= 0) {
                        production_total_tv_1.setVisibility(View.VISIBLE);
                        cardIma.setImageResource(R.mipmap.icon_cart_add_red);
                    }
                }
            } else {
                // With no active single spike, the single option's stock display falls back to the
                // inventory balance.
                setInventoryProductInfo(bean, productionTotal, cardIma, shopOver, single_linear, inventoryProductInfo, false);
            }
            // The package block runs after the single block and writes the same label, so when
            // both show text the package text wins.
            int packgeLeft = 0;
            if (packageSpikeBean != null && packageSpikeBean.getSpikeItemId() > 0) {
                normal_miao_ima.setVisibility(View.VISIBLE);
                packgeLeft = packageSpikeBean.getNum() - packageSpikeBean.getTakeNum();
                if (bean.isBundle()) {
                    bean.setSpikeItemId(packageSpikeBean.getSpikeItemId());
                }

                if (packageSpikeBean.isAllLimit()) {
                    productionTotal.setVisibility(View.VISIBLE);

                    productionTotal.setText(String.format("剩余%s%s", (packgeLeft), KtStringUtils.isBank(packgeUnit)));

                } else {
                    productionTotal.setVisibility(View.GONE);
                    if (packgeLeft <= 0) {
                        production_total_tv_1.setVisibility(View.VISIBLE);
                        cardIma.setImageResource(R.mipmap.icon_cart_add_red);
                    }
                }
            } else {
                setInventoryProductInfo(bean, productionTotal, cardIma, shopOver, packge_linear, inventoryProductInfo, true);
            }

            // The chosen option's inventory display runs last so the shared label matches the
            // user's pick. It hides the label when that unit has any spike item.
            if ("2".equals(chooseType)) {
                setInventoryProductInfo(bean, productionTotal, cardIma, shopOver, single_linear, inventoryProductInfo, false);
            }
            if ("1".equals(chooseType)) {
                setInventoryProductInfo(bean, productionTotal, cardIma, shopOver, packge_linear, inventoryProductInfo, true);
            }


            // Prices pass through `formatZero`; units are shown after a "/".
            single_money_tv.setText("" + StringUtil.formatZero(bean.getSingleSalePrice()));
            single_unit_tv.setText("" + "/" + KtStringUtils.isBank(singleUnit));
            packge_money_tv.setText("" + StringUtil.formatZero(bean.getPackageSalePrice()));
            packge_unit_tv.setText("" + "/" + KtStringUtils.isBank(packgeUnit));

            // These copies freeze the leftover counts as computed at bind time; the option-tap
            // lambdas below use them.
            SearchListBean finalBean = bean;
            int finalPackgeLeft = packgeLeft;
            int finalSingleLeft = singleLeft;
            // Android does not deliver clicks to a disabled view, so this runs only while
            // `setsingle_cb` left the option enabled. It updates this row's views directly without
            // rebinding, and it sets the bundle flag last.
            single_cb.setOnClickListener(v -> {
                Long skuId = finalBean.getId();
                if (skuId == null) {
                    skuId = finalBean.getSkuId();
                }
                choose.put(skuId, "2");

                if (singleSpikeBean != null && singleSpikeBean.getSpikeItemId() > 0) {
                    finalBean.setSpikeItemId(singleSpikeBean.getSpikeItemId());
                    if (singleSpikeBean.isAllLimit()) {
                        productionTotal.setVisibility(View.VISIBLE);

                        productionTotal.setText(String.format("剩余%s%s", finalSingleLeft, KtStringUtils.isBank(singleUnit)));

                    } else {
                        productionTotal.setVisibility(View.GONE);
                        if (singleSpikeBean.getNum() - singleSpikeBean.getTakeNum() <= 0) {
                            production_total_tv_1.setVisibility(View.VISIBLE);
                            cardIma.setImageResource(R.mipmap.icon_cart_add_red);
                        }
                    }
                } else {
                    // -1 is the value the cart button tests to decide whether to run the inventory
                    // check.
                    finalBean.setSpikeItemId(-1);
                    productionTotal.setVisibility(View.GONE);
                    setInventoryProductInfo(finalBean, productionTotal, cardIma, shopOver, single_linear, inventoryProductInfo, false);
                }


                finalBean.setBundle(false);
            });

            // Mirror of the single-option tap for the package unit. It records "1", picks the
            // package spike id or -1, and ends with bundle true.
            packger_cb.setOnClickListener(v -> {
                Long skuId = finalBean.getId();
                if (skuId == null) {
                    skuId = finalBean.getSkuId();
                }
                choose.put(skuId, "1");

                if (packageSpikeBean != null && packageSpikeBean.getSpikeItemId() > 0) {
                    finalBean.setSpikeItemId(packageSpikeBean.getSpikeItemId());
                    if (packageSpikeBean.isAllLimit()) {
                        productionTotal.setVisibility(View.VISIBLE);

                        productionTotal.setText(String.format("剩余%s%s", finalPackgeLeft, KtStringUtils.isBank(packgeUnit)));

                    } else {
                        productionTotal.setVisibility(View.GONE);
                        if (packageSpikeBean.getNum() - packageSpikeBean.getTakeNum() <= 0) {
                            production_total_tv_1.setVisibility(View.VISIBLE);
                            cardIma.setImageResource(R.mipmap.icon_cart_add_red);
                        }
                    }
                } else {
                    finalBean.setSpikeItemId(-1);
                    productionTotal.setVisibility(View.GONE);
                    setInventoryProductInfo(finalBean, productionTotal, cardIma, shopOver, packge_linear, inventoryProductInfo, true);
                }

                finalBean.setBundle(true);
            });
        } else {
            notLogin.setVisibility(View.VISIBLE);
            show.setVisibility(View.GONE);
        }
    }


    /**
     * Returns early and hides the label when the given unit has any spike item, whatever its id.
     * With inventory info, a positive balance shows "left N unit" with a red icon. Zero hides the
     * option layout passed in, which may be either row, and shows the overlay. Null info changes
     * nothing.
     */
    private void setInventoryProductInfo(SearchListBean bean, TextView productionTotal, ImageView cardIma, View shopOver, LinearLayout single_linear, InventoryProductInfo inventoryProductInfo, boolean boolBundle) {

        //判断是否参加秒杀
        if (boolBundle) {
            if (bean.getBundleSpikeItem() != null) {
                productionTotal.setVisibility(View.GONE);
                return;
            }
        } else {
            if (bean.getSingleSpikeItem() != null) {
                productionTotal.setVisibility(View.GONE);
                return;
            }
        }
        if (inventoryProductInfo != null) {


            if (boolBundle) {
                // A null balance is normalized to 0 in the shared object, as in the cart check.
                if (inventoryProductInfo.getBundleBalNum() == null) {
                    inventoryProductInfo.setBundleBalNum(0);
                }
                if (inventoryProductInfo.getBundleBalNum() > 0) {
                    shopOver.setVisibility(View.GONE);
                    cardIma.setImageResource(R.mipmap.icon_cart_add_red);
                    productionTotal.setVisibility(View.VISIBLE);
                    productionTotal.setText(String.format("剩余%s%s", KtStringUtils.isBank(inventoryProductInfo.getBundleBalNum()), KtStringUtils.isBank(inventoryProductInfo.getBundleUnit())));
                } else {
                    cardIma.setImageResource(R.mipmap.icon_cart_add_gray);
                    single_linear.setVisibility(View.INVISIBLE);
                    shopOver.setVisibility(View.VISIBLE);
                    productionTotal.setVisibility(View.GONE);
                }
            } else {
                if (inventoryProductInfo.getBalNum() == null) {
                    inventoryProductInfo.setBalNum(0);
                }

                if (inventoryProductInfo.getBalNum() > 0) {
                    shopOver.setVisibility(View.GONE);
                    cardIma.setImageResource(R.mipmap.icon_cart_add_red);
                    productionTotal.setVisibility(View.VISIBLE);
                    productionTotal.setText(String.format("剩余%s%s", KtStringUtils.isBank(inventoryProductInfo.getBalNum()), KtStringUtils.isBank(inventoryProductInfo.getUnit())));
                } else {
                    cardIma.setImageResource(R.mipmap.icon_cart_add_gray);
                    single_linear.setVisibility(View.INVISIBLE);
                    shopOver.setVisibility(View.VISIBLE);
                    productionTotal.setVisibility(View.GONE);
                }
            }

        }
    }

    /**
     * When the package unit is in sale, enables its option and makes package the selected unit.
     * Otherwise it only disables the option and leaves the bundle flag as it was.
     */
    private void setpackger_cb(SearchListBean finalBean1, TextView single_cb, TextView packger_cb) {
        boolean packageInSale = finalBean1.isPackageInSale();
        if (packageInSale) {
            packger_cb.setEnabled(true);
            finalBean1.setBundle(true);
        } else {
            packger_cb.setEnabled(false);
        }
    }

    /**
     * Mirror of `setpackger_cb` for the single unit: enabling it selects single (bundle false).
     */
    private void setsingle_cb(SearchListBean finalBean1, TextView single_cb, TextView packger_cb) {
        boolean singleInSale = finalBean1.isSingleInSale();
        if (singleInSale) {
            single_cb.setEnabled(true);
            finalBean1.setBundle(false);
        } else {
            single_cb.setEnabled(false);
        }
    }


    @Override
    public void onItemClick(View view, int position) {
        SearchListBean bean = super.getList().get(position);

        Intent intent = new Intent();

        boolean isSingleInSale = bean.isSingleInSale();
        boolean isPackageInSale = bean.isPackageInSale();

        boolean hasSpike = false;
        long spikeId = -1;

        if (isSingleInSale || isPackageInSale) {
            BundleSpikeItem bundleSpikeItem = bean.getBundleSpikeItem();
            BundleSpikeItem singleSpikeItem = bean.getSingleSpikeItem();
            // The class and "isStart" are set here only provisionally. For example, with bundle
            // true and only a single spike item, hasSpike stays false, the else branch replaces
            // the class, and the extra stays on the intent.
            if (bundleSpikeItem != null || singleSpikeItem != null) {
                intent.setClass(mContext, MiaoProductionDetailActivity.class);
                intent.putExtra("isStart", true);


                if (bundleSpikeItem != null) {
                    if (bean.isBundle()) {
                        hasSpike = true;
                        spikeId = bundleSpikeItem.getSpikeItemId();
                    }
                }
                if (singleSpikeItem != null) {
                    if (!bean.isBundle()) {
                        hasSpike = true;
                        spikeId = singleSpikeItem.getSpikeItemId();
                    }
                }
            }
        }
        Long skuId;

        if (hasSpike && spikeId >= 0) {

            intent.setClass(mContext, MiaoProductionDetailActivity.class);
            intent.putExtra("skuID", String.valueOf(spikeId));
            intent.putExtra("isStart", true);
            // In the spike case, the tracked id is the spike item id rather than the sku id.
            skuId = spikeId;
        } else {
            skuId = bean.getId();
            if (skuId == null) {
                skuId = bean.getSkuId();
            }
            intent.setClass(mContext, ProductionDetailActivity.class);
            intent.putExtra("skuID", String.valueOf(skuId));
            intent.putExtra("isSingeSpike", !bean.isBundle());
        }

        mContext.startActivity(intent);

        buriedPoint(skuId, "click");
    }

    /**
     * Builds a tracking event with the search banner type. The long id is cast to int, which keeps
     * only its low 32 bits. Any exception is caught and ignored, so tracking cannot interrupt a
     * tap or an add.
     */
    private void buriedPoint(long skuId, String clickType) {
        try {
            BuriedPointBean buriedPointBean = new BuriedPointBean();
            buriedPointBean.setEvent(clickType);
            buriedPointBean.setBannertype(BuriedPointBean.BANNER_TYPE.search.getKey());
            buriedPointBean.setSkuid((int) skuId);

            BuriedPointUtils.instance().exec(buriedPointBean);
        } catch (Exception e) {

        }
    }

    /**
     * For each cart line, every list bean whose id matches is updated; here `getSkuId()` is tried
     * before `getId()`. Plain lines set the bundle or single cart count that the cart button's
     * stock check subtracts. Spike lines update the per-person max and cart count of the spike
     * item with the same id. A null list leads straight to the full refresh.
     */
    public void setDetailNum(List<OrderItemBean> list) {

        if (list != null) {
            for (OrderItemBean datum : list) {
                if (datum != null && datum.getSku() != null) {
                    Long id = datum.getSku().getId();

                    for (SearchListBean searchListBean : super.getList()) {
                        Long skuId = searchListBean.getSkuId();
                        if (skuId == null) {
                            skuId = searchListBean.getId();
                        }
                        if (id.equals(skuId)) {
                            SpikeItemBean spikeItem = datum.getSpikeItem();
                            if (spikeItem == null) {
                                if (datum.isBundle()) {
                                    searchListBean.setBundleCarNum(datum.getQuantity());
                                } else {
                                    searchListBean.setCarNum(datum.getQuantity());
                                }
                            } else {//秒杀商品
                                BundleSpikeItem bundleSpikeItem = searchListBean.getBundleSpikeItem();
                                Integer spikeItemId = spikeItem.getId();
                                // The cart's spike id is compared with each unit's spike id, so
                                // only the unit whose spike matches gets the new limit and count.
                                if (bundleSpikeItem != null && bundleSpikeItem.getSpikeItemId() == spikeItemId) {
                                    bundleSpikeItem.setPerMaxNum(spikeItem.getPerMaxNum());
                                    bundleSpikeItem.setCartNum(datum.getQuantity());
                                }

                                BundleSpikeItem singleSpikeItem = searchListBean.getSingleSpikeItem();
                                if (singleSpikeItem != null && singleSpikeItem.getSpikeItemId() == spikeItemId) {
                                    singleSpikeItem.setPerMaxNum(spikeItem.getPerMaxNum());
                                    singleSpikeItem.setCartNum(datum.getQuantity());
                                }
                            }

                        }
                    }
                }
            }
        }
        // Rebinds every row so the new counts reach the views and the captured values in the click
        // lambdas.
        notifyDataSetChanged();
    }


    /**
     * A plain acknowledgement dialog, shown on every call.
     */
    private void shoePop(String text) {
        blockConfirmDialog = new BlockConfirmDialog(mContext, text, "知道了",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        blockConfirmDialog.dismiss();
                    }
                });
        blockConfirmDialog.show();
    }

    /**
     * Returns true when the dialog is shown, which makes the caller abort the add. It returns
     * false once the user has tapped this spike item's button before. Only the button listener
     * records the id, so a dialog closed any other way is shown again on the next tap.
     */
    private boolean shoePop(BundleSpikeItem bean, String text) {
        Integer id = bean.getSpikeItemId();

        blockConfirmDialog = new BlockConfirmDialog(mContext, text, "知道了",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (bean != null) {
                            isShowMap.put(id, true);
                        }
                        blockConfirmDialog.dismiss();
                    }
                });

        // Only the presence of an entry matters; any stored value suppresses the dialog.
        Boolean needShow = isShowMap.get(id);
        boolean isShow = false;
        if (needShow == null) {
            blockConfirmDialog.show();
            isShow = true;
        }
        return isShow;
    }


    @Override
    public void addList(List<SearchListBean> list) {
        super.addList(list);
        List<OrderItemBean> cardBean = CardUtils.getCardBean();
        if (cardBean != null) {
            setDetailNum(cardBean);
        }
    }
}
