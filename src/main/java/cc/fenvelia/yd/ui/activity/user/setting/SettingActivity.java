/*
 * Settings screen that shows the installed version, checks the server for a newer one, and offers
 * an update dialog that downloads the APK (asking for storage permission first when it is denied)
 * and opens the installer. For logged-in users it also offers password change and logout. The
 * activity calls SettingPresenter's getVersion and logout, and the presenter answers through the
 * SettingView callbacks. The shared fields isEquals and isClick decide whether a version response
 * only relabels the version row or opens the dialog.
 */
package cc.fenvelia.yd.ui.activity.user.setting;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cc.fenvelia.yd.R;
import cc.fenvelia.yd.base.mvp.BaseMvpActivity;
import cc.fenvelia.yd.event.HomeCardNumRefresh;
import cc.fenvelia.yd.event.HomeRefresh;
import cc.fenvelia.yd.push.umeng.PushManger;
import cc.fenvelia.yd.ui.activity.main.MainActivity;
import cc.fenvelia.yd.ui.activity.user.api.bean.response.VersionBean;
import cc.fenvelia.yd.ui.activity.user.forget.ForgetActivity;
import cc.fenvelia.yd.ui.activity.user.login.UserLoginActivity;
import cc.fenvelia.yd.ui.activity.user.setting.mvp.SettingPresenter;
import cc.fenvelia.yd.ui.activity.user.setting.mvp.SettingView;
import cc.fenvelia.yd.ui.fragment.dlg.UpdateFragmentDialog;
import cc.fenvelia.yd.ui.fragment.home.api.bean.HomeBena;
import cc.fenvelia.yd.ui.fragment.my.api.bean.LoginStatusBean;
import cc.fenvelia.yd.ui.fragment.sort.main.SortItemOneDetailRefresh;
import cc.fenvelia.yd.utils.AppUtils;
import cc.fenvelia.yd.utils.DownloadUtil;
import cc.fenvelia.yd.utils.KtStringUtils;
import cc.fenvelia.yd.utils.UserUtils;

import java.io.File;

import net.ralroren.base.app.BaseApplication;
import net.ralroren.base.utils.SimplePreference;
import net.ralroren.base.utils.log.MyLog;
import net.ralroren.base.utils.rxutils.RxBus;
import net.ralroren.base.utils.title.TitleBar;
import net.ralroren.base.wight.ToastUtil;
import net.ralroren.base.wight.dialog.NewConfirmDialog;
import net.ralroren.bus.db.User;

/**
 * 系统设置
 */
public class SettingActivity extends BaseMvpActivity<SettingView, SettingPresenter> implements SettingView {

    private TitleBar mTitle;
    private LinearLayout mNewVersionLinear,mUpdateDataLinear,mChanggePwdLinear;
    private TextView mVersionLinear,mUpdateDataTv,mChanggePwdTv,mLogoutTv;
    NewConfirmDialog confirmDialog;
    /**
     * Keeps the response across the permission request so onRequestPermissionsResult can still
     * read the file URL once the user answers.
     */
    private VersionBean versionBean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initView() {
        mTitle = (TitleBar) findViewById(R.id.title);
        mTitle.setTitle("系统设置").setLeftClickFinish(mActivity);

        mNewVersionLinear = (LinearLayout) findViewById(R.id.new_version_linear);
        mVersionLinear = (TextView) findViewById(R.id.version_linear);
        mUpdateDataLinear = (LinearLayout) findViewById(R.id.update_data_linear);
        mUpdateDataTv = (TextView) findViewById(R.id.update_data_tv);
        mChanggePwdLinear = (LinearLayout) findViewById(R.id.changge_pwd_linear);
        mChanggePwdTv = (TextView) findViewById(R.id.changge_pwd_tv);
        mLogoutTv = (TextView) findViewById(R.id.logout_tv);


        // Relies on isEquals from the last response; until the request from initData returns it is
        // false, so a tap shows the up-to-date toast. Setting isClick before asking again makes
        // that response open the update dialog.
        mNewVersionLinear.setOnClickListener(v -> {
            if (!isEquals){
                ToastUtil.showShortToast("当前已是最新版本");
                return;
            }
            isClick = true;
            getPresenter().getVersion();
        });

        // Login state is read once here; without a user, the change-password row and the logout
        // text are hidden and get no listeners.
        if (UserUtils.getUserInfo() == null){
            mChanggePwdLinear.setVisibility(View.GONE);
            mLogoutTv.setVisibility(View.GONE);
        }else {
            mChanggePwdLinear.setOnClickListener(v -> startActivity(new Intent(mActivity, ForgetActivity.class)));

            mLogoutTv.setOnClickListener(v -> getPresenter().logout());
        }

    }


