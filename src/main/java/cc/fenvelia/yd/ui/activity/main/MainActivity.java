/*
 * Hosts the app's five-tab bottom bar, keeping one fragment per tab in mFragments and hiding or
 * showing them in the R.id.context container, so each tab keeps its state while others are shown.
 * Tab changes come from bar taps, the launching intent's "fragment" extra, an EventBus
 * TabChangeEvent and an RxBus HomeRefresh. Each of these routes through switchFragment for the
 * content and changeBarStatus for icon levels and label colors. Each resume asks the presenter for
 * the latest version, and getVersion may show an update dialog that downloads the APK. Deep links
 * and push intents are forwarded to jump helpers, and cart counts from the presenter are saved and
 * rebroadcast.
 */
package cc.fenvelia.yd.ui.activity.main;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cc.fenvelia.yd.R;
import cc.fenvelia.yd.base.mvp.BaseMvpActivity;
import cc.fenvelia.yd.event.HomeCardNumRefresh;
import cc.fenvelia.yd.event.HomeRefresh;
import cc.fenvelia.yd.push.umeng.PushManger;
import cc.fenvelia.yd.ui.activity.card.api.bean.ShoppingListResponse;
import cc.fenvelia.yd.ui.activity.main.mvp.MainPresenter;
import cc.fenvelia.yd.ui.activity.main.mvp.MainView;
import cc.fenvelia.yd.ui.activity.user.api.bean.response.VersionBean;
import cc.fenvelia.yd.ui.activity.user.login.UserLoginActivity;
import cc.fenvelia.yd.ui.fragment.car.OfterUseFragment;
import cc.fenvelia.yd.ui.fragment.center.BackHandleInterface;
import cc.fenvelia.yd.ui.fragment.center.CenterFragment;
import cc.fenvelia.yd.ui.fragment.dlg.AdsManager;
import cc.fenvelia.yd.ui.fragment.dlg.UpdateFragmentDialog;
import cc.fenvelia.yd.ui.fragment.home.HomeFragment;
import cc.fenvelia.yd.ui.fragment.home.api.bean.HomeBena;
import cc.fenvelia.yd.ui.fragment.my.MyFragment;
import cc.fenvelia.yd.ui.fragment.my.api.bean.LoginStatusBean;
import cc.fenvelia.yd.ui.fragment.sort.main.SortFragment;
import cc.fenvelia.yd.utils.AppUtils;
import cc.fenvelia.yd.utils.BuriedPointBean;
import cc.fenvelia.yd.utils.BuriedPointUtils;
import cc.fenvelia.yd.utils.DownloadUtil;
import cc.fenvelia.yd.utils.JumpUtils;
import cc.fenvelia.yd.utils.UserUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.ralroren.base.framwork.permission.PermissionListener;
import net.ralroren.base.framwork.permission.PermissionUtil;
import net.ralroren.base.framwork.support.ui.MvpFragment;
import net.ralroren.base.utils.SimplePreference;
import net.ralroren.base.utils.log.MyLog;
import net.ralroren.base.utils.rxutils.RxBus;
import net.ralroren.base.utils.title.StatusBarUtil;
import net.ralroren.base.wight.ToastUtil;
import net.ralroren.bus.db.PushMessageEntity;
import net.ralroren.bus.db.User;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/*主界面
 * */
