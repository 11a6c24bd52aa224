/*
 * Fills RecyclerView rows with package products, showing prices only to a logged-in user and a
 * not-logged-in notice otherwise. The add-to-cart icon either opens the login screen or sends a
 * one-item, quantity-one cart request through the presenter. Tapping a row opens the package
 * detail screen for that product. Both actions then report an event through buriedPoint, tagged
 * with the type given at construction.
 */
package cc.fenvelia.yd.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.fenvelia.yd.R;
import cc.fenvelia.yd.model.cart.request.AddShoppingCardBean;
import cc.fenvelia.yd.ui.activity.shopping.api.bean.response.PackShoppingBean;
import cc.fenvelia.yd.ui.activity.shopping.pack.PackDetailActivity;
import cc.fenvelia.yd.ui.activity.shopping.pack.mvp.PackPresenter;
import cc.fenvelia.yd.ui.activity.user.login.UserLoginActivity;
import cc.fenvelia.yd.utils.BuriedPointBean;
import cc.fenvelia.yd.utils.BuriedPointUtils;
import cc.fenvelia.yd.utils.KtStringUtils;
import cc.fenvelia.yd.utils.UserUtils;

import java.util.ArrayList;
import java.util.List;

import net.ralroren.base.adapter.RecyclerViewHolder;
import net.ralroren.base.adapter.RecyclerViewNotHeadFootAdapter;
import net.ralroren.base.utils.ImageLoad.ImageLoaderProxy;
import net.ralroren.base.utils.string.StringUtil;

public class PackDetailAdapter extends RecyclerViewNotHeadFootAdapter<PackShoppingBean> implements RecyclerViewNotHeadFootAdapter.OnItemClickListener {
    private Context mContext;
    private PackPresenter presenter;
    private int black;
    private int white;
    private String type;

    public PackDetailAdapter(List<PackShoppingBean> data, Context mContext, PackPresenter presenter, String type) {
        super(data, mContext);
        this.mContext = mContext;
        white = mContext.getResources().getColor(R.color.white);
        black = mContext.getResources().getColor(R.color.color_FF333333);
        this.presenter = presenter;
        // The adapter registers itself as its own item-click listener, so row taps are handled by
        // onItemClick below.
        setOnItemClickListener(this);
        this.type = type;
    }

    @Override
    protected RecyclerViewHolder myCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerViewHolder(mContext, LayoutInflater.from(mContext).inflate(R.layout.app_pack_shopping, parent, false));
    }

    @Override
    protected void myBindViewHolder(RecyclerViewHolder holder, int position) {
        PackShoppingBean bean = getList().get(position);
        ImageView productionIma = holder.getImageView(R.id.production_ima);
        TextView productionTitleTv = holder.getTextView(R.id.production_title_tv);
        TextView notLogin = holder.getTextView(R.id.not_login);
        LinearLayout show = (LinearLayout) holder.getView(R.id.show);
        // Login state is read once per bind and captured by the click lambda, so a row bound
        // before login keeps opening the login screen until it is bound again.
        boolean isLogin = UserUtils.getUserInfo() != null;
        ImageView addCardIma = holder.getImageView(R.id.add_card_ima);
        productionTitleTv.setText(KtStringUtils.isBank(bean.getComProName()));
        addCardIma.setOnClickListener(v -> {
            if (!isLogin) {
                UserLoginActivity.start(mContext);
                return;
            }
            // The cart request is a list holding exactly one entry with quantity 1 for this row's
            // product.
            List<AddShoppingCardBean> list = new ArrayList<>();
            AddShoppingCardBean addShoppingCardBean = new AddShoppingCardBean();
            addShoppingCardBean.setQuantity(1);
            addShoppingCardBean.setComProId(bean.getComProId());
            list.add(addShoppingCardBean);
            presenter.addShoppingCard(list);
            // The id is narrowed with intValue, then widened to long for buriedPoint, which casts
            // it back to int.
            buriedPoint(bean.getComProId().intValue(), "add");
        });
        ImageLoaderProxy.getInstance().displayImage(mContext, bean.getMediaUrl(), productionIma);
        // Rows are recycled, so both branches set the visibility of the notice and the price block
        // rather than relying on layout defaults.
        if (isLogin) {
            notLogin.setVisibility(View.GONE);
            show.setVisibility(View.VISIBLE);
            TextView singleMoneyTv = holder.getTextView(R.id.single_money_tv);
            TextView singleUnitTv = holder.getTextView(R.id.single_unit_tv);
            singleMoneyTv.setText("¥" + StringUtil.formatZero(bean.getComPrice()));

            // The saving is the sale price minus the package price. For example, a sale price of
            // 120 and a package price of 99 pass 21 to formatZero.
            singleUnitTv.setText("(立省：¥" + StringUtil.formatZero(bean.getSalePrice() - bean.getComPrice()) + ")");
            TextView packgeMoneyTv = holder.getTextView(R.id.packge_money_tv);
            packgeMoneyTv.setText("销售价：¥" + StringUtil.formatZero(bean.getSalePrice()));
            // setFlags replaces the paint's whole flag set with strike-through alone, rather than
            // adding to the existing flags.
            packgeMoneyTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            notLogin.setVisibility(View.VISIBLE);
            show.setVisibility(View.GONE);
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        PackShoppingBean bean = getList().get(position);
        Intent intent = new Intent(mContext, PackDetailActivity.class);
        // The id is passed as a string extra under the key "id", built by concatenating with an
        // empty string.
        intent.putExtra("id", "" + bean.getComProId());
        mContext.startActivity(intent);
        buriedPoint(bean.getComProId().intValue(), "click");

    }

    /**
     * Any exception while building or sending the tracking event is caught and dropped, so a
     * tracking failure cannot break the click that triggered it.
     */
    private void buriedPoint(long id, String event) {
        try {
            BuriedPointBean pointBean = new BuriedPointBean();
            pointBean.setEvent(event);
            pointBean.setBannertype(type);
            pointBean.setSkuid((int) id);
            BuriedPointUtils.instance().exec(pointBean);
        } catch (Exception ignore) {

        }

    }
}
