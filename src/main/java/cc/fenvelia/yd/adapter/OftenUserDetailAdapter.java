/*
 * Backs a RecyclerView list of SKUs. Each row shows the product image and title, a single-item
 * price line and a package price line, a delete-mode checkbox and an add-to-cart button. Binding
 * reads the stock and flash-sale data on each SkuListBean and writes back which line is chosen
 * (isBundle and spikeItemId). The add-to-cart dialog and the row click read these values later.
 * lineStatus keeps each SKU's chosen line across rebinds, and setDetailNum copies cart quantities
 * into the beans so that the stock and per-user limit checks count what is already in the cart.
 * The limit warning is shown once per flash-sale item; isShowMap records which warnings have been
 * acknowledged.
 */
package cc.fenvelia.yd.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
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
import cc.fenvelia.yd.ui.activity.often.mvp.OftenUserPresenter;
import cc.fenvelia.yd.ui.activity.user.login.UserLoginActivity;
import cc.fenvelia.yd.ui.fragment.sort.api.bean.response.BundleSpikeItem;
import cc.fenvelia.yd.ui.fragment.sort.api.bean.response.InventoryProductInfo;
import cc.fenvelia.yd.ui.fragment.sort.api.bean.response.SkuListBean;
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
 * Registers itself as its own row click listener, so tapping a row opens a detail screen through
 * onItemClick.
 */
public class OftenUserDetailAdapter extends RecyclerViewNotHeadFootAdapter<SkuListBean> implements RecyclerViewNotHeadFootAdapter.OnItemClickListener {
    /**
     * Decides whether rows show the selection checkbox; it is read only when a row is bound.
     */
    private boolean isDelete;
    /**
     * These defaults are replaced in the constructor by the white and color_FF333333 resource
     * colors.
     */
    private int white = 0xFFFFFF;
    private int black = 0x333333;
    /**
     * Holds the last dialog built by either shoePop overload; its button lambda dismisses whatever
     * dialog this field holds when tapped.
     */
    private BlockConfirmDialog blockConfirmDialog;
    private OftenUserPresenter presenter;
    /**
     * Keys are flash-sale item ids whose limit warning the user closed with its button. Once an id
     * is present, shoePop(BundleSpikeItem, String) no longer shows that warning.
     */
    Map<Integer, Boolean> isShowMap = new HashMap();
    private Context mContext;
    /**
     * Sent as the banner type in every tracking event that buriedPoint builds.
     */
    private String type;

    public OftenUserDetailAdapter(List<SkuListBean> list, Context context, boolean isDelete, OftenUserPresenter presenter, String type) {
        super(list, context);
        this.mContext = context;
        this.white = context.getResources().getColor(R.color.white);
        this.black = context.getResources().getColor(R.color.color_FF333333);
        this.presenter = presenter;
        setOnItemClickListener(this);
        this.isDelete = isDelete;
        this.type = type;
    }

    /**
     * The add-to-cart callback reads this field at tap time, so a replacement also applies to rows
     * that are already bound.
     */
    public void setPresenter(OftenUserPresenter presenter) {
        this.presenter = presenter;
    }

    public boolean isDelete() {
        return isDelete;
    }

    /**
     * Does not refresh the list; the checkbox shows or hides only after the rows are bound again.
     */
    public void setDelete(boolean delete) {
        isDelete = delete;
    }

    @Override
    protected RecyclerViewHolder myCreateViewHolder(ViewGroup viewGroup, int i) {
        // Every row uses the same layout and is inflated without being attached, as RecyclerView
        // requires.
        RecyclerViewHolder viewHolder = new RecyclerViewHolder(mContext, LayoutInflater.from(mContext).inflate(R.layout.app_sort_one_detail_item, viewGroup, false));
        return viewHolder;
    }

