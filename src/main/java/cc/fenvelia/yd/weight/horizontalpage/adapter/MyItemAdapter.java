/*
 * Shows promotional SKU beans as RecyclerView rows, each with an image, a product name and a pair
 * of sale and market prices. The adapter keeps its own copy of the list, which updateData replaces
 * before it redraws every row. Each bind checks UserUtils for a logged-in user and shows either
 * the not-logged-in label or the name and price block. Row taps are passed to the
 * ClickListenerCallBack given to the constructor.
 */
package cc.fenvelia.yd.weight.horizontalpage.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.fenvelia.yd.R;
import cc.fenvelia.yd.ui.activity.main.MainActivity;
import cc.fenvelia.yd.ui.fragment.sort.api.bean.response.PromotionListSkuBean;
import cc.fenvelia.yd.utils.KtStringUtils;
import cc.fenvelia.yd.utils.UserUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.ralroren.base.utils.ImageLoad.ImageLoaderProxy;
import net.ralroren.base.utils.log.MyLog;
import net.ralroren.base.utils.string.StringUtil;

public class MyItemAdapter extends RecyclerView.Adapter<MyItemAdapter.MyViewHolder> {

    private List<PromotionListSkuBean> data = new ArrayList<>();
    /**
     * Static, so every adapter instance shares this count; updateData adds one to it on each call.
     */
    private static int data_name = 0;
    private ClickListenerCallBack clickListenerCallBack;
    private MainActivity mActivity;
    private Random random = new Random();

    public MyItemAdapter(List<PromotionListSkuBean> datas, MainActivity mActivity, ClickListenerCallBack clickListenerCallBack) {
        this.clickListenerCallBack = clickListenerCallBack;
        this.mActivity = mActivity;
        setData(datas);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final MyViewHolder holder = new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_add_item, parent, false));

        return holder;
    }

    /**
     * Copies the list, so later changes to the caller's list show only after updateData; a null
     * list throws here.
     */
    private void setData(List<PromotionListSkuBean> datas) {
        this.data = new ArrayList<>(datas);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        PromotionListSkuBean bean = data.get(position);
        List<String> picUrls = bean.getPicUrls();
        // Only the first picture URL is used, and an empty string is passed when there are none.
        String picUrl = "";
        if (picUrls != null && picUrls.size() > 0) {
            picUrl = picUrls.get(0);
        }
        //加载图片
        ImageLoaderProxy.getInstance().displayImage(mActivity, picUrl, holder.ima);

        // With no user, the method returns before the name, prices and click listener are set, so
        // only the image and label show.
        if (UserUtils.getUserInfo() == null) {

            holder.notLogin.setVisibility(View.VISIBLE);
            holder.login.setVisibility(View.GONE);
            return;
        }
        holder.notLogin.setVisibility(View.GONE);
        holder.login.setVisibility(View.VISIBLE);

        holder.name.setText(KtStringUtils.isBank(bean.getProductName()));
        // Cleared first because holders are reused, so an item with neither price pair on sale
        // shows empty prices rather than another row's.
        holder.jiage1.setText("");
        holder.jiage2.setText("");
        if (bean.isSingleAvailable() && bean.isSingleInSale()) {
            String singleUnit = bean.getSingleUnit();
            holder.jiage1.setText("¥" + StringUtil.formatZero(bean.getSingleSalePrice()) + "/" + KtStringUtils.isBank(singleUnit));
            holder.jiage2.setText("¥" + StringUtil.formatZero(bean.getSingleMarketPrice()) + "/" + KtStringUtils.isBank(singleUnit));
        }

        // Checked after the single prices, so an item with both on sale shows the package prices,
        // e.g. "¥X/box" replaces "¥Y/piece".
        if (bean.isPackageAvailable() && bean.isPackageInSale()) {

            String packageUnit = bean.getPackageUnit();
            holder.jiage1.setText("¥" + StringUtil.formatZero(bean.getPackageSalePrice()) + "/" + KtStringUtils.isBank(packageUnit));
            holder.jiage2.setText("¥" + StringUtil.formatZero(bean.getPackageMarketPrice()) + "/" + KtStringUtils.isBank(packageUnit));
        }

        //item的点击事件
        holder.root.setOnClickListener(view -> {
            // The lambda captures this bind's bean, so a tap reports the item shown when the row
            // was last bound.
            if (clickListenerCallBack != null) {
                clickListenerCallBack.onClick(bean);
            }
        });

    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        LinearLayout root;
        ImageView ima;
        TextView name;
        LinearLayout login;
        TextView notLogin;
        TextView jiage1;
        TextView jiage2;

        public MyViewHolder(View itemView) {
            super(itemView);

            root = itemView.findViewById(R.id.root);
            ima = itemView.findViewById(R.id.ima);
            name = itemView.findViewById(R.id.name);
            // The logged-in block is a LinearLayout found by the id login_tv.
            login = itemView.findViewById(R.id.login_tv);
            notLogin = itemView.findViewById(R.id.not_login);
            jiage1 = itemView.findViewById(R.id.jiage1);
            jiage2 = itemView.findViewById(R.id.jiage2);

        }
    }

    /**
     * Clears the old copy, then setData swaps in a fresh copy, and notifyDataSetChanged rebinds
     * every row, since no finer change is reported.
     */
    public void updateData(List<PromotionListSkuBean> datas) {
        MyLog.e("updateData   " + datas.size());
        data_name++;
        data.clear();
        setData(datas);
        notifyDataSetChanged();
    }

    public interface ClickListenerCallBack {
        void onClick(PromotionListSkuBean bean);
    }
}
