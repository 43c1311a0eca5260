/*
 * Connects a mini program hosted by DCUniMPSDK to native map, location, track, geofence and login
 * features, and chooses and opens the right mini program after login. The constructor registers
 * one event callback that sends each named mini-program event to a private handler, which replies
 * through the DCUniMPJSCallback it was given. Separately, getMiniInfo fetches the user's service
 * list, dealTabInfoData picks one entry or falls back to the business selection page, getLoginIp
 * fetches a login address, and dealClickEvent downloads the package if needed before openMiniApp
 * releases and opens it. Shared state includes the track client and its TrackParam, three geofence
 * clients (each with its own broadcast action and receiver), the list of location clients, the
 * voice text map loaded at construction, and the isNavi flag. cancelHttp cancels the tagged
 * requests, destroys the location clients and unregisters the fence receivers that were registered
 * on the activity.
 */
package com.peltenor.yungangtong.utils;

import static com.amap.api.fence.GeoFenceClient.GEOFENCE_IN;
import static com.amap.api.fence.GeoFenceClient.GEOFENCE_OUT;
import static com.amap.api.fence.GeoFenceClient.GEOFENCE_STAYED;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.amap.api.fence.GeoFence;
import com.amap.api.fence.GeoFenceClient;
import com.amap.api.fence.GeoFenceListener;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.DPoint;
import com.amap.api.maps.AMapException;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Poi;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviDriveListener;
import com.amap.api.navi.AmapNaviPage;
import com.amap.api.navi.AmapNaviParams;
import com.amap.api.navi.AmapNaviTheme;
import com.amap.api.navi.AmapNaviType;
import com.amap.api.navi.AmapPageType;
import com.amap.api.navi.INaviInfoCallback;
import com.amap.api.navi.model.AMapCalcRouteResult;
import com.amap.api.navi.model.AMapCarInfo;
import com.amap.api.navi.model.AMapLaneInfo;
import com.amap.api.navi.model.AMapModelCross;
import com.amap.api.navi.model.AMapNaviCameraInfo;
import com.amap.api.navi.model.AMapNaviCross;
import com.amap.api.navi.model.AMapNaviDriveComfort;
import com.amap.api.navi.model.AMapNaviDriveEvent;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.AMapNaviPathSituationInfo;
import com.amap.api.navi.model.AMapNaviRouteNotifyData;
import com.amap.api.navi.model.AMapNaviTrafficFacilityInfo;
import com.amap.api.navi.model.AMapServiceAreaInfo;
import com.amap.api.navi.model.AimLessModeCongestionInfo;
import com.amap.api.navi.model.AimLessModeStat;
import com.amap.api.navi.model.NaviInfo;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.navi.model.NaviPoi;
import com.amap.api.track.AMapTrackClient;
import com.amap.api.track.OnTrackLifecycleListener;
import com.amap.api.track.TrackParam;
import com.amap.api.track.query.model.AddTerminalRequest;
import com.amap.api.track.query.model.AddTerminalResponse;
import com.amap.api.track.query.model.AddTrackResponse;
import com.amap.api.track.query.model.DistanceResponse;
import com.amap.api.track.query.model.HistoryTrackResponse;
import com.amap.api.track.query.model.LatestPointResponse;
import com.amap.api.track.query.model.OnTrackListener;
import com.amap.api.track.query.model.ParamErrorResponse;
import com.amap.api.track.query.model.QueryTerminalRequest;
import com.amap.api.track.query.model.QueryTerminalResponse;
import com.amap.api.track.query.model.QueryTrackResponse;
import com.peltenor.yungangtong.R;
import com.peltenor.yungangtong.base.ActivityCollector;
import com.peltenor.yungangtong.bean.TabInfoBean;
import com.peltenor.yungangtong.ui.BusinessTypePathSelectionActivity;
import com.peltenor.yungangtong.ui.ForgetPwdActivity;
import com.peltenor.yungangtong.ui.MsgLoginActivity;
import com.peltenor.yungangtong.ui.RegisterActivity;
import com.peltenor.yungangtong.view.DownloadZipDialog;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;
import com.briletec.lib.callback.OnNetDataListener;
import com.briletec.lib.common.Constant;
import com.briletec.lib.network.HttpApi;
import com.briletec.lib.network.bean.NetResponse;
import com.briletec.lib.utils.FileUtil;
import com.briletec.lib.utils.LogUtil;
import com.briletec.lib.utils.NetWorkUtil;
import com.briletec.lib.utils.SPUtil;
import com.briletec.lib.utils.SecretUtils;
import com.briletec.lib.utils.ToastUtil;
import com.briletec.lib.view.LoadingDialog;

import io.dcloud.feature.sdk.DCUniMPSDK;
import io.dcloud.feature.sdk.Interface.IOnUniMPEventCallBack;
import io.dcloud.feature.sdk.Interface.IUniMP;
import io.dcloud.feature.unimp.DCUniMPJSCallback;
import io.dcloud.feature.unimp.config.IUniMPReleaseCallBack;
import io.dcloud.feature.unimp.config.UniMPOpenConfiguration;
import io.dcloud.feature.unimp.config.UniMPReleaseConfiguration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each instance is bound to one Activity, which it uses for dialogs, receiver registration,
 * isFinishing checks and SDK contexts. Its fields are filled lazily as mini-program events arrive,
 * so most handlers first check the field or the callback for null.
 */
public class LoginSuccessUtil {

    /**
     * Used as the context for the map SDKs (through getApplicationContext), as the owner of
     * broadcast receivers, and as the lifecycle signal: network callbacks return early once it is
     * finishing.
     */
    private Activity mActivity;
    /**
     * Created on the first showLoading call and reused afterwards. It cannot be cancelled by the
     * user, so only dismissLoading closes it.
     */
    private LoadingDialog mLoading;
    /**
     * Created on the first showDownloadLoading call. It shows progress for mini-program package
     * downloads started in dealClickEvent.
     */
    private DownloadZipDialog downloadZipDialog;
    /**
     * The login account name. It is sent as the phone query parameter in getMiniInfo and passed
     * into the mini program's extraData and the business selection page.
     */
    String username = "";
    String qdpygtToken = "";
    String companyId = "";
    /**
     * Handle of the mini program opened by openMiniApp. closeUniMp closes it and sets it back to
     * null, so closing twice does nothing.
     */
    private IUniMP unimp;
    /**
     * Maps a voiceId to the text spoken for it. getVoiceList fills it once, and geofenceReceiver3
     * looks it up by the triggering fence's customId, which is the gtype set in getGeoFenceData3.
     */
    private Map<String, String> voiceMap;
    /**
     * Replaced by a new client on every startGather or startGatherWithoutTerminalId call. The
     * quitLogin event stops tracking through whichever client was created last.
     */
    AMapTrackClient aMapTrackClient;
    /**
     * Set once a terminal id is known (or, in startGather, as soon as the ids are parsed).
     * quitLogin needs it to stop the track service.
     */
    TrackParam mTrackParam;
    /**
     * Holds the single polygon fence from getGeoFenceData. While it is non-null, mGeoFenceReceiver
     * is registered, and both the re-entry code and cancelHttp depend on that pairing before they
     * unregister.
     */
    GeoFenceClient mGeoFenceClient;
    /**
     * Holds the order/vehicle fences from getGeoFenceData2. While it is non-null,
     * geofenceReceiver2 is registered.
     */
    GeoFenceClient mGeoFenceClient2;
    /**
     * Holds the voice-prompt fences from getGeoFenceData3. While it is non-null, geofenceReceiver3
     * is registered.
     */
    GeoFenceClient mGeoFenceClient3;
    /**
     * Unlike the other two fence receivers, this one is a new anonymous instance on each
     * getGeoFenceData call, because it captures that call's JS callback.
     */
    BroadcastReceiver mGeoFenceReceiver;
    /**
     * Every AMapLocationClient created by getLocation is added here so cancelHttp can destroy it.
     * Nothing else in the class removes entries.
     */
    private final List<AMapLocationClient> locationClients = new ArrayList<>();
    //自定义接收广播动作(围栏1)
    static public final String GEOFENCE_BROADCAST_ACTION = "com.location.apis.geofencedemo.broadcast";
    //自定义接收广播动作(围栏2)
    static public final String GEOFENCE_BROADCAST_ACTION2 = "com.peltenor.yungangtong.geofence.broadcast";
    //自定义接收广播动作(围栏3)
    static public final String GEOFENCE_BROADCAST_ACTION3 = "com.peltenor.yungangtong.geofence.broadcast3";
    /**
     * Set to true in the built-in navigation page's onStartNavi and back to false in onExitPage.
     * geofenceReceiver3 plays voice prompts only while it is true.
     */
    private boolean isNavi = false;

