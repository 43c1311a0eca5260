/*
 * Requests a permission through PermissionUtil and, once it is granted, either launches the camera
 * to write a photo to a given Uri or opens the Matisse multi-image picker. Both public
 * getAppPermission overloads funnel into requestSinglePermission; the one without a Uri passes
 * null, so a camera grant then does nothing. The grant callback branches on the code it receives:
 * 101 leads to capture, 3 to the picker, and any other code is ignored, with both branches also
 * requiring typeSource to equal TYPE_MULTI_SOURCE. A permanent denial of 101 or 3 shows a toast
 * and opens the phone's settings.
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

public class ImageMultiPermissionUtil {
    public static final int REQUEST_CODE_CHOOSE_GALLERY = 1;
    public static final int REQUEST_CODE_CAPTURE = 2;
    /**
     * The only typeSource value that lets a grant act; any other value makes both grant branches
     * skip.
     */
    public final static int TYPE_MULTI_SOURCE = 1;

    /**
     * 获取APP权限(自动判断)
     *
     * @param mActivity
     * @param countImage
     * @param permissionCode
     * @param typeSource
     * @param requestBackCode
     * @param pageType
     */
    public static void getAppPermission(Activity mActivity, int countImage, int permissionCode, int typeSource,
                                        int requestBackCode, PermissionType pageType) {
        // countImage becomes the picker's maxSelectable; outUri is null, so only the picker path
        // can run.
        requestSinglePermission(mActivity, countImage, permissionCode, typeSource, requestBackCode, null,
                pageType);
    }

    /**
     * 获取APP权限(自动判断)
     *
     * @param mActivity
     * @param maxSelectable
     * @param permissionCode
     * @param typeSource
     * @param requestBackCode
     * @param outUri
     * @param pageType
     */
    public static void getAppPermission(Activity mActivity, int maxSelectable, int permissionCode, int typeSource,
                                        int requestBackCode, Uri outUri, PermissionType pageType) {
        // Same as the other overload but with an output Uri, which the camera branch needs.
        requestSinglePermission(mActivity, maxSelectable, permissionCode, typeSource, requestBackCode, outUri,
                pageType);
    }

    /**
     * 请求多个权限
     *
     * @param mActivity
     */
    private static void requestSinglePermission(final Activity mActivity, final int countImage, final int
            permissionCode, final int typeSource, final int requestBackCode, final Uri outUri, final PermissionType
                                                        pageType) {
        // permissionCode and pageType go to PermissionUtil; the code each callback receives is
        // then compared with 101 and 3.
        PermissionUtil.prepareRequestPermission(mActivity, new PermissionUtil.OnPermissionResult() {
            @Override
            public void onGranted(int granted_request_code, List<String> perms) {
                // 101: 相机权限
                if (granted_request_code == 101) {
                    // Capture needs both the matching typeSource and a non-null output Uri;
                    // otherwise the grant is dropped without any message.
                    if (typeSource == TYPE_MULTI_SOURCE && outUri != null) {
                        Uri captureUri = outUri;
                        // On API 23 and above, TUriParse converts the file Uri to a FileProvider
                        // content Uri before it goes into the capture intent.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            captureUri = TUriParse.convertFileUriToFileProviderUri(mActivity,
                                    outUri);
                        }

                        // The activity wrapper and the intent paired with requestBackCode let
                        // TUtils start the capture for a result under that code.
                        TContextWrap contextWrap = TContextWrap.of(mActivity);
                        TIntentWap intentWap = new TIntentWap(IntentUtils.getCaptureIntent(captureUri),
                                requestBackCode);
                        // captureBySafely has already shown a toast when no camera app resolves
                        // the intent, so here the exception is only printed.
                        try {
                            TUtils.captureBySafely(contextWrap, intentWap);
                        } catch (TException e) {
                            e.printStackTrace();
                        }
                    }
                }

                // 3: 存储权限
                if (granted_request_code == 3) {
                    // Picker settings: images only, numbered selection, an in-grid camera entry,
                    // up to countImage picks, portrait only, Glide thumbnails, and no
                    // original-size option; the result comes back under requestBackCode.
                    if (typeSource == TYPE_MULTI_SOURCE) {
                        Matisse.from(mActivity)
                                .choose(MimeType.ofImage())
                                .showSingleMediaType(true)
                                .countable(true)
                                .capture(true)
                                .maxSelectable(countImage)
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

            // An ordinary denial gets no feedback here; only a permanent one leads to the settings
            // screen.
            @Override
            public void onDenied(int denied_request_code, List<String> perms) {

            }

            @Override
            public void onAlwaysDenied(int always_denied_request_code, List<String> perms) {
                // Codes 101 and 3 are checked separately with different toast texts; any other
                // code is ignored.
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
