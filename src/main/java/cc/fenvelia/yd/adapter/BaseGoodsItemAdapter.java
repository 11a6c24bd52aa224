/*
 * Binds product entries into shopping-grid rows and handles their add-to-cart and row clicks. For
 * a logged-in user, each row shows the single and package specs, their prices, and the remaining
 * stock or flash-sale quantity. Adding to cart opens a number dialog that checks stock and
 * per-user flash-sale limits, then sends the request through the presenter. Bind and the click
 * handlers all change each bean's bundle flag and spikeItemId, and add-to-cart and row clicks
 * later read them. The choose map keeps the chosen spec per SKU across rebinds. setDetailNum
 * copies current cart quantities into the beans so that the stock checks can subtract them.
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
import cc.fenvelia.yd.ui.activity.detail.mvp.ShoppingCartPresenter;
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

public class BaseGoodsItemAdapter extends RecyclerViewNotHeadFootAdapter<SellWellBean> implements RecyclerViewNotHeadFootAdapter.OnItemClickListener {
    /**
     * The constructor replaces these defaults with the app's white and dark-grey color resources.
     */
    private int white=0xffffff;
    private int black=0x333333;
    private Context mContext;
/**
 * buriedPoint parses id with Integer.parseInt and sends it as the banner id; type is sent as the
 * banner type.
 */
