/*
 * Lets the user pick a delivery address on a Baidu map and hands the chosen place back to the
 * calling screen. A location fix or a finished map drag sets the shared point latLng. That point
 * is used either by reverse geocoding, which fills the list with nearby POIs when showView is 0,
 * or by a paged keyword nearby search, which fills it when showView is 1. Both list builders drop
 * results until a successful reverse geocode has set cityCode. Search mode (isSearching) pins the
 * view to the nearby list and stops map drags from replacing it.
 */
package cc.fenvelia.yd.ui.activity.baidu;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cc.fenvelia.yd.R;
import cc.fenvelia.yd.base.BaseActivity;
import cc.fenvelia.yd.utils.KtStringUtils;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.poi.PoiSortType;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import net.ralroren.base.adapter.RecyclerViewHolder;
import net.ralroren.base.adapter.RecyclerViewNotHeadFootAdapter;
import net.ralroren.base.utils.log.MyLog;
import net.ralroren.base.utils.string.StringUtil;
import net.ralroren.base.utils.title.TitleBar;
import net.ralroren.base.wight.ToastUtil;

/**
 * The activity is itself the geocoder and location listener; both registrations happen in
 * initView.
 */
public class BaiduMapActivity extends BaseActivity implements OnGetGeoCoderResultListener, BDLocationListener {

    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView mListItem;
    private TextView mLocationTv;
    private TextView mCanguanTv;

    private EditText search_ed;
    private ImageView delete;
    private TextView search_action;

    /**
     * Several terms joined by '$', passed unchanged as the nearby-search keyword whenever no user
     * query is active.
     */
    private String defaultKeyword = "餐厅$美食$超市$吃饭$买菜$餐馆$餐$菜";
    /**
     * Search radius in meters for the nearby POI search.
     */
    private int defaultRadis = 2000;

    /**
     * keyword and radis are what refresh and load-more reuse; keyword holds the user's query in
     * search mode and is reset to defaultKeyword when search mode ends.
     */
    private String keyword = defaultKeyword;
    private int radis = 2000;
    /**
     * Zero-based page sent as pageNum; reset to 0 before each fresh search and incremented only by
     * load-more.
     */
    private int pageIndex;//列表页码

    /**
     * Center point for both reverse geocoding and nearby search; overwritten by every location fix
     * and by every finished map drag outside search mode.
     */
    private LatLng latLng;//定位的经纬度
    private MyLocationData locData;

    LocationClient mLocClient;
    private MapView mMapView = null;
    BaiduMap mBaiduMap = null;
    private MyLocationConfiguration.LocationMode mCurrentMode;
    private TitleBar titleBar;
    // UI相关

    private double mCurrentLat = 0.0f;//百度地图定位的经纬度
    private double mCurrentLon = 0.0f;//百度地图定位的经纬度
    private float mCurrentAccracy;// 定位信息
    /**
     * Makes the map animate to the device only on the first fix; later fixes update the location
     * dot and the POI list but leave the camera where it is.
     */
    boolean isFirstLoc = true; // 是否首次定位
    private int mCurrentDirection = 0;//定位的朝向
    /**
     * While true, finishing a map drag does not move the search center or reload the list, so the
     * user's search results stay on screen.
     */
    private boolean isSearching = false;

