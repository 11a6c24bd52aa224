/*
 * Launch screen. It first waits for privacy consent, then shows either a three-page guide or a
 * two-second splash, and then moves on. tryDialog runs the setup callback at once if consent is
 * already stored; otherwise it runs it after the user accepts the dialog. The stored
 * "welcome_first_flag" version code decides which screen appears. When it differs from the current
 * code, the guide pager appears; when it matches, a countdown starts. Both paths end in gotoMain,
 * which saves the current code, opens login or main depending on the stored user, and finishes.
 */
package cc.fenvelia.yd.ui.activity.welcome;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cc.fenvelia.yd.MyApplication;
import cc.fenvelia.yd.R;
import cc.fenvelia.yd.ui.activity.main.MainActivity;
import cc.fenvelia.yd.ui.activity.user.login.UserLoginActivity;
import cc.fenvelia.yd.ui.fragment.dlg.SplashDialog;
import cc.fenvelia.yd.utils.AppUtils;
import cc.fenvelia.yd.utils.UserUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

import net.ralroren.base.framwork.permission.PermissionListener;
import net.ralroren.base.framwork.permission.PermissionUtil;
import net.ralroren.base.utils.SimplePreference;
import net.ralroren.base.utils.date.CountDownTimer;
import net.ralroren.base.utils.title.StatusBarUtil;
import net.ralroren.base.wight.ToastUtil;

public class WelcomeActivity extends AppCompatActivity {
    private View mWelcomeViewPagerRelative;
    private ViewPager mWelcomePagerView;
    private View mWelcomeRelative;
    private ImageView mWelcomeImg;
    private TextView mTvCountdown;
    private CountDownTimer countTimer; // 倒计时
    private AutoViewPagerAdapter madapter;
    private List<View> viewPagerData = new ArrayList<>();

    private int se = 2;
    /**
     * Set by initView from the stored version code; only decides whether the guide adapter is
     * built.
     */
    private boolean isFirstIntoPage = true;// 是不是第一次进入

