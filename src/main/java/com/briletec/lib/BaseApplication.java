package com.briletec.lib;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.briletec.lib.network.BackendHost;
import com.briletec.lib.utils.LogUtil;
import com.briletec.lib.utils.ToastUtil;
import com.lzy.okgo.OkGo;

import okhttp3.OkHttpClient;

/**
 * Base application of the library: keeps the instance for static helpers and sets up networking,
 * toasts and logging.
 */
public class BaseApplication extends Application {

    private static BaseApplication instance;

    /** Application context, read by helpers that have no context of their own. */
    public static Context appContext;

    public static BaseApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        appContext = getApplicationContext();
        // Log output only in debuggable builds.
        LogUtil.DEBUG = (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        OkGo.getInstance().init(this)
                .setOkHttpClient(new OkHttpClient.Builder().addInterceptor(new BackendHost()).build());
        ToastUtil.init(this);
    }
}
