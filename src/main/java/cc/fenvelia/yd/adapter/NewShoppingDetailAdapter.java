/*
 * Renders product rows in a RecyclerView. Each row offers a single-unit option and a package-unit
 * option with prices, a remaining-stock or flash-sale count, and a cart button. Binding reads the
 * logged-in user, the bean's availability flags, its two spike items and its inventory info, then
 * writes the active unit back into the bean through setBundle and setSpikeItemId; the choose map
 * keeps that pick per skuId across rebinds. The cart click checks stock and spike limits against
 * those same bean fields before passing a one-item list to the presenter, and addList merges
 * current cart quantities so those checks see what is already in the cart.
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
import cc.fenvelia.yd.ui.activity.shopping.newShopping.mvp.NewShoppingPresenter;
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
 * The adapter registers itself as its own item click listener in the constructor, so row taps
 * arrive at onItemClick.
 */
public class NewShoppingDetailAdapter extends RecyclerViewNotHeadFootAdapter<SellWellBean> implements RecyclerViewNotHeadFootAdapter.OnItemClickListener {

    private Context mContext;
    /**
     * Placeholder colours; the constructor replaces both with the resource colours.
     */
    private int white = 0xFFFFFF;
    private int black = 0x333333;
    /**
     * Receives every add-to-cart request built by the cart button.
     */
    private NewShoppingPresenter presenter;
    /**
     * Passed through unchanged as the banner type of each tracking event.
     */
    private String type;
    /**
     * Holds the most recent dialog; both shoePop overloads overwrite it, and their button
     * listeners dismiss whichever dialog the field holds when the button is tapped.
     */
    BlockConfirmDialog blockConfirmDialog;
    /**
     * Spike item ids whose purchase-limit notice the user has acknowledged; once an id is here,
     * the limit dialog is skipped and the item is added at the normal price.
     */
    Map<Integer, Boolean> isShowMap = new HashMap<>();
    // skuId -> chosen unit: "1" package, "2" single
    Map<Long, String> choose =  new HashMap<>();


    /**
     * The list is handed to the base adapter, which getList reads back for binding, clicks and
     * cart merging.
     */
    public NewShoppingDetailAdapter(List<SellWellBean> list, Context context, NewShoppingPresenter presenter, String type) {
        super(list, context);
        this.mContext = context;
        white = context.getResources().getColor(R.color.white);
        black = context.getResources().getColor(R.color.color_FF333333);
        this.presenter = presenter;
        setOnItemClickListener(this);
        this.type = type;
    }


