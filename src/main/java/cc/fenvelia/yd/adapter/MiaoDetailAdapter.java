/*
 * Shows seckill entries with their image, remaining stock, seckill and market prices, and an
 * add-to-cart button that opens a quantity dialog. Before anything is added, the quantity is
 * checked against the entry's stock and per-account limit. When over the limit, the user is warned
 * and the item is either capped at the seckill price or added at the original price, and the
 * request goes through MiaoPresenter.addShoppingCard. Three per-SKU sets remember which warnings
 * were already shown, so a repeat attempt skips the dialog. setStart must be called before binding
 * to choose between the add button and the "not started" label. addList merges the stored cart
 * through setDetailNum, and type and bannerId tag each analytics event.
 */
package cc.fenvelia.yd.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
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
import cc.fenvelia.yd.ui.activity.shopping.miao.mvp.MiaoPresenter;
import cc.fenvelia.yd.ui.activity.user.login.UserLoginActivity;
import cc.fenvelia.yd.ui.fragment.home.api.bean.response.SecKillDetailListResponse;
import cc.fenvelia.yd.ui.fragment.home.api.bean.response.SecKillImaDetailBean;
import cc.fenvelia.yd.utils.BuriedPointBean;
import cc.fenvelia.yd.utils.BuriedPointUtils;
import cc.fenvelia.yd.utils.KtStringUtils;
import cc.fenvelia.yd.utils.UserUtils;
import cc.fenvelia.yd.weight.dlg.NumInputDialog;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import net.ralroren.base.adapter.RecyclerViewHolder;
import net.ralroren.base.adapter.RecyclerViewNotHeadFootAdapter;
import net.ralroren.base.utils.ImageLoad.ImageLoaderProxy;
import net.ralroren.base.utils.string.StringUtil;
import net.ralroren.base.wight.dialog.BlockConfirmDialog;

public class MiaoDetailAdapter extends RecyclerViewNotHeadFootAdapter<SecKillDetailListResponse> implements RecyclerViewNotHeadFootAdapter.OnItemClickListener {
    private Context mContext;

    private MiaoPresenter presenter;

    private int white = 0xffffff;
    private int black = 0x333333;

    /**
     * Holds SKU ids already warned that the input exceeded the remaining allowance. Entries are
     * added only when the user confirms that warning.
     */
    private Set<Long> buyNumberTooMuchTipSet = new HashSet<>();
    /**
     * Holds SKU ids already warned that the per-account limit was used up. Later adds go straight
     * to original price.
     */
    private Set<Long> buyNumberOutTipSet = new HashSet<>();
    /**
     * Holds SKU ids already warned that the seckill stock is gone. None of the three sets is
     * cleared in this class, so each warning shows at most once per SKU for the adapter's
     * lifetime.
     */
    private Set<Long> sellOutTipSet = new HashSet<>();
    private String type;
    BlockConfirmDialog blockConfirmDialog;

    private String bannerId;

    /**
     * Overwrites the colour field defaults with resource colours. Registers this adapter as its
     * own item-click listener, and onItemClick opens the detail screen.
     */
    public MiaoDetailAdapter(List<SecKillDetailListResponse> data, Context context, MiaoPresenter presenter, String type) {
        super(data, context);
        mContext = context;
        white = context.getResources().getColor(R.color.white);
        black = context.getResources().getColor(R.color.color_FF333333);
        this.presenter = presenter;
        setOnItemClickListener(this);
        this.type = type;
    }

