/*
 * Shows one list of point records, chosen by indexNum: 0 requests earned points and 1 requests
 * exchanged points through the presenter. Each response's logs go through
 * Utils.getPointDetailBean, which sorts them newest first and turns them into display beans with a
 * month label. The adapter shows the month label on the first row and wherever the month changes,
 * and a divider line elsewhere. Pull-to-refresh and load-more both re-request the whole list with
 * a larger size rather than a next page. An empty or null response swaps the list for the
 * no-content text.
 */
package cc.fenvelia.yd.ui.activity.point;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cc.fenvelia.yd.R;
import cc.fenvelia.yd.base.mvp.BaseMvpFragment;
import cc.fenvelia.yd.ui.activity.point.api.bean.PointDetailBean;
import cc.fenvelia.yd.ui.activity.point.api.bean.PointDetailResponse;
import cc.fenvelia.yd.ui.activity.point.mvp.PointDetailPresenter;
import cc.fenvelia.yd.ui.activity.point.mvp.PointDetailView;
import cc.fenvelia.yd.utils.KtStringUtils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import net.ralroren.base.adapter.RecyclerViewHolder;
import net.ralroren.base.adapter.RecyclerViewNotHeadFootAdapter;
import net.ralroren.base.utils.title.TitleBar;
import net.ralroren.base.wight.ToastUtil;

public class PointDetailFragment extends BaseMvpFragment<PointDetailView, PointDetailPresenter> implements PointDetailView {

    /*------------widget--------------*/
    private TitleBar mTitle;
    private SmartRefreshLayout mRefreshLayout;
    private TextView mNotContext;
    private RecyclerView mRecyclerView;

    /*---------其他-----------*/
    private RecyclerViewNotHeadFootAdapter sortAdapter;
    private List<PointDetailBean> itemListBeans = new ArrayList<>();
    /**
     * Record count sent to the server as a string. It starts at 200 and grows by 200 on each
     * load-more.
     */
    private int pageSize = 200;
    /**
     * Selects which list is requested and how names are shown. It is set by getInstance and reset
     * by the public getScore... methods.
     */
    private int indexNum = 0;

    public static PointDetailFragment getInstance(int indexNum) {
        PointDetailFragment fragment = new PointDetailFragment();
        fragment.indexNum = indexNum;
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        // The host activity is stored here because initAdapter and createPresenter both read
        // mActivity.
        mActivity = getActivity();
        return R.layout.fragment_point_detail;
    }

