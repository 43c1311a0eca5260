// Stand-in for the DCloud uni-mini-program SDK (not served by any registry): a plain host without a JavaScript engine, only the members this app calls.
package io.dcloud.feature.sdk;

import android.app.Activity;
import android.app.ActivityThread;
import android.content.Context;
import android.content.Intent;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import io.dcloud.feature.sdk.Interface.IOnUniMPEventCallBack;
import io.dcloud.feature.sdk.Interface.IUniMP;
import io.dcloud.feature.unimp.DCUniMPJSCallback;
import io.dcloud.feature.unimp.config.IUniMPReleaseCallBack;
import io.dcloud.feature.unimp.config.UniMPOpenConfiguration;
import io.dcloud.feature.unimp.config.UniMPReleaseConfiguration;

/**
 * Releases .wgt packages into per-app run folders (files/unimp/&lt;appId&gt;), opens a released
 * mini-program as {@link UniMPStandInActivity}, and passes events from it to the app's callback.
 */
public class DCUniMPSDK {

    private static final DCUniMPSDK INSTANCE = new DCUniMPSDK();

    private IOnUniMPEventCallBack eventCallBack;
    /** The stand-in screens that are open, by appId. */
    private final Map<String, Activity> openScreens = new HashMap<>();

    private DCUniMPSDK() {
    }

    public static DCUniMPSDK getInstance() {
        return INSTANCE;
    }

    public void setOnUniMPEventCallBack(IOnUniMPEventCallBack callBack) {
        eventCallBack = callBack;
    }

    /**
     * Unzips configuration.wgtPath into the appId's run folder, replacing what was there, and
     * calls back on this thread: 1 with the folder path, -1 when the file is missing, -2 when it
     * is no readable zip.
     */
    public void releaseWgtToRunPath(String appId, UniMPReleaseConfiguration configuration,
                                    IUniMPReleaseCallBack callBack) {
        String wgtPath = configuration == null ? null : configuration.wgtPath;
        if (wgtPath == null || !new File(wgtPath).isFile()) {
            callBack.onCallBack(-1, "wgt file not found: " + wgtPath);
            return;
        }
        File runDir = getRunPath(ActivityThread.currentApplication(), appId);
        deleteRecursively(runDir);
        int entries = 0;
        try (ZipInputStream zip = new ZipInputStream(new FileInputStream(wgtPath))) {
            String root = runDir.getCanonicalPath() + File.separator;
            byte[] buffer = new byte[8192];
            ZipEntry entry;
            while ((entry = zip.getNextEntry()) != null) {
                File out = new File(runDir, entry.getName());
                if (!out.getCanonicalPath().startsWith(root)) {
                    throw new IOException("entry outside the run folder: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                } else {
                    out.getParentFile().mkdirs();
                    try (OutputStream os = new FileOutputStream(out)) {
                        int n;
                        while ((n = zip.read(buffer)) != -1) {
                            os.write(buffer, 0, n);
                        }
                    }
                }
                entries++;
            }
        } catch (IOException e) {
            deleteRecursively(runDir);
            callBack.onCallBack(-2, "cannot unpack " + wgtPath + ": " + e.getMessage());
            return;
        }
        if (entries == 0) {
            deleteRecursively(runDir);
            callBack.onCallBack(-2, "not a wgt (zip) package: " + wgtPath);
            return;
        }
        callBack.onCallBack(1, runDir.getAbsolutePath());
    }

    /**
     * Starts the stand-in screen for a released mini-program and returns its handle.
     *
     * @throws Exception when the appId was never released (it has no run folder)
     */
    public IUniMP openUniMP(Context context, final String appId, UniMPOpenConfiguration configuration)
            throws Exception {
        File runDir = getRunPath(context, appId);
        if (!runDir.isDirectory()) {
            throw new Exception("uniMP " + appId + " has not been released to " + runDir);
        }
        Intent intent = new Intent(context, UniMPStandInActivity.class);
        intent.putExtra(UniMPStandInActivity.EXTRA_APP_ID, appId);
        intent.putExtra(UniMPStandInActivity.EXTRA_DATA,
                configuration == null ? "{}" : configuration.extraData.toString());
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        return new IUniMP() {
            @Override
            public boolean closeUniMP() {
                Activity screen;
                synchronized (openScreens) {
                    screen = openScreens.remove(appId);
                }
                if (screen == null) {
                    return false;
                }
                screen.finish();
                return true;
            }
        };
    }

    /**
     * Host hook: delivers an event from the open mini-program appId to the app's callback (call it
     * on the main thread). The returned callback holds what the app answered while the
     * mini-program was open.
     */
    public DCUniMPJSCallback sendEvent(String appId, String event, Object data) {
        DCUniMPJSCallback callback;
        synchronized (openScreens) {
            callback = new DCUniMPJSCallback(event, openScreens.get(appId));
        }
        if (eventCallBack != null) {
            eventCallBack.onUniMPEventReceive(appId, event, data, callback);
        }
        return callback;
    }

    void onScreenOpened(String appId, Activity screen) {
        synchronized (openScreens) {
            openScreens.put(appId, screen);
        }
    }

    void onScreenClosed(String appId, Activity screen) {
        synchronized (openScreens) {
            if (openScreens.get(appId) == screen) {
                openScreens.remove(appId);
            }
        }
    }

    private static File getRunPath(Context context, String appId) {
        return new File(new File(context.getFilesDir(), "unimp"), appId);
    }

    private static void deleteRecursively(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        file.delete();
    }
}