    @Override
    protected void initData() {
        // Shows the bare installed version; the status suffix is added only when the request
        // started on the next line returns.
        mVersionLinear.setText("系统版本 "+ KtStringUtils.isBank(AppUtils.getCurrentVersion(mActivity)));
        getPresenter().getVersion();
    }

    @Override
    public void getError(String msg) {
        ToastUtil.showShortToast(msg);
    }

    @Override
    public SettingPresenter createPresenter() {
        return new SettingPresenter(mActivity);
    }

    private boolean isDownLodeDlg = false;
    private String apkDownloadUrl;
    /**
     * True only when the server version code is strictly greater than the installed one.
     */
    boolean isEquals = false;
    /**
     * Set by the first tap on the version row and never reset here, so every later response also
     * opens the dialog.
     */
    private boolean isClick = false;
    @Override
    public void getVersion(VersionBean bean) {
        // A null response counts as up to date and sets the "latest" label.
        if (bean != null) {
            //获取apk版本号
            String apkVersion = AppUtils.getCurrentVersion(mActivity);
            int oldApkVersion = MainActivity.getVersionCode(apkVersion);
            //获取接口版本
            String updateVersion = bean.getVersionNumber();
            int oldUpdateVersion = MainActivity.getVersionCode(updateVersion);

            MyLog.e("{apkVersion old}" + apkVersion);
            MyLog.e("{updateVersion old}" + updateVersion);

            MyLog.e("{apkVersion}" + oldApkVersion);
            MyLog.e("{updateVersion}" + oldUpdateVersion);

            mUpdateDataTv.setText(bean.getVersionDate());

            //接口版本大于apk版本
            isEquals = oldUpdateVersion > oldApkVersion;
            if (isEquals){
                if (isClick){
                    boolean isMust = bean.isForceUpdate();
                    //弹窗点击对话框之外的地方不消失
                    updateFragmentDialog = UpdateFragmentDialog.newInstance(bean.getVersionNumber(), bean.getComment(), isMust);
                    // With setCancelable(false), neither Back nor a tap outside closes the dialog,
                    // so it ends only through ok, cancel or a finished download.
                    updateFragmentDialog.setCancelable(false);
                    updateFragmentDialog.show(getSupportFragmentManager(), "adsDialog");
                    updateFragmentDialog.setUpdateAction(new UpdateFragmentDialog.UpdateAction() {
                        @Override
                        public void ok() {
                            // When storage is denied, the bean is saved and permission is
                            // requested with code 100, and the download waits for the result
                            // callback. Otherwise it starts at once into "Download" and reports to
                            // downloadListener.
                            if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
                                apkDownloadUrl = bean.getFileUrl();
                                versionBean = bean;
                                String[] permisssons = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
                                ActivityCompat.requestPermissions(mActivity, permisssons, 100);
                            } else {
                                DownloadUtil.get().download(bean.getFileUrl(), "Download", downloadListener);
                            }
                        }

                        @Override
                        public void cancel() {
                            DownloadUtil.get().callDownload();
                            if (updateFragmentDialog != null)
                                updateFragmentDialog.dismiss();
                        }
                    });
                }else {
                    // An automatic check with no tap only marks the label that a new version
                    // exists.
                    mVersionLinear.setText("系统版本 "+ KtStringUtils.isBank(AppUtils.getCurrentVersion(mActivity))+"(发现新版本)");
                }
            }
        }else {
            isEquals = false;
            mVersionLinear.setText("系统版本 "+ KtStringUtils.isBank(AppUtils.getCurrentVersion(mActivity))+"(已是最新版)");
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResult) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResult);
        // Only code 100 is handled. A cancelled request gives empty arrays, so the length check
        // sends it to the denial toast as well.
        if (requestCode == 100) {
            if (grantResult.length > 0 && grantResult[0] == PackageManager.PERMISSION_GRANTED) {//当回调的数组长度大于0并且第一个参数等于授权状态&mdash;&mdash;&mdash;PERMISSION_GRANTED的时候，就说明用户同意了我们的申请
                DownloadUtil.get().download(versionBean.getFileUrl(), "Download", downloadListener);

            } else {
                Toast.makeText(this, "下载失败，需要允许存储权限", Toast.LENGTH_LONG).show();
                return;
            }

        }
    }

    UpdateFragmentDialog updateFragmentDialog;
    /**
     * Callbacks can arrive off the main thread, so dialog and toast work is posted with
     * runOnUiThread.
     */
    DownloadUtil.OnDownloadListener downloadListener = new DownloadUtil.OnDownloadListener() {
        @Override
        public void onDownloadSuccess(File file) {
            if (updateFragmentDialog != null)
                updateFragmentDialog.dismiss();
            mActivity.runOnUiThread(() -> {
                ToastUtil.showShortToast("下载成功");

                Intent intent = new Intent(Intent.ACTION_VIEW);
                if (Build.VERSION.SDK_INT >= 24) {//判读版本是否在7.0以上
                    Uri uri = FileProvider.getUriForFile(mActivity, "cc.fenvelia.yd.fileProvider", file);//在AndroidManifest中的android:authorities值
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    // The APK MIME type makes the system open the package installer.
                    intent.setDataAndType(uri, "application/vnd.android.package-archive");
                } else {
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                }
                mActivity.startActivity(intent);
            });

        }

        @Override
        public void onDownloading(int progress) {
            mActivity.runOnUiThread(() -> {
                if (updateFragmentDialog != null) {
                    // The progress value goes to the dialog unchanged.
                    updateFragmentDialog.setProgress(progress);
                }
            });
        }

        @Override
        public void onDownloadFailed() {
            mActivity.runOnUiThread(() -> {
                ToastUtil.showShortToast("下载失败，请稍后重试");
                updateFragmentDialog.reset();
            });
        }
    };


    /**
     * 退出登录返回值
     */
    @Override
    public void logoutSuccess() {

        // Clears the stored cookie value under the key HSC_COOKIE_ID.
        SimplePreference.getPreference(BaseApplication.getApplication().mActivity).saveString("HSC_COOKIE_ID",
                "");

        //清除首页数据
        RxBus.getInstance().post(new HomeBena());
        //清除分类模块数据
        RxBus.getInstance().post(new SortItemOneDetailRefresh());
        //切换登录
        RxBus.getInstance().post(new LoginStatusBean());

        //小桔标签清除
        SimplePreference.getPreference(mActivity).saveInt("cart_tip", 0);
        RxBus.getInstance().post(new HomeCardNumRefresh());

        // Tab index 0 sends the main screen back to its first tab.
        HomeRefresh homeRefresh = new HomeRefresh();
        homeRefresh.setTabindex(0);
        RxBus.getInstance().post(homeRefresh);

        UserLoginActivity.start(mActivity);
        // Finishing after the login screen starts keeps Back from returning to settings.
        finish();

    }

    /**
     * 清楚推送Tag
     */
    @Override
    public void deleteAlias(User user) {
        // The presenter calls this with the user read before UserUtils.logout, so alias and tag
        // removal gets the logged-in user.
        PushManger.getInstance().deleteAlias(user);
        PushManger.getInstance().deleteTag(user);
    }
    private ProgressDialog pd6;
    private void showDownLoad(String msg, boolean isCancel) {
        pd6 = new ProgressDialog(this);
        pd6.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        pd6.setCancelable(true);// 设置是否可以通过点击Back键取消
        pd6.setCanceledOnTouchOutside(isCancel);// 设置在点击Dialog外是否取消Dialog进度条
        // 设置提示的title的图标，默认是没有的，如果没有设置title的话只设置Icon是不会显示图标的
        pd6.setIcon(R.mipmap.ic_launcher);
        pd6.setTitle("存在新版本");
        pd6.setTitle(msg);
        pd6.setMax(100);
        pd6.show();
    }

    @Override
    public void clearUser() {
    }
}
