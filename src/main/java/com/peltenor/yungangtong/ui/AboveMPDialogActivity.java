/*
 * Runs as an invisible activity that, depending on the type extra, shows a confirm/cancel dialog
 * explaining a permission, asks the system for it through PermissionX, or points the user to the
 * app settings. initData injects the extras through ARouter, makes the window full-size and fully
 * transparent, then branches on type. Each dialog button and each request result ends in finish(),
 * and the explanation and request paths report back by posting a PushPermissionEvent to the
 * default EventBus.
 */
package com.peltenor.yungangtong.ui;

import android.app.Dialog;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.permissionx.guolindev.PermissionX;
import com.peltenor.yungangtong.R;
import com.peltenor.yungangtong.base.BaseCompatActivity;
import com.peltenor.yungangtong.event.PushPermissionEvent;
import com.briletec.lib.permission.Permission;
import com.briletec.lib.utils.AppInfoUtil;
import com.briletec.lib.view.dialog.CommonDoubleDialog;
import com.briletec.lib.view.dialog.listener.IDialogDoubleOperationListener;

import org.greenrobot.eventbus.EventBus;

public class AboveMPDialogActivity extends BaseCompatActivity {

    public static final int TYPE_LOCATION = 1;

    public static final int TYPE_RECORD = 2;

    public static final int TYPE_CAMERA = 3;

    /**
     * Shows a go-to-settings hint naming permissionName instead of requesting anything; any type
     * outside these four finishes the activity at once without posting.
     */
    public static final int TYPE_TO_SETTING = 99;

    int type;

    String permissionName;

    /**
     * When true, types 1 to 3 only show the explanation dialog and report which button was
     * pressed; no permission is requested in that pass.
     */
    boolean isExplainReason;

    @Override
    public int initLayout() {
        return R.layout.activity_main;
    }

    @Override
    public void initData() {
        // Must run before the switch, since type, permissionName and isExplainReason are only
        // filled from the intent here.
        ARouter.getInstance().inject(this);
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        // Alpha 0 hides this activity's own layout so only the dialog or the system permission
        // prompt is seen.
        layoutParams.alpha = 0f;
        onWindowAttributesChanged(layoutParams);
        switch (type) {
            case TYPE_LOCATION:
                if (isExplainReason) {
                    showPermissionHint("开启定位服务", "开启后可自动切换港区、使用导航等服务");
                } else {
                    checkPermission(Permission.Group.LOCATION);
                }
                break;
            case TYPE_RECORD:
                if (isExplainReason) {
                    showPermissionHint("开启麦克风权限", "开启后可正常使用小程序中语音输入等服务");
                } else {
                    checkPermission(android.Manifest.permission.RECORD_AUDIO);
                }
                break;
            case TYPE_CAMERA:
                if (isExplainReason) {
                    showPermissionHint("开启相机权限", "开启后可正常使用相机拍摄照片后上传");
                } else {
                    checkPermission(android.Manifest.permission.CAMERA);
                }
                break;
            case TYPE_TO_SETTING:
                // The title is null and the message embeds permissionName, which comes only from
                // the intent extra.
                showPermissionHint(null, "你已禁止授予" + permissionName + "权限，可能会造成部分功能不可用，如需使用请到设置里授予权限");
                break;
            default:
                finish();
        }
    }

    private void showPermissionHint(String title, String content) {
        // Computed once so the listener below branches the same way as the confirm label chosen
        // here.
        boolean isToSetting = type == TYPE_TO_SETTING;
        CommonDoubleDialog commonDoubleDialog = new CommonDoubleDialog.Builder(AboveMPDialogActivity.this)
                .setTitleStr(title)
                .setContentStr(content)
                .setConfirmStr(isToSetting ? "去设置" : "确定")
                .setCancelStr("取消")
                .setContentGravity(Gravity.CENTER)
                .setCanTouchOutside(false)
                .setCanTouchBackPress(false)
                .setListener(new IDialogDoubleOperationListener() {
                    @Override
                    public void onConfirm(Dialog dialog) {
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        if (isToSetting) {
                            AppInfoUtil.startPhoneSetting(AboveMPDialogActivity.this);
                        } else {
                            // clickConfirmBtn carries the choice while isAllowPermission stays
                            // null, which tells subscribers the event came from the dialog rather
                            // than a request.
                            EventBus.getDefault().post(new PushPermissionEvent(type, true, null));
                        }
                        finish();
                    }

                    @Override
                    public void onCancel(Dialog dialog) {
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        // The settings hint just closes on cancel; only the explanation dialog
                        // reports a refusal.
                        if (!isToSetting) {
                            EventBus.getDefault().post(new PushPermissionEvent(type, false, null));
                        }
                        finish();
                    }

                    @Override
                    public void onKeyBack(Dialog dialog) {

                    }
                })
                .createDialog();
        commonDoubleDialog.show();
    }


    private void checkPermission(String... permissions) {
        try {
            PermissionX.init(this)
                    .permissions(permissions)
                    .request((allGranted, grantedList, deniedList) -> {
                        // Reports allowed when at least one permission was granted, not all; e.g.
                        // two requested with one granted gives a one-entry grantedList and true.
                        EventBus.getDefault().post(new PushPermissionEvent(type, null, !grantedList.isEmpty()));
                        finish();
                    });
        } catch (Exception e) {
            // A failure while starting the request is reported as not allowed, so subscribers
            // still get an answer and the activity still closes.
            EventBus.getDefault().post(new PushPermissionEvent(type, null, false));
            finish();

        }

    }

}
