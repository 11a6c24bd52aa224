/*
 * Shows a list of image addresses as swipeable pages in a full-screen dialog, with one WebView
 * page for each address. The constructor builds every page view as soon as the dialog is created.
 * onCreate then passes those views to the adapter, jumps to the starting page and keeps a
 * "current/total" label updated as the user swipes. Tapping an image closes the dialog.
 */
package cc.fenvelia.yd.weight;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.TextView;

import cc.fenvelia.yd.R;
import cc.fenvelia.yd.utils.HtmlUtils;

import java.util.ArrayList;
import java.util.List;

import net.ralroren.base.utils.ImageLoad.ImageLoaderProxy;
import net.ralroren.base.utils.log.MyLog;
import net.ralroren.base.utils.string.StringUtil;
import net.ralroren.base.utils.title.StatusBarUtil;

public class ImageViewPageDialog extends android.app.Dialog {

    private Context mContext;

    /**
     * Zero-based page index; the label adds one to it, so index 2 in a list of 5 shows "3/5".
     */
    private  int selectIndex = 0; //开始播放的图片位置

    private ViewPagerAdapter adapter;
    private List<View> viewPagerData= new ArrayList<>();
    private List<String> imgList =new ArrayList<>();         //图片地址列表

    private boolean showIndicator = true;           //是否显示页码

    private ViewPager viewPager;
    private TextView pageSizeView;


    public ImageViewPageDialog(@NonNull Context context,List<String> imgList,int selectIndex) {
        this(context,imgList,selectIndex,true);

    }

    public ImageViewPageDialog(@NonNull Context context, List<String> imgList, int selectIndex, boolean isShow) {
        super(context, R.style.Dialog_Img);

        this.mContext = context;
        // A null list keeps the empty default, so the pager has no pages and the label reads
        // "n/0". Pages are built here, before onCreate, so viewPagerData is already filled when
        // initView hands it to the adapter.
        if(imgList != null) {
            this.imgList = imgList;
            getViewPagerData();
        }
        this.selectIndex = selectIndex;
        this.showIndicator = isShow;



    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_image_viewpage);
        setCanceledOnTouchOutside(true);

        initView();

    }

    @Override
    public void show() {
        super.show();
        //设置状态栏为黑色
        StatusBarUtil.setStatusBarDark(getWindow(),Color.BLACK);
    }

    private void initView() {

        //ViewPager当前页面总页数视图
        pageSizeView = findViewById(R.id.dlgimageviewpage_pagersize);

        if(showIndicator) {
            pageSizeView.setVisibility(View.VISIBLE);
            pageSizeView.setText((selectIndex+ 1) + "/" + imgList.size());
        }else {
            pageSizeView.setVisibility(View.GONE);
        }

        viewPager = findViewById(R.id.dlgimageviewpage_pagerview);
        adapter = new ViewPagerAdapter();
        adapter.setDatas(viewPagerData);
        viewPager.setAdapter(adapter);
        // The starting page is set before the listener is attached, so this jump does not trigger
        // onPageSelected; the label text set above covers the first page instead.
        viewPager.setCurrentItem(selectIndex);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float offset, int offsetPx) {
            }
            @Override
            public void onPageSelected(int position) {
                // position is zero-based like selectIndex, so the label uses the same plus-one
                // format.
                pageSizeView.setText((position + 1) + "/" + imgList.size());
            }
            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

    }


    private void getViewPagerData(){

        ImageLoaderProxy.getInstance().init(mContext);

        if(imgList != null) {
            for(String url : imgList) {
                // A page is inflated for every entry, including empty ones, so the page count
                // always equals imgList.size() and page indexes match list indexes.
                View view = View.inflate(mContext, R.layout.activity_picture_preview, null);
                if(!StringUtil.isEmpty(url)) {
                    //View中的WebView控件展示图片
                    WebView webView = view.findViewById(R.id.webview);
                    // The address is HTML-escaped before it goes into the single-quoted src
                    // attribute, so quotes or ampersands in the URL cannot end the attribute
                    // early.
                    HtmlUtils.loadDataWithBaseURL(webView, "<img src='" + TextUtils.htmlEncode(url) + "'/>");
                    // Tapping the image in this page runs the callback, which closes the whole
                    // dialog.
                    HtmlUtils.addImageClick(mContext, webView, new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String value) {
                            dismiss();
                        }
                    });
                    MyLog.e("图片" + url);
                }else {
                    MyLog.e("没有图片数据");
                }
                viewPagerData.add(view);
            }
        }else {
            MyLog.e("没有图片数据");
        }

    }

    class ViewPagerAdapter extends PagerAdapter {
        private List<View> datas = new ArrayList<>();

        /**
         * The views are copied into the adapter's own list, which is cleared first, so a repeated
         * call replaces the pages rather than adding to them; null or empty input leaves zero
         * pages.
         */
        public void setDatas(List<View> datas) {
            this.datas.clear();
            if (datas != null && datas.size() > 0) {
                this.datas.addAll(datas);
            }
            notifyDataSetChanged();
        }

        //pager的个数
        @Override
        public int getCount() {
            return datas.size();
        }

        //判断是否由对象生成界面
        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // Each page view also serves as its own key, because instantiateItem returns the view
            // itself.
            return view == object;
        }

        //销毁
        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // The view is detached from the pager but stays in datas, so it can be added again
            // when the user swipes back.
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            return super.getItemPosition(object);
        }

        //初始化加载一个数据与listview类似
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Reuses the view built in the constructor instead of inflating a new one; destroyItem
            // has already detached it, so adding it again is allowed.
            View view =  datas.get(position);
            container.addView(view);
            return view;
        }

    }

}
