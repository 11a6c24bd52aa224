/*
 * Renders a category product list in three row kinds: a headline at position 0 naming the previous
 * category, a baseline row for items flagged isBottom, and detail rows showing name, image, price
 * and stock state. Tapping a detail row opens either the normal or the spike detail screen, chosen
 * from the item's spike data. The cart icon sends a logged-out user to login. Otherwise it asks
 * for a quantity, sends an add-cart request, then refetches the cart to update a stored count and
 * posts an RxBus event. Cached cart contents are merged into the rows' cart counts whenever more
 * items are appended.
 */
package cc.fenvelia.yd.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.fenvelia.yd.MyApplication;
import cc.fenvelia.yd.R;
import cc.fenvelia.yd.event.HomeCardNumRefresh;
import cc.fenvelia.yd.http.HttpManager;
import cc.fenvelia.yd.http.HttpRequestListener;
import cc.fenvelia.yd.http.bean.HttpBaseBean;
import cc.fenvelia.yd.model.cart.CardUtils;
import cc.fenvelia.yd.ui.activity.card.api.bean.OrderItemBean;
import cc.fenvelia.yd.ui.activity.card.api.bean.SpikeItemBean;
import cc.fenvelia.yd.ui.activity.detail.MiaoProductionDetailActivity;
import cc.fenvelia.yd.ui.activity.detail.ProductionDetailActivity;
import cc.fenvelia.yd.ui.activity.detail.api.bean.SkuCorrelationBean;
import cc.fenvelia.yd.ui.activity.user.login.UserLoginActivity;
import cc.fenvelia.yd.ui.fragment.sort.api.bean.response.BundleSpikeItem;
import cc.fenvelia.yd.ui.fragment.sort.api.bean.response.SkuListBean;
import cc.fenvelia.yd.ui.fragment.sort.main.mvp.SortPresenter;
import cc.fenvelia.yd.utils.BuriedPointBean;
import cc.fenvelia.yd.utils.BuriedPointUtils;
import cc.fenvelia.yd.utils.UserUtils;
import cc.fenvelia.yd.weight.dlg.NumInputDialog;

import cn.iwgang.simplifyspan.SimplifySpanBuild;
import cn.iwgang.simplifyspan.unit.SpecialImageUnit;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import net.ralroren.base.adapter.RecyclerViewHolder;
import net.ralroren.base.adapter.RecyclerViewNotHeadFootAdapter;
import net.ralroren.base.utils.ImageLoad.ImageLoaderProxy;
import net.ralroren.base.utils.SimplePreference;
import net.ralroren.base.utils.log.MyLog;
import net.ralroren.base.utils.rxutils.RxBus;
import net.ralroren.base.utils.string.StringUtil;
import net.ralroren.base.wight.ToastUtil;
import net.ralroren.base.wight.dialog.BlockConfirmDialog;

public class SortAdapter extends RecyclerViewNotHeadFootAdapter<SkuListBean> {

    /**
     * 记录已弹出过提示的秒杀项
     */
    private Map<Integer, Boolean> isShowMap = new HashMap<>();
    private Map<Long, String> choose = new HashMap<>();
    private Context mContext;
    private SortPresenter presenter;
    /**
     * Holds the most recently built confirm dialog so its button listener can dismiss it; each
     * shoePop call replaces it.
     */
    private BlockConfirmDialog blockConfirmDialog;

    private List<SkuCorrelationBean> moreSpecList = new LinkedList<>();
    /**
     * Inserted into the headline row's text when that row binds.
     */
    private String lastSort;
    private String nextSort;


    /**
     * The context is used to inflate rows, build dialogs and start activities; it must be an
     * Activity, because handlerItemClick casts it to launch detail screens.
     */
    public SortAdapter(List<SkuListBean> mList, Context context, SortPresenter presenter) {
        super(mList, context);
        mContext = context;
        this.presenter = presenter;
    }

    /**
     * Replaces the list reference rather than adding to the current list.
     */
    public void setMoreSpecList(List<SkuCorrelationBean> list) {
        moreSpecList = list;
    }

    /**
     * Swaps in the caller's map, so spike prompts recorded by shoePop land in the caller's map and
     * prompts it already records are not shown again.
     */
    public void setIsShowMap(Map<Integer, Boolean> map) {
        isShowMap = map;
    }

