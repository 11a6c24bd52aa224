/*
 * Checks each permission passed to requestPermissions and asks the system only for those not yet
 * granted, reporting back through the PermissionListener given to setListener. The listener must
 * be set first, since while it is null an all-granted check and every result are dropped. The
 * fragment must be attached, because requireContext is called.
 */
package net.ralroren.base.framwork.permission;

import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * 没有界面的 Fragment，代页面申请运行时权限并把结果交给 PermissionListener
 */
public class PermissionFragment extends Fragment {

    private static final int PERMISSIONS_REQUEST_CODE = 42;

    private PermissionListener listener;

    public void setListener(PermissionListener listener) {
        this.listener = listener;
    }

    /**
     * 已全部授权时直接回调 onGranted，否则申请尚未授权的权限
     */
    public void requestPermissions(@NonNull String[] permissions) {
        List<String> notGranted = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(requireContext(), permission) != PackageManager.PERMISSION_GRANTED) {
                notGranted.add(permission);
            }
        }
        if (notGranted.isEmpty()) {
            if (listener != null) {
                listener.onGranted();
            }
        } else {
            // This calls the framework's two-argument overload, not the method above, so there is
            // no recursion.
            requestPermissions(notGranted.toArray(new String[0]), PERMISSIONS_REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results for other codes are ignored, as is an empty grant array, which the platform
        // returns when the request is interrupted.
        if (requestCode != PERMISSIONS_REQUEST_CODE || listener == null || grantResults.length == 0) {
            return;
        }
        List<String> denied = new ArrayList<>();
        List<String> neverAskAgain = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(permissions[i]);
                // A denied permission whose rationale check returns false also goes into
                // neverAskAgain. For example, CAMERA denied once and STORAGE denied permanently
                // send both to onDenied and only STORAGE to onShouldShowRationale.
                if (!shouldShowRequestPermissionRationale(permissions[i])) {
                    neverAskAgain.add(permissions[i]);
                }
            }
        }
        if (denied.isEmpty()) {
            listener.onGranted();
            return;
        }
        listener.onDenied(denied);
        if (!neverAskAgain.isEmpty()) {
            listener.onShouldShowRationale(neverAskAgain);
        }
    }
}
