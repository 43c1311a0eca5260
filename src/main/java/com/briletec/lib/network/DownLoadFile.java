/*
 * Saves an image or video from a URL into a fixed download folder under a name built from the
 * current time. The actual transfer is handed to HttpApi.downloadFile, which reports back through
 * IDownloadFileCallBack.
 */
package com.briletec.lib.network;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;

public class DownLoadFile {

    public static final String SDCARD = "/sdcard";
    public static final String APP_NAME = "TruckHome";
    public static final String SDCARD_MNT = "/mnt/sdcard";

    /**
     * Chosen once, when the class loads: the external storage root if its state is mounted,
     * otherwise the fixed mount path. Both forms end in a separator, so a file name can be
     * appended directly.
     */
    public static final String FILE_DOWNLOAD_PATH = Environment.getExternalStorageState().equalsIgnoreCase(Environment.MEDIA_MOUNTED) ?
            Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + APP_NAME
                    + File.separator + "download" + File.separator
            : SDCARD_MNT + File.separator + APP_NAME
            + File.separator + "download" + File.separator;

    public void downloadFile(Context context, String url, String type, IDownloadFileCallBack downloadFileCallBack) {
        File file = new File(FILE_DOWNLOAD_PATH);
        // Creates the whole folder chain when no directory exists at that path.
        if (!file.exists() || !file.isDirectory()) {
            file.mkdirs();
        }
        String fileName = "";
        // Only "image" and "video" get a generated name; for example, a clock reading of 1234 ms
        // gives image_1234.jpg. Any other type keeps the initial value.
        if (TextUtils.equals("image", type)) {
            fileName = "image_" + System.currentTimeMillis() + ".jpg";
        } else if (TextUtils.equals("video", type)) {
            fileName = "video_" + System.currentTimeMillis() + ".mp4";
        }
        HttpApi.downloadFile(context, url, FILE_DOWNLOAD_PATH, fileName, downloadFileCallBack);
    }

    public interface IDownloadFileCallBack {
        void success(String path);

        void fail();
    }

}