    /**
     * Indexed together with pic by getViewPagerData, which loops over bgs.length, so pic must have
     * at least as many entries as bgs.
     */
    private int bgs[] = {
            R.mipmap.icon_guide_bg_1,
            R.mipmap.icon_guide_bg_2,
            R.mipmap.icon_guide_bg_2
    };
    private int pic[] = {
            R.mipmap.icon_guide1,
            R.mipmap.icon_guide2,
            R.mipmap.icon_guide3
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Started from a launcher MAIN intent while not the task root means the app's task is
        // already running. Finishing here returns the user to that task instead of stacking a
        // second splash.
        if (!isTaskRoot()) {
            final Intent intent = getIntent();
            final String intentAction = intent.getAction();
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && intentAction.equals(Intent.ACTION_MAIN)) {
                finish();
                return;
            }
        }
        if (Build.VERSION.SDK_INT >= 21) {
            StatusBarUtil.setStatusBarLight(getWindow(), true);
        }
        setContentView(R.layout.activity_welcome);
        initView();
    }

    private void initView() {
        mWelcomeViewPagerRelative = findViewById(R.id.welcome_view_pager_relative);
        mWelcomePagerView = (ViewPager) findViewById(R.id.welcome_pager_view);
        mWelcomeRelative = findViewById(R.id.welcome_relative);
        mWelcomeImg = (ImageView) findViewById(R.id.welcome_img);
        mTvCountdown = (TextView) findViewById(R.id.tv_countdown);
        // Everything inside this callback waits for privacy consent, so no guide or countdown
        // appears while the dialog is up.
        tryDialog(() -> {
            mTvCountdown.setOnClickListener(v -> forward());
            // The stored flag defaults to 0, so a fresh install shows the guide. After an update
            // the current version code differs from the stored one, so the guide shows again once.
            if (SimplePreference.getPreference(WelcomeActivity.this).getInt("welcome_first_flag", 0) != AppUtils.
                    getCurrentCode(WelcomeActivity.this)) {
                // 第一次进入页面
                isFirstIntoPage = true;
                mWelcomeViewPagerRelative.setVisibility(View.VISIBLE);
                mWelcomeRelative.setVisibility(View.GONE);
            } else {
                // 第二次进入界面
                isFirstIntoPage = false;
                mWelcomeViewPagerRelative.setVisibility(View.GONE);
                // The countdown text view is hidden on this path; the timer still runs and jumps
                // when it ends.
                mTvCountdown.setVisibility(View.GONE);
                mWelcomeRelative.setVisibility(View.VISIBLE);
                // 倒计时结束后跳转
                startTiming();
            }
            if (isFirstIntoPage) {
                madapter = new AutoViewPagerAdapter();
                viewPagerData = getViewPagerData();
                madapter.setDatas(viewPagerData);
                mWelcomePagerView.setAdapter(madapter);
            }
        });
    }

    // 启动倒计时 定时2秒
    private void startTiming() {

        // Runs 2000 ms with 1000 ms ticks. onTick does nothing; only onFinish matters, and it
        // calls forward.
        countTimer = new CountDownTimer(2000L, 1000L) {
            @Override
            public void onTick(long second) {

            }

            @Override
            public void onFinish() {// 倒计时完毕直接跳转页面
                forward();
            }
        };
        countTimer.start();// 开启定时任务
    }

    /**
     * Consent is remembered under "splash_dialog". The dialog cannot be cancelled, so the only way
     * past it is onYes.
     */
    private void tryDialog(WelcomeActivity.Callback callback) {
        if (SimplePreference.getPreference(this).getBoolean("splash_dialog", false)) {
            callback.onConfiremd();
        } else {
            SplashDialog dialog = new SplashDialog();
            dialog.setCancelable(false);
            if (!dialog.isAdded()) {
                dialog.show(getSupportFragmentManager(), "splashDialog");
                dialog.setPrivacyCallback(new SplashDialog.PrivacyCallback() {
                    @Override
                    public void onYes() {
                        // Application-wide init runs only after the user agrees. The flag is then
                        // saved so later launches call the callback directly.
                        MyApplication.init(MyApplication.instances);
                        SimplePreference.getPreference(WelcomeActivity.this)
                                .saveBoolean("splash_dialog", true);
                        // Runs the setup callback before closing the dialog and asking for storage
                        // permissions.
                        callback.onConfiremd();
                        dialog.dismiss();
                        initPermission();
                    }

                    @Override
                    public void onNo() {
                        // Refusing only shows a toast; the non-cancelable dialog stays up and
                        // blocks the app.
                        ToastUtil.showLongToast("点击同意方可使用本软件");
                    }
                });

            } else {
                callback.onConfiremd();
            }
        }
    }

    /**
     * 初始化权限
     */
    public void initPermission() {
        // Asks for storage read and write. A denial only shows a toast, and navigation does not
        // depend on the result.
        PermissionUtil permissionUtil = new PermissionUtil(this);
        String[] permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE};
        permissionUtil.requestPermissions(permissions, new PermissionListener() {
            @Override
            public void onGranted() {

            }


            @Override
            public void onShouldShowRationale(List<String> permissions) {

            }

            @Override
            public void onDenied(List<String> permissions) {
                ToastUtil.showShortToast("你拒绝了重要权限");
            }
        });
    }

    private void forward() {
        gotoMain();
    }

    private void gotoMain() {
        // Records whether a user was already signed in when the app was launched.
        AppUtils.startWithLogin = UserUtils.getUserInfo() != null;
        int code = AppUtils.getCurrentCode(this);
        // Storing the current version code makes later launches of this version skip the guide and
        // use the countdown.
        SimplePreference.getPreference(this).saveInt("welcome_first_flag", code);
        if (UserUtils.getUserInfo() == null) {
            UserLoginActivity.start(this);
        } else {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
        }
        // Finishing removes the splash from the back stack in both branches.
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        //销毁页面的时候把倒计时给停了
        if (countTimer != null)
            countTimer.cancel();
    }

    /**
     * Builds one page per bgs entry. Only the last page gets a click listener, so tapping it
     * leaves the guide. With three entries, that is the page at index 2.
     */
    private List<View> getViewPagerData() {
        List<View> views = new ArrayList<>();
        View v;
        for (int i = 0; i < bgs.length; i++) {
            v = getLayoutInflater().inflate(R.layout.fragment_welcome, null);
            ImageView ivbg = (ImageView) v.findViewById(R.id.frwelcome_bg);
            ImageView ivImg = (ImageView) v.findViewById(R.id.frwelcome_img);
            loadImage(bgs[i], ivbg);
            loadImage(pic[i], ivImg);
            if (i == bgs.length - 1) {
                v.setOnClickListener(v1 -> forward());
            }
            views.add(v);
        }

        return views;
    }

    private void loadImage(int resId, ImageView view) {
        RequestOptions options = new RequestOptions();
        // Disk caching is turned off for these images.
        options.diskCacheStrategy(DiskCacheStrategy.NONE);
        Glide.with(this).load(resId).apply(options).into(view);
    }

    /**
     * Pages are built in advance, not inflated by the adapter. instantiateItem attaches the stored
     * view, and destroyItem detaches it, so the same view can be attached again when the user
     * swipes back.
     */
    class AutoViewPagerAdapter extends PagerAdapter {
        private List<View> datas = new ArrayList<>();

        public void setDatas(List<View> datas) {
            // Copies into the adapter's own list; a null or empty argument leaves zero pages.
            this.datas.clear();
            if (null != datas && datas.size() > 0) {
                this.datas.addAll(datas);
            }
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return datas.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View arg0, @NonNull Object arg1) {
            // Pages are matched by identity because instantiateItem returns the view itself as the
            // key.
            return arg0 == arg1;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            return super.getItemPosition(object);
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View view = datas.get(position);
            container.addView(view);
            return view;
        }
    }

    /**
     * Callback that tryDialog runs once consent is given.
     */
    public interface Callback {
        void onConfiremd();
    }
}
