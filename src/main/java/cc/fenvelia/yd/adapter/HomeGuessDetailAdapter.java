/*
 * Shows a list of product SKUs, each with an image, a name, a price and an add-to-cart button, and
 * sends cart additions straight to the HTTP layer. Binding reads the login state once per row.
 * That value decides the cart icon, what the button does, and whether prices or a "log in" panel
 * show. A successful add re-fetches the cart, stores its size in the "cart_tip" preference and
 * posts a HomeCardNumRefresh event on RxBus so listeners can redraw the badge. A failed add shows
 * the returned code in a one-button dialog.
 */
package cc.fenvelia.yd.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.fenvelia.yd.MyApplication;
import cc.fenvelia.yd.R;
import cc.fenvelia.yd.event.HomeCardNumRefresh;
import cc.fenvelia.yd.http.HttpManager;
import cc.fenvelia.yd.http.HttpRequestListener;
import cc.fenvelia.yd.http.bean.HttpBaseBean;
import cc.fenvelia.yd.ui.activity.detail.ProductionDetailActivity;
import cc.fenvelia.yd.ui.activity.detail.mvp.ShoppingCartPresenter;
import cc.fenvelia.yd.ui.activity.user.login.UserLoginActivity;
import cc.fenvelia.yd.ui.fragment.sort.api.bean.response.SkuListBean;
import cc.fenvelia.yd.utils.UserUtils;
import cc.fenvelia.yd.weight.dlg.NumInputDialog;

import cn.iwgang.simplifyspan.SimplifySpanBuild;
import cn.iwgang.simplifyspan.unit.SpecialImageUnit;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ralroren.base.adapter.RecyclerViewHolder;
import net.ralroren.base.adapter.RecyclerViewNotHeadFootAdapter;
import net.ralroren.base.utils.ImageLoad.ImageLoaderProxy;
import net.ralroren.base.utils.SimplePreference;
import net.ralroren.base.utils.rxutils.RxBus;
import net.ralroren.base.utils.string.StringUtil;
import net.ralroren.base.wight.ToastUtil;
import net.ralroren.base.wight.dialog.BlockConfirmDialog;

public class HomeGuessDetailAdapter extends RecyclerViewNotHeadFootAdapter<SkuListBean> implements RecyclerViewNotHeadFootAdapter.OnItemClickListener {
    private Map<Integer, Boolean> isShowMap = new HashMap<>();
    private Map<Integer, String> choose = new HashMap<>();
    private Context mContext;
    private ShoppingCartPresenter presenter;
    private int white;
    private int black;
    private BlockConfirmDialog blockConfirmDialog;

    /**
     * Resolves both colours once from resources. Registers itself as the base adapter's item-click
     * listener, although row taps are wired directly in myBindViewHolder.
     */
    public HomeGuessDetailAdapter(List<SkuListBean> data, Context context, ShoppingCartPresenter presenter) {
        super(data, context);
        mContext = context;
        white = context.getResources().getColor(R.color.white);
        black = context.getResources().getColor(R.color.color_999999);
        this.presenter = presenter;
        setOnItemClickListener(this);
    }

