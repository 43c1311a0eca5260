/*
 * Asks the version-list endpoint for the available versions, picks the entry with the highest
 * versionCode and compares it with the installed app's code. When the listed version is newer and
 * has a download address, a dialog offers the update, and confirming opens that address in
 * whatever app handles it. Apart from a download that opens or an activity that is finishing, each
 * outcome ends in listener.onNoUpdateApk(), so the caller can go on with its start-up flow.
 */
package com.peltenor.yungangtong.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;

import androidx.core.content.pm.PackageInfoCompat;

import com.briletec.lib.callback.OnNetDataListener;
import com.briletec.lib.network.HttpApi;
import com.briletec.lib.network.bean.NetResponse;
import com.briletec.lib.view.dialog.CommonDoubleDialog;
import com.briletec.lib.view.dialog.listener.IDialogDoubleOperationListener;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;

/**
 * Checks the server's version list (appVersionInfo/list.do) and offers to download a newer app.
 * Answer: {type:"success", content:[{versionCode, versionName, downloadUrl}, ...]}.
 */
public class AppUpdateUtil {

    private static final String UPDATE_APP_URL = "https://api.harbor-app.example/user/v2/appVersionInfo/list.do";

    private final Activity activity;

    public AppUpdateUtil(Activity activity) {
        this.activity = activity;
    }

    /**
     * Shows the update dialog when the newest listed versionCode is above this app's; otherwise,
     * on any failure, or when the user declines, calls listener.onNoUpdateApk().
     */
    public void getAppInfo(final OnNoUpdateApk listener) {
        HttpApi.getAsyncData("AppUpdateUtilUPDATE_APP_URL", UPDATE_APP_URL, new HashMap<>(), new OnNetDataListener() {
            @Override
            public void onDataSuccess(String tag, String body, NetResponse response) {
                // The answer comes back after the request, when the activity may already be
                // closing. In that case no dialog is shown and no callback is made.
                if (activity.isFinishing()) {
                    return;
                }
                JSONObject newest = null;
                try {
                    JSONObject json = new JSONObject(body);
                    JSONArray content = json.optJSONArray("content");
                    // Entries are read only when type is "success". A missing or different type
                    // leaves newest null, which ends in onNoUpdateApk.
                    if (TextUtils.equals("success", json.optString("type")) && content != null) {
                        for (int i = 0; i < content.length(); i++) {
                            JSONObject item = content.optJSONObject(i);
                            // This keeps the first entry with the largest versionCode, and optLong
                            // counts a missing code as 0. For example, codes 5, 7 and 7 keep the
                            // first 7.
                            if (item != null && (newest == null
                                    || item.optLong("versionCode") > newest.optLong("versionCode"))) {
                                newest = item;
                            }
                        }
                    }
                } catch (Exception e) {
                    // Malformed JSON, such as a null body or a body that is not an object, counts
                    // as no update.
                    newest = null;
                }
                // Both a higher code and a non-empty downloadUrl are needed. For example, listed
                // 12 against installed 11 shows the dialog, but 11 against 11 does not.
                if (newest != null && newest.optLong("versionCode") > currentVersionCode()
                        && !TextUtils.isEmpty(newest.optString("downloadUrl"))) {
                    showUpdateDialog(newest.optString("versionName"), newest.optString("downloadUrl"), listener);
                } else {
                    listener.onNoUpdateApk();
                }
            }

            @Override
            public void onDataFailure(String tag, NetResponse response) {
                if (!activity.isFinishing()) {
                    listener.onNoUpdateApk();
                }
            }
        });
    }

    private long currentVersionCode() {
        try {
            PackageInfo info = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
            return PackageInfoCompat.getLongVersionCode(info);
        } catch (Exception e) {
            // If the installed code can't be read, Long.MAX_VALUE means no listed version counts
            // as newer, so no dialog appears.
            return Long.MAX_VALUE;
        }
    }

    private void showUpdateDialog(String versionName, final String downloadUrl, final OnNoUpdateApk listener) {
        // Back press and outside touch are turned off, so the user leaves through one of the two
        // buttons. onKeyBack still reports no update.
        new CommonDoubleDialog.Builder(activity)
                .setTitleStr("发现新版本")
                .setContentStr("新版本" + versionName + "已发布，是否立即更新？")
                .setConfirmStr("立即更新")
                .setCancelStr("暂不更新")
                .setContentGravity(Gravity.CENTER)
                .setCanTouchOutside(false)
                .setCanTouchBackPress(false)
                .setListener(new IDialogDoubleOperationListener() {
                    @Override
                    public void onConfirm(Dialog dialog) {
                        dialog.dismiss();
                        // If no app can open the address, the exception is caught and start-up
                        // goes on as if there were no update.
                        try {
                            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl)));
                        } catch (Exception e) {
                            listener.onNoUpdateApk();
                        }
                    }

                    @Override
                    public void onCancel(Dialog dialog) {
                        dialog.dismiss();
                        listener.onNoUpdateApk();
                    }

                    @Override
                    public void onKeyBack(Dialog dialog) {
                        dialog.dismiss();
                        listener.onNoUpdateApk();
                    }
                })
                .createDialog()
                .show();
    }

    public interface OnNoUpdateApk {
        void onNoUpdateApk();
    }
}
