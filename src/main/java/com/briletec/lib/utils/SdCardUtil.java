package com.briletec.lib.utils;

import android.os.Environment;

public class SdCardUtil {

    /**
     * SD卡是否已挂载
     *
     * @return
     */
    public static boolean getSdCardState() {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return true;

        }
        return false;

    }
}
