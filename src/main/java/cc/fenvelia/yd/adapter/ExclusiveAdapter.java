/*
 * Binds a RecyclerView list of SellWellBean products into item rows. Each row shows the image,
 * title, single and bundle prices, and either a stock count or a flash-sale remaining count. A
 * logged-in user can choose single or bundle purchase, then add to cart through a quantity dialog.
 * That dialog checks stock, availability and flash-sale per-person limits, then passes an
 * AddShoppingCardBean to presenter.addShoppingCard and logs an analytics event. Shared state
 * carries across rebinds: choose remembers each sku's last tapped mode, and isShowMap records
 * acknowledged limit warnings. The bean's bundle flag and spike item id are changed during bind
 * and by mode taps, and are read later by the dialog and by onItemClick. addList and setDetailNum
 * copy cart quantities into the beans and refresh the list.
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
import cc.fenvelia.yd.ui.activity.shopping.share.mvp.ZhuanSharePresenter;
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
 * The adapter is its own item click listener, so a tap on a row opens a detail page through
 * onItemClick.
 */
public class ExclusiveAdapter extends RecyclerViewNotHeadFootAdapter<SellWellBean> implements RecyclerViewNotHeadFootAdapter.OnItemClickListener{
    private Context mContext;
    private ZhuanSharePresenter presenter;
    /**
     * Spike item ids whose limit warning the user has acknowledged; once an id is present,
     * shoePop(BundleSpikeItem, String) returns false and the add goes ahead without asking again.
     */
    private Map< Integer, Boolean > isShowMap = new HashMap<>();
    /**
     * Holds the most recently built dialog so its button lambda can dismiss it; each shoePop call
     * replaces it.
     */
    private BlockConfirmDialog blockConfirmDialog;
    private int black ;
    private int white ;
    /**
     * Keyed by sku id: "2" after the single button is tapped, "1" after the bundle button; bind
     * re-applies it so a recycled row keeps the user's mode.
     */
    private Map< Long, String > choose = new HashMap<>();
    /**
     * Banner id sent with analytics events; buriedPoint parses it to int, and if parsing fails the
     * event is dropped silently.
     */
    private  String id;
    /**
     * Banner type sent with every analytics event.
     */
    private  String type;

    /**
     * Colors are read once from resources here; registering this with super.setOnItemClickListener
     * routes row taps to onItemClick.
     */
    public ExclusiveAdapter(List< SellWellBean > list, Context mContext, ZhuanSharePresenter presenter, String id, String type) {
        super(list, mContext);
        this.mContext = mContext;
        white = mContext.getResources().getColor(R.color.white);
        black = mContext.getResources().getColor(R.color.color_FF333333);
        this.presenter = presenter;
        super.setOnItemClickListener(this);
        this.id = id;
        this.type = type;
    }

