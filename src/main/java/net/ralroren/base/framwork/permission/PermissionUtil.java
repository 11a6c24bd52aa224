/*
 * Requests Android runtime permissions through a headless PermissionFragment attached to the given
 * activity. The constructor finds that fragment by tag or adds a new one, and requestPermissions
 * passes it the listener and then the permission names.
 */
package net.ralroren.base.framwork.permission;

import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

/**
 * 权限申请
 */
public class PermissionUtil {

    /**
     * Also used as the fragment tag, so every PermissionUtil created on the same activity reuses
     * one fragment.
     */
    private final static String TAG = "PermissionUtil";
    private PermissionFragment fragment;

    public PermissionUtil(@NonNull FragmentActivity activity) {
        fragment = getRxPermissionsFragment(activity);
    }

    private PermissionFragment getRxPermissionsFragment(FragmentActivity activity){
        PermissionFragment rxPermissionsFragment = (PermissionFragment) activity.getSupportFragmentManager().findFragmentByTag(TAG);

        boolean isNewInstance = rxPermissionsFragment == null;

        if (isNewInstance) {
            rxPermissionsFragment = new PermissionFragment();
            FragmentManager fragmentManager = activity.getSupportFragmentManager();

            fragmentManager
                    .beginTransaction()
                    .add(rxPermissionsFragment, TAG)
                    .commit();

            // commit() is asynchronous; running pending transactions attaches the fragment now, so
            // a later lookup by tag finds it and requests can be made at once.
            fragmentManager.executePendingTransactions();
        }

        return rxPermissionsFragment;
    }

    /**
     * Request runtime permission
     */
    public void requestPermissions(String[] permissions,PermissionListener listener){
        fragment.setListener(listener);
        fragment.requestPermissions(permissions);
    }
}
