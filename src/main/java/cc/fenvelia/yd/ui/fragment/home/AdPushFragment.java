/*
 * Shows a vertical list of advert images. initView builds a non-scrolling list whose rows hold
 * only an image, and hides it. initData asks the presenter for adverts; brandAdvertList shows the
 * list if it gets any and hides it otherwise. Tapping a row reports the click, then opens the
 * image, a web page or a product detail depending on the advert's type.
 */
package cc.fenvelia.yd.ui.fragment.home;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cc.fenvelia.yd.R;
import cc.fenvelia.yd.base.mvp.BaseMvpFragment;
import cc.fenvelia.yd.http.HttpApi;
import cc.fenvelia.yd.ui.activity.detail.ProductionDetailActivity;
import cc.fenvelia.yd.ui.fragment.home.bean.AdvertBean;
import cc.fenvelia.yd.ui.fragment.home.mvp.AdPushPresenter;
import cc.fenvelia.yd.ui.fragment.home.mvp.AdPushView;
import cc.fenvelia.yd.utils.JumpUtils;
import cc.fenvelia.yd.weight.ImageViewPageDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.ralroren.base.adapter.RecyclerViewHolder;
import net.ralroren.base.adapter.RecyclerViewNotHeadFootAdapter;
import net.ralroren.base.utils.ImageLoad.ImageLoaderProxy;
import net.ralroren.base.utils.string.StringUtil;

/**
 * 首页品牌广告位，没有广告（或未登录）时隐藏
 */
public class AdPushFragment extends BaseMvpFragment<AdPushView, AdPushPresenter> implements AdPushView {

    private RecyclerView mRvAdPush;
    private RecyclerViewNotHeadFootAdapter<AdvertBean> adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_ad_push;
    }

    @Override
    protected void initView(View view) {
        mRvAdPush = findViewById(R.id.rv_ad_push);
        // Vertical scrolling is disabled, so this list never scrolls its own rows.
        mRvAdPush.setLayoutManager(new LinearLayoutManager(mActivity) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        adapter = new RecyclerViewNotHeadFootAdapter<AdvertBean>(new ArrayList<>(), mActivity) {
            @Override
            protected RecyclerViewHolder myCreateViewHolder(ViewGroup parent, int viewType) {
                return new RecyclerViewHolder(mActivity, LayoutInflater.from(mActivity).inflate(R.layout.item_ad_push, parent, false));
            }

            @Override
            protected void myBindViewHolder(RecyclerViewHolder holder, int position) {
                AdvertBean bean = getList().get(position);
                ImageLoaderProxy.getInstance().displayImage(mActivity, StringUtil.empty(bean.getImgUrl()), holder.getImageView(R.id.iv_ad));
            }
        };
        // The bean is looked up by position at click time, so it comes from whatever list the
        // adapter holds at that moment.
        adapter.setOnItemClickListener((v, position) -> onAdvertClick(adapter.getList().get(position)));
        mRvAdPush.setAdapter(adapter);
        // Starts hidden; only a non-empty result in brandAdvertList makes it visible.
        mRvAdPush.setVisibility(View.GONE);
    }

    @Override
    public void initData() {
        getPresenter().brandAdvertList();
    }

    /**
     * 跳转同首页轮播图：1 看大图，2 网页，3 商品详情
     */
    private void onAdvertClick(AdvertBean bean) {
        // The click is reported before any checks, so an advert with no type or URL is still
        // counted.
        HttpApi.reportPromotionClick(bean.getDrawAdvertId());
        // Switching on a null Integer would throw NullPointerException, so null type is checked
        // first. An empty URL also stops here.
        if (bean.getType() == null || TextUtils.isEmpty(bean.getUrl())) {
            return;
        }
        switch (bean.getType()) {
            case 1:
                // Opens an image viewer over the single URL, starting at index 0.
                new ImageViewPageDialog(mActivity, Collections.singletonList(bean.getUrl()), 0).show();
                break;
            case 2:
                JumpUtils.toJsWebSiteActivity(mActivity, bean.getUrl());
                break;
            case 3:
                Intent intent = new Intent(mActivity, ProductionDetailActivity.class);
                // For type 3 the url field holds the SKU id, passed under the key "skuID".
                intent.putExtra("skuID", bean.getUrl());
                startActivity(intent);
                break;
            // Any other type does nothing beyond the click report.
            default:
                break;
        }
    }

    @Override
    public AdPushPresenter createPresenter() {
        return new AdPushPresenter(mActivity);
    }

    @Override
    public void brandAdvertList(List<AdvertBean> listBeans) {
        // A null or empty result hides the list and passes the adapter an empty list.
        if (listBeans == null || listBeans.isEmpty()) {
            mRvAdPush.setVisibility(View.GONE);
            adapter.addList(new ArrayList<>());
        } else {
            mRvAdPush.setVisibility(View.VISIBLE);
            adapter.addList(listBeans);
        }
    }

    /**
     * Errors are ignored, so a failed load leaves the list as it was, hidden if nothing was shown
     * before.
     */
    @Override
    public void getError(String msg) {

    }
}
