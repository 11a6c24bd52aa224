/*
 * Renders product SKUs as list rows with an image, a name, a single option and a package option
 * with prices, flash-sale badges and a restocking label, and routes add-to-cart taps and row
 * clicks. The bind step and the option click handlers write the selected mode (singeSpike) and the
 * matching spike id onto each SkuListBean. The add-cart check and the row click read those fields
 * back, so the last option the user tapped decides what is added or opened. Per-SKU choices live
 * in choose so they survive view recycling, and acknowledged purchase-limit dialogs live in
 * isShowMap. addList merges cart quantities from CardUtils through setDetailNum before the rows
 * are redrawn.
 */
package cc.fenvelia.yd.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import cc.fenvelia.yd.ui.fragment.home.mvp.HomePresenter;
import cc.fenvelia.yd.ui.fragment.sort.api.bean.response.BundleSpikeItem;
import cc.fenvelia.yd.ui.fragment.sort.api.bean.response.InventoryProductInfo;
import cc.fenvelia.yd.ui.fragment.sort.api.bean.response.SkuListBean;
import cc.fenvelia.yd.utils.BuriedPointBean;
import cc.fenvelia.yd.utils.BuriedPointUtils;
import cc.fenvelia.yd.utils.KtStringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ralroren.base.adapter.RecyclerViewHolder;
import net.ralroren.base.adapter.RecyclerViewNotHeadFootAdapter;
import net.ralroren.base.utils.ImageLoad.ImageLoaderProxy;
import net.ralroren.base.utils.log.MyLog;
import net.ralroren.base.utils.string.StringUtil;
import net.ralroren.base.wight.dialog.BlockConfirmDialog;

public class StatusDetailAdapter extends RecyclerViewNotHeadFootAdapter<SkuListBean> implements RecyclerViewNotHeadFootAdapter.OnItemClickListener {
    /**
     * Placeholder colours; the constructor replaces both with resource colours before any row is
     * bound.
     */
    private int white = 0xffffff;
    private int black = 0x333333;
    BlockConfirmDialog blockConfirmDialog;
    /**
     * Spike item ids whose limit dialog was closed with its button. Once an id is present, the
     * limit dialog for it is not shown again, and the add-cart tap goes ahead. Nothing here
     * removes entries.
     */
    Map<Integer, Boolean> isShowMap = new HashMap<>();
    /**
     * Remembers the option the user tapped for each skuId: "2" for single, "1" for package.
     * myBindViewHolder reapplies it because recycled rows would otherwise fall back to the default
     * highlight.
     */
    Map<Long, String> choose  = new HashMap<>();

    private HomePresenter presenter;
    private Context mContext;

    public StatusDetailAdapter(List<SkuListBean> data, Context mContext, HomePresenter presenter) {
        super(data, mContext);
        this.mContext=mContext;
        white = mContext.getResources().getColor(R.color.white);
        black = mContext.getResources().getColor(R.color.color_FF333333);
        this.presenter=presenter;
        // Row taps outside the option and cart controls are delivered to onItemClick.
        setOnItemClickListener(this);
    }

    @Override
    protected RecyclerViewHolder myCreateViewHolder(ViewGroup viewGroup, int i) {
        return new RecyclerViewHolder(mContext, LayoutInflater.from(mContext).inflate(R.layout.app_home_status2_item_cai, viewGroup, false));
    }

