/*
 * Base RecyclerView adapter over its own copy of the data. Subclasses create and bind holders
 * through myCreateViewHolder and myBindViewHolder, while this class owns the item count, the item
 * click listener and the wholesale replacement of the data.
 */
package net.ralroren.base.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 没有头部、尾部的列表适配器：子类创建、绑定 RecyclerViewHolder，数据由 addList 整体替换
 */
public abstract class RecyclerViewNotHeadFootAdapter<T> extends RecyclerView.Adapter<RecyclerViewHolder> {

    protected Context mContext;
    /**
     * 子类展开显示的那一项，-1 表示没有展开的
     */
    protected int expandedPosition = -1;
    /**
     * Owned by the adapter; getList returns this live list, so changes made through it show on
     * screen only after a notify call.
     */
    private final List<T> mDataList = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public RecyclerViewNotHeadFootAdapter(List<T> list, Context context) {
        this.mContext = context;
        if (list != null) {
            mDataList.addAll(list);
        }
    }

    protected abstract RecyclerViewHolder myCreateViewHolder(ViewGroup parent, int viewType);

    protected abstract void myBindViewHolder(RecyclerViewHolder holder, int position);

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return myCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {
        // Set again on every bind. The position is read at click time, so a click after items have
        // moved reports the current position, and a holder whose item was removed (NO_POSITION) is
        // ignored.
        holder.itemView.setOnClickListener(v -> {
            int adapterPosition = holder.getAdapterPosition();
            if (onItemClickListener != null && adapterPosition != RecyclerView.NO_POSITION) {
                onItemClickListener.onItemClick(v, adapterPosition);
            }
        });
        myBindViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    public List<T> getList() {
        return mDataList;
    }

    /**
     * 用 list 替换列表的数据并刷新，null 时清空
     */
    public void addList(List<T> list) {
        // Copying first matters when list is the adapter's own list from getList: clearing it
        // before copying would leave the adapter empty.
        List<T> data = list == null ? new ArrayList<>() : new ArrayList<>(list);
        mDataList.clear();
        mDataList.addAll(data);
        // Refreshes the whole list, since the old and new data are not compared.
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
