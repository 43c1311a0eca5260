/*
 * Requests a permission through PermissionUtil and, when it is granted, either starts a camera
 * capture into a given Uri or opens the Matisse image picker. Two private requestSinglePermission
 * overloads hold the same flow and differ only in the picker's limit: one always allows a single
 * image, the other takes the caller's count. The two Uri-style getAppPermission overloads use the
 * first; the one with maxSelectable uses the second with a null Uri. In each, granted code 101
 * means capture and 3 means picker, both gated on typeSource equal to TYPE_SOURCE, and a permanent
 * denial of either shows a toast and opens settings.
 */
package com.zhihu.matisse.util;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;

import com.briletec.lib.permission.PermissionType;
import com.briletec.lib.permission.PermissionUtil;
import com.briletec.lib.utils.AppUtil;
import com.briletec.lib.utils.ToastUtil;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.R;
import com.zhihu.matisse.engine.impl.Glide4Engine;

import java.util.List;

public class ImagePermissionUtil {

    /**
     * Value 1; typeSource must equal it for either grant branch to act.
     * ImageMultiPermissionUtil.TYPE_MULTI_SOURCE has the same value, so callers may pass either
     * constant.
     */
    public final static int TYPE_SOURCE = 1;


    public static void getAppPermission(Activity mActivity, int permissionCode, int typeSource,
                                        int requestBackCode, PermissionType pageType) {
        // No Uri is passed, so a grant of code 101 does nothing and only code 3 opens the
        // single-image picker.
        requestSinglePermission(mActivity, permissionCode, typeSource, requestBackCode, null,
                pageType);
    }


    public static void getAppPermission(Activity mActivity, int permissionCode, int typeSource,
                                        int requestBackCode, Uri outUri, PermissionType pageType) {
        // With outUri set, a grant of 101 launches the camera; a grant of 3 still opens the
        // single-image picker.
        requestSinglePermission(mActivity, permissionCode, typeSource, requestBackCode, outUri,
                pageType);
    }