private String id;
    private String type;
    private ShoppingCartPresenter presenter;
  /**
   * Keyed by spike item id and set to true when the user taps the button on a flash-sale limit
   * warning. Once an id is set, later adds past that limit go through without the spike id, so
   * they are charged at the normal price.
   */
  Map<Integer,Boolean> isShowMap=new HashMap<>();
    /**
     * Registers the adapter as its own row click listener, so onItemClick below handles taps on a
     * row outside its inner buttons.
     */
    public BaseGoodsItemAdapter(List<SellWellBean> list, Context context, ShoppingCartPresenter shoppingCartPresenter,String id,String type) {
        super(list, context);
        this.mContext = context;
        white=context.getResources().getColor(R.color.white);
        black=context.getResources().getColor(R.color.color_FF333333);
        this.presenter = shoppingCartPresenter;
        setOnItemClickListener(this);
      this.id=id;
        this.type=type;
    }

    @Override
    protected RecyclerViewHolder myCreateViewHolder(ViewGroup parent, int position) {
        return new RecyclerViewHolder(mContext, LayoutInflater.from(mContext).inflate(R.layout.app_sort_shopping_item, parent, false));
    }

    /**
     * Holds the most recently built dialog so that its button lambda can dismiss it. Each shoePop
     * call replaces it.
     */
    BlockConfirmDialog blockConfirmDialog;
    // selected spec per sku: "1" package, "2" single
    Map<Long,String> choose=new HashMap<>();
    /**
     * Views are recycled, so every visibility, icon and text set below must be set again on each
     * bind. The order of the steps matters: later steps overwrite the remaining-stock text written
     * by earlier ones.
     */
    @Override
    protected void myBindViewHolder(RecyclerViewHolder holder, int position) {
        SellWellBean sellWellBean = super.getList().get(position);
        ImageView production_ima = holder.getImageView(R.id.production_ima);
        TextView produ_total_tv = holder.getTextView(R.id.production_total_tv);
        TextView produ_title_tv = holder.getTextView(R.id.production_title_tv);

        View quickView = holder.getView(R.id.not_login);
        LinearLayout showView = (LinearLayout) holder.getView(R.id.show);
        User userInfo = UserUtils.getUserInfo();
        View shouView = holder.getView(R.id.production_total_tv_1);

            // Both the remaining-stock text and the production_total_tv_1 view start hidden; the
            // spike and inventory steps below show them again only when they apply.
            shouView.setVisibility(View.GONE);
            produ_total_tv.setVisibility(View.GONE);

        // The add button's lambda captures this login state when the row is bound. A user who logs
        // in later is still sent to the login screen until the row is bound again.
        boolean login = userInfo != null;
        ImageView add_uni_ima = holder.getImageView(R.id.add_card_ima);
        add_uni_ima.setImageResource(login ? R.mipmap.icon_cart_add_red : R.mipmap.icon_cart_add_gray);
        produ_title_tv.setText(KtStringUtils.isBank(sellWellBean.getProductName()));

        // The available flags decide whether a spec row is shown at all; the in-sale flags decide
        // whether that spec's label is enabled and whether adding is blocked.
        boolean isSingleAvailable=  sellWellBean.isSingleAvailable();
        boolean isPackageAvailable=  sellWellBean.isPackageAvailable();
        boolean singleInSale=  sellWellBean.isSingleInSale();
        boolean packageInSale=  sellWellBean.isPackageInSale();
        BundleSpikeItem bundleSpikeItem = sellWellBean.getBundleSpikeItem();
        BundleSpikeItem singleSpikeItem = sellWellBean.getSingleSpikeItem();

        add_uni_ima.setOnClickListener(v -> {
            if (!login) {
                UserLoginActivity.start(mContext);
                return;
            }
            // The dialog hands back the quantity as a string. A blank value ends the handler with
            // nothing sent; otherwise the value is read with Integer.parseInt each time it is
            // needed.
            new NumInputDialog(mContext, (dialog, number) -> {
                if (StringUtil.isBlank(number)){
                    return;
                }

                boolean bundle=sellWellBean.isBundle();
                int spikeId=sellWellBean.getSpikeItemId();
                boolean isLimit=false;
                // A spikeItemId of -1 means no flash-sale item is selected, so only then is the
                // regular stock checked against what is already in the cart. Example: bundle
                // balance 10, bundle cart count 7 and an input of 4 gives 10-7-4 = -1, which shows
                // the insufficient-quantity dialog; an input of 3 gives 0 and passes.
                if(-1==spikeId){
                    InventoryProductInfo inventoryProductInfo=sellWellBean.getInventoryProductInfo();
                    if(inventoryProductInfo!=null){
                        if(bundle){
                            // A null balance is written back into the shared InventoryProductInfo
                            // as 0, so it takes the restocking branch here and in
                            // setInventoryProductInfo.
                            if(inventoryProductInfo.getBundleBalNum()==null){
                                inventoryProductInfo.setBundleBalNum(0);
                            }
                            if(inventoryProductInfo.getBundleBalNum()>0){
                                int  sise= inventoryProductInfo.getBundleBalNum()-sellWellBean.getBundleCarNum()- Integer.parseInt(number);
                                if(sise<0){
                                    shoePop("该商品剩余数量不足");
                                    return;
                                }
                            }else {
                                shoePop("该商品补货中");
                                return;
                            }
                        }else{
                            if(inventoryProductInfo.getBalNum()==null){
                                inventoryProductInfo.setBalNum(0);
                            }
                            if(inventoryProductInfo.getBalNum()>0){
                                int  sise= inventoryProductInfo.getBalNum()-sellWellBean.getCarNum()- Integer.parseInt(number);
                                if(sise<0){
                                    shoePop("该商品剩余数量不足");
                                    return;
                                }
                            }else {
                                shoePop("该商品补货中");
                                return;
                            }
                        }
                    }
                }

                // These two checks run for spike items too. A product with neither spec available,
                // or neither spec on sale, always gets the restocking message.
                if(!isSingleAvailable&&!isPackageAvailable){
                    shoePop("该商品补货中");
                    return;
                }
                if(!packageInSale&&!singleInSale){
                    shoePop("该商品补货中");
                    return;
                }
                if(bundle){
                    // The flash-sale limit is reached when perMaxNum minus the spike cart count
                    // minus cusNum is zero or less; the quantity just entered is not part of this
                    // sum. Example: a limit of 5 with 3 in the cart and a cusNum of 2 gives 0. The
                    // first time, the warning is shown and nothing is added; once acknowledged,
                    // isLimit is set and the add goes through.
                    if(bundleSpikeItem!=null&&   bundleSpikeItem.getSpikeItemId()>0){
                        int maxNum=bundleSpikeItem.getPerMaxNum();
                        if(maxNum>0){
                            // The message tells the user the flash-sale price is limited to maxNum
                            // units, and that adding more reverts the item to its original price.
                            String qqq=String.format("该商品秒杀价格限购%s,继续添加将恢复商品原价。",maxNum+sellWellBean.getPackageUnit());
                            int size= maxNum-bundleSpikeItem.getCartNum()-bundleSpikeItem.getCusNum();
                            if(size<=0){
                              if(  shoePop(bundleSpikeItem, qqq)){
                                  return;
                              }else {
                                  isLimit=true;
                              }
                            }

                        }
                    }
                }else{
                    // Same limit rule as the package branch, using the single spike item and the
                    // single unit.
                    if(singleSpikeItem!=null&& singleSpikeItem.getSpikeItemId()>0){
                        int maxNum=singleSpikeItem.getPerMaxNum();
                        if(maxNum>0){
                            String qqq=String.format("该商品秒杀价格限购%s,继续添加将恢复商品原价。",maxNum+sellWellBean.getSingleUnit());
                            int sise= maxNum-singleSpikeItem.getCartNum()-singleSpikeItem.getCusNum();
                            if(sise<=0){
                               if( shoePop(singleSpikeItem, qqq)){
                                   return;
                               }else {
                                   isLimit=true;
                               }
                            }

                        }
                    }

                }


                List<AddShoppingCardBean> list = new ArrayList<>();
                AddShoppingCardBean addShoppingCardBean = new AddShoppingCardBean();
                addShoppingCardBean.setSkuId(sellWellBean.getSkuId());
                addShoppingCardBean.setBundle(sellWellBean.isBundle());
                addShoppingCardBean.setQuantity(Integer.parseInt(number));
                // The spike id is attached only when the bean has one selected and the limit has
                // not been acknowledged. Without it, the cart entry is a plain SKU line.
                if(-1!=sellWellBean.getSpikeItemId()&&!isLimit){
                    addShoppingCardBean.setSpikeItemId(sellWellBean.getSpikeItemId());
                }
                list.add(addShoppingCardBean);

                // The presenter receives a one-element list carrying the SKU, the spec flag and
                // the quantity.
                presenter.addShoppingCard(list);

                // Logs an "add" tracking event for this SKU, sent with the adapter's banner id and
                // type.
                buriedPoint( sellWellBean.getSkuId(),"add");

            }).show();
        });
        // Only the first picture is shown; with no pictures, the loader gets an empty URL.
        List<String> imageUrls = sellWellBean.getPicUrls();
        String url="";
        if (imageUrls != null && imageUrls.size() > 0) {
            url = imageUrls.get(0);
        }
        ImageLoaderProxy.getInstance().displayImage(mContext, url, production_ima);

        // Logged-out rows show only the not_login view and stop here, so their spec, price and
        // stock views are not updated on this bind.
        if (login) {
            quickView.setVisibility(View.GONE);
            showView.setVisibility(View.VISIBLE);
        } else {
            quickView.setVisibility(View.VISIBLE);
            showView.setVisibility(View.GONE);
            return;
        }

        LinearLayout sinli = (LinearLayout) holder.getView(R.id.single_linear);
        TextView single_tv = holder.getTextView(R.id.single_cb);
        TextView singe_money_tv = holder.getTextView(R.id.single_money_tv);
        TextView single_unit_tv = holder.getTextView(R.id.single_unit_tv);
        LinearLayout packliner = (LinearLayout) holder.getView(R.id.packge_linear);
        TextView package_tv = holder.getTextView(R.id.packger_cb);

        TextView pack_money_tv = holder.getTextView(R.id.packge_money_tv);
        TextView pack_unit_tv = holder.getTextView(R.id.packge_unit_tv);

        /*********开始秒杀**************/


        TextView packtitle=holder.getTextView(R.id.normal_miao_ima);
        TextView singletitle=holder.getTextView(R.id.miao_single_ima);
        packtitle.setVisibility(View.GONE);
        singletitle.setVisibility(View.GONE);

        View shop_over=holder.getView(R.id.shop_over);

        // Both spec rows are hidden and the add area is visible by default; the branches below
        // decide what to show.
        packliner.setVisibility(View.GONE);
        sinli.setVisibility(View.GONE);

        FrameLayout add_1=(FrameLayout)holder.getView(R.id.action_shop_1);
        add_1.setVisibility(View.VISIBLE);
        shop_over.setVisibility(View.GONE);
        InventoryProductInfo inventoryProductInfo=sellWellBean.getInventoryProductInfo();
        // Null when the user has not tapped a spec for this SKU. Otherwise it holds the spec
        // tapped last, which overrides the default choice below.
        String show=choose.get(sellWellBean.getSkuId());
        // Nothing available, or nothing on sale: shop_over is shown, the icon turns grey, and the
        // add area becomes INVISIBLE while keeping its space.
        if(!isSingleAvailable&&!isPackageAvailable){
            shop_over.setVisibility(View.VISIBLE);
            add_uni_ima.setImageResource(R.mipmap.icon_cart_add_gray);
            add_1.setVisibility(View.INVISIBLE);
        }else {
            if(!singleInSale&&!packageInSale){
                shop_over.setVisibility(View.VISIBLE);
                add_uni_ima.setImageResource(R.mipmap.icon_cart_add_gray);
                add_1.setVisibility(View.INVISIBLE);
            }else {
                // setsingle_cb and setpackger_cb each set the bean's bundle flag. With both specs
                // available, the package call runs last, so bundle defaults to true. A saved
                // choice then reapplies its own setter: with both available and a saved "2",
                // bundle ends up false.
                if(isSingleAvailable){
                    sinli.setVisibility(View.VISIBLE);
                    setsingle_cb(sellWellBean,single_tv,package_tv);
                }else {
                    sinli.setVisibility(View.GONE);
                }
                if(isPackageAvailable){
                    packliner.setVisibility(View.VISIBLE);
                    setpackger_cb(sellWellBean,single_tv,package_tv);
                }else {
                    packliner.setVisibility(View.GONE);
                }
                if("2".equals(show)){
                    setsingle_cb(sellWellBean,single_tv,package_tv);
                }
                if("1".equals(show)){
                    setpackger_cb(sellWellBean,single_tv,package_tv);
                }
            }
        }




        String option_package=   sellWellBean.getPackageUnit();
        String sigel_paca=   sellWellBean.getSingleUnit();

         TextView setTextView=produ_total_tv;
        View shouViews=shouView;
        // Remaining flash-sale quantity is num minus takeNum. For example, a num of 20 with 15
        // taken leaves 5.
        int shengyu=0;

        int shengyu_package=0;
        // The single spike id is copied into the bean only while the single spec is selected. For
        // an all-limit item the remaining count is shown; otherwise the text is hidden, and the
        // production_total_tv_1 view appears once the count is zero or less.
        if(singleSpikeItem!=null&&singleSpikeItem.getSpikeItemId()>0){
        singletitle.setVisibility(View.VISIBLE);
             shengyu= singleSpikeItem.getNum()-singleSpikeItem.getTakeNum();
             if(!sellWellBean.isBundle()){
                 sellWellBean.setSpikeItemId(singleSpikeItem.getSpikeItemId());
             }
            if(singleSpikeItem.isAllLimit()){
                setTextView.setVisibility(View.VISIBLE);
                setTextView.setText(String.format("剩余%s%s",shengyu,KtStringUtils.isBank(sigel_paca)));
            }else {
                  setTextView.setVisibility(View.GONE);
                if(shengyu<=0){
                    shouViews.setVisibility(View.VISIBLE);
                    add_uni_ima.setImageResource(R.mipmap.icon_cart_add_red);
                }
            }
        }else {
            // Without a usable single spike item, the single spec falls back to regular stock
            // display; a non-null spike item with a non-positive id leaves the text unchanged
            // there.
            setInventoryProductInfo(sellWellBean,setTextView,add_uni_ima,sinli,shop_over,inventoryProductInfo,false);
        }

        // The package block runs after the single block and writes to the same text view, so
        // whatever it sets replaces the single spec's result.
        if(bundleSpikeItem!=null&&bundleSpikeItem.getSpikeItemId()>0){
            packtitle.setVisibility(View.VISIBLE);
            shengyu_package=bundleSpikeItem.getNum()-bundleSpikeItem.getTakeNum();
            if(sellWellBean.isBundle()){
                sellWellBean.setSpikeItemId(bundleSpikeItem.getSpikeItemId());
            }
            if(bundleSpikeItem.isAllLimit()){
                setTextView.setVisibility(View.VISIBLE);
                setTextView.setText(String.format("剩余%s%s",shengyu_package,KtStringUtils.isBank(option_package)));

            }else {
                 setTextView.setVisibility(View.GONE);
                if(shengyu_package<=0){
                    shouViews.setVisibility(View.VISIBLE);
                    add_uni_ima.setImageResource(R.mipmap.icon_cart_add_red);
                }
            }
        }else {
            setInventoryProductInfo(sellWellBean,setTextView,add_uni_ima,packliner,shop_over,inventoryProductInfo,true);

        }


        // The saved choice reapplies its spec's regular stock display last, so that spec's text
        // wins. When that spec has a spike item, this call just hides the text.
        if("2".equals(show)){
            setInventoryProductInfo(sellWellBean,setTextView,add_uni_ima,sinli,shop_over,inventoryProductInfo,false);

        }
        if("1".equals(show)){
            setInventoryProductInfo(sellWellBean,setTextView,add_uni_ima,packliner,shop_over,inventoryProductInfo,true);

        }
        if(true) {
            // Prices pass through StringUtil.formatZero, and units are shown with a leading slash.
            singe_money_tv.setText("" + StringUtil.formatZero(sellWellBean.getSingleSalePrice()));
            single_unit_tv.setText("/" + KtStringUtils.isBank(sigel_paca));

            pack_money_tv.setText("" + StringUtil.formatZero(sellWellBean.getPackageSalePrice()));
            pack_unit_tv.setText("/" + KtStringUtils.isBank(option_package));

            // Copies of the bean and the counts are made so the click lambdas below can capture
            // them; the bean copy points to the same object that is being bound.
            SellWellBean finalSellWellBean = sellWellBean;

            InventoryProductInfo finalInventoryProductInfo = inventoryProductInfo;
            int finalShengyu = shengyu;
            int finalShengyuPackage = shengyu_package;
            // Tapping the single label updates this row's views directly, without rebinding. It
            // sets the bean's spikeItemId to the single spike id, or to -1 when there is none, so
            // add-to-cart and row clicks use it. It then clears bundle and saves "2" in choose.
            single_tv.setOnClickListener(v -> {
                if(singleSpikeItem!=null&&singleSpikeItem.getSpikeItemId()>0){
                finalSellWellBean.setSpikeItemId(singleSpikeItem.getSpikeItemId());
                    if (singleSpikeItem.isAllLimit()) {
                        setTextView.setVisibility(View.VISIBLE);
                        setTextView.setText(String.format("剩余%s%s", finalShengyu, KtStringUtils.isBank(sigel_paca)));

                    } else {
                        setTextView.setVisibility(View.GONE);
                        if(singleSpikeItem.getNum()-singleSpikeItem.getTakeNum()<=0){
                            shouView.setVisibility(View.VISIBLE);
                            add_uni_ima.setImageResource(R.mipmap.icon_cart_add_red);
                        }
                    }
                }else {
                    finalSellWellBean.setSpikeItemId(-1);
                    setTextView.setVisibility(View.GONE);
                    setInventoryProductInfo(finalSellWellBean,setTextView,add_uni_ima,sinli,shop_over,finalInventoryProductInfo,false);
                }
                finalSellWellBean.setBundle(false);
                choose.put(finalSellWellBean.getSkuId(), "2");
            });

            // Mirrors the single handler for the package spec: it sets the package spike id or -1,
            // sets bundle to true, and saves "1" in choose.
            package_tv.setOnClickListener(v -> {
                if(bundleSpikeItem!=null&&bundleSpikeItem.getSpikeItemId()>0){
                    finalSellWellBean.setSpikeItemId(bundleSpikeItem.getSpikeItemId());
                    if ( bundleSpikeItem.isAllLimit()) {
                        setTextView.setVisibility(View.VISIBLE);
                        setTextView.setText(String.format("剩余%s%s", finalShengyuPackage, KtStringUtils.isBank(option_package)));

                    } else {
                        setTextView.setVisibility(View.GONE);
                        if(bundleSpikeItem.getNum()-bundleSpikeItem.getTakeNum()<=0){
                            shouView.setVisibility(View.VISIBLE);
                            add_uni_ima.setImageResource(R.mipmap.icon_cart_add_red);
                        }
                    }
                }else {
                    finalSellWellBean.setSpikeItemId(-1);
                    setTextView.setVisibility(View.GONE);
                    setInventoryProductInfo(finalSellWellBean,setTextView,add_uni_ima,packliner,shop_over,finalInventoryProductInfo,true);
                }
                finalSellWellBean.setBundle(true);
                choose.put(finalSellWellBean.getSkuId(), "1");
            });
        }
    }


    /**
     * Shows regular stock for one spec; isBude selects package fields when true and single fields
     * when false. Any non-null spike item for that spec only hides the text, and a null info
     * leaves the views as they are. Callers pass shop_over as shouViews. With no stock, the spec
     * row becomes INVISIBLE, keeping its space, and the icon turns grey.
     */
    private void setInventoryProductInfo(SellWellBean sellWellBean,TextView setTextView,ImageView add_uni_ima,LinearLayout sinli,View shouViews,InventoryProductInfo inventoryProductInfo,boolean isBude) {
        if(isBude){
            if(sellWellBean.getBundleSpikeItem()!=null){
                setTextView.setVisibility(View.GONE);
                return;
            }
        }else {
            if(sellWellBean.getSingleSpikeItem()!=null){
                setTextView.setVisibility(View.GONE);
                return;
            }
        }

        if(inventoryProductInfo==null){
            return;
        }
        if(isBude){
            // Null balances are stored back as 0 in the shared info object, the same as in the
            // add-to-cart check.
            if(inventoryProductInfo.getBundleBalNum()==null){
                inventoryProductInfo.setBundleBalNum(0);
            }
            if(inventoryProductInfo.getBundleBalNum()>0){
                shouViews.setVisibility(View.GONE);
                add_uni_ima.setImageResource(R.mipmap.icon_cart_add_red);
                setTextView.setVisibility(View.VISIBLE);
                // The text shows the remaining balance followed by the package unit taken from the
                // inventory info.
                String title=String.format("剩余%s%s",KtStringUtils.isBank(inventoryProductInfo.getBundleBalNum()),KtStringUtils.isBank(inventoryProductInfo.getBundleUnit()));
                setTextView.setText(title);
            }else {
                add_uni_ima.setImageResource(R.mipmap.icon_cart_add_gray);
                sinli.setVisibility(View.INVISIBLE);
                shouViews.setVisibility(View.VISIBLE);
                setTextView.setVisibility(View.GONE);
            }
        }else {
            if(inventoryProductInfo.getBalNum()==null){
                inventoryProductInfo.setBalNum(0);
            }
            if(inventoryProductInfo.getBalNum()>0){
                shouViews.setVisibility(View.GONE);
                add_uni_ima.setImageResource(R.mipmap.icon_cart_add_red);
                setTextView.setVisibility(View.VISIBLE);
                String title=String.format("剩余%s%s",KtStringUtils.isBank(inventoryProductInfo.getBalNum()),KtStringUtils.isBank(inventoryProductInfo.getUnit()));
                setTextView.setText(title);
            }else {
                add_uni_ima.setImageResource(R.mipmap.icon_cart_add_gray);
                sinli.setVisibility(View.INVISIBLE);
                shouViews.setVisibility(View.VISIBLE);
                setTextView.setVisibility(View.GONE);
            }
        }

    }


    /**
     * Enables the package label according to whether the package is on sale. It also selects the
     * package spec on the bean, which add-to-cart and row clicks read.
     */
    private void setpackger_cb(SellWellBean sellWellBean, TextView single_tv, TextView package_tv) {
        if(sellWellBean.isPackageInSale()){
            package_tv.setEnabled(true);

        }else {
            package_tv.setEnabled(false);
        }
        sellWellBean.setBundle(true);

    }



    /**
     * Enables the single label according to whether the single spec is on sale, and selects the
     * single spec on the bean by clearing bundle.
     */
    private void setsingle_cb(SellWellBean sellWellBean, TextView single_tv, TextView package_tv) {
            if (sellWellBean.isSingleInSale()) {
                single_tv.setEnabled(true);

            } else {
                single_tv.setEnabled(false);
            }
        sellWellBean.setBundle(false);
    }




    /**
     * The flash-sale detail screen opens only when a spec is on sale and the currently selected
     * spec has its own spike item with an id of zero or more. That id is passed as "skuID".
     * Example: with bundle true and a package spike id of 42, the screen gets "42". With bundle
     * true but only a single spike item, loadSpike stays false and the regular detail screen opens
     * instead.
     */
    @Override
    public void onItemClick(View v, int position) {
        SellWellBean sellWellBean = super.getList().get(position);
        Intent intent = new Intent();
        boolean loadSpike=false;

        long spike_id=-1;
        boolean singleInSale=sellWellBean.isSingleInSale();
        boolean packageInSale=    sellWellBean.isPackageInSale();
         if(singleInSale||packageInSale) {
             BundleSpikeItem bundleSpikeItem = sellWellBean.getBundleSpikeItem();
             BundleSpikeItem singleSpikeItem = sellWellBean.getSingleSpikeItem();
             if (bundleSpikeItem != null||singleSpikeItem!=null) {
                 intent.setClass(mContext, MiaoProductionDetailActivity.class);
                 intent.putExtra("isStart", true);
                 if(bundleSpikeItem!=null){
                     if( sellWellBean.isBundle()){
                         spike_id=bundleSpikeItem.getSpikeItemId();
                         loadSpike=true;
                     }
                 }
                 if(singleSpikeItem!=null){
                     if( !sellWellBean.isBundle()){
                         spike_id=singleSpikeItem.getSpikeItemId();
                         loadSpike=true;
                     }
                 }
             }
         }




        if(loadSpike&&spike_id>=0){
            intent.setClass(mContext, MiaoProductionDetailActivity.class);
            intent.putExtra("skuID",String.valueOf(spike_id));
            intent.putExtra("isStart", true);
            mContext.startActivity(intent);
            buriedPoint(spike_id,"click");
            return;
        }
        // Overrides any class set above and passes the real SKU id, plus whether the single spec
        // is selected.
        intent.setClass(mContext, ProductionDetailActivity.class);
        intent.putExtra("skuID", String.valueOf(sellWellBean.getSkuId()));
          intent.putExtra("isSingeSpike", !sellWellBean.isBundle());
        mContext.startActivity(intent);
        buriedPoint(sellWellBean.getSkuId(),"click");
    }




    /**
     * The SKU id is cast to int, so values outside int range are truncated. Any exception, such as
     * a non-numeric banner id, is caught and no event is sent.
     */
    private void buriedPoint( long id1, String event) {
        try {
            BuriedPointBean bb = new BuriedPointBean();
            bb.setEvent(event);
            bb.setBannertype(type);
            bb.setBannerid(Integer.parseInt(id));
            bb.setSkuid((int) id1);
            BuriedPointUtils.instance().exec(bb);
        } catch (Exception e) {

        }
    }

    /**
     * Shows a one-button notice and replaces blockConfirmDialog with it, so the button dismisses
     * this dialog.
     */
    private void shoePop(String s) {
        blockConfirmDialog = new BlockConfirmDialog(mContext, s, "知道了", view -> blockConfirmDialog.dismiss());
        blockConfirmDialog.show();
    }

    /**
     * Returns true and shows the warning while this spike id has not been acknowledged; tapping
     * the button records it in isShowMap. After that, it returns false without showing anything,
     * and the caller treats the add as over the limit.
     */
    private boolean shoePop(BundleSpikeItem bundleSpikeItem, String s) {
        Integer  spid=bundleSpikeItem.getSpikeItemId();
        blockConfirmDialog = new BlockConfirmDialog(mContext, s, "知道了", view -> {
            if(bundleSpikeItem!=null){
                isShowMap.put(spid,true);
            }
            blockConfirmDialog.dismiss();
        });
        if( null==isShowMap.get(spid)){
            blockConfirmDialog.show();
            return true;
        }
        return false;
    }

    /**
     * Copies cart quantities into the matching beans, then refreshes the list. Order items without
     * a spike go to the bundle or single cart count according to their own bundle flag. Spike
     * order items update perMaxNum and cartNum on whichever spike item of the bean has the same
     * id. If several order items match the same target, the last one wins.
     */
    public void setDetailNum( List<OrderItemBean> orderItems) {
        if(orderItems==null){
            notifyDataSetChanged();
            return;
        }

        for (OrderItemBean orderItem : orderItems) {
            if(orderItem==null||orderItem.getSku() == null){
                continue;
            }
             Long skuID=orderItem.getSku().getId();
                for (SellWellBean sellWellBean : getList()) {
                    // One order item can update several rows when the same SKU appears more than
                    // once in the list.
                    if(skuID.equals(sellWellBean.getSkuId())){
                        SpikeItemBean spikeItemBean= orderItem.getSpikeItem();
                        if(null==spikeItemBean){
                            if(orderItem.isBundle()){
                                sellWellBean.setBundleCarNum(orderItem.getQuantity());
                            }else {
                                sellWellBean.setCarNum(orderItem.getQuantity());
                            }
                            continue;
                        }
                        BundleSpikeItem bb=   sellWellBean.getBundleSpikeItem();
                        Integer spikeItemId= spikeItemBean.getId();

                        if(bb!=null&&bb.getSpikeItemId()==spikeItemId){
                            bb.setPerMaxNum(spikeItemBean.getPerMaxNum());
                            bb.setCartNum(orderItem.getQuantity());
                        }
                        BundleSpikeItem bbss=sellWellBean.getSingleSpikeItem();
                        if(bbss!=null&& bbss.getSpikeItemId()==spikeItemId){
                            bbss.setPerMaxNum(spikeItemBean.getPerMaxNum());
                            bbss.setCartNum(orderItem.getQuantity());
                        }
                    }
                }

        }
        notifyDataSetChanged();
    }

    /**
     * After appending, the cached cart contents are merged in so that the new rows' stock checks
     * include quantities already in the cart. When the cache is null, no extra refresh happens
     * here.
     */
    @Override
    public void addList(List<SellWellBean> list) {
        super.addList(list);
        List<OrderItemBean> cardBean= CardUtils.getCardBean();
        if(cardBean!=null){
            setDetailNum(cardBean);
        }
    }
}
