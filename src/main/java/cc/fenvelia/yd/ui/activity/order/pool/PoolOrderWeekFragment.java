/*
 * Shows billing statistics as year cards, each containing a nested list of weekly bills. After
 * onCreateView builds the outer adapter, the caller hands StatisticBean entries to updateWeek,
 * which groups them by year into ItemBeanKeyList rows held in listBean1. Each outer bind creates
 * an inner adapter over that year's entries, showing a week title, the period text in index5, the
 * amount and the payment state. Tapping a week opens StaticOrderActivity with a TimeParamBean.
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
import java.util.Set;
import java.util.TreeMap;

import net.ralroren.base.adapter.RecyclerViewHolder;
import net.ralroren.base.adapter.RecyclerViewNotHeadFootAdapter;

@SuppressLint("ValidFragment")
public class PoolOrderWeekFragment extends Fragment {

	/**
	 * Assigned in onCreateView before the adapters are built; both adapter levels use it for
	 * colours, layout managers and the Intent.
	 */
	Activity mActivity;

	private RecyclerView mRecyclerView;
	/**
	 * Year rows read by the outer bind through this field, so the list set by updateWeek is the
	 * one positions refer to.
	 */
	List<ItemBeanKeyList> listBean1 = new ArrayList();

	private RecyclerViewNotHeadFootAdapter adapter = null;

	/**
	 * Copied into the TimeParamBean of every week click.
	 */
	int type = 1;

	/**
	 * Writes type and an empty list directly into fields; nothing goes into an arguments Bundle.
	 */
	public static PoolOrderWeekFragment getInstance(int type) {
		PoolOrderWeekFragment fragment = new PoolOrderWeekFragment();
		fragment.listBean1 = new ArrayList<>();
		fragment.type = type;
		return fragment;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
							 @Nullable Bundle savedInstanceState) {
		// Has to precede initAdapter, which passes mActivity to the adapter constructor.
		mActivity = getActivity();
		View inflate = inflater.inflate(R.layout.fr_simple_card_2, null);
		mRecyclerView = inflate.findViewById(R.id.recycler_view);

		initAdapter();
		mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
		mRecyclerView.setAdapter(adapter);

		initView();
		return inflate;
	}

	private void initView() {

	}

	private void initAdapter() {
		// The anonymous outer adapter is given listBean1 at construction, but its bind reads the
		// field again each time.
		adapter = new RecyclerViewNotHeadFootAdapter<ItemBeanKeyList>(listBean1, mActivity) {
			@Override
			protected RecyclerViewHolder myCreateViewHolder(ViewGroup parent, int viewType) {
				return new RecyclerViewHolder(getActivity(),
						LayoutInflater.from(getActivity()).inflate(R.layout.app_detail_include_item_pool, parent, false));
			}

			@Override
			protected void myBindViewHolder(RecyclerViewHolder holder, int position) {
				ItemBeanKeyList itemBean = listBean1.get(position);
				if (itemBean == null) return;
				List<StatisticBean> list = itemBean.getList();
				if (list == null) return;

				TextView list_index = holder.getTextView(R.id.list_index);
				RecyclerView recycler_view = (RecyclerView) holder.getView(R.id.recycler_view);

				list_index.setText(KtStringUtils.isBank(String.valueOf(itemBean.getKey())));

				// Each bind builds a fresh inner adapter and layout manager for this year's weeks,
				// so recycled cards show only current data.
				RecyclerViewNotHeadFootAdapter itemAdapter = itemInitAdapter(list);
				recycler_view.setLayoutManager(new LinearLayoutManager(mActivity));
				recycler_view.setAdapter(itemAdapter);
			}

			private RecyclerViewNotHeadFootAdapter itemInitAdapter(List<StatisticBean> list) {
				RecyclerViewNotHeadFootAdapter adapter = new RecyclerViewNotHeadFootAdapter<StatisticBean>(list, mActivity) {
					@Override
					protected RecyclerViewHolder myCreateViewHolder(ViewGroup parent, int viewType) {
						return new RecyclerViewHolder(getActivity(),
								LayoutInflater.from(getActivity()).inflate(R.layout.app_detail_include_item_pool_item, parent, false));
					}

					@Override
					protected void myBindViewHolder(RecyclerViewHolder holder, int position) {
						StatisticBean item = list.get(position);
						if (item == null) return;

						TextView index1 = holder.getTextView(R.id.index1);
						TextView index2 = holder.getTextView(R.id.index2);
						TextView index3 = holder.getTextView(R.id.index3);
						// index5 is used only by this week list; the quarter list inflates the
						// same item layout without touching it.
						TextView index5 = holder.getTextView(R.id.index5);

						// Made visible and filled on each bind, so every week row shows its period
						// text.
						index5.setVisibility(View.VISIBLE);
						index5.setText(item.getPeriodWeek());

						String format = "";
						// Paid weeks get the paid-up text and one colour resource, unpaid weeks
						// the other colour and the unpaid amount, e.g. 未付款有 120元.
						if (item.isPayUp()) {
							format = "已付清";
							index3.setTextColor(mActivity.getResources().getColor(R.color.color_FF333333));
						} else {
							index3.setTextColor(mActivity.getResources().getColor(R.color.color_FFE60012));
							format = String.format("未付款有 %s元", item.getUnpaidAmount());
						}
						index3.setText(format);
						index2.setText(String.format("%s元", item.getAmount()));
						// The week number goes in raw through %s, so a null week prints as null.
						index1.setText(String.format("第%s周账单", item.getWeek()));
					}
				};
				// pos refers to the week list captured by itemInitAdapter, not to the year rows.
				adapter.setOnItemClickListener((v, pos) -> {
					StatisticBean item = list.get(pos);
					if (item == null) return;
					TimeParamBean param = new TimeParamBean();
					param.setType(type);
					// Null period fields are passed on as null; the others are converted with
					// String.valueOf.
					param.setYear(item.getYear() == null ? null : String.valueOf(item.getYear()));
					param.setMonth(item.getMonth() == null ? null : String.valueOf(item.getMonth()));
					param.setQuarter(item.getQuarter() == null ? null : String.valueOf(item.getQuarter()));
					param.setWeek(item.getWeek() == null ? null : String.valueOf(item.getWeek()));
					Intent intent = new Intent(mActivity, StaticOrderActivity.class);
					intent.putExtra("param", param);
					startActivity(intent);
				});
				return adapter;
			}
		};
	}

	/**
	 * adapter exists only after onCreateView, so calling this earlier throws NullPointerException,
	 * as does a null listBean.
	 */
	public void updateWeek(List<StatisticBean> listBean) {

		// group the entries by year, years in ascending order
		TreeMap<Integer, List<StatisticBean>> map = new TreeMap<>();
		// TreeMap keeps years ascending while each year's weeks stay in input order; an empty
		// input yields no rows, and a null year throws NullPointerException.
		for (StatisticBean item : listBean) {
			Integer key = item.getYear();
			List<StatisticBean> list = map.get(key);
			if (list == null) {
				list = new ArrayList<>();
				list.add(item);
				map.put(key, list);
			} else {
				list.add(item);
			}
		}

		List<ItemBeanKeyList> list = new LinkedList<>();
		Set<Integer> integers = map.keySet();
		for (Integer key : integers) {
			ItemBeanKeyList bean = new ItemBeanKeyList();
			bean.setKey(key);
			bean.setList(map.get(key));
			list.add(bean);
		}

		// The field is swapped before addList so binds and the adapter see the same list.
		listBean1 = list;

		adapter.addList(listBean1);
	}

}