    /**
     * Runs its checks in this order, and the first failure stops the tap: stock balance,
     * availability of either option, sale status of either option, then the flash-sale limit of
     * the option currently selected in bean.isSingeSpike(). The boolean flags and spike items come
     * from bind time, but the mode is read from the bean at tap time.
     */
    static void onAddCartClick(StatusDetailAdapter adapter, SkuListBean bean, boolean singleAvailable, boolean packageAvailable, boolean packageInSale, boolean singleInSale, BundleSpikeItem singleSpikeItem, BundleSpikeItem bundleSpikeItem, View v) {
            int isMiaoPop = 0;
            InventoryProductInfo inventoryProductInfo = bean.getInventoryProductInfo();
            if (inventoryProductInfo != null) {
                // A missing balance is written back to the bean as 0, so it counts as out of stock
                // by the check below.
                if (inventoryProductInfo.getBalNum() == null) {
                    inventoryProductInfo.setBalNum(0);
                }
                if (inventoryProductInfo.getBalNum() <= 0) {
                    adapter.shoePop("该商品补货中");
                    return;
                }
            }

            // The same restocking notice is used whether neither option is available or neither is
            // on sale.
            if (!singleAvailable && !packageAvailable) {
                adapter.shoePop("该商品补货中");
                return;
            } else if (!packageInSale && !singleInSale) {
                adapter.shoePop("该商品补货中");
                return;
            }

            if (bean.isSingeSpike()) {
                if (singleSpikeItem != null && singleSpikeItem.getSpikeItemId() > 0) {
                    int perMaxNum = singleSpikeItem.getPerMaxNum();
                    if (perMaxNum > 0) {
                        String message= String.format("该商品秒杀价格限购%s,继续添加将恢复商品原价。",perMaxNum + bean.getSingleUnit());
                        // Remaining quota is perMaxNum minus cart quantity minus cusNum. For
                        // example, 5 - 3 - 2 = 0, which means the limit is reached. The tap is
                        // then stopped only when shoePop shows the dialog, which happens the first
                        // time for that spike id.
                        if (perMaxNum - singleSpikeItem.getCartNum() - singleSpikeItem.getCusNum()<=0) {
                            // Marks the limit as hit, so the cart line below is sent without a
                            // spike id.
                            isMiaoPop = 1;
                            if(adapter.shoePop(singleSpikeItem,message)){
                                return;
                            }
                        }
                    }

                }

            } else {
                // Package mode uses the bundle spike item and the package unit. Otherwise the
                // logic mirrors the single branch.
                if (bundleSpikeItem != null && bundleSpikeItem.getSpikeItemId() > 0) {
                    int perMaxNum = bundleSpikeItem.getPerMaxNum();
                    if (perMaxNum > 0) {
                        String message= String.format("该商品秒杀价格限购%s,继续添加将恢复商品原价。",perMaxNum + bean.getPackageUnit());
                        if (perMaxNum - bundleSpikeItem.getCartNum() - bundleSpikeItem.getCusNum()<=0) {
                            isMiaoPop = 1;
                            if(adapter.shoePop(bundleSpikeItem,message)){
                                return;
                            }
                        }
                    }
                }

            }

            // Sends exactly one unit. bundle is the inverse of the single flag, so package mode
            // adds the bundle SKU.
            List<AddShoppingCardBean> list = new ArrayList<>();
            AddShoppingCardBean bean2 = new AddShoppingCardBean();
            bean2.setSkuId(bean.getSkuId());
            bean2.setBundle(!bean.isSingeSpike());
            bean2.setQuantity(1);
            // -1 is the value the option handlers store when the chosen option has no spike. In
            // that case, and after a limit hit, the item goes in without a spike id.
            if (-1 != bean.getSpikeItemId()) {
                if (isMiaoPop == 0)
                    bean2.setSpikeItemId(bean.getSpikeItemId());
            }
            list.add(bean2);
            adapter.presenter.addShoppingCard(list);
            // Tracks the SKU id under the "add" event, and only after the request has been handed
            // to the presenter.
            adapter.buriedPoint(bean.getSkuId(), "add");
    }

