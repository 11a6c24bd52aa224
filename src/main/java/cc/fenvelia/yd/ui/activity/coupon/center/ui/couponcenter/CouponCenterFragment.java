/*
 * Shows the coupon center list, with pull-to-refresh and tap-to-claim. Views are wired in
 * onViewCreated, and the ViewModel is obtained and observed in onActivityCreated. The list
 * observer switches between the list and the no-data view based on each response's code. The claim
 * observer shows a toast and, on success, reloads the list so the item states are refreshed.
 */
package cc.fenvelia.yd.ui.activity.coupon.center.ui.couponcenter;

import android.arch.lifecycle.ViewModelProviders;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cc.fenvelia.yd.R;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import net.ralroren.base.wight.ToastUtil;

public class CouponCenterFragment extends Fragment {

    private CouponCenterViewModel mViewModel;
    private SmartRefreshLayout mRefreshLayout;
    private CouponListAdapter couponListAdapter;
    private View noDataView;

    public static CouponCenterFragment newInstance() {
        return new CouponCenterFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.coupon_center_fragment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        noDataView = view.findViewById(R.id.fl_no_data);
        view.findViewById(R.id.ll_fctitlebar_left).setOnClickListener(v -> {
            getActivity().finish();
        });
        mRefreshLayout = view.findViewById(R.id.refreshLayout);
        // mViewModel is assigned in onActivityCreated, which runs after onViewCreated, so it is
        // set before a user can pull to refresh.
        mRefreshLayout.setOnRefreshListener(refreshLayout -> {
            mViewModel.loadCoupons();
        });
        mRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
        });
        // Load-more is disabled, so pull-to-refresh is the only gesture that starts a request.
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
        mRefreshLayout.setEnableLoadMore(false);
        RecyclerView recyclerView = view.findViewById(R.id.list_item);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter starts with no list, and the coupons observer fills it through addList.
        couponListAdapter = new CouponListAdapter(null, getActivity());
        couponListAdapter.setOnItemClickListener((itemView, adapterPosition) -> {
            // The clicked position indexes the adapter's current list, and that coupon's id is
            // sent as the claim request.
            CouponCenterViewModel.Coupon coupon = couponListAdapter.getList().get(adapterPosition);
            mViewModel.loadPickUpCoupon(coupon.getId());
        });
        recyclerView.setAdapter(couponListAdapter);
        view.findViewById(R.id.tv_stroll).setOnClickListener(v -> {
            getActivity().finish();
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Scoped to this fragment, so the ViewModel and its LiveData survive configuration
        // changes.
        mViewModel = ViewModelProviders.of(this).get(CouponCenterViewModel.class);
        // The first getCoupons call creates the LiveData and starts the initial load.
        // finishRefresh runs for every outcome, so the spinner always stops.
        mViewModel.getCoupons().observe(this, couponResponse -> {
            mRefreshLayout.finishRefresh();
            // A non-zero code is a failure (-1 network, -2 HTTP status, -3 decrypt or parse). The
            // list is cleared with addList(null), because such a response carries no coupons.
            if (couponResponse.getCode() != 0) {
                getView().findViewById(R.id.rl_content).setBackgroundColor(Color.parseColor("#FFF5F5F5"));
                noDataView.setVisibility(View.VISIBLE);
                couponListAdapter.addList(null);
                ToastUtil.showLongToast(couponResponse.getMsg());
            } else {
                // Code 0 with an empty list shows the no-data view on a grey background, but still
                // passes the empty list to clear old rows.
                if (couponResponse.getCoupons().isEmpty()) {
                    getView().findViewById(R.id.rl_content).setBackgroundColor(Color.parseColor("#FFF5F5F5"));
                    noDataView.setVisibility(View.VISIBLE);
                } else {
                    getView().findViewById(R.id.rl_content).setBackgroundColor(Color.WHITE);
                    noDataView.setVisibility(View.GONE);
                }
                couponListAdapter.addList(couponResponse.getCoupons());
            }
        });
        mViewModel.pickUpCoupon().observe(this, couponPickUpResponse -> {
            // On code 0 the list is reloaded so the claimed coupon shows its new status. Otherwise
            // the message is shown, which for -5 is the server's own msg.
            if (couponPickUpResponse.getCode() == 0) {
                ToastUtil.showLongToast("领取成功");
                mViewModel.loadCoupons();
            } else {
                ToastUtil.showLongToast(couponPickUpResponse.getMsg());
            }
        });
    }
}
