/*
 * Pager adapter that builds one ImageView per image entry up front and serves those same views to
 * a ViewPager by position. Tapping a page opens ImageViewPageDialog over the second list's image
 * URLs, starting at the tapped page's index, so pages map to dialog images by position.
 */
package cc.fenvelia.yd.ui.activity.detail;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cc.fenvelia.yd.ui.fragment.home.api.bean.Advertise;
import cc.fenvelia.yd.weight.ImageViewPageDialog;

import java.util.ArrayList;
import java.util.List;

import net.ralroren.base.utils.ImageLoad.ImageLoaderProxy;

public class AutoViewPagerAdapter extends PagerAdapter
{
    /**
     * Images shown as pages. They are copied from the constructor argument, so later changes to
     * the caller's list do not change the pages.
     */
    private List<Advertise> imgList = new ArrayList<>();
    /**
     * Image URLs handed to the dialog on tap. They are read when the click happens, not when the
     * view is built.
     */
    private List<Advertise> waterList = new ArrayList<>();
    /**
     * Page views built once by initViews. getCount and every item lookup index into this list.
     */
    private List<View> views = new ArrayList<View>();
    private Context context;

    public AutoViewPagerAdapter(Context context, List<Advertise> imgList, List<Advertise> waterList)
    {
        this.context = context;
        this.imgList.clear();
        this.waterList.clear();
        // A null or empty argument leaves this list empty, which gives a pager with zero pages.
        if (imgList != null && imgList.size() > 0) {
            this.imgList.addAll(imgList);
        }
        if (waterList != null && waterList.size() > 0) {
            this.waterList.addAll(waterList);
        }
        initViews();
    }

    /**
     * 初始化ViewPager
     */
    private void initViews()
    {
        views.clear();
        for(int i = 0; i < imgList.size(); i++) {
            Advertise product = imgList.get(i);
            ImageView imageView = new ImageView(context);
            imageView.setAdjustViewBounds(true);
            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            ImageLoaderProxy.getInstance().displayImage(context, product.getPic_url(), imageView);
            views.add(imageView);

            // The loop counter is copied into a local so the click lambda captures this page's
            // position.
            int index = i;
            imageView.setOnClickListener(v -> {
                List<String> imageList = new ArrayList<>();
                for(Advertise advertise : waterList) {
                    imageList.add(advertise.getPic_url());
                }
                new ImageViewPageDialog(context, imageList, index).show();
            });
        }
    }

    /**
     * 条目销毁时会执行此方法
     *
     * @param container ViewPager本身
     * @param position  当前条目的索引,第几个视图
     * @param object    回传的对象,即instantiateItem返回的视图对象
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object)
    {
        if (object instanceof ViewPager) {
            ((ViewPager) object).removeView(views.get(position));
        }
    }

    /**
     * 用于创建对应条目的视图
     *
     * @param container ViewPager本身
     * @param position  当前条目的索引
     * @return 当前条目的视图对象
     */
    @Override
    public Object instantiateItem(View container, int position)
    {
        // A view can have only one parent, so it is removed before being added again to the same
        // pager.
        if (container instanceof ViewPager) {
            ((ViewPager) container).removeView(views.get(position));
            ((ViewPager) container).addView(views.get(position));
        }
        return views.get(position);
    }

    @Override
    public int getCount()
    {
        return views == null ? 0 : views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object)
    {
        return view == object;
    }

}