    @Override
    protected void myBindViewHolder(RecyclerViewHolder recyclerViewHolder, int i) {
        // The bean is shared with the cart listener and the option lambdas, so their writes to it
        // are visible to each other.
        SkuListBean bean = super.getList().get(i);

        ImageView imageView = recyclerViewHolder.getImageView(R.id.pro_ima);
        TextView title = recyclerViewHolder.getTextView(R.id.pro_title);
        ImageView program = recyclerViewHolder.getImageView(R.id.add_card_ima);
        title.setText(KtStringUtils.isBank(bean.getProductName()));

        boolean singleAvailable = bean.isSingleAvailable();
        //组合规格
        boolean packageAvailable = bean.isPackageAvailable();
        //整件
        boolean singleInSale = bean.isSingleInSale();
        //组合在架
        boolean packageInSale = bean.isPackageInSale();
        //秒杀信息
        BundleSpikeItem bundleSpikeItem;
        BundleSpikeItem singleSpikeItem;
        bundleSpikeItem = bean.getBundleSpikeItem();
        singleSpikeItem = bean.getSingleSpikeItem();

        // The listener gets this row's availability flags and spike items as they are at bind
        // time.
        program.setOnClickListener(new StatusDetailAdapterAddCartClickListener(this, bean, singleAvailable, packageAvailable, packageInSale, singleInSale, singleSpikeItem, bundleSpikeItem));

        List<String> picUrls = bean.getPicUrls();
        String url = "";
        // Uses the first picture, or an empty URL when the list is null or empty.
        if (picUrls != null && picUrls.size() > 0) {
            url = picUrls.get(0);
        }
        ImageLoaderProxy.getInstance().displayImage(mContext, url, imageView);


        LinearLayout single_linear;
        /**
         * 整件radio
         */
        TextView single_cb;
        TextView miao_single_ima;
        TextView single_money_tv; //整件价格
        TextView single_unit_tv; //整件规格


        LinearLayout packge_linear;

        /**
         * 组合radio
         */
        TextView packager_cb;

        TextView normal_miao_ima;
        TextView packge_money_tv; //组合价格
        TextView packge_unit_tv; //组合规格

        single_cb = recyclerViewHolder.getTextView(R.id.single_cb);
        miao_single_ima= recyclerViewHolder.getTextView(R.id.miao_single_ima);
        single_money_tv = recyclerViewHolder.getTextView(R.id.single_money_tv);
        single_unit_tv = recyclerViewHolder.getTextView(R.id.single_unit_tv);
        single_linear=(LinearLayout)recyclerViewHolder.getView(R.id.single_linear);

        packager_cb = recyclerViewHolder.getTextView(R.id.packger_cb);
        normal_miao_ima = recyclerViewHolder.getTextView(R.id.normal_miao_ima);
        packge_money_tv = recyclerViewHolder.getTextView(R.id.packge_money_tv);
        packge_unit_tv = recyclerViewHolder.getTextView(R.id.packge_unit_tv);
        packge_linear=(LinearLayout)recyclerViewHolder.getView(R.id.packge_linear);

        // Recycled holders keep the old visibility, so badges and both option rows are hidden
        // first and re-shown below as needed.
        normal_miao_ima.setVisibility(View.GONE);
        miao_single_ima.setVisibility(View.GONE);

        TextView shopOver = recyclerViewHolder.getTextView(R.id.shop_over);

        packge_linear.setVisibility(View.GONE);
        single_linear.setVisibility(View.GONE);

        // A sold-out row shows only the restocking label. Both option rows stay hidden.
        if (!singleAvailable && !packageAvailable) {
            shopOver.setVisibility(View.VISIBLE);

        } else {

            if (!singleInSale && !packageInSale) {
                shopOver.setVisibility(View.VISIBLE);
            } else {
                shopOver.setVisibility(View.GONE);

                String key=choose.get(bean.getSkuId());

                // When both options are available, setsingle_cb runs and then setpackger_cb runs.
                // The package option therefore ends up highlighted, and the bean ends up in
                // package mode, unless a stored choice overrides it.
                if(singleAvailable){
                    single_linear.setVisibility(View.VISIBLE);
                    setsingle_cb(bean,single_cb,packager_cb);
                }else{
                    single_linear.setVisibility(View.GONE);
                }


                if (packageAvailable) {
                    packge_linear.setVisibility(View.VISIBLE);
                    setpackger_cb(bean,single_cb,packager_cb);

                }else{
                    packge_linear.setVisibility(View.GONE);
                }


                // A stored choice is applied last, so it wins over the default set above.
                if("2".equals(key)){
                    setsingle_cb(bean,single_cb,packager_cb);
                }
                if("1".equals(key)){
                    setpackger_cb(bean,single_cb,packager_cb);
                }

            }
        }

        String packageUnit = bean.getPackageUnit();
        String singleUnit = bean.getSingleUnit();

                    /// 秒杀处理
        SkuListBean finalBean = bean;
        // Shows each option's badge when it has a positive spike id. It copies that id onto the
        // bean only for the option now selected. If neither option matches, the bean keeps
        // whatever spike id it already had.
        if (singleSpikeItem != null && singleSpikeItem.getSpikeItemId() > 0) {
            miao_single_ima.setVisibility(View.VISIBLE);
            if (bean.isSingeSpike()) {
                finalBean.setSpikeItemId(singleSpikeItem.getSpikeItemId());
            }
        }
        if (bundleSpikeItem != null && bundleSpikeItem.getSpikeItemId() > 0) {
            normal_miao_ima.setVisibility(View.VISIBLE);
            if (!bean.isSingeSpike()) {
                finalBean.setSpikeItemId(bundleSpikeItem.getSpikeItemId());
            }
        }

        single_money_tv.setText(""+StringUtil.formatZero(bean.getSingleSalePrice()));
        // Units display as "/unit". isBank is applied to the unit first.
        single_unit_tv.setText("/" + KtStringUtils.isBank(singleUnit));

        packge_money_tv.setText(""+StringUtil.formatZero(bean.getPackageSalePrice()));
        packge_unit_tv.setText("/" + KtStringUtils.isBank(packageUnit));


        // Android does not call this handler while setsingle_cb has disabled the view, which
        // happens when single is not on sale. The handler records the choice, swaps the highlight,
        // and stores the single spike id or -1 before switching the bean to single mode.
        single_cb.setOnClickListener(v -> {
            choose.put(finalBean.getSkuId(),"2");
            single_cb.setBackgroundResource(R.drawable.shape_auto_end_semicircle_red);
            single_cb.setTextColor(white);
            packager_cb.setBackgroundResource(R.drawable.shape_auto_end_semicircle_gray);
            packager_cb.setTextColor(black);

            if(singleSpikeItem!=null&& singleSpikeItem.getSpikeItemId() > 0){
                finalBean.setSpikeItemId(singleSpikeItem.getSpikeItemId());
            }else{
                finalBean.setSpikeItemId(-1);
            }



            finalBean.setSingeSpike(true);
        });

        // Mirror of the single handler for the package option. It stores "1" and either the bundle
        // spike id or -1.
        packager_cb.setOnClickListener(v -> {
            choose.put(finalBean.getSkuId(),"1");

            single_cb.setBackgroundResource(R.drawable.shape_auto_end_semicircle_gray);
            packager_cb.setBackgroundResource(R.drawable.shape_auto_end_semicircle_red);
            single_cb.setTextColor(black);
            packager_cb.setTextColor(white);
            if(bundleSpikeItem!=null&& bundleSpikeItem.getSpikeItemId() > 0){
                finalBean.setSpikeItemId(bundleSpikeItem.getSpikeItemId());
            }else{
                finalBean.setSpikeItemId(-1);
            }
            finalBean.setSingeSpike(false);
        });

        // Logs the bound position at error level on every bind.
        MyLog.e("Pos: " + i);
    }

