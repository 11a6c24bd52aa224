/*
 * Adapter for the flash-sale time tabs. It binds each LimitedTime's begin-time text and a status
 * label, and reports taps by adapter position. The list is held by reference through setData and
 * is read again on every bind and count. Click handling goes to a listener, which is optional.
 */
package cc.fenvelia.yd.ui.activity.shopping.miao;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cc.fenvelia.yd.R;
import cc.fenvelia.yd.ui.fragment.home.api.bean.response.FlashSaleTimeListResponse;

import java.util.List;

public class FlashSaleTitleAdapter extends RecyclerView.Adapter<FlashSaleTitleAdapter.TitleViewHolder> {

    /**
     * Optional; when it is null, taps are ignored.
     */
    private OnFlashSaleTitleClickListener onFlashSaleTitleClickListener;
    /**
     * Can be null, and then the adapter reports zero items.
     */
    private List<FlashSaleTimeListResponse.LimitedTime> data;

    @NonNull
    @Override
    public TitleViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        return new TitleViewHolder(LayoutInflater.from(viewGroup.getContext()).
                inflate(R.layout.item_flash_sale_title, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull TitleViewHolder viewHolder, int i) {
        // The lambda captures the position from bind time, so if rows are inserted or removed
        // without a rebind, the reported index can be stale.
        viewHolder.itemView.setOnClickListener(view -> {
            if (onFlashSaleTitleClickListener != null){
                onFlashSaleTitleClickListener.onFlashSaleTitleClick(i);
            }
        });

        // This is only reached for positions below getItemCount, so data is not null here.
        FlashSaleTimeListResponse.LimitedTime limitedTime = data.get(i);
        viewHolder.titleTextView.setText(limitedTime.getBeginTimeDes());

        // Status 1 and status 2 each get their own label, and every other value, unknown ones
        // included, shows the ended label.
        switch (limitedTime.getSpikeActiveStatus()){
            case 1:
                viewHolder.tipsTextView.setText("即将开抢");
                break;
            case 2:
                viewHolder.tipsTextView.setText("抢购进行中");
                break;
            default:
                viewHolder.tipsTextView.setText("已结束");
                break;
        }

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so nothing is bound before setData is called.
        if (data == null){
            return 0;
        }
        return data.size();
    }

    public OnFlashSaleTitleClickListener getOnFlashSaleTitleClickListener() {
        return onFlashSaleTitleClickListener;
    }

    public void setOnFlashSaleTitleClickListener(OnFlashSaleTitleClickListener onFlashSaleTitleClickListener) {
        this.onFlashSaleTitleClickListener = onFlashSaleTitleClickListener;
    }

    public List<FlashSaleTimeListResponse.LimitedTime> getData() {
        return data;
    }

    /**
     * Only stores the reference; the caller must notify the adapter for the rows to redraw.
     */
    public void setData(List<FlashSaleTimeListResponse.LimitedTime> data) {
        this.data = data;
    }

    public interface OnFlashSaleTitleClickListener{
        void onFlashSaleTitleClick(int position);
    }


    /**
     * Caches the title and tips text views, so bind does not look them up again.
     */
    static class TitleViewHolder extends RecyclerView.ViewHolder{
        TextView titleTextView;
        TextView tipsTextView;
        public TitleViewHolder(@NonNull View itemView) {
            super(itemView);
            titleTextView = itemView.findViewById(R.id.tv_flash_sale_title);
            tipsTextView = itemView.findViewById(R.id.tv_flash_sale_tips);
        }
    }

}
