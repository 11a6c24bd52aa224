/*
 * Shows the month tab of the summary screen. It groups StatisticBean rows by year and shows one
 * card per year, each holding a nested list of monthly bills with the amount and paid state. The
 * activity pushes data in through updateMonth, which rebuilds the year groups and hands them to
 * the outer adapter. Tapping a monthly bill opens StaticOrderActivity with a TimeParamBean that
 * describes that period and this fragment's query type.
 */
package cc.fenvelia.yd.ui.activity.order.pool;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cc.fenvelia.yd.R;
import cc.fenvelia.yd.ui.activity.order.all.StaticOrderActivity;
import cc.fenvelia.yd.ui.activity.order.all.api.bean.StatisticBean;
import cc.fenvelia.yd.ui.activity.order.pool.bean.TimeParamBean;
import cc.fenvelia.yd.utils.KtStringUtils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.TreeMap;

import net.ralroren.base.adapter.RecyclerViewHolder;
import net.ralroren.base.adapter.RecyclerViewNotHeadFootAdapter;

@SuppressLint("ValidFragment")
public class PoolOrderMonthFragment extends Fragment {

    Activity mActivity;
    private RecyclerView mRecyclerView;
    List<ItemBeanKeyList> listBean1 = new ArrayList<>();
    private RecyclerViewNotHeadFootAdapter adapter = null;
    /**
     * Query type copied into each TimeParamBean on click. getInstance sets it, and the summary
     * activity passes 3 for this tab.
     */
    int type = 1;

    public static PoolOrderMonthFragment getInstance(int i) {
        PoolOrderMonthFragment fragment = new PoolOrderMonthFragment();
        fragment.listBean1 = new ArrayList<>();
        fragment.type = i;
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mActivity = getActivity();
        // The outer adapter is created here, so it is null until onCreateView has run, and
        // updateMonth needs it to be set.
        View rootView = inflater.inflate(R.layout.fr_simple_card_2, null);
        mRecyclerView = rootView.findViewById(R.id.recycler_view);
        initAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(adapter);
        return rootView;
    }


    private void initAdapter() {
        adapter = new RecyclerViewNotHeadFootAdapter<ItemBeanKeyList>(listBean1, mActivity) {

            @Override
            protected RecyclerViewHolder myCreateViewHolder(ViewGroup parent, int viewType) {
                return new RecyclerViewHolder(getActivity(), LayoutInflater.from(getActivity()).inflate(R.layout.app_detail_include_item_pool, parent, false));

            }

            @Override
            protected void myBindViewHolder(RecyclerViewHolder viewHolder, int position) {
                // Reads the fragment field listBean1 rather than the list the adapter was built
                // with, so it sees whatever updateMonth last assigned.
                ItemBeanKeyList bean = listBean1.get(position);
                if (bean == null) return;
                List<StatisticBean> list = bean.getList();
                if (list == null) return;

                TextView list_index = viewHolder.getTextView(R.id.list_index);

                RecyclerView recyclerView  = (RecyclerView) viewHolder.getView(R.id.recycler_view);
                list_index.setText(KtStringUtils.isBank(String.valueOf(bean.getKey())));
                // A new inner adapter is made on every bind, so a reused card shows the bills of
                // its own year.
                RecyclerViewNotHeadFootAdapter<StatisticBean> it = itemInitAdapter(list);
                recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
                recyclerView.setAdapter(it);


            }

            /**
             * 获取中间的item
             */
            private RecyclerViewNotHeadFootAdapter itemInitAdapter(List<StatisticBean> list) {
                RecyclerViewNotHeadFootAdapter<StatisticBean> it = new RecyclerViewNotHeadFootAdapter<StatisticBean>(list, mActivity) {
                    @Override
                    protected RecyclerViewHolder myCreateViewHolder(ViewGroup parent, int viewType) {

                        return new RecyclerViewHolder(getActivity(), LayoutInflater.from(getActivity()).inflate(R.layout.app_detail_include_item_pool_item, parent, false));
                    }

                    @Override
                    protected void myBindViewHolder(RecyclerViewHolder viewHolder, int position) {
                        StatisticBean bean = list.get(position);
                        if (bean == null) return;
                        TextView index1 = viewHolder.getTextView(R.id.index1);
                        TextView index2 = viewHolder.getTextView(R.id.index2);
                        TextView index3 = viewHolder.getTextView(R.id.index3);
                        String index3Str;
                        // Paid bills show "已付清" in dark text. Unpaid bills show the outstanding
                        // amount in red, so an unpaid amount of 50 reads "未付款有 50元".
                        if (bean.isPayUp()) {// 已付款
                            index3Str = (String.format("已付清"));

                            index3.setTextColor(mActivity.getResources().getColor(R.color.color_FF333333));
                        } else {// 未付款
                            index3.setTextColor(mActivity.getResources().getColor(R.color.color_FFE60012));
                            index3Str = (String.format("未付款有 %s元", bean.getUnpaidAmount()));
                        }

                        index3.setText(index3Str);
                        index2.setText(String.format("%s元", bean.getAmount()));
                        // The month number is shown as the bill title, so month 3 reads "3月账单".
                        index1.setText(String.format("%s月账单", bean.getMonth()));

                    }
                };
                it.setOnItemClickListener((v, pos) -> {
                    StatisticBean bean = list.get(pos);
                    if (bean == null) return;
                    TimeParamBean param = new TimeParamBean();
                    param.setType(type);// 1 按年查询，2 按季查询，3 按月查询，4 按周查询
                    // Each period field is turned into a string only when it is present; absent
                    // fields stay null in the parameter.
                    param.setYear(bean.getYear() == null ? null : String.valueOf(bean.getYear()));
                    param.setMonth(bean.getMonth() == null ? null : String.valueOf(bean.getMonth()));
                    param.setQuarter(bean.getQuarter() == null ? null : String.valueOf(bean.getQuarter()));
                    param.setWeek(bean.getWeek() == null ? null : String.valueOf(bean.getWeek()));

                    Intent intent = new Intent(mActivity, StaticOrderActivity.class);
                    intent.putExtra("param", param);
                    startActivity(intent);

                });
                return it;
            }
        };
    }


    private void initView() {

    }


    /**
     * Groups bills by year in a TreeMap, so cards come out in ascending year order while the bills
     * within a year keep their input order. For example, bills for (2021, month 3), (2020, month
     * 5) and (2021, month 4) give 2020:[5] followed by 2021:[3, 4]. The list passed in must not be
     * null.
     */
    public void updateMonth(List<StatisticBean> list) {
        TreeMap<Integer, List<StatisticBean>> tree = new TreeMap<>();
        for (StatisticBean bean : list) {
            Integer key = bean.getYear();
            List<StatisticBean> clist = tree.get(key);
            if (clist == null) {
                clist = new ArrayList<StatisticBean>();
                clist.add(bean);
                tree.put(key, clist);
            } else {
                clist.add(bean);
            }
        }

        List<ItemBeanKeyList> listBean = new LinkedList<>();

        for (Integer key : tree.keySet()) {

            ItemBeanKeyList bean = new ItemBeanKeyList();
            bean.setKey(key);
            bean.setList(tree.get(key));

            listBean.add(bean);
        }

        // Assigned before addList because row binding reads this field, not the adapter's own
        // copy.
        listBean1 = listBean;

        adapter.addList(listBean1);


    }
}