    private static void requestSinglePermission(final Activity mActivity, final int
            permissionCode, final int typeSource, final int requestBackCode, final Uri outUri, final PermissionType
                                                        pageType) {
        // The callbacks ignore perms and branch only on the code PermissionUtil reports.
        PermissionUtil.prepareRequestPermission(mActivity, new PermissionUtil.OnPermissionResult() {
            @Override
            public void onGranted(int granted_request_code, List<String> perms) {
                // 101: 相机权限
                if (granted_request_code == 101) {
                    // A null outUri or a different typeSource drops the capture with no message.
                    if (typeSource == TYPE_SOURCE && outUri != null) {
                        Uri captureUri = outUri;
                        // API 23 and above get a FileProvider content Uri in place of the raw file
                        // Uri.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            captureUri = TUriParse.convertFileUriToFileProviderUri(mActivity,
                                    outUri);
                        }

                        TContextWrap contextWrap = TContextWrap.of(mActivity);
                        TIntentWap intentWap = new TIntentWap(IntentUtils.getCaptureIntent(captureUri),
                                requestBackCode);
                        // A missing camera app has already produced a toast inside
                        // captureBySafely, so the exception is only printed.
                        try {
                            TUtils.captureBySafely(contextWrap, intentWap);
                        } catch (TException e) {
                            e.printStackTrace();
                        }
                    }
                }

                // 3: 存储权限
                if (granted_request_code == 3) {
                    if (typeSource == TYPE_SOURCE) {
                        // Single-image picker: capture(false) leaves out the in-grid camera entry
                        // and maxSelectable is fixed at 1, unlike ImageMultiPermissionUtil.
                        Matisse.from(mActivity)
                                .choose(MimeType.ofImage())
                                .showSingleMediaType(true)
                                .countable(true)
                                .capture(false)
                                .maxSelectable(1)
                                .addFilter(new GifSizeFilter(320, 320, 5242880))
                                .gridExpectedSize(
                                        mActivity.getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                                .thumbnailScale(0.85f)
                                .imageEngine(new Glide4Engine())
                                .originalEnable(false)
                                .maxOriginalSize(20)
                                .autoHideToolbarOnSingleTap(true)
                                .forResult(requestBackCode);
                    }
                }
            }

            // Ordinary denials get no feedback here.
            @Override
            public void onDenied(int denied_request_code, List<String> perms) {

            }

            @Override
            public void onAlwaysDenied(int always_denied_request_code, List<String> perms) {
                // 101 and 3 are checked separately, and each opens the phone's settings after its
                // own toast.
                if (always_denied_request_code == 101) {
                    ToastUtil.showSimpleToast("请在设置中授权相机和存储权限");
                    AppUtil.startPhoneSetting(mActivity);
                }
                if (always_denied_request_code == 3) {
                    ToastUtil.showSimpleToast("请在设置中授权存储权限");
                    AppUtil.startPhoneSetting(mActivity);
                }
            }
        }, permissionCode, pageType);
    }


    public static void getAppPermission(Activity mActivity, int permissionCode, int typeSource,
                                        int requestBackCode, int maxSelectable, PermissionType pageType) {
        // outUri is passed as null, so code 101 starts no capture from this entry point; code 3
        // opens a picker allowing maxSelectable images.
        requestSinglePermission(mActivity, permissionCode, typeSource, requestBackCode, null, maxSelectable,
                pageType);
    }

    private static void requestSinglePermission(final Activity mActivity, final int
            permissionCode, final int typeSource, final int requestBackCode, final Uri outUri, final int maxSelectable,
                                                final PermissionType pageType) {
        // Same flow as the five-argument overload; only the picker's maxSelectable differs.
        PermissionUtil.prepareRequestPermission(mActivity, new PermissionUtil.OnPermissionResult() {
            @Override
            public void onGranted(int granted_request_code, List<String> perms) {
                // 101: 相机权限
                if (granted_request_code == 101) {
                    // Same capture guard as the other overload: typeSource must equal TYPE_SOURCE
                    // and outUri must be non-null.
                    if (typeSource == TYPE_SOURCE && outUri != null) {
                        Uri captureUri = outUri;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            captureUri = TUriParse.convertFileUriToFileProviderUri(mActivity, outUri);
                        }
                        TContextWrap contextWrap = TContextWrap.of(mActivity);
                        TIntentWap intentWap = new TIntentWap(IntentUtils.getCaptureIntent(captureUri),
                                requestBackCode);
                        try {
                            TUtils.captureBySafely(contextWrap, intentWap);
                        } catch (TException e) {
                            e.printStackTrace();
                        }
                    }
                }

                // 3: 存储权限
                if (granted_request_code == 3) {
                    if (typeSource == TYPE_SOURCE) {
                        // Identical picker settings to the single-image variant except that
                        // maxSelectable comes from the caller; there is still no in-grid camera
                        // entry.
                        Matisse.from(mActivity)
                                .choose(MimeType.ofImage())
                                .showSingleMediaType(true)
                                .countable(true)
                                .capture(false)
                                .maxSelectable(maxSelectable)
                                .addFilter(new GifSizeFilter(320, 320, 5242880))
                                .gridExpectedSize(
                                        mActivity.getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                                .thumbnailScale(0.85f)
                                .imageEngine(new Glide4Engine())
                                .originalEnable(false)
                                .maxOriginalSize(20)
                                .autoHideToolbarOnSingleTap(true)
                                .forResult(requestBackCode);
                    }
                }
            }

            @Override
            public void onDenied(int denied_request_code, List<String> perms) {

            }

            // Same permanent-denial handling as the other overload: a toast per code, then the
            // phone's settings.
            @Override
            public void onAlwaysDenied(int always_denied_request_code, List<String> perms) {
                if (always_denied_request_code == 101) {
                    ToastUtil.showSimpleToast("请在设置中授权相机和存储权限");
                    AppUtil.startPhoneSetting(mActivity);
                }
                if (always_denied_request_code == 3) {
                    ToastUtil.showSimpleToast("请在设置中授权存储权限");
                    AppUtil.startPhoneSetting(mActivity);
                }
            }
        }, permissionCode, pageType);
    }
}