    public void setPresenter(ShoppingCartPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    protected RecyclerViewHolder myCreateViewHolder(ViewGroup parent, int viewType) {
        // A view type of 2 inflates the single-column row layout, and any other type inflates the
        // grid cell layout.
        return new RecyclerViewHolder(mContext, LayoutInflater.from(mContext).inflate(viewType == 2 ? R.layout.item_guess_sku_single : R.layout.item_guess_sku, parent, false));
    }

    @Override
    protected void myBindViewHolder(final RecyclerViewHolder holder, final int position) {
        // The listener is replaced on every bind because holders are reused. The tap opens the
        // product detail screen through handlerItemClick.
        holder.getItemView().setOnClickListener(v -> handlerItemClick(holder.getItemView(), position));
        ImageView imageView = (ImageView) holder.getView(R.id.imageView);
        FrameLayout shop_over = (FrameLayout) holder.getView(R.id.shop_over);
        TextView faName = (TextView) holder.getView(R.id.tv_name);
        TextView price = (TextView) holder.getView(R.id.tv_price);
        TextView normalPrice = (TextView) holder.getView(R.id.tv_normal_price);
        ImageView add_card_ima = (ImageView) holder.getView(R.id.add_card_ima);
        LinearLayout notLogin = (LinearLayout) holder.getView(R.id.not_login);
        SkuListBean productsData = getList().get(position);
        if (productsData == null) {
            return;
        }
        // A seckill SKU gets the seckill icon placed in front of its name with appendToFirst. The
        // leading space in the text separates the icon from the name.
        if (productsData.isSeckillSku()) {
            Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.icon_seckill_left);
            faName.setText(new SimplifySpanBuild(" " + StringUtil.empty(productsData.getProductName()))
                    .appendToFirst(new SpecialImageUnit(mContext, bitmap).setGravity(2))
                    .build());
        } else {
            faName.setText(StringUtil.empty(productsData.getProductName()));
        }

        // This value is captured here and used for the icon, the click handler and price
        // visibility. A login that happens later only shows up after the row is bound again.
        boolean hasLogin = UserUtils.isLogin();
        add_card_ima.setImageResource(hasLogin ? R.mipmap.icon_cart_add_red : R.mipmap.icon_cart_add_gray);
        add_card_ima.setOnClickListener(getOnClickListener(getList(), position, hasLogin));

        ImageLoaderProxy.getInstance().displayImage(mContext, StringUtil.empty(productsData.getPicHeader()), imageView);
        SortAdapter.setItemPrice(price, normalPrice, productsData.getPriceWithItem(), productsData.getSkuPrice());
        if (hasLogin) {
            notLogin.setVisibility(View.GONE);
            price.setVisibility(View.VISIBLE);
            normalPrice.setVisibility(View.VISIBLE);
        } else {
            price.setVisibility(View.GONE);
            normalPrice.setVisibility(View.GONE);
            notLogin.setVisibility(View.VISIBLE);
        }
        // The sold-out overlay appears when stock is zero or negative.
        shop_over.setVisibility(productsData.getStockNum() > 0 ? View.GONE : View.VISIBLE);
    }

    /**
     * Builds the cart button's handler. A logged-out user is sent to the login screen. Otherwise a
     * quantity dialog opens, and a non-blank entry is posted to addCart with the SKU id, the SKU's
     * skuNum and the typed amount, all as strings.
     */
    private View.OnClickListener getOnClickListener(List<SkuListBean> productsDatas, final int position, boolean hasLogin) {
        return v -> {
            if (!hasLogin) {
                UserLoginActivity.start(mContext);
                return;
            }
            NumInputDialog numInputDialog = new NumInputDialog(mContext, (operty, num) -> {
                if (StringUtil.isBlank(num)) {
                    return;
                }

                SkuListBean skuListBean = productsDatas.get(position);
                if (skuListBean != null) {
                    String warehouseId = String.valueOf(skuListBean.getSkuId());
                    String skuNum = String.valueOf(skuListBean.getSkuNum());
                    HttpManager.getInstance().addCart(warehouseId, skuNum, num, new HttpRequestListener<HttpBaseBean>() {
                        @Override
                        protected void onSuccess(HttpBaseBean t) {
                            // On success the adapter re-fetches the cart so the stored count and
                            // the badge stay in step with the server.
                            ToastUtil.showShortToast("添加成功");
                            getCartCount();
                        }

                        @Override
                        protected void onFailure(String code) {
                            shoePop(code);
                        }
                    });
                }
            });
            numInputDialog.show();
        };
    }

    @Override
    public void onItemClick(View view, int position) {

    }

    private void handlerItemClick(View view, int position) {
        SkuListBean productsData = getList().get(position);
        Long id = productsData.getSkuId();
        Intent intent = new Intent();
        intent.setClass(mContext, ProductionDetailActivity.class);
        intent.putExtra("skuID", String.valueOf(id));
        intent.putExtra("isSingeSpike", productsData.isSingeSpike());
        mContext.startActivity(intent);
    }

    /**
     * Keeps the dialog in a field so the button's lambda can dismiss the same instance. Each
     * failure replaces the field with a new dialog.
     */
    final void shoePop(String code) {
        blockConfirmDialog = new BlockConfirmDialog(mContext, code, "知道了", v -> blockConfirmDialog.dismiss());
        blockConfirmDialog.show();
    }

    /**
     * The badge count is the number of entries in the returned cart list, not the total quantity.
     * A null list counts as 0, and a failed request leaves the stored count as it was.
     */
    final void getCartCount() {
        HttpManager.getInstance().getCartSkus(new HttpRequestListener<List<SkuListBean>>() {
            @Override
            protected void onSuccess(List<SkuListBean> data) {
                int num = data != null ? data.size() : 0;
                saveCartNum(num);
            }

            @Override
            protected void onFailure(String code) {

            }
        });
    }

    /**
     * Saves the count before posting the event, so subscribers that read "cart_tip" when they get
     * the event see the new value.
     */
    private void saveCartNum(int num) {
        SimplePreference.getPreference(MyApplication.getApplication()).saveInt("cart_tip", num);
        RxBus.getInstance().post(new HomeCardNumRefresh());
    }
}
