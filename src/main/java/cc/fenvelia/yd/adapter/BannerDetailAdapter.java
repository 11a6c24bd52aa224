/*
 * Renders a banner's product list as RecyclerView rows, each offering a single-item option and a
 * package option with prices and either flash-sale (spike) labels or stock labels. Binding checks
 * login state and shows either a not-logged-in view or the options. Option taps record the choice
 * per SKU in the choose map and change the entity's bundle flag and spike id. The cart button
 * reads these at click time, checks stock, sale state and per-user spike limits, then sends a
 * one-unit add request to the presenter. Row taps open a flash-sale or normal detail screen, and
 * both actions log a tracking event.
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
import cc.fenvelia.yd.ui.activity.shopping.banner.mvp.BannerPresenter;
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

public class BannerDetailAdapter extends RecyclerViewNotHeadFootAdapter<SellWellBean> implements RecyclerViewNotHeadFootAdapter.OnItemClickListener {

    /**
     * Used to inflate rows, build dialogs, load images and start activities, so it must be an
     * Activity-capable context for startActivity to work without extra flags.
     */
    private Context mContext;
    /**
     * Receives every add-to-cart request built by the cart button listener.
     */
    private BannerPresenter presenter;
    /**
     * Holds the most recently created dialog so that dialog's button lambda can dismiss it; each
     * shoePop call replaces it.
     */
    private BlockConfirmDialog blockConfirmDialog;
    private int white;
    private int black;
    /**
     * Keyed by spike item id; an entry is set to true once the user has acknowledged that spike
     * item's purchase-limit dialog, so later adds of that item go ahead at the original price
     * without the dialog.
     */
    private Map<Integer,Boolean> isShowMap = new HashMap<>();
    /**
     * Keyed by SKU id: "2" means the single option was last chosen and "1" the package option; it
     * outlives view recycling so a rebound row restores the user's choice, and entries are never
     * removed here.
     */
    private Map<Long,String> choose = new HashMap<>();
    /**
     * Banner type and id sent with every tracking event; bannerId is parsed as an int in
     * buriedPoint.
     */
    private String type;
    private String bannerId;

    /**
     * Registers the adapter as its own item click listener, so onItemClick handles taps on whole
     * rows.
     */
    public BannerDetailAdapter(List<SellWellBean> list, Context mContext, BannerPresenter presenter, String bannerId, String type) {
        super(list, mContext);
        this.mContext = mContext;
        white = mContext.getResources().getColor(R.color.white);
        black = mContext.getResources().getColor(R.color.color_FF333333);
        this.presenter = presenter;
        setOnItemClickListener(this);
        this.type = type;
        this.bannerId = bannerId;
    }

    @Override
    protected RecyclerViewHolder myCreateViewHolder(ViewGroup parent, int viewType) {

        // Every row uses the same layout whatever the viewType.
        return new RecyclerViewHolder(mContext, LayoutInflater.from(mContext).inflate(R.layout.app_sort_shopping_item, parent, false));
    }

    @Override
    protected void myBindViewHolder(RecyclerViewHolder holder, int position) {
        // Holders are recycled, so each bind first hides tags, spike marks, option rows and the
        // sold-out view, then reveals only what this entity needs.
        SellWellBean entity = getList().get(position);
        final ImageView productionImage = holder.getImageView(R.id.production_ima);
        final TextView topTag = holder.getTextView(R.id.production_total_tv);
        final TextView title = holder.getTextView(R.id.production_title_tv);
        final View notLogin = holder.getView(R.id.not_login);
        final LinearLayout show = (LinearLayout) holder.getView(R.id.show);
        User user = UserUtils.getUserInfo();
        final View topTag1 = holder.getView(R.id.production_total_tv_1);
        topTag1.setVisibility(View.GONE);
        topTag.setVisibility(View.GONE);

        // A null user from UserUtils means not logged in; the cart icon is then gray and a tap
        // opens the login screen.
        boolean isLogin = true;
        if (user == null) {
            isLogin = false;
        }
        ImageView cartAd = holder.getImageView(R.id.add_card_ima);
        cartAd.setImageResource(isLogin ? R.mipmap.icon_cart_add_red : R.mipmap.icon_cart_add_gray);

        title.setText(KtStringUtils.isBank(entity.getProductName()));
        // The first pair says whether each option has stock and decides the restocking view; the
        // second pair says whether each option is on sale and decides the not-on-sale view.
        boolean inventDrySingle = entity.isSingleAvailable();
        boolean inventDryPage = entity.isPackageAvailable();
        boolean usebleSingle = entity.isSingleInSale();
        boolean usebleBundle = entity.isPackageInSale();
        final BundleSpikeItem bundleSpikeItem = entity.getBundleSpikeItem();
        final BundleSpikeItem singleSpikeItem = entity.getSingleSpikeItem();

        // Copied into an effectively final local so the lambda can capture it.
        boolean finalIsLogin = isLogin;
        // The listener reads entity.isBundle() and getSpikeItemId() when tapped, not when bound,
        // so it follows whatever the option listeners below last set.
        cartAd.setOnClickListener(v -> {
            if (!finalIsLogin) {
                UserLoginActivity.start(mContext);
                return;
            }
            boolean isBundle = entity.isBundle();
            int spikeID = entity.getSpikeItemId();
            boolean isMiaoFinish = false;
            // A spike id of -1 means no flash sale applies, so the plain stock is checked; a null
            // balance is turned into 0 and written back into the info object. Example: a package
            // balance of 5 with 5 already in the cart gives 5 - 5 = 0 and shows the
            // insufficient-quantity prompt, while 4 in the cart gives 1 and passes.
            if (-1 == spikeID) {
                InventoryProductInfo info = entity.getInventoryProductInfo();
                if (info != null) {
                    if (isBundle) {
                        if (info.getBundleBalNum() == null) info.setBundleBalNum(0);
                        //根据包装库存进行判断
                        if (info.getBundleBalNum() <= 0) {
                            shoePop("该商品补货中");
                            return;
                        } else if (info.getBundleBalNum() - entity.getBundleCarNum() <= 0) {
                            shoePop("该商品剩余数量不足");
                            return;
                        }
                    } else {
                        if (info.getBalNum() == null) info.setBalNum(0);
                        //根据单品库存进行判断
                        if (info.getBalNum() <= 0) {
                            shoePop("该商品补货中");
                            return;
                        } else if (info.getBalNum() - entity.getCarNum() <= 0) {
                            shoePop("该商品剩余数量不足");
                            return;
                        }
                    }
                }
            }
            // Even after the stock check passes, a product with no stock in either option shows
            // the restocking prompt and adds nothing.
            if (!inventDrySingle && !inventDryPage) {
                shoePop("该商品补货中");
                return;
            }
            // Likewise a product with neither option on sale is refused with the same prompt.
            if (!usebleBundle && !usebleSingle) {
                shoePop("该商品补货中");
                return;
            }
            // For the chosen option's flash sale, the per-user limit minus units in the cart minus
            // units already bought decides whether the limit is used up. Example: limit 3, cart 2,
            // bought 1 gives 0, so isMiaoFinish is true; the first time, the dialog shows and the
            // add stops, and once acknowledged, later adds go ahead without a spike id.
            if (isBundle) {
                if (bundleSpikeItem != null && bundleSpikeItem.getSpikeItemId() > 0) {
                    int perMaxNum = bundleSpikeItem.getPerMaxNum();
                    if (perMaxNum > 0) {
                        // The limit is joined to the option's unit text, so a limit of 3 reads as
                        // "3" followed by the unit.
                        String dqMessage = String.format("该商品秒杀价格限购%s,继续添加将恢复商品原价。", perMaxNum + entity.getPackageUnit());
                        isMiaoFinish = perMaxNum - bundleSpikeItem.getCartNum() - bundleSpikeItem.getCusNum() <= 0;
                        if (isMiaoFinish) {
                            boolean result = shoePop(bundleSpikeItem, dqMessage);
                            if (result) return;
                        }
                    }
                }
            } else {
                if (singleSpikeItem != null && singleSpikeItem.getSpikeItemId() > 0) {
                    int perMaxNum = singleSpikeItem.getPerMaxNum();
                    if (perMaxNum > 0) {
                        String dqMessage = String.format("该商品秒杀价格限购%s,继续添加将恢复商品原价。", perMaxNum + entity.getSingleUnit());
                        isMiaoFinish = perMaxNum - singleSpikeItem.getCartNum() - singleSpikeItem.getCusNum() <= 0;
                        if (isMiaoFinish) {
                            boolean result = shoePop(singleSpikeItem, dqMessage);
                            if (result) return;
                        }
                    }
                }
            }
            // Each tap adds exactly one unit of the current option as a one-element request list.
            List<AddShoppingCardBean> objs = new ArrayList<>();
            AddShoppingCardBean bean = new AddShoppingCardBean();
            bean.setSkuId(entity.getSkuId());
            bean.setBundle(isBundle);
            bean.setQuantity(1);
            //超出秒杀限购时按原价加入购物车
            if (-1 != entity.getSpikeItemId() && !isMiaoFinish)
                bean.setSpikeItemId(entity.getSpikeItemId());
            objs.add(bean);
            // The SKU id is narrowed from long to int for the tracking event.
            presenter.addShoppingCard(objs);
            buriedPoint(entity.getSkuId().intValue(),"add");
        });
        // Uses the first picture, or an empty URL when the list is null or empty.
        List<String> picUrls = entity.getPicUrls();
        String url = "";
        if (null != picUrls && picUrls.size() > 0) {
            url = picUrls.get(0);
        }
        ImageLoaderProxy.getInstance().displayImage(mContext, url, productionImage);
        // Logged-in rows show prices and option buttons; the rest only shows the not-logged-in
        // view.
        if (isLogin) {
            notLogin.setVisibility(View.GONE);
            show.setVisibility(View.VISIBLE);

            final LinearLayout singleLinear = (LinearLayout) holder.getView(R.id.single_linear);
            TextView singleNomal = holder.getTextView(R.id.single_cb);
            TextView singleMiao = holder.getTextView(R.id.miao_single_ima);
            TextView singleMoney = holder.getTextView(R.id.single_money_tv);
            TextView singleUnit = holder.getTextView(R.id.single_unit_tv);

            final LinearLayout packgeLinear = (LinearLayout) holder.getView(R.id.packge_linear);
            TextView packageNomal = holder.getTextView(R.id.packger_cb);
            TextView packageMiao = holder.getTextView(R.id.normal_miao_ima);
            TextView packageMoney = holder.getTextView(R.id.packge_money_tv);
            TextView packageUnit = holder.getTextView(R.id.packge_unit_tv);
            // Resets both spike marks, both option rows and the sold-out view, and shows the
            // action frame, before the conditions below decide visibility.
            packageMiao.setVisibility(View.GONE);
            singleMiao.setVisibility(View.GONE);
            singleLinear.setVisibility(View.GONE);
            packgeLinear.setVisibility(View.GONE);

            View viewOverSop = holder.getView(R.id.shop_over);
            viewOverSop.setVisibility(View.GONE);
            FrameLayout linear = (FrameLayout) holder.getView(R.id.action_shop_1);
            linear.setVisibility(View.VISIBLE);

            InventoryProductInfo info = entity.getInventoryProductInfo();
            // The saved choice for this SKU, or null when the user has not tapped an option yet.
            String isChooseType = choose.get(entity.getSkuId());

            // At least one option has stock; otherwise the sold-out view replaces the action
            // frame.
            if (inventDrySingle || inventDryPage) {
                if (!usebleSingle && !usebleBundle) {
                    //不在售
                    viewOverSop.setVisibility(View.VISIBLE);
                    linear.setVisibility(View.INVISIBLE);
                    cartAd.setImageResource(R.mipmap.icon_cart_add_gray);
                } else {
                    // setsingle_cb and setPackgerCb each overwrite the entity's bundle flag, so
                    // when both options have stock the package call runs last and the package
                    // becomes the default.
                    if (inventDrySingle) {
                        singleLinear.setVisibility(View.VISIBLE);
                        setsingle_cb(entity, usebleSingle, singleNomal, packageNomal);
                    } else {
                        singleLinear.setVisibility(View.GONE);
                    }

                    if (inventDryPage) {
                        packgeLinear.setVisibility(View.VISIBLE);
                        setPackgerCb(entity, usebleBundle, singleNomal, packageNomal);
                    } else {
                        packgeLinear.setVisibility(View.GONE);
                    }

                    // Re-applies the saved choice after the defaults: "2" sets the bundle flag
                    // back to false and "1" sets it to true, so a user's pick survives rebinding.
                    if ("2".equals(isChooseType)) {
                        setsingle_cb(entity, usebleSingle, singleNomal, packageNomal);
                    }
                    if ("1".equals(isChooseType)) {
                        setPackgerCb(entity, usebleBundle, singleNomal, packageNomal);
                    }
                }
            } else {
                //补货中
                viewOverSop.setVisibility(View.VISIBLE);
                linear.setVisibility(View.INVISIBLE);
                cartAd.setImageResource(R.mipmap.icon_cart_add_gray);
            }
            String uninPackge = entity.getPackageUnit();
            String uninSingle = entity.getSingleUnit();

            int leftSingle = 0;
            int leftPackge = 0;

            // For a single-item flash sale, remaining stock is total minus taken, e.g. 100 - 40 =
            // 60, shown with the unit when the sale has an overall limit. Otherwise the per-user
            // remainder (limit minus cart minus bought) is checked, and at 0 or below the second
            // tag is shown. The spike id is written into the entity only while the single option
            // is current.
            if (null != singleSpikeItem && singleSpikeItem.getSpikeItemId() > 0) {
                //单品秒杀
                singleMiao.setVisibility(View.VISIBLE);
                leftSingle = singleSpikeItem.getNum() - singleSpikeItem.getTakeNum();
                if (!entity.isBundle())
                    entity.setSpikeItemId(singleSpikeItem.getSpikeItemId());
                if (singleSpikeItem.isAllLimit()) {
                    topTag.setVisibility(View.VISIBLE);
                    topTag.setText(String.format("剩余%s%s", leftSingle, KtStringUtils.isBank(uninSingle)));
                } else {
                    topTag.setVisibility(View.GONE);
                    int checkLeft = singleSpikeItem.getPerMaxNum() - singleSpikeItem.getCartNum() - singleSpikeItem.getCusNum();
                    if (checkLeft <= 0) {
                        topTag1.setVisibility(View.VISIBLE);
                        cartAd.setImageResource(R.mipmap.icon_cart_add_red);
                    }
                }
            } else {
                //加街边角标
                setInventoryProductInfo(entity, topTag, cartAd, singleLinear, viewOverSop, info, false);
            }

            // Same handling for the package flash sale; it runs after the single-item block, so
            // when both sales have an overall limit the package text wins in the shared tag.
            if (null != bundleSpikeItem && bundleSpikeItem.getSpikeItemId() > 0) {
                //组合包装秒杀
                packageMiao.setVisibility(View.VISIBLE);
                leftPackge = bundleSpikeItem.getNum() - bundleSpikeItem.getTakeNum();
                if (entity.isBundle())
                    entity.setSpikeItemId(bundleSpikeItem.getSpikeItemId());

                if (bundleSpikeItem.isAllLimit()) {
                    topTag.setVisibility(View.VISIBLE);
                    topTag.setText(String.format("剩余%s%s", leftPackge, KtStringUtils.isBank(uninPackge)));
                } else {
                    topTag.setVisibility(View.GONE);
                    int checkLeft = bundleSpikeItem.getPerMaxNum() - bundleSpikeItem.getCartNum() - bundleSpikeItem.getCusNum();
                    if (checkLeft <= 0) {
                        topTag1.setVisibility(View.VISIBLE);
                        cartAd.setImageResource(R.mipmap.icon_cart_add_red);
                    }
                }
            } else {
                //加街边角标
                setInventoryProductInfo(entity, topTag, cartAd, packgeLinear, viewOverSop, info, true);
            }
            // Re-runs the stock tag for the saved option so its label wins over the tag set by the
            // other option; it returns at once when that option has a spike item.
            if ("2".equals(isChooseType)) {
                setInventoryProductInfo(entity, topTag, cartAd, singleLinear, viewOverSop, info, false);
            }
            if ("1".equals(isChooseType)) {
                setInventoryProductInfo(entity, topTag, cartAd, packgeLinear, viewOverSop, info, true);
            }
            // Prices go through StringUtil.formatZero and are turned into strings by
            // concatenation; units get a leading slash.
            singleMoney.setText("" + StringUtil.formatZero(entity.getSingleSalePrice()));
            singleUnit.setText("/" + KtStringUtils.isBank(uninSingle));
            packageMoney.setText("" + StringUtil.formatZero(entity.getPackageSalePrice()));
            packageUnit.setText("/" + KtStringUtils.isBank(uninPackge));
            // Final copies of the remaining counts so the option listeners can capture them.
            int finalLeftSingle = leftSingle;
            // Tapping the single option saves "2", points the entity at the single spike id or -1,
            // updates the views in place without rebinding, and clears the bundle flag so the cart
            // button adds a single item.
            singleNomal.setOnClickListener(v -> {
                choose.put(entity.getSkuId(), "2");
                if (null != singleSpikeItem && singleSpikeItem.getSpikeItemId() > 0) {
                    entity.setSpikeItemId(singleSpikeItem.getSpikeItemId());
                    if (singleSpikeItem.isAllLimit()) {
                        topTag.setVisibility(View.VISIBLE);
                        topTag.setText(String.format("剩余%s%s", finalLeftSingle, KtStringUtils.isBank(uninSingle)));
                    } else {
                        topTag.setVisibility(View.GONE);
                        // This per-tap check uses total stock left (total minus taken), not the
                        // per-user remainder used when binding.
                        int checkLeft = singleSpikeItem.getNum() - singleSpikeItem.getTakeNum();
                        if (checkLeft <= 0) {
                            topTag1.setVisibility(View.VISIBLE);
                            cartAd.setImageResource(R.mipmap.icon_cart_add_red);
                        }
                    }
                } else {
                    // -1 makes the cart listener use the plain stock check instead of the
                    // flash-sale limit.
                    entity.setSpikeItemId(-1);
                    topTag.setVisibility(View.GONE);
                    setInventoryProductInfo(entity, topTag, cartAd, singleLinear, viewOverSop, info, false);
                }
                entity.setBundle(false);
            });
            int finalLeftPackge = leftPackge;
            // Mirror of the single listener for the package option: saves "1", uses the package
            // spike id or -1, and sets the bundle flag.
            packageNomal.setOnClickListener(v -> {
                choose.put(entity.getSkuId(), "1");
                if (null != bundleSpikeItem && bundleSpikeItem.getSpikeItemId() > 0) {
                    entity.setSpikeItemId(bundleSpikeItem.getSpikeItemId());
                    if (bundleSpikeItem.isAllLimit()) {
                        topTag.setVisibility(View.VISIBLE);
                        topTag.setText(String.format("剩余%s%s", finalLeftPackge, KtStringUtils.isBank(uninPackge)));
                    } else {
                        topTag.setVisibility(View.GONE);
                        int checkLeft = bundleSpikeItem.getNum() - bundleSpikeItem.getTakeNum();
                        if (checkLeft <= 0) {
                            topTag1.setVisibility(View.VISIBLE);
                            cartAd.setImageResource(R.mipmap.icon_cart_add_red);
                        }
                    }
                } else {
                    entity.setSpikeItemId(-1);
                    topTag.setVisibility(View.GONE);
                    setInventoryProductInfo(entity, topTag, cartAd, packgeLinear, viewOverSop, info, true);
                }
                entity.setBundle(true);
            });
        } else {
            // Without a user, only the not-logged-in view is shown and no option listeners are
            // set.
            notLogin.setVisibility(View.VISIBLE);
            show.setVisibility(View.GONE);
        }
    }

    /**
     * 加街边角标和购物车的逻辑
     */
    private void setInventoryProductInfo(SellWellBean entity, TextView topTag,
                                         ImageView cartAd, LinearLayout parent, View shop,
                                         InventoryProductInfo perBeans, boolean isBundle) {
        // Any non-null spike item for the option, whatever its id, hides the stock tag and leaves
        // the rest unchanged.
        if (isBundle) {
            //是组合包装
            BundleSpikeItem bundleItem = entity.getBundleSpikeItem();
            if (null != bundleItem) {
                //组合秒杀
                topTag.setVisibility(View.GONE);
                return;
            }
        } else {
            BundleSpikeItem singleItem = entity.getSingleSpikeItem();
            if (null != singleItem) {
                //单品秒杀
                topTag.setVisibility(View.GONE);
                return;
            }
        }
        // A null info object leaves every view as it was.
        if (null != perBeans) {
            if (isBundle) {
                // A null package balance is stored back as 0. Example: a balance of 8 hides the
                // sold-out view, turns the cart red and shows the remaining count with the package
                // unit; a balance of 0 turns the cart gray, makes the option row invisible while
                // keeping its space, and shows the sold-out view.
                if (perBeans.getBundleBalNum() == null) perBeans.setBundleBalNum(0);
                //根据包装库存进行判断
                if (perBeans.getBundleBalNum() > 0) {
                    shop.setVisibility(View.GONE);
                    cartAd.setImageResource(R.mipmap.icon_cart_add_red);
                    topTag.setVisibility(View.VISIBLE);
                    topTag.setText(String.format("剩余%s%s", KtStringUtils.isBank(perBeans.getBundleBalNum()), KtStringUtils.isBank(perBeans.getBundleUnit())));
                } else {
                    cartAd.setImageResource(R.mipmap.icon_cart_add_gray);
                    parent.setVisibility(View.INVISIBLE);
                    shop.setVisibility(View.VISIBLE);
                    topTag.setVisibility(View.GONE);
                }
            } else {
                // Same rule using the single-item balance and unit.
                if (perBeans.getBalNum() == null) perBeans.setBalNum(0);
                //根据单品库存进行判断
                if (perBeans.getBalNum() > 0) {
                    shop.setVisibility(View.GONE);
                    cartAd.setImageResource(R.mipmap.icon_cart_add_red);
                    topTag.setVisibility(View.VISIBLE);
                    topTag.setText(String.format("剩余%s%s", KtStringUtils.isBank(perBeans.getBalNum()), KtStringUtils.isBank(perBeans.getUnit())));
                } else {
                    cartAd.setImageResource(R.mipmap.icon_cart_add_gray);
                    parent.setVisibility(View.INVISIBLE);
                    shop.setVisibility(View.VISIBLE);
                    topTag.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Enables the single option only when it is on sale, and always makes the single option
     * current by clearing the bundle flag.
     */
    private void setsingle_cb(SellWellBean entity, boolean usebleSingle, TextView singleNomal, TextView packageNomal) {
        if (usebleSingle) {
            singleNomal.setEnabled(true);
        } else {
            singleNomal.setEnabled(false);
        }
        entity.setBundle(false);
    }

    /**
     * Enables the package option only when it is on sale, and always makes the package option
     * current by setting the bundle flag.
     */
    private void setPackgerCb(SellWellBean entity, boolean usebleBundle, TextView singleNomal, TextView packgerNomal) {
        if (usebleBundle) {
            packgerNomal.setEnabled(true);
        } else {
            packgerNomal.setEnabled(false);
        }
        entity.setBundle(true);
    }

    /**
     * Opens the flash-sale detail screen with the spike item id when the current option has a
     * spike item with a positive id and at least one option is on sale. Example: bundle flag true
     * and package spike id 57 gives skuID "57". Otherwise the normal detail screen gets the SKU id
     * and whether the single option is current.
     */
    @Override
    public void onItemClick(View view, int position) {
        SellWellBean entity = getList().get(position);
        boolean isMiaoSha = false;
        long skuId = -1;
        Intent intent = new Intent();
        final boolean usebleSingle = entity.isSingleInSale();
        final boolean usebleBundle = entity.isPackageInSale();
        if (usebleSingle || usebleBundle) {
            final BundleSpikeItem bundleSpikeItem = entity.getBundleSpikeItem();
            final BundleSpikeItem singleSpikeItem = entity.getSingleSpikeItem();
            if ((bundleSpikeItem != null || singleSpikeItem != null)) {
                intent.setClass(mContext, MiaoProductionDetailActivity.class);
                // This extra stays on the intent even if the code below falls back to the normal
                // detail screen, since setClass does not clear extras.
                intent.putExtra("isStart", true);
                if (bundleSpikeItem != null && entity.isBundle()) {
                    skuId = bundleSpikeItem.getSpikeItemId();
                    isMiaoSha = true;
                }
                if (singleSpikeItem != null && !entity.isBundle()) {
                    skuId = singleSpikeItem.getSpikeItemId();
                    isMiaoSha = true;
                }
            }
        }
        if (isMiaoSha && skuId > 0) {
            intent.setClass(mContext, MiaoProductionDetailActivity.class);
            intent.putExtra("skuID", String.valueOf(skuId));
            intent.putExtra("isStart", true);
        } else {
            intent.setClass(mContext, ProductionDetailActivity.class);
            intent.putExtra("skuID", String.valueOf(entity.getSkuId()));
            intent.putExtra("isSingeSpike", !entity.isBundle());
        }
        mContext.startActivity(intent);
        // Logs the spike item id used for the flash-sale screen, or -1 when the normal screen was
        // opened.
        buriedPoint((int) skuId,"click");
    }

    /**
     * Builds one tracking event with the banner type and id; Integer.parseInt throws
     * NumberFormatException if bannerId is null or not numeric.
     */
    private void buriedPoint(int skiId,String type){
        BuriedPointBean bean = new BuriedPointBean();
        bean.setEvent(type);
        bean.setBannertype(this.type);
        bean.setSkuid(skiId);
        bean.setBannerid(Integer.parseInt(bannerId));
        BuriedPointUtils.instance().exec(bean);
    }

    /**
     * Merges cart lines into the rows: for each line, every row with the same SKU id is updated. A
     * line with a spike item copies its limit and quantity into whichever of the row's spike items
     * has that id, and a line without one sets the row's plain cart count. Example: 3 units of a
     * SKU whose stock balance is 3 makes the next cart tap show the insufficient-quantity prompt.
     */
    public void setDetailNum(List<OrderItemBean> list) {
        if (null != list) {
            for (OrderItemBean bean : list) {
                if (null != bean && null != bean.getSku()) {
                    Long cartSkuId1 = bean.getSku().getId();
                    List<SellWellBean> datas = getList();
                    for (SellWellBean data : datas) {
                        if (cartSkuId1.equals(data.getSkuId())) {
                            SpikeItemBean spikeItem = bean.getSpikeItem();
                            if (spikeItem != null) {
                                BundleSpikeItem bundleSpikeItem = data.getBundleSpikeItem();
                                Integer spikeId = spikeItem.getId();
                                if (bundleSpikeItem != null && bundleSpikeItem.getSpikeItemId() == spikeId) {
                                    bundleSpikeItem.setPerMaxNum(spikeItem.getPerMaxNum());
                                    bundleSpikeItem.setCartNum(bean.getQuantity());
                                }
                                BundleSpikeItem singleSpikeItem = data.getSingleSpikeItem();
                                if (singleSpikeItem != null && singleSpikeItem.getSpikeItemId() == spikeId) {
                                    singleSpikeItem.setPerMaxNum(spikeItem.getPerMaxNum());
                                    singleSpikeItem.setCartNum(bean.getQuantity());
                                }
                            } else {
                                data.setCarNum(bean.getQuantity());
                            }
                        }
                    }
                }
            }
        }
        // Rebinds every row, even for a null list, so tags and cart icons reflect the new counts.
        notifyDataSetChanged();
    }

    /**
     * Shows a one-button dialog on every call; the button only dismisses it.
     */
    private void shoePop(String content) {
        this.blockConfirmDialog = new BlockConfirmDialog(mContext, content, "知道了", v -> {
            blockConfirmDialog.dismiss();

        });
        blockConfirmDialog.show();
    }

    /**
     * 秒杀限购提示，每个秒杀项只提示一次；本次弹出时返回 true
     */
    private boolean shoePop(BundleSpikeItem object, String content) {
        // The spike id is read once so the lambda and the map lookup use the same key.
        final Integer spikeItemId = object.getSpikeItemId();
        this.blockConfirmDialog = new BlockConfirmDialog(mContext, content, "知道了", v -> {
            // The entry is written only in the button callback, so the dialog keeps showing on
            // each add until the user has tapped its button once.
            if (null != object) isShowMap.put(spikeItemId, true);
            blockConfirmDialog.dismiss();
        });
        // No entry yet means the dialog shows and true tells the caller to stop; an existing entry
        // shows nothing and returns false, so the add continues without the spike id.
        boolean isPopping = isShowMap.get(spikeItemId) == null;
        if (isPopping) {
            blockConfirmDialog.show();
        }
        return isPopping;
    }

    @Override
    public void addList(List<SellWellBean> data) {
        // After new rows are appended, cart quantities from CardUtils are merged so their limit
        // checks see current cart counts; setDetailNum then refreshes every row.
        super.addList(data);
        List<OrderItemBean> list = CardUtils.getCardBean();
        if (list != null) {
            setDetailNum(list);
        }
    }
}
