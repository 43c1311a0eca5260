/*
 * Checks and requests Android runtime permissions. The two check methods ask ContextCompat about
 * each name, using the BaseApplication instance as context; one stops at the first grant and the
 * other at the first refusal. Requests go through prepareRequestPermission, which forwards to
 * requestPermission. That method builds an AndPermission runtime request from a PermissionType's
 * permission array, passes the rationale step through RuntimeRationale, and reports the outcome to
 * an OnPermissionResult together with the caller's request code.
 */
package com.briletec.lib.permission;

import android.content.Context;
import android.content.pm.PackageManager;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.briletec.lib.BaseApplication;

import java.util.List;

public class PermissionUtil {

    public static final int CODE_WRITE_EXTERNAL_STORAGE = 3;
    public static final int CODE_PERMISSION_MULTI_IMAGE = 101;

    /**
     * hasPermission 若permissionsId中有任一权限已授予 则返回true
     *
     * @param permissionsId permissionsId
     */
    public static boolean hasPermission(String... permissionsId) {
        // Starts false, so a null or empty argument returns false; e.g. with CAMERA granted and
        // RECORD_AUDIO not, (CAMERA, RECORD_AUDIO) returns true at the first name.
        boolean hasPermission = false;
        if (permissionsId != null && permissionsId.length != 0) {
            for (int i = 0; i < permissionsId.length; i++) {
                if (ContextCompat.checkSelfPermission(BaseApplication.getInstance(), permissionsId[i]) ==
                    PackageManager.PERMISSION_GRANTED) {
                    hasPermission = true;
                    break;
                }
            }
        }
        return hasPermission;
    }

    /**
     * hasAllPermissions 所有权限均已授予 则返回true
     */
    public static boolean hasAllPermissions(String... permissionsId) {
        // Null or empty input falls through to false rather than a vacuous true; e.g. (CAMERA,
        // RECORD_AUDIO) with only CAMERA granted returns false at the second name.
        if (permissionsId != null && permissionsId.length != 0) {
            for (int i = 0; i < permissionsId.length; i++) {
                if (ContextCompat.checkSelfPermission(BaseApplication.getInstance(), permissionsId[i]) !=
                    PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * requestPermission 新版权限处理
     *
     * @param onPermissionResult 权限授权结果回调
     * @param requestCode        请求code
     * @param permissionType     请求权限类型
     */
    private static void requestPermission(Context context, final OnPermissionResult onPermissionResult,
        final int requestCode, PermissionType permissionType, FrameLayout container, boolean checkDenied) {

        // The chain must end in start() for the request to launch; onPermissionResult must not be
        // null, since both actions call it directly.
        AndPermission.with(context).runtime().permission(permissionType.getGroup()).rationale(new
                RuntimeRationale())
            .onGranted(new Action<List<String>>() {
                @Override
                public void onAction(List<String> permissions) {
                    onPermissionResult.onGranted(requestCode, permissions);
                }
            }).onDenied(new Action<List<String>>() {
            @Override
            public void onAction(List<String> permissions) {
                // With checkDenied false, every refusal goes to onDenied; with it true,
                // permissions the library reports as always denied go to onAlwaysDenied instead.
                if (checkDenied && AndPermission.hasAlwaysDeniedPermission(context, permissions)) {
                    onPermissionResult.onAlwaysDenied(requestCode, permissions);
                } else {
                    onPermissionResult.onDenied(requestCode, permissions);
                }
            }
        }).start();

    }

    /**
     * prepareRequestPermission 适应新版权限处理
     */
    public static void prepareRequestPermission(Context activity, final OnPermissionResult onPermissionResult,
        final int requestCode, PermissionType permissionType) {
        // Defaults checkDenied to true, so permanent refusals are reported separately.
        prepareRequestPermission(activity, onPermissionResult, requestCode, permissionType, true);
    }

    public static void prepareRequestPermission(Context activity, final OnPermissionResult onPermissionResult,
        final int requestCode, PermissionType permissionType, boolean checkDenied) {
        requestPermission(activity, onPermissionResult, requestCode, permissionType, null, checkDenied);
    }

    /**
     * 授权结果回调
     */
    public interface OnPermissionResult {
        /**
         * requestCode echoes the value given to prepareRequestPermission, letting one listener
         * tell several requests apart; permissions is the list the library passed to its action.
         */
        void onGranted(int requestCode, List<String> permissions);

        void onDenied(int requestCode, List<String> permissions);

        void onAlwaysDenied(int requestCode, List<String> permissions);
    }
}
