/*
 * Binds CouponCenterViewModel.Coupon items into coupon_center_item rows for the coupon center
 * RecyclerView. Text fields are copied straight from the coupon. status picks the action label and
 * its color: 0 is claimable (red), and 1 or 2 are done (pale). taken picks between two claimable
 * labels and shows or hides the claimed badge. Item click handling comes from the base adapter,
 * where the fragment registers it.
 */
package cc.fenvelia.yd.ui.activity.coupon.center.ui.couponcenter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cc.fenvelia.yd.R;

import java.util.List;

import net.ralroren.base.adapter.RecyclerViewHolder;
import net.ralroren.base.adapter.RecyclerViewNotHeadFootAdapter;

public class CouponListAdapter extends RecyclerViewNotHeadFootAdapter<CouponCenterViewModel.Coupon> {

    private Context mContext;

    /**
     * Pale red used for the status labels of codes 1 and 2.
     */
    private final int have_color = Color.parseColor("#FFFF9999");//已领取、已抢光
    /**
     * Stronger red used for the claimable label of status 0.
     */
    private final int can_color = Color.parseColor("#FFF64747");//红色
    public CouponListAdapter(List<CouponCenterViewModel.Coupon> list, Context context) {
        super(list, context);
        mContext = context;
    }

    @Override
    protected RecyclerViewHolder myCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerViewHolder(mContext, LayoutInflater.from(mContext).inflate(
                R.layout.coupon_center_item, parent, false));
    }

    @Override
    protected void myBindViewHolder(RecyclerViewHolder holder, int position) {
        // position indexes getList(), which is the list last passed in by the fragment through
        // addList.
        CouponCenterViewModel.Coupon item = getList().get(position);
        holder.getTextView(R.id.tv_price).setText(item.getDiscount());
        holder.getTextView(R.id.tv_coupon_usage).setText(item.getDescription());
        holder.getTextView(R.id.tv_coupon_time).setText(item.getExpireDes());
        holder.getTextView(R.id.tv_coupon_title).setText(item.getType());
        TextView statusView = holder.getTextView(R.id.tv_status);
        // A status other than 0, 1 or 2 hits default and leaves the text and color from this
        // recycled holder's previous binding.
        switch (item.getStatus()) {
            case 0:
                // Status 0 with taken true gets a different label than an untaken coupon, but both
                // use can_color.
                if (item.isTaken()) {
                    statusView.setText("继续领取");
                } else {
                    statusView.setText("立即领取");
                }
                statusView.setTextColor(can_color);
                break;
            case 1:
                statusView.setText("已领取");
                statusView.setTextColor(have_color);
                break;
            case 2:
                statusView.setText("已抢光");
                statusView.setTextColor(have_color);
                break;
            default:
                break;
        }
        // The badge follows taken alone, whatever the status. It is set both ways because holders
        // are recycled and would otherwise keep an old badge.
        if (item.isTaken()) {
            holder.getView(R.id.fl_coupon_got).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.fl_coupon_got).setVisibility(View.GONE);
        }
    }
}
