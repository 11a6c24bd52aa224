package net.ralroren.base.framwork.permission;

import java.util.List;

/**
 * 权限申请 接口
 */
public interface PermissionListener {
    /**
     * 权限申请成功
     */
     void onGranted();

    /**
     * 权限申请失败
     * @param deniedPermission 拒绝的权限
     */
     void onDenied(List<String> deniedPermission);

    /**
     * 权限返回信息，用户选择拒绝并且不在询问时调用
     * @param permissions
     */
     void onShouldShowRationale(List<String> permissions);

}