    @Override
    protected RecyclerViewHolder myCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type inflates the same app_sort_shopping_item layout; viewType is not
        // consulted.
        RecyclerViewHolder recyclerViewHolder = new RecyclerViewHolder(mContext, LayoutInflater.from(mContext)
                .inflate(R.layout.app_sort_shopping_item, parent, false));
        return recyclerViewHolder;
    }

    /**
     * Rebuilds one row from its bean. It resets the recycled views, wires the add-to-cart dialog,
     * and, when logged in, shows prices and mode buttons plus either spike or inventory remaining
     * counts.
     */
    @Override
    protected void myBindViewHolder(RecyclerViewHolder holder, int position) {
        SellWellBean sellWellBean = super.getList().get(position);
        ImageView imageView=holder.getImageView(R.id.production_ima);
        TextView production_total_tv=holder.getTextView(R.id.production_total_tv);
        TextView production_title_tv = holder.getTextView(R.id.production_title_tv);
        View not_login = holder.getView(R.id.not_login);
        LinearLayout show = (LinearLayout) holder.getView(R.id.show);
        User userInfo = UserUtils.getUserInfo();
        View production_total_tv_1 = holder.getView(R.id.production_total_tv_1);
        // Both remaining-count labels start hidden because holders are reused; later branches show
        // only the label that applies.
        production_total_tv_1.setVisibility(View.GONE);
        production_total_tv.setVisibility(View.GONE);
        boolean islogin;
        // Login is taken only from UserUtils.getUserInfo being non-null; the result is captured by
        // the click listener, so it stays fixed until the row is bound again.
        if (userInfo != null){ islogin = true; }else { islogin = false; }
        ImageView add_card_ima = holder.getImageView(R.id.add_card_ima);
        // Gray cart icon when logged out, red when logged in; the stock and sale checks below may
        // switch it back to gray.
        add_card_ima.setImageResource(islogin !=true ? R.mipmap.icon_cart_add_gray : R.mipmap.icon_cart_add_red);
        production_title_tv.setText( KtStringUtils.isBank(sellWellBean.getProductName()));

        // These flags are snapshots taken at bind time, while the bundle flag and spike item id
        // are read live from the bean when the dialog confirms.
        final boolean singleAvailable = sellWellBean.isSingleAvailable();
        final boolean packageAvailable = sellWellBean.isPackageAvailable();
        final boolean singleInSale = sellWellBean.isSingleInSale();
        final boolean packageInSale = sellWellBean.isPackageInSale();
        final BundleSpikeItem bundleSpikeItem = sellWellBean.getBundleSpikeItem();
        final BundleSpikeItem singleSpikeItem = sellWellBean.getSingleSpikeItem();
        add_card_ima.setOnClickListener(v -> {
            if (!islogin) {
                UserLoginActivity.start(mContext);
                return;
            }
            // The dialog returns the entered quantity as a string; a blank entry cancels silently,
            // and any other value must parse as an int further down.
            new NumInputDialog(mContext, (dialog1, num) -> {
                if (StringUtil.isBlank(num))
                    return;
                // Set true when the per-person spike limit is already used up; an add that
                // continues past that point leaves out the spike id, so the item goes in at normal
                // price.
                boolean inspiration_percent = false;
                // A spike item id of -1 means no flash sale is selected, and only then is
                // inventory checked. Example: balance 10, already in cart 7, entered "4" gives
                // 10-7-4 = -1 < 0, so the shortage message shows; "3" gives 0 and passes.
                int bundle = sellWellBean.getSpikeItemId();
                if (-1 == bundle) {
                    InventoryProductInfo inventoryProductInfo = sellWellBean.getInventoryProductInfo();
                    if (inventoryProductInfo != null) {
                        if (sellWellBean.isBundle()) {
                            // A missing balance is written back into the bean as 0, so it reports
                            // restocking here and in later binds.
                            if (inventoryProductInfo.getBundleBalNum() == null) {
                                inventoryProductInfo.setBundleBalNum(0);
                            }
                            if (inventoryProductInfo.getBundleBalNum() <= 0) {
                                ExclusiveAdapter.this.shoePop("该商品补货中");
                                return ;
                            }else {
                                if ((inventoryProductInfo.getBundleBalNum() - sellWellBean.getBundleCarNum() - Integer.parseInt(num)) < 0) {
                                    ExclusiveAdapter.this.shoePop("该商品剩余数量不足");
                                    return ;
                                }
                            }
                        } else {
                            if (inventoryProductInfo.getBalNum() == null) {
                                inventoryProductInfo.setBalNum(0);
                            }
                            if (inventoryProductInfo.getBalNum() <= 0) {
                                ExclusiveAdapter.this.shoePop("该商品补货中");
                                return ;
                            }else {
                                if ((inventoryProductInfo.getBalNum() - sellWellBean.getCarNum() - Integer.parseInt(num)) < 0) {
                                    ExclusiveAdapter.this.shoePop("该商品剩余数量不足");
                                    return ;
                                }
                            }
                        }
                    }
                }
                //以下是单独买与整箱买都不可用的情况
                if ((!singleAvailable && !packageAvailable)) {//验证商品状态
                    ExclusiveAdapter.this.shoePop("该商品补货中");
                    return ;
                }

                if ((!packageInSale && !singleInSale)) {//验证商品状态
                    ExclusiveAdapter.this.shoePop("该商品补货中");
                    return ;
                }

                //以下是单独买与整箱买都Available状态
                if (sellWellBean.isBundle()) {//购买整箱
                    // Only spike item ids above 0 count as an active flash sale; 0 or below skips
                    // the limit check.
                    if (bundleSpikeItem != null && bundleSpikeItem.getSpikeItemId() > 0) {
                        int perMaxNum = bundleSpikeItem.getPerMaxNum();
                        if (perMaxNum > 0) {
                            // The message embeds the limit followed by the unit string, for
                            // example 5 plus the package unit.
                            String format = String.format("该商品秒杀价格限购%s,继续添加将恢复商品原价。", perMaxNum + sellWellBean.getPackageUnit());
                            // Example: perMaxNum 5, cartNum 3, cusNum 2 gives 0, which is not
                            // above 0, so the limit is reached; with cusNum 1 the result is 1 and
                            // no warning appears.
                            if (!(perMaxNum - bundleSpikeItem.getCartNum() - bundleSpikeItem.getCusNum() > 0)) {
                                inspiration_percent = true;
                                // shoePop returns true only when it actually shows the warning,
                                // the first time for this spike id; this add is then abandoned,
                                // and the next tap goes through at normal price.
                                if (ExclusiveAdapter.this.shoePop(bundleSpikeItem, format))
                                    return ;
                            }
                        }
                    }
                } else {//购买单支
                    if (singleSpikeItem != null && singleSpikeItem.getSpikeItemId() > 0) {
                        int perMaxNum = singleSpikeItem.getPerMaxNum();
                        if (perMaxNum > 0) {
                            String format = String.format("该商品秒杀价格限购%s,继续添加将恢复商品原价。", perMaxNum + sellWellBean.getSingleUnit());
                            if (!(perMaxNum - singleSpikeItem.getCartNum() - singleSpikeItem.getCusNum() > 0)) {
                                inspiration_percent = true;
                                if (ExclusiveAdapter.this.shoePop(singleSpikeItem, format))
                                    return ;
                            }
                        }
                    }
                }
                // The presenter takes a list, but each tap here sends exactly one entry.
                List< AddShoppingCardBean > mAddShoppingCardBeanList = new ArrayList<>();
                AddShoppingCardBean addShoppingCardBean = new AddShoppingCardBean();
                addShoppingCardBean.setSkuId(sellWellBean.getSkuId());
                addShoppingCardBean.setBundle(sellWellBean.isBundle());
                addShoppingCardBean.setQuantity(Integer.parseInt(num));

                // The spike id is attached only when a flash sale is selected and its per-person
                // limit was not hit.
                if ((-1 != sellWellBean.getSpikeItemId())&& !inspiration_percent) {//如果是秒杀的，那么要把秒杀id带给后台
                    addShoppingCardBean.setSpikeItemId(sellWellBean.getSpikeItemId());

                }
                mAddShoppingCardBeanList.add(addShoppingCardBean);

                presenter.addShoppingCard(mAddShoppingCardBeanList);
                // The "add" event is logged right after the request is issued; it does not wait
                // for the presenter's result.
                buriedPoint(sellWellBean.getSkuId(), "add");
            }).show();
        });

        // Uses the first picture URL, or an empty string when there are none.
        List< String > picUrls = sellWellBean.getPicUrls();
        String productImageUrl = "";
        if (picUrls != null && picUrls.size() > 0)
            productImageUrl = picUrls.get(0);
        ImageLoaderProxy.getInstance().displayImage(mContext, productImageUrl, imageView);
        if (islogin) {
            not_login.setVisibility(View.GONE);
            show.setVisibility(View.VISIBLE);
            LinearLayout single_linear = (LinearLayout)holder.getView(R.id.single_linear);
            TextView single_cb = holder.getTextView(R.id.single_cb);
            TextView miao_single_ima = holder.getTextView(R.id.miao_single_ima);
            TextView single_money_tv = holder.getTextView(R.id.single_money_tv);
            TextView single_unit_tv = holder.getTextView(R.id.single_unit_tv);
            LinearLayout packge_linear= (LinearLayout)holder.getView(R.id.packge_linear);
            TextView packger_cb = holder.getTextView(R.id.packger_cb);
            TextView normal_miao_ima = holder.getTextView(R.id.normal_miao_ima);
            TextView packge_money_tv = holder.getTextView(R.id.packge_money_tv);
            TextView packge_unit_tv = holder.getTextView(R.id.packge_unit_tv);
            // Resets visibility on the reused holder before the availability branches decide what
            // to show.
            normal_miao_ima.setVisibility(View.GONE);
            miao_single_ima.setVisibility(View.GONE);
            View shop_over = holder.getView(R.id.shop_over);
            packge_linear.setVisibility(View.GONE);
            single_linear.setVisibility(View.GONE);
            FrameLayout action_shop_1 = (FrameLayout)holder.getView(R.id.action_shop_1);
            action_shop_1.setVisibility(View.VISIBLE);
            shop_over.setVisibility(View.GONE);
            InventoryProductInfo inventoryProductInfo = sellWellBean.getInventoryProductInfo();
            // Null when the user has not tapped either mode for this sku yet.
            String chooser = choose.get(sellWellBean.getSkuId());
            // If neither mode is available or neither is on sale, the sold-out overlay shows and
            // the action area turns INVISIBLE, which keeps its layout space.
            if (!singleAvailable && !packageAvailable) {
                shop_over.setVisibility(View.VISIBLE);
                add_card_ima.setImageResource(R.mipmap.icon_cart_add_gray);
                action_shop_1.setVisibility(View.INVISIBLE);
            } else if (!singleInSale && !packageInSale) {
                shop_over.setVisibility(View.VISIBLE);
                add_card_ima.setImageResource(R.mipmap.icon_cart_add_gray);
                action_shop_1.setVisibility(View.INVISIBLE);
            } else {
                // setsingle_cb and setpackger_cb each set the bean's bundle flag. With both modes
                // available, the bundle call runs second and becomes the default, and a stored
                // chooser then overrides it. Example: both available with chooser "2" ends with
                // bundle false.
                if (singleAvailable) {//判断单支是否可用
                    single_linear.setVisibility(View.VISIBLE);
                    setsingle_cb(sellWellBean, single_cb, packger_cb);
                } else {
                    single_linear.setVisibility(View.GONE);
                }
                if (packageAvailable) {//判断整箱是否可用
                    packge_linear.setVisibility(View.VISIBLE);
                    setpackger_cb(sellWellBean,single_cb, packger_cb);

                } else {
                    packge_linear.setVisibility(View.GONE);
                }
                if ("2".equals(chooser)){
                    setsingle_cb(sellWellBean,single_cb, packger_cb);
                }
                if ("1".equals(chooser)){
                    setpackger_cb(sellWellBean,single_cb, packger_cb);
                }
            }
            // These remaining counts are captured by the mode button listeners below, so they keep
            // their bind-time values.
            int singleRemia;
            int bundleRemia;
            String packageUnit = sellWellBean.getPackageUnit();
            String singleUnit = sellWellBean.getSingleUnit();
            if ((singleSpikeItem != null && singleSpikeItem.getSpikeItemId() > 0)) {// 如果为秒杀
                miao_single_ima.setVisibility(View.VISIBLE);
                // Remaining means total spike stock minus what was already taken. Example: num 100
                // and takeNum 40 display 60 followed by the single unit.
                singleRemia = singleSpikeItem.getNum() - singleSpikeItem.getTakeNum();
                // The bean's spike id is updated only for the mode currently selected, so it
                // matches what the dialog will send.
                if (!sellWellBean.isBundle()) {
                    sellWellBean.setSpikeItemId(singleSpikeItem.getSpikeItemId());
                }
                // isAllLimit shows the overall remaining count. Otherwise the limit is per person:
                // the total label stays hidden, and when nothing remains the second label shows.
                if (singleSpikeItem.isAllLimit()) {
                    production_total_tv.setVisibility(View.VISIBLE);
                    production_total_tv.setText(String.format("剩余%s%s", singleRemia, KtStringUtils.isBank(singleUnit)));
                } else {
                    // 每人限购
                    production_total_tv.setVisibility(View.GONE);
                    if (singleRemia<=0){
                        production_total_tv_1.setVisibility(View.VISIBLE);
                        add_card_ima.setImageResource(R.mipmap.icon_cart_add_red);
                    }
                }
            } else {
                // Without a single-mode flash sale, inventory drives the display;
                // setInventoryProductInfo still returns early if a single spike item object exists
                // at all.
                setInventoryProductInfo(sellWellBean, production_total_tv, add_card_ima, single_linear, shop_over, inventoryProductInfo, false);
                singleRemia = 0;
            }

            // The bundle branch runs after the single one and shares production_total_tv, so when
            // both set text the bundle text is what shows.
            if ((bundleSpikeItem != null && bundleSpikeItem.getSpikeItemId() > 0)) {// 如果为秒杀
                normal_miao_ima.setVisibility(View.VISIBLE);
                bundleRemia = bundleSpikeItem.getNum() - bundleSpikeItem.getTakeNum();
                if (sellWellBean.isBundle()){
                    sellWellBean.setSpikeItemId(bundleSpikeItem.getSpikeItemId());
                }
                if (bundleSpikeItem.isAllLimit()) {
                    production_total_tv.setVisibility(View.VISIBLE);
                    production_total_tv.setText(String.format("剩余%s%s", bundleRemia, KtStringUtils.isBank(packageUnit)));
                } else {
                    // 每人限购
                    production_total_tv.setVisibility(View.GONE);
                    if (bundleRemia<=0){
                        add_card_ima.setImageResource(R.mipmap.icon_cart_add_red);
                        production_total_tv_1.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                setInventoryProductInfo(sellWellBean, production_total_tv, add_card_ima, packge_linear, shop_over, inventoryProductInfo, true);
                bundleRemia = 0;
            }
            // Re-applies the remembered mode last so the stock label matches it; with a spike item
            // object present for that mode, the call only hides the label.
            if ("2".equals(chooser)){
                setInventoryProductInfo(sellWellBean, production_total_tv, add_card_ima, single_linear, shop_over, inventoryProductInfo, false);
            }

            if ("1".equals(chooser)){
                setInventoryProductInfo(sellWellBean, production_total_tv, add_card_ima, packge_linear, shop_over, inventoryProductInfo, true);
            }

            // Prices go through Double.valueOf and StringUtil.formatZero before display.
            single_money_tv.setText(""+StringUtil.formatZero(Double.valueOf(sellWellBean.getSingleSalePrice())));
            single_unit_tv.setText("/"+KtStringUtils.isBank(singleUnit));
            packge_money_tv.setText(""+StringUtil.formatZero(Double.valueOf(sellWellBean.getPackageSalePrice())));
            packge_unit_tv.setText("/"+KtStringUtils.isBank(packageUnit));

            // Tapping single records "2" for this sku and sets bundle false. It updates only this
            // holder's views directly, with no list refresh.
            single_cb.setOnClickListener(v->{
                choose.put(sellWellBean.getSkuId(),"2");
                if (singleSpikeItem != null && singleSpikeItem.getSpikeItemId() > 0) {
                    sellWellBean.setSpikeItemId(singleSpikeItem.getSpikeItemId());
                    if (singleSpikeItem.isAllLimit()) {
                        production_total_tv.setVisibility(View.VISIBLE);
                        production_total_tv.setText(String.format("剩余%s%s", singleRemia, KtStringUtils.isBank(singleUnit)));
                    } else {
                        // 每人限购
                        production_total_tv.setVisibility(View.GONE);
                        if (singleSpikeItem.getNum() - singleSpikeItem.getTakeNum() <=0){
                            add_card_ima.setImageResource(R.mipmap.icon_cart_add_red);
                            production_total_tv_1.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    // Setting -1 switches the dialog back to inventory checks and stops any spike
                    // id being sent.
                    sellWellBean.setSpikeItemId(-1);
                    production_total_tv.setVisibility(View.GONE);
                    setInventoryProductInfo(sellWellBean, production_total_tv, add_card_ima, single_linear, shop_over, inventoryProductInfo, false);
                }
                sellWellBean.setBundle(false);
            });
            // Mirrors the single button for bundle purchase: it records "1", selects the bundle
            // spike id or -1, refreshes the label and sets bundle true.
            packger_cb.setOnClickListener(v->{
                choose.put(sellWellBean.getSkuId(),"1");
                if ((bundleSpikeItem != null && bundleSpikeItem.getSpikeItemId() > 0)) {// 如果为秒杀
                    sellWellBean.setSpikeItemId(bundleSpikeItem.getSpikeItemId());

                    if (bundleSpikeItem.isAllLimit()) {
                        production_total_tv.setVisibility(View.VISIBLE);
                        production_total_tv.setText(String.format("剩余%s%s", bundleRemia, KtStringUtils.isBank(packageUnit)));
                    } else {
                        // 每人限购
                        production_total_tv.setVisibility(View.GONE);
                        if (bundleSpikeItem.getNum() - bundleSpikeItem.getTakeNum() <= 0){
                            add_card_ima.setImageResource(R.mipmap.icon_cart_add_red);
                            production_total_tv_1.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    sellWellBean.setSpikeItemId(-1);
                    production_total_tv.setVisibility(View.GONE);
                    setInventoryProductInfo(sellWellBean, production_total_tv, add_card_ima, packge_linear, shop_over, inventoryProductInfo, true);
                }
                sellWellBean.setBundle(true);
            });
        }else {
            // Logged-out rows hide the price and mode area and show the login prompt instead.
            not_login.setVisibility(View.VISIBLE);
            show.setVisibility(View.GONE);
        }


    }
    /**
     * isChecked true means bundle mode. The method returns after hiding the count if that mode's
     * spike item object exists, even when its id is 0 or below. With no inventory info, nothing
     * changes. A positive balance shows the red icon and a remaining count; zero shows the gray
     * icon, hides the mode row with INVISIBLE and shows the sold-out overlay.
     */
    private void setInventoryProductInfo(SellWellBean item, TextView totalTv, ImageView fimAdd, LinearLayout linearLayout, View tvOver, InventoryProductInfo inventoryProductInfo, boolean isChecked) {
        if (isChecked) {//是否是按箱
            if (item.getBundleSpikeItem()!= null) {
                totalTv.setVisibility(View.GONE);
                return;
            }
        }else {
            if (item.getSingleSpikeItem()!= null) {
                totalTv.setVisibility(View.GONE);
                return;
            }
        }
        if (inventoryProductInfo != null) {
            if (isChecked) {
                // A null balance is saved into the bean as 0, so it reads as sold out.
                if (inventoryProductInfo.getBundleBalNum() == null) {
                    inventoryProductInfo.setBundleBalNum(0);
                }
                if (inventoryProductInfo.getBundleBalNum() > 0) {
                    tvOver.setVisibility(View.GONE);
                    fimAdd.setImageResource(R.mipmap.icon_cart_add_red);
                    totalTv.setVisibility(View.VISIBLE);
                    // The bundle count is shown with the bundle unit from inventory, not the
                    // bean's package unit.
                    totalTv.setText(String.format("剩余%s%s", KtStringUtils.isBank(inventoryProductInfo.getBundleBalNum()), KtStringUtils.isBank(inventoryProductInfo.getBundleUnit())));
                } else {
                    fimAdd.setImageResource(R.mipmap.icon_cart_add_gray);
                    linearLayout.setVisibility(View.INVISIBLE);
                    tvOver.setVisibility(View.VISIBLE);
                    totalTv.setVisibility(View.GONE);
                }
            } else {
                if (inventoryProductInfo.getBalNum() == null) {
                    inventoryProductInfo.setBalNum(0);
                }
                if (inventoryProductInfo.getBalNum() > 0) {
                    tvOver.setVisibility(View.GONE);
                    fimAdd.setImageResource(R.mipmap.icon_cart_add_red);
                    totalTv.setVisibility(View.VISIBLE);
                    totalTv.setText(String.format("剩余%s%s", KtStringUtils.isBank(inventoryProductInfo.getBalNum()), KtStringUtils.isBank(inventoryProductInfo.getUnit())));
                } else {
                    fimAdd.setImageResource(R.mipmap.icon_cart_add_gray);
                    linearLayout.setVisibility(View.INVISIBLE);
                    tvOver.setVisibility(View.VISIBLE);
                    totalTv.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Enables the bundle button only while the package is on sale, and selects bundle mode on the
     * bean in either case.
     */
    private void setpackger_cb(SellWellBean sellWellBean,TextView single_cb,TextView packger_cb) {
        if (sellWellBean.isPackageInSale()) {
            packger_cb.setEnabled(true);
        } else {
            packger_cb.setEnabled(false);
        }
        sellWellBean.setBundle( true);
    }

    /**
     * Enables the single button only while singles are on sale, and selects single mode on the
     * bean in either case.
     */
    private void setsingle_cb(SellWellBean sellWellBean, TextView single_cb, TextView packger_cb) {
        if (sellWellBean.isSingleInSale()){
            single_cb.setEnabled(true);
        }else {
            single_cb.setEnabled(false);
        }
        sellWellBean.setBundle(false);
    }

    /**
     * Opens the flash-sale page only when the item is on sale and the spike item for the bean's
     * current mode exists with an id of 0 or more; skuID then carries that spike id. Otherwise the
     * normal page gets the real sku id. Example: bundle mode with bundle spike id 12 opens the
     * flash-sale page with skuID "12".
     */
    @Override
    public void onItemClick(View view, int position) {
        SellWellBean sellWellBean = super.getList().get(position);
        Intent intent = new Intent();
        boolean singleInSale = sellWellBean.isSingleInSale();
        boolean packageInSale = sellWellBean.isPackageInSale();
        long id = -1 ;
        boolean isSpike = false;
        if (singleInSale || packageInSale) {
            final BundleSpikeItem bundleSpikeItem = sellWellBean.getBundleSpikeItem();
            final BundleSpikeItem singleSpikeItem = sellWellBean.getSingleSpikeItem();
            if (bundleSpikeItem != null || singleSpikeItem != null) {
                intent.setClass(mContext, MiaoProductionDetailActivity.class);
                intent.putExtra("isStart", true);
                // If the bean is in bundle mode but only a single spike item exists, isSpike stays
                // false and the normal page opens.
                if (bundleSpikeItem != null && sellWellBean.isBundle()) {
                    id = bundleSpikeItem.getSpikeItemId();
                    isSpike = true;
                }
                if (singleSpikeItem != null && !sellWellBean.isBundle()) {
                    id = singleSpikeItem.getSpikeItemId();
                    isSpike = true;
                }
            }
        }
        // The class and extra set above are replaced whenever isSpike is false, so they matter
        // only on the spike path.
        Long pointId;
        if (isSpike && id >= 0) {
            intent.setClass(mContext, MiaoProductionDetailActivity.class);
            intent.putExtra("isStart", true);
            intent.putExtra("skuID", String.valueOf(id));
            pointId = id;
        } else {
            intent.setClass(mContext, ProductionDetailActivity.class);
            intent.putExtra("skuID", String.valueOf(sellWellBean.getSkuId()));
            intent.putExtra("isSingeSpike", !sellWellBean.isBundle());
            pointId = sellWellBean.getSkuId();
        }
        mContext.startActivity(intent);
        // The "click" event reports the spike id on the spike path, otherwise the sku id.
        buriedPoint(pointId,"click");
    }

    /**
     * Builds an event carrying the banner type and id. The sku is narrowed with intValue, so
     * values outside int range wrap. Any exception, whether from parsing id or from a null skuid,
     * is swallowed so logging cannot interrupt the UI.
     */
    private void buriedPoint(Long skuid,String event) {
        try {
            BuriedPointBean bean = new  BuriedPointBean();
            bean.setEvent(event);
            bean.setBannertype(type);
            bean.setSkuid(skuid.intValue());
            bean.setBannerid(Integer.parseInt(id));
            BuriedPointUtils.instance().exec(bean);
        } catch (Exception ignored) {
        }
    }

    /**
     * Shows a modal message with one acknowledge button that dismisses it.
     */
    private void shoePop(String msg) {
        blockConfirmDialog = new BlockConfirmDialog(mContext, msg, "知道了", v1 -> blockConfirmDialog.dismiss());
        blockConfirmDialog.show();
    }

    /**
     * 获取购物车的数据
     *
     * @param detailList
     */
    public void setDetailNum(List< OrderItemBean > detailList) {
        // For each cart line, finds list beans with the same sku id. Non-spike lines set the
        // bundle or single cart count used by the stock check. Spike lines copy perMaxNum and
        // quantity into whichever spike item has the same id. Later lines overwrite earlier ones,
        // and the list refreshes even for null input.
        if (detailList != null) {
            for (OrderItemBean cardBean : detailList) {
                // Lines without a sku cannot be matched and are skipped.
                if (cardBean == null || cardBean.getSku() == null) {
                    continue;
                }
                Long skuId = cardBean.getSku().getId();
                for (SellWellBean sellWellEntity : getList()) {
                    if (skuId.equals(sellWellEntity.getSkuId())) {
                        SpikeItemBean spikeItem = cardBean.getSpikeItem();
                        if (spikeItem == null) {//不在秒杀内
                            if (cardBean.isBundle()) {//按箱购买
                                sellWellEntity.setBundleCarNum(cardBean.getQuantity());
                            } else {//按件购买
                                sellWellEntity.setCarNum(cardBean.getQuantity());
                            }
                            // Non-spike lines stop here, so spike items never receive normal cart
                            // counts.
                            continue;
                        }
                        final BundleSpikeItem bundleSpikeItem = sellWellEntity.getBundleSpikeItem();
                        Integer spikeItemId = spikeItem.getId();
                        // The spike id is compared as int after unboxing; one cart line can update
                        // both spike items if both share the id.
                        if (bundleSpikeItem != null && bundleSpikeItem.getSpikeItemId() == spikeItemId.intValue()) {
                            bundleSpikeItem.setPerMaxNum(spikeItem.getPerMaxNum());
                            bundleSpikeItem.setCartNum(cardBean.getQuantity());
                        }
                        BundleSpikeItem singleSpikeItem = sellWellEntity.getSingleSpikeItem();
                        if (singleSpikeItem != null && singleSpikeItem.getSpikeItemId() == spikeItemId.intValue()) {
                            singleSpikeItem.setPerMaxNum(spikeItem.getPerMaxNum());
                            singleSpikeItem.setCartNum(cardBean.getQuantity());
                        }
                    }
                }
            }
        }
        notifyDataSetChanged();
    }

    // 秒杀时是否剩余已经提示过
    private boolean shoePop(final BundleSpikeItem bundleSpikeItem, String msg) {
        // Returns true and shows the dialog only when this spike id has no entry in isShowMap. The
        // id is recorded only in the button handler, so the warning reappears until the user
        // presses it; the dialog object is built even when it is not shown.
        Integer spikeItemId = bundleSpikeItem.getSpikeItemId();
        blockConfirmDialog = new BlockConfirmDialog(mContext, msg, "知道了", v1 -> {
            if (bundleSpikeItem != null) {
                isShowMap.put(spikeItemId, true);
            }
            blockConfirmDialog.dismiss();
        });
        Boolean ispop = isShowMap.get(spikeItemId);
        if (ispop == null) {
            blockConfirmDialog.show();
            return true;
        }
        return false;
    }

    @Override
    public void addList(List< SellWellBean > list) {
        // After a page is appended, cart quantities are reapplied from CardUtils so new rows start
        // with correct counts; setDetailNum also refreshes the whole list.
        super.addList(list);
        List<OrderItemBean> cardBean = CardUtils.getCardBean();
        if (cardBean != null)
            setDetailNum(cardBean);
    }
}