    /**
     * Stores the login values, then registers the mini-program event callback on the DCUniMPSDK
     * singleton, so events from a mini program opened later by openMiniApp reach this instance.
     * Finally it creates the voice map and starts loading it.
     */
    public LoginSuccessUtil(Activity mActivity, String username, String qdpygtToken, String companyId) {
        this.mActivity = mActivity;
        this.username = username;
        this.qdpygtToken = qdpygtToken;
        this.companyId = companyId;
        // Dispatches on the event name. Unknown names are ignored. Handlers that reply check for a
        // null callback themselves; the getAMapDeviceId and setGestureLoginStatus branches invoke
        // it directly.
        DCUniMPSDK.getInstance().setOnUniMPEventCallBack(new IOnUniMPEventCallBack() {
            @Override
            public void onUniMPEventReceive(String appid, String event, Object data, DCUniMPJSCallback callback) {
                // Logging out closes the mini program, stops the track service if one was started,
                // and opens the login screen. The host is finished only when it is one of the
                // three login-flow activities, so other hosts stay on the back stack.
                if (TextUtils.equals("quitLogin", event)) {
                    closeUniMp();
                    // mTrackParam is assigned only after ids have been parsed or a terminal
                    // resolved, so before any gather request this step is skipped instead of
                    // stopping with no parameters.
                    if (aMapTrackClient != null && mTrackParam != null && mTrackLifecycleListener != null) {
                        aMapTrackClient.stopTrack(mTrackParam, mTrackLifecycleListener);
                    }
                    ARouterUtil.launchLoginActivity();
                    // This mActivity is the constructor parameter captured by the anonymous class;
                    // it holds the same object as the field.
                    if (mActivity instanceof MsgLoginActivity || mActivity instanceof RegisterActivity || mActivity instanceof ForgetPwdActivity) {
                        mActivity.finish();
                    }
                } else if (TextUtils.equals("closeUniMP", event)) {
                    closeUniMp();
                } else if (TextUtils.equals("openBusinessPage", event)) {
                    // The mini program is closed before data is parsed. If the payload is not a
                    // JSON string, the exception is swallowed and the user is left on the host
                    // screen with no business page opened.
                    closeUniMp();
                    try {
                        // The credentials here come from the event payload, not from the fields,
                        // so the business page opens with whatever account the mini program
                        // reports.
                        JSONObject objectJson = new JSONObject((String) data);
                        String username = objectJson.optString("username");
                        String qdpygtToken = objectJson.optString("qdpygtToken");
                        String companyId1 = objectJson.optString("companyId");
                        ARouterUtil.launchBusinessTypePathSelectionActivity(username, qdpygtToken, companyId1);
                        if (mActivity instanceof MsgLoginActivity || mActivity instanceof RegisterActivity || mActivity instanceof ForgetPwdActivity) {
                            mActivity.finish();
                        }
                    } catch (Exception e) {
                    }
                } else if (TextUtils.equals("quitApp", event)) {
                    // Closes the mini program before ActivityCollector ends the app.
                    closeUniMp();
                    ActivityCollector.exitApp();
                } else if (TextUtils.equals("showRoutePage", event) || TextUtils.equals("calculateDriveRoute", event)) {
                    // Both events use the same parser. The boolean chooses between returning a
                    // computed route to the mini program (calculateDriveRoute) and opening a
                    // navigation page (showRoutePage).
                    showRouteActivity(data, callback, TextUtils.equals("calculateDriveRoute", event));
                } else if (TextUtils.equals("checkLocationPermission", event)) {
                    checkLocationPermission(callback);
                } else if (TextUtils.equals("onGeoFenceData", event)) {
                    // Only the first fence variant gets the JS callback. The V2 and V3 variants
                    // react to fence events natively and never reply.
                    getGeoFenceData(callback, data);
                } else if (TextUtils.equals("onGeoFenceDataV2", event)) {
                    getGeoFenceData2(data);
                } else if (TextUtils.equals("onGeoFenceDataV3", event)) {
                    getGeoFenceData3(data);
                } else if (TextUtils.equals("removeGeoFence", event)) {
                    // Removes only the fences of the first client. The client field and its
                    // receiver stay in place, so the next onGeoFenceData call or cancelHttp still
                    // unregisters that receiver.
                    if (mGeoFenceClient != null) {
                        mGeoFenceClient.removeGeoFence();
                    }
                } else if (TextUtils.equals("getLocation", event)) {
                    getLocation(data, callback);
                } else if (TextUtils.equals("startGather", event)) {
                    startGather(data, callback);
                } else if (TextUtils.equals("startGatherWithoutTerminalId", event)) {
                    // Logs the raw payload before parsing. The cast assumes the mini program sends
                    // a string.
                    LogUtil.i("testLocation", "1小程序调用 startGatherWithoutTerminalId，data = " + (String) data);
                    startGatherWithoutTerminalId(data, callback);
                } else if (TextUtils.equals("getAMapDeviceId", event)) {
                    // Replies with a fastjson object holding the navigation SDK's device id under
                    // deviceId.
                    com.alibaba.fastjson.JSONObject returnObject = new com.alibaba.fastjson.JSONObject();
                    returnObject.put("deviceId", AMapNavi.getDeviceId(mActivity.getApplicationContext()));
                    callback.invoke(returnObject);
                } else if (TextUtils.equals("setGestureLoginStatus", event)) {
                    try {
                        JSONObject objectJson = new JSONObject((String) data);
                        // org.json returns the fallback when the key is missing, so without a
                        // username the saved login account is updated.
                        String username = objectJson.optString("username", SPUtil.getUserLoginAccount());
                        String status = objectJson.optString("status");
                        // Status "0" turns gesture login off and "1" turns it on. Any other value
                        // changes nothing but still gets a success reply.
                        if ("0".equals(status)) {
                            SPUtil.setUserLoginType(username, Constant.LOGIN_TYPE_GESTURE, false);
                        } else if ("1".equals(status)) {
                            SPUtil.setUserLoginType(username, Constant.LOGIN_TYPE_GESTURE, true);
                        }
                        com.alibaba.fastjson.JSONObject returnObject = new com.alibaba.fastjson.JSONObject();
                        returnObject.put("success", "true");
                        callback.invoke(returnObject);
                    } catch (Exception e) {
                        // A non-string payload or malformed JSON ends here and gets success
                        // "false".
                        com.alibaba.fastjson.JSONObject returnObject = new com.alibaba.fastjson.JSONObject();
                        returnObject.put("success", "false");
                        callback.invoke(returnObject);
                    }
                }
            }
        });
        voiceMap = new HashMap<>();
        getVoiceList();
    }


    /**
     * Finds the track terminal by name and creates it when the query finds none, then starts the
     * track service with mTrackLifecycleListener, which begins gathering once the service reports
     * it has started. The callback is only checked for null; results and errors appear as toasts,
     * never as replies.
     */
    private void startGatherWithoutTerminalId(Object data, DCUniMPJSCallback callback) {
        if (callback == null) {
            return;
        }
        try {
            // A fresh client replaces any earlier one. setInterval passes the two interval values
            // the track SDK uses for gathering and packing points.
            aMapTrackClient = new AMapTrackClient(mActivity.getApplicationContext());
            aMapTrackClient.setInterval(1, 5);
            JSONObject dataObject = new JSONObject((String) data);
            // A missing serviceId gives "", which Long.parseLong rejects. The
            // NumberFormatException reaches the catch below, which shows the raw payload in a
            // toast.
            long serviceId = Long.parseLong(dataObject.optString("serviceId"));
            final String terminalName = dataObject.optString("terminalName");
            aMapTrackClient.queryTerminal(new QueryTerminalRequest(serviceId, terminalName), new OnTrackListener() {
                @Override
                public void onQueryTerminalCallback(QueryTerminalResponse queryTerminalResponse) {
                    if (queryTerminalResponse.isSuccess()) {
                        // A successful query with a tid of zero or less means no terminal exists
                        // under that name yet, so one is created with the same name and service.
                        if (queryTerminalResponse.getTid() <= 0) {
                            //创建TerminalID
                            aMapTrackClient.addTerminal(new AddTerminalRequest(terminalName, serviceId), new OnTrackListener() {
                                @Override
                                public void onCreateTerminalCallback(AddTerminalResponse addTerminalResponse) {
                                    if (addTerminalResponse.isSuccess()) {
                                        // The new terminal's id becomes the TrackParam, so
                                        // quitLogin can later stop this service.
                                        long tid = addTerminalResponse.getTid();
                                        //创建终端成功后用返回的终端ID初始化轨迹参数TrackParam
                                        mTrackParam = new TrackParam(serviceId, tid);
                                        //开始服务
                                        aMapTrackClient.startTrack(mTrackParam, mTrackLifecycleListener);
                                    } else {
                                        ToastUtil.showSimpleToast("请求失败，" + addTerminalResponse.getErrorMsg());
                                    }

                                }

                                @Override
                                public void onQueryTerminalCallback(QueryTerminalResponse queryTerminalResponse) {

                                }

                                @Override
                                public void onAddTrackCallback(AddTrackResponse addTrackResponse) {

                                }

                                @Override
                                public void onQueryTrackCallback(QueryTrackResponse queryTrackResponse) {

                                }

                                @Override
                                public void onParamErrorCallback(ParamErrorResponse paramErrorResponse) {
                                    // Parameter errors from the terminal creation request are
                                    // reported only as a toast.
                                    ToastUtil.showSimpleToast("请求失败0x01");
                                }

                                @Override
                                public void onDistanceCallback(DistanceResponse distanceResponse) {

                                }

                                @Override
                                public void onLatestPointCallback(LatestPointResponse latestPointResponse) {

                                }

                                @Override
                                public void onHistoryTrackCallback(HistoryTrackResponse historyTrackResponse) {

                                }
                            });
                        } else {
                            // An existing terminal is reused directly, skipping creation.
                            long tid = queryTerminalResponse.getTid();
                            mTrackParam = new TrackParam(serviceId, tid);
                            //开始服务
                            aMapTrackClient.startTrack(mTrackParam, mTrackLifecycleListener);
                        }
                    } else {
                        // A failed terminal query aborts the whole start; nothing is retried.
                        ToastUtil.showSimpleToast("请求失败0x01，" + queryTerminalResponse.getErrorMsg());
                    }
                }

                @Override
                public void onCreateTerminalCallback(AddTerminalResponse addTerminalResponse) {

                }

                @Override
                public void onAddTrackCallback(AddTrackResponse addTrackResponse) {

                }

                @Override
                public void onQueryTrackCallback(QueryTrackResponse queryTrackResponse) {

                }

                @Override
                public void onParamErrorCallback(ParamErrorResponse paramErrorResponse) {
                    ToastUtil.showSimpleToast("请求出错");
                }

                @Override
                public void onDistanceCallback(DistanceResponse distanceResponse) {

                }

                @Override
                public void onLatestPointCallback(LatestPointResponse latestPointResponse) {

                }

                @Override
                public void onHistoryTrackCallback(HistoryTrackResponse historyTrackResponse) {

                }
            });
        } catch (Exception e) {
            ToastUtil.showSimpleToast("小程序给的值异常 ： " + (String) data);
        }
    }

    /**
     * Starts tracking for ids the mini program already knows (service, terminal and track). Unlike
     * startGatherWithoutTerminalId, it uses its own inline lifecycle listener, which also receives
     * the gather result because it passes itself to startGather. The callback is invoked only when
     * parsing fails.
     */
    private void startGather(Object data, DCUniMPJSCallback callback) {
        if (callback != null) {
            try {
                aMapTrackClient = new AMapTrackClient(mActivity.getApplicationContext());
                JSONObject dataObject = new JSONObject((String) data);
                // All three ids must parse as longs. A missing key gives "" and throws; the catch
                // replies with code -1 and the exception message.
                long serviceId = Long.parseLong(dataObject.optString("serviceId"));
                long terminalId = Long.parseLong(dataObject.optString("terminalId"));
                long trackId = Long.parseLong(dataObject.optString("trackId"));
                TrackParam trackParam = new TrackParam(serviceId, terminalId);
                // The trackId is attached to the parameters here and is also set on the client
                // again in the callbacks below.
                trackParam.setTrackId(trackId);
                // Stored before starting so quitLogin can stop this service even if the start
                // callbacks never arrive.
                mTrackParam = trackParam;
                aMapTrackClient.startTrack(trackParam, new OnTrackLifecycleListener() {

                    @Override
                    public void onStartGatherCallback(int errorCode, String errorMessage) {
                        // For gather results 2009 and 2010 the trackId is applied to the client
                        // again. Other gather codes are ignored.
                        if (errorCode == 2010 || errorCode == 2009) {
                            aMapTrackClient.setTrackId(trackId);
                        }
                    }

                    @Override
                    public void onBindServiceCallback(int i, String s) {

                    }

                    @Override
                    public void onStartTrackCallback(int errorCode, String errorMessage) {
                        if (errorCode == 2005 || errorCode == 2006 || errorCode == 2007) {
                            //启动服务成功或本地已经启动或网络异常仍可定位，启动采集
                            if (aMapTrackClient != null) {
                                // The trackId is set on the client before gathering starts, so
                                // gathered points are tied to that track.
                                aMapTrackClient.setTrackId(trackId);
                                // Passing this listener makes the gather result arrive in
                                // onStartGatherCallback above.
                                aMapTrackClient.startGather(this);
                                ToastUtil.showSimpleToast("启动成功，开启收集，startGather");
                            }
                        } else {
                            // 服务启动失败
                            ToastUtil.showSimpleToast("轨迹上报服务服务启动异常，" + errorMessage);
                        }

                    }

                    @Override
                    public void onStopGatherCallback(int i, String s) {

                    }

                    @Override
                    public void onStopTrackCallback(int i, String s) {

                    }
                });
            } catch (Exception e) {
                // Replies with code -1 and the exception text, for example when an id is not
                // numeric or the payload is not a string.
                com.alibaba.fastjson.JSONObject returnObject = new com.alibaba.fastjson.JSONObject();
                returnObject.put("code", -1);
                returnObject.put("message", e.getMessage());
                callback.invoke(returnObject);
            }
        }
    }