public class MainActivity extends BaseMvpActivity<MainView, MainPresenter>
        implements MainView, View.OnClickListener {
    /**
     * Set in getLayoutId and used as the Context for the presenter, the version lookup and the
     * cart preference.
     */
    Activity mActivity;

    /**
     * Static, so it is shared by every instance in the process. While it is false, each onResume
     * asks for the version again. onDestroy resets it to false.
     */
    public static boolean updateLater = false;//标记在本次运行周期是否已经因为点击稍后更新而取消了应用更新弹窗
    /**
     * Supplied by a child fragment through setBackHandleInterface. onBackPressed asks it whether
     * back may go on to the exit logic.
     */
    private BackHandleInterface backHandleInterface;
    /**
     * List position equals tabIndex: 0 home, 1 sort, 2 center, 3 OfterUse, 4 my. The order is
     * fixed by initFragment.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<Fragment>();
    // 首页
    private LinearLayout mHome;
    private ImageView mHomeIma;
    private TextView mHomeTxt;
    //分类
    private LinearLayout mType;
    private ImageView mTypeIma;
    private TextView mTypeTxt;
    //    发现
    private LinearLayout mCenter;
    private ImageView center_ima;
    //    购物车
    private LinearLayout mCar;
    private ImageView mCarIma;
    private TextView mCarTxt;
    //    我的
    private LinearLayout mMy;
    private ImageView mMyIma;
    private TextView mMyTxt;

    /**
     * Takes the home tab's place in the bar while isInLaunch is set. Tapping it scrolls the home
     * fragment to the top instead of switching tabs.
     */
    private ImageView imaHomeLaunch;
    /**
     * Read by changeBarStatus only when the home tab is selected, to decide whether the launch
     * view or the normal home view appears.
     */
    public boolean isInLaunch;

    /**
     * Tab view ids in tab order, so linearLayouts.get(i) turns a tab index into the id that
     * changeBarStatus expects.
     */
    private ArrayList<Integer> linearLayouts = new ArrayList<>();
    /**
     * Keyed by tab view id, so a click id finds its icon directly. It holds all five tabs,
     * including center.
     */
    private Map<Integer, ImageView> images = new LinkedHashMap<>();
    /**
     * Has no entry for the center tab, so selecting center leaves every label unhighlighted.
     */
    private Map<Integer, TextView> texts = new LinkedHashMap<>();

    /**
     * Starts as a bare Fragment that is never in mFragments, so the first switchFragment call
     * always passes its already-current check.
     */
    private Fragment currentFragment = new Fragment();

    private boolean isSteep = false;  //是否开启了沉浸式的标志   true表示沉浸式
    /**
     * Index into mFragments and linearLayouts, valid from 0 to 4. It is kept across resumes so
     * onResume can restore the last tab.
     */
    private int tabIndex = 0;

    private boolean isUser = true;//默认是用户

    /**
     * -1 means no category has been set. This class only stores it for other code through the
     * getter and setter.
     */
    private int fenleiId = -1;// 分类ID
    /**
     * Time in milliseconds of the back press that showed the exit toast. onBackPressed measures
     * the 2000 ms window from it.
     */
    private long firstTime = 0;  //第一次点击退出的时间
    /**
     * Read only in getLayoutId, so it has to be set before that call to affect
     * isStatusBarStyleSupported.
     */
    public boolean isHuawei = false;//是否华为
    public boolean isVivo = false;//是否vivo

    /**
     * Holds the dialog currently shown, so a new version result or a download callback can dismiss
     * it.
     */
    UpdateFragmentDialog updateFragmentDialog;
    //文件地址
    private String apkDownloadUrl;
    private AdsManager adsManager;

    /**
     * When false, switchFragment leaves the status bar style alone for non-home tabs. The home tab
     * still always sets it to light.
     */
    public boolean isStatusBarStyleSupported = true; //状态栏样式是否可改变   通过具体的型号来判断，默认可改变
    public void setBackHandleInterface(BackHandleInterface backHandleInterface) {
        this.backHandleInterface = backHandleInterface;
    }

    /**
     * Registration here pairs with unregister in onDestroy. Without it, onMessageEvent never
     * receives TabChangeEvent.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //注册 EventBus
        EventBus.getDefault().register(this);
    }

    /**
     * Does more than return the layout: it records the activity, handles the launching intent and
     * sets up the status bar before the layout is used.
     */
    protected int getLayoutId() {
        mActivity = this;
        // Runs before initFragment has filled mFragments, so a "fragment" extra here reaches
        // selectTab with an empty list. The IndexOutOfBoundsException is caught there, and only
        // tabIndex survives, to be applied when onResume calls selectTab again.
        initIntent();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            StatusBarUtil.setStatusBarLight(getWindow(), true);
            isSteep = true;
        }
        // Example: API 29 on a non-vivo Huawei gives !(false || false || false), which is true.
        // API 28 Huawei or any device below API 26 gives false.
        isStatusBarStyleSupported = !(isVivo || (isHuawei && Build.VERSION.SDK_INT <= 28) || Build.VERSION.SDK_INT < Build.VERSION_CODES.O);
        return R.layout.activity_main;
    }

    /**
     * Called from getLayoutId and again from onNewIntent after setIntent. Each call applies the
     * tab extra, then deep-link data, then push data.
     */
    private void initIntent() {
        Intent intent = getIntent();
        if (intent.hasExtra("fragment")) {
            tabIndex = intent.getIntExtra("fragment", 0);
            // Removing the extra means a later re-read of the same intent does not force the tab
            // again.
            intent.removeExtra("fragment");
            selectTab(tabIndex);
        }
        handleJump();  //处理跳转
        boolean pushFlag = pushIntentJump(getIntent());//推送跳转
        if (pushFlag) {
            return;
        }
    }

    /**
     * 初始化权限
     */
    @Override
    public void initPermission() {
        super.initPermission();
        //权限
        PermissionUtil permissionUtil = new PermissionUtil(this);
        // Grant does nothing; denial only shows a toast. The update download checks write
        // permission again on its own.
        String[] permission = {
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
        };

        permissionUtil.requestPermissions(permission, new PermissionListener() {
            @Override
            public void onGranted() {

            }

            @Override
            public void onDenied(List<String> deniedPermissions) {
                ToastUtil.showShortToast("你拒绝了重要权限");
            }

            @Override
            public void onShouldShowRationale(List<String> deniedPermissions) {

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!updateLater) {
            // The result comes back to getVersion through the MainView callback.
            getPresenter().getVersion();
        }
        // Reapplies the remembered tab so that the content and bar highlight match after returning
        // from another screen.
        selectTab(tabIndex);
        regUmeng();

    }

    /*初始化友盟设置*/
    private void regUmeng() {
        // Only a logged-in user gets a push alias and tag. A null user skips registration, and
        // nothing is cleared.
        User user = UserUtils.getUserInfo();
        if (user != null) {
            PushManger.getInstance().setAlias(user);
            PushManger.getInstance().setTag(user);
        }
    }

    protected void initView() {
        // Bound to this activity's support FragmentManager and exposed through getAdsManager.
        adsManager = new AdsManager(getSupportFragmentManager());
        mHome = (LinearLayout) findViewById(R.id.home);
        mHomeIma = (ImageView) findViewById(R.id.home_ima);
        mHomeTxt = (TextView) findViewById(R.id.home_txt);
        mType = (LinearLayout) findViewById(R.id.type);
        mTypeIma = (ImageView) findViewById(R.id.type_ima);
        mTypeTxt = (TextView) findViewById(R.id.type_txt);
        mCenter = (LinearLayout) findViewById(R.id.center);
        center_ima = (ImageView) findViewById(R.id.center_ima);
        mCar = (LinearLayout) findViewById(R.id.car);
        mCarIma = (ImageView) findViewById(R.id.car_ima);
        mCarTxt = (TextView) findViewById(R.id.car_txt);
        mMy = (LinearLayout) findViewById(R.id.my);
        mMyIma = (ImageView) findViewById(R.id.my_ima);
        mMyTxt = (TextView) findViewById(R.id.my_txt);
        imaHomeLaunch = (ImageView) findViewById(R.id.ima_home_launch);

        // Must run after every findViewById above, since the listeners and lookup maps use these
        // view fields.
        initListener();
        //获取底部文字
        initViewArr();
        //rxbus监听
        initRxbus();
        //友盟
        initUmeng();
        //参数用户状态注册友盟
        regUmeng();
    }

    private void initListener() {
        imaHomeLaunch.setOnClickListener(this);
        mHome.setOnClickListener(this);
        mType.setOnClickListener(this);
        mCenter.setOnClickListener(this);
        mCar.setOnClickListener(this);
        mMy.setOnClickListener(this);
    }

    /**
     * 获取底部文字
     */

    private void initViewArr() {
        // Builds the id-to-view lookups that changeBarStatus, resetAllIcon and resetAllText rely
        // on.
        int idHome = mHome.getId();
        int idType = mType.getId();
        int idCenter = mCenter.getId();
        int idCar = mCar.getId();
        int idMy = mMy.getId();

        linearLayouts.add(idHome);
        linearLayouts.add(idType);
        linearLayouts.add(mCenter.getId());
        linearLayouts.add(idCar);
        linearLayouts.add(idMy);

        texts.put(idHome, mHomeTxt);
        texts.put(idType, mTypeTxt);
        texts.put(idCar, mCarTxt);
        texts.put(idMy, mMyTxt);

        images.put(idHome, mHomeIma);
        images.put(idType, mTypeIma);
        images.put(idCenter, center_ima);
        images.put(idCar, mCarIma);
        images.put(idMy, mMyIma);

        // Level 2 marks the selected icon and level 1 an unselected one, as resetAllIcon uses
        // them. Home starts highlighted to match the default fragment.
        mHomeIma.getDrawable().setLevel(2);
        mHomeTxt.setTextColor(getResources().getColor(R.color.base_color));

    }

    /**
     * Toggle code logic of "home" icon to show a different icon for launch page
     *
     * @param launch true show launch icon, else a normal icon
     */
    public void toggleHomeIcon(boolean launch) {
        if (launch) {
            mHome.setVisibility(View.GONE);
            imaHomeLaunch.setVisibility(View.VISIBLE);
        } else {
            mHome.setVisibility(View.VISIBLE);
            imaHomeLaunch.setVisibility(View.GONE);
        }
    }

    /**
     * The order must match tab indexes 0 to 4 and the order of linearLayouts. onClick,
     * switchFragment and selectTab all index this list by position.
     */
    private void initFragment() {
        mFragments.add(new HomeFragment());
        mFragments.add(new SortFragment());
        mFragments.add(new CenterFragment());
        mFragments.add(new OfterUseFragment());
        mFragments.add(new MyFragment());
    }

    @Override
    protected void initData() {
        // 拿购物车数量
        getPresenter().getShoppingCarList();
        // The home fragment is added with replace and tagged with its class name. currentFragment
        // is still the placeholder, so the next switchFragment hides that placeholder.
        initFragment();
        //默认首页
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.context, mFragments.get(0), mFragments.get(0).getClass().getName())
                .commit();
    }

    /**
     * Reads type, id and is_live from the intent's data URI. Example: "?type=3&id=42&is_live=true"
     * calls JumpUtils.jump with 3, 42L and is_live=true. A missing or non-numeric type gives 0, a
     * missing id gives 0, and a missing is_live parses as false. An all-digit value too large for
     * int or long makes parseInt or parseLong throw.
     */
    private void handleJump() {
        Intent intent = getIntent();
        String action = intent.getAction();
        Uri data = intent.getData();
        MyLog.e("action=" + action);
        MyLog.e("data=" + data);
        if (data == null) {
            MyLog.e("没有跳转的数据");
            return;
        }
        MyLog.e("准备跳转");
        String type = data.getQueryParameter("type");
        String id = data.getQueryParameter("id");
        String isLive = data.getQueryParameter("is_live");
        MyLog.e("type=" + type);
        MyLog.e("id=" + id);
        int jumpType = 0;
        if (StringUtils.isNumeric(type)) {
            jumpType = Integer.parseInt(type);
        }
        long jumpId = 0;
        if (StringUtils.isNotBlank(id) && StringUtils.isNumeric(id)) {
            jumpId = Long.parseLong(id);
        }
        boolean isLiveB = Boolean.parseBoolean(isLive);
        Map<String, Object> params = new HashMap<>();
        params.put("is_live", isLiveB);
        JumpUtils.jump(this, jumpType, jumpId, params);
    }

    @Override
    public MainPresenter createPresenter() {
        // Uses mActivity, which getLayoutId assigns.
        return new MainPresenter(mActivity);
    }

    @Override
    public void onClick(View v) {
        // Flow: update the bar, fill an analytics bean by tab, send it, then switch to
        // mFragments.get(tabIndex) and commit.
        int id = v.getId();
        BuriedPointBean bean = new BuriedPointBean();
        changeBarStatus(id);
        switch (id) {
            case R.id.ima_home_launch:
                MyLog.e("Scroll to top");
                // Posted to the main looper, so the scroll runs after this click finishes. The
                // cast relies on index 0 holding HomeFragment. tabIndex stays unchanged, so the
                // later switch finds the current fragment and commits an empty transaction.
                new Handler(getMainLooper()).post(() -> ((HomeFragment) mFragments.get(0)).scrollToTop());
                break;
            case R.id.home:
                tabIndex = 0;
                bean.setEvent(BuriedPointBean.BANNER_TYPE.category.getKey());
                bean.setEtc("首页");
                break;
            case R.id.type:
                tabIndex = 1;
                // The sort tab fills bannertype with a "-4" suffix instead of event, unlike the
                // other tabs.
                bean.setBannertype(BuriedPointBean.BANNER_TYPE.category.getKey() + "-4");
                bean.setEtc("分类");
                break;
            case R.id.center:
                ToastUtil.showShortToast("");
                tabIndex = 2;
                bean.setEvent(BuriedPointBean.BANNER_TYPE.category.getKey());
                bean.setEtc("发现");
                break;
            case R.id.car:
                // Without a logged-in user, the login screen opens and the method returns before
                // the analytics call and the fragment switch.
                if (getPresenter().getUser() == null) {
                    UserLoginActivity.start(mActivity);
                    return;
                }
                tabIndex = 3;
                bean.setEvent(BuriedPointBean.BANNER_TYPE.category.getKey());
                bean.setEtc("购物车");
                break;
            case R.id.my:
                tabIndex = 4;
                bean.setEvent(BuriedPointBean.BANNER_TYPE.category.getKey());
                bean.setEtc("我的");
                break;
            default:
                break;
        }
        BuriedPointUtils.instance().exec(bean);
        changeBarStatus(id);
        MyLog.e(String.format("选中了第 %d 个tab", tabIndex));
        // commitAllowingStateLoss lets the switch commit even if the activity state was already
        // saved.
        FragmentTransaction fragmentTransaction = switchFragment(mFragments.get(tabIndex));
        if (fragmentTransaction != null) {
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    /**
     * Manually switch to Home
     */
    public void switchToHome() {
        // Uses commit(), which throws IllegalStateException if called after the activity has saved
        // its state, unlike the other switch paths.
        tabIndex = 0;
        changeBarStatus(R.id.home);
        FragmentTransaction fragmentTransaction = switchFragment(mFragments.get(0));
        if (fragmentTransaction != null) {
            fragmentTransaction.commit();
        }
    }

    /**
     * Maps a tab view id to its icon and label and highlights them. The launch-icon id returns
     * early, so the bar keeps its current look.
     */
    private void changeBarStatus(int id) {
        if (id==R.id.ima_home_launch){
            return;
        }
        // Always restores the normal home view first, so leaving home hides the launch view. Only
        // a home selection can bring it back, through isInLaunch.
        toggleHomeIcon(false);
        if (id == R.id.home) {
            toggleHomeIcon(isInLaunch);
        }

        // For the center id, the text lookup returns null. resetAllText then grays every label
        // while the center icon is still highlighted.
        TextView textView = texts.get(id);
        ImageView imageView = images.get(id);
        resetAllText(textView);
        resetAllIcon(imageView);
    }

    /**
     * 底部tab icon
     *
     * @param targetTab
     */
    private void resetAllIcon(ImageView targetTab) {
        // Compares by view id, so only the target stays at level 2 and every other icon drops to
        // level 1.
        targetTab.getDrawable().setLevel(2);
        for (Integer key : images.keySet()) {
            ImageView imageView = images.get(key);
            if (targetTab.getId() == imageView.getId()) {

            } else {
                imageView.getDrawable().setLevel(1);
            }
        }
    }

    /**
     * 底部tab文字
     *
     * @param targetTab
     */
    private void resetAllText(TextView targetTab) {
        // A null target, as for center, skips the highlight, and the loop then grays all four
        // labels.
        if (targetTab != null) {
            targetTab.setTextColor(getResources().getColor(R.color.base_color));
        }
        for (Integer key : texts.keySet()) {
            TextView textView = texts.get(key);
            if (targetTab != null && targetTab.getId() == textView.getId()) {
                continue;
            }
            textView.setTextColor(getResources().getColor(R.color.color_FF666666));
        }
    }

    /**
     * Builds a new fragment instance on every call and replaces the container contents. The local
     * currentFragment shadows the field, so mFragments and the field are left as they were, and
     * the new fragment keeps no earlier state.
     */
    private void switchHuawei(int index) {
        MvpFragment currentFragment = null;
        switch (index) {
            case 0:
                currentFragment = new HomeFragment();
                break;
            case 1:
                currentFragment = new SortFragment();
                break;
            case 2:
                currentFragment = new CenterFragment();
                break;
            case 3:
                currentFragment = new OfterUseFragment();
                break;
            case 4:
                currentFragment = new MyFragment();
                break;
            default:
                break;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        MyLog.e("替换fragment");
        transaction.replace(R.id.context, currentFragment, currentFragment.getClass().getName());
        transaction.commit();
    }

    /**
     * Returns a transaction the caller must commit, never null. Switching to the current fragment
     * returns an empty transaction. Otherwise it hides the current fragment and shows or adds the
     * target, tagged with its class name. It then updates currentFragment, the home banner and the
     * status bar style.
     */
    private FragmentTransaction switchFragment(Fragment targetFragment) {
        MyLog.e(String.format("尝试替换Fragment： %s -> %s", currentFragment, targetFragment));
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Fragment equality is identity, so this matches only the same instance from mFragments.
        if (this.currentFragment != null && this.currentFragment.equals(targetFragment)) {
            MyLog.e("目标的fragment就是当前的");
            return transaction;
        }
        if (targetFragment.isAdded()) {
            MyLog.e("目标Fragment已经添加到Activity，隐藏和显示即可");
            transaction.hide(this.currentFragment).show(targetFragment);
        } else {
            MyLog.e("目标Fragment尚未添加");
            if (this.currentFragment != null) {
                MyLog.e("隐藏当前Fragment");
                transaction.hide(this.currentFragment);
            }
            MyLog.e("添加fragment");
            transaction.add(R.id.context, targetFragment, targetFragment.getClass().getName());
        }
        this.currentFragment = targetFragment;
        MyLog.e(String.format("切换为： %s", this.currentFragment));
        // On home, the banner resumes and the style follows the banner. On any other tab, the home
        // fragment at index 0 pauses its banner.
        if (this.currentFragment instanceof HomeFragment) {
            ((HomeFragment) this.currentFragment).pauseBanner(false);
            ((HomeFragment) this.currentFragment).changeStyleByBanner();
            StatusBarUtil.setStatusBarLight(getWindow(), true);
        } else {
            ((HomeFragment) mFragments.get(0)).pauseBanner(true);
            if (isStatusBarStyleSupported) {
                if (this.currentFragment instanceof SortFragment) {
                    StatusBarUtil.setStatusBarLight(getWindow(), false);
                } else if (this.currentFragment instanceof CenterFragment) {
                    StatusBarUtil.setStatusBarDark(getWindow(), true);
                } else if (this.currentFragment instanceof OfterUseFragment) {
                    StatusBarUtil.setStatusBarLight(getWindow(), false);
                    // Window.setStatusBarColor exists only from API 21 on.
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                        getWindow().setStatusBarColor(getResources().getColor(R.color.base_common_color_white));
                    }
                } else if (this.currentFragment instanceof MyFragment) {
                    StatusBarUtil.setStatusBarLight(getWindow(), true);
                }
            }
        }
        // 目标不是“我的”时隐藏第 5 位的 MyFragment，否则显示它
        if (!(targetFragment instanceof MyFragment)) {
            // A non-"my" target also hides the MyFragment at index 4, if the list holds five
            // fragments. A "my" target is explicitly shown.
            if (mFragments.size() >= 5) {
                Fragment currentMyFragment = mFragments.get(4);
                if (currentMyFragment instanceof MyFragment) {
                    transaction.hide(currentMyFragment);
                }
            }
        } else {
            transaction.show(targetFragment);
        }
        return transaction;
    }

    //是否开启了沉浸式
    public boolean isSteep() {
        return isSteep;
    }

    public void setSteep(boolean steep) {
        isSteep = steep;
    }

    /**
     * EventBus分发事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(TabChangeEvent tabChangeMessage) {
        // Delivered on the main thread because of ThreadMode.MAIN, so it can change fragments
        // directly.
        selectTab(tabChangeMessage.tabIndex);
    }

    /**
     * Sets tabIndex, switches the fragment and updates the bar. Index 2 only changes the bar;
     * center content is not shown through this path. Example: selectTab(3) switches to
     * OfterUseFragment and highlights the car tab without the login check onClick makes. An
     * out-of-range index is caught and printed after tabIndex has already changed.
     */
    public void selectTab(int idx) {
        tabIndex = idx;
        try {
            if (idx != 2) {
                FragmentTransaction fragmentTransaction = switchFragment(mFragments.get(tabIndex));
                if (fragmentTransaction != null) {
                    fragmentTransaction.commitAllowingStateLoss();
                }
            }
            changeBarStatus(linearLayouts.get(idx));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent must come first, since initIntent, handleJump and pushIntentJump all read
        // getIntent().
        setIntent(intent);
        initIntent();
    }

    //push跳转
    private boolean pushIntentJump(Intent intent) {
        // Returns true only when the intent has the push action and a non-null PushMessageEntity
        // stored under "push.value".
        if (intent == null)
            return false;
        if ("com.bumu.arya.action.push".equals(intent.getAction())) {//推送通知栏跳转
            Bundle bundle = intent.getExtras();
            PushMessageEntity pushBean = (PushMessageEntity) bundle.getSerializable("push.value");
            if (pushBean != null) {
                PushManger.getInstance().doJumpByPushBean(this, pushBean.getType(), pushBean.getUrl(), pushBean);
                return true;
            }
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        // Back is swallowed on tab 2 when no handler is set, or when a set handler returns false
        // from onSelectedFragment. Otherwise the double-press exit logic runs.
        if (((tabIndex == 2 && backHandleInterface == null) || (backHandleInterface != null && !backHandleInterface.onSelectedFragment()))) {
            return;
        }
        long currentTime = System.currentTimeMillis();
        // Example: a press at 10000 ms shows the toast, and a second press at 11500 ms (1500 ms
        // later) exits. A second press at 12500 ms shows the toast again and restarts the window.
        if (currentTime - firstTime > 2000) {
            ToastUtil.showShortToast("再按一次退出程序");
            firstTime = currentTime;
        } else {
            // Ends the whole process rather than just finishing this activity.
            System.exit(0);
        }
    }

    /****************************************RxBus_start***********************************************************/

    @SuppressLint("CheckResult")
    private void initRxbus() {
        // Every subscription receives DISPOSABLE. HomeRefresh selects the posted tab, HomeBena
        // triggers a new cart fetch, and LoginStatusBean has an empty handler.
        RxBus.getInstance().toObservable(DISPOSABLE, HomeRefresh.class, bean -> {
            if (bean != null) {
                tabIndex = bean.getTabindex();
                selectTab(tabIndex);
            }
        });
        RxBus.getInstance().toObservable(DISPOSABLE, HomeBena.class, bean -> {
            if (bean != null) {
                getPresenter().getShoppingCarList();
            }
        });
        RxBus.getInstance().toObservable(DISPOSABLE, LoginStatusBean.class, bean -> {
        });
    }

    /****************************************RxBus_end*************************************************************/
    public boolean isUser() {
        return isUser;
    }

    public void setUser(boolean user) {
        isUser = user;
    }

    public int getFenleiId() {
        return fenleiId;
    }

    public void setFenleiId(int fenleiId) {
        this.fenleiId = fenleiId;
    }

    /**
     * 购物车返回
     */
    @Override
    public void getShoppingCarList(ShoppingListResponse shoppingListResponse) {
        // A null response is ignored. The quantity is saved only when the order item list is
        // non-null, so a response without one keeps the stored count.
        if (shoppingListResponse == null) {
            return;
        }
        if (shoppingListResponse.getOrderItems() != null) {
            saveCartNum(shoppingListResponse.getQuantity());
        }
    }

    /*
     * 更新提示
     * */
    @Override
    public void getVersion(VersionBean versionBean) {
        // Clears any earlier update dialog first. The "adsDialog" tag is the same one the update
        // dialog uses below, so the lookup also removes a dialog this field no longer refers to. A
        // null versionBean only clears.
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        if (updateFragmentDialog != null) {
            updateFragmentDialog.dismiss();
        }
        Fragment adsDialog = supportFragmentManager.findFragmentByTag("adsDialog");
        if (adsDialog != null) {
            supportFragmentManager.beginTransaction().remove(adsDialog).commit();
        }

        if (versionBean != null) {
            String apkVersion = AppUtils.getCurrentVersion(mActivity);
            int apkVersionCode = getVersionCode(apkVersion);
            String updateVersion = versionBean.getVersionNumber();
            int updateVersionCode = getVersionCode(updateVersion);
            MyLog.e("{apkVersion old}" + apkVersion);
            MyLog.e("{updateVersion old}" + updateVersion);
            MyLog.e("{apkVersion}" + apkVersionCode);
            MyLog.e("{updateVersion}" + updateVersionCode);
            // Example: installed "2.3.5" gives 20305 and server "2.4.0" gives 20400, so the dialog
            // is shown. Equal or lower codes show nothing.
            boolean updateFlag = updateVersionCode > apkVersionCode;
            if (updateFlag) {
                boolean forceUpdate = versionBean.isForceUpdate();
                updateFragmentDialog = UpdateFragmentDialog.newInstance(versionBean.getVersionNumber(), versionBean.getComment(),forceUpdate);
                // Not cancelable, so the dialog closes only through ok, cancel or the download
                // callbacks.
                updateFragmentDialog.setCancelable(false);
                updateFragmentDialog.show(supportFragmentManager, "adsDialog");
                updateFragmentDialog.setUpdateAction(new UpdateFragmentDialog.UpdateAction() {
                    @Override
                    public void ok() {
                        //检测是否有写文件权限
                        if (ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                == PackageManager.PERMISSION_DENIED) {
                            // The URL is stored because the permission result arrives later in
                            // onRequestPermissionsResult, which matches request code 100.
                            apkDownloadUrl = versionBean.getFileUrl();
                            //没有写的权限，去申请写的权限
                            ActivityCompat.requestPermissions(MainActivity.this,
                                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100);
                        } else {
                            DownloadUtil.get().download(versionBean.getFileUrl(), "Download", downloadListener);
                        }
                    }

                    @Override
                    public void cancel() {
                        // Does not set updateLater, so the next onResume still checks the version.
                        DownloadUtil.get().callDownload();
                        if (updateFragmentDialog != null) {
                            updateFragmentDialog.dismiss();
                        }
                    }

                });

            }
        }


    }

    @Override
    public void getError(String error) {

    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 100 is the request code used in the update dialog's ok callback. Other codes are left to
        // the superclass.
        if (requestCode == 100) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                DownloadUtil.get().download(apkDownloadUrl, "Download", downloadListener);
            } else {
                Toast.makeText(MainActivity.this, "下载失败，需要允许存储权限", Toast.LENGTH_LONG).show();
                if (updateFragmentDialog != null) {
                    updateFragmentDialog.dismiss();
                }
            }
        }
    }

    /**
     * Shared by both download paths. Success dismisses the dialog and passes the file to
     * MainActivityDownloadListener, progress updates the dialog, and failure shows a toast and
     * dismisses the dialog.
     */
    DownloadUtil.OnDownloadListener downloadListener = new DownloadUtil.OnDownloadListener() {
        @Override
        public void onDownloadSuccess(File file) {
            if (updateFragmentDialog != null) {
                updateFragmentDialog.dismiss();
            }
            new MainActivityDownloadListener(MainActivity.this).onDownloadSuccess(file);
        }

        @Override
        public void onDownloading(int progress) {
            if (updateFragmentDialog != null) {
                MyLog.e("{" + progress + "}");
                updateFragmentDialog.setProgress(progress);
            }

        }

        @Override
        public void onDownloadFailed() {
            ToastUtil.showShortToast("下载失败, 原因：未知错误");
            MyLog.e("{下载失败回调}");
            if (updateFragmentDialog != null) {
                updateFragmentDialog.dismiss();
            }
        }
    };

    /**
     * Posted through EventBus to change tabs. tabIndex follows the same 0 to 4 indexing as
     * mFragments.
     */
    public static class TabChangeEvent {
        public int tabIndex;

        public TabChangeEvent(int tabIndex) {
            this.tabIndex = tabIndex;
        }
    }

    /**
     * Packs up to three dot-separated parts as major*10000 + minor*100 + patch, for example
     * "1.2.3" becomes 10203 and "1.10" becomes 11000. Parts after the third are ignored. Minor and
     * patch are assumed below 100, since "1.100.0" also yields 20000. A non-numeric part makes
     * parseInt throw NumberFormatException.
     */
    public static int getVersionCode(String name) {
        int i = 0;
        String[] temp = name.split("\\.");
        if (temp.length > 0) {
            i = Integer.parseInt(temp[0]) * 10000;
        }
        if (temp.length > 1) {
            i += Integer.parseInt(temp[1]) * 100;
        }
        if (temp.length > 2) {
            i += Integer.parseInt(temp[2]);
        }
        return i;
    }

    public AdsManager getAdsManager() {
        return adsManager;
    }

    //保存购物车数量
    private void saveCartNum(int num) {
        // Stored under "cart_tip", then announced with HomeCardNumRefresh so listeners can reread
        // the saved value.
        SimplePreference.getPreference(mActivity).saveInt("cart_tip", num);
        RxBus.getInstance().post(new HomeCardNumRefresh());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //注销 EventBus
        EventBus.getDefault().unregister(this);
        // Resets the shared static flag so that the next MainActivity instance checks for updates
        // again.
        updateLater = false;
    }


    private void initUmeng() {
    }
}
