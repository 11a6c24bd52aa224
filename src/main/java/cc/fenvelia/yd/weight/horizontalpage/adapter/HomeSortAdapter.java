/*
 * Binds home-page category entries to item views that each show a title and a NumImageView icon,
 * and forwards taps to a callback. "All" entries show a bundled drawable, while other entries load
 * their picture URL through ImageLoaderProxy. Entries of type 2 show the coupon count set by
 * setCouponNum as a number on the icon, and all other entries show zero. updateData and
 * setCouponNum each trigger a full rebind of the list.
 */
package cc.fenvelia.yd.weight.horizontalpage.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cc.fenvelia.yd.R;
import cc.fenvelia.yd.ui.activity.main.MainActivity;
import cc.fenvelia.yd.ui.fragment.home.api.bean.response.CommonCategoryListResponse;
import cc.fenvelia.yd.weight.NumImageView;

import java.util.ArrayList;
import java.util.List;

import net.ralroren.base.utils.ImageLoad.ImageLoaderProxy;

public class HomeSortAdapter extends RecyclerView.Adapter<HomeSortAdapter.MyViewHolder> {

    private List<CommonCategoryListResponse> data = new ArrayList<>();
    private ClickListenerCallBack clickListenerCallBack;
    private MainActivity mActivity;
    /**
     * Coupon count shown only on type-2 entries, and 0 until setCouponNum is called.
     */
    private int couponNum = 0;

    public HomeSortAdapter(List<CommonCategoryListResponse> datas, MainActivity mActivity, ClickListenerCallBack clickListenerCallBack) {
        this.clickListenerCallBack = clickListenerCallBack;
        this.mActivity = mActivity;
        setData(datas);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final MyViewHolder holder = new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.home_sort_layout_item, parent, false));

        return holder;
    }

    private void setData(List<CommonCategoryListResponse> datas) {
        data = new ArrayList<>();
        // Keeps the caller's list by reference, which immediately replaces the empty ArrayList
        // created on the line above.
        this.data = datas;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final CommonCategoryListResponse bean = data.get(position);

        holder.tv_title.setText(bean.getName().trim());
        // "All" entries use a local drawable id, and every other entry loads its picture from a
        // URL.
        if (bean.isAllType()) {
            holder.icon.setImageResource(bean.getAllIconResId());
        } else {
            ImageLoaderProxy.getInstance().displayImage(mActivity, bean.getPicUrl(), holder.icon);
        }

        // The count is reset first so that a recycled holder last bound to a type-2 entry does not
        // keep the coupon count.
        holder.icon.setNum(0);
        if (bean.getType() == 2) {
            holder.icon.setNum(couponNum);

        }

        // Writes the adapter position into the bean as a string before the click is forwarded, so
        // the third entry is sent with "2".
        bean.setPosition(position + "");
        holder.itemView.setOnClickListener(v -> {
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
        TextView tv_title;
        NumImageView icon;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
            icon = itemView.findViewById(R.id.normal_sort_icon_ima);
        }
    }

    public void setCouponNum(int couponNum) {
        this.couponNum = couponNum;
        // Rebinds every entry, since any type-2 entry could be showing the old count.
        notifyDataSetChanged();
    }

    public void updateData(List<CommonCategoryListResponse> datas) {
        setData(datas);
        // The new list replaces the old one, and every entry is rebound.
        notifyDataSetChanged();
    }

    public interface ClickListenerCallBack {
        void onClick(CommonCategoryListResponse bean);
    }
}
