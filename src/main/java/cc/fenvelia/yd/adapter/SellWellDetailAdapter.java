/*
 * Shows best-selling products as list rows, each with a picture, a title, single and package spec
 * price rows, flash-sale or stock labels and an add-to-cart button, and only shows prices and
 * specs to a logged-in user. Binding reads each SellWellBean and also writes to it: the spike id
 * and the bundle flag are changed by binding and by the spec taps. The add-cart handler and the
 * row click read those fields later. The choose map keeps each SKU's picked spec across rebinds.
 * isShowMap records which flash-sale limit warnings the user has acknowledged. addList and
 * setDetailNum merge the current cart quantities into the beans so the stock and limit checks can
 * count what is already in the cart.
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
import cc.fenvelia.yd.ui.activity.shopping.sell.mvp.SellWellPresenter;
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
 * Adapter and its own row-click listener. The add-cart and spec-tap handlers are static methods
 * that take the adapter as an argument.
 */
public class SellWellDetailAdapter extends RecyclerViewNotHeadFootAdapter<SellWellBean> implements RecyclerViewNotHeadFootAdapter.OnItemClickListener {
    /**
     * Holds the dialog that is showing so that its button callback can dismiss it. Each shoePop
     * call replaces it.
     */
    BlockConfirmDialog blockConfirmDialog;
    private int white = 0xFFFFFF;
    private int black = 0x333333;
    /**
     * Keyed by spike item id. An entry is set to true only when the user taps the button on that
     * item's purchase-limit warning, so the warning is not shown again.
     */
    Map<Integer, Boolean> isShowMap = new HashMap<>();
    /**
     * Remembers the spec picked per SKU id: "1" means package (set by the package tap handler) and
     * "2" means single (set by onSingleClick). Binding reads it so a recycled row keeps the user's
     * choice.
     */
    Map<Long, String> choose = new HashMap<>();
    private SellWellPresenter presenter;
    private Context mContext;
    private String type;

    /**
     * type is only used as the banner type in the tracking events sent by buriedPoint.
     */
    public SellWellDetailAdapter(List<SellWellBean> list, Context mContext, SellWellPresenter presenter,String type) {
        super(list, mContext);
        this.mContext = mContext;
        // Replaces the default colour values with the resource colours, so these fields depend on
        // the theme.
        white = mContext.getResources().getColor(R.color.white);
        black = mContext.getResources().getColor(R.color.color_FF333333);
        this.presenter = presenter;
        // Registers the adapter itself, so a row tap goes to onItemClick below.
        setOnItemClickListener(this);
        this.type = type;
    }

