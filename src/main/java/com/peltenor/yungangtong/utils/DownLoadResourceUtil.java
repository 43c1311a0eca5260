/*
 * Maps an app id to a .wgt path under the app's files directory and downloads a package to that
 * path. HttpApi's progress callbacks are turned into OnDownloadListener calls. downloadZip takes
 * its target from getTabMiniPath, so the download lands where later callers of that method look
 * for the package. Success and failure each end with onDownloadFinish, so a listener can release
 * its state in one place whichever way the download ends.
 */
package com.peltenor.yungangtong.utils;

import com.briletec.lib.BaseApplication;
import com.briletec.lib.network.HttpApi;
import com.briletec.lib.network.ILoadFileWithProgressCallBack;

import java.io.File;

/**
 * Downloads mini-program packages (.wgt) into the app's files folder, one file per app id.
 */
public class DownLoadResourceUtil {

    private static final String MINI_APP_DIR = "miniapp";

    /**
     * @return the package path of the mini-program, e.g. files/miniapp/__UNI__19207D7.wgt
     */
    public static String getTabMiniPath(String appId) {
        // Built fresh on each call from BaseApplication's files directory, e.g.
        // <filesDir>/miniapp/A.wgt for app id A.
        File dir = new File(BaseApplication.getInstance().getFilesDir(), MINI_APP_DIR);
        return new File(dir, appId + ".wgt").getAbsolutePath();
    }

    /**
     * Downloads url to getTabMiniPath(appId). Callbacks run on the main thread; onDownloadFinish
     * follows onDownloadSuccess or onDownloadFailed.
     */
    public static void downloadZip(String url, String appId, final OnDownloadListener listener) {
        File target = new File(getTabMiniPath(appId));
        // The download tag joins the class name and the app id, so downloads for different apps
        // get different tags. Folder and file name are split back out of the one path
        // getTabMiniPath gave.
        HttpApi.downloadFile("DownLoadResourceUtil" + appId, url, target.getParent(), target.getName(),
                new ILoadFileWithProgressCallBack() {
                    @Override
                    public void onStart() {
                        listener.onDownloadStart();
                    }

                    @Override
                    public void onSuccess(String filePath) {
                        listener.onDownloadSuccess();
                        listener.onDownloadFinish();
                    }

                    @Override
                    public void onProgress(int progress) {
                        // The integer is treated as a percentage: 45 becomes 0.45f, the 0..1 range
                        // OnDownloadListener documents.
                        listener.onDownloadProgress(progress / 100f);
                    }

                    @Override
                    public void onFail() {
                        listener.onDownloadFailed();
                        listener.onDownloadFinish();
                    }
                });
    }

    public interface OnDownloadListener {
        void onDownloadStart();

        void onDownloadSuccess();

        /**
         * @param progress 0..1
         */
        void onDownloadProgress(float progress);

        void onDownloadFailed();

        void onDownloadFinish();
    }
}
