/*
 * Binds the search-history rows. Each row shows its keyword, and its delete button asks the
 * activity's presenter to remove that keyword. The activity's deleteKeyWord callback then reloads
 * the list. Rows are read from activity.history, which SearchActivity also passes in as the list
 * for the base adapter.
 */
package cc.fenvelia.yd.ui.activity.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cc.fenvelia.yd.R;
import cc.fenvelia.yd.ui.activity.search.bean.SearchHistoryList;

import java.util.List;

import net.ralroren.base.adapter.RecyclerViewHolder;
import net.ralroren.base.adapter.RecyclerViewNotHeadFootAdapter;

class SearchHistoryAdapter extends RecyclerViewNotHeadFootAdapter<SearchHistoryList> {
    final SearchActivity activity;

    SearchHistoryAdapter(SearchActivity activity, List<SearchHistoryList> mDataList, Context mActivity) {
        super(mDataList, mActivity);
        this.activity = activity;
    }

    @Override
    protected RecyclerViewHolder myCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity.mActivity).inflate(R.layout.app_item_search_history, parent, false);
        return new RecyclerViewHolder(activity.mActivity, view);
    }

    @Override
    protected void myBindViewHolder(RecyclerViewHolder holder, final int position) {
        // A null entry returns early, so a recycled holder keeps the text and delete listener from
        // its previous binding.
        SearchHistoryList searchHistory = activity.history.get(position);
        if(searchHistory == null){
            return;
        }
        final String keyWork = searchHistory.getKetyWord();
        holder.setText(R.id.keywork_tv, keyWork);
        // The keyword is captured when the row is bound, so the delete button removes the word
        // shown on that row.
        holder.getView(R.id.delete_tv).setOnClickListener(v -> activity.getPresenter().deleteKeyWork(keyWork));
    }
}