    // 轨迹服务生命周期监听
    OnTrackLifecycleListener mTrackLifecycleListener = new OnTrackLifecycleListener() {
        /**
         * 开始服务的回调，返回启动服务的结果状态。
         */
        @Override
        public void onStartTrackCallback(int status, String msg) {
            // Shared by both starts in startGatherWithoutTerminalId and by the stop in quitLogin.
            // Start statuses 2005 to 2007 all lead to gathering; any other status shows the SDK's
            // message.
            if (status == 2005 || status == 2006 || status == 2007) {
                // 服务已经启动，执行启动轨迹采集的操作，连续上报轨迹信息。
                if (aMapTrackClient != null) {
                    // Passes this listener as the gather listener, whose gather callbacks are
                    // empty, so gather results are not acted on.
                    aMapTrackClient.startGather(this);
                    ToastUtil.showSimpleToast("启动成功，startGather执行");
                }
            } else {
                // 服务启动失败
                ToastUtil.showSimpleToast("轨迹上报服务服务启动异常，" + msg);
            }
        }

        @Override
        public void onBindServiceCallback(int i, String s) {

        }

        @Override
        public void onStartGatherCallback(int i, String s) {

        }

        @Override
        public void onStopGatherCallback(int i, String s) {

        }

        /**
         * 停止服务的回调。
         */
        @Override
        public void onStopTrackCallback(int status, String msg) {
            // Gathering is stopped only when the service stop reports 2014. Other stop statuses do
            // nothing here.
            if (status == 2014) {
                // 成功停止服务，执行停止轨迹采集的操作。
                if (aMapTrackClient != null) {
                    aMapTrackClient.stopGather(this);
                }

            }
        }
    };

    /**
     * Starts one new location client per call and returns fixes through invokeAndKeepAlive, so the
     * same JS callback can be called many times. Type "0" asks for one latest fix; any other value
     * gives a fix every 1000 ms until cancelHttp destroys the client.
     */
    private void getLocation(final Object data, final DCUniMPJSCallback callback) {
        if (callback == null) {
            return;
        }
        try {
            JSONObject dataObject = new JSONObject((String) data);
            final String type = dataObject.optString("type");//0：单次定位，其他：持续定位
            AMapLocationClient locationClient = new AMapLocationClient(mActivity.getApplicationContext());
            // Kept in the list so cancelHttp can destroy it; continuous clients otherwise keep
            // running.
            locationClients.add(locationClient);
            //设置定位回调监听
            locationClient.setLocationListener(new AMapLocationListener() {
                @Override
                public void onLocationChanged(AMapLocation aMapLocation) {
                    // A null location produces no reply at all.
                    if (aMapLocation != null) {
                        // Error code 0 is success. The reply carries only latitude and longitude,
                        // although the option below also requests address data.
                        if (aMapLocation.getErrorCode() == 0) {
                            try {
                                JSONObject obj = new JSONObject();
                                obj.put("latitude", aMapLocation.getLatitude());
                                obj.put("longitude", aMapLocation.getLongitude());
                                // invokeAndKeepAlive keeps the JS callback valid, so in continuous
                                // mode it fires about once per second.
                                callback.invokeAndKeepAlive(obj.toString());
                            } catch (Exception e) {
                            }
                        } else {
                            // A failed fix still replies, with latitude 0 and longitude 0, so the
                            // reply has the same shape as a success.
                            try {
                                JSONObject obj = new JSONObject();
                                obj.put("latitude", 0);
                                obj.put("longitude", 0);
                                callback.invokeAndKeepAlive(obj.toString());
                            } catch (Exception e) {
                            }
                            //定位失败,可通过ErrCode（错误码）信息来确定失败的原因，errInfo是错误信息
                            Log.e("AmapError", "location Error, ErrCode:" + aMapLocation.getErrorCode() + ", errInfo:" + aMapLocation.getErrorInfo());
                        }
                    }
                }
            });
            // High-accuracy mode, address lookup, caching and a 60000 ms HTTP timeout are set for
            // both single and continuous modes.
            AMapLocationClientOption option = new AMapLocationClientOption();
            //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
            option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            // Only the exact string "0" selects single mode. A missing type gives "" and so
            // selects continuous mode.
            if (TextUtils.equals("0", type)) {
                //获取单次定位结果
                //设置是否单次定位，以及是否需要最新的定位
                option.setOnceLocation(true).setOnceLocationLatest(true);
            } else {
                //获取持续定位结果,设置间隔毫秒
                option.setInterval(1000);
            }
            //设置是否返回地址信息
            option.setNeedAddress(true);
            //设置是否开启缓存
            option.setLocationCacheEnable(true);
            //设置超时时间
            option.setHttpTimeOut(60000);
            //设置定位参数
            locationClient.setLocationOption(option);
            // The client is stopped before it starts, so it starts from a stopped state with the
            // option just set.
            locationClient.stopLocation();
            locationClient.startLocation();
        } catch (Exception e) {
            // Parsing or setup failures reply once with 0/0 through invoke instead of
            // invokeAndKeepAlive, which ends that callback.
            try {
                JSONObject obj = new JSONObject();
                obj.put("latitude", 0);
                obj.put("longitude", 0);
                callback.invoke(obj.toString());
            } catch (JSONException ex) {
            }
        }

    }

