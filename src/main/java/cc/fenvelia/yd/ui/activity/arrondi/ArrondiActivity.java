/*
 * Shows a three-column grid of promotion zones and opens the chosen zone's screen on tap. initView
 * looks up the views and sets the title bar, then initData builds the adapter before asking
 * SortPresenter for the promotion list. The presenter answers through getPromotionList, which
 * refills tab2ItemListBeans, the list that the adapter binding and the click handler both read by
 * position. A tap starts ZhuanActivity with the zone id and the category banner type, then records
 * a tracking event. The other SortView callbacks have empty bodies.
 */
package cc.fenvelia.yd.ui.activity.arrondi;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import cc.fenvelia.yd.R;
import cc.fenvelia.yd.base.mvp.BaseMvpActivity;
import cc.fenvelia.yd.ui.activity.detail.api.bean.SkuCorrelationBean;
import cc.fenvelia.yd.ui.activity.shopping.zhuan.ZhuanActivity;
import cc.fenvelia.yd.ui.fragment.sort.api.bean.ListBean;
import cc.fenvelia.yd.ui.fragment.sort.api.bean.response.BrandListResponse;
import cc.fenvelia.yd.ui.fragment.sort.api.bean.response.HeadImaBean;
import cc.fenvelia.yd.ui.fragment.sort.api.bean.response.PromotionListBean;
import cc.fenvelia.yd.ui.fragment.sort.api.bean.response.PromotionListResponse;
import cc.fenvelia.yd.ui.fragment.sort.api.bean.response.SkuResponse;
import cc.fenvelia.yd.ui.fragment.sort.main.mvp.SortPresenter;
import cc.fenvelia.yd.ui.fragment.sort.main.mvp.SortView;
import cc.fenvelia.yd.utils.BuriedPointBean;
import cc.fenvelia.yd.utils.BuriedPointUtils;
import cc.fenvelia.yd.utils.KtStringUtils;

import java.util.ArrayList;
import java.util.List;

import net.ralroren.base.adapter.RecyclerViewHolder;
import net.ralroren.base.adapter.RecyclerViewNotHeadFootAdapter;
import net.ralroren.base.utils.ImageLoad.ImageLoaderProxy;
import net.ralroren.base.utils.title.TitleBar;

/**
 * 专区
 */

public class ArrondiActivity extends BaseMvpActivity<SortView, SortPresenter>  implements SortView {


    private TitleBar mTitle;
    /**
     * Filled in place by getPromotionList (cleared, then refilled) rather than replaced, so the
     * adapter and click listener keep seeing the current contents through this one reference.
     */
    private List<PromotionListBean> tab2ItemListBeans = new ArrayList<>();
    private RecyclerViewNotHeadFootAdapter<PromotionListBean> sortTab2Adapter;

    private RecyclerView tab2RecyclerView;

    /**
     * Starts the screen with no extras; everything it shows comes from the presenter request made
     * in initData.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, ArrondiActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_arrondi;
    }

    @Override
    protected void initView() {

        tab2RecyclerView = findViewById(R.id.tab2_recycler_view);
        mTitle = (TitleBar) findViewById(R.id.title);

        changeStatusBarTextColor(true);

        mTitle
                .setTitle("专区")
                .setLeftClickFinish(mActivity);
    }

    @Override
    protected void initData() {
        // The adapter must exist before the request, because the response callback calls
        // sortTab2Adapter.addList and would hit a null field otherwise.
        initNormalTab2Adapter();
        getPresenter().getPromotionList();
    }

    private void initNormalTab2Adapter() {
        sortTab2Adapter = new RecyclerViewNotHeadFootAdapter<PromotionListBean>(tab2ItemListBeans, mActivity) {
            @Override
            protected RecyclerViewHolder myCreateViewHolder(ViewGroup parent, int viewType) {
                return new RecyclerViewHolder(mActivity,
                        LayoutInflater.from(mActivity).inflate(R.layout.app_sort_include_two_list_item, parent, false));
            }

            @Override
            protected void myBindViewHolder(RecyclerViewHolder holder, int position) {
                // Reads the item from the activity's own list by adapter position, so this list
                // and the adapter's data must stay the same length.
                PromotionListBean bean = tab2ItemListBeans.get(position);
                ImageLoaderProxy.getInstance().displayImage(mActivity, bean.getTitleUrl(), holder.getImageView(R.id.icon_ima));
                holder.setText(R.id.title, KtStringUtils.isBank(bean.getTitleName()));
            }
        };

        sortTab2Adapter.setOnItemClickListener((view, position) -> {
            PromotionListBean tab2ItemListBean = tab2ItemListBeans.get(position);

            // Skips navigation and tracking when the list holds a null entry at the tapped
            // position.
            if (tab2ItemListBean == null) {
                return;
            }

            Intent intent = new Intent(mActivity, ZhuanActivity.class);
            Integer id = tab2ItemListBean.getId();
            // String concatenation turns the Integer into text, e.g. 12 becomes "12"; a null id
            // becomes "null".
            intent.putExtra("id", id + "");
            // The same category key goes into both the intent extra and the tracking event below.
            intent.putExtra("type", BuriedPointBean.BANNER_TYPE.category.getKey());
            startActivity(intent);

            //埋点
            BuriedPointBean bpBean = new BuriedPointBean();
            // The banner id is set only for a non-null id, because setBannerid would otherwise
            // receive a null Integer.
            if (id != null) {
                bpBean.setBannerid(id);
            }
            bpBean.setBannertype(BuriedPointBean.BANNER_TYPE.category.getKey());
            BuriedPointUtils.instance().exec(bpBean);
        });
        // With a span of 3, items fill rows left to right, so items 0–2 form row one and item 3
        // starts row two.
        tab2RecyclerView.setLayoutManager(new GridLayoutManager(mActivity, 3));
        tab2RecyclerView.setAdapter(sortTab2Adapter);
    }

    @Override
    public void toggleBaseline(boolean showNormal) {

    }

    @Override
    public void toggleHeadline() {

    }

    @Override
    public void toggleProgressBar(boolean show) {

    }

    @Override
    public SortPresenter createPresenter() {
        return new SortPresenter(mActivity);
    }

    @Override
    public void brandList(BrandListResponse data) {

    }

    @Override
    public void getError(String error) {

    }

    @Override
    public void getCategoryListStatus(List<ListBean> list) {

    }

    @Override
    public void getSkuList(SkuResponse response) {

    }

    @Override
    public void getKaSkuList(SkuResponse response) {

    }

    @Override
    public void getHeadImaUrL(HeadImaBean response) {

    }

    @Override
    public void getMoreSpecification(List<SkuCorrelationBean> response) {

    }

    /**
     * A null response or null content leaves the current grid unchanged; otherwise the list is
     * cleared and refilled before the adapter is given it.
     */
    @Override
    public void getPromotionList(PromotionListResponse response) {
        if (response != null) {
            List<PromotionListBean> list = response.getContent();
            if (list != null) {
                tab2ItemListBeans.clear();
                tab2ItemListBeans.addAll(list);
                sortTab2Adapter.addList(tab2ItemListBeans);
                // The size check guards get(0). The select flag is set on the first bean after
                // addList has run, and it is the same object held in tab2ItemListBeans.
                if (list.size() > 0) {
                    PromotionListBean promotionListBean = list.get(0);
                    promotionListBean.setSelect(true);
                }
            }
        }
    }

    @Override
    public void getKaCategoryListStatus(List<ListBean> list) {

    }
}
