/*
 * Lists the user's submitted feedback with pull-to-refresh and load-more, fetching pages through
 * ServerCenterPresenter. pageIndex is the shared state: the first page is 0, refresh resets it to
 * 0 and load-more increments it before each request. getList then replaces the content list on
 * page 0 and appends to it on later pages, hands the list to the adapter and stops both refresh
 * indicators. getError also stops both indicators, so a failed request does not leave a spinner
 * running. The other ServerCenterView callbacks are left empty.
 */
package cc.fenvelia.yd.ui.activity.server;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cc.fenvelia.yd.R;
import cc.fenvelia.yd.base.mvp.BaseMvpActivity;
import cc.fenvelia.yd.ui.activity.server.bean.FeedbackListBean;
import cc.fenvelia.yd.ui.activity.server.bean.FeedbackListContent;
import cc.fenvelia.yd.ui.activity.server.bean.FeedbackListContentType;
import cc.fenvelia.yd.ui.activity.server.bean.FeedbackTypeBean;
import cc.fenvelia.yd.ui.activity.server.mvp.ServerCenterPresenter;
import cc.fenvelia.yd.ui.activity.server.mvp.ServerCenterView;
import cc.fenvelia.yd.ui.fragment.sort.api.bean.ListBean;
import cc.fenvelia.yd.utils.KtStringUtils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import net.ralroren.base.adapter.RecyclerViewHolder;
import net.ralroren.base.adapter.RecyclerViewNotHeadFootAdapter;
import net.ralroren.base.utils.date.TimeUtil;
import net.ralroren.base.utils.title.TitleBar;
import net.ralroren.base.wight.ToastUtil;

public class FankuiListActivity extends BaseMvpActivity<ServerCenterView, ServerCenterPresenter> implements ServerCenterView {
    RecyclerViewNotHeadFootAdapter detailAdapter;
    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView mListItem;
    private TitleBar mTitle;

    private int pageSize = 30;
    /**
     * Zero-based page index, sent as a string; getList reads it to choose between replacing and
     * appending.
     */
    private int pageIndex = 0;

    /**
     * Rows shown by the adapter; a page-0 response replaces this reference instead of adding to
     * it.
     */
    private List<FeedbackListContent> content = new ArrayList<>();



    @Override
    protected int getLayoutId() {
        return R.layout.activity_fankui_list;
    }

    @Override
    protected void initView() {
        mTitle = findViewById(R.id.title);
        mTitle.setTitle("我的反馈")
                .setLeftClickFinish(mActivity);

        mRefreshLayout = findViewById(R.id.refreshLayout);
        mListItem = findViewById(R.id.list_item);


        mRefreshLayout.setOnRefreshListener(refreshLayout -> {
            // Resetting to 0 makes the next getList replace the list instead of appending to it.
            pageIndex = 0;
            getPresenter().getFeedbackList(String.valueOf(pageIndex));
        });
        mRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            // Incremented before the request, so the response arrives with pageIndex above 0 and
            // is appended.
            pageIndex++;
            getPresenter().getFeedbackList(String.valueOf(pageIndex));
        });

        // 反馈列表
        initDetailAdapter();
        mListItem.setLayoutManager(new LinearLayoutManager(mActivity));
        mListItem.setAdapter(detailAdapter);

        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
    }


    //我的反馈列表
    private void initDetailAdapter() {
        detailAdapter = new RecyclerViewNotHeadFootAdapter<FeedbackListContent>(content, mActivity) {

            @Override
            protected RecyclerViewHolder myCreateViewHolder(ViewGroup parent, int viewType) {
                View view = LayoutInflater.from(mActivity).inflate(R.layout.app_item_feedback_history_list, parent, false);
                return new RecyclerViewHolder(mActivity, view);
            }

            @Override
            protected void myBindViewHolder(RecyclerViewHolder holder, int position) {
                final FeedbackListContent bean = content.get(position);
                // A null entry returns early and leaves the reused holder's views as they were.
                if (bean == null)
                    return;

                // A missing feedback type leaves the title as an empty string.
                FeedbackListContentType typeName = bean.getCustomerFeedbackType();
                String name = "";
                if (typeName != null) {
                    name = typeName.getName();
                }

                TextView title = holder.getTextView(R.id.title);
                TextView time = holder.getTextView(R.id.time);
                TextView contentView = holder.getTextView(R.id.content);

                title.setText(KtStringUtils.isBank(name));
                // The submit time is formatted with TimeUtil.getYMD before display.
                time.setText(KtStringUtils.isBank(TimeUtil.getYMD(bean.getSubmitTime())));
                contentView.setText(KtStringUtils.isBank(bean.getRemark()));
            }
        };
    }

    @Override
    protected void initData() {
        // The first load asks for page "0", the same page that refresh requests.
        getPresenter().getFeedbackList(String.valueOf(pageIndex));
    }

    @Override
    public void getError(String figure) {
        // Both indicators are stopped so that a failed refresh or load-more does not leave its
        // animation running.
        ToastUtil.showShortToast(figure);
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
    }

    @Override
    public ServerCenterPresenter createPresenter() {
        return new ServerCenterPresenter(mActivity);
    }

    @Override
    public void getList(FeedbackListBean data) {
        // A null response or null content leaves the list unchanged, but the adapter is still
        // given the list and the indicators are still stopped.
        if (data != null) {
            if (data.getContent() != null) {
                // For example, a refresh sets pageIndex to 0 and the page replaces the list; after
                // two load-mores pageIndex is 2 and that page is appended.
                if (pageIndex > 0) {
                    content.addAll(data.getContent());
                } else {
                    content = data.getContent();
                }
            }
        }
        detailAdapter.addList(content);
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
    }

    /**
     * This screen only shows the feedback list, so the category, type, submit and upload callbacks
     * do nothing.
     */
    @Override
    public void getCategoryListStatus(List<ListBean> data) {

    }

    @Override
    public void getTypeList(List<FeedbackTypeBean> data) {

    }

    @Override
    public void getFaceBackSuccess() {

    }

    @Override
    public void updateImaSuccess(Long imgIds) {

    }
}