    /**
     * 第1级布局
     *
     * @param parent
     * @param viewType
     * @return
     */
    @Override
    protected RecyclerViewHolder myCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        // Type codes come from getItemViewType: 2 is the baseline row, 3 the headline, and any
        // other value the detail row.
        if (viewType == 2) {
            view = LayoutInflater.from(mContext).inflate(R.layout.app_sort_one_baseline_item, parent, false);
        } else if (viewType == 3) {
            view = LayoutInflater.from(mContext).inflate(R.layout.app_sort_one_headline_item, parent, false);
        } else {
            view = LayoutInflater.from(mContext).inflate(R.layout.app_sort_one_detail_item, parent, false);
        }
        // The holder keeps viewType so myBindViewHolder can branch on it without rechecking the
        // item.
        RecyclerViewHolder holder2 = new RecyclerViewHolder(mContext, view, viewType);
        return holder2;
    }

    @Override
    public int getItemViewType(int position) {
        // isBottom is checked first, so a bottom item at position 0 still gets the baseline
        // layout; any other element at position 0 renders only as the headline, so its product
        // fields are not shown.
        if (getList().get(position).isBottom()) {
            return 2;
        } else if (position == 0) {
            return 3;
        } else {
            return 1;
        }
    }

    /**
     * Fetches the cart's SKU list and stores its size as the cart count; a null list counts as 0,
     * and a failure leaves the stored count unchanged.
     */
    final void getCartCount() {
        HttpManager.getInstance().getCartSkus(new HttpRequestListener<List<SkuListBean>>() {
            @Override
            protected void onSuccess(List<SkuListBean> data) {
                int num = 0;
                if (data != null) {
                    num = data.size();
                }
                saveCartNum(num);
            }

            @Override
            protected void onFailure(String msg) {
            }
        });
    }

    /**
     * The count is saved under the "cart_tip" key before HomeCardNumRefresh is posted, so
     * subscribers that react to the event can read the saved count.
     */
    private void saveCartNum(int num) {
        SimplePreference.getPreference(MyApplication.getApplication()).saveInt("cart_tip", num);
        RxBus.getInstance().post(new HomeCardNumRefresh());
    }

    /**
     * Login is judged only by whether cached user info exists.
     */
    private boolean isLogin() {
        return UserUtils.getUserInfo() != null;
    }

    /**
     * 设置商品价格
     *
     * @param priceView
     * @param vipPriceView
     */
    public static void setItemPrice(TextView priceView, TextView vipPriceView,
                                    double priceWithItem, double vipPrice) {
        //设置会员价
        setTextPrice(priceView, "¥" + ((priceWithItem > 0) ? priceWithItem : vipPrice));

        //设置降价
        if (priceWithItem > 0) {
            // With an item price, the SKU price is shown struck through as the original; e.g.
            // priceWithItem 8.5 and vipPrice 10 show ¥8.5 as the main price and ¥10 crossed out.
            vipPriceView.setText("¥" + vipPrice);
            vipPriceView.setPaintFlags(vipPriceView.getPaintFlags()
                    | Paint.STRIKE_THRU_TEXT_FLAG); //中间横线
        } else {
            // Without an item price the main view already shows vipPrice, so the second view is
            // emptied.
            vipPriceView.setText("");
        }
    }

    /**
     * 价格保留两位小数
     */
    public static String setTextPrice1(String price) {
        // Parses with Double.parseDouble, so a non-numeric string throws NumberFormatException;
        // the result is rounded half up to two decimals.
        return StringUtil.formatRoundHalfUp2Scale(Double.parseDouble(price));
    }

    /**
     * Splits the text into three dp sizes: the first character at 13, the digits up to the decimal
     * point at 17, and the point with its fraction at 12. E.g. "¥12.5" gives ¥ at 13, 12 at 17 and
     * .5 at 12. The first span covers index 0 to 1, so price needs at least one character.
     */
    public static void setTextPrice(TextView testView, String price) {

        Spannable wordtoSpan = new SpannableString(price);
        int pos = price.indexOf(".");

        wordtoSpan.setSpan(
                new AbsoluteSizeSpan(13, true),
                0,
                1,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        // With no decimal point, everything after the first character stays at 17.
        if (pos < 0) {
            wordtoSpan.setSpan(
                    new AbsoluteSizeSpan(17, true),
                    1,
                    price.length(),
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        } else {
            wordtoSpan.setSpan(
                    new AbsoluteSizeSpan(17, true),
                    1,
                    pos,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE);

            wordtoSpan.setSpan(
                    new AbsoluteSizeSpan(12, true),
                    pos,
                    price.length(),
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        }

        testView.setText(wordtoSpan);
    }

    /**
     * 给第1级布局赋值
     *
     * @param oneBaseViewHolder
     * @param po
     */
    @Override
    @SuppressLint("DefaultLocale")
    protected void myBindViewHolder(final RecyclerViewHolder oneBaseViewHolder, final int po) {
        // Logs each bind's position and view type at error level.
        MyLog.e(String.format("position %d with type %d", po, oneBaseViewHolder.getItemViewType()));
        // Baseline rows carry no data to bind.
        if (oneBaseViewHolder.getItemViewType() == 2) {
            return;
        } else if (oneBaseViewHolder.getItemViewType() == 3) {
            // String.format turns a null lastSort into the text "null".
            oneBaseViewHolder.getTextView(R.id.tx_lv_headline).setText(String
                    .format("下拉查看上个分类%s", lastSort));
            return;
        }

        //item位置
        final int position = po;

        //bean实体信息
        final SkuListBean bean = getList().get(position);

        final SortAdapter adapter = this;

        RelativeLayout relativeLayout = oneBaseViewHolder.getItemView().findViewById(R.id.sort_child_linear);

        // The listener is reset on every bind, so a recycled view opens the item at the position
        // it was last bound to.
        relativeLayout.setOnClickListener(v -> {
            adapter.handlerItemClick(oneBaseViewHolder.getItemView(), po);
        });
        ///////////////数据初始化////////////////////////////
        //第一级
        View notLogin = oneBaseViewHolder.getView(R.id.not_login);
        ImageView production_ima = oneBaseViewHolder.getImageView(R.id.production_ima);
        TextView productionNameTv = oneBaseViewHolder.getTextView(R.id.production_title_tv);
        TextView priceTv = oneBaseViewHolder.getTextView(R.id.tv_price);
        TextView normalPriceTv = oneBaseViewHolder.getTextView(R.id.tv_normal_price);
        ImageView add_car_ima = oneBaseViewHolder.getImageView(R.id.add_card_ima);

        // Spike SKUs get a leading space in the title, and SimplifySpanBuild fills that space with
        // the icon_seckill_left bitmap, which is decoded from resources on every bind.
        if (bean.isSeckillSku()) {
            Bitmap adddd = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.icon_seckill_left);
            productionNameTv.setText(new SimplifySpanBuild(" " + StringUtil.empty(bean.getProductName())).appendToFirst(new SpecialImageUnit(mContext, adddd).setGravity(2)).build());
        } else {
            productionNameTv.setText(StringUtil.empty(bean.getProductName()));
        }
        // Login state is read once per bind and decides the cart icon colour, the click behaviour,
        // and whether prices or the not-logged-in view are visible.
        boolean isLogin = isLogin();
        add_car_ima.setImageResource(isLogin ? R.mipmap.icon_cart_add_red : R.mipmap.icon_cart_add_gray);
        add_car_ima.setOnClickListener(getOnClickListener(getList(), position, isLogin));

        //商品图片
        ImageLoaderProxy.getInstance().displayImage(mContext, StringUtil.empty(bean.getPicHeader()), production_ima);

        //设置商品价格
        setItemPrice(priceTv, normalPriceTv, bean.getPriceWithItem(), bean.getSkuPrice());

        // Prices are filled in before visibility is decided, so they are already set whenever the
        // view becomes visible.
        if (isLogin) {
            notLogin.setVisibility(View.GONE);
            priceTv.setVisibility(View.VISIBLE);
            normalPriceTv.setVisibility(View.VISIBLE);
        } else {
            priceTv.setVisibility(View.GONE);
            normalPriceTv.setVisibility(View.GONE);
            notLogin.setVisibility(View.VISIBLE);
        }

        //库存判断
        oneBaseViewHolder.getView(R.id.shop_over).setVisibility(bean.getStockNum() <= 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Login state is fixed when the row binds. A logged-out tap opens the login screen; otherwise
     * a NumInputDialog collects the quantity as text.
     */
    private View.OnClickListener getOnClickListener(final List<SkuListBean> mList, final int position, final boolean isLogin) {
        final SortAdapter adapter = this;
        return v -> {
            if (!isLogin) {
                UserLoginActivity.start(mContext);
            } else {
                new NumInputDialog(mContext, (confirm, number) -> {

                    // A blank quantity closes the flow without any request.
                    if (StringUtil.isBlank(number)) {
                        return;
                    }

                    // The item is read from the passed list only when the dialog confirms, using
                    // the bound position.
                    SkuListBean orderItemBean = mList.get(position);
                    if (orderItemBean == null) {
                        return;
                    }

                    // skuId and skuNum are sent as strings, with the typed quantity passed as is.
                    String skuId = String.valueOf(orderItemBean.getSkuId());
                    String source = String.valueOf(orderItemBean.getSkuNum());
                    HttpManager.getInstance().addCart(skuId, source, number, new HttpRequestListener<HttpBaseBean>() {
                        @Override
                        protected void onSuccess(HttpBaseBean data) {
                            // On success a second request refetches the cart so the stored count
                            // and the RxBus listeners are updated.
                            ToastUtil.showShortToast("添加成功");
                            adapter.getCartCount();
                        }

                        @Override
                        protected void onFailure(String msg) {
                            // The server's failure message is shown in a blocking dialog.
                            adapter.shoePop(msg);
                        }
                    });
                }).show();
            }
        };
    }

    /**
     * 跳转到商品详情
     * 普通商品--》普通商品详情
     * 秒杀商品--》秒杀详情
     *
     * @param view
     * @param po
     */
    private void handlerItemClick(View view, int po) {
        // Builds the detail-screen intent and launches it for result with request code 1000, then
        // logs a click event.
        Intent perP = new Intent();
        SkuListBean skuI = getList().get(po);
        boolean isSingeSpike = skuI.isSingleInSale();
        boolean isBundleSpike = skuI.isPackageInSale();
        boolean isSpike = false;//是否是秒杀
        long spikeSkuId = -1L;
        // The spike screen is considered only for single or bundle sales.
        if (isSingeSpike || isBundleSpike) {
            BundleSpikeItem bundleSpikeItem = skuI.getBundleSpikeItem();
            BundleSpikeItem singleSpikeItem = skuI.getSingleSpikeItem();
            //单体 秒杀
            if (bundleSpikeItem != null || singleSpikeItem != null) {
                //需要跳转秒杀详情
                perP.setClass(mContext, MiaoProductionDetailActivity.class);
                perP.putExtra("isStart", true);
                // isSingeSpike picks the spike item: false uses the bundle item and true the
                // single item, so at most one of these branches sets spikeSkuId.
                if (bundleSpikeItem != null && !skuI.isSingeSpike()) {
                    isSpike = true;
                    spikeSkuId = bundleSpikeItem.getSpikeItemId();
                }
                if (singleSpikeItem != null && skuI.isSingeSpike()) {
                    isSpike = true;
                    spikeSkuId = singleSpikeItem.getSpikeItemId();
                }
            }
        }
        Long skuId;
        String skuIdStr = null;
        // If no positive spike id was found, this falls back to the normal detail screen. setClass
        // overwrites any spike class set earlier, but the isStart extra added there stays on the
        // intent.
        if (isSpike && spikeSkuId > 0) {
            perP.setClass(mContext, MiaoProductionDetailActivity.class);
            skuIdStr = String.valueOf(spikeSkuId);
            perP.putExtra("skuID", skuIdStr);
            perP.putExtra("isStart", true);
            skuId = spikeSkuId;
        } else {
            perP.setClass(mContext, ProductionDetailActivity.class);
            // getId is preferred and getSkuId is used when it is null, which is the same rule
            // setDetailNum uses to match cart rows.
            skuId = skuI.getId();
            if (skuId == null) {
                skuId = skuI.getSkuId();
            }
            perP.putExtra("skuID", String.valueOf(skuId));
            perP.putExtra("isSingeSpike", skuI.isSingeSpike());
        }
        ((Activity) mContext).startActivityForResult(perP, 1000);
        // The tracked id is the one passed to the detail screen: the spike item id on the spike
        // path, the SKU id otherwise.
        buriedPoint(skuId, "click");
    }

    /**
     * Sends a category-type tracking event. The id is cast to int, so values outside int range
     * keep only their low 32 bits. Any exception is printed and swallowed, so tracking cannot
     * interrupt navigation.
     */
    private void buriedPoint(long id, String event) {
        try {
            BuriedPointBean buriedPointBean = new BuriedPointBean();
            buriedPointBean.setEvent(event);
            buriedPointBean.setBannertype(BuriedPointBean.BANNER_TYPE.category.getKey());
            buriedPointBean.setSkuid((int) id);
            BuriedPointUtils.instance().exec(buriedPointBean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows msg in a blocking dialog whose single button dismisses the dialog currently stored in
     * the field.
     */
    final void shoePop(String msg) {
        final SortAdapter adapter = this;
        blockConfirmDialog = new BlockConfirmDialog(mContext, msg, "知道了", v -> adapter.blockConfirmDialog.dismiss());
        blockConfirmDialog.show();
    }

    /**
     * Copies cart quantities onto matching rows. Each cart entry with a SKU is compared against
     * every row by id, so several rows with the same id are all updated. notifyDataSetChanged runs
     * once at the end, even when the argument is null.
     */
    public void setDetailNum(List<OrderItemBean> allProductCarts) {
        if (allProductCarts != null) {
            for (OrderItemBean bean : allProductCarts) {
                if (bean == null || bean.getSku() == null) {
                    continue;
                }
                Long id = bean.getSku().getId();
                for (SkuListBean listBean : getList()) {
                    Long skuId = listBean.getId(); //单体主规格
                    if (skuId == null) {
                        skuId = listBean.getSkuId();
                    }
                    if (id.equals(skuId)) {
                        BundleSpikeItem bundleSpikeItem = listBean.getBundleSpikeItem();
                        BundleSpikeItem singleSpikeItem = listBean.getSingleSpikeItem();
                        SpikeItemBean spiItem = bean.getSpikeItem();
                        //个数赋值
                        if (spiItem == null) {
                            if (bean.isBundle()) {
                                listBean.setBundleCarNum(bean.getQuantity());
                            } else {
                                listBean.setCarNum(bean.getQuantity());
                            }
                            continue;
                        }
                        // A spike entry updates only the row's spike item whose id equals the
                        // cart's spike id, copying the per-user limit and the quantity. E.g. spike
                        // id 7 with quantity 2 updates a bundle item with id 7 and leaves a single
                        // item with id 9 unchanged.
                        int spikeId = spiItem.getId();
                        if (bundleSpikeItem != null && bundleSpikeItem.getSpikeItemId() == spikeId) {
                            bundleSpikeItem.setPerMaxNum(spiItem.getPerMaxNum());
                            bundleSpikeItem.setCartNum(bean.getQuantity());
                        }
                        if (singleSpikeItem != null && singleSpikeItem.getSpikeItemId() == spikeId) {
                            singleSpikeItem.setPerMaxNum(spiItem.getPerMaxNum());
                            singleSpikeItem.setCartNum(bean.getQuantity());
                        }
                    }
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Shows msg at most once per spike item id and returns whether it was shown. The dialog is
     * built on every call, but it is shown only while isShowMap has no entry for the id. The entry
     * is written only when the button is pressed.
     */
    private boolean shoePop(BundleSpikeItem item, String msg) {
        final Integer spikeId = item.getSpikeItemId();
        final SortAdapter adapter = this;
        blockConfirmDialog = new BlockConfirmDialog(mContext, msg, "知道了", v -> {
            if (item != null) {
                adapter.isShowMap.put(spikeId, true);
            }
            adapter.blockConfirmDialog.dismiss();
        });
        Boolean aBoolean = isShowMap.get(spikeId);
        if (aBoolean == null) {
            blockConfirmDialog.show();
            return true;
        }
        return false;
    }

    /**
     * 加载更多数据
     *
     * @param mList
     */
    @Override
    public void addList(List<SkuListBean> mList) {
        // Appends through the base class, then reapplies cached cart quantities so the new rows
        // show cart counts; setDetailNum also refreshes the whole list.
        super.addList(mList);
        List<OrderItemBean> cardBean = CardUtils.getCardBean();
        if (cardBean != null) {
            setDetailNum(cardBean);
        }
        // Resets the base class's expandedPosition to -1 after each load.
        expandedPosition = -1;
    }

    public String getLastSort() {
        return lastSort;
    }

    /**
     * Should be set before the headline row binds, since the value is read only at bind time.
     */
    public void setLastSort(String lastSort) {
        this.lastSort = lastSort;
    }

    /**
     * nextSort is only stored and returned here.
     */
    public String getNextSort() {
        return nextSort;
    }

    public void setNextSort(String nextSort) {
        this.nextSort = nextSort;
    }
}
