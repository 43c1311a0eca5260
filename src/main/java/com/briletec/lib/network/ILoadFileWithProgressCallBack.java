/*
 * Receives start, whole-percent progress, the saved file's path, or failure from a download.
 */
package com.briletec.lib.network;

public interface ILoadFileWithProgressCallBack {
    void onStart();

    void onSuccess(String filePath);

    void onProgress(int progress);
    void onFail();
}