    @Override
    protected void initView(View rootView) {
        mTitle = (TitleBar) findViewById(R.id.title);
        mRefreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        mNotContext = (TextView) findViewById(R.id.not_context);
        // Both the refresh container and the empty text stay hidden until the first response
        // decides which one to show.
        mRefreshLayout.setVisibility(View.GONE);
        mNotContext.setVisibility(View.GONE);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        mRecyclerView.setVisibility(View.VISIBLE);
        initAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecyclerView.setAdapter(sortAdapter);

        mRefreshLayout.setOnRefreshListener(refreshLayout -> {
            // Refresh goes back to the first 200 records, undoing any load-more growth.
            pageSize = 200;
            if (indexNum == 0) {
                getPresenter().getScoreGenerateList(pageSize + "");
            } else if (indexNum == 1) {
                getPresenter().getScoreExchangeList(pageSize + "");
            }
        });
        mRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            // Load-more asks for the whole list again with a bigger size; for example, after two
            // load-mores the request is for "600".
            pageSize = pageSize + 200;
            if (indexNum == 0) {
                getPresenter().getScoreGenerateList(pageSize + "");
            } else if (indexNum == 1) {
                getPresenter().getScoreExchangeList(pageSize + "");
            }
        });
    }

    private void initAdapter() {
        sortAdapter = new RecyclerViewNotHeadFootAdapter<PointDetailBean>(itemListBeans, mActivity) {
            /*----------(避免连续显示相同月份)---------*/
            private String afterName = "";

            @Override
            protected RecyclerViewHolder myCreateViewHolder(ViewGroup parent, int viewType) {
                return new RecyclerViewHolder(mActivity, LayoutInflater.from(mActivity).inflate(R.layout.item_point_detail, parent, false));
            }

            @Override
            protected void myBindViewHolder(RecyclerViewHolder holder, int position) {
                PointDetailBean bean = itemListBeans.get(position);
                TextView month_tv = holder.getTextView(R.id.month_tv);
                View line = holder.getView(R.id.line);
                TextView name = holder.getTextView(R.id.point_name);
                TextView time_tv = holder.getTextView(R.id.point_time);
                TextView point_num = holder.getTextView(R.id.point_num);

                // Defaults are reset on every bind because holders are reused across rows.
                month_tv.setVisibility(View.GONE);
                line.setVisibility(View.GONE);
                String month = bean.getMonthName();

                // The first row always opens with its month label.
                if (position == 0) {
                    month_tv.setVisibility(View.VISIBLE);
                    month_tv.setText(KtStringUtils.isBank(bean.getMonthName()));
                    line.setVisibility(View.GONE);
                    afterName = month;
                } else if (position > 0 && position < itemListBeans.size()) {
                    String month1 = itemListBeans.get(position - 1).getMonthName();
                    // Compares with the previous row's month. For rows labelled "本月", "本月" and
                    // then an older month, row 0 shows the label, row 1 shows the divider line,
                    // and row 2 shows the label again.
                    if (month1.equals(month)) {
                        month_tv.setVisibility(View.GONE);
                        line.setVisibility(View.VISIBLE);
                    } else {
                        month_tv.setVisibility(View.VISIBLE);
                        month_tv.setText(KtStringUtils.isBank(bean.getMonthName()));
                        line.setVisibility(View.GONE);
                        afterName = month;
                    }
                } else {
                    month_tv.setVisibility(View.GONE);
                    line.setVisibility(View.VISIBLE);
                }

                time_tv.setText(KtStringUtils.isBank(bean.getTimeStr()));
                point_num.setText(bean.getPointNum());
                // On the exchange list every row shows the same fixed title instead of the bean's
                // name.
                if (indexNum == 1) {
                    //积分兑换类不做表述获取固定值
                    name.setText("积分兑换");
                } else {
                    name.setText(KtStringUtils.isBank(bean.getName()));
                }
            }
        };
    }

    @Override
    protected void initData() {
        // Initial load; the branch mirrors the one in the refresh listener.
        if (indexNum == 0) {
            getPresenter().getScoreGenerateList(pageSize + "");
        } else if (indexNum == 1) {
            getPresenter().getScoreExchangeList(pageSize + "");
        }
    }

    @Override
    public void getError(String error) {
        ToastUtil.showShortToast(error);
    }

    @Override
    public PointDetailPresenter createPresenter() {
        return new PointDetailPresenter(mActivity);
    }

    public void getScoreGenerateList() {
        indexNum = 0;
        // If the presenter does not exist yet, the request is skipped, but indexNum is already set
        // for when initData runs.
        if (getPresenter() == null) {
            return;
        }
        getPresenter().getScoreGenerateList(pageSize + "");
    }

    public void getScoreExchangeList() {
        indexNum = 1;
        if (getPresenter() == null) {
            return;
        }
        getPresenter().getScoreExchangeList(pageSize + "");
    }

    @Override
    public void getScoreGenerateList(PointDetailResponse response) {
        // Both spinners are stopped, because either listener may have started this request.
        mRefreshLayout.finishLoadMore();
        mRefreshLayout.finishRefresh();
        // A null response, null logs or an empty list all fall through to the no-content view.
        if (response != null && response.getScoreLogs() != null && response.getScoreLogs().size() > 0) {
            setListView(response);
        } else {
            mRefreshLayout.setVisibility(View.GONE);
            mNotContext.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void getScoreExchangeList(PointDetailResponse response) {
        mRefreshLayout.finishLoadMore();
        mRefreshLayout.finishRefresh();
        if (response != null && response.getScoreLogs() != null && response.getScoreLogs().size() > 0) {
            setListView(response);
        } else {
            mRefreshLayout.setVisibility(View.GONE);
            mNotContext.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The binder reads the itemListBeans field, so assigning the new list here changes which list
     * rows bind from. The clear call empties the previous list object before it is dropped.
     */
    private void setListView(PointDetailResponse response) {
        List<PointDetailBean> listBeans = Utils.getPointDetailBean(response.getScoreLogs());
        if (listBeans != null) {
            mRefreshLayout.setVisibility(View.VISIBLE);
            mNotContext.setVisibility(View.GONE);
            itemListBeans.clear();
            itemListBeans = listBeans;
            sortAdapter.addList(itemListBeans);
        } else {
            mRefreshLayout.setVisibility(View.GONE);
            mNotContext.setVisibility(View.VISIBLE);
        }
    }
}