    /**
     * Parses a destination, optional vehicle data, waypoints and start points from the payload. It
     * then either computes a drive route and returns it to the mini program, opens the built-in
     * navigation page, or opens the custom map activity. Any exception on the way, such as a
     * missing end or coordinate object, ends in one toast with no reply.
     */
    private void showRouteActivity(Object data, final DCUniMPJSCallback callback, boolean isCalculateDriveRoute) {
        if (callback == null) {
            return;
        }
        try {
            JSONObject dataObject = new JSONObject((String) data);
            final JSONObject end = dataObject.optJSONObject("end");
            // Coordinates arrive as strings inside end.coordinate. An empty or missing value makes
            // parseDouble throw, which aborts navigation through the catch.
            final double lat = Double.parseDouble(end.optJSONObject("coordinate").optString("latitude"));
            final double lng = Double.parseDouble(end.optJSONObject("coordinate").optString("longitude"));
            //更新导航车辆信息
            final JSONObject carInfoObj = dataObject.optJSONObject("carInfo");
            // Without a carInfo object, the AMapCarInfo keeps its default values.
            AMapCarInfo autoCarInfo = new AMapCarInfo();
            if (carInfoObj != null) {
                autoCarInfo.setCarNumber(carInfoObj.optString("carNumber"));
                // Empty fields fall back to defaults: carType "1", vehicleSize "2", and "0" for
                // axis, height, length, width, load and weight. For example, {"vehicleHeight":""}
                // sets the height to "0".
                autoCarInfo.setCarType(carInfoObj.optString("carType").isEmpty() ? "1" : carInfoObj.optString("carType"));
                autoCarInfo.setVehicleAxis(carInfoObj.optString("vehicleAxis").isEmpty() ? "0" : carInfoObj.optString("vehicleAxis"));
                autoCarInfo.setVehicleHeight(carInfoObj.optString("vehicleHeight").isEmpty() ? "0" : carInfoObj.optString("vehicleHeight"));
                autoCarInfo.setVehicleLength(carInfoObj.optString("vehicleLength").isEmpty() ? "0" : carInfoObj.optString("vehicleLength"));
                autoCarInfo.setVehicleWidth(carInfoObj.optString("vehicleWidth").isEmpty() ? "0" : carInfoObj.optString("vehicleWidth"));
                autoCarInfo.setVehicleSize(carInfoObj.optString("vehicleSize").isEmpty() ? "2" : carInfoObj.optString("vehicleSize"));
                autoCarInfo.setVehicleLoad(carInfoObj.optString("vehicleLoad").isEmpty() ? "0" : carInfoObj.optString("vehicleLoad"));
                autoCarInfo.setVehicleWeight(carInfoObj.optString("vehicleWeight").isEmpty() ? "0" : carInfoObj.optString("vehicleWeight"));
                // restriction defaults to true when absent; vehicleLoadSwitch defaults to false.
                autoCarInfo.setRestriction(carInfoObj.optBoolean("restriction", true));
                autoCarInfo.setVehicleLoadSwitch(carInfoObj.optBoolean("vehicleLoadSwitch"));
            }


            //终点
            final Poi end1 = new Poi(end.optString("name"), new LatLng(lat, lng), "");
            //途经点
            List<Poi> poiList = new LinkedList<>();
            // Three parallel lists are built from the same waypoints: Poi for the built-in page,
            // NaviLatLng for route calculation, and NaviPoi for the custom page bundle.
            List<NaviLatLng> resultPoiLists = new LinkedList<>();
            List<NaviPoi> naviPoiList = new LinkedList<>();


            // Each poiList entry carries location as [longitude, latitude]. Entries without a
            // location array, with a length other than two, or with a JSON null in either slot are
            // skipped.
            JSONArray jsonArray = dataObject.optJSONArray("poiList");
            if (jsonArray != null && jsonArray.length() > 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject poiObject = jsonArray.optJSONObject(i);
                    JSONArray locationArray = poiObject.optJSONArray("location");
                    if (locationArray == null) {
                        continue;
                    }
                    if (locationArray.length() != 2) {
                        continue;
                    }
                    // org.json's optString turns a JSON null into the text "null", so this check
                    // catches null coordinates before optDouble would yield NaN.
                    if ("null".equals(locationArray.optString(0)) || "null".equals(locationArray.optString(1))) {
                        continue;
                    }
                    // Index 1 is latitude and index 0 longitude. For example, ["121.5","31.2"]
                    // becomes latitude 31.2 and longitude 121.5.
                    final double lat1 = locationArray.optDouble(1);
                    final double lng1 = locationArray.optDouble(0);
                    final Poi poi = new Poi(poiObject.optString("name"), new LatLng(lat1, lng1), "");
                    poiList.add(poi);
                    resultPoiLists.add(new NaviLatLng(lat1, lng1));
                    NaviPoi naviPoi = new NaviPoi(poi);
                    naviPoiList.add(naviPoi);
                }
            }


            // Start points come from the business selection activity's parser. Both navigation
            // branches below read only the first entry, so an empty list makes get(0) throw and
            // ends in the failure toast.
            List<Poi> startList = BusinessTypePathSelectionActivity.getStartPoiList(dataObject, isCalculateDriveRoute);
            if (isCalculateDriveRoute) {
                //计算路径
                calculateDriveRoute(autoCarInfo, startList, end1, resultPoiLists.isEmpty() ? null : resultPoiLists, callback);
            } else {
                //启动导航
                int pageType = dataObject.optInt("pageType");
                // These flags and the theme are read only for the built-in page (pageType 1).
                // Missing keys give false or 0.
                boolean needDestroyDriveManagerInstanceWhenNaviExit = dataObject.optBoolean("needDestroyDriveManagerInstanceWhenNaviExit");
                boolean showExitNaviDialog = dataObject.optBoolean("showExitNaviDialog");
                int themeInt = dataObject.optInt("theme");
                boolean useInternalTTS = dataObject.optBoolean("isUseInternalTTS");
                // pageType 1 opens the SDK's own route page. Any other value, including a missing
                // key read as 0, opens the custom map activity.
                if (pageType == 1) {
                    //驾车
                    AmapNaviParams params = new AmapNaviParams(startList.get(0), poiList, end1, AmapNaviType.DRIVER, AmapPageType.NAVI);
                    params.setCarInfo(autoCarInfo);
                    params.setNeedDestroyDriveManagerInstanceWhenNaviExit(needDestroyDriveManagerInstanceWhenNaviExit);
                    params.setShowExitNaviDialog(showExitNaviDialog);
                    AmapNaviTheme theme = null;
                    // Theme 0 is BLUE, 1 WHITE and 2 BLACK. Any other value leaves theme null, and
                    // that null is passed to setTheme.
                    if (themeInt == 0) {
                        theme = AmapNaviTheme.BLUE;
                    } else if (themeInt == 1) {
                        theme = AmapNaviTheme.WHITE;
                    } else if (themeInt == 2) {
                        theme = AmapNaviTheme.BLACK;
                    }
                    params.setTheme(theme);
                    params.setUseInnerVoice(useInternalTTS);
                    // Strategy 13 is also passed in calculateDriveRoute, so the shown page and the
                    // computed route ask for the same strategy.
                    params.setRouteStrategy(13);
                    // The callback is given the application context, and its events change isNavi
                    // and may send the completion reply.
                    AmapNaviPage.getInstance().showRouteActivity(mActivity.getApplicationContext(), params, new INaviInfoCallback() {
                        @Override
                        public void onInitNaviFailure() {

                        }

                        @Override
                        public void onGetNavigationText(String s) {

                        }

                        @Override
                        public void onLocationChange(AMapNaviLocation aMapNaviLocation) {
                            //实时位置回调
                            double lat1 = aMapNaviLocation.getCoord().getLatitude();
                            // Each position update is compared with the destination parsed above,
                            // not with the route's end point.
                            double lng1 = aMapNaviLocation.getCoord().getLongitude();
                            // calculateLineDistance returns meters. A position 12 m from the end
                            // counts as arrival, sends isEmulaterNavi "1" and closes the page; at
                            // 16 m nothing happens.
                            float dis = AMapUtils.calculateLineDistance(new LatLng(lat1, lng1), new LatLng(lat, lng));
                            if (dis <= 15) {
                                //结束导航
                                if (callback != null) {
                                    try {
                                        JSONObject obj = new JSONObject();
                                        obj.put("isEmulaterNavi", "1");//导航完成
                                        // Uses invoke, not invokeAndKeepAlive, so this completion
                                        // is the final reply on that callback.
                                        callback.invoke(obj.toString());
                                    } catch (Exception e) {
                                    }
                                }
                                AmapNaviPage.getInstance().exitRouteActivity();
                            }
                        }

                        @Override
                        public void onArriveDestination(boolean b) {
                            //到达目的地回调
                            if (!b) {
                                // The completion reply and page exit here run only when the
                                // argument of onArriveDestination is false; when it is true,
                                // nothing is sent.
                                if (callback != null) {
                                    try {
                                        JSONObject obj = new JSONObject();
                                        obj.put("isEmulaterNavi", "1");//导航完成
                                        callback.invoke(obj.toString());
                                    } catch (Exception e) {
                                    }
                                }
                                AmapNaviPage.getInstance().exitRouteActivity();
                            }
                        }

                        @Override
                        public void onStartNavi(int i) {
                            // Starting navigation lets geofenceReceiver3 speak voice prompts.
                            isNavi = true;
                        }

                        @Override
                        public void onCalculateRouteFailure(int i) {

                        }

                        @Override
                        public void onReCalculateRoute(int i) {

                        }

                        @Override
                        public void onExitPage(int i) {
                            // Leaving the page, for any reason, stops voice prompts from fences.
                            isNavi = false;
                        }

                        @Override
                        public void onStrategyChanged(int i) {

                        }

                        @Override
                        public View getCustomNaviView() {
                            // Returning null keeps the SDK's default view in this slot, as do the
                            // other view getters below.
                            return null;
                        }

                        @Override
                        public View getCustomNaviBottomView() {
                            return null;
                        }

                        @Override
                        public void onArrivedWayPoint(int i) {

                        }

                        @Override
                        public void onMapTypeChanged(int i) {

                        }

                        @Override
                        public void onScaleAutoChanged(boolean b) {

                        }

                        @Override
                        public View getCustomMiddleView() {
                            return null;
                        }

                        @Override
                        public void onNaviDirectionChanged(int i) {

                        }

                        @Override
                        public void onDayAndNightModeChanged(int i) {

                        }

                        @Override
                        public void onBroadcastModeChanged(int i) {

                        }

                        @Override
                        public void onCalculateRouteSuccess(int[] ints) {

                        }

                        @Override
                        public void onStopSpeaking() {

                        }
                    });
                } else {
                    //自定义导航页
                    String portId = dataObject.optString("portId");
                    // portId and poiSetId are passed as strings to the custom activity and default
                    // to "" when absent.
                    String poiSetId = dataObject.optString("poiSetId");
                    Bundle bundle = new Bundle();
                    // The custom page receives the first start point, the end point, the waypoints
                    // and the vehicle in a Bundle under fixed keys that the receiving activity
                    // reads.
                    bundle.putParcelable("start_poi", new NaviPoi(startList.get(0)));
                    bundle.putParcelable("end_poi", new NaviPoi(end1));
                    bundle.putParcelableArrayList("ways", new ArrayList<>(naviPoiList));
                    bundle.putParcelable("car_info", autoCarInfo);
                    bundle.putString("portId", portId);
                    bundle.putString("poiSetId", poiSetId);
                    ARouterUtil.launchCustomAmapActivity(bundle);
                }
            }
        } catch (Exception e) {
            // Covers every parse or launch failure in this method. The callback is not invoked
            // here.
            ToastUtil.showSimpleToast("启动导航失败");
        }
    }

    /**
     * Uses the shared AMapNavi instance: it sets the vehicle, adds a listener that removes itself
     * on the first success or failure, and then requests the drive route. A successful route is
     * sent back in batches of 3000 coordinates, each batch also repeating start, end, ways, status
     * and info.
     */
    private void calculateDriveRoute(AMapCarInfo autoCarInfo, List<Poi> startList, final Poi endPoiExtra, List<NaviLatLng> avoidLatLngList, final DCUniMPJSCallback callback) throws AMapException {
        //计算路径
        final AMapNavi aMapNavi = AMapNavi.getInstance(mActivity);
        aMapNavi.setCarInfo(autoCarInfo);
        aMapNavi.addAMapNaviListener(new AMapNaviDriveListener() {
            @Override
            public void onCalculateRouteSuccess(AMapCalcRouteResult aMapCalcRouteResult) {
                // Removing the listener first keeps it from answering later calculations made on
                // the same shared AMapNavi instance.
                aMapNavi.removeAMapNaviListener(this);
                //计算路径成功
                AMapNaviPath naviPath = aMapNavi.getNaviPath();
                // Points are sent as [longitude, latitude] arrays, the same order the mini program
                // used for waypoints.
                double[] start = new double[]{naviPath.getStartPoint().getLongitude(), naviPath.getStartPoint().getLatitude()};
                double[] end = new double[]{naviPath.getEndPoint().getLongitude(), naviPath.getEndPoint().getLatitude()};
                // The SDK's waypoint list is copied without nulls into ways, which is sent in
                // every batch.
                List<NaviLatLng> wayPoint = naviPath.getWayPoint();
                com.alibaba.fastjson.JSONArray waysJSONArray = new com.alibaba.fastjson.JSONArray();
                if (wayPoint != null && !wayPoint.isEmpty()) {
                    for (NaviLatLng latLng : wayPoint) {
                        if (latLng == null) {
                            continue;
                        }
                        waysJSONArray.add(new double[]{latLng.getLongitude(), latLng.getLatitude()});
                    }
                }
                List<NaviLatLng> coordList = naviPath.getCoordList();
                int total = coordList.size();
                int index = 1;
                // 路径坐标每3000个分为一批回传
                int totalSize;
                // The number of batches is total divided by 3000, rounded up. For 7000 points,
                // 7000/3000 is 2 with a remainder, so there are 3 batches. If the path has no
                // coordinates, totalSize is 0 and no reply is sent.
                if ((total % 3000) == 0) {
                    totalSize = total / 3000;
                } else {
                    totalSize = total / 3000 + 1;
                }
                // Index starts at 1, so batch n covers coordinates (n-1)*3000 up to n*3000-1. The
                // mini program can use index and total to put the batches together.
                while (index <= totalSize) {
                    com.alibaba.fastjson.JSONObject jsonObject = new com.alibaba.fastjson.JSONObject();
                    jsonObject.put("start", start);
                    jsonObject.put("end", end);
                    jsonObject.put("ways", waysJSONArray);
                    jsonObject.put("status", "1");//1成功 0 失败
                    jsonObject.put("info", aMapCalcRouteResult.getErrorDescription());
                    jsonObject.put("index", index);
                    jsonObject.put("total", totalSize);
                    com.alibaba.fastjson.JSONArray publicPathJSONArray = new com.alibaba.fastjson.JSONArray();
                    // The last batch runs from its start offset to the true end. In the 7000-point
                    // case, batch 3 holds coordinates 6000 to 6999.
                    if (index == totalSize) {
                        int size = (index - 1) * 3000;
                        while (size < total) {
                            NaviLatLng naviLatLng = coordList.get(size);
                            publicPathJSONArray.add(new double[]{naviLatLng.getLongitude(), naviLatLng.getLatitude()});
                            size++;
                        }
                        jsonObject.put("publicPath", publicPathJSONArray);
                        // The final batch uses invoke, which ends the JS callback after the whole
                        // path has been sent.
                        callback.invoke(jsonObject);
                    } else {
                        int size = (index - 1) * 3000;
                        while (size < 3000 * index) {
                            NaviLatLng naviLatLng = coordList.get(size);
                            publicPathJSONArray.add(new double[]{naviLatLng.getLongitude(), naviLatLng.getLatitude()});
                            size++;
                        }
                        jsonObject.put("publicPath", publicPathJSONArray);
                        // Earlier batches use invokeAndKeepAlive so the callback can still receive
                        // the rest.
                        callback.invokeAndKeepAlive(jsonObject);
                    }

                    index++;
                }
            }

            @Override
            public void onCalculateRouteFailure(AMapCalcRouteResult aMapCalcRouteResult) {
                // On failure the listener is also removed, and a single reply carries status "0"
                // with the SDK's error description.
                aMapNavi.removeAMapNaviListener(this);
                //计算路径失败
                JSONObject obj = new JSONObject();
                try {
                    obj.put("status", "0");//1成功 0 失败
                    obj.put("info", aMapCalcRouteResult.getErrorDescription());
                    callback.invoke(obj);
                } catch (JSONException e) {
                }
            }

            @Override
            public void onInitNaviFailure() {

            }


            @Override
            public void onGetNavigationText(String s) {

            }

            @Override
            public void onGetNavigationText(int i, String s) {

            }

            @Override
            public void onEndEmulatorNavi() {

            }

            @Override
            public void onArriveDestination() {

            }

            @Override
            public void onArrivedWayPoint(int i) {

            }

            @Override
            public void onStartNavi(int i) {

            }

            @Override
            public void onTrafficStatusUpdate() {

            }

            @Override
            public void onReCalculateRouteForYaw() {

            }

            @Override
            public void onReCalculateRouteForTrafficJam() {

            }

            @Override
            public void onLocationChange(AMapNaviLocation aMapNaviLocation) {

            }

            @Override
            public void onGpsOpenStatus(boolean b) {

            }

            @Override
            public void onNaviInfoUpdate(NaviInfo naviInfo) {

            }

            @Override
            public void updateCameraInfo(AMapNaviCameraInfo[] aMapNaviCameraInfos) {

            }

            @Override
            public void updateIntervalCameraInfo(AMapNaviCameraInfo aMapNaviCameraInfo, AMapNaviCameraInfo aMapNaviCameraInfo1, int i) {

            }

            @Override
            public void onServiceAreaUpdate(AMapServiceAreaInfo[] aMapServiceAreaInfos) {

            }

            @Override
            public void showCross(AMapNaviCross aMapNaviCross) {

            }

            @Override
            public void hideCross() {

            }

            @Override
            public void showModeCross(AMapModelCross aMapModelCross) {

            }

            @Override
            public void hideModeCross() {

            }

            @Override
            public void showLaneInfo(AMapLaneInfo[] aMapLaneInfos, byte[] bytes, byte[] bytes1) {

            }

            @Override
            public void showLaneInfo(AMapLaneInfo aMapLaneInfo) {

            }

            @Override
            public void hideLaneInfo() {

            }

            @Override
            public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo aMapNaviTrafficFacilityInfo) {

            }

            @Override
            public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo[] aMapNaviTrafficFacilityInfos) {

            }

            @Override
            public void updateAimlessModeStatistics(AimLessModeStat aimLessModeStat) {

            }

            @Override
            public void updateAimlessModeCongestionInfo(AimLessModeCongestionInfo aimLessModeCongestionInfo) {

            }

            @Override
            public void onNaviRouteNotify(AMapNaviRouteNotifyData aMapNaviRouteNotifyData) {

            }

            @Override
            public void onGpsSignalWeak(boolean b) {

            }

            @Override
            public void onInitNaviSuccess() {

            }

            @Override
            public void notifyParallelRoad(int i) {

            }

            @Override
            public void onPlayRing(int i) {

            }

            @Override
            public void onCalculateRouteSuccess(int[] ints) {
            }

            @Override
            public void onCalculateRouteFailure(int i) {
            }

            @Override
            public void onUpdateDriveEvent(AMapNaviDriveEvent aMapNaviDriveEvent) {

            }

            @Override
            public void onUpdatePathSituation(AMapNaviPathSituationInfo[] aMapNaviPathSituationInfos) {

            }

            @Override
            public void onUpdateNaviSpeedLimitSection(int i) {

            }

            @Override
            public void onUpdateDriveComfort(AMapNaviDriveComfort aMapNaviDriveComfort) {

            }
        });
        // Start Pois are converted to NaviLatLng by latitude and longitude. The end is a
        // single-element list.
        List<NaviLatLng> startLists = new ArrayList<>();
        for (Poi poi : startList) {
            startLists.add(new NaviLatLng(poi.getCoordinate().latitude, poi.getCoordinate().longitude));
        }
        // The list named avoidLatLngList is passed as the third list to calculateDriveRoute, with
        // strategy 13.
        aMapNavi.calculateDriveRoute(startLists, Collections.singletonList(new NaviLatLng(endPoiExtra.getCoordinate().latitude, endPoiExtra.getCoordinate().longitude)), avoidLatLngList, 13);
    }

    /**
     * Creates one polygon fence from a points array of "first,second" strings, where the first
     * number becomes DPoint's latitude and the second its longitude. Enter, leave and stay events
     * are sent to the JS callback. A second call replaces the earlier fence and receiver.
     */
    private void getGeoFenceData(final DCUniMPJSCallback callback, Object data) {
        if (callback == null) {
            return;
        }
        List<String> stringList = new ArrayList<>();
        try {
            JSONObject obj2 = new JSONObject((String) data);
            JSONArray pointsJsonArray = obj2.optJSONArray("points");
            // At least three points are needed for a polygon. With fewer, or without a points
            // array, only a toast is shown and the callback gets no reply.
            if (pointsJsonArray == null || pointsJsonArray.length() <= 2) {
                ToastUtil.showSimpleToast("获取坐标点有误，请重试！");
                return;
            }
            for (int i = 0; i < pointsJsonArray.length(); i++) {
                stringList.add(pointsJsonArray.optString(i));
            }
        } catch (Exception e) {
            ToastUtil.showSimpleToast("获取坐标点有误，请重试");
            return;
        }
        if (stringList.size() > 2) {
            // The old fences are removed and the old receiver unregistered before replacement, so
            // only one fence set and one receiver of this kind are active.
            if (mGeoFenceClient != null) {
                mGeoFenceClient.removeGeoFence();
                mActivity.unregisterReceiver(mGeoFenceReceiver);
            }
            mGeoFenceClient = new GeoFenceClient(mActivity.getApplicationContext());
            //添加围栏行为
            mGeoFenceClient.setActivateAction(GEOFENCE_IN | GEOFENCE_OUT | GEOFENCE_STAYED);
            //添加多边形围栏
            List<DPoint> dPointList = new ArrayList<>();
            for (int i = 0; i < stringList.size(); i++) {
                String string = stringList.get(i);
                String[] stringsTemp = string.split(",");
                // For example, "36.07,120.38" becomes DPoint(36.07, 120.38), latitude first; this
                // is the reverse order of the array pairs used in getGeoFenceData2 and
                // getGeoFenceData3.
                dPointList.add(new DPoint(Double.parseDouble(stringsTemp[0]), Double.parseDouble(stringsTemp[1])));
            }
            // Every fence from this method gets the same customId, "customId", and the receiver
            // does not look at it.
            mGeoFenceClient.addGeoFence(dPointList, "customId");
            // 设置围栏创建回调
            mGeoFenceClient.setGeoFenceListener(new GeoFenceListener() {
                //增加围栏监听回调
                @Override
                public void onGeoFenceCreateFinished(List<GeoFence> list, int i, String s) {
                }
            });
            //创建pendingIntent
            mGeoFenceClient.createPendingIntent(GEOFENCE_BROADCAST_ACTION);

            //注册广播监听围栏动作提醒
            //定义receiver广播接收类
            IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
            // The filter also contains the connectivity action; the receiver acts only when the
            // event extra equals one of the three fence actions.
            filter.addAction(GEOFENCE_BROADCAST_ACTION);
            // The receiver captures this call's callback, which is why it is rebuilt each time
            // rather than kept in a fixed field.
            mGeoFenceReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    /*以下intent返回参数为结果*/
                    //获取Bundle
                    Bundle bundle = intent.getExtras();
                    //获取围栏行为：
                    int status = bundle.getInt("event");
                    //获取自定义的围栏标识：
                    String customId = bundle.getString("customId");
                    //获取围栏ID:
                    String fenceId = bundle.getString("fenceid");
                    //获取当前有触发的围栏对象：
                    GeoFence fence = bundle.getParcelable("fence");
                    try {
                        // Enter replies eventTYpe "0", leave "1" and stay "2", each through invoke
                        // with a JSON string.
                        if (status == GEOFENCE_IN) {
                            JSONObject obj = new JSONObject();
                            obj.put("eventTYpe", "0");//进入
                            callback.invoke(obj.toString());
                        } else if (status == GEOFENCE_OUT) {
                            JSONObject obj = new JSONObject();
                            obj.put("eventTYpe", "1");//离开
                            callback.invoke(obj.toString());
                        } else if (status == GEOFENCE_STAYED) {
                            JSONObject obj = new JSONObject();
                            obj.put("eventTYpe", "2");
                            callback.invoke(obj.toString());
                        }
                    } catch (JSONException e) {

                    }
                }
            };
            // Registered as not exported, so the receiver gets broadcasts sent from within the
            // app, such as the fence client's pending intent.
            mActivity.registerReceiver(mGeoFenceReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        }
    }

    /**
     * Builds no-entry fences for one order and vehicle. Each polygon becomes a fence whose
     * customId is "orderId:carNo", and the same polygons are set as avoid areas for navigation.
     * Bad input of any kind returns silently and leaves the earlier fences active, because the old
     * client is replaced only after parsing succeeds.
     */
    private void getGeoFenceData2(Object data) {
        List<List<DPoint>> resultList = new ArrayList<>();
        List<List<NaviLatLng>> naviResultList = new ArrayList<>();
        String orderId;
        String carNo;
        try {
            JSONObject obj2 = new JSONObject((String) data);
            JSONArray pointsJsonArray = obj2.optJSONArray("points");
            if (pointsJsonArray == null || pointsJsonArray.length() <= 0) {
                return;
            }
            orderId = obj2.optString("orderId");
            carNo = obj2.optString("carNo");
            // Both orderId and carNo must be present, because the receiver rebuilds them from the
            // fence's customId.
            if (TextUtils.isEmpty(orderId)) {
                return;
            }
            if (TextUtils.isEmpty(carNo)) {
                return;
            }
            for (int i = 0; i < pointsJsonArray.length(); i++) {
                JSONObject pointObject = pointsJsonArray.optJSONObject(i);
                if (pointObject == null) {
                    continue;
                }
                String coordinates = pointObject.optString("coordinates");
                if (TextUtils.isEmpty(coordinates)) {
                    continue;
                }
                // coordinates is a JSON string holding a list of polygons, each a list of
                // [longitude, latitude] pairs. For example,
                // "[[[120.1,36.0],[120.2,36.0],[120.2,36.1]]]" yields one fence with three
                // vertices.
                com.alibaba.fastjson.JSONArray jsonArray = JSON.parseArray(coordinates);
                if (jsonArray == null || jsonArray.isEmpty()) {
                    continue;
                }
                for (int j = 0; j < jsonArray.size(); j++) {
                    com.alibaba.fastjson.JSONArray jsonArray1 = jsonArray.getJSONArray(j);
                    // Polygons with fewer than three vertices are skipped.
                    if (jsonArray1 == null || jsonArray1.size() < 3) {
                        continue;
                    }
                    List<DPoint> dPointList = new ArrayList<>();
                    List<NaviLatLng> naviLatLngList = new ArrayList<>();
                    for (int k = 0; k < jsonArray1.size(); k++) {
                        com.alibaba.fastjson.JSONArray latLng = jsonArray1.getJSONArray(k);
                        // Index 1 becomes latitude and index 0 longitude, so each pair is read as
                        // [longitude, latitude].
                        DPoint dPoint = new DPoint(latLng.getDoubleValue(1), latLng.getDoubleValue(0));
                        dPointList.add(dPoint);
                        naviLatLngList.add(new NaviLatLng(dPoint.getLatitude(), dPoint.getLongitude()));
                    }
                    resultList.add(dPointList);
                    naviResultList.add(naviLatLngList);
                }
            }
        } catch (Exception e) {
            return;
        }
        // If no polygon survived parsing, the method returns before touching the existing client.
        if (resultList.isEmpty()) {
            return;
        }
        // Same replace-then-register pairing as the first fence: the old client's fences go, and
        // the receiver field is unregistered before it is registered again below.
        if (mGeoFenceClient2 != null) {
            mGeoFenceClient2.removeGeoFence();
            mActivity.unregisterReceiver(geofenceReceiver2);
        }
        mGeoFenceClient2 = new GeoFenceClient(mActivity.getApplicationContext());
        //添加围栏行为
        mGeoFenceClient2.setActivateAction(GEOFENCE_IN | GEOFENCE_OUT | GEOFENCE_STAYED);
        // All polygons share one customId, so any of them triggers the same report.
        for (List<DPoint> list : resultList) {
            //添加多边形围栏，标识为 订单号:车牌号
            mGeoFenceClient2.addGeoFence(list, orderId + ":" + carNo);
        }
        // 设置围栏创建回调
        mGeoFenceClient2.setGeoFenceListener(new GeoFenceListener() {
            //增加围栏监听回调
            @Override
            public void onGeoFenceCreateFinished(List<GeoFence> list, int i, String s) {
            }
        });
        //创建pendingIntent
        mGeoFenceClient2.createPendingIntent(GEOFENCE_BROADCAST_ACTION2);

        //注册广播监听围栏动作提醒
        //定义receiver广播接收类
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction(GEOFENCE_BROADCAST_ACTION2);
        // geofenceReceiver2 is a single field instance. Unregistering it above before this call
        // keeps it registered only once.
        mActivity.registerReceiver(geofenceReceiver2, filter, Context.RECEIVER_NOT_EXPORTED);
        // The avoid areas are set on the shared AMapNavi instance with car type "1". If this
        // fails, it is only logged and the fences stay active.
        try {
            AMapCarInfo carInfo = new AMapCarInfo();
            carInfo.setCarNumber(carNo);
            carInfo.setCarType("1");
            AMapNavi.getInstance(mActivity).setAvoidAreas(carInfo, naviResultList);
        } catch (AMapException e) {
            LogUtil.e("AMapNavi.setAvoidAreas", e);
        }
    }

    /**
     * Turns entering one of the getGeoFenceData2 fences into a violation report. Leave and stay
     * events are ignored.
     */
    BroadcastReceiver geofenceReceiver2 = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            /*以下intent返回参数为结果*/
            //获取Bundle
            Bundle bundle = intent.getExtras();
            if (bundle == null) {
                return;
            }
            //获取围栏行为：
            int status = bundle.getInt("event");
            //获取自定义的围栏标识：
            String customId = bundle.getString("customId");
            //获取围栏ID:
            String fenceId = bundle.getString("fenceid");
            //获取当前有触发的围栏对象：
            GeoFence fence = bundle.getParcelable("fence");
            if (status == GEOFENCE_IN) {
                if (customId != null) {
                    // The customId is split at ":" and the first two parts are used. For example,
                    // "A1001:XY123" gives orderId "A1001" and carNo "XY123".
                    if (customId.contains(":")) {
                        String[] strings = customId.split(":");
                        String orderId = strings[0];
                        String carNo = strings[1];
                        submitNaviIllegal(orderId, carNo);
                    }
                }
            }
        }
    };

    /**
     * Posts a violation record with the order, vehicle, a fixed type and the current epoch
     * milliseconds as a decimal string. It shows the loading dialog while the request runs and
     * ignores the response body. The request tag lets cancelHttp cancel it.
     */
    private void submitNaviIllegal(String orderId, String carNo) {
        showLoading();
        Map<String, String> map = new HashMap<>();
        map.put("orderId", orderId);
        map.put("carNo", carNo);
        map.put("illegalType", "禁行");
        map.put("illegalTime", System.currentTimeMillis() + "");
        HttpApi.postAsyncJsonData("LOGIN_SUCCESS_WEBNAVI_ILLEGAL_URL", "https://www.harbor-portal.example/api/web/gdmap/navigation/illegal", JSON.toJSONString(map), new OnNetDataListener() {
            @Override
            public void onDataSuccess(String requestTag, String successResultJson, NetResponse netResponse) {
                // If the activity is finishing, the callback returns without dismissing the
                // dialog; dismissLoading would skip that case anyway.
                if (mActivity.isFinishing()) {
                    return;
                }
                dismissLoading();

            }

            @Override
            public void onDataFailure(String requestTag, NetResponse failureResponse) {
                if (mActivity.isFinishing()) {
                    return;
                }
                dismissLoading();
            }
        });
    }

    /**
     * Builds enter-only fences whose customId is each entry's gtype. When navigation is active,
     * geofenceReceiver3 speaks the voiceMap text stored for that gtype. Unlike getGeoFenceData2,
     * coordinates here holds one polygon as a list of [longitude, latitude] pairs.
     */
    private void getGeoFenceData3(Object data) {
        List<List<DPoint>> resultList = new LinkedList<>();
        Map<Integer, String> map = new HashMap<>();
        try {
            JSONObject obj2 = new JSONObject((String) data);
            JSONArray pointsJsonArray = obj2.optJSONArray("points");
            if (pointsJsonArray == null || pointsJsonArray.length() <= 0) {
                return;
            }
            for (int i = 0; i < pointsJsonArray.length(); i++) {
                JSONObject pointObject = pointsJsonArray.optJSONObject(i);
                if (pointObject == null) {
                    continue;
                }
                String coordinates = pointObject.optString("coordinates");
                String gtype = pointObject.optString("gtype");
                // Entries without coordinates or gtype are skipped entirely.
                if (TextUtils.isEmpty(coordinates) || gtype.isEmpty()) {
                    continue;
                }
                com.alibaba.fastjson.JSONArray jsonArray = JSON.parseArray(coordinates);
                // A polygon needs at least three pairs; shorter lists are skipped.
                if (jsonArray == null || jsonArray.size() < 3) {
                    continue;
                }
                List<DPoint> dPointList = new ArrayList<>();
                for (int k = 0; k < jsonArray.size(); k++) {
                    com.alibaba.fastjson.JSONArray latLng = jsonArray.getJSONArray(k);
                    DPoint dPoint = new DPoint(latLng.getDoubleValue(1), latLng.getDoubleValue(0));
                    dPointList.add(dPoint);
                }
                resultList.add(dPointList);
                // gtype is keyed by the polygon's position in resultList, so keys stay aligned
                // even when entries are skipped. If entry 0 is skipped and entry 1 kept, entry 1's
                // gtype is stored under key 0.
                map.put(resultList.size() - 1, gtype);
            }
        } catch (Exception e) {
            return;
        }
        if (resultList.isEmpty()) {
            return;
        }
        if (mGeoFenceClient3 != null) {
            mGeoFenceClient3.removeGeoFence();
            mActivity.unregisterReceiver(geofenceReceiver3);
        }
        // Only enter events are activated for this client, matching the receiver, which reacts to
        // nothing else.
        mGeoFenceClient3 = new GeoFenceClient(mActivity.getApplicationContext());
        //添加围栏行为
        mGeoFenceClient3.setActivateAction(GEOFENCE_IN);
        // Each fence is added with the gtype looked up by its index.
        for (int i = 0; i < resultList.size(); i++) {
            List<DPoint> list = resultList.get(i);
            String gtype = map.get(i);
            //添加多边形围栏
            mGeoFenceClient3.addGeoFence(list, "".equals(gtype) ? "custom-android" : gtype);
        }
        // 设置围栏创建回调
        mGeoFenceClient3.setGeoFenceListener(new GeoFenceListener() {
            //增加围栏监听回调
            @Override
            public void onGeoFenceCreateFinished(List<GeoFence> list, int i, String s) {
            }
        });
        //创建pendingIntent
        mGeoFenceClient3.createPendingIntent(GEOFENCE_BROADCAST_ACTION3);

        //注册广播监听围栏动作提醒
        //定义receiver广播接收类
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction(GEOFENCE_BROADCAST_ACTION3);
        // Like the other fence receivers, this one is registered once per call after any earlier
        // registration has been removed above.
        mActivity.registerReceiver(geofenceReceiver3, filter, Context.RECEIVER_NOT_EXPORTED);
    }

    /**
     * On entering a fence from getGeoFenceData3, plays the voiceMap text for the fence's customId
     * through AMapNavi's TTS, but only while the built-in navigation page is running. Unknown ids
     * and failures play nothing.
     */
    BroadcastReceiver geofenceReceiver3 = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            /*以下intent返回参数为结果*/
            Bundle bundle = intent.getExtras();
            if (bundle == null) {
                return;
            }
            //获取围栏行为：
            int status = bundle.getInt("event");
            //获取自定义的围栏标识：
            String customId = bundle.getString("customId");
            if (status == GEOFENCE_IN) {
                try {
                    // A customId with no entry in voiceMap plays nothing, as happens when
                    // getVoiceList could not load the map.
                    if (isNavi && voiceMap.containsKey(customId)) {
                        AMapNavi.getInstance(mActivity).playTTS(voiceMap.get(customId),false);
                    }
                } catch (AMapException e) {
                }
            }
        }

    };

    /**
     * Asks for the location permission group through AndPermission and replies once: requestCode
     * "0" when granted, "1" when denied. Any exception while building or starting the request also
     * replies "1".
     */
    private void checkLocationPermission(DCUniMPJSCallback callback) {
        if (callback == null) {
            return;
        }
        try {
            AndPermission.with(mActivity)
                    .runtime()
                    .permission(Permission.Group.LOCATION)
                    .onGranted(permissions -> {
                        // The log line runs before the granted reply; the one below runs before
                        // the denied reply.
                        Log.e("testLocation", "start location ,1 :");
                        try {
                            JSONObject obj = new JSONObject();
                            obj.put("requestCode", "0");//0 授权，1 不授权
                            callback.invoke(obj.toString());
                        } catch (Exception e) {

                        }
                    })
                    .onDenied(permissions -> {
                        Log.e("testLocation", "start location ,2 :");
                        try {
                            JSONObject obj = new JSONObject();
                            obj.put("requestCode", "1");//0 授权，1 不授权
                            callback.invoke(obj.toString());
                        } catch (Exception e) {

                        }
                    })
                    .start();
        } catch (Exception e) {
            try {
                JSONObject obj = new JSONObject();
                obj.put("requestCode", "1");//0 授权，1 不授权
                callback.invoke(obj.toString());
            } catch (JSONException ex) {
            }
        }
    }

    /**
     * Safe to call repeatedly: after the first close the handle is null and later calls do
     * nothing.
     */
    public void closeUniMp() {
        if (unimp != null) {
            unimp.closeUniMP();
            unimp = null;
        }
    }

    /**
     * appId of the mini program to prefer. dealTabInfoData opens the entry with this appId first,
     * ahead of its other rules.
     */
    private String lastMiniApp;

    public void setLastMiniApp(String lastMiniApp) {
        this.lastMiniApp = lastMiniApp;
    }

    /**
     * Blocks overlapping service-list requests; both callbacks reset it when the activity is not
     * finishing.
     */
    private boolean isLoadingMiniInfo = false;

    private String toastMsg = "小程序升级失败，点击重新更新";

    /**
     * 获取LoginSuccessWeb信息
     */
    public void getMiniInfo() {
        // Without a network, only a toast is shown and no request or loading dialog is started.
        if (!NetWorkUtil.IsNetWorkEnable(mActivity)) {
            ToastUtil.showSimpleToast(mActivity.getResources().getString(R.string.network_unavailable));
            return;
        }
        if (isLoadingMiniInfo) {
            return;
        }
        isLoadingMiniInfo = true;
        showLoading();
        Map<String, String> map = new HashMap<>();
        // The login name is sent as the phone parameter.
        map.put("phone", username);
        HttpApi.getAsyncData("LOGIN_SUCCESS_WEBGET_TAB_INFO", "https://api.harbor-portal.example/user/v2/appServiceList/list.do", map, new OnNetDataListener() {
            @Override
            public void onDataSuccess(String requestTag, String successResultJson, NetResponse netResponse) {
                if (mActivity.isFinishing()) {
                    return;
                }
                isLoadingMiniInfo = false;
                dismissLoading();
                // Parsing and the choice of which mini program to open happen after the dialog is
                // closed.
                dealTabInfoData(successResultJson);
            }

            @Override
            public void onDataFailure(String requestTag, NetResponse failureResponse) {
                if (mActivity.isFinishing()) {
                    return;
                }
                isLoadingMiniInfo = false;
                dismissLoading();
                ToastUtil.showSimpleToast(mActivity.getResources().getString(R.string.network_unavailable));
            }
        });
    }

    /**
     * Parses the service list and picks the entry to open. A match with lastMiniApp wins first.
     * Otherwise, a single entry with statusKey "1" is opened when every other entry has isSpecial
     * "1". Failing that, a single entry with statusKey "0" and isSpecial "0" is opened when no
     * other entry has statusKey "1". Every other case goes to the business selection page.
     */
    private void dealTabInfoData(String result) {
        try {
            JSONObject dataJson = new JSONObject(result);
            String type = dataJson.optString("type");
            JSONArray contentJsonArray = dataJson.optJSONArray("content");
            if (TextUtils.equals("success", type) && contentJsonArray != null && contentJsonArray.length() > 0) {
                List<TabInfoBean> mBean = new ArrayList<>();
                // -1 means no entry matched lastMiniApp; the last matching position wins if
                // several entries share that appId.
                int lastTabPosition = -1;
                int numberTrue = 0;
                int numberFalse = 0;
                int trueNumberPosition = 0;
                int falseNumberPosition = 0;
                for (int i = 0; i < contentJsonArray.length(); i++) {
                    JSONObject contentJson = contentJsonArray.optJSONObject(i);
                    TabInfoBean mTabInfoBean = new TabInfoBean();
                    mTabInfoBean.setIcon(contentJson.optString("icon"));
                    mTabInfoBean.setId(contentJson.optString("id"));
                    mTabInfoBean.setInfo(contentJson.optString("info"));
                    mTabInfoBean.setStatusKey(contentJson.optString("statusKey"));
                    mTabInfoBean.setIsSpecial(contentJson.optString("isSpecial"));
                    mTabInfoBean.setIsDelete(contentJson.optString("isDelete"));
                    mTabInfoBean.setLoginUrl(contentJson.optString("loginUrl"));
                    mTabInfoBean.setPackageUrl(contentJson.optString("packageUrl"));
                    mTabInfoBean.setSystemId(contentJson.optString("systemId"));
                    mTabInfoBean.setTitle(contentJson.optString("title"));
                    mTabInfoBean.setAppId(contentJson.optString("appId"));
                    mBean.add(mTabInfoBean);
                    // The positions record the last entry of each status. They are used only when
                    // exactly one entry has that status, so they then point at that entry.
                    if (TextUtils.equals("1", mTabInfoBean.getStatusKey())) {
                        trueNumberPosition = i;
                        numberTrue += 1;
                    }
                    if (TextUtils.equals("0", mTabInfoBean.getStatusKey())) {
                        falseNumberPosition = i;
                        numberFalse += 1;
                    }
                    if (TextUtils.equals(mTabInfoBean.getAppId(), lastMiniApp)) {
                        lastTabPosition = i;
                    }
                }
                if (lastTabPosition >= 0) {
                    getLoginIp(mActivity, mBean.get(lastTabPosition));
                    return;
                }
                // Example: statuses ["1","0"] with isSpecial ["0","1"] gives numberTrue 1. The
                // only other entry has isSpecial "1", so entry 0 is opened.
                if (numberTrue == 1) {
                    boolean status = true;
                    for (int i = 0; i < mBean.size(); i++) {
                        if (i != trueNumberPosition) {
                            // One other entry without isSpecial "1" is enough to send the user to
                            // the selection page.
                            if (!TextUtils.equals("1", mBean.get(i).getIsSpecial())) {
                                status = false;
                                break;
                            }
                        }
                    }
                    if (status) {
                        getLoginIp(mActivity, mBean.get(trueNumberPosition));
                    } else {
                        toBusinessSelectPage();
                    }
                } else if (numberFalse == 1) {
                    boolean status = true;
                    // A single "0" entry whose isSpecial is anything other than "0" is never
                    // opened directly.
                    if (TextUtils.equals("0", mBean.get(falseNumberPosition).getIsSpecial())) {
                        for (int i = 0; i < mBean.size(); i++) {
                            if (i != falseNumberPosition) {
                                if (TextUtils.equals("1", mBean.get(i).getStatusKey())) {
                                    status = false;
                                    break;
                                }
                            }
                        }
                    } else {
                        status = false;
                    }
                    if (status) {
                        getLoginIp(mActivity, mBean.get(falseNumberPosition));
                    } else {
                        toBusinessSelectPage();
                    }
                } else {
                    toBusinessSelectPage();
                }
            } else {
                // A type other than "success", or an empty or missing content array, shows the
                // same error toast as a parse failure.
                ToastUtil.showSimpleToast("功能异常，请稍后重试");
            }
        } catch (Exception e) {
            ToastUtil.showSimpleToast("功能异常，请稍后重试");
        }
    }

    private void toBusinessSelectPage() {
        // Always uses the credentials given to the constructor.
        ARouterUtil.launchBusinessTypePathSelectionActivity(username, qdpygtToken, companyId);
    }

    /**
     * 启动uniMP小程序
     *
     * @param systemId    小程序ID
     * @param downloadUrl 小程序包下载地址
     * @param ipUrl       登录IP
     * @param statusKey   状态
     */
    public void openMiniApp(String systemId, String downloadUrl, String ipUrl, String statusKey) {
        // Copies the downloaded package from its local path to the SDK's run path, then opens it.
        // Only release code 1 leads to opening; any other code does nothing and shows no message.
        UniMPReleaseConfiguration configuration = new UniMPReleaseConfiguration();
        configuration.wgtPath = DownLoadResourceUtil.getTabMiniPath(systemId);
        DCUniMPSDK.getInstance().releaseWgtToRunPath(systemId, configuration, new IUniMPReleaseCallBack() {
            @Override
            public void onCallBack(int code, Object pArgs) {
                if (code == 1) {
                    try {
                        UniMPOpenConfiguration uniMPOpenConfiguration = new UniMPOpenConfiguration();
                        // extraData gives the mini program the login values, the login address, a
                        // device registration id (sent under both hardwareCode and clientid), the
                        // status key, and the saved location and address fields.
                        uniMPOpenConfiguration.extraData.put("username", username);
                        uniMPOpenConfiguration.extraData.put("qdpygtToken", qdpygtToken);
                        uniMPOpenConfiguration.extraData.put("loginip", ipUrl);
                        uniMPOpenConfiguration.extraData.put("hardwareCode", SecretUtils.getAppRegisterId());
                        uniMPOpenConfiguration.extraData.put("type", statusKey);
                        uniMPOpenConfiguration.extraData.put("companyid", companyId);
                        uniMPOpenConfiguration.extraData.put("clientid", SecretUtils.getAppRegisterId());
                        uniMPOpenConfiguration.extraData.put("latitude", SPUtil.getUserInfoLatitude());
                        uniMPOpenConfiguration.extraData.put("longitude", SPUtil.getUserInfoLongitude());
                        uniMPOpenConfiguration.extraData.put("province", SPUtil.getUserInfoProvince());
                        uniMPOpenConfiguration.extraData.put("city", SPUtil.getUserInfoCity());
                        uniMPOpenConfiguration.extraData.put("country", SPUtil.getUserInfoCountry());
                        uniMPOpenConfiguration.extraData.put("address", SPUtil.getUserInfoAddress());
                        // Keeping the handle is what lets closeUniMp and the quitLogin, closeUniMP
                        // and openBusinessPage events close this mini program.
                        unimp = DCUniMPSDK.getInstance().openUniMP(mActivity, systemId, uniMPOpenConfiguration);
                        // The package URL is recorded only after openUniMP returns without
                        // throwing, so dealClickEvent skips the download next time only for a
                        // package that opened.
                        SPUtil.setTabMiniAppUrl(systemId, downloadUrl);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 显示Loading
     */
    public void showLoading() {
        // The dialog is built once and reused. It uses the "加载中" text and cannot be dismissed by
        // the user.
        if (mLoading == null) {
            mLoading = new LoadingDialog(mActivity, R.style.dialog, "加载中");
            mLoading.setCanCancel(false);
        }
        if (!mLoading.isShowing()) {
            mLoading.show();
        }
    }

    /**
     * 隐藏Loading
     */
    public void dismissLoading() {
        // Returns early when the activity is finishing, leaving the dialog as it is.
        if (mActivity.isFinishing()) {
            return;
        }
        if (mLoading != null && mLoading.isShowing()) {
            mLoading.dismiss();
        }
    }

    /**
     * 显示Download Loading
     */
    public void showDownloadLoading() {
        // Created once and reused for later downloads.
        if (downloadZipDialog == null) {
            downloadZipDialog = new DownloadZipDialog(mActivity, R.style.dialog, "小程序正在加载中...");
        }
        if (!downloadZipDialog.isShowing()) {
            downloadZipDialog.show();
        }
    }

    public void setDownloadProgress(int progress) {
        // Updates from a finishing activity are ignored. Before the dialog exists, calls do
        // nothing.
        if (mActivity.isFinishing()) {
            return;
        }
        if (downloadZipDialog != null) {
            downloadZipDialog.setProgress(progress);
        }
    }

    /**
     * 取消Download Loading
     */
    public void dismissDownloadLoading() {
        // Skipped while finishing, like dismissLoading.
        if (mActivity.isFinishing()) {
            return;
        }
        if (downloadZipDialog != null && downloadZipDialog.isShowing()) {
            downloadZipDialog.dismiss();
        }
    }

    /**
     * 取消请求，并停止定位、移除围栏
     */
    public void cancelHttp() {
        // Each tag matches the tag given to the request it cancels: service list, login address,
        // violation report and voice list.
        HttpApi.cancelRequest("LOGIN_SUCCESS_WEBGET_TAB_INFO");
        HttpApi.cancelRequest("LOGIN_SUCCESS_WEBGET_IP_URL");
        HttpApi.cancelRequest("LOGIN_SUCCESS_WEBNAVI_ILLEGAL_URL");
        HttpApi.cancelRequest("LOGIN_SUCCESS_WEBGET_VOICE_URL");
        // Destroys every location client started by getLocation, including continuous ones.
        for (AMapLocationClient locationClient : locationClients) {
            locationClient.onDestroy();
        }
        // Each fence client is cleared together with its receiver, then set to null, so a later
        // fence event starts fresh and a second cancelHttp call skips these steps instead of
        // unregistering twice.
        if (mGeoFenceClient != null) {
            mGeoFenceClient.removeGeoFence();
            mActivity.unregisterReceiver(mGeoFenceReceiver);
            mGeoFenceClient = null;
        }
        if (mGeoFenceClient2 != null) {
            mGeoFenceClient2.removeGeoFence();
            mActivity.unregisterReceiver(geofenceReceiver2);
            mGeoFenceClient2 = null;
        }
        if (mGeoFenceClient3 != null) {
            mGeoFenceClient3.removeGeoFence();
            mActivity.unregisterReceiver(geofenceReceiver3);
            mGeoFenceClient3 = null;
        }
    }

    /**
     * Loads the voice prompt texts once, from the constructor, into voiceMap. Without a network,
     * or on any failure, the map stays empty and geofenceReceiver3 never speaks.
     */
    private void getVoiceList() {
        if (!NetWorkUtil.IsNetWorkEnable(mActivity)) {
            return;
        }
        HttpApi.getAsyncData("LOGIN_SUCCESS_WEBGET_VOICE_URL", "https://www.harbor-portal.example/api/web/gdmap/navigation/voice/list", null, new OnNetDataListener() {
            @Override
            public void onDataSuccess(String requestTag, String successResultJson, NetResponse netResponse) {
                if (mActivity.isFinishing()) {
                    return;
                }
                try {
                    JSONObject obj = new JSONObject(successResultJson);
                    int code = obj.optInt("code");
                    // Only a body whose code field is 200 is used. Other codes leave the map
                    // unchanged.
                    if (code != 200) {
                        return;
                    }
                    JSONArray rowJsonArray = obj.optJSONArray("rows");
                    if (rowJsonArray != null && rowJsonArray.length() > 0) {
                        for (int i = 0; i < rowJsonArray.length(); i++) {
                            // getJSONObject throws for a non-object entry, which ends the loop in
                            // the empty catch. Entries added before that point are kept.
                            JSONObject rowJson = rowJsonArray.getJSONObject(i);
                            if (rowJson == null) {
                                continue;
                            }
                            String voiceId = rowJson.optString("voiceId");
                            if (voiceId.isEmpty()) {
                                continue;
                            }
                            String voiceContent = rowJson.optString("voiceContent");
                            if (voiceContent.isEmpty()) {
                                continue;
                            }
                            // When voiceIds repeat, the first content wins.
                            if (voiceMap.containsKey(voiceId)) {
                                continue;
                            }
                            voiceMap.put(voiceId, voiceContent);
                        }
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onDataFailure(String requestTag, NetResponse failureResponse) {

            }
        });
    }

    /**
     * Blocks overlapping login-address requests; the callbacks reset it unless the activity is
     * finishing.
     */
    private boolean isRequestLoading = false;

    /**
     * 获取IP
     *
     * @param mContext 上下文
     * @param mBean    选中的业务
     */
    private void getLoginIp(Context mContext, TabInfoBean mBean) {
        // Without a network, the user goes straight to the business selection page instead of
        // getting an error.
        if (!NetWorkUtil.IsNetWorkEnable(mContext)) {
            toBusinessSelectPage();
            return;
        }
        if (isRequestLoading) {
            return;
        }
        isRequestLoading = true;
        HttpApi.getAsyncData("LOGIN_SUCCESS_WEBGET_IP_URL", "https://api.harbor-portal.example/user/v2/merge/getIp.do", null, new OnNetDataListener() {
            @Override
            public void onDataSuccess(String requestTag, String successResultJson, NetResponse netResponse) {
                if (mActivity.isFinishing()) {
                    return;
                }
                isRequestLoading = false;
                try {
                    JSONObject object = new JSONObject(successResultJson);
                    String errorCode = object.optString("errorCode");
                    String errorInfo = object.optString("errMsg");
                    // errorCode "0" is success. An empty value in that case does nothing, with no
                    // toast and no fallback page.
                    if (TextUtils.equals("0", errorCode)) {
                        String ip = object.optString("value");
                        if (!TextUtils.isEmpty(ip)) {
                            dealClickEvent(mContext, mBean, ip);
                        }
                    } else {
                        // Any other error code only shows errMsg and does not fall back to the
                        // selection page, unlike a parse failure or a failed request.
                        ToastUtil.showSimpleToast(errorInfo);
                    }
                } catch (Exception e) {
                    toBusinessSelectPage();
                }
            }

            @Override
            public void onDataFailure(String requestTag, NetResponse failureResponse) {
                if (mActivity.isFinishing()) {
                    return;
                }
                isRequestLoading = false;
                toBusinessSelectPage();
            }
        });
    }

    /**
     * Opens the chosen mini program, downloading its package first when the stored URL differs
     * from the entry's packageUrl. Entries with statusKey "0" and isSpecial "1" are only told they
     * are under review.
     */
    private void dealClickEvent(Context mContext, TabInfoBean mBean, String ip) {
        if (TextUtils.equals("0", mBean.getStatusKey()) && TextUtils.equals("1", mBean.getIsSpecial())) {
            ToastUtil.showSimpleToast("信息审核中，请耐心等待");
            return;
        }
        if (TextUtils.isEmpty(ip)) {
            // With an empty address, the address is fetched again, and getLoginIp calls back into
            // this method.
            getLoginIp(mContext, mBean);
        } else {
            // 判断小程序是否已经加载
            String mTabUrl = SPUtil.getTabMiniAppUrl(mBean.getAppId());
            // The package counts as present only when the URL saved by openMiniApp equals the
            // current packageUrl, so a changed URL forces a new download.
            boolean miniAppExists = TextUtils.equals(mBean.getPackageUrl(), mTabUrl);
            if (miniAppExists) {
                openMiniApp(mBean.getAppId(), mBean.getPackageUrl(), ip, mBean.getStatusKey());
            } else {
                // The old package folder is deleted first, so a failed download does not leave
                // stale files that could be opened.
                FileUtil.delete(DownLoadResourceUtil.getTabMiniPath(mBean.getAppId()));
                DownLoadResourceUtil.downloadZip(mBean.getPackageUrl(), mBean.getAppId(), new DownLoadResourceUtil.OnDownloadListener() {
                    @Override
                    public void onDownloadStart() {
                        showDownloadLoading();
                        // The dialog is shown at 0 when the download starts.
                        setDownloadProgress(0);
                    }

                    @Override
                    public void onDownloadSuccess() {
                        // Opens with the same address and status once the new package is
                        // downloaded; openMiniApp then saves the new URL.
                        openMiniApp(mBean.getAppId(), mBean.getPackageUrl(), ip, mBean.getStatusKey());
                    }

                    @Override
                    public void onDownloadProgress(float progress) {
                        // Progress is treated as a fraction: 0.42 becomes 42 on the dialog.
                        setDownloadProgress((int) (progress * 100));
                    }

                    @Override
                    public void onDownloadFailed() {
                        // A failed download falls back to the business selection page.
                        toBusinessSelectPage();
                    }

                    @Override
                    public void onDownloadFinish() {
                        // Closes the dialog when the download ends, whether it succeeded or
                        // failed.
                        dismissDownloadLoading();
                    }
                });
            }

        }
    }
}
