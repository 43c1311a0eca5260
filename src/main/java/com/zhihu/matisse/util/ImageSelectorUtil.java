/*
 * Shows a bottom-sheet dialog with camera, gallery and cancel entries and routes each choice into
 * ImagePermissionUtil. The sheet fills the screen width, wraps its height, sits at the bottom and
 * closes on an outside touch. Camera first dismisses the sheet, then asks for the storage
 * permission type under code 101; only after that grant does it ask for the camera permission
 * type, whose grant starts a capture into uri under requestCameraCode. Gallery requests code 3,
 * which opens a single-image picker answering with requestGalleryCode. Showing and dismissing both
 * go through guards that skip a finishing activity.
 */
package com.zhihu.matisse.util;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.briletec.lib.permission.PermissionType;
import com.briletec.lib.permission.PermissionUtil;
import com.briletec.lib.utils.AppUtil;
import com.briletec.lib.utils.ToastUtil;
import com.zhihu.matisse.R;

import java.util.List;

/**
 * 底部弹出的拍照/图库选择
 */
public class ImageSelectorUtil {

    /**
     * uri is where the camera writes the photo; each request code is the one the activity receives
     * back with the camera or picker result.
     */
    public static void showImageSelectorDialog(final Activity mActivity, final int requestGalleryCode, final int
            requestCameraCode, final Uri uri) {
        View view = mActivity.getLayoutInflater().inflate(R.layout
                .matisse_dialog_image_selector, null);
        // The same style resource serves as the dialog theme and, further down, as its window
        // animation.
        final Dialog dialog = new Dialog(mActivity, R.style.matisse_dialog_image_selector);
        dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup
                .LayoutParams.WRAP_CONTENT));
        //获取Dialog所在的窗体
        Window dialogWindow = dialog.getWindow();
        //设置Dialog从窗体底部弹出
        dialogWindow.setGravity(Gravity.BOTTOM);
        // An empty BitmapDrawable replaces the window's default background.
        dialogWindow.setBackgroundDrawable(new BitmapDrawable());
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        //设置窗口高度为包裹内容
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.windowAnimations = R.style.matisse_dialog_image_selector;
        //将属性设置给窗体
        dialog.onWindowAttributesChanged(lp);
        // Touching outside the sheet cancels it.
        dialog.setCanceledOnTouchOutside(true);
        // Shown only while the activity is alive; the listeners below are attached either way.
        showMyDialog(mActivity, dialog);
        TextView camera = view.findViewById(R.id.tv_camera);
        TextView gallery = view.findViewById(R.id.tv_gallery);
        TextView cancel = view.findViewById(R.id.tv_cancel);
        camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sheet closes before any permission request starts.
                dismissMyDialog(mActivity, dialog);
                // Outer request: code 101 with the storage permission type.
                PermissionUtil.prepareRequestPermission(mActivity, new PermissionUtil.OnPermissionResult() {
                            @Override
                            public void onGranted(int granted_request_code, List<String> perms) {

                                // Inner request: the same code 101 with the camera permission
                                // type; its grant starts the capture into uri under
                                // requestCameraCode.
                                ImagePermissionUtil.getAppPermission(mActivity,
                                        101, ImagePermissionUtil.TYPE_SOURCE,
                                        requestCameraCode, uri,
                                        PermissionType.PERMISSION_CREATELIVE_CAMERA);


                            }

                            @Override
                            public void onDenied(int denied_request_code, List<String> perms) {
                                // A plain storage denial only shows a toast and does not open
                                // settings.
                                ToastUtil.showSimpleToast("请在设置中授权存储权限");
                            }

                            @Override
                            public void onAlwaysDenied(int always_denied_request_code, List<String> perms) {
                                // A permanent denial also opens the phone's settings.
                                ToastUtil.showSimpleToast("请在设置中授权存储权限");
                                AppUtil.startPhoneSetting(mActivity);
                            }
                        }, 101,
                        PermissionType.PERMISSION_HEADICON_STORAGE);
            }
        });
        // Code 3 with TYPE_MULTI_SOURCE, whose value equals ImagePermissionUtil.TYPE_SOURCE, so a
        // grant opens the single-image picker.
        gallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //选择本地图库
                ImagePermissionUtil.getAppPermission(mActivity, 3,
                        ImageMultiPermissionUtil.TYPE_MULTI_SOURCE,
                        requestGalleryCode, PermissionType.PERMISSION_HEADICON_STORAGE);
                // Here the sheet is dismissed after the request starts, the reverse of the camera
                // entry's order.
                dismissMyDialog(mActivity, dialog);
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only closes the sheet.
                dismissMyDialog(mActivity, dialog);
            }
        });
    }


    /**
     * Skips showing when the activity is null or finishing, or the dialog is null.
     */
    private static void showMyDialog(Activity mActivity, Dialog dialog) {
        if (mActivity != null && !mActivity.isFinishing() && dialog != null) {
            dialog.show();
        }
    }

    /**
     * Also requires the dialog to be showing, so a call on an already closed dialog does nothing.
     */
    private static void dismissMyDialog(Activity mActivity, Dialog dialog) {
        if (mActivity != null && !mActivity.isFinishing() && dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

}