    @Override
    protected void myBindViewHolder(RecyclerViewHolder holder, int position) {
        SkuListBean sku = getList().get(position);
        ImageView imageView = holder.getImageView(R.id.production_ima);
        // The more-specs button is hidden on every bind, so a recycled holder never shows it.
        holder.getItemView().findViewById(R.id.ll_btn_more_specs).setVisibility(View.GONE);
        final TextView text_miao = holder.getTextView(R.id.production_total_tv);
        TextView text_title = holder.getTextView(R.id.production_title_tv);
        View notLogin = holder.getView(R.id.not_login);
        LinearLayout show = (LinearLayout) holder.getView(R.id.show);
        // A null user counts as logged out. This decides the cart icon color, what the cart button
        // does, and whether the price area is shown at all.
        User user = UserUtils.getUserInfo();
        View tvView1 = holder.getView(R.id.production_total_tv_1);
        // The sold-out marker and the remaining-count text start hidden; the flash-sale and
        // inventory branches below turn them back on as needed.
        tvView1.setVisibility(View.GONE);
        text_miao.setVisibility(View.GONE);
        boolean isLogin = user != null;
        ImageView btns = holder.getImageView(R.id.add_card_ima);
        btns.setImageResource(isLogin ? R.mipmap.icon_cart_add_red : R.mipmap.icon_cart_add_gray);

        text_title.setText(KtStringUtils.isBank(sku.getProductName()));
        // These flags are captured once per bind. The add-to-cart callback uses these captured
        // values, while isBundle and spikeItemId are read from the bean at tap time.
        boolean isSingleAvailable, isPackAvailable, isPackSale, isSingleSale;
        isSingleAvailable = sku.isSingleAvailable();
        isPackAvailable = sku.isPackageAvailable();

        isSingleSale = sku.isSingleInSale();
        isPackSale = sku.isPackageInSale();

        BundleSpikeItem bundleSpikeItem = sku.getBundleSpikeItem();
        BundleSpikeItem singleSpikeItem = sku.getSingleSpikeItem();
        //加入购物车
        btns.setOnClickListener(v -> {
            // Logged-out users are sent to the login screen instead of the quantity dialog.
            if (!isLogin) {
                UserLoginActivity.start(mContext);
                return;
            }


            new NumInputDialog(mContext, (dialog, num) -> {
                // A blank quantity closes without effect. Otherwise num is parsed as an int both
                // here and when the request is built.
                if (StringUtil.isBlank(num))
                    return;
                boolean isBundle = sku.isBundle();

                // A value of -1 means the chosen line has no flash-sale item, so the plain
                // inventory balance limits the quantity. Flash-sale stock is not checked here.
                int spikeItem = sku.getSpikeItemId();
                if (-1 == spikeItem) {
                    InventoryProductInfo productInfo = sku.getInventoryProductInfo();
                    if (null != productInfo) {
                        if (isBundle) {

                            // A null balance is written back as 0 into the shared product info, so
                            // it is reported as restocking.
                            if (null == productInfo.getBundleBalNum()) {
                                productInfo.setBundleBalNum(0);
                            }
                            if (productInfo.getBundleBalNum() <= 0) {
                                shoePop("该商品补货中");
                                return;
                            } else if ((productInfo.getBundleBalNum() - sku.getBundleCarNum() - Integer.parseInt(num)) < 0) {
                                shoePop("该商品剩余数量不足");
                                return;
                            }

                        } else {

                            if (null == productInfo.getBalNum()) {
                                productInfo.setBalNum(0);
                            }

                            if (productInfo.getBalNum() <= 0) {
                                shoePop("该商品补货中");
                                return;
                            } else if ((productInfo.getBalNum() - sku.getCarNum() - Integer.parseInt(num)) < 0) {
                                shoePop("该商品剩余数量不足");
                                return;
                            }
                        }
                    }
                }


                //单品或套装可用
                if (isSingleAvailable || isPackAvailable) {
                    //单品或套装在售
                    if (isPackSale || isSingleSale) {
                        // Once true, the item is added at the normal price without its flash-sale
                        // id.
                        boolean isLimit = false;
                        if (isBundle) {
                            if (bundleSpikeItem != null && bundleSpikeItem.getSpikeItemId() > 0) {
                                int perMaxNum = bundleSpikeItem.getPerMaxNum();
                                if (perMaxNum > 0) {

                                    // The limit is joined directly to the unit. Example: perMaxNum
                                    // 3 with unit "box" gives "3box" in the message.
                                    String msg = String.format("该商品秒杀价格限购%s,继续添加将恢复商品原价。", perMaxNum + sku.getPackageUnit());
                                    // The limit is used up once cart quantity and the user's prior
                                    // count reach it. Example: perMaxNum 3, cartNum 2, cusNum 1
                                    // gives 0. On first reach the warning shows and the add is
                                    // abandoned; after the user acknowledges it, shoePop returns
                                    // false and the add goes ahead with isLimit set.
                                    if ((perMaxNum - bundleSpikeItem.getCartNum() - bundleSpikeItem.getCusNum()) <= 0) {
                                        isLimit = shoePop(bundleSpikeItem, msg);
                                        if (isLimit)
                                            return;
                                        isLimit = true;
                                    }
                                }
                            }
                        } else {
                            if (singleSpikeItem != null && singleSpikeItem.getSpikeItemId() > 0) {
                                int perMaxNum = singleSpikeItem.getPerMaxNum();
                                if (perMaxNum > 0) {
                                    String msg = String.format("该商品秒杀价格限购%s,继续添加将恢复商品原价。", perMaxNum + sku.getSingleUnit());
                                    // Same check as the package branch, using the single-item
                                    // flash-sale counts.
                                    if ((perMaxNum - singleSpikeItem.getCartNum() - singleSpikeItem.getCusNum()) <= 0) {
                                        isLimit = shoePop(singleSpikeItem, msg);
                                        if (isLimit)
                                            return;
                                        isLimit = true;
                                    }
                                }
                            }
                        }
                        //isLimit 为 true 时不带秒杀活动加入购物车


                        List<AddShoppingCardBean> list = new ArrayList<>();
                        // The request carries the sku id, the chosen line and the parsed quantity.
                        // The flash-sale id is attached only when the line has one and its limit
                        // was not reached.
                        AddShoppingCardBean scardb = new AddShoppingCardBean();
                        scardb.setSkuId(sku.getSkuId());
                        scardb.setBundle(sku.isBundle());
                        scardb.setQuantity(Integer.parseInt(num));

                        if (-1 != sku.getSpikeItemId() && !isLimit) {
                            scardb.setSpikeItemId(sku.getSpikeItemId());
                        }

                        list.add(scardb);
                        // The presenter performs the add; the tracking event is sent right after,
                        // without waiting for the result.
                        presenter.addShoppingCard(list);
                        buriedPoint(sku.getSkuId(), "click");

                    } else {
                        // Reached when neither line is on sale, even though one is available.
                        shoePop("该商品补货中");
                        return;
                    }
                } else {
                    shoePop("该商品补货中");
                    return;
                }
            }).show();
        });
        // The first picture is used. With no pictures an empty url is passed, so the recycled
        // ImageView is still reset through the loader.
        if (sku.getPicUrls() != null && sku.getPicUrls().size() > 0) {
            String url = sku.getPicUrls().get(0);
            ImageLoaderProxy.getInstance().displayImage(mContext, url, imageView);
        } else {
            String url = "";
            ImageLoaderProxy.getInstance().displayImage(mContext, url, imageView);
        }

        // Prices, stock and line selection are bound only for logged-in users; logged-out rows
        // show the not_login view instead.
        if (isLogin) {
            notLogin.setVisibility(View.GONE);
            show.setVisibility(View.VISIBLE);

            CheckBox checkBox = (CheckBox) holder.getView(R.id.item_chlid_check);
            if (isDelete) {
                checkBox.setVisibility(View.VISIBLE);
            } else {
                checkBox.setVisibility(View.GONE);
            }
            // The checked state lives on the bean, so a recycled checkbox is restored from its
            // SKU.
            checkBox.setChecked(sku.isSelect());
            checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> sku.setSelect(isChecked));

            LinearLayout single_Linear = (LinearLayout) holder.getView(R.id.single_linear);
            TextView single_cb = holder.getTextView(R.id.single_cb);
            TextView single_ime_tv = holder.getTextView(R.id.miao_single_ima);
            TextView single_price = holder.getTextView(R.id.single_money_tv);
            TextView single_unit = holder.getTextView(R.id.single_unit_tv);

            LinearLayout packget_linear = (LinearLayout) holder.getView(R.id.packge_linear);
            TextView packge_cb = holder.getTextView(R.id.packger_cb);
            TextView packge_ime_tv = holder.getTextView(R.id.normal_miao_ima);
            TextView packge_price = holder.getTextView(R.id.packge_money_tv);
            TextView packge_unit = holder.getTextView(R.id.packge_unit_tv);


            // Both flash-sale badges, both price lines and the sold-out overlay are reset to their
            // defaults before the branches below, because holders are reused between SKUs.
            packge_ime_tv.setVisibility(View.GONE);
            single_ime_tv.setVisibility(View.GONE);
            View shop_over = holder.getView(R.id.shop_over);
            packget_linear.setVisibility(View.GONE);
            single_Linear.setVisibility(View.GONE);
            FrameLayout action_shop = (FrameLayout) holder.getView(R.id.action_shop_1);
            action_shop.setVisibility(View.VISIBLE);
            shop_over.setVisibility(View.GONE);


            InventoryProductInfo inventoryProductInfo = sku.getInventoryProductInfo();
            // Holds "2" after the single line was tapped and "1" after the package line was
            // tapped; null if the user has not chosen yet.
            String pos = lineStatus.get(sku.getSkuId());
            //单品和套装都不可用
            if (!isSingleAvailable && !isPackAvailable) {
                shop_over.setVisibility(View.VISIBLE);
                btns.setImageResource(R.mipmap.icon_cart_add_gray);
                action_shop.setVisibility(View.INVISIBLE);
            }
            else {
                if (!isSingleSale && !isPackSale) {
                    shop_over.setVisibility(View.VISIBLE);
                    btns.setImageResource(R.mipmap.icon_cart_add_gray);
                    action_shop.setVisibility(View.INVISIBLE);
                } else {
                    // The single line is chosen first and the package line second. With both
                    // available and no saved choice, the row ends up on the package line (isBundle
                    // true).
                    if (isSingleAvailable) {
                        single_Linear.setVisibility(View.VISIBLE);
                        setsingle_cb(sku, single_cb, packge_cb);
                    } else {
                        single_Linear.setVisibility(View.GONE);
                    }
                    if (isPackAvailable) {
                        packget_linear.setVisibility(View.VISIBLE);
                        setpackger_cb(sku, single_cb, packge_cb);
                    } else {
                        packget_linear.setVisibility(View.GONE);
                    }

                    // A saved choice overrides that default, so a row rebinds on the line the user
                    // last tapped.
                    if ("2".equals(pos)) {
                        setsingle_cb(sku, single_cb, packge_cb);
                    }
                    if ("1".equals(pos)) {
                        setpackger_cb(sku, single_cb, packge_cb);
                    }

                }
            }
            String unit = sku.getPackageUnit();
            String singleUnit = sku.getSingleUnit();
            int remain = 0;
            int remainSingl = 0;
            // Flash-sale remaining is num - takeNum; for example 100 - 95 = 5. The spike id is
            // copied onto the bean only when the single line is the chosen one.
            if (singleSpikeItem != null && singleSpikeItem.getSpikeItemId() > 0) {
                single_ime_tv.setVisibility(View.VISIBLE);
                remainSingl = singleSpikeItem.getNum() - singleSpikeItem.getTakeNum();

                if(!sku.isBundle()){
                    sku.setSpikeItemId(singleSpikeItem.getSpikeItemId());
                }

                // With an overall limit the text reads "剩余5" plus the unit. Without one, the count
                // is hidden and only an exhausted item shows the tvView1 marker.
                if (singleSpikeItem.isAllLimit()) {
                    text_miao.setVisibility(View.VISIBLE);
                    text_miao.setText(String.format("剩余%s%s", remainSingl, KtStringUtils.isBank(singleUnit)));
                } else {
                    text_miao.setVisibility(View.GONE);
                    //单品剩余库存
                    if (remainSingl <= 0) {
                        tvView1.setVisibility(View.VISIBLE);
                        btns.setImageResource(R.mipmap.icon_cart_add_red);
                    }
                }

            } else {
                // With no single flash-sale item, the single line shows its inventory balance or
                // is hidden as sold out.
                setInventoryProductInfo(sku, text_miao, btns, single_Linear, shop_over, inventoryProductInfo, false);
            }
            //套装秒杀
            if (bundleSpikeItem != null && bundleSpikeItem.getSpikeItemId() > 0) {
                packge_ime_tv.setVisibility(View.VISIBLE);

                // This runs after the single-line block, so the package state wins on text_miao
                // when both lines have data.
                remain = bundleSpikeItem.getNum() - bundleSpikeItem.getTakeNum();

                if(sku.isBundle()){
                    sku.setSpikeItemId(bundleSpikeItem.getSpikeItemId());
                }

                if (bundleSpikeItem.isAllLimit()) {
                    text_miao.setVisibility(View.VISIBLE);
                    text_miao.setText(String.format("剩余%s%s", remain, KtStringUtils.isBank(unit)));
                } else {
                    text_miao.setVisibility(View.GONE);
                    if (remain <= 0) {
                        tvView1.setVisibility(View.VISIBLE);
                        btns.setImageResource(R.mipmap.icon_cart_add_red);
                    }
                }
            } else {
                setInventoryProductInfo(sku, text_miao, btns, packget_linear, shop_over, inventoryProductInfo, true);
            }

            // The chosen line's inventory view is applied again last, so text_miao and the icon
            // follow the user's choice, not the order of the blocks above.
            if ("2".equals(pos)) {
                setInventoryProductInfo(sku, text_miao, btns, single_Linear, shop_over, inventoryProductInfo, false);
            }
            if ("1".equals(pos)) {
                setInventoryProductInfo(sku, text_miao, btns, packget_linear, shop_over, inventoryProductInfo, true);
            }

            // Prices go through StringUtil.formatZero; the units are shown after a slash.
            single_price.setText(StringUtil.formatZero(sku.getSingleSalePrice()) + "");
            single_unit.setText("/" + KtStringUtils.isBank(singleUnit));

            packge_price.setText(StringUtil.formatZero(sku.getPackageSalePrice()) + "");
            packge_unit.setText("/" + KtStringUtils.isBank(unit));


            // These copies exist only so the click lambdas below can capture them.
            SkuListBean finalSku1 = sku;
            TextView finalText_miao = text_miao;
            int finalRemainSingl = remainSingl;
            View finalTv_view11 = tvView1;
            ImageView finalBtns = btns;
            View finalShop_over = shop_over;
            InventoryProductInfo finalInventoryProductInfo = inventoryProductInfo;
            int finalRemain = remain;
            // Tapping the single line saves "2" for this SKU and moves the bean to the single
            // line. It sets the spike id to the single flash-sale item or -1 and refreshes the
            // count text without a full rebind.
            single_cb.setOnClickListener(v -> {
                lineStatus.put(sku.getSkuId(), "2");
                if (singleSpikeItem != null && singleSpikeItem.getSpikeItemId() > 0) {
                    finalSku1.setSpikeItemId(singleSpikeItem.getSpikeItemId());
                    if (singleSpikeItem.isAllLimit()) {
                        finalText_miao.setVisibility(View.VISIBLE);
                        finalText_miao.setText(String.format("剩余%s%s", finalRemainSingl, KtStringUtils.isBank(singleUnit)));
                    } else {
                        finalText_miao.setVisibility(View.GONE);
                        if ((singleSpikeItem.getNum() - singleSpikeItem.getTakeNum()) <= 0) {
                            finalTv_view11.setVisibility(View.VISIBLE);
                            finalBtns.setImageResource(R.mipmap.icon_cart_add_red);
                        }
                    }
                } else {
                    // -1 clears any package flash-sale id, so the next add-to-cart uses the
                    // inventory check.
                    finalSku1.setSpikeItemId(-1);
                    finalText_miao.setVisibility(View.GONE);
                    setInventoryProductInfo(finalSku1, finalText_miao, finalBtns, single_Linear, finalShop_over, finalInventoryProductInfo, false);
                }
                finalSku1.setBundle(false);
            });
            SkuListBean finalSku = sku;
            // This mirrors the single-line handler: it saves "1", takes the package flash-sale id
            // or -1, and marks the bean as a bundle.
            packge_cb.setOnClickListener(v -> {

                lineStatus.put(finalSku.getSkuId(), "1");

                if (bundleSpikeItem != null && bundleSpikeItem.getSpikeItemId() > 0) {
                    finalSku.setSpikeItemId(bundleSpikeItem.getSpikeItemId());
                    if (bundleSpikeItem.isAllLimit()) {
                        finalText_miao.setVisibility(View.VISIBLE);
                        finalText_miao.setText(String.format("剩余%s%s", finalRemain, KtStringUtils.isBank(unit)));
                    } else {
                        finalText_miao.setVisibility(View.GONE);
                        if ((bundleSpikeItem.getNum() - bundleSpikeItem.getTakeNum()) <= 0) {
                            finalTv_view11.setVisibility(View.VISIBLE);
                            finalBtns.setImageResource(R.mipmap.icon_cart_add_red);
                        }
                    }
                } else {
                    finalSku.setSpikeItemId(-1);
                    finalText_miao.setVisibility(View.GONE);
                    setInventoryProductInfo(finalSku, finalText_miao, finalBtns, packget_linear, finalShop_over, finalInventoryProductInfo, true);
                }
                finalSku.setBundle(true);
            });
        } else {
            notLogin.setVisibility(View.VISIBLE);
            show.setVisibility(View.GONE);
        }
    }


    /**
     * Shows one line's inventory state: a remaining count and a red icon when the balance is
     * positive, or a gray icon, a hidden line and the sold-out overlay when it is zero or below.
     * It leaves a line that has a flash-sale item, and a null inventory, untouched.
     */
    private void setInventoryProductInfo(SkuListBean sku, TextView text_miao, ImageView btns, LinearLayout linear, View shop_over, InventoryProductInfo
            inventoryProductInfo, boolean isBundle) {

        // A non-null flash-sale item, even one with id 0, makes the flash-sale display win: the
        // count is hidden and nothing else changes.
        if (isBundle) {
            if (sku.getBundleSpikeItem() != null) {
                text_miao.setVisibility(View.GONE);
                return;
            }
        } else {
            if (sku.getSingleSpikeItem() != null) {
                text_miao.setVisibility(View.GONE);
                return;
            }
        }

        if (null != inventoryProductInfo) {

            if (isBundle) {
                // A null bundle balance becomes 0 on the shared object, so it shows as sold out
                // here and in the add-to-cart check.
                if (null == inventoryProductInfo.getBundleBalNum()) {
                    inventoryProductInfo.setBundleBalNum(0);
                }
                if (inventoryProductInfo.getBundleBalNum() <= 0) {
                    btns.setImageResource(R.mipmap.icon_cart_add_gray);
                    linear.setVisibility(View.INVISIBLE);
                    shop_over.setVisibility(View.VISIBLE);
                    text_miao.setVisibility(View.GONE);
                } else {
                    shop_over.setVisibility(View.GONE);
                    btns.setImageResource(R.mipmap.icon_cart_add_red);
                    text_miao.setVisibility(View.VISIBLE);
                    text_miao.setText(String.format("剩余%s%s", KtStringUtils.isBank(inventoryProductInfo.getBundleBalNum()), KtStringUtils.isBank(inventoryProductInfo.getBundleUnit())));
                }
            } else {
                if (null == inventoryProductInfo.getBalNum()) {
                    inventoryProductInfo.setBalNum(0);
                }
                // Same rule for the single line, using balNum and its own unit.
                if (inventoryProductInfo.getBalNum() <= 0) {
                    btns.setImageResource(R.mipmap.icon_cart_add_gray);
                    linear.setVisibility(View.INVISIBLE);
                    shop_over.setVisibility(View.VISIBLE);
                    text_miao.setVisibility(View.GONE);

                } else {
                    shop_over.setVisibility(View.GONE);
                    btns.setImageResource(R.mipmap.icon_cart_add_red);
                    text_miao.setVisibility(View.VISIBLE);
                    text_miao.setText(String.format("剩余%s%s", KtStringUtils.isBank(inventoryProductInfo.getBalNum()), KtStringUtils.isBank(inventoryProductInfo.getUnit())));
                }
            }
        }
    }

    /**
     * The package label is enabled only while the package is on sale, and the bean is switched to
     * the package line either way.
     */
    private void setpackger_cb(SkuListBean sku, TextView single_cb, TextView packge_cb) {

        if (sku.isPackageInSale()) {
            packge_cb.setEnabled(true);
        } else {
            packge_cb.setEnabled(false);
        }
        sku.setBundle(true);
    }

    /**
     * The single-line counterpart: it enables the label by the single sale flag and clears
     * isBundle.
     */
    private void setsingle_cb(SkuListBean sku, TextView single_cb, TextView packge_cb) {
        if (sku.isSingleInSale()) {
            single_cb.setEnabled(true);
        } else {
            single_cb.setEnabled(false);
        }
        sku.setBundle(false);
    }

    @Override
    public void onItemClick(View v, int position) {
        Intent intent = new Intent();
        SkuListBean sku = getList().get(position);
        // Used only as a flag: it becomes 1 when a line is on sale and either flash-sale item
        // exists.
        int spikeItemId = 0;
        // Stays -1 unless the chosen line has its own flash-sale item; it then holds that item's
        // id, not the sku id.
        long skuId = -1;

        boolean bool = sku.isSingleInSale();
        boolean bool1 = sku.isPackageInSale();
        if (bool || bool1) {
            BundleSpikeItem bItem = sku.getBundleSpikeItem();
            BundleSpikeItem sItem = sku.getSingleSpikeItem();
            if (bItem != null || sItem != null) {
                spikeItemId = 1;
                intent.setClass(mContext, MiaoProductionDetailActivity.class);
                intent.putExtra("isStart", true);
                // Only the flash-sale item of the line matching isBundle is used. Example: a
                // bundle bean with only a single flash-sale item keeps -1 and opens the normal
                // detail screen.
                if (bItem != null && sku.isBundle()) {
                    skuId = bItem.getSpikeItemId();
                }
                if (sItem != null && !sku.isBundle()) {
                    skuId = sItem.getSpikeItemId();
                }
            }
        }


        if (spikeItemId != 0) {
            // With a flash-sale id, the flash-sale detail screen gets that id as "skuID".
            // Otherwise the normal screen gets the real sku id and whether the single line is
            // chosen.
            if (skuId >= 0) {
                intent.setClass(mContext, MiaoProductionDetailActivity.class);
                intent.putExtra("skuID", String.valueOf(skuId));
                intent.putExtra("isStart", true);
            } else {
                intent.setClass(mContext, ProductionDetailActivity.class);
                intent.putExtra("skuID", String.valueOf(sku.getSkuId()));
                intent.putExtra("isSingeSpike", sku.isBundle() ? false : true);
            }

        } else {
            intent.setClass(mContext, ProductionDetailActivity.class);
            intent.putExtra("skuID", String.valueOf(sku.getSkuId()));
            intent.putExtra("isSingeSpike", sku.isBundle() ? false : true);
        }

        ((Activity) mContext).startActivityForResult(intent, 1000);
        buriedPoint(skuId, "click");
    }

    /**
     * Builds a tracking event with the adapter's type and the id narrowed to int. Any exception
     * from building or sending it is swallowed, so tracking never interrupts the user's action.
     */
    private void buriedPoint(long skuId, String click) {
        try {
            BuriedPointBean buriedPointBean = new BuriedPointBean();
            buriedPointBean.setEvent(click);
            buriedPointBean.setBannertype(type);
            buriedPointBean.setSkuid((int) skuId);
            BuriedPointUtils.instance().exec(buriedPointBean);
        } catch (Exception e) {
        }
    }

    /**
     * 同步购物车中的商品数量
     */
    public void setDetailNum(List<OrderItemBean> datas) {
        // For every cart item with a sku, all rows with that sku id are updated. Flash-sale cart
        // items update the per-user limit and the cart count on whichever flash-sale item of the
        // row has the same id. Plain items set the bundle or single cart count that the
        // add-to-cart stock check subtracts.
        if (datas != null) {
            for (OrderItemBean card : datas) {
                if (card == null || card.getSku() == null)
                    continue;

                Long skuId = card.getSku().getId();
                for (SkuListBean list : getList()) {
                    if (skuId.equals(list.getSkuId())) {
                        SpikeItemBean spikeItem = card.getSpikeItem();
                        if (spikeItem != null) {
                            BundleSpikeItem bSpikeItem = list.getBundleSpikeItem();
                            Integer spikeId = spikeItem.getId();
                            if (bSpikeItem != null) {
                                if (bSpikeItem.getSpikeItemId() == spikeId.intValue()) {
                                    bSpikeItem.setPerMaxNum(spikeItem.getPerMaxNum());
                                    bSpikeItem.setCartNum(card.getQuantity());
                                }
                            }

                            bSpikeItem = list.getSingleSpikeItem();
                            if (bSpikeItem != null) {
                                if (bSpikeItem.getSpikeItemId() == spikeId.intValue()) {
                                    bSpikeItem.setPerMaxNum(spikeItem.getPerMaxNum());
                                    bSpikeItem.setCartNum(card.getQuantity());
                                }
                            }
                        } else {
                            if (card.isBundle()) {
                                list.setBundleCarNum(card.getQuantity());
                            } else {
                                list.setCarNum(card.getQuantity());
                            }
                        }

                    }
                }
            }
        }
        // The list is redrawn even when datas is null, so a call with no cart data still refreshes
        // the rows.
        notifyDataSetChanged();
    }

    private void shoePop(String msg) {
        // The "知道了" button dismisses the dialog held in blockConfirmDialog at tap time.
        blockConfirmDialog = new BlockConfirmDialog(mContext, msg, "知道了", v -> {

            blockConfirmDialog.dismiss();
        });
        if (blockConfirmDialog != null)
            blockConfirmDialog.show();
    }

    /**
     * Returns true only when the warning is actually shown, which is when this flash-sale id has
     * no entry in isShowMap; the caller then cancels the add. Only the button adds the id, so a
     * warning closed any other way is shown again next time.
     */
    private boolean shoePop(BundleSpikeItem bSpikeItem, String msg) {
        boolean isShow = false;
        Integer spId = bSpikeItem.getSpikeItemId();
        blockConfirmDialog = new BlockConfirmDialog(mContext, msg, "知道了", v -> {
            if (bSpikeItem != null) {
                isShowMap.put(spId, true);
            }
            blockConfirmDialog.dismiss();
        });
        if (blockConfirmDialog != null && isShowMap.get(spId) == null) {
            blockConfirmDialog.show();
            isShow = true;
        }
        return isShow;
    }

    @Override
    public void addList(List<SkuListBean> list) {
        // After the base adds the rows, cart quantities from CardUtils are applied to every row so
        // the new rows start with the current cart counts.
        super.addList(list);
        List<OrderItemBean> cardBean = CardUtils.getCardBean();
        if (cardBean != null) {
            setDetailNum(cardBean);
        }
    }

    /**
     * Maps a sku id to "1" (package) or "2" (single). It is written by the line click handlers and
     * read on bind, so the choice survives scrolling.
     */
    Map<Long, String> lineStatus = new HashMap();
}