    @Override
    protected RecyclerViewHolder myCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout, so viewType is ignored.
        RecyclerViewHolder holder = new RecyclerViewHolder(mContext,
                LayoutInflater.from(mContext).inflate(R.layout.app_sort_shopping_item, parent, false));
        return holder;
    }

    /**
     * Checks run in this order: login, blank input, ordinary-item stock, spec availability, then
     * flash-sale purchase limit. Only after all of them does it send one cart entry to the
     * presenter. The flags are the values read at bind time, but isBundle and the spike id are
     * read from the bean when the dialog is confirmed, so a spec tap made after binding still
     * counts.
     */
    static void onAddCartClick(SellWellDetailAdapter adapter, boolean isUser, SellWellBean bean, boolean isPackger, boolean isSingle, boolean packgerInSale, boolean singleInSale, BundleSpikeItem bundleSpikeItem, BundleSpikeItem singleSpikeItem, View v) {
            if (!isUser) {
                UserLoginActivity.start(adapter.mContext);
                return;
            }
            // Nothing is checked or added until the user confirms a quantity in the number dialog.
            // Blank input closes it without effect.
            new NumInputDialog(adapter.mContext, (dialog, input) -> {
                if (StringUtil.isBlank(input))
                    return;
                boolean isBundle = bean.isBundle();
                int spikeItemId = bean.getSpikeItemId();//秒杀商品  -1 普拓商品
                boolean isInventory = false;
                // Stock is checked only for ordinary items (spike id -1) that carry inventory
                // info. Flash-sale items skip it and rely on the purchase-limit check below.
                if (-1 == spikeItemId) {
                    InventoryProductInfo productInfo = bean.getInventoryProductInfo();
                    if (productInfo != null) {
                        if (isBundle) {
                            // A missing balance is written back into productInfo as 0, so the item
                            // counts as being restocked.
                            if (productInfo.getBundleBalNum() == null)
                                productInfo.setBundleBalNum(0);
                            if (productInfo.getBundleBalNum() <= 0) {
                                adapter.shoePop("该商品补货中");
                                return;
                            }
                            // Remaining stock is the balance minus what is already in the cart
                            // minus the new quantity. For example, balance 10, 4 in cart and input
                            // 7 gives -1, which is rejected as not enough left.
                            int bundleBalNum = productInfo.getBundleBalNum() - bean.getBundleCarNum() - Integer.parseInt(input);
                            if (bundleBalNum < 0) {
                                adapter.shoePop("该商品剩余数量不足");
                                return;
                            }
                        } else {
                            if (productInfo.getBalNum() == null)
                                productInfo.setBalNum(0);
                            if (productInfo.getBalNum() <= 0) {
                                adapter.shoePop("该商品补货中");
                                return;
                            }
                            // Same check for the single spec, using the single balance and the
                            // single cart count filled in by setDetailNum.
                            int balNum = productInfo.getBalNum() - bean.getCarNum() - Integer.parseInt(input);
                            if (balNum < 0) {
                                adapter.shoePop("该商品剩余数量不足");
                                return;
                            }
                        }
                    }
                }
                // These are the same neither-available and neither-on-sale conditions that gray
                // out the row in myBindViewHolder.
                if (!isPackger && !isSingle) {
                    adapter.shoePop("该商品补货中");
                    return;
                }
                if (!packgerInSale && !singleInSale) {
                    adapter.shoePop("该商品补货中");
                    return;
                }
                //套餐规格
                if (isBundle) {
                    if (bundleSpikeItem != null) {
                        if (bundleSpikeItem.getSpikeItemId() > 0) {
                            int perMaxNum = bundleSpikeItem.getPerMaxNum();
                            if (perMaxNum > 0) {
                                String content = String.format("该商品秒杀价格限购%s,继续添加将恢复商品原价。", perMaxNum + bean.getPackageUnit());
                                // Units still allowed at the flash-sale price are the per-user
                                // limit minus the cart count minus getCusNum. For example, limit
                                // 5, cart 3 and 2 more gives 0, which triggers the warning.
                                int num = perMaxNum - bundleSpikeItem.getCartNum() - bundleSpikeItem.getCusNum();
                                if (num <= 0) {
                                    // The first attempt shows the warning and stops. Once the user
                                    // has acknowledged it, shoePop returns false and the add goes
                                    // ahead with isInventory set.
                                    if (adapter.shoePop(bundleSpikeItem, content))
                                        return;
                                    // Marks the add as over the limit, so the spike id is left out
                                    // of the cart entry further down.
                                    isInventory = true;
                                }
                            }
                        }
                    }
                }
                //单规格
                else {
                    // Same limit check for the single spec, with the single unit in the warning
                    // text.
                    if (singleSpikeItem != null) {
                        if (singleSpikeItem.getSpikeItemId() > 0) {
                            int perMaxNum = singleSpikeItem.getPerMaxNum();
                            if (perMaxNum > 0) {
                                String content = String.format("该商品秒杀价格限购%s,继续添加将恢复商品原价。", perMaxNum + bean.getSingleUnit());
                                int num = perMaxNum - singleSpikeItem.getCartNum() - singleSpikeItem.getCusNum();
                                if (num <= 0) {
                                    if (adapter.shoePop(singleSpikeItem, content))
                                        return;
                                    isInventory = true;
                                }
                            }
                        }
                    }
                }
                List<AddShoppingCardBean> list = new ArrayList<>();
                AddShoppingCardBean shoppingCardBean = new AddShoppingCardBean();
                shoppingCardBean.setSkuId(bean.getSkuId());
                shoppingCardBean.setBundle(bean.isBundle());
                shoppingCardBean.setQuantity(Integer.parseInt(input));
                // The spike id is attached only when the bean holds one (not -1) and the limit was
                // not exceeded. Otherwise the server gets a plain SKU entry.
                if (-1 != bean.getSpikeItemId()) {
                    if (!isInventory)//超出秒杀限购 不使用秒杀价格
                        shoppingCardBean.setSpikeItemId(bean.getSpikeItemId());
                }
                list.add(shoppingCardBean);
                adapter.presenter.addShoppingCard(list);
                // Tracks the add under the SKU id, not the spike id.
                adapter.buriedPoint(bean.getSkuId(), "add");
            }).show();
    }

    @Override
    protected void myBindViewHolder(RecyclerViewHolder holder, int pos) {
        // Rebinding rewrites the bean's spike id and bundle flag. The add-cart and row-click
        // handlers later read those fields.
        SellWellBean bean = this.getList().get(pos);
        ImageView imageView = holder.getImageView(R.id.production_ima);
        TextView miao_normal_ima = holder.getTextView(R.id.production_total_tv);
        TextView production_title_tv = holder.getTextView(R.id.production_title_tv);
        View view = holder.getView(R.id.not_login);
        LinearLayout linearLayout = (LinearLayout) holder.getView(R.id.show);
        User loginBean = UserUtils.getUserInfo();
        View total_tv_1 = holder.getView(R.id.production_total_tv_1);
        // Labels start hidden on every bind because holders are reused. Each branch below shows
        // only the labels it needs.
        total_tv_1.setVisibility(View.GONE);
        miao_normal_ima.setVisibility(View.GONE);
        // Any stored user counts as logged in. A null user gets the gray cart icon and the login
        // prompt.
        boolean isUser = loginBean == null ? false : true;
        ImageView add_cart = holder.getImageView(R.id.add_card_ima);
        add_cart.setImageResource(isUser ? R.mipmap.icon_cart_add_red : R.mipmap.icon_cart_add_gray);
        production_title_tv.setText(KtStringUtils.isBank(bean.getProductName()));
        boolean isPackger = bean.isPackageAvailable();//是否能使用套餐规格
        boolean isSingle = bean.isSingleAvailable();//是否使用 单规格
        boolean singleInSale = bean.isSingleInSale();
        boolean packgerInSale = bean.isPackageInSale();
        BundleSpikeItem bundleSpikeItem = bean.getBundleSpikeItem();//套餐
        BundleSpikeItem singleSpikeItem = bean.getSingleSpikeItem();//单规格
        // The listener is built with the availability flags and spike items read here, so they
        // stay fixed until the row is bound again.
        add_cart.setOnClickListener(new SellWellDetailAdapterAddCartClickListener(this, isUser, bean, isPackger, isSingle, packgerInSale, singleInSale, bundleSpikeItem, singleSpikeItem));
        String url = "";
        List<String> picUrls = bean.getPicUrls();
        // Uses the first picture URL. With a null or empty list the loader gets an empty string.
        if (picUrls != null)
            if (picUrls.size() > 0)
                url = picUrls.get(0);
        ImageLoaderProxy.getInstance().displayImage(mContext, url, imageView);
        if (isUser) {
            view.setVisibility(View.GONE);
            linearLayout.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.VISIBLE);
            linearLayout.setVisibility(View.GONE);
            // A logged-out user sees only the picture, title and login prompt. The spec rows,
            // labels and spec tap listeners are not bound in that case.
            return;
        }
        LinearLayout single_linear = (LinearLayout) holder.getView(R.id.single_linear);
        TextView single_cb = holder.getTextView(R.id.single_cb);
        TextView miao_single_ima = holder.getTextView(R.id.miao_single_ima);
        TextView single_money_tv = holder.getTextView(R.id.single_money_tv);
        TextView single_unit_tv = holder.getTextView(R.id.single_unit_tv);
        LinearLayout packge_linear = (LinearLayout) holder.getView(R.id.packge_linear);
        TextView packger_cb = holder.getTextView(R.id.packger_cb);
        TextView miao_packge_ima = holder.getTextView(R.id.normal_miao_ima);
        TextView packge_money_tv = holder.getTextView(R.id.packge_money_tv);
        TextView packge_unit_tv = holder.getTextView(R.id.packge_unit_tv);
        // Resets the spec rows, flash-sale badges, sold-out overlay and action area, since a
        // reused holder may carry another product's state.
        miao_packge_ima.setVisibility(View.GONE);
        miao_single_ima.setVisibility(View.GONE);
        View shop_over = holder.getView(R.id.shop_over);
        packge_linear.setVisibility(View.GONE);
        single_linear.setVisibility(View.GONE);
        FrameLayout action_shop_1 = (FrameLayout) holder.getView(R.id.action_shop_1);
        action_shop_1.setVisibility(View.VISIBLE);
        shop_over.setVisibility(View.GONE);
        InventoryProductInfo productInfo = bean.getInventoryProductInfo();
        String chooseType = choose.get(bean.getSkuId());
        // When no spec is available or neither is on sale, the row shows the sold-out overlay and
        // a gray icon. The action area is made INVISIBLE, so it still takes its space in the
        // layout.
        if (!isSingle && !isPackger) {
            shop_over.setVisibility(View.VISIBLE);
            add_cart.setImageResource(R.mipmap.icon_cart_add_gray);
            action_shop_1.setVisibility(View.INVISIBLE);
        } else {
            if (!singleInSale && !packgerInSale) {
                shop_over.setVisibility(View.VISIBLE);
                add_cart.setImageResource(R.mipmap.icon_cart_add_gray);
                action_shop_1.setVisibility(View.INVISIBLE);
            } else {
                // When both specs are available, the package setter runs last, so the bean
                // defaults to bundle. For example, an untouched row with both specs adds the
                // package spec.
                if (isSingle) {
                    single_linear.setVisibility(View.VISIBLE);
                    setsingle_cb(bean, single_cb, packger_cb);
                } else
                    single_linear.setVisibility(View.GONE);
                if (isPackger) {
                    packge_linear.setVisibility(View.VISIBLE);
                    setpackger_cb(bean, single_cb, packger_cb);
                } else
                    packge_linear.setVisibility(View.GONE);
                // A stored choice overrides that default: "2" switches the bean back to single and
                // "1" keeps package.
                if ("2".equals(chooseType))
                    setsingle_cb(bean, single_cb, packger_cb);
                if ("1".equals(chooseType)) {
                    setpackger_cb(bean, single_cb, packger_cb);
                }
            }
        }
        String unit = bean.getPackageUnit();
        String singleUnit = bean.getSingleUnit();
        int singe_num = 0;
        // A spike item with a positive id turns on the single flash-sale badge. Remaining
        // flash-sale stock is num minus takeNum.
        if (singleSpikeItem != null) {
            if (singleSpikeItem.getSpikeItemId() > 0) {
                miao_single_ima.setVisibility(View.VISIBLE);
                singe_num = singleSpikeItem.getNum() - singleSpikeItem.getTakeNum();
                // The single spike id is written to the bean only while the single spec is
                // selected, so the add-cart handler uses the spike id of the active spec.
                if (!bean.isBundle())
                    bean.setSpikeItemId(singleSpikeItem.getSpikeItemId());//秒杀ID 存入
                // With isAllLimit the remaining count is shown. Otherwise the count is hidden and
                // total_tv_1 appears once nothing remains.
                if (singleSpikeItem.isAllLimit()) {
                    miao_normal_ima.setVisibility(View.VISIBLE);
                    miao_normal_ima.setText(String.format("剩余%s%s", singe_num, KtStringUtils.isBank(singleUnit)));
                } else {
                    miao_normal_ima.setVisibility(View.GONE);
                    if (singe_num <= 0) {
                        total_tv_1.setVisibility(View.VISIBLE);
                        add_cart.setImageResource(R.mipmap.icon_cart_add_red);
                    }
                }
            } else {
                // A spike item without a positive id also reaches setInventoryProductInfo, which
                // returns early and hides the label because a spike item exists.
                setInventoryProductInfo(bean, miao_normal_ima, add_cart, single_linear, shop_over, productInfo, false);
            }
        } else {
            setInventoryProductInfo(bean, miao_normal_ima, add_cart, single_linear, shop_over, productInfo, false);
        }
        int normal_packge_num = 0;
        // Same handling for the package spec. It runs after the single block, so when both have
        // flash sales the package text overwrites the shared label.
        if (bundleSpikeItem != null) {
            if (bundleSpikeItem.getSpikeItemId() > 0) {
                miao_packge_ima.setVisibility(View.VISIBLE);
                normal_packge_num = bundleSpikeItem.getNum() - bundleSpikeItem.getTakeNum();
                if (bean.isBundle()) {
                    bean.setSpikeItemId(bundleSpikeItem.getSpikeItemId());//秒杀ID 存入
                }
                if (bundleSpikeItem.isAllLimit()) {
                    miao_normal_ima.setVisibility(View.VISIBLE);
                    miao_normal_ima.setText(String.format("剩余%s%s", normal_packge_num, KtStringUtils.isBank(unit)));
                } else {
                    miao_normal_ima.setVisibility(View.GONE);
                    if (normal_packge_num <= 0) {
                        total_tv_1.setVisibility(View.VISIBLE);
                        add_cart.setImageResource(R.mipmap.icon_cart_add_red);
                    }
                }
            } else {
                setInventoryProductInfo(bean, miao_normal_ima, add_cart, packge_linear, shop_over, productInfo, true);
            }
        } else {
            setInventoryProductInfo(bean, miao_normal_ima, add_cart, packge_linear, shop_over, productInfo, true);
        }
        // Runs the stock display again for the chosen spec, so the shared label and icon end up
        // reflecting that spec rather than whichever block ran last.
        if ("2".equals(chooseType)) {
            setInventoryProductInfo(bean, miao_normal_ima, add_cart, single_linear, shop_over, productInfo, false);
        }
        if ("1".equals(chooseType)) {
            setInventoryProductInfo(bean, miao_normal_ima, add_cart, packge_linear, shop_over, productInfo, true);
        }
        // Both prices are always filled in, even for a spec whose row is hidden.
        single_money_tv.setText("" + StringUtil.formatZero(bean.getSingleSalePrice()));
        single_unit_tv.setText("/" + KtStringUtils.isBank(singleUnit));
        packge_money_tv.setText("" + StringUtil.formatZero(bean.getPackageSalePrice()));
        packge_unit_tv.setText("/" + KtStringUtils.isBank(unit));
        // Effectively final copies of the counts, so the handlers capture the values computed in
        // this bind.
        int finalSinge_num = singe_num;
        single_cb.setOnClickListener(new SellWellDetailAdapterSingleClickListener(this, singleSpikeItem, bean, miao_normal_ima, finalSinge_num, singleUnit, total_tv_1, add_cart, single_linear, shop_over, productInfo));
        int finalNormal_packge_num = normal_packge_num;
        // Tapping the package spec updates the bean and the row's views directly, without a
        // rebind. It sets the bundle spike id or -1, refreshes the shared label, makes the bean
        // bundle and stores "1" in choose.
        packger_cb.setOnClickListener((v) -> {
            if (bundleSpikeItem != null) {
                if (bundleSpikeItem.getSpikeItemId() > 0) {
                    bean.setSpikeItemId(bundleSpikeItem.getSpikeItemId());
                    if (bundleSpikeItem.isAllLimit()) {
                        miao_normal_ima.setVisibility(View.VISIBLE);
                        miao_normal_ima.setText(String.format("剩余%s%s", finalNormal_packge_num, KtStringUtils.isBank(unit)));
                    } else {
                        miao_normal_ima.setVisibility(View.GONE);
                        int num = bundleSpikeItem.getNum() - bundleSpikeItem.getTakeNum();
                        if (num <= 0) {
                            total_tv_1.setVisibility(View.VISIBLE);
                            add_cart.setImageResource(R.mipmap.icon_cart_add_red);
                        }
                    }
                } else {
                    // -1 marks the bean as an ordinary item again, so the add-cart handler goes
                    // back to the stock check.
                    bean.setSpikeItemId(-1);//赋值普通商品
                    miao_normal_ima.setVisibility(View.GONE);
                    setInventoryProductInfo(bean, miao_normal_ima, add_cart, packge_linear, shop_over, productInfo, true);
                }
            } else {
                bean.setSpikeItemId(-1);//赋值普通商品
                miao_normal_ima.setVisibility(View.GONE);
                setInventoryProductInfo(bean, miao_normal_ima, add_cart, packge_linear, shop_over, productInfo, true);
            }
            bean.setBundle(true);
            choose.put(bean.getSkuId(), "1");
        });
    }

    /**
     * The single-spec counterpart of the package tap handler: it sets the single spike id or -1,
     * refreshes the label, clears the bundle flag and stores "2" in choose. It changes the views
     * passed in and does not ask for a rebind.
     */
    static void onSingleClick(SellWellDetailAdapter adapter, BundleSpikeItem singleSpikeItem, SellWellBean bean, TextView miao_normal_ima, int finalSinge_num, String singleUnit, View total_tv_1, ImageView add_cart, LinearLayout single_linear, View shop_over, InventoryProductInfo productInfo, View v) {
            if (singleSpikeItem != null) {
                if (singleSpikeItem.getSpikeItemId() > 0) {
                    bean.setSpikeItemId(singleSpikeItem.getSpikeItemId());
                    if (singleSpikeItem.isAllLimit()) {
                        miao_normal_ima.setVisibility(View.VISIBLE);
                        miao_normal_ima.setText(String.format("剩余%s%s", finalSinge_num, KtStringUtils.isBank(singleUnit)));
                    } else {
                        miao_normal_ima.setVisibility(View.GONE);
                        int num = singleSpikeItem.getNum() - singleSpikeItem.getTakeNum();
                        if (num <= 0) {
                            total_tv_1.setVisibility(View.VISIBLE);
                            add_cart.setImageResource(R.mipmap.icon_cart_add_red);
                        }
                    }
                } else {
                    bean.setSpikeItemId(-1);//赋值普通商品
                    miao_normal_ima.setVisibility(View.GONE);
                    adapter.setInventoryProductInfo(bean, miao_normal_ima, add_cart, single_linear, shop_over, productInfo, false);
                }
            } else {
                bean.setSpikeItemId(-1);//赋值普通商品
                miao_normal_ima.setVisibility(View.GONE);
                adapter.setInventoryProductInfo(bean, miao_normal_ima, add_cart, single_linear, shop_over, productInfo, false);
            }
            bean.setBundle(false);
            adapter.choose.put(bean.getSkuId(), "2");
    }


    /**
     * Shows stock for ordinary items. The LinearLayout passed in is either the single or the
     * package row, chosen by isBundle. If the bean has a spike item for that spec, the label is
     * hidden and nothing else changes, whatever the spike id.
     */
    private void setInventoryProductInfo(SellWellBean bean, TextView miao_normal_ima, ImageView add_cart, LinearLayout packge_linear, View shop_over, InventoryProductInfo productInfo, boolean isBundle) {
        if (isBundle) {
            if (bean.getBundleSpikeItem() != null) {
                miao_normal_ima.setVisibility(View.GONE);
                return;
            }
        } else {
            if (bean.getSingleSpikeItem() != null) {
                miao_normal_ima.setVisibility(View.GONE);
                return;
            }
        }
        if (productInfo != null) {
            if (isBundle) {
                // A null balance is stored as 0 and then handled as out of stock.
                if (productInfo.getBundleBalNum() == null)
                    productInfo.setBundleBalNum(0);
                // A positive balance shows the red icon and the remaining count with its unit. A
                // zero balance hides that spec's row, grays the icon and shows the sold-out
                // overlay.
                if (productInfo.getBundleBalNum() > 0) {
                    shop_over.setVisibility(View.GONE);
                    add_cart.setImageResource(R.mipmap.icon_cart_add_red);
                    miao_normal_ima.setVisibility(View.VISIBLE);
                    miao_normal_ima.setText(String.format("剩余%s%s", KtStringUtils.isBank(productInfo.getBundleBalNum()), KtStringUtils.isBank(productInfo.getBundleUnit())));
                } else {
                    add_cart.setImageResource(R.mipmap.icon_cart_add_gray);
                    packge_linear.setVisibility(View.INVISIBLE);
                    shop_over.setVisibility(View.VISIBLE);
                    miao_normal_ima.setVisibility(View.GONE);
                }
            } else {
                if (productInfo.getBalNum() == null)
                    productInfo.setBalNum(0);
                if (productInfo.getBalNum() > 0) {
                    shop_over.setVisibility(View.GONE);
                    add_cart.setImageResource(R.mipmap.icon_cart_add_red);
                    miao_normal_ima.setVisibility(View.VISIBLE);
                    miao_normal_ima.setText(String.format("剩余%s%s", KtStringUtils.isBank(productInfo.getBalNum()), KtStringUtils.isBank(productInfo.getUnit())));
                } else {
                    add_cart.setImageResource(R.mipmap.icon_cart_add_gray);
                    packge_linear.setVisibility(View.INVISIBLE);
                    shop_over.setVisibility(View.VISIBLE);
                    miao_normal_ima.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * The package button is enabled only while the package spec is on sale. Either way, the bean
     * becomes bundle.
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
     * The single button is enabled only while the single spec is on sale. Either way, the bean's
     * bundle flag is cleared.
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
     * Opens the flash-sale detail screen when the selected spec has a spike item with a
     * non-negative id. Otherwise it opens the ordinary detail screen with the SKU id.
     */
    @Override
    public void onItemClick(View view, int position) {
        SellWellBean bean = this.getList().get(position);
        Intent intent = new Intent();
        boolean singleInSale = bean.isSingleInSale();
        boolean packgerInSale = bean.isPackageInSale();
        boolean isSpike = false;
        long spikeSku = -1;
        // Flash-sale handling is considered only when at least one spec is on sale and at least
        // one spike item exists.
        if (singleInSale || packgerInSale) {
            BundleSpikeItem bundleSpikeItem = bean.getBundleSpikeItem();
            BundleSpikeItem singleSpikeItem = bean.getSingleSpikeItem();
            if (bundleSpikeItem != null || singleSpikeItem != null) {
                isSpike = true;
                intent.setClass(mContext, MiaoProductionDetailActivity.class);
                intent.putExtra("isStart", true);
                // 套餐
                if (bundleSpikeItem != null && bean.isBundle()) {
                    spikeSku = bundleSpikeItem.getSpikeItemId();
                }
                // 单规格
                if (singleSpikeItem != null && !bean.isBundle()) {
                    spikeSku = singleSpikeItem.getSpikeItemId();
                }
            }
        }
        // 有秒杀ID时，展示秒杀详情
        Long clickId;
        // This overrides the class and extras set above. When spikeSku stays -1, the ordinary
        // detail screen is used even though isSpike is true.
        if (isSpike && spikeSku >= 0) {
            intent.setClass(mContext, MiaoProductionDetailActivity.class);
            intent.putExtra("skuID", String.valueOf(spikeSku));
            intent.putExtra("isStart", true);
            clickId = spikeSku;
        } else {
            intent.setClass(mContext, ProductionDetailActivity.class);
            intent.putExtra("skuID", String.valueOf(bean.getSkuId()));
            // Tells the detail screen whether the single spec is the one selected.
            intent.putExtra("isSingeSpike", !bean.isBundle());
            clickId = bean.getSkuId();
        }
        mContext.startActivity(intent);
        // Tracks the click under whichever id was opened: the spike id or the SKU id.
        buriedPoint(clickId, "click");
    }

    /**
     * 商城商品埋点
     */
    private void buriedPoint(long skuId, String event) {
        // Any exception from building or sending the event is swallowed, so tracking failures
        // never reach the click or add-cart handlers that call this.
        try {
            BuriedPointBean buriedPointBean = new BuriedPointBean();
            buriedPointBean.setEvent(event);
            buriedPointBean.setBannertype(type);
            buriedPointBean.setBannerid(7);
            // The long id is passed as an int.
            buriedPointBean.setSkuid((int) skuId);
            BuriedPointUtils.instance().exec(buriedPointBean);
        } catch (Exception ignored) {
        }
    }

    /**
     * Shows a message with a single acknowledge button that only dismisses the dialog. The dialog
     * goes in the field so the callback can reach it.
     */
    private void shoePop(String content) {
        blockConfirmDialog = new BlockConfirmDialog(mContext, content, "知道了", (v1) -> {
            blockConfirmDialog.dismiss();
        });
        blockConfirmDialog.show();
    }

    /**
     * Copies cart quantities onto matching rows by SKU id: ordinary entries set the bundle or
     * single cart count, and flash-sale entries update the limit and cart count of the spike item
     * whose id matches. It then rebinds every row. A null or empty list only triggers the rebind.
     */
    public void setDetailNum(List<OrderItemBean> cardBean) {
        if (cardBean != null && cardBean.size() > 0) {
            for (OrderItemBean bean : cardBean) {
                if (bean != null) {
                    if (bean.getSku() != null) {
                        Long skuId = bean.getSku().getId();
                        // Each cart entry scans the whole list, so several rows sharing a SKU are
                        // all updated.
                        for (SellWellBean sellWellBean : this.getList()) {
                            if (skuId.equals(sellWellBean.getSkuId())) {
                                SpikeItemBean spikeItem = bean.getSpikeItem();
                                if (spikeItem == null) {
                                    if (bean.isBundle())
                                        sellWellBean.setBundleCarNum(bean.getQuantity());
                                    else
                                        sellWellBean.setCarNum(bean.getQuantity());
                                } else {
                                    BundleSpikeItem bundleSpikeItem = sellWellBean.getBundleSpikeItem();
                                    Integer itemId = spikeItem.getId();
                                    if (bundleSpikeItem != null) {
                                        // A flash-sale entry updates the package and the single
                                        // spike item only when their id equals the entry's spike
                                        // id.
                                        if (bundleSpikeItem.getSpikeItemId() == itemId) {
                                            bundleSpikeItem.setPerMaxNum(spikeItem.getPerMaxNum());
                                            bundleSpikeItem.setCartNum(bean.getQuantity());
                                        }
                                    }
                                    BundleSpikeItem singleSpikeItem = sellWellBean.getSingleSpikeItem();
                                    if (singleSpikeItem != null) {
                                        if (singleSpikeItem.getSpikeItemId() == itemId) {
                                            singleSpikeItem.setPerMaxNum(spikeItem.getPerMaxNum());
                                            singleSpikeItem.setCartNum(bean.getQuantity());
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Rebinding makes the shown counts and the add-cart checks use the merged values.
        notifyDataSetChanged();
    }

    /**
     * Returns true only when this spike item's warning has never been acknowledged. In that case
     * it shows the dialog and the add-cart handler stops. The map entry is written only by the
     * dialog button, so repeated attempts keep showing the warning until the user taps it.
     */
    private boolean shoePop(BundleSpikeItem bundleSpikeItem, String content) {
        boolean isshow = false;
        Integer integer = bundleSpikeItem.getSpikeItemId();
        blockConfirmDialog = new BlockConfirmDialog(mContext, content, "知道了", (v1) -> {
            if (bundleSpikeItem != null) {
                isShowMap.put(integer, true);
            }
            blockConfirmDialog.dismiss();
        });
        Boolean aBoolean = this.isShowMap.get(integer);
        // A dialog is built on every call, but it is shown only when there is no map entry.
        if (aBoolean == null) {
            blockConfirmDialog.show();
            isshow = true;
        }
        return isshow;
    }

    @Override
    public void addList(List<SellWellBean> list) {
        super.addList(list);
        List<OrderItemBean> cardBean = CardUtils.getCardBean();
        if (cardBean != null)
            setDetailNum(cardBean);
    }
}