    @Override
    protected RecyclerViewHolder myCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but attachToRoot false gives the row correct layout params
        // while leaving attachment to the RecyclerView.
        View view = LayoutInflater.from(mContext).inflate(R.layout.app_sort_shopping_item, parent, false);
        RecyclerViewHolder recyclerViewHolder = new RecyclerViewHolder(mContext, view);
        return recyclerViewHolder;
    }

    @Override
    protected void myBindViewHolder(RecyclerViewHolder holder, int position) {
        SellWellBean sortSerchBean = getList().get(position);
        ImageView imageView = holder.getImageView(R.id.production_ima);
        TextView cutAllTv = holder.getTextView(R.id.production_total_tv);
        TextView productTitleTv = holder.getTextView(R.id.production_title_tv);
        View vNotLoggedIn = holder.getView(R.id.not_login);
        LinearLayout showLayout = (LinearLayout) holder.getView(R.id.show);

        // A null user means logged out; this decides the cart icon colour, the login redirect on
        // click, and whether price panels are bound at all.
        User user = UserUtils.getUserInfo();
        View totalTv1 = holder.getView(R.id.production_total_tv_1);
        // Holders are recycled, so both count views are reset to hidden before any branch below
        // may show them.
        totalTv1.setVisibility(View.GONE);
        cutAllTv.setVisibility(View.GONE);
        boolean loggedIn = user == null ? false : true;
        ImageView addCartImg = holder.getImageView(R.id.add_card_ima);
        addCartImg.setImageResource(loggedIn ? R.mipmap.icon_cart_add_red : R.mipmap.icon_cart_add_gray);

        productTitleTv.setText(KtStringUtils.isBank(sortSerchBean.getProductName()));
        // Two separate flag pairs: availability and in-sale. For each pair at least one unit must
        // be true, or the row is shown as unavailable and the cart click shows the restocking
        // notice.
        boolean isSingleStatus = sortSerchBean.isSingleAvailable();
        boolean isPackageStatus = sortSerchBean.isPackageAvailable();
        boolean isSingleSale = sortSerchBean.isSingleInSale();
        boolean isPackageSale = sortSerchBean.isPackageInSale();

        // The spike items are captured once per bind and read later by the click lambdas, so a
        // rebind is needed before those lambdas see replaced spike objects.
        BundleSpikeItem bundleSpikeItem = sortSerchBean.getBundleSpikeItem();
        BundleSpikeItem singleSpikeItem = sortSerchBean.getSingleSpikeItem();
        // Everything inside runs at click time against the bean, so unit taps made after binding
        // (which change isBundle and spikeItemId) decide what gets added.
        addCartImg.setOnClickListener(v->{
            if(!loggedIn){
                UserLoginActivity.start(mContext);
                return;
            }
            // Reflects the unit set during bind (package wins when both are shown) or the last
            // unit the user tapped.
            boolean addBundle = sortSerchBean.isBundle();
            // A spike id of -1 means no flash sale is active for the chosen unit, and only then is
            // regular inventory checked.
            if(-1 == sortSerchBean.getSpikeItemId()) {
                InventoryProductInfo inventoryProductInfo = sortSerchBean.getInventoryProductInfo();
                if(inventoryProductInfo != null) {
                    if(addBundle) {
                        // A missing balance is written back into the inventory object as 0, so the
                        // bean itself is changed and the next check treats the item as restocking.
                        if(inventoryProductInfo.getBundleBalNum() == null) {
                            inventoryProductInfo.setBundleBalNum(0);
                        }
                        if(inventoryProductInfo.getBundleBalNum() <= 0) {
                            shoePop("该商品补货中");
                            return;
                        } else if(inventoryProductInfo.getBundleBalNum() - sortSerchBean.getBundleCarNum() <= 0) {
                            shoePop("该商品剩余数量不足");
                            return;
                        }
                    } else {
                        if(inventoryProductInfo.getBalNum() == null) {
                            inventoryProductInfo.setBalNum(0);
                        }
                        if(inventoryProductInfo.getBalNum() <= 0) {
                            shoePop("该商品补货中");
                            return;
                        } else if(inventoryProductInfo.getBalNum() - sortSerchBean.getCarNum() <= 0) {
                            shoePop("该商品剩余数量不足");
                            return;
                        }
                    }
                }
            }
            // These two guards repeat the bind-time unavailable conditions, so a row drawn as
            // unavailable still cannot be added.
            if(!isSingleStatus && !isPackageStatus) {
                shoePop("该商品补货中");
                return;
            }
            if(!isSingleSale && !isPackageSale) {
                shoePop("该商品补货中");
                return;
            }

            // Becomes true when the spike limit is reached and its notice was already
            // acknowledged; the add then proceeds without a spike id, at the normal price.
            boolean noSpike = false;
            if(addBundle) {
                if(bundleSpikeItem != null && bundleSpikeItem.getSpikeItemId() > 0) {
                    int bundleAnyQuantity = bundleSpikeItem.getPerMaxNum();
                    if(bundleAnyQuantity > 0) {
                        String showToastMsg = String.format("该商品秒杀价格限购%s,继续添加将恢复商品原价。", bundleAnyQuantity +  sortSerchBean.getPackageUnit());
                        // Headroom is the per-customer limit minus the cart count minus the
                        // customer's other spike count. For example, limit 3, cart 2 and other 1
                        // gives 0. The first click shows the notice and stops; after the notice is
                        // acknowledged, later clicks fall through with noSpike set.
                        int sum = bundleAnyQuantity - bundleSpikeItem.getCartNum() - bundleSpikeItem.getCusNum();
                        if (sum <= 0) {
                            boolean hasShow = shoePop(bundleSpikeItem, showToastMsg);
                            if (hasShow) {
                                return;
                            }
                            noSpike = true;
                        }
                    }
                }
            } else {
                if(singleSpikeItem != null && singleSpikeItem.getSpikeItemId() > 0) {
                    int singleAnyQuantity = singleSpikeItem.getPerMaxNum();
                    if(singleAnyQuantity > 0) {
                        String showToastMsg = String.format("该商品秒杀价格限购%s,继续添加将恢复商品原价。", singleAnyQuantity  + sortSerchBean.getSingleUnit());
                        int sum = singleAnyQuantity - singleSpikeItem.getCartNum() - singleSpikeItem.getCusNum();
                        if (sum <= 0) {
                            boolean hasShow = shoePop(singleSpikeItem, showToastMsg);
                            if (hasShow) {
                                return;
                            }
                            noSpike = true;
                        }
                    }
                }
            }
            // Each click adds exactly one unit of the active option.
            List<AddShoppingCardBean> shoppingCardBeans = new ArrayList<>();
            AddShoppingCardBean addBean = new AddShoppingCardBean();
            addBean.setSkuId(sortSerchBean.getSkuId());
            addBean.setBundle(sortSerchBean.isBundle());
            addBean.setQuantity(1);
            // The spike id is attached only when a flash sale is active for the chosen unit and
            // its limit has not been hit.
            if(-1 != sortSerchBean.getSpikeItemId() && !noSpike) {
                addBean.setSpikeItemId(sortSerchBean.getSpikeItemId());
            }
            shoppingCardBeans.add(addBean);
            presenter.addShoppingCard(shoppingCardBeans);
            // The tracking event carries the skuId here, while the row-click event carries the
            // spike id.
            buriedPoint(sortSerchBean.getSkuId(), "add");
        });
        // Uses the first picture, or an empty URL when the list is null or empty.
        List<String> picUrls = sortSerchBean.getPicUrls();
        String url = "";
        if (picUrls != null && picUrls.size() > 0) {
            url = picUrls.get(0);
        }
        ImageLoaderProxy.getInstance().displayImage(mContext, url, imageView);
        // Logged-out rows return early, so their price panels, stock texts and unit-tap listeners
        // are never bound; only the cart listener above exists for them.
        if (loggedIn) {
            vNotLoggedIn.setVisibility(View.GONE);
            showLayout.setVisibility(View.VISIBLE);
        } else {
            vNotLoggedIn.setVisibility(View.VISIBLE);
            showLayout.setVisibility(View.GONE);
            return;
        }

        LinearLayout ll_single = (LinearLayout) holder.getView(R.id.single_linear);
        TextView miaoSingleImg = holder.getTextView(R.id.single_cb);
        TextView normalSingleImg = holder.getTextView(R.id.miao_single_ima);
        TextView singlePriceTv = holder.getTextView(R.id.single_money_tv);
        TextView singleunitTv = holder.getTextView(R.id.single_unit_tv);

        LinearLayout packageLl = (LinearLayout) holder.getView(R.id.packge_linear);
        TextView miaoPackageImg = holder.getTextView(R.id.packger_cb);
        TextView normalPackageImg = holder.getTextView(R.id.normal_miao_ima);
        TextView packagePriceTv = holder.getTextView(R.id.packge_money_tv);
        TextView packageunitTv = holder.getTextView(R.id.packge_unit_tv);

        // Every optional panel starts hidden so leftovers from a recycled row cannot show through.
        normalPackageImg.setVisibility(View.GONE);
        normalSingleImg.setVisibility(View.GONE);
        View shopExpired = holder.getView(R.id.shop_over);
        ll_single.setVisibility(View.GONE);
        packageLl.setVisibility(View.GONE);
        shopExpired.setVisibility(View.GONE);

        FrameLayout action_shop = (FrameLayout)holder.getView(R.id.action_shop_1);
        // Made INVISIBLE rather than GONE when the item is unavailable, so the row keeps its
        // layout space.
        action_shop.setVisibility(View.VISIBLE);
        int totalNum = 0;
        InventoryProductInfo inventoryProductInfo = sortSerchBean.getInventoryProductInfo();
        // The unit the user last tapped for this sku: "2" is single, "1" is package, and null if
        // they never tapped.
        String ress = choose.get(sortSerchBean.getSkuId());
        if(!isSingleStatus && !isPackageStatus) {
            shopExpired.setVisibility(View.VISIBLE);
            addCartImg.setImageResource(R.mipmap.icon_cart_add_gray);
            action_shop.setVisibility(View.INVISIBLE);
        } else if(!isSingleSale && !isPackageSale) {
            shopExpired.setVisibility(View.VISIBLE);
            addCartImg.setImageResource(R.mipmap.icon_cart_add_gray);
            action_shop.setVisibility(View.INVISIBLE);
        } else {
            // When both units are available, the single setter runs first and the package setter
            // second, so package becomes the default active unit. The remembered choice below then
            // overrides that default.
            if(isSingleStatus) {
                ll_single.setVisibility(View.VISIBLE);
                setsingle_cb(sortSerchBean, miaoSingleImg, miaoPackageImg);
            } else {
                ll_single.setVisibility(View.GONE);
            }
            if(isPackageStatus) {
                packageLl.setVisibility(View.VISIBLE);
                setpackger_cb(sortSerchBean, miaoSingleImg, miaoPackageImg);
            } else {
                packageLl.setVisibility(View.GONE);
            }
            if("2".equals(ress)){
                setsingle_cb(sortSerchBean, miaoSingleImg, miaoPackageImg);
            }
            if("1".equals(ress)){
                setpackger_cb(sortSerchBean, miaoSingleImg, miaoPackageImg);
            }
        }
        // 秒杀
        String packageUnit = sortSerchBean.getPackageUnit();
        String singleUnit = sortSerchBean.getSingleUnit();
        // Single flash sale: remaining is the sale total minus the amount taken. For example, 100
        // and 30 gives 70, shown when isAllLimit is set. The spike id goes into the bean only if
        // single is currently the active unit.
        if(singleSpikeItem != null && singleSpikeItem.getSpikeItemId() > 0) {
            normalSingleImg.setVisibility(View.VISIBLE);
            Integer limitNum = singleSpikeItem.getNum();
            totalNum = limitNum - singleSpikeItem.getTakeNum();
            if(!sortSerchBean.isBundle()) {
                sortSerchBean.setSpikeItemId(singleSpikeItem.getSpikeItemId());
            }
            if(singleSpikeItem.isAllLimit()) {
                cutAllTv.setVisibility(View.VISIBLE);
                cutAllTv.setText(String.format("剩余%s%s", totalNum, KtStringUtils.isBank(singleUnit)));
            } else {
                cutAllTv.setVisibility(View.GONE);
                // When the per-customer limit applies and the sale is sold out, the alternate
                // count view is shown and the cart icon stays red.
                if(totalNum <= 0) {
                    totalTv1.setVisibility(View.VISIBLE);
                    addCartImg.setImageResource(R.mipmap.icon_cart_add_red);
                }
            }
        } else {
            // With no single flash sale, the stock text comes from inventory instead.
            setInventoryProductInfo(sortSerchBean, cutAllTv, addCartImg, ll_single, shopExpired, inventoryProductInfo, false);
        }
        // The single remaining count is frozen for the single-tap lambda before totalNum is reused
        // for the package sale.
        int finalSingleTotalNum = totalNum;
        totalNum = 0;
        // Runs after the single block, so when both units set cutAllTv, the package text is the
        // one left showing.
        if(bundleSpikeItem != null && bundleSpikeItem.getSpikeItemId() > 0) {
            normalPackageImg.setVisibility(View.VISIBLE);
            Integer limitNum = bundleSpikeItem.getNum();
            totalNum = limitNum - bundleSpikeItem.getTakeNum();
            if(sortSerchBean.isBundle()) {
                sortSerchBean.setSpikeItemId(bundleSpikeItem.getSpikeItemId());
            }
            if(bundleSpikeItem.isAllLimit()) {
                cutAllTv.setVisibility(View.VISIBLE);
                cutAllTv.setText(String.format("剩余%s%s", totalNum, KtStringUtils.isBank(packageUnit)));
            } else {
                cutAllTv.setVisibility(View.GONE);
                if(totalNum <= 0) {
                    totalTv1.setVisibility(View.VISIBLE);
                    addCartImg.setImageResource(R.mipmap.icon_cart_add_red);
                }
            }
        } else {
            setInventoryProductInfo(sortSerchBean, cutAllTv, addCartImg, packageLl, shopExpired, inventoryProductInfo, true);
        }
        // The remembered choice has the last word on the stock text by re-running the inventory
        // display for that unit. It has no effect when that unit has a spike item, because
        // setInventoryProductInfo returns early in that case.
        if("2".equals(ress)){
            setInventoryProductInfo(sortSerchBean, cutAllTv, addCartImg, ll_single, shopExpired, inventoryProductInfo, false);
        }
        if("1".equals(ress)){
            setInventoryProductInfo(sortSerchBean, cutAllTv, addCartImg, packageLl, shopExpired, inventoryProductInfo, true);
        }

        // Prices pass through StringUtil.formatZero before display, and each unit label is
        // prefixed with a slash.
        singlePriceTv.setText(""+StringUtil.formatZero(sortSerchBean.getSingleSalePrice()));
        singleunitTv.setText("/" + KtStringUtils.isBank(singleUnit));
        packagePriceTv.setText(""+StringUtil.formatZero(sortSerchBean.getPackageSalePrice()));
        packageunitTv.setText("/" + KtStringUtils.isBank(packageUnit));

        // Package remaining count, frozen for the package-tap lambda.
        int finalTotalNum = totalNum;
        // Tapping single records "2" for this sku and makes single the active unit. The bean gets
        // the single spike id, or -1 so the cart click falls back to the inventory check.
        miaoSingleImg.setOnClickListener(v->{
            choose.put(sortSerchBean.getSkuId(), "2");
            if(singleSpikeItem != null && singleSpikeItem.getSpikeItemId() > 0) {
                sortSerchBean.setSpikeItemId(singleSpikeItem.getSpikeItemId());
                if(singleSpikeItem.isAllLimit()) {
                    cutAllTv.setVisibility(View.VISIBLE);
                    cutAllTv.setText(String.format("剩余%s%s", finalSingleTotalNum, KtStringUtils.isBank(singleUnit)));
                } else {
                    cutAllTv.setVisibility(View.GONE);
                    if(singleSpikeItem.getNum() - singleSpikeItem.getTakeNum()  <= 0) {
                        totalTv1.setVisibility(View.VISIBLE);
                        addCartImg.setImageResource(R.mipmap.icon_cart_add_red);
                    }
                }
            } else {
                sortSerchBean.setSpikeItemId(-1);
                cutAllTv.setVisibility(View.GONE);
                setInventoryProductInfo(sortSerchBean, cutAllTv, addCartImg, ll_single, shopExpired, inventoryProductInfo, false);
            }
            sortSerchBean.setBundle(false);
        });

        // The mirror of the single tap: records "1", takes the package spike id or -1, and sets
        // bundle true, so later cart clicks and row clicks use the package option.
        miaoPackageImg.setOnClickListener(v->{
            choose.put(sortSerchBean.getSkuId(), "1");
            if(bundleSpikeItem != null && bundleSpikeItem.getSpikeItemId() > 0) {
                sortSerchBean.setSpikeItemId(bundleSpikeItem.getSpikeItemId());
                if(bundleSpikeItem.isAllLimit()) {
                    cutAllTv.setVisibility(View.VISIBLE);
                    cutAllTv.setText(String.format("剩余%s%s", finalTotalNum, KtStringUtils.isBank(packageUnit)));
                } else {
                    cutAllTv.setVisibility(View.GONE);
                    if(bundleSpikeItem.getNum() - bundleSpikeItem.getTakeNum() <= 0) {
                        totalTv1.setVisibility(View.VISIBLE);
                        addCartImg.setImageResource(R.mipmap.icon_cart_add_red);
                    }
                }
            } else {
                sortSerchBean.setSpikeItemId(-1);
                cutAllTv.setVisibility(View.GONE);
                setInventoryProductInfo(sortSerchBean, cutAllTv, addCartImg, packageLl, shopExpired, inventoryProductInfo, true);
            }
            sortSerchBean.setBundle(true);
        });
    }

    /**
     * Shows inventory stock for one unit. It only hides the count when that unit has any spike
     * item, even one with a non-positive id. It leaves the views untouched when the inventory is
     * null. A zero balance greys the cart icon, makes the passed unit panel INVISIBLE (this
     * parameter also receives the package panel) and shows the expired marker.
     */
    private void setInventoryProductInfo(SellWellBean sortSerchBean, TextView cutAllTv, ImageView addCartImg, LinearLayout ll_single, View shopExpired, InventoryProductInfo inventoryProductInfo, boolean isBundle) {
        if(isBundle) {
            if(sortSerchBean.getBundleSpikeItem() != null) {
                cutAllTv.setVisibility(View.GONE);
                return;
            }
        } else {
            if(sortSerchBean.getSingleSpikeItem() != null) {
                cutAllTv.setVisibility(View.GONE);
                return;
            }
        }

        if(inventoryProductInfo == null) {
            return;
        }


        if(isBundle) {
            // A null balance is written back as 0 before comparing, which also affects the
            // cart-click checks that read the same object.
            if(inventoryProductInfo.getBundleBalNum() == null) {
                inventoryProductInfo.setBundleBalNum(0);
            }
            if(inventoryProductInfo.getBundleBalNum() > 0) {
                shopExpired.setVisibility(View.GONE);
                addCartImg.setImageResource(R.mipmap.icon_cart_add_red);
                cutAllTv.setVisibility(View.VISIBLE);
                // The count text is the balance followed by the bundle unit taken from the
                // inventory record, not the unit label on the bean.
                cutAllTv.setText(String.format("剩余%s%s", KtStringUtils.isBank(inventoryProductInfo.getBundleBalNum()), KtStringUtils.isBank(inventoryProductInfo.getBundleUnit())));
            } else {
                addCartImg.setImageResource(R.mipmap.icon_cart_add_gray);
                ll_single.setVisibility(View.INVISIBLE);
                shopExpired.setVisibility(View.VISIBLE);
                cutAllTv.setVisibility(View.GONE);
            }
        } else {
            if(inventoryProductInfo.getBalNum() == null) {
                inventoryProductInfo.setBalNum(0);
            }

            if(inventoryProductInfo.getBalNum() > 0) {
                shopExpired.setVisibility(View.GONE);
                addCartImg.setImageResource(R.mipmap.icon_cart_add_red);
                cutAllTv.setVisibility(View.VISIBLE);
                cutAllTv.setText(String.format("剩余%s%s", KtStringUtils.isBank(inventoryProductInfo.getBalNum()), KtStringUtils.isBank(inventoryProductInfo.getUnit())));
            } else {
                addCartImg.setImageResource(R.mipmap.icon_cart_add_gray);
                ll_single.setVisibility(View.INVISIBLE);
                shopExpired.setVisibility(View.VISIBLE);
                cutAllTv.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Enables the package control only when package is in sale, and always makes package the
     * active unit on the bean, even when the control is disabled.
     */
    private void setpackger_cb(SellWellBean sortSerchBean, TextView miaoSingleImg, TextView miaoPackageImg) {
        if(sortSerchBean.isPackageInSale()) {
            miaoPackageImg.setEnabled(true);
        } else {
            miaoPackageImg.setEnabled(false);
        }
        sortSerchBean.setBundle(true);
    }

    /**
     * Enables the single control only when single is in sale, and always makes single the active
     * unit on the bean.
     */
    private void setsingle_cb(SellWellBean sortSerchBean, TextView miaoSingleImg, TextView miaoPackageImg) {
        if(sortSerchBean.isSingleInSale()) {
            miaoSingleImg.setEnabled(true);
        } else {
            miaoSingleImg.setEnabled(false);
        }
        sortSerchBean.setBundle(false);
    }

    @Override
    public void onItemClick(View view, int position) {
        SellWellBean sortSerchBean = getList().get(position);
        Intent intent =new Intent();
        boolean isSetSpikeItem = false;
        long spikeItemId = -1;

        boolean isSingleStatus = sortSerchBean.isSingleInSale();
        boolean isPackageStatus = sortSerchBean.isPackageInSale();
        if(isSingleStatus || isPackageStatus) {
            BundleSpikeItem bundleSpikeItem = sortSerchBean.getBundleSpikeItem();
            BundleSpikeItem singleSpikeItem = sortSerchBean.getSingleSpikeItem();
            // A spike item on the inactive unit only still sets the flash-sale screen here, but
            // the branch below replaces it with the normal screen because no spike id was taken.
            if(bundleSpikeItem != null || singleSpikeItem != null) {
                intent.setClass(mContext, MiaoProductionDetailActivity.class);
                intent.putExtra("isStart",true);
                if(bundleSpikeItem != null && sortSerchBean.isBundle()) {
                    spikeItemId = bundleSpikeItem.getSpikeItemId();
                    isSetSpikeItem = true;
                }
                if(singleSpikeItem != null && !sortSerchBean.isBundle()) {
                    spikeItemId = singleSpikeItem.getSpikeItemId();
                    isSetSpikeItem = true;
                }
            }
        }
        // A negative spike id also falls back to the normal detail screen.
        if(isSetSpikeItem && spikeItemId >= 0) {
            intent.setClass(mContext, MiaoProductionDetailActivity.class);
            intent.putExtra("skuID",String.valueOf(spikeItemId));
            intent.putExtra("isStart",true);
        } else {
            intent.setClass(mContext, ProductionDetailActivity.class);
            intent.putExtra("skuID",String.valueOf(sortSerchBean.getSkuId()));
            intent.putExtra("isSingeSpike",!sortSerchBean.isBundle());
        }
        mContext.startActivity(intent);
        // Tracks with the spike id, which stays -1 whenever the normal screen was opened.
        buriedPoint(spikeItemId, "click");
    }


    /**
     * Sends one tracking event tagged with the adapter's type. The id is cast to int, and any
     * exception is swallowed, so a tracking failure never propagates to the click that triggered
     * it.
     */
    private void buriedPoint(long spikeItemId, String event) {
        try {
            BuriedPointBean bean = new BuriedPointBean();
            bean.setEvent(event);
            bean.setBannertype(this.type);
            bean.setSkuid((int)spikeItemId);
            bean.setBannerid(5);
            BuriedPointUtils.instance().exec(bean);
        } catch (Exception e) {
        }
    }

    /**
     * Shows a one-button notice that closes itself. Every call creates a new dialog and replaces
     * the shared field.
     */
    private void shoePop(String msg) {
        blockConfirmDialog = new BlockConfirmDialog(mContext, msg, "知道了", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                blockConfirmDialog.dismiss();
            }
        });
        if(blockConfirmDialog != null) {
            blockConfirmDialog.show();
        }
    }

    /**
     * Shows the spike-limit notice at most until it is acknowledged. It returns true when the
     * dialog was shown, telling the caller to stop. Once the button has recorded this spike id, it
     * returns false without showing anything.
     */
    private boolean shoePop(BundleSpikeItem spikeItem, String msg) {
        // The id is captured before the dialog is built, so the listener records the item that
        // raised this notice.
        Integer skuId = spikeItem.getSpikeItemId();
        blockConfirmDialog = new BlockConfirmDialog(mContext, msg, "知道了", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(spikeItem != null) {
                    isShowMap.put(skuId, true);
                }
                blockConfirmDialog.dismiss();
            }
        });
        boolean isShow = false;
        // A null entry means this spike item's notice has not been acknowledged yet.
        if(blockConfirmDialog != null && isShowMap.get(skuId) == null) {
            blockConfirmDialog.show();
            isShow = true;
        }
       return isShow;
    }

    /**
     * Copies cart quantities onto matching rows by skuId. Regular cart lines set carNum or
     * bundleCarNum depending on their bundle flag. Spike lines update the per-customer limit and
     * cart count on whichever spike item carries that spike id. Values are overwritten rather than
     * summed, so a later line for the same key wins. A null list only triggers the refresh.
     */
    public void setDetailNum(List<OrderItemBean> list) {
        if(list != null) {
            for (OrderItemBean bean : list) {
                if (bean != null && bean.getSku() != null) {
                    Long skuId = bean.getSku().getId();
                    for(SellWellBean shoppingBean : getList()) {
                        if(skuId.equals(shoppingBean.getSkuId())) {
                            SpikeItemBean spikeItem = bean.getSpikeItem();
                            if(spikeItem == null) {
                                if(bean.isBundle()) {
                                    shoppingBean.setBundleCarNum(bean.getQuantity());
                                } else {
                                    shoppingBean.setCarNum(bean.getQuantity());
                                }
                            } else {
                                BundleSpikeItem bundleSpikeItem = shoppingBean.getBundleSpikeItem();
                                Integer spikeItemId = spikeItem.getId();
                                // Matching by spike id means a spike cart line updates only the
                                // unit whose flash sale it belongs to.
                                if(bundleSpikeItem != null && bundleSpikeItem.getSpikeItemId() == spikeItemId) {
                                    bundleSpikeItem.setPerMaxNum(spikeItem.getPerMaxNum());
                                    bundleSpikeItem.setCartNum(bean.getQuantity());
                                }
                                BundleSpikeItem singleSpikeItem = shoppingBean.getSingleSpikeItem();
                                if(singleSpikeItem != null && singleSpikeItem.getSpikeItemId() == spikeItemId) {
                                    singleSpikeItem.setPerMaxNum(spikeItem.getPerMaxNum());
                                    singleSpikeItem.setCartNum(bean.getQuantity());
                                }
                            }
                        }
                    }
                }
            }
        }
        // Rows are rebound even when nothing matched, so the cart-button checks and stock texts
        // reflect the new counts.
        notifyDataSetChanged();
    }

    @Override
    public void addList(List<SellWellBean> list) {
        // New rows are appended first, so the cart merge below also reaches them; when CardUtils
        // has no cart snapshot, they keep their own counts.
        super.addList(list);
        List<OrderItemBean> cardBean = CardUtils.getCardBean();
        if(cardBean != null)
            setDetailNum(cardBean);
    }
}