    /**
     * Highlights the package option only when it is on sale, and disables it otherwise. Package
     * mode is set on the bean in both cases.
     */
    private void setpackger_cb(SkuListBean bean,TextView single_cb,TextView packager_cb) {
        if (bean.isPackageInSale()) {
            packager_cb.setEnabled(true);
            single_cb.setBackgroundResource(R.drawable.shape_auto_end_semicircle_gray);
            packager_cb.setBackgroundResource(R.drawable.shape_auto_end_semicircle_red);
            single_cb.setTextColor(black);
            packager_cb.setTextColor(white);
        } else {
            packager_cb.setEnabled(false);
        }
        bean.setSingeSpike(false);
    }

    /**
     * Single-option counterpart of setpackger_cb. It always switches the bean to single mode, even
     * when the option is disabled.
     */
    private void setsingle_cb(SkuListBean bean, TextView single_cb, TextView packager_cb) {
        if (bean.isSingleInSale()) {
            single_cb.setEnabled(true);
            single_cb.setBackgroundResource(R.drawable.shape_auto_end_semicircle_red);
            single_cb.setTextColor(white);
            packager_cb.setBackgroundResource(R.drawable.shape_auto_end_semicircle_gray);
            packager_cb.setTextColor(black);
        } else {
            single_cb.setEnabled(false);
        }
        bean.setSingeSpike(true);
    }

    /**
     * Opens the flash-sale detail page only when the spike item for the current mode exists and
     * has a non-negative id. Otherwise it opens the normal detail page. Example: a bundle spike
     * exists, but single mode is selected and there is no single spike. The normal page opens, but
     * "isStart" is still in the extras from the first branch.
     */
    @Override
    public void onItemClick(View view, int position) {
        Intent intent = new Intent();
        SkuListBean bean = super.getList().get(position);
        //秒杀信息
        BundleSpikeItem bundleSpikeItem;
        BundleSpikeItem singleSpikeItem;
        bundleSpikeItem = bean.getBundleSpikeItem();
        singleSpikeItem = bean.getSingleSpikeItem();
        boolean isMiao = false;
        long skuId = -1;
        // Sets a provisional target and extra. The block below overwrites the target class in
        // every case.
        if (bundleSpikeItem != null || singleSpikeItem != null) {
            intent.setClass(mContext, MiaoProductionDetailActivity.class);
            intent.putExtra("isStart", true);
            if (bundleSpikeItem != null && !bean.isSingeSpike()) {
                isMiao = true;
                skuId = bundleSpikeItem.getSpikeItemId();
            }
            if (singleSpikeItem != null && bean.isSingeSpike()) {
                isMiao = true;
                skuId = singleSpikeItem.getSpikeItemId();
            }
        }
        long id;
        if (isMiao && skuId >= 0) {
            intent.setClass(mContext, MiaoProductionDetailActivity.class);
            intent.putExtra("skuID", String.valueOf(skuId));
            intent.putExtra("isStart", true);
            id = skuId;
        } else {
            intent.setClass(mContext, ProductionDetailActivity.class);
            // Falls back to skuId when the bean has no id.
            id = bean.getId() == null ? bean.getSkuId() : bean.getId();
            intent.putExtra("skuID", String.valueOf(id));
            intent.putExtra("isSingeSpike", bean.isSingeSpike());
        }
        ((Activity) mContext).startActivityForResult(intent,1000);
        // Tracks the id sent to the page, which is either the spike id or the product id.
        buriedPoint(id, "click");
    }