    private RecyclerViewNotHeadFootAdapter detailAdapter = null;
    /**
     * Rows shown by the adapter, built from reverse-geocode POIs when showView is 0 or from
     * nearby-search results when showView is 1.
     */
    private List<LocationBean> list = new ArrayList<>();
    /**
     * 0 means the current-location list and 1 means the nearby keyword list; getSearch does
     * nothing while this is 0.
     */
    private int showView = 0; //默认显示的view的下标
    /**
     * Stays empty until a reverse geocode succeeds, and both list builders return early while it
     * is empty, so nearby results that arrive before that are dropped.
     */
    private String cityCode = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_baidu_map;
    }

    @Override
    protected void initView() {
        changeStatusBarTextColor(true);
        search_ed = (EditText) findViewById(R.id.search_ed);
        delete = (ImageView) findViewById(R.id.delete);
        search_action = (TextView) findViewById(R.id.search_action);
        // The watcher only toggles the clear icon; searching is triggered by Enter or the action
        // button.
        search_ed.addTextChangedListener(watcher);

        // 地图初始化
        mMapView = (MapView) findViewById(R.id.bmapView);
        mBaiduMap = mMapView.getMap();
        mBaiduMap.setMyLocationEnabled(true);
        // 修改为自定义marker
        mBaiduMap.setMyLocationConfiguration(new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL, false,
                BitmapDescriptorFactory.fromResource(R.mipmap.icon_location_them),
                0xFFFFFF,
                0xFFFFF));
        // Only the finish callback acts, so the list is reloaded once per drag rather than on
        // every intermediate frame.
        mBaiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus) {//地图变化开始

            }

            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus, int i) {

            }

            @Override
            public void onMapStatusChange(MapStatus mapStatus) {//地图变化

            }

            @Override
            public void onMapStatusChangeFinish(MapStatus mapStatus) {//地图变化结束

                if (!isSearching) {

                    // The new map center becomes the search point; the old overlays are cleared so
                    // only one center marker is redrawn.
                    latLng = mapStatus.target;
                    mBaiduMap.clear();
                    addMyOverlay();
                    pageIndex = 0;
                    // Outside search mode keyword already equals defaultKeyword, and this call is
                    // skipped inside getSearch while the location tab is shown.
                    getSearch(defaultKeyword, defaultRadis);
                    // Re-runs reverse geocoding so the location tab also follows the dragged
                    // center.
                    searchGeo();

                    MyLog.e(latLng.latitude + "----------" + latLng.longitude);


                }
            }
        });


        // 开启定位
        mLocClient = new LocationClient(getApplicationContext());
        //声明LocationClient类
        mLocClient.registerLocationListener(this);
        //注册监听函数


        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        // bd09ll matches the map's coordinate system, so fix coordinates can be used for the map
        // and searches without conversion.
        option.setCoorType("bd09ll");//设置定位结果类型为百度经纬度坐标系
        option.setIsNeedAddress(true);
        option.setIsNeedLocationDescribe(true);
        option.setIsNeedLocationPoiList(true);
        option.setNeedNewVersionRgc(true);
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//高精度模式
        mLocClient.setLocOption(option);
        mLocClient.start();//开始定位
        MyLog.e("开始定位");

        // 初始化搜索模块，注册事件监听
        mCoder = GeoCoder.newInstance();
        mCoder.setOnGetGeoCodeResultListener(this);

        poiSearch = PoiSearch.newInstance();
        // Nearby-search results are delivered to the listener field, which is already initialized
        // when the activity is constructed.
        poiSearch.setOnGetPoiSearchResultListener(listener);
        titleBar = findViewById(R.id.title);
        titleBar.setTitle("选择收货地址").setLeftClickFinish(mActivity);
        mRefreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        mListItem = findViewById(R.id.list_item);

        mLocationTv = findViewById(R.id.location_tv);
        mCanguanTv = findViewById(R.id.canguan_tv);

        // Switching to the location tab does not use the nearby search; the list is rebuilt from a
        // fresh reverse geocode of latLng.
        mLocationTv.setOnClickListener(view -> {
            changeStatus(true);

            searchGeo();

        });
        // Switching to the nearby tab always starts at page 0 with the default terms.
        mCanguanTv.setOnClickListener(view -> {
            changeStatus(false);
            pageIndex = 0;
            getSearch(defaultKeyword, defaultRadis);

        });

        // Refresh reloads page 0, replacing the list; load-more asks for the next page, which
        // setNearAddress appends because pageIndex > 0.
        mRefreshLayout.setOnRefreshListener(refreshLayout -> {
            //刷新
            pageIndex = 0;
            getSearch(keyword, radis);
        });
        mRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            //加载页面
            pageIndex++;
            getSearch(keyword, radis);

        });
        // The app starts on the location tab, whose list comes from one reverse geocode and cannot
        // page, so pull actions stay off until changeStatus(false).
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setEnableLoadMore(false);

        initDetailAdapter();
        mListItem.setLayoutManager(new LinearLayoutManager(mActivity));
        mListItem.setAdapter(detailAdapter);
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
        // Clearing the text also leaves search mode and restores defaultKeyword, but does not
        // reload the list.
        delete.setOnClickListener(view -> {
            search_ed.setText("");
            changeSearchAction(false);
        });
        search_ed.setOnKeyListener((view, keyCode, keyEvent) -> {

            // Acts on every Enter event except ACTION_UP, so one key press does not also search
            // again on release.
            if (keyCode == KeyEvent.KEYCODE_ENTER && keyEvent.getAction() != KeyEvent.ACTION_UP) {
                //判断是否是“enter”键
                //隐藏软键盘
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                String key = search_ed.getText().toString().trim();
                if (!TextUtils.isEmpty(key)) {
                    //搜索
                    changeSearchAction(true);

                    keyword = key;
                    pageIndex = 0;
                    getSearch(key, radis);
                    isSearching = true;
                }
                // Enter is consumed even when the trimmed text is empty, and then nothing is
                // searched.
                return true;
            }
            return false;
        });
        search_action.setOnClickListener(view -> {

            // The action button toggles: while searching it cancels like the clear icon; otherwise
            // it starts a search the same way as Enter.
            if (isSearching) {
                search_ed.setText("");
                changeSearchAction(false);
            } else {
                String key = search_ed.getText().toString().trim();
                if (!TextUtils.isEmpty(key)) {
                    //搜索
                    changeSearchAction(true);

                    keyword = key;
                    pageIndex = 0;
                    getSearch(key, radis);
                }
            }
        });
    }

    /**
     * 定位SDK监听函数
     */
    @Override
    public void onReceiveLocation(BDLocation bdLocation) {
        MyLog.e("定位");

        // A null fix or a destroyed map view ends handling with a toast; nothing on the map or
        // list changes.
        if (bdLocation == null) {
            MyLog.e("");
            ToastUtil.showLongToast("定位失败");
            return;
        }
        // map view 销毁后不在处理新接收的位置
        if (mMapView == null) {
            MyLog.e("");
            ToastUtil.showLongToast("地图尚未初始化");
            return;
        }
        mCurrentLat = bdLocation.getLatitude();
        mCurrentLon = bdLocation.getLongitude();

        // Each fix moves the search center back to the device, even if the user has dragged the
        // map since.
        latLng = new LatLng(mCurrentLat, mCurrentLon);

        mCurrentAccracy = bdLocation.getRadius();
        locData = new MyLocationData.Builder()
                .accuracy(bdLocation.getRadius())
                // 此处设置开发者获取到的方向信息，顺时针0-360
                .direction(mCurrentDirection)
                .latitude(bdLocation.getLatitude())
                .longitude(bdLocation.getLongitude()).build();

        MyLog.e("经纬度" + latLng);
        mBaiduMap.setMyLocationData(locData);

        // Zoom 18 is applied only on the first fix; the camera then stays under the user's
        // control.
        if (isFirstLoc) {
            isFirstLoc = false;
            LatLng ll = new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude());
            MapStatus.Builder builder = new MapStatus.Builder();
            builder.target(ll).zoom(18.0f);
            mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
        }
        // Every fix triggers a reverse geocode, which refreshes the list only while the location
        // tab is shown.
        searchGeo();
    }

    /**
     * 切换周边和定位显示
     *
     * @param showLocation
     */
    private void changeStatus(boolean showLocation) {
        //刷新状态
        //1 刷新文字颜色
        if (showLocation) {
            // Repeated taps on the active tab return early, so they do not reset paging or colors.
            if (showView == 0) {
                return;
            }
            showView = 0;
            mLocationTv.setTextColor(getResources().getColor(R.color.base_color));
            mCanguanTv.setTextColor(getResources().getColor(R.color.color_FF999999));
            mRefreshLayout.setEnableLoadMore(false);
            mRefreshLayout.setEnableRefresh(false);
        } else {
            if (showView == 1) {
                return;
            }

            showView = 1;
            // Entering the nearby tab resets paging and enables pull actions, which are only
            // meaningful for the paged search.
            pageIndex = 0;
            mRefreshLayout.setEnableLoadMore(true);
            mRefreshLayout.setEnableRefresh(true);
            mCanguanTv.setTextColor(getResources().getColor(R.color.color_FFE60012));
            mLocationTv.setTextColor(getResources().getColor(R.color.color_FF999999));
        }

    }

    /**
     * 改变搜索状态
     *
     * @param isSearching
     */
    private void changeSearchAction(boolean isSearching) {
        // Entering search mode forces the nearby tab and disables both tabs, so a tab tap cannot
        // replace the search results.
        if (isSearching) {
            changeStatus(false);
            this.isSearching = true;
            search_action.setText("取消");
            mLocationTv.setEnabled(false);
            mCanguanTv.setEnabled(false);

        } else {
            // Leaving search mode re-enables the tabs and restores the default terms, but keeps
            // the current tab and list.
            mLocationTv.setEnabled(true);
            mCanguanTv.setEnabled(true);
            this.isSearching = false;
            keyword = defaultKeyword;
            search_action.setText("搜索");

        }
    }

    GeoCoder mCoder = null;

    /**
     * 逆地址编码
     */
    private void searchGeo() {
        // Asks for POIs within 1000 meters of latLng; the answer arrives in
        // onGetReverseGeoCodeResult.
        mCoder.reverseGeoCode(new ReverseGeoCodeOption().location(latLng).radius(1000));
    }

    /**
     * 列表详情
     */
    private void initDetailAdapter() {
        detailAdapter = new RecyclerViewNotHeadFootAdapter<LocationBean>(list, mActivity) {
            @Override
            protected RecyclerViewHolder myCreateViewHolder(ViewGroup parent, int viewType) {
                return new RecyclerViewHolder(mActivity, LayoutInflater.from(mActivity).inflate(R.layout.app_item_location, parent, false));
            }

            @Override
            protected void myBindViewHolder(RecyclerViewHolder holder, int position) {
                LocationBean bean = list.get(position);
                if (bean == null) return;
                ImageView icon = holder.getImageView(R.id.icon);
                TextView name = holder.getTextView(R.id.name);
                TextView address = holder.getTextView(R.id.address);
                icon.setImageResource(R.mipmap.icon_location_unselect);
                String address_name = bean.getName();
                // Only on the location tab is row 0 marked as the current position, with the
                // selected icon and a prefix; every nearby-tab row keeps the unselected icon.
                if (position == 0 && showView == 0) {
                    icon.setImageResource(R.mipmap.icon_location_select);
                    address_name = "[当前位置]" + address_name;
                }
                name.setText(address_name);
                address.setText(KtStringUtils.isBank(bean.getAddress()));
            }
        };
        // The tapped row goes back to the caller as the Parcelable extra "location" with result
        // code 1001, and the screen closes.
        detailAdapter.setOnItemClickListener((view, position) -> {
            LocationBean value = list.get(position);
            if (value == null) {
                MyLog.e("选中内容为空");
                return;
            }
            Intent intent = new Intent();
            // The cast requires LocationBean to implement Parcelable; otherwise it throws
            // ClassCastException at tap time.
            intent.putExtra("location", (Parcelable) value);
            setResult(1001, intent);
            finish();
        });
    }

    @Override
    protected void initData() {
    }

    /**
     * 逆地址编码结果查询
     * 根据经纬度 获取省市区
     *
     * @param result
     */
    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
        // Failed or null results leave the list and cityCode untouched.
        if (null != result && result.error == SearchResult.ERRORNO.NO_ERROR) {//详细地址
            result.getPoiList();
            result.getAddress();
            // String.valueOf of the code is never empty, so after the first success both list
            // builders stop returning early.
            cityCode = String.valueOf(result.getCityCode());

            setPoiToListBean(result);

        }
    }

    /**
     * 设置Poi的结果在list中显示
     *
     * @param result
     */
    private void setPoiToListBean(ReverseGeoCodeResult result) {
        if (TextUtils.isEmpty(cityCode)) return;
        // POIs that arrive while the nearby tab is shown are discarded, so the nearby results are
        // not overwritten.
        if (showView == 0) {
            List<LocationBean> data = new ArrayList<>();
            List<PoiInfo> dataList = result.getPoiList();
            // A null POI list still clears the rows: data stays empty and replaces list below.
            if (dataList != null) {
                list.clear();
                for (PoiInfo p : dataList) {
                    LocationBean bean = new LocationBean();
                    bean.setAddress(p.getAddress());
                    bean.setCity(p.getCity());
                    bean.setCityCode(cityCode);
                    LatLng l = p.getLocation();
                    if (l != null) {
                        bean.setLa(l.latitude);
                        bean.setLo(l.longitude);
                    }
                    bean.setName(p.getName());
                    data.add(bean);

                }
            }

            list.clear();
            list.addAll(data);
            // The list is cleared and refilled in place before being handed to the adapter.
            detailAdapter.addList(list);
        }
    }

    @Override
    public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
    }

    /**
     * 据关键字查询的 最近的餐饮
     */
    private PoiSearch poiSearch = null;

    @Override
    protected void onResume() {
        super.onResume();
        // The map view needs these lifecycle calls forwarded to pause and resume its rendering.
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onDestroy() {
        // 退出时销毁定位
        mLocClient.stop();
        // 关闭定位图层
        mBaiduMap.setMyLocationEnabled(false);
        // The location client is stopped before mMapView is nulled; a callback that still arrives
        // then hits the null check in onReceiveLocation and returns.
        mMapView.onDestroy();
        mMapView = null;
        super.onDestroy();
    }

    /**
     * 搜索框输入监听，控制清除按钮的显示
     */
    TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Text is trimmed first, so whitespace-only input hides the clear icon.
            if (StringUtil.isEmpty(editable.toString().trim())) {
                delete.setVisibility(View.INVISIBLE);
            } else {
                delete.setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * 在地图上添加自定义图标
     */
    public void addMyOverlay() {
        //定义Maker坐标点
//构建Marker图标
        BitmapDescriptor bitmap = BitmapDescriptorFactory
                .fromResource(R.mipmap.icon_location_them);
//构建MarkerOption，用于在地图上添加Marker
        MarkerOptions option = new MarkerOptions()
                .position(latLng)
                .icon(bitmap);
//在地图上添加Marker，并显示
        mBaiduMap.addOverlay(option);
    }

    /**
     * 利用百度Poi进行当前位置的查找，返回poi列表
     *
     * @param keyword
     * @param radis
     */
    private void getSearch(String keyword, int radis) {
        // Only the nearby tab pages through search results; on the location tab this is a no-op,
        // so callers need not check the tab themselves.
        if (showView == 0) {
            return;
        }
        try {
            // Results are sorted nearest-first and kept strictly inside the radius, 20 per page:
            // pageIndex 2 asks for the third page, results 41–60.
            poiSearch.searchNearby(new PoiNearbySearchOption().location(latLng).
                            sortType(PoiSortType.distance_from_near_to_far).radiusLimit(true).
                    radius(radis).keyword(keyword).tag("美食").pageNum(pageIndex).pageCapacity(20).scope(1));
        } catch (Exception e) {
            e.printStackTrace();
            // A thrown search shows its message in a toast instead of leaving the screen stuck;
            // pull spinners are stopped only when a result arrives.
            ToastUtil.showLongToast("搜索失败:" + e.getLocalizedMessage());
        }
    }

    /**
     * poi 搜索结果，成功失败回调
     */
    OnGetPoiSearchResultListener listener = new OnGetPoiSearchResultListener() {
        @Override
        public void onGetPoiResult(PoiResult poiResult) {
            // Every nearby-search result, successful or not, goes through setNearAddress.
            setNearAddress(poiResult);
        }

        @Override
        public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {
        }

        @Override
        public void onGetPoiDetailResult(PoiDetailSearchResult poiDetailSearchResult) {
        }

        @Override
        public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {
        }
    };

    /**
     * 设置成一个list地址返回
     *
     * @param poi poi原始返回
     */
    private void setNearAddress(PoiResult poi) {
        // Spinners are stopped before any early return, so a pull never stays stuck even when
        // cityCode is still empty.
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();

        if (TextUtils.isEmpty(cityCode)) return;
        List<LocationBean> data = new ArrayList<>();
        // A null or empty result adds no rows: on page 0 it empties the list; on a later page it
        // appends nothing.
        if (poi != null && poi.getAllPoi() != null && poi.getAllPoi().size() > 0) {
            List<PoiInfo> dataList = poi.getAllPoi();
            for (PoiInfo p : dataList) {
                LocationBean bean = new LocationBean();
                bean.setAddress(p.getAddress());
                bean.setCity(p.getCity());
                bean.setCityCode(cityCode);
                LatLng l = p.getLocation();
                if (l != null) {
                    bean.setLa(l.latitude);
                    bean.setLo(l.longitude);
                }
                bean.setName(p.getName());
                data.add(bean);


            }
        }
        // Pages after the first are appended and page 0 replaces the rows: two pages of 20 give 40
        // rows, and a refresh brings it back to 20.
        if (pageIndex > 0) {
            list.addAll(data);
        } else {
            list = data;
        }
        // Results for a search started on the nearby tab are not shown if the user has since
        // switched to the location tab.
        if (showView == 1) {
            detailAdapter.addList(list);
        }
    }

    private void lBS() {
    }
}
