/*
 * A RecyclerView holder that looks up child views of its item view by id and caches each result in
 * a SparseArray, so repeated binds of the same holder skip findViewById. The typed getters and
 * setText all go through getView.
 */
package net.ralroren.base.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 通用的 ViewHolder，按 id 查找并缓存子控件
 */
public class RecyclerViewHolder extends RecyclerView.ViewHolder {

    /**
     * Id-to-view cache for this holder; it lives as long as the holder, which keeps the same
     * itemView.
     */
    private final SparseArray<View> views = new SparseArray<>();

    public RecyclerViewHolder(Context context, View itemView) {
        super(itemView);
    }

    /**
     * viewType 由 RecyclerView 记录（getItemViewType()），这里不再保存
     */
    public RecyclerViewHolder(Context context, View itemView, int viewType) {
        this(context, itemView);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            // A missing id stores null, so it is searched again on the next call.
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        // Unchecked cast: asking for the wrong view type fails with ClassCastException where the
        // result is assigned.
        return (T) view;
    }

    public TextView getTextView(int viewId) {
        return getView(viewId);
    }

    public ImageView getImageView(int viewId) {
        return getView(viewId);
    }

    public void setText(int viewId, CharSequence text) {
        getTextView(viewId).setText(text);
    }

    public View getItemView() {
        return itemView;
    }

    public View getConvertView() {
        return itemView;
    }
}