    private void buriedPoint(long skuId, String event) {
        try {
            BuriedPointBean bean = new BuriedPointBean();
            bean.setEvent(event);
            bean.setBannertype(BuriedPointBean.BANNER_TYPE.master.getKey());
            // Narrowing to int wraps ids above Integer.MAX_VALUE.
            bean.setSkuid(((int) skuId));
            // Any exception from building or sending the event is caught and dropped, so it never
            // reaches the click handlers.
            BuriedPointUtils.instance().exec(bean);
        } catch (Exception e) {

        }
    }

    /**
     * The button listener reads the blockConfirmDialog field when clicked, so it dismisses
     * whichever dialog the field holds at that moment.
     */
    private void shoePop(String message) {
        blockConfirmDialog = new BlockConfirmDialog(mContext, message, "知道了", view -> blockConfirmDialog.dismiss());
        blockConfirmDialog.show();
    }

    /**
     * For each cart line, finds rows with the same skuId. A line without a spike item adds its
     * quantity to carNum, so 2 plus 3 gives 5. A spike line overwrites perMaxNum and cartNum on
     * whichever of the row's spike items has the matching id, and onAddCartClick then uses those
     * values for the quota. The list is refreshed afterwards, even when the input is null.
     */
    public void setDetailNum(List<OrderItemBean> cardBean) {
        if (cardBean != null) {
            for (OrderItemBean itemBean : cardBean) {
                if (itemBean != null) {
                    if (itemBean.getSku() != null) {
                        Long skuId = itemBean.getSku().getId();
                        List<SkuListBean> list = getList();
                        for (SkuListBean bean : list) {
                            if (skuId.equals(bean.getSkuId())) {

                                SpikeItemBean spikeItem = itemBean.getSpikeItem();
                                if (spikeItem == null) {
                                    bean.setCarNum(bean.getCarNum() + itemBean.getQuantity());
                                } else {
                                    //秒杀
                                    BundleSpikeItem bundleSpikeItem = bean.getBundleSpikeItem();
                                    Integer id = spikeItem.getId();
                                    if (bundleSpikeItem != null && bundleSpikeItem.getSpikeItemId() == id) {
                                        int perMaxNum = spikeItem.getPerMaxNum();
                                        bundleSpikeItem.setPerMaxNum(perMaxNum);
                                        bundleSpikeItem.setCartNum(itemBean.getQuantity());
                                    }

                                    BundleSpikeItem singleSpikeItem = bean.getSingleSpikeItem();
                                    if (singleSpikeItem != null && singleSpikeItem.getSpikeItemId() == id) {
                                        int perMaxNum = spikeItem.getPerMaxNum();
                                        singleSpikeItem.setPerMaxNum(perMaxNum);
                                        singleSpikeItem.setCartNum(itemBean.getQuantity());
                                    }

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
     * Returns true when the dialog is shown, which tells the caller to stop. Returns false once
     * the id has been acknowledged. The first limit hit shows the dialog; after "知道了" is pressed,
     * the next tap adds the item without a spike id.
     */
    private boolean shoePop(BundleSpikeItem bundleSpikeItem, String message) {
        Integer id = bundleSpikeItem.getSpikeItemId();
        blockConfirmDialog = new BlockConfirmDialog(mContext, message, "知道了", view -> {
            if (bundleSpikeItem != null) {
                // The acknowledgement is recorded only through the button, not when the dialog is
                // created.
                isShowMap.put(id, true);
            }
            blockConfirmDialog.dismiss();
        });
        if (isShowMap.get(id) == null) {
            blockConfirmDialog.show();
            return true;
        }
        return false;
    }

    @Override
    public void addList(List<SkuListBean> list) {
        // The parent appends the rows first, so setDetailNum can match cart lines against the full
        // list, including the new rows.
        super.addList(list);
        List<OrderItemBean> cardBean = CardUtils.getCardBean();
        if (cardBean != null) {
            setDetailNum(cardBean);
        }
    }


}
