/*
 * Keeps four integer switches from the server, for SMS login and three face checks, fetched in the
 * background and readable from any thread. initialize stores the Application and, on its first
 * call, starts the fetch. The response handler writes the switches under a write lock, and the
 * getters read them under a read lock. Until a response is applied every getter returns 0. When
 * values arrive while LoginActivity is the current activity, that activity's view is refreshed on
 * the main thread.
 */
package com.peltenor.yungangtong.status;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.peltenor.yungangtong.MyApplication;
import com.peltenor.yungangtong.ui.LoginActivity;
import com.briletec.lib.callback.OnNetDataListener;
import com.briletec.lib.network.HttpApi;
import com.briletec.lib.network.bean.NetResponse;

import java.util.HashMap;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.json.JSONException;
import org.json.JSONObject;

public class SafeStateKeeper {
    /**
     * These are the values to compare getter results against; fields start at 0, which equals
     * DISABLE.
     */
    public final static  int ENABLE = 1;
    public final static  int DISABLE = 0;

    private static final SafeStateKeeper INSTANCE = new SafeStateKeeper();
    /**
     * This flag keeps initialize from starting a second fetch chain; it is never reset, so
     * fetching cannot be restarted through initialize.
     */
    private static final AtomicBoolean _initialize = new AtomicBoolean(false);

    public static SafeStateKeeper defaults(){
        return INSTANCE;
    }

    /**
     * Responses are applied under the write lock, so a getter sees either the old value or the new
     * one, never a half-applied response.
     */
    private final ReadWriteLock rw = new ReentrantReadWriteLock();
    private int enableSmsLogin = 0;
    private int registerNeedFace = 0;
    private int queryPhoneNeedFace = 0;
    private int resetPwdNeedFace = 0;
    /**
     * This is static so initialize can store it before the fetch runs; it is cast to MyApplication
     * once a response arrives.
     */
    private static Application application = null;

    private SafeStateKeeper() {
    }

    public static void initialize(Application ctx){
        // The Application is replaced on every call, even when the flag check below returns early.
        SafeStateKeeper.application = ctx;
        if (_initialize.get()) {
            return;
        }

        _initialize.set(true);

        new Thread(INSTANCE::_initialize).start();
    }

    private void _initialize(){
        // Failure, a response without "value" and one that cannot be read schedule a new attempt
        // after 10000 ms. There is no retry limit, so this repeats until the server answers with a
        // value.
        HttpApi.getAsyncData("SafeStateKeeper::SafeFunctionStatus",
                "https://api.harbor-app.example/user/v2/merge/getAndroidSafeFunctionStatus",
                new HashMap<>(), new OnNetDataListener() {
                    @Override
                    public void onDataSuccess(String tag, String data, NetResponse netResponse) {
                        rw.writeLock().lock();
                        try {
                            JSONObject jsonData = new JSONObject(data);
                            if (!jsonData.has("value")){
                                Log.e("SafeStateKeeper::_initialize", " data.value not found ");
                                // retry the request after 10 seconds
                                new Handler(Looper.getMainLooper()).postDelayed(()-> new Thread(INSTANCE::_initialize).start(), 10000);
                                return;
                            }

                            JSONObject jsonObject = jsonData.getJSONObject("value");
                            // Each key is optional and an absent key keeps its earlier value. For
                            // example, a value of {"enableSmsLogin":1} on first load sets
                            // enableSmsLogin to 1 and leaves the other three at 0. A non-integer
                            // entry throws JSONException and takes the retry path below.
                            if (jsonObject.has("enableSmsLogin")) enableSmsLogin = jsonObject.getInt("enableSmsLogin");
                            if (jsonObject.has("registerNeedFace")) registerNeedFace = jsonObject.getInt("registerNeedFace");
                            if (jsonObject.has("queryPhoneNeedFace")) queryPhoneNeedFace = jsonObject.getInt("queryPhoneNeedFace");
                            if (jsonObject.has("resetPwdNeedFace")) resetPwdNeedFace = jsonObject.getInt("resetPwdNeedFace");

                            // The Application given to initialize must be a MyApplication, because
                            // the catch below handles only JSONException.
                            if (null != application){
                                MyApplication app = ((MyApplication)application);
                                if (app.currentActivity instanceof LoginActivity){
                                    // updateView is posted to the main looper because Android
                                    // views may be changed only on the UI thread.
                                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                                        @Override
                                        public void run() {
                                            ((LoginActivity)app.currentActivity).updateView();
                                        }
                                    });
                                }
                            }
                        } catch (JSONException e) {
                            Log.e("SafeStateKeeper::_initialize::onDataSuccess", e.toString(), e);
                            new Handler(Looper.getMainLooper()).postDelayed(()-> new Thread(INSTANCE::_initialize).start(), 10000);
                        } finally {
                            // The lock is released in finally so it is freed on every path,
                            // including the early return for a missing value.
                            rw.writeLock().unlock();
                        }
                    }

                    @Override
                    public void onDataFailure(String tag, NetResponse netResponse) {
                        Log.e("SafeStateKeeper::_initialize", netResponse.getException().toString());
                        // retry the request after 10 seconds
                        new Handler(Looper.getMainLooper()).postDelayed(()-> new Thread(INSTANCE::_initialize).start(), 10000);
                    }
                });
    }

    /**
     * Each getter takes the read lock, so it waits while a response is being applied.
     */
    public int enableSmsLogin(){
        rw.readLock().lock();
        try {
            return enableSmsLogin;
        } finally {
            rw.readLock().unlock();
        }
    }

    public int resetPwdNeedFace(){
        rw.readLock().lock();
        try {
            return resetPwdNeedFace;
        } finally {
            rw.readLock().unlock();
        }
    }

    public int queryPhoneNeedFace(){
        rw.readLock().lock();
        try {
            return queryPhoneNeedFace;
        } finally {
            rw.readLock().unlock();
        }
    }

    public int registerNeedFace(){
        rw.readLock().lock();
        try {
            return registerNeedFace;
        } finally {
            rw.readLock().unlock();
        }
    }

}
