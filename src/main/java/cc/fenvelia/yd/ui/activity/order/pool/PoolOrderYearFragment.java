/*
 * Shows a flat list of yearly bills, with no grouping. After onCreateView builds the adapter,
 * updateYear swaps in the caller's entries. Each row shows a year title, the amount and the
 * payment state. Tapping a row opens StaticOrderActivity with a TimeParamBean holding the
 * fragment's type and the entry's period fields.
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

import java.util.ArrayList;
import java.util.List;

import net.ralroren.base.adapter.RecyclerViewHolder;
import net.ralroren.base.adapter.RecyclerViewNotHeadFootAdapter;

@SuppressLint("ValidFragment")
public class PoolOrderYearFragment extends Fragment {

	/**
	 * Assigned in onCreateView and used for colour lookups and the Intent.
	 */
	private Activity mActivity;

	private RecyclerView mRecyclerView;
	/**
	 * Bound rows come from this field, which updateYear replaces with the caller's list.
	 */
	List<StatisticBean> listBean1 = new ArrayList();

	private RecyclerViewNotHeadFootAdapter adapter = null;

	/**
	 * Put into the TimeParamBean of each click.
	 */
	private int type = 1;

	/**
	 * Sets type and an empty list directly on the new instance; no arguments Bundle is used.
	 */
	public static PoolOrderYearFragment getInstance(int type) {
		PoolOrderYearFragment fragment = new PoolOrderYearFragment();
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
		// Needed before initAdapter, whose adapter constructor takes mActivity.
		mActivity = getActivity();
		View inflate = inflater.inflate(R.layout.fr_simple_card_2, null);
		mRecyclerView = inflate.findViewById(R.id.recycler_view);

		initAdapter();
		mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
		mRecyclerView.setAdapter(adapter);

		return inflate;
	}

	private void initAdapter() {
		// The adapter receives listBean1 at construction, while myBindViewHolder and the click
		// listener read the field afresh.
		adapter = new RecyclerViewNotHeadFootAdapter<StatisticBean>(listBean1, mActivity) {
			@Override
			protected RecyclerViewHolder myCreateViewHolder(ViewGroup parent, int viewType) {
				return new RecyclerViewHolder(getActivity(),
						LayoutInflater.from(getActivity()).inflate(R.layout.app_detail_include_item_pool_item, parent, false));
			}

			@Override
			protected void myBindViewHolder(RecyclerViewHolder holder, int position) {
				StatisticBean item = listBean1.get(position);
				if (item == null) return;

				TextView index1 = holder.getTextView(R.id.index1);
				TextView index2 = holder.getTextView(R.id.index2);
				TextView index3 = holder.getTextView(R.id.index3);

				String format = "";
				// Paid rows use the paid-up text and one colour resource; unpaid rows use the
				// other colour and the unpaid amount, e.g. 未付款有 30元.
				if (item.isPayUp()) {
					format = "已付清";
					index3.setTextColor(mActivity.getResources().getColor(R.color.color_FF333333));
				} else {
					index3.setTextColor(mActivity.getResources().getColor(R.color.color_FFE60012));
					format = String.format("未付款有 %s元", item.getUnpaidAmount());
				}
				index3.setText(format);
				index2.setText(String.format("%s元", item.getAmount()));
				// A year of 2023 gives the title 2023年账单, and a null year gives null年账单.
				index1.setText(String.format("%s年账单", item.getYear()));

			}
		};

		// The click listener is attached to the same adapter that binds the rows, so pos indexes
		// listBean1.
		adapter.setOnItemClickListener((v, pos) -> {
			StatisticBean item = listBean1.get(pos);
			if (item == null) return;
			TimeParamBean param = new TimeParamBean();
			param.setType(type);
			// Each non-null period field becomes a string; null fields stay null.
			param.setYear(item.getYear() == null ? null : String.valueOf(item.getYear()));
			param.setMonth(item.getMonth() == null ? null : String.valueOf(item.getMonth()));
			param.setQuarter(item.getQuarter() == null ? null : String.valueOf(item.getQuarter()));
			param.setWeek(item.getWeek() == null ? null : String.valueOf(item.getWeek()));
			Intent intent = new Intent(mActivity, StaticOrderActivity.class);
			intent.putExtra("param", param);
			startActivity(intent);
		});
	}

	/**
	 * Must follow onCreateView because adapter is null until then, and calling earlier throws
	 * NullPointerException.
	 */
	public void updateYear(List<StatisticBean> listBean) {
		// The caller's list is kept by reference without being copied here, so it becomes the list
		// that binds and clicks index into.
		this.listBean1 = listBean;
		adapter.addList(this.listBean1);
	}

}