    @Override
    protected RecyclerViewHolder myCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerViewHolder(mContext, LayoutInflater.from(mContext).inflate(R.layout.app_miao_item, parent, false));
    }

    @Override
    protected void myBindViewHolder(final RecyclerViewHolder holder, final int position) {
        SecKillDetailListResponse detailListResponse = getList().get(position);
        SecKillImaDetailBean skuBean = detailListResponse.getSku();
        if (skuBean == null) {
            return;
        }
        ImageView imageView = holder.getImageView(R.id.production_ima);

        // Only the first picture URL is shown. With no pictures an empty URL goes to the image
        // loader.
        List<String> picUrls = skuBean.getPicUrls();
        String url = "";
        if (picUrls != null && picUrls.size() > 0) {
            url = picUrls.get(0);
        }
        ImageLoaderProxy.getInstance().displayImage(mContext, url, imageView);

        View production_total_tv = holder.getView(R.id.production_total_tv);

        TextView total = holder.getTextView(R.id.production_total_tv_1);
        TextView desc0 = holder.getTextView(R.id.desc);
        TextView sale = holder.getTextView(R.id.not_start);
        TextView shichang_tv = holder.getTextView(R.id.shichang_tv);
        ImageView add_card_ima = holder.getImageView(R.id.add_card_ima);
        FrameLayout action_shop = (FrameLayout) holder.getView(R.id.action_shop_1);

        action_shop.setVisibility(View.VISIBLE);
        if (isStart) {
            add_card_ima.setVisibility(View.VISIBLE);
            sale.setVisibility(View.GONE);
        } else {
            add_card_ima.setVisibility(View.GONE);
            sale.setVisibility(View.VISIBLE);
        }
        // Both branches below set visibility, so the sold-out marker is reset first for reused
        // holders.
        production_total_tv.setVisibility(View.GONE);
        // Remaining seckill stock is total minus taken. For example, num 100 and takeNum 40 give
        // "剩余60" plus the unit, while 100 and 100 give 0, which shows the sold-out marker and
        // hides the count.
        int usedNum = detailListResponse.getNum() - detailListResponse.getTakeNum();
        int perMaxNum = detailListResponse.getPerMaxNum();
        if (usedNum <= 0) {
            production_total_tv.setVisibility(View.VISIBLE);
            total.setVisibility(View.GONE);
        } else {
            total.setVisibility(View.VISIBLE);
            total.setText(String.format("剩余%s%s", usedNum, KtStringUtils.isBank(detailListResponse.getUnit())));
        }

        TextView production_title_tv = holder.getTextView(R.id.production_title_tv);
        production_title_tv.setText(KtStringUtils.isBank(skuBean.getProductName()));

        View not_login = holder.getView(R.id.not_login);
        LinearLayout show = (LinearLayout) holder.getView(R.id.show);

        // A null user info object is the only thing that marks the user as logged out here.
        boolean hasLogin = true;
        if (UserUtils.getUserInfo() == null) {
            hasLogin = false;
        }

        add_card_ima.setImageResource(hasLogin ? R.mipmap.icon_cart_add_red : R.mipmap.icon_cart_add_gray);
        boolean finalHasLogin = hasLogin;

        add_card_ima.setOnClickListener(v -> {
            if (!finalHasLogin) {
                UserLoginActivity.start(mContext);
                return;
            }

            NumInputDialog numInputDialog = new NumInputDialog(mContext, (operty, num) -> {
                if (StringUtil.isBlank(num)) {
                    return;
                }
                // Integer.parseInt assumes the dialog returns digits. A non-numeric entry throws
                // from inside this callback.
                int inputNum = Integer.parseInt(num);
                long skuId = detailListResponse.getSku().getSkuId();
                String unit = KtStringUtils.isBank(detailListResponse.getUnit());
                // Stock is recomputed from the bean at tap time, but perMaxNum is the value
                // captured when the row was bound.
                int useNum = detailListResponse.getNum() - detailListResponse.getTakeNum();
                // Once stock is gone, the add always continues at original price (sellOut true).
                // Only the first attempt per SKU shows the notice, and the add runs when its
                // button is pressed.
                if (useNum <= 0) {
                    if (sellOutTipSet.contains(skuId)) {
                        buy(detailListResponse, inputNum, true);
                    } else {
                        sellOutTipSet.add(skuId);
                        blockConfirmDialog = new BlockConfirmDialog(mContext
                                , "该商品秒杀已经抢光,继续添加将恢复商品原价。"
                                , "知道了", v1 -> {
                            blockConfirmDialog.dismiss();
                            buy(detailListResponse, inputNum, true);
                        });
                        blockConfirmDialog.show();
                    }
                    return;
                }
                // A perMaxNum of zero or less means no per-account limit, and the typed amount is
                // added at the seckill price.
                if (perMaxNum > 0) {
                    // The allowance is the limit minus what is already in the cart minus cusNum.
                    // For example, limit 5, cart 2 and cusNum 1 leave 2. An input of 4 is then
                    // capped to 2 after a warning, while an input of 2 goes straight through.
                    int canByNum = perMaxNum - detailListResponse.getCartNum() - detailListResponse.getCusNum();
                    // The allowance is used up, for example limit 5, cart 3 and cusNum 2 give 0.
                    // After a one-time warning the typed amount is added at original price.
                    if (canByNum <= 0) {
                        if (buyNumberOutTipSet.contains(skuId)) {
                            buy(detailListResponse, inputNum, true);
                        } else {
                            buyNumberOutTipSet.add(skuId);
                            blockConfirmDialog = new BlockConfirmDialog(mContext
                                    , String.format("该商品秒杀价格限购%s%s,继续添加将恢复商品原价。", perMaxNum, unit)
                                    , "知道了", v1 -> {
                                blockConfirmDialog.dismiss();
                                buy(detailListResponse, inputNum, true);
                            });
                            blockConfirmDialog.show();
                        }
                    } else {
                        if (inputNum > canByNum) {
                            if (buyNumberTooMuchTipSet.contains(skuId)) {
                                // Having seen this warning before, the user gets the capped amount
                                // added silently rather than the amount typed.
                                buy(detailListResponse, canByNum, false);
                            } else {
                                blockConfirmDialog = new BlockConfirmDialog(mContext
                                        , String.format(Locale.getDefault(), "该商品秒杀价格限购%d%s，您还能购买%d%s", perMaxNum, unit, canByNum, unit)
                                        , "知道了", v1 -> {
                                    buyNumberTooMuchTipSet.add(skuId);
                                    buy(detailListResponse, canByNum, false);
                                    blockConfirmDialog.dismiss();
                                });
                                blockConfirmDialog.show();
                            }
                        } else {
                            buy(detailListResponse, inputNum, false);
                        }
                    }
                } else {
                    buy(detailListResponse, inputNum, false);
                }
            });
            numInputDialog.show();
        });

        if (hasLogin) {
            not_login.setVisibility(View.GONE);
            show.setVisibility(View.VISIBLE);
            TextView single_cb = holder.getTextView(R.id.single_cb);
            TextView single_money = holder.getTextView(R.id.single_money_tv);
            TextView single_unit = holder.getTextView(R.id.single_unit_tv);
            // Labels the price as a bundle price or a single-item price depending on the entry.
            single_cb.setText(detailListResponse.isBundle() ? "打包价" : "单品价");
            single_money.setText("" + StringUtil.formatZero(detailListResponse.getPrice()));
            single_unit.setText("/" + KtStringUtils.isBank(detailListResponse.getUnit()));
            if (perMaxNum > 0) {
                desc0.setText(String.format("每个账户限购%s%s", perMaxNum, KtStringUtils.isBank(detailListResponse.getUnit())));
                desc0.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the row's layout space when there is no limit
                // text.
                desc0.setVisibility(View.INVISIBLE);
            }
            shichang_tv.setText(String.format("市场价:¥%s", StringUtil.formatZero(detailListResponse.getOriginalPrice())) + "/" + KtStringUtils.isBank(detailListResponse.getUnit()));
            // setFlags replaces every flag on the paint with just strike-through. That crosses out
            // the market price on each bind.
            shichang_tv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            not_login.setVisibility(View.VISIBLE);
            show.setVisibility(View.GONE);
        }
    }

    /**
     * Sends a one-item add-to-cart request. A sold-out or over-limit add leaves out the spike item
     * id, so the line is not tied to the seckill entry. Every call, including capped ones, also
     * logs an "add" analytics event with the entry id.
     */
    private void buy(SecKillDetailListResponse detailListResponse, int num, boolean sellOut) {
        List<AddShoppingCardBean> addShoppingCardBeans = new ArrayList<>();
        AddShoppingCardBean addShoppingCardBean = new AddShoppingCardBean();
        addShoppingCardBean.setSkuId(detailListResponse.getSku().getSkuId());
        addShoppingCardBean.setBundle(detailListResponse.isBundle());
        addShoppingCardBean.setQuantity(num);
        if (!sellOut) {
            addShoppingCardBean.setSpikeItemId(detailListResponse.getId());
        }
        addShoppingCardBeans.add(addShoppingCardBean);
        presenter.addShoppingCard(addShoppingCardBeans);
        buriedPoint(detailListResponse.getId().intValue(), "add");
    }

    @Override
    public void onItemClick(View view, int position) {
        // Rows whose entry has no SKU ignore taps, matching the empty bind for those rows.
        SecKillDetailListResponse detailListResponse = getList().get(position);
        if (detailListResponse.getSku() == null) {
            return;
        }
        Intent intent = new Intent(mContext, MiaoProductionDetailActivity.class);
        // The extra named "skuID" carries the seckill entry id, not the SKU id. The detail screen
        // also gets type and isStart.
        intent.putExtra("skuID", String.valueOf(detailListResponse.getId()));
        intent.putExtra("type", type);
        intent.putExtra("isStart", isStart);
        mContext.startActivity(intent);
        buriedPoint(detailListResponse.getId().intValue(), "click");
    }

    /**
     * Builds and sends an analytics event tagged with the banner type and id and a fixed "11"
     * value. Any exception is swallowed, including Integer.parseInt failing on a null or
     * non-numeric bannerId. In that case the event is silently not sent.
     */
    private void buriedPoint(long id, String event) {
        try {
            BuriedPointBean buriedPointBean = new BuriedPointBean();
            buriedPointBean.setEvent(event);
            buriedPointBean.setBannertype(type);
            buriedPointBean.setSkuid((int) id);
            buriedPointBean.setBannerid(Integer.parseInt(bannerId));
            buriedPointBean.setEtc("11");
            BuriedPointUtils.instance().exec(buriedPointBean);
        } catch (Exception e) {
        }
    }

    /**
     * Copies cart state onto the entries. For each cart line that has both a SKU and a seckill
     * item, every entry with the same SKU id takes that seckill item's perMaxNum and the line's
     * quantity as cartNum. If several cart lines share a SKU, the last one wins. The list is
     * always refreshed, even when the input is null.
     */
    public void setDetailNum(List<OrderItemBean> orderItemBeans) {
        if (orderItemBeans != null) {
            for (OrderItemBean orderItemBean : orderItemBeans) {
                if (orderItemBean == null || orderItemBean.getSku() == null) {
                    continue;
                }
                Long skuId = orderItemBean.getSku().getId();
                SpikeItemBean spikeItemBean = orderItemBean.getSpikeItem();
                if (spikeItemBean == null) {
                    continue;
                }
                List<SecKillDetailListResponse> detailListResponses = getList();
                for (SecKillDetailListResponse detailListResponse : detailListResponses) {
                    SecKillImaDetailBean ima = detailListResponse.getSku();
                    if (ima == null) {
                        continue;
                    }
                    Long skuId1 = ima.getSkuId();
                    if (skuId.equals(skuId1)) {
                        detailListResponse.setPerMaxNum(spikeItemBean.getPerMaxNum());
                        detailListResponse.setCartNum(orderItemBean.getQuantity());
                    }
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public void addList(List<SecKillDetailListResponse> data) {
        super.addList(data);
        List<OrderItemBean> cardBeans = CardUtils.getCardBean();
        if (cardBeans != null) {
            setDetailNum(cardBeans);
        }
    }

    public String getBannerId() {
        return bannerId;
    }

    public void setBannerId(String bannerId) {
        this.bannerId = bannerId;
    }

    public boolean isStart() {
        return isStart;
    }

    /**
     * Only stores the flag and does not refresh rows. Rows already shown change on their next
     * bind.
     */
    public void setStart(boolean start) {
        isStart = start;
    }

    /**
     * Chooses between the add button and the "not started" label, and is passed to the detail
     * screen.
     */
    private boolean isStart;
}
