/*
 * Shows a list of service tabs fetched from a server and opens uni-app mini programs for them. It
 * also answers the events those mini programs send back: permission checks, location, geofences,
 * route planning and navigation pages, and track gathering. initData (or onNewIntent) runs
 * initCommonData, which builds the list, starts the IP, tab and voice requests, and registers the
 * mini-program event callback. Each event handler stores its client, receiver or callback in a
 * field, and finish tears them down and cancels requests by tag. Most handlers also append their
 * inputs and results to sbStr, a text log that the log page reads.
 */
package com.peltenor.yungangtong.ui;

import static com.amap.api.fence.GeoFenceClient.GEOFENCE_IN;
import static com.amap.api.fence.GeoFenceClient.GEOFENCE_OUT;
import static com.amap.api.fence.GeoFenceClient.GEOFENCE_STAYED;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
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
import com.peltenor.yungangtong.MyApplication;
import com.peltenor.yungangtong.R;
import com.peltenor.yungangtong.base.ActivityCollector;
import com.peltenor.yungangtong.base.BaseCompatActivity;
import com.peltenor.yungangtong.bean.TabInfoBean;
import com.peltenor.yungangtong.navi.V2NaviManager;
import com.peltenor.yungangtong.navi.util.LocationHelper;
import com.peltenor.yungangtong.navi.util.V2CarInfo;
import com.peltenor.yungangtong.navi.util.V2NaviRequester;
import com.peltenor.yungangtong.navi.widget.V2NaviNetCallback;
import com.peltenor.yungangtong.utils.ARouterUtil;
import com.peltenor.yungangtong.utils.DownLoadResourceUtil;
import com.peltenor.yungangtong.view.DownloadZipDialog;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;
import com.briletec.lib.callback.OnNetDataListener;
import com.briletec.lib.common.Constant;
import com.briletec.lib.network.HttpApi;
import com.briletec.lib.network.bean.NetResponse;
import com.briletec.lib.utils.LogUtil;
import com.briletec.lib.utils.NetWorkUtil;
import com.briletec.lib.utils.SPUtil;
import com.briletec.lib.utils.SecretUtils;
import com.briletec.lib.utils.ToastUtil;
import com.briletec.lib.view.LoadingDialog;
import com.briletec.lib.view.dialog.CommonSingleDialog;
import com.briletec.lib.view.dialog.listener.ICommonSingleDialogListener;

import io.dcloud.feature.sdk.DCUniMPSDK;
import io.dcloud.feature.sdk.Interface.IOnUniMPEventCallBack;
import io.dcloud.feature.sdk.Interface.IUniMP;
import io.dcloud.feature.unimp.DCUniMPJSCallback;
import io.dcloud.feature.unimp.config.IUniMPReleaseCallBack;
import io.dcloud.feature.unimp.config.UniMPOpenConfiguration;
import io.dcloud.feature.unimp.config.UniMPReleaseConfiguration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BusinessTypePathSelectionActivity extends BaseCompatActivity {
    /**
     * Broadcast action for the first geofence client's pending intent and its receiver filter.
     * Each of the three geofence clients has its own action, so a receiver is not woken by another
     * client's fence events.
     */
    public static final String GEOFENCE_BROADCAST_ACTION = "com.location.apis.geofencedemo.broadcast";
    @BindView(R.id.view_global_status_bar)
    View statusBar;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.tv_again_request)
    TextView tvAgainRequest;
    /**
     * Its typeface is set in initCommonData: weight 500 where the platform supports it, otherwise
     * plain bold.
     */
    @BindView(R.id.tv_notice)
    TextView tvNotice;//通知
    /**
     * Tapping it logs out: it closes any open mini program, launches the login screen, clears
     * MyApplication.isLogined and finishes this activity.
     */
    @BindView(R.id.tv_commit)
    TextView tvCommit;//切换用户
    /**
     * Opens the login management screen and passes it qdpygtToken.
     */
    @BindView(R.id.tv_login_manage)
    TextView tvLoginMange;

    /**
     * Filled by ARouter injection. It is sent as the "phone" parameter of the tab request, used as
     * the key for the login-type preferences, and passed to each mini program.
     */
    @Autowired
    String username = "";
    /**
     * Passed to every opened mini program in its extraData and to the login management screen.
     */
    @Autowired
    String qdpygtToken = "";
    /**
     * Given to each newly built adapter and sent to mini programs under the "companyid" key.
     */
    @Autowired
    String companyId = "";
    /**
     * Login IP taken from the "value" field of a successful getLoginIp response. It stays empty
     * until that request succeeds.
     */
    public String ip_url = "";

    /**
     * Recreated on every initCommonData run, so the list is empty until the next getMiniInfo
     * response fills it.
     */
    private TabInfoAdapter tabInfoAdapter;
    /**
     * Handle returned by openUniMP for the mini program that is currently open. closeUniMP()
     * closes it and sets it to null so that later closes do nothing.
     */
    private IUniMP unimp;
    /**
     * Client for fences created by the "onGeoFenceData" event. It is paired with
     * mGeoFenceReceiver; both are replaced together on the next such event and released in finish.
     */
    GeoFenceClient mGeoFenceClient;

    public String getIp_url() {
        return ip_url;
    }

    /**
     * Besides storing the value, pushes it into the adapter. The null check matters because the
     * adapter exists only after initCommonData has run.
     */
    public void setIp_url(String ip_url) {
        this.ip_url = ip_url;
        if (tabInfoAdapter != null) {
            tabInfoAdapter.setIpUrl(ip_url);
        }
    }

    @Override
    public void initData() {
        // Injection must come before initCommonData, which reads username and companyId to build
        // the adapter and the tab request.
        ARouter.getInstance().inject(this);
        initCommonData();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent comes first so that ARouter injects from the new intent's extras instead of
        // the launch intent's. initCommonData then rebuilds the list and refetches everything for
        // the new user.
        setIntent(intent);
        ARouter.getInstance().inject(this);
        initCommonData();
    }

    private void initCommonData() {
        // Typeface.create with a numeric weight exists only from API 28, so older devices fall
        // back to the bold style.
        setTransparentStatusBar(statusBar);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            final Typeface CUSTOMIZED_TYPEFACE = Typeface.create(Typeface.DEFAULT, 500, false);
            tvNotice.setTypeface(CUSTOMIZED_TYPEFACE);
        } else {
            tvNotice.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }
        // The retry button starts hidden. Only a failed tab request or a response that cannot be
        // used makes it visible again.
        tvAgainRequest.setVisibility(View.GONE);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rvList.setLayoutManager(layoutManager);
        // A fresh adapter receives the current ip_url and companyId before it is attached. Later
        // IP updates reach it through setIpUrl.
        tabInfoAdapter = new TabInfoAdapter(this);
        tabInfoAdapter.setIpUrl(ip_url);
        tabInfoAdapter.setCompanyId(companyId);
        rvList.setAdapter(tabInfoAdapter);
        //语音播放内容
        voiceMap = new HashMap<>();
        // voiceMap has just been replaced with an empty map, which getVoiceList fills
        // asynchronously. Until that response arrives, geofenceReceiver3 finds no text to play.
        // getLoginIp and getMiniInfo each have a loading flag that stops overlapping requests, for
        // example when onResume follows initData.
        getLoginIp();
        getMiniInfo();
        initListener();
        initMiniSdkListener();
        getVoiceList();
        boolean isFinger = SPUtil.getUserLoginType(username, Constant.LOGIN_TYPE_FINGER);
        boolean isGesture = SPUtil.getUserLoginType(username, Constant.LOGIN_TYPE_GESTURE);
        boolean dontHintStatus = SPUtil.getDontHintStatus(Constant.DONT_HINT_TYPE);
        // The hint dialog appears only when the user has not ticked don't-hint and has neither
        // fingerprint nor gesture login enabled for username. For example, enabling gesture login
        // alone is enough to suppress it.
        if (!dontHintStatus && !isFinger && !isGesture) {
            // The dialog cannot be closed by touching outside or pressing back, so the confirm
            // button is the only way out. Its don't-hint checkbox uses the same DONT_HINT_TYPE key
            // that is checked above.
            CommonSingleDialog.Builder builder = new CommonSingleDialog.Builder(this);
            builder.setContentStr("可在右上角“登录管理”设置手势/指纹登录")
                    .setConfirmStr("确定").setContentGravity(Gravity.CENTER)
                    .setCanTouchOutside(false).setCanTouchBackPress(false).setShowDontHint(true, Constant.DONT_HINT_TYPE)
                    .setListener(new ICommonSingleDialogListener() {
                        @Override
                        public void onOk(Dialog dialog) {
                            // Guards against a null or already dismissed dialog before dismissing
                            // it.
                            if (null != dialog && dialog.isShowing())
                                dialog.dismiss();
                        }

                        // Empty because back presses are turned off for this dialog.
                        @Override
                        public void onKeyBack(Dialog dialog) {
                        }
                    }).createDialog().show();
        }
        // Created last. Only the "openRoutePlan" path uses it, to get a single location fix, and
        // finish destroys it.
        locationHelper = new LocationHelper(this);
    }

    /**
     * Registers one event callback on the DCUniMPSDK singleton. Every initCommonData run registers
     * it again. It dispatches on the event name, and most branches cast data to String and parse
     * it as JSON. The branches reply through callback.invoke (single result) or invokeAndKeepAlive
     * (repeated results).
     */
    private void initMiniSdkListener() {
        DCUniMPSDK.getInstance().setOnUniMPEventCallBack(new IOnUniMPEventCallBack() {
            @Override
            public void onUniMPEventReceive(String appid, String event, Object data, DCUniMPJSCallback callback) {
                // closeUniMP runs before the login screen opens, and finish() then runs this
                // activity's teardown.
                if (TextUtils.equals("quitLogin", event)) {
                    closeUniMP();
                    ARouterUtil.launchLoginActivity();
                    finish();
                } else if (TextUtils.equals("closeUniMP", event)) {
                    closeUniMP();
                } else if (TextUtils.equals("openBusinessPage", event)) {
                    // Relaunches this screen through ARouter with the credentials from the event's
                    // JSON. A parse failure is swallowed, and the mini program has already been
                    // closed by then.
                    closeUniMP();
                    try {
                        String msg = (String) data;
                        JSONObject jsonObject = new JSONObject(msg);
                        String username = jsonObject.optString("username");
                        String qdpygtToken = jsonObject.optString("qdpygtToken");
                        String companyId = jsonObject.optString("companyId");
                        ARouterUtil.launchBusinessTypePathSelectionActivity(username, qdpygtToken, companyId);
                    } catch (Exception e) {
                    }
                } else if (TextUtils.equals("quitApp", event)) {
                    // Closes the mini program first, then lets ActivityCollector end the app.
                    closeUniMP();
                    ActivityCollector.exitApp();
                } else if (TextUtils.equals("showRoutePage", event) || TextUtils.equals("calculateDriveRoute", event)) {
                    sbStr.append("小程序调用  : data =" + (String) data).append("\n");
                    showRouteActivity(data, callback, TextUtils.equals("calculateDriveRoute", event));
                } else if (TextUtils.equals("checkLocationPermission", event)) {
                    LogUtil.i("testLocation", "checkLocationPermission");
                    sbStr.append("小程序调用 checkLocationPermission").append("\n");
                    checkLocationPermission(callback);
                } else if (TextUtils.equals("onGeoFenceData", event)) {
                    sbStr.append("小程序调用 onGeoFenceData，data = " + (String) data).append("\n");
                    getGeoFenceData(callback, data);
                } else if (TextUtils.equals("onGeoFenceDataV2", event)) {
                    sbStr.append("小程序调用 onGeoFenceDataV2，data = " + (String) data).append("\n");
                    getGeoFenceData2(data);
                } else if (TextUtils.equals("onGeoFenceDataV3", event)) {//用于对标签播放语音内容
                    getGeoFenceData3(data);
                } else if (TextUtils.equals("removeGeoFence", event)) {
                    // Removes only the first client's fences. The client and its receiver stay in
                    // place, and finish still unregisters them.
                    if (null != mGeoFenceClient) {
                        mGeoFenceClient.removeGeoFence();
                    }
                } else if (TextUtils.equals("getLocation", event)) {
                    LogUtil.i("testLocation", "getLocation");
                    sbStr.append("小程序调用 getLocation，data = " + (String) data).append("\n");
                    getLocation(data, callback);
                } else if (TextUtils.equals("startGather", event)) {
                    sbStr.append("小程序调用 startGather，data = " + (String) data).append("\n");
                    LogUtil.i("testLocation", "小程序调用 startGather，data = " + (String) data);
                    startGather(data, callback);
                } else if (TextUtils.equals("showLogPage", event)) {
                    // sbStr is the running text log built by the handlers in this class. It is
                    // stored through SPUtil before TestActivity opens.
                    String testInfo = (null != sbStr ? sbStr.toString() : "");
                    SPUtil.setTestInfo(testInfo);
                    startActivity(new Intent(BusinessTypePathSelectionActivity.this, TestActivity.class));
                } else if (TextUtils.equals("startGatherWithoutTerminalId", event)) {
                    sbStr.append("小程序调用 startGatherWithoutTerminalId，data = " + (String) data).append("\n");
                    LogUtil.i("testLocation", "小程序调用 startGatherWithoutTerminalId，data = " + (String) data);
                    startGatherWithoutTerminalId(data, callback);
                } else if (TextUtils.equals("getAMapDeviceId", event)) {
                    // Replies with {"deviceId": ...}, using the navigation SDK's device id for
                    // this app context.
                    com.alibaba.fastjson.JSONObject appData = new com.alibaba.fastjson.JSONObject();
                    appData.put("deviceId", AMapNavi.getDeviceId(getApplicationContext()));
                    callback.invoke(appData);
                } else if (TextUtils.equals("setGestureLoginStatus", event)) {
                    try {
                        String msg = (String) data;
                        JSONObject jsonObject = new JSONObject(msg);
                        // When the event has no "username", the account stored through SPUtil is
                        // used. Status "0" turns gesture login off and "1" turns it on; any other
                        // value leaves the setting as it is but still replies success "true". Only
                        // a JSON parse failure replies "false".
                        String username = jsonObject.optString("username", SPUtil.getUserLoginAccount());
                        String status = jsonObject.optString("status");
                        if ("0".equals(status)) {//关闭手势
                            SPUtil.setUserLoginType(username, Constant.LOGIN_TYPE_GESTURE, false);
                        } else if ("1".equals(status)) {//开启手势
                            SPUtil.setUserLoginType(username, Constant.LOGIN_TYPE_GESTURE, true);
                        }
                        com.alibaba.fastjson.JSONObject appData = new com.alibaba.fastjson.JSONObject();
                        appData.put("success", "true");
                        callback.invoke(appData);
                    } catch (Exception e) {
                        com.alibaba.fastjson.JSONObject appData = new com.alibaba.fastjson.JSONObject();
                        appData.put("success", "false");
                        callback.invoke(appData);
                    }
                } else if (TextUtils.equals("openCustomSearch", event)) {
                    try {
                        String msg = (String) data;
                        JSONObject jsonObject = new JSONObject(msg);
                        // Starts from the complete truck defaults and lets a "carInfo" object
                        // override them. The result is stored in V2NaviManager before the portId
                        // check, so a request without portId still replaces the stored car info.
                        AMapCarInfo aMapCarInfo = V2CarInfo.setupCompleteTruckInfo();
                        if (jsonObject.has("carInfo")) {
                            V2CarInfo.parseCarInfo(jsonObject.optJSONObject("carInfo"), aMapCarInfo);
                        }
                        V2NaviManager.aMapCarInfo = aMapCarInfo;
                        boolean hasPortId = jsonObject.has("portId");
                        // A missing portId only shows a toast; the callback is not invoked on this
                        // path.
                        if (!hasPortId) {
                            ToastUtil.showSimpleToast("portId不能为空");
                            return;
                        }
                        V2NaviManager.portId = jsonObject.optString("portId");
                        // The callback is kept in a V2NaviManager static field so the search
                        // screen can answer the mini program after this handler returns.
                        V2NaviManager.searchCallBack = callback;
                        V2NaviManager.gotoSearch(BusinessTypePathSelectionActivity.this);
                    } catch (Exception e) {
                        // Errors go back as
                        // {"event":"onSearchError","data":{"code":-1,"message":...}}, the same
                        // envelope shape that the route-plan failures use.
                        com.alibaba.fastjson.JSONObject appData = new com.alibaba.fastjson.JSONObject();
                        appData.put("code", -1);
                        appData.put("message", e.getMessage());

                        com.alibaba.fastjson.JSONObject json = new com.alibaba.fastjson.JSONObject();
                        json.put("event", "onSearchError");
                        json.put("data", appData);

                        callback.invoke(json);
                    }
                } else if (TextUtils.equals("openRoutePlan", event)) {
                    // Reads "start", "end" and an optional "viaPois" array. Each point has a
                    // "name" and a "coordinate" object whose latitude and longitude are given as
                    // strings.
                    try {
                        String msg = (String) data;
                        JSONObject jsonObject = new JSONObject(msg);

                        ArrayList<Poi> wayList = new ArrayList<>();

                        Poi originPoi = null;
                        JSONObject originObj = jsonObject.optJSONObject("start");
                        if (originObj != null) {
                            JSONObject originCoordObj = originObj.optJSONObject("coordinate");
                            // A point whose coordinate lacks either key is dropped, leaving
                            // originPoi null. A value that is not numeric makes parseDouble throw,
                            // which ends in the onRoutePlanCalRouteFailure reply below.
                            if (originCoordObj != null && originCoordObj.has("latitude") && originCoordObj.has("longitude")) {
                                String name = originObj.optString("name");
                                double latitude = Double.parseDouble(originCoordObj.optString("latitude"));
                                double longitude = Double.parseDouble(originCoordObj.optString("longitude"));
                                LatLng latLng = new LatLng(latitude, longitude);
                                originPoi = new Poi(name, latLng, "");
                            }
                        }

                        Poi destPoi = null;
                        JSONObject destObj = jsonObject.optJSONObject("end");
                        if (destObj != null) {
                            JSONObject destCoordObj = destObj.optJSONObject("coordinate");
                            if (destCoordObj != null && destCoordObj.has("latitude") && destCoordObj.has("longitude")) {
                                String name = destObj.optString("name");
                                double latitude = Double.parseDouble(destCoordObj.optString("latitude"));
                                double longitude = Double.parseDouble(destCoordObj.optString("longitude"));
                                LatLng latLng = new LatLng(latitude, longitude);
                                destPoi = new Poi(name, latLng, "");
                            }
                        }

                        JSONArray jsonArray = jsonObject.optJSONArray("viaPois");
                        if (jsonArray != null) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject wayPointObj = jsonArray.optJSONObject(i);
                                JSONObject wayPointCoordObj = wayPointObj.optJSONObject("coordinate");
                                // Waypoints without both coordinate keys are skipped, so wayList
                                // may end up empty.
                                if (wayPointCoordObj != null && wayPointCoordObj.has("latitude") && wayPointCoordObj.has("longitude")) {
                                    String name = wayPointObj.optString("name");
                                    double latitude = Double.parseDouble(wayPointCoordObj.optString("latitude"));
                                    double longitude = Double.parseDouble(wayPointCoordObj.optString("longitude"));
                                    LatLng latLng = new LatLng(latitude, longitude);
                                    Poi wayPoi = new Poi(name, latLng, "");
                                    wayList.add(wayPoi);
                                }
                            }
                        }

                        // The destination is required. With an origin, or when
                        // SPUtil.isFirstNavi() is false, planning goes straight ahead. Only a
                        // first navigation without an origin fetches a single location fix as
                        // "current position". For example, no start with isFirstNavi false reaches
                        // executeRoutePlan with a null origin and gets the empty-start failure.
                        if (destPoi != null) {
                            boolean isFirstNavi = SPUtil.isFirstNavi();
                            if (originPoi != null || !isFirstNavi) {
                                executeRoutePlan(originPoi, destPoi, wayList, jsonObject, callback);
                            } else {
                                // destPoi is reassigned above and so cannot be captured by the
                                // anonymous listener; this final copy is captured instead.
                                Poi finalDestPoi = destPoi;
                                locationHelper.getOnceLocation(new LocationHelper.OnLocationListener() {
                                    @Override
                                    public void onSuccess(double latitude, double longitude, AMapLocation location) {
                                        // The fetched fix becomes a named origin, and planning
                                        // continues with the same destination, waypoints and JSON.
                                        Poi newOriginPoi = new Poi("当前位置", new LatLng(latitude, longitude), "");
                                        executeRoutePlan(newOriginPoi, finalDestPoi, wayList, jsonObject, callback);
                                    }

                                    @Override
                                    public void onFailed(int code, String message) {
                                        ToastUtil.showSimpleToast("获取当前位置失败：" + message);
                                        com.alibaba.fastjson.JSONObject appData = new com.alibaba.fastjson.JSONObject();
                                        appData.put("code", code);
                                        appData.put("message", "获取当前位置失败：" + message);

                                        com.alibaba.fastjson.JSONObject json = new com.alibaba.fastjson.JSONObject();
                                        json.put("event", "onRoutePlanCalRouteFailure");
                                        json.put("data", appData);
                                        callback.invoke(json);
                                    }
                                });
                            }
                        } else {
                            // Without a destination, no location lookup or avoid-area request
                            // happens; the failure is reported at once.
                            ToastUtil.showSimpleToast("终点信息不能为空");
                            com.alibaba.fastjson.JSONObject appData = new com.alibaba.fastjson.JSONObject();
                            appData.put("code", -1);
                            appData.put("message", "终点信息不能为空");

                            com.alibaba.fastjson.JSONObject json = new com.alibaba.fastjson.JSONObject();
                            json.put("event", "onRoutePlanCalRouteFailure");
                            json.put("data", appData);
                            callback.invoke(json);
                        }
                    } catch (Exception e) {
                        // Any parse or runtime error from this branch ends in a code -1 failure
                        // carrying the exception message.
                        com.alibaba.fastjson.JSONObject appData = new com.alibaba.fastjson.JSONObject();
                        appData.put("code", -1);
                        appData.put("message", e.getMessage());

                        com.alibaba.fastjson.JSONObject json = new com.alibaba.fastjson.JSONObject();
                        json.put("event", "onRoutePlanCalRouteFailure");
                        json.put("data", appData);
                        callback.invoke(json);
                    }
                }
            }
        });
    }

    /**
     * 执行路径规划
     *
     * @param originPoi  起点
     * @param destPoi    终点
     * @param wayList    途径点
     * @param jsonObject 其他参数
     * @param callback   回调
     */
    private void executeRoutePlan(Poi originPoi, Poi destPoi, ArrayList<Poi> wayList, JSONObject jsonObject, DCUniMPJSCallback callback) {
        // Checks the endpoints, stores AmapNaviParams, the car info, portId and the callback in
        // V2NaviManager statics, and then asks for the port's avoid areas. Only after that
        // asynchronous reply does the route plan page open. Every failure is reported as an
        // onRoutePlanCalRouteFailure event.
        try {
            if (originPoi == null) {
                ToastUtil.showSimpleToast("起点不能为空");
                com.alibaba.fastjson.JSONObject appData = new com.alibaba.fastjson.JSONObject();
                appData.put("code", -1);
                appData.put("message", "起点不能为空");

                com.alibaba.fastjson.JSONObject json = new com.alibaba.fastjson.JSONObject();
                json.put("event", "onRoutePlanCalRouteFailure");
                json.put("data", appData);
                if (callback != null) {
                    callback.invoke(json);
                }
                return;
            }
            if (destPoi == null) {
                ToastUtil.showSimpleToast("终点不能为空");
                com.alibaba.fastjson.JSONObject appData = new com.alibaba.fastjson.JSONObject();
                appData.put("code", -1);
                appData.put("message", "终点不能为空");

                com.alibaba.fastjson.JSONObject json = new com.alibaba.fastjson.JSONObject();
                json.put("event", "onRoutePlanCalRouteFailure");
                json.put("data", appData);
                if (callback != null) {
                    callback.invoke(json);
                }
                return;
            }
            // The parameters are stored before the portId check. A request without portId
            // therefore still replaces V2NaviManager.amapNaviParams, but it returns without
            // invoking the callback.
            V2NaviManager.amapNaviParams = new AmapNaviParams(originPoi, wayList, destPoi, AmapNaviType.DRIVER);
            AMapCarInfo aMapCarInfo = V2CarInfo.setupCompleteTruckInfo();
            if (jsonObject.has("carInfo")) {
                V2CarInfo.parseCarInfo(jsonObject.optJSONObject("carInfo"), aMapCarInfo);
            }
            V2NaviManager.amapNaviParams.setCarInfo(aMapCarInfo);
            boolean hasPortId = jsonObject.has("portId");
            if (!hasPortId) {
                ToastUtil.showSimpleToast("portId不能为空");
                return;
            }
            V2NaviManager.portId = jsonObject.optString("portId");
            V2NaviManager.routeCallBack = callback;
            // The avoid polygons for the port come back as a list of vertex lists. The route page
            // opens only inside onSuccess, so the areas are in place on the navigation singleton
            // before it starts.
            V2NaviRequester.requestAvoidArea(V2NaviManager.portId, new V2NaviNetCallback<List<NaviLatLng>>() {
                @Override
                public void onSuccess(List<List<NaviLatLng>> t) {
                    try {
                        // The areas are set on the AMapNavi singleton, which getGeoFenceData2 also
                        // uses for its own avoid areas. If this throws, the page does not open and
                        // a failure is reported.
                        AMapNavi.getInstance(getApplicationContext()).setAvoidAreas(new AMapCarInfo(), t);
                        V2NaviManager.gotoRoutePlan(BusinessTypePathSelectionActivity.this);
                    } catch (Exception e) {
                        e.printStackTrace();
                        com.alibaba.fastjson.JSONObject appData = new com.alibaba.fastjson.JSONObject();
                        appData.put("code", -1);
                        appData.put("message", e.getMessage());

                        com.alibaba.fastjson.JSONObject json = new com.alibaba.fastjson.JSONObject();
                        json.put("event", "onRoutePlanCalRouteFailure");
                        json.put("data", appData);
                        if (callback != null) {
                            callback.invoke(json);
                        }
                    }
                }

                @Override
                public void onFailed(Throwable error) {
                    // A failed avoid-area request shows the error message and reports it; the
                    // route page is not opened.
                    ToastUtil.showSimpleToast(error.getMessage());
                    com.alibaba.fastjson.JSONObject appData = new com.alibaba.fastjson.JSONObject();
                    appData.put("code", -1);
                    appData.put("message", error.getMessage());

                    com.alibaba.fastjson.JSONObject json = new com.alibaba.fastjson.JSONObject();
                    json.put("event", "onRoutePlanCalRouteFailure");
                    json.put("data", appData);
                    if (callback != null) {
                        callback.invoke(json);
                    }
                }
            });
        } catch (Exception e) {
            // Catches synchronous errors from building the parameters or starting the request.
            com.alibaba.fastjson.JSONObject appData = new com.alibaba.fastjson.JSONObject();
            appData.put("code", -1);
            appData.put("message", e.getMessage());

            com.alibaba.fastjson.JSONObject json = new com.alibaba.fastjson.JSONObject();
            json.put("event", "onRoutePlanCalRouteFailure");
            json.put("data", appData);
            if (callback != null) {
                callback.invoke(json);
            }
        }
    }

    private void closeUniMP() {
        // Nulling the handle makes repeated calls do nothing until openMiniApp stores a new one.
        if (unimp != null) {
            unimp.closeUniMP();
            unimp = null;
        }
    }

    /**
     * Shared by both gather paths; each call replaces it with a new client. finish calls stopTrack
     * on it with mTrackParam.
     */
    AMapTrackClient aMapTrackClient;
    /**
     * The most recent TrackParam that was started. finish passes it to stopTrack.
     */
    TrackParam mTrackParam;

    /**
     * Looks up a terminal by name under the given service id and creates it when the lookup
     * returns no id, then starts tracking with mTrackLifecycleListener. The callback only serves
     * as a null check; results show up as toasts and logs. A non-numeric serviceId throws in
     * parseLong and shows the raw data in a toast.
     */
    private void startGatherWithoutTerminalId(Object data, DCUniMPJSCallback callback) {
        if (null == callback) {
            return;
        }
        try {
            aMapTrackClient = new AMapTrackClient(getApplicationContext());
            // The intervals are set on the new client before any request, and apply only to this
            // path.
            aMapTrackClient.setInterval(1, 5);
            JSONObject jsonObject = new JSONObject((String) data);
            long serviceId = Long.parseLong(jsonObject.optString("serviceId"));
            final String terminalName = jsonObject.optString("terminalName");
            LogUtil.i("高德猎鹰", "入参：" + serviceId + "/" + terminalName);
            aMapTrackClient.queryTerminal(new QueryTerminalRequest(serviceId, terminalName), new OnTrackListener() {
                @Override
                public void onQueryTerminalCallback(QueryTerminalResponse queryTerminalResponse) {
                    if (queryTerminalResponse.isSuccess()) {
                        // A successful query with tid <= 0 counts as "no such terminal", so a
                        // terminal with the same name and service id is created.
                        if (queryTerminalResponse.getTid() <= 0) {
                            //查询终端id为空
                            aMapTrackClient.addTerminal(new AddTerminalRequest(terminalName, serviceId), new OnTrackListener() {

                                @Override
                                public void onAddTrackCallback(AddTrackResponse addTrackResponse) {
                                }

                                @Override
                                public void onCreateTerminalCallback(AddTerminalResponse addTerminalResponse) {
                                    // The new terminal's id forms the TrackParam. It is kept in
                                    // mTrackParam before startTrack so finish can stop it.
                                    if (addTerminalResponse.isSuccess()) {
                                        long tid = addTerminalResponse.getTid();
                                        mTrackParam = new TrackParam(serviceId, tid);
                                        LogUtil.i("高德猎鹰", "创建终端id：" + tid);
                                        aMapTrackClient.startTrack(mTrackParam, mTrackLifecycleListener);
                                    } else {
                                        ToastUtil.showSimpleToast("请求失败，" + addTerminalResponse.getErrorMsg());
                                    }
                                }

                                @Override
                                public void onDistanceCallback(DistanceResponse distanceResponse) {
                                }

                                @Override
                                public void onHistoryTrackCallback(HistoryTrackResponse historyTrackResponse) {
                                }

                                @Override
                                public void onLatestPointCallback(LatestPointResponse latestPointResponse) {
                                }

                                @Override
                                public void onParamErrorCallback(ParamErrorResponse paramErrorResponse) {
                                    // Shows a toast when the SDK rejects the add-terminal
                                    // parameters.
                                    ToastUtil.showSimpleToast("请求失败0x01");
                                }

                                @Override
                                public void onQueryTerminalCallback(QueryTerminalResponse response) {
                                }

                                @Override
                                public void onQueryTrackCallback(QueryTrackResponse queryTrackResponse) {
                                }
                            });
                        } else {
                            // An existing terminal is reused directly, with no creation step.
                            long tid = queryTerminalResponse.getTid();
                            mTrackParam = new TrackParam(serviceId, tid);
                            LogUtil.i("高德猎鹰", "终端id：" + tid);
                            aMapTrackClient.startTrack(mTrackParam, mTrackLifecycleListener);
                        }
                    } else {
                        // A failed query shows a toast with the server's message and starts
                        // nothing.
                        ToastUtil.showSimpleToast("请求失败0x01，" + queryTerminalResponse.getErrorMsg());
                    }
                }

                @Override
                public void onAddTrackCallback(AddTrackResponse addTrackResponse) {
                }

                @Override
                public void onCreateTerminalCallback(AddTerminalResponse addTerminalResponse) {
                }

                @Override
                public void onDistanceCallback(DistanceResponse distanceResponse) {
                }

                @Override
                public void onHistoryTrackCallback(HistoryTrackResponse historyTrackResponse) {
                }

                @Override
                public void onLatestPointCallback(LatestPointResponse latestPointResponse) {
                }

                @Override
                public void onParamErrorCallback(ParamErrorResponse paramErrorResponse) {
                    // The SDK rejected the query parameters.
                    ToastUtil.showSimpleToast("请求出错");
                }

                @Override
                public void onQueryTrackCallback(QueryTrackResponse queryTrackResponse) {
                }
            });
        } catch (Exception e) {
            ToastUtil.showSimpleToast("小程序给的值异常 ： " + (String) data);
        }
    }

    /**
     * Lifecycle listener shared by startGatherWithoutTerminalId and by finish's stopTrack. It
     * passes itself back to startGather and stopGather, so start and stop results arrive at the
     * same object.
     */
    OnTrackLifecycleListener mTrackLifecycleListener = new OnTrackLifecycleListener() {
        @Override
        public void onBindServiceCallback(int status, String msg) {
        }

        @Override
        public void onStartGatherCallback(int status, String msg) {
            LogUtil.i("高德猎鹰", "开启采集：" + status + "/" + msg);
        }

        @Override
        public void onStartTrackCallback(int status, String msg) {
            LogUtil.i("高德猎鹰", "开启轨迹：" + status + "/" + msg);
            // Statuses 2005, 2006 and 2007 are treated as a started track, and gathering begins.
            // Any other status shows a toast with the SDK message.
            if (status == 2005 || status == 2006 || status == 2007) {
                if (null != aMapTrackClient) {
                    aMapTrackClient.startGather(this);
                    ToastUtil.showSimpleToast("启动成功，startGather执行");
                }
            } else {
                //轨迹服务启动失败
                ToastUtil.showSimpleToast("轨迹上报服务服务启动异常，" + msg);
            }
        }

        @Override
        public void onStopGatherCallback(int status, String msg) {
        }

        @Override
        public void onStopTrackCallback(int status, String msg) {
            LogUtil.i("高德猎鹰", "停止轨迹：" + status + "/" + msg);
            // Gathering is stopped only when stopTrack reports status 2014.
            if (status == 2014) {
                if (null != aMapTrackClient) {
                    aMapTrackClient.stopGather(this);
                }
            }
        }
    };

    /**
     * Starts tracking for an existing terminal with a given track id. The id is set on the client
     * before start, again once the track starts, and again when gathering reports status 2009 or
     * 2010. Parse errors, such as a missing terminalId, reply {"code":-1,"message":...}.
     */
    private void startGather(Object data, DCUniMPJSCallback callback) {
        if (null == callback) {
            return;
        }
        try {
            aMapTrackClient = new AMapTrackClient(getApplicationContext());
            JSONObject jsonObject = new JSONObject((String) data);
            long serviceId = Long.parseLong(jsonObject.optString("serviceId"));
            final long terminalId = Long.parseLong(jsonObject.optString("terminalId"));
            final long trackId = Long.parseLong(jsonObject.optString("trackId"));
            // Kept in mTrackParam so finish can stop this track, even though finish uses the
            // shared listener rather than this one.
            final TrackParam trackParam = new TrackParam(serviceId, terminalId);
            trackParam.setTrackId(trackId);
            mTrackParam = trackParam;
            aMapTrackClient.setTrackId(trackId);
            aMapTrackClient.startTrack(trackParam, new OnTrackLifecycleListener() {
                @Override
                public void onBindServiceCallback(int status, String msg) {
                }

                @Override
                public void onStartGatherCallback(int status, String msg) {
                    // Sets the track id again when gathering reports status 2009 or 2010.
                    if (status == 2010 || status == 2009) {
                        aMapTrackClient.setTrackId(trackId);
                    }
                }

                @Override
                public void onStartTrackCallback(int status, String msg) {
                    // The same three start statuses as in the shared listener. Here the track id
                    // is reapplied before startGather.
                    if (status == 2005 || status == 2006 || status == 2007) {
                        if (null != aMapTrackClient) {
                            aMapTrackClient.setTrackId(trackId);
                            aMapTrackClient.startGather(this);//信息采集与上报
                        }
                    } else {
                        //轨迹服务启动失败
                        ToastUtil.showSimpleToast("轨迹上报服务服务启动异常，" + msg);
                    }
                }

                @Override
                public void onStopGatherCallback(int status, String msg) {

                }

                @Override
                public void onStopTrackCallback(int status, String msg) {

                }
            });
        } catch (Exception e) {
            com.alibaba.fastjson.JSONObject appData = new com.alibaba.fastjson.JSONObject();
            appData.put("code", -1);
            appData.put("message", e.getMessage());
            callback.invoke(appData);
        }
    }

    /**
     * Holds the client created by the most recent getLocation call.
     */
    AMapLocationClient mLocationClient;
    /**
     * Collects every client created by getLocation so finish can destroy all of them, including
     * continuous ones that an earlier call left running.
     */
    private final List<AMapLocationClient> locationClients = new ArrayList<>();

    /**
     * Creates a new location client for each call. "type" "0" gives a single high-accuracy fix.
     * Any other value, empty included, gives a fix every 1000 ms until finish destroys the client.
     * Each fix is sent as {"latitude","longitude"} through invokeAndKeepAlive so that repeated
     * results can reuse the callback.
     */
    private void getLocation(Object data, DCUniMPJSCallback callback) {
        if (null == callback) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject((String) data);
            String locationType = jsonObject.optString("type");//0 表示一次, 其他表示连续
            mLocationClient = new AMapLocationClient(getApplicationContext());
            locationClients.add(mLocationClient);
            AMapLocationListener mLocationListener = new AMapLocationListener() {
                @Override
                public void onLocationChanged(AMapLocation loc) {
                    // A null location is ignored. Error code 0 means success; any other code
                    // replies with zeros.
                    if (null != loc) {
                        //解析定位结果
                        if (loc.getErrorCode() == 0) {
                            LogUtil.i("testLocation", "getLocation location =" + loc.getLatitude() + "," + loc.getLongitude());
                            try {
                                JSONObject jsonObject = new JSONObject();
                                jsonObject.put("latitude", loc.getLatitude());
                                jsonObject.put("longitude", loc.getLongitude());
                                sbStr.append("App定位成功回调 ，data = " + jsonObject.toString()).append("\n");
                                callback.invokeAndKeepAlive(jsonObject.toString());
                            } catch (Exception e) {

                            }
                        } else {
                            //显示错误信息ErrCode是错误码，errInfo是错误信息，详见错误码表。
                            LogUtil.i("testLocation", "getLocation 11");
                            // A failed fix replies latitude 0 and longitude 0, so the mini program
                            // gets a reply even on error. The SDK's error code and text go only
                            // into sbStr and the log.
                            try {
                                JSONObject jsonObject = new JSONObject();
                                jsonObject.put("latitude", 0);
                                jsonObject.put("longitude", 0);
                                sbStr.append("App定位失败回调 ， = " + jsonObject.toString()).append("\n");
                                sbStr.append("location Error, ErrCode:" + loc.getErrorCode() + ", errInfo:" + loc.getErrorInfo()).append("\n");
                                callback.invokeAndKeepAlive(jsonObject.toString());
                            } catch (Exception e) {

                            }
                            LogUtil.e("AmapError", "location Error, ErrCode:"
                                    + loc.getErrorCode() + ", errInfo:"
                                    + loc.getErrorInfo());
                        }
                    }

                }
            };
            mLocationClient.setLocationListener(mLocationListener);
            //初始化定位参数
            AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
//设置定位模式为Hight_Accuracy高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            // One-shot mode also sets setOnceLocationLatest. Every other type value falls to the
            // 1-second interval.
            if (TextUtils.equals("0", locationType)) {
                //获取一次定位结果：
                //该方法默认为false。
                mLocationOption.setOnceLocation(true);
                //获取最近3s内精度最高的一次定位结果：
                //设置setOnceLocationLatest(boolean b)接口为true，启动定位时SDK会返回最近3s内精度最高的一次定位结果。如果设置其为true，setOnceLocation(boolean b)接口也会被设置为true，反之不会，默认为false。
                mLocationOption.setOnceLocationLatest(true);
            } else {
                mLocationOption.setInterval(1000);
            }
//设置是否返回地址信息（默认返回地址信息）
            mLocationOption.setNeedAddress(true);
            //设置是否开启定位缓存机制
            mLocationOption.setLocationCacheEnable(true);
            // Allows network location requests up to 60 seconds before they time out.
            mLocationOption.setHttpTimeOut(60 * 1000L);
//给定位客户端对象设置定位参数
            mLocationClient.setLocationOption(mLocationOption);
//启动定位

            mLocationClient.stopLocation();
            // Each call starts its own client, so two continuous requests produce two independent
            // streams.
            mLocationClient.startLocation();
        } catch (Exception e) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("latitude", 0);
                jsonObject.put("longitude", 0);
                callback.invoke(jsonObject.toString());
            } catch (JSONException e1) {

            }
        }
    }

    /**
     * Parses the end point, optional car info and "poiList" waypoints, then takes the start list
     * from getStartPoiList. A missing end or coordinate, or a non-numeric value, throws and ends
     * in the launch-failure toast without invoking the callback. isCalculateDriveRoute chooses
     * background route computation over opening a page.
     */
    private void showRouteActivity(Object data, DCUniMPJSCallback callback, boolean isCalculateDriveRoute) {
        if (null == callback) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject((String) data);
            JSONObject endObj = jsonObject.optJSONObject("end");
            double lat = Double.parseDouble(endObj.optJSONObject("coordinate").optString("latitude"));
            double lon = Double.parseDouble(endObj.optJSONObject("coordinate").optString("longitude"));
            JSONObject carInfoJson = jsonObject.optJSONObject("carInfo");
            AMapCarInfo aMapCarInfo = new AMapCarInfo();
            // Empty or missing string fields get fixed defaults: car type "1", vehicle size "2",
            // and "0" for axis, height, length, width, load and weight. restriction defaults to
            // true and vehicleLoadSwitch to false.
            if (null != carInfoJson) {
                aMapCarInfo.setCarNumber(carInfoJson.optString("carNumber"));
                aMapCarInfo.setCarType(carInfoJson.optString("carType").isEmpty() ? "1" : carInfoJson.optString("carType"));
                aMapCarInfo.setVehicleAxis(carInfoJson.optString("vehicleAxis").isEmpty() ? "0" : carInfoJson.optString("vehicleAxis"));
                aMapCarInfo.setVehicleHeight(carInfoJson.optString("vehicleHeight").isEmpty() ? "0" : carInfoJson.optString("vehicleHeight"));
                aMapCarInfo.setVehicleLength(carInfoJson.optString("vehicleLength").isEmpty() ? "0" : carInfoJson.optString("vehicleLength"));
                aMapCarInfo.setVehicleWidth(carInfoJson.optString("vehicleWidth").isEmpty() ? "0" : carInfoJson.optString("vehicleWidth"));
                aMapCarInfo.setVehicleSize(carInfoJson.optString("vehicleSize").isEmpty() ? "2" : carInfoJson.optString("vehicleSize"));
                aMapCarInfo.setVehicleLoad(carInfoJson.optString("vehicleLoad").isEmpty() ? "0" : carInfoJson.optString("vehicleLoad"));
                aMapCarInfo.setVehicleWeight(carInfoJson.optString("vehicleWeight").isEmpty() ? "0" : carInfoJson.optString("vehicleWeight"));
                aMapCarInfo.setRestriction(carInfoJson.optBoolean("restriction", true));
                aMapCarInfo.setVehicleLoadSwitch(carInfoJson.optBoolean("vehicleLoadSwitch"));
            }
            Poi endPoi = new Poi(endObj.optString("name"), new LatLng(lat, lon), "");
            JSONArray jsonArray = jsonObject.optJSONArray("poiList");
            List<Poi> poiList = new LinkedList<>();
            List<NaviLatLng> poiLatLngList = new LinkedList<>();
            List<NaviPoi> wayPointList = new LinkedList<>();
            // Waypoint "location" arrays are [longitude, latitude]. For example, ["120.3","36.1"]
            // gives lat 36.1 and lon 120.3. Arrays whose length is not 2, or that hold the string
            // "null", are skipped. Each accepted entry goes into all three lists at the same
            // index.
            if (null != jsonArray && jsonArray.length() > 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject poiJson = jsonArray.optJSONObject(i);
                    JSONArray array = poiJson.optJSONArray("location");
                    if (null != array && array.length() == 2 && !("null".equals(array.optString(0)) || "null".equals(array.optString(1)))) {
                        double locLat = array.optDouble(1);
                        double locLon = array.optDouble(0);
                        Poi poi = new Poi(poiJson.optString("name"), new LatLng(locLat, locLon), "");
                        poiList.add(poi);
                        poiLatLngList.add(new NaviLatLng(locLat, locLon));
                        wayPointList.add(new NaviPoi(poi));
                    }
                }
            }
            // In page mode the list holds only the last start. In calculate mode it holds every
            // start, and all are passed to the route calculation.
            List<Poi> startPoiList = getStartPoiList(jsonObject, isCalculateDriveRoute); // 起点集合
            if (isCalculateDriveRoute) {
                // An empty waypoint list is passed as null rather than as an empty list.
                calculateDriveRoute(aMapCarInfo, startPoiList, endPoi, !poiLatLngList.isEmpty() ? poiLatLngList : null, callback);
            } else {
                int pageType = jsonObject.optInt("pageType");
                boolean needDestroyDriveManagerInstanceWhenNaviExit = jsonObject.optBoolean("needDestroyDriveManagerInstanceWhenNaviExit");
                boolean showExitNaviDialog = jsonObject.optBoolean("showExitNaviDialog");

                int themeType = jsonObject.optInt("theme");

                final boolean isUseInternalTTS = jsonObject.optBoolean("isUseInternalTTS");

                // pageType 1 opens the SDK's own navigation page; any other value, missing
                // included, opens the custom activity through ARouter. Both read
                // startPoiList.get(0), so an empty start list throws and ends in the failure
                // toast.
                if (pageType == 1) {
                    AmapNaviParams mAmapNaviParams = new AmapNaviParams(startPoiList.get(0), poiList, endPoi, AmapNaviType.DRIVER, AmapPageType.NAVI);
                    mAmapNaviParams.setCarInfo(aMapCarInfo);
                    mAmapNaviParams.setNeedDestroyDriveManagerInstanceWhenNaviExit(needDestroyDriveManagerInstanceWhenNaviExit);
                    mAmapNaviParams.setShowExitNaviDialog(showExitNaviDialog);
                    AmapNaviTheme theme = null;
                    // Theme 0, 1 and 2 map to BLUE, WHITE and BLACK; any other value passes null
                    // to setTheme.
                    if (themeType == 0) {
                        theme = AmapNaviTheme.BLUE;
                    } else if (themeType == 1) {
                        theme = AmapNaviTheme.WHITE;
                    } else if (themeType == 2) {
                        theme = AmapNaviTheme.BLACK;
                    }
                    mAmapNaviParams.setTheme(theme);
                    mAmapNaviParams.setUseInnerVoice(isUseInternalTTS);
                    mAmapNaviParams.setRouteStrategy(13);
                    AmapNaviPage.getInstance().showRouteActivity(getApplicationContext(), mAmapNaviParams, new INaviInfoCallback() {
                        @Override
                        public void onInitNaviFailure() {

                        }

                        @Override
                        public void onGetNavigationText(String s) {

                        }

                        @Override
                        public void onLocationChange(AMapNaviLocation aMapNaviLocation) {
                            // Compares each navigation fix with the requested end point, not the
                            // route's end. Within 15 metres it replies {"isEmulaterNavi":"1"} and
                            // closes the page.
                            LatLng mLatLng = new LatLng(aMapNaviLocation.getCoord().getLatitude(), aMapNaviLocation.getCoord().getLongitude());
                            LatLng lastLatLng = new LatLng(lat, lon);
                            if (AMapUtils.calculateLineDistance(mLatLng, lastLatLng) <= 15.0f) {
                                if (null != callback) {
                                    try {
                                        JSONObject jsonObject = new JSONObject();
                                        jsonObject.put("isEmulaterNavi", "1");
                                        callback.invoke(jsonObject.toString());
                                    } catch (Exception e) {

                                    }
                                }
                                AmapNaviPage.getInstance().exitRouteActivity();
                            }
                        }

                        @Override
                        public void onArriveDestination(boolean b) {
                            // When the flag is false, gives the same reply and exits as the
                            // 15-metre check.
                            if (!b) {
                                if (null != callback) {
                                    try {
                                        JSONObject jsonObject = new JSONObject();
                                        jsonObject.put("isEmulaterNavi", "1");
                                        callback.invoke(jsonObject.toString());
                                    } catch (Exception e) {

                                    }
                                }
                                AmapNaviPage.getInstance().exitRouteActivity();
                            }
                        }

                        @Override
                        public void onStartNavi(int i) {
                            // Set when navigation starts and cleared in onExitPage.
                            // geofenceReceiver3 plays fence voice prompts only while it is true.
                            isNavi = true;
                        }

                        @Override
                        public void onCalculateRouteSuccess(int[] ints) {

                        }

                        @Override
                        public void onCalculateRouteFailure(int i) {

                        }

                        @Override
                        public void onStopSpeaking() {

                        }

                        @Override
                        public void onReCalculateRoute(int i) {

                        }

                        @Override
                        public void onExitPage(int i) {
                            isNavi = false;
                        }

                        @Override
                        public void onStrategyChanged(int i) {

                        }

                        @Override
                        public View getCustomNaviView() {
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
                        public void onScaleAutoChanged(boolean b) {

                        }
                    });
                } else {
                    // The custom page gets everything through a Bundle under the keys start_poi,
                    // end_poi, ways, car_info, portId and poiSetId. The waypoints are copied into
                    // an ArrayList because putParcelableArrayList needs one.
                    String portId = jsonObject.optString("portId");
                    String poiSetId = jsonObject.optString("poiSetId");

                    Bundle bundle = new Bundle();
                    bundle.putParcelable("start_poi", new NaviPoi(startPoiList.get(0)));
                    bundle.putParcelable("end_poi", new NaviPoi(endPoi));
                    bundle.putParcelableArrayList("ways", new ArrayList<>(wayPointList));
                    bundle.putParcelable("car_info", aMapCarInfo);
                    bundle.putString("portId", portId);
                    bundle.putString("poiSetId", poiSetId);
                    ARouterUtil.launchCustomAmapActivity(bundle);
                }
            }
        } catch (Exception e) {
            ToastUtil.showSimpleToast("启动导航失败");
        }
    }

    // 获取起点集合
    public static List<Poi> getStartPoiList(JSONObject jsonObject, boolean isCalculateDriveRoutes) {
        // Reads "start" as an array. In calculate mode every element is kept; otherwise only the
        // last one. For example, three starts in page mode skip i=0 and i=1 and keep i=2. When
        // "start" is a single object, the array lookup gives null, and the catch parses that
        // object with an empty name. Exceptions thrown inside the catch reach the caller.
        List<Poi> poiList = new LinkedList<>();
        try {
            JSONArray startObjesArray = jsonObject.optJSONArray("start");
            for (int i = 0; i < startObjesArray.length(); i++) {
                if (!isCalculateDriveRoutes && i < startObjesArray.length() - 1) {
                    continue;
                }
                JSONObject startObj = startObjesArray.getJSONObject(i);
                // 起点经纬度
                double startLat = Double.parseDouble(startObj.optJSONObject("coordinate").optString("latitude"));
                double startLon = Double.parseDouble(startObj.optJSONObject("coordinate").optString("longitude"));
                Poi startPoi = new Poi(startObj.optString("name"), new LatLng(startLat, startLon), "");
                poiList.add(startPoi);
            }
        } catch (Exception e) {
            JSONObject startObj = jsonObject.optJSONObject("start");
            // 起点经纬度
            double startLat = Double.parseDouble(startObj.optJSONObject("coordinate").optString("latitude"));
            double startLon = Double.parseDouble(startObj.optJSONObject("coordinate").optString("longitude"));
            Poi startPoi = new Poi("", new LatLng(startLat, startLon), "");
            poiList.add(startPoi);
        }
        return poiList;
    }

    private void calculateDriveRoute(AMapCarInfo aMapCarInfo, List<Poi> poiList, Poi endPoi, List<NaviLatLng> wayPointList, DCUniMPJSCallback callback) throws AMapException {
        // Sets the car info on the AMapNavi singleton and attaches a listener that removes itself
        // on the first success or failure. It then asks for a route from the given starts to the
        // one end, with strategy 13. Only the two AMapCalcRouteResult callbacks do work; the rest
        // of the listener's methods are empty.
        AMapNavi aMapNavi = AMapNavi.getInstance(this);
        aMapNavi.setCarInfo(aMapCarInfo);
        aMapNavi.addAMapNaviListener(new AMapNaviDriveListener() {
            @Override
            public void onInitNaviSuccess() {

            }

            @Override
            public void onStartNavi(int i) {

            }

            @Override
            public void onReCalculateRouteForYaw() {

            }

            @Override
            public void onReCalculateRouteForTrafficJam() {

            }

            @Override
            public void onArrivedWayPoint(int i) {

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
            public void onCalculateRouteSuccess(AMapCalcRouteResult aMapCalcRouteResult) {
                // The listener removes itself first, so later calculations on the shared singleton
                // do not hit this callback again.
                aMapNavi.removeAMapNaviListener(this);
                AMapNaviPath naviPath = aMapNavi.getNaviPath();
                // 起点
                double[] startPoint = new double[]{naviPath.getStartPoint().getLongitude(), naviPath.getStartPoint().getLatitude()};
                // 终点
                double[] endPoint = new double[]{naviPath.getEndPoint().getLongitude(), naviPath.getEndPoint().getLatitude()};
                List<NaviLatLng> wayPoints = naviPath.getWayPoint();
                // 途经点
                com.alibaba.fastjson.JSONArray jsonArray1 = new com.alibaba.fastjson.JSONArray();
                if (null != wayPoints && !wayPoints.isEmpty()) {
                    for (NaviLatLng way : wayPoints) {
                        if (null == way) continue;
                        double[] wayPoint = new double[]{way.getLongitude(), way.getLatitude()};
                        jsonArray1.add(wayPoint);
                    }
                }
                // The path's coordinates are split into chunks of 3000. total is the ceiling of
                // size / 3000. For example, size 7000 gives total 3, with chunks 0-2999, 3000-5999
                // and 6000-6999. Every chunk repeats start, end, ways, status "1", info, index and
                // total. Size 0 gives total 0, so nothing is sent.
                List<NaviLatLng> coordList = naviPath.getCoordList();
                int size = coordList.size();
                int limitSize = 3000;
                int total = (size % limitSize == 0) ? (size / limitSize) : (size / limitSize + 1);
                for (int i = 1; i <= total; i++) {
                    com.alibaba.fastjson.JSONObject jsonObject1 = new com.alibaba.fastjson.JSONObject();
                    jsonObject1.put("start", startPoint);
                    jsonObject1.put("end", endPoint);
                    jsonObject1.put("ways", jsonArray1);
                    jsonObject1.put("status", "1");
                    jsonObject1.put("info", aMapCalcRouteResult.getErrorDescription());
                    jsonObject1.put("index", i);//序号
                    jsonObject1.put("total", total);//总数
                    com.alibaba.fastjson.JSONArray jsonArray = new com.alibaba.fastjson.JSONArray();
                    // The last chunk uses invoke and the earlier ones use invokeAndKeepAlive, so
                    // the callback stays usable until the final piece. With 6000 points, index 2
                    // covers 3000-5999 and is sent with invoke.
                    if (i == total) {
                        for (int j = (i - 1) * limitSize; j < size; j++) {
                            NaviLatLng coord = coordList.get(j);
                            double[] coords = new double[]{coord.getLongitude(), coord.getLatitude()};
                            jsonArray.add(coords);
                        }
                        jsonObject1.put("publicPath", jsonArray);
                        callback.invoke(jsonObject1);
                    } else {
                        for (int j = (i - 1) * limitSize; j < limitSize * i; j++) {
                            NaviLatLng coord = coordList.get(j);
                            double[] coords = new double[]{coord.getLongitude(), coord.getLatitude()};
                            jsonArray.add(coords);
                        }
                        jsonObject1.put("publicPath", jsonArray);
                        callback.invokeAndKeepAlive(jsonObject1);
                    }
                }
            }

            @Override
            public void onCalculateRouteFailure(AMapCalcRouteResult aMapCalcRouteResult) {
                // On failure the listener also removes itself, then replies status "0" with the
                // SDK's error description.
                aMapNavi.removeAMapNaviListener(this);
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("status", "0");
                    jsonObject.put("info", aMapCalcRouteResult.getErrorDescription());
                    callback.invoke(jsonObject);
                } catch (JSONException e) {

                }
            }

            @Override
            public void notifyParallelRoad(int i) {

            }

            @Override
            public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo[] aMapNaviTrafficFacilityInfos) {

            }

            @Override
            public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo aMapNaviTrafficFacilityInfo) {

            }

            @Override
            public void updateAimlessModeStatistics(AimLessModeStat aimLessModeStat) {

            }

            @Override
            public void updateAimlessModeCongestionInfo(AimLessModeCongestionInfo aimLessModeCongestionInfo) {

            }

            @Override
            public void onLocationChange(AMapNaviLocation aMapNaviLocation) {

            }

            @Override
            public void onGetNavigationText(int i, String s) {

            }

            @Override
            public void onGetNavigationText(String s) {

            }

            @Override
            public void onEndEmulatorNavi() {

            }

            @Override
            public void onArriveDestination() {

            }

            @Override
            public void onCalculateRouteFailure(int i) {

            }

            @Override
            public void onTrafficStatusUpdate() {

            }

            @Override
            public void onCalculateRouteSuccess(int[] ints) {

            }

            @Override
            public void onInitNaviFailure() {

            }

            @Override
            public void onGpsSignalWeak(boolean b) {

            }

            @Override
            public void onNaviRouteNotify(AMapNaviRouteNotifyData aMapNaviRouteNotifyData) {

            }

            @Override
            public void onPlayRing(int i) {

            }

            @Override
            public void onUpdatePathSituation(AMapNaviPathSituationInfo[] aMapNaviPathSituationInfos) {

            }

            @Override
            public void onUpdateDriveEvent(AMapNaviDriveEvent aMapNaviDriveEvent) {

            }

            @Override
            public void onUpdateNaviSpeedLimitSection(int i) {

            }

            @Override
            public void onUpdateDriveComfort(AMapNaviDriveComfort aMapNaviDriveComfort) {

            }
        });

        List<NaviLatLng> naviLatLngList = new ArrayList<>();
        // Every start becomes a NaviLatLng in the same order. The single end goes into its own
        // one-element list.
        for (Poi poi : poiList) {
            naviLatLngList.add(new NaviLatLng(poi.getCoordinate().latitude, poi.getCoordinate().longitude));
        }
        ArrayList<NaviLatLng> endList = new ArrayList<>();
        NaviLatLng endLatLng = new NaviLatLng(endPoi.getCoordinate().latitude, endPoi.getCoordinate().longitude);
        endList.add(endLatLng);
        aMapNavi.calculateDriveRoute(naviLatLngList, endList, wayPointList, 13);
    }

    private void getGeoFenceData(DCUniMPJSCallback callback, Object data) {
        if (null == callback) {
            return;
        }
        // Expects "points" as strings of the form "a,b". Fewer than three points, or bad JSON,
        // shows a toast and changes no existing fence. The first number of each pair is passed as
        // DPoint's first argument. The fence fires on enter, leave and stay, and each event is
        // sent to the callback under "eventTYpe".
        List<String> pointList = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject((String) data);
            JSONArray pointsArray = jsonObject.optJSONArray("points");
            if (null != pointsArray && pointsArray.length() > 2) {
                for (int i = 0; i < pointsArray.length(); i++) {
                    pointList.add(pointsArray.optString(i));
                }
            } else {
                ToastUtil.showSimpleToast("获取坐标点有误，请重试！");
                return;
            }
        } catch (Exception e) {
            ToastUtil.showSimpleToast("获取坐标点有误，请重试");
            return;
        }
        if (pointList.size() > 2) {
            // The earlier client's fences are removed and its receiver unregistered before new
            // ones are created, so only one polygon and one receiver from this path stay active.
            if (null != mGeoFenceClient) {
                mGeoFenceClient.removeGeoFence();
                unregisterReceiver(mGeoFenceReceiver);
            }
            mGeoFenceClient = new GeoFenceClient(getApplicationContext());
            // All three transitions are turned on, so the receiver below can tell entering,
            // leaving and staying apart.
            mGeoFenceClient.setActivateAction(GEOFENCE_IN | GEOFENCE_OUT | GEOFENCE_STAYED);
            List<DPoint> dPoints = new ArrayList<>();
            for (int i = 0; i < pointList.size(); i++) {
                String pointStr = pointList.get(i);
                String[] point = pointStr.split(",");
                dPoints.add(new DPoint(Double.parseDouble(point[0]), Double.parseDouble(point[1])));
            }
            // Every polygon from this path gets the fixed id "customId". The receiver below reads
            // that key but does not branch on it.
            mGeoFenceClient.addGeoFence(dPoints, "customId");
            mGeoFenceClient.setGeoFenceListener(new GeoFenceListener() {
                @Override
                public void onGeoFenceCreateFinished(List<GeoFence> geoFenceList, int i, String s) {

                }
            });
            //创建pendingIntent
            mGeoFenceClient.createPendingIntent(GEOFENCE_BROADCAST_ACTION);
            // The filter takes connectivity broadcasts as well as the fence action, so the
            // receiver also runs on network changes.
            IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
            filter.addAction(GEOFENCE_BROADCAST_ACTION);
            // The receiver keeps the callback from this call; it is kept, so the next call and
            // finish unregister it.
            registerReceiver(mGeoFenceReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    Bundle bundle = intent.getExtras();
                    // Entering replies "0", leaving "1" and staying "2". Any other event value
                    // sends nothing.
                    int status = bundle.getInt("event");
                    String customId = bundle.getString("customId");
                    String fenceId = bundle.getString("fenceid");
                    GeoFence fence = bundle.getParcelable("fence");
                    try {
                        if (status == GEOFENCE_IN) {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("eventTYpe", "0");
                            callback.invoke(jsonObject.toString());
                        } else if (status == GEOFENCE_OUT) {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("eventTYpe", "1");
                            callback.invoke(jsonObject.toString());
                        } else if (status == GEOFENCE_STAYED) {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("eventTYpe", "2");
                            callback.invoke(jsonObject.toString());
                        }
                    } catch (JSONException e) {

                    }
                }
            }, filter, Context.RECEIVER_NOT_EXPORTED);
        }
    }

    /**
     * Assigned inside the registerReceiver call in getGeoFenceData, so it stays null until that
     * event first succeeds.
     */
    BroadcastReceiver mGeoFenceReceiver;

    /**
     * Built once with the activity and registered by getGeoFenceData2. On entry it splits the
     * fence's customId at ':' and reports a violation for that order and car. For example,
     * "A12:XY9" gives orderId "A12" and carNo "XY9". Ids without ':' are ignored.
     */
    BroadcastReceiver geofenceReceiver2 = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle bundle = intent.getExtras();
            if (null == bundle) return;
            int status = bundle.getInt("event");
            String customId = bundle.getString("customId");
            String fenceId = bundle.getString("fenceid");
            GeoFence fence = bundle.getParcelable("fence");
            if (status == GEOFENCE_IN && customId != null && customId.contains(":")) {
                String[] s = customId.split(":");
                String makeOrderId = s[0];
                String carNo = s[1];
                submitNaviIllegal(makeOrderId, carNo);
            }
        }
    };

    /**
     * Client for the order fences made by getGeoFenceData2; it is replaced on each successful
     * call.
     */
    GeoFenceClient mGeoFenceClient2;
    /**
     * Client for the voice-tag fences made by getGeoFenceData3.
     */
    GeoFenceClient mGeoFenceClient3;
    /**
     * Action for client 2's pending intent and geofenceReceiver2's filter.
     */
    public static final String GEOFENCE_BROADCAST_ACTION2 = "com.peltenor.yungangtong.geofence.broadcast";
    /**
     * Action for client 3's pending intent and geofenceReceiver3's filter.
     */
    public static final String GEOFENCE_BROADCAST_ACTION3 = "com.peltenor.yungangtong.geofence.broadcast3";
    //保存语音内容的Map，key-为对应的语音播报字典中的voiceId;value-为根据voiceId返回的语音内容
    private Map<String, String> voiceMap;
    //是否在当前页面进入到导航页面
    private boolean isNavi = false;
    /**
     * Text log appended by the event handlers and the location and permission callbacks.
     * showLogPage reads it.
     */
    private StringBuffer sbStr = new StringBuffer();

    private void getGeoFenceData2(Object data) {
        // "points" entries carry a "coordinates" string that holds a JSON array of rings, each a
        // list of [longitude, latitude] pairs. Every ring with at least three vertices becomes
        // both a fence polygon and an avoid area. For example,
        // "[[[120.1,36.0],[120.2,36.0],[120.2,36.1]]]" gives one triangle.
        List<List<DPoint>> polygonDPoints = new ArrayList<>();
        List<List<NaviLatLng>> polygonPoints = new ArrayList<>();
        String orderId;
        String carNo;
        try {
            JSONObject jsonObject = new JSONObject((String) data);
            JSONArray pointsArray = jsonObject.optJSONArray("points");
            if (null == pointsArray || pointsArray.length() <= 0) {
                return;
            }
            orderId = jsonObject.optString("orderId");
            carNo = jsonObject.optString("carNo");
            // A request missing orderId or carNo returns before any parsing, because both are
            // needed for the fence id that geofenceReceiver2 splits.
            if (TextUtils.isEmpty(orderId) || TextUtils.isEmpty(carNo)) {
                return;
            }
            for (int i = 0; i < pointsArray.length(); i++) {
                JSONObject pointObj = pointsArray.optJSONObject(i);
                if (null == pointObj) continue;
                String coordinates = pointObj.optString("coordinates");
                if (TextUtils.isEmpty(coordinates)) continue;
                com.alibaba.fastjson.JSONArray coordinatesArray = JSON.parseArray(coordinates);
                if (null == coordinatesArray || coordinatesArray.isEmpty()) continue;
                for (int j = 0; j < coordinatesArray.size(); j++) {
                    com.alibaba.fastjson.JSONArray array = coordinatesArray.getJSONArray(j);
                    // Rings with fewer than three vertices cannot form a polygon and are skipped
                    // without aborting the other rings.
                    if (null == array || array.size() < 3) continue;
                    List<DPoint> graphicDPoints = new ArrayList<>();
                    List<NaviLatLng> graphicPoints = new ArrayList<>();
                    for (int k = 0; k < array.size(); k++) {
                        com.alibaba.fastjson.JSONArray coordinate = array.getJSONArray(k);
                        // The pair is swapped so that index 1 is latitude and index 0 is
                        // longitude. The same vertex then feeds a NaviLatLng, which keeps both
                        // lists in step.
                        DPoint dPoint = new DPoint(coordinate.getDoubleValue(1), coordinate.getDoubleValue(0));
                        graphicDPoints.add(dPoint);
                        graphicPoints.add(new NaviLatLng(dPoint.getLatitude(), dPoint.getLongitude()));
                    }
                    polygonDPoints.add(graphicDPoints);
                    polygonPoints.add(graphicPoints);
                }
            }
        } catch (Exception e) {
            return;
        }
        // When nothing valid was parsed, the existing fences, receiver and avoid areas are kept.
        if (polygonDPoints.isEmpty()) {
            return;
        }
        // The same receiver object is reused, so it is unregistered before the replacement
        // client's fences are registered with it again.
        if (null != mGeoFenceClient2) {
            mGeoFenceClient2.removeGeoFence();
            unregisterReceiver(geofenceReceiver2);
        }
        mGeoFenceClient2 = new GeoFenceClient(getApplicationContext());
        mGeoFenceClient2.setActivateAction(GEOFENCE_IN | GEOFENCE_OUT | GEOFENCE_STAYED);
        for (List<DPoint> points : polygonDPoints) {
            // Every polygon shares the customId "orderId:carNo". geofenceReceiver2 splits on ':' to
            // recover both values.
            mGeoFenceClient2.addGeoFence(points, orderId + ":" + carNo);
        }
        mGeoFenceClient2.setGeoFenceListener(new GeoFenceListener() {
            @Override
            public void onGeoFenceCreateFinished(List<GeoFence> geoFenceList, int i, String s) {

            }
        });
        //创建pendingIntent
        mGeoFenceClient2.createPendingIntent(GEOFENCE_BROADCAST_ACTION2);
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction(GEOFENCE_BROADCAST_ACTION2);
        registerReceiver(geofenceReceiver2, filter, Context.RECEIVER_NOT_EXPORTED);



        // The same polygons are set as avoid areas on the navigation singleton for a car with
        // number carNo and type "1". A failure is only logged, and the fences stay in place.
        try {
            AMapCarInfo carInfo = new AMapCarInfo();
            carInfo.setCarNumber(carNo);
            carInfo.setCarType("1");
            AMapNavi aMapNavi = AMapNavi.getInstance(this);
            aMapNavi.setAvoidAreas(carInfo, polygonPoints);
        } catch (AMapException e) {
            LogUtil.e("AMapNavi.setAvoidAreas", e);
        }
    }

    private void submitNaviIllegal(String makeOrderId, String carNo) {
        // Posts a JSON body with orderId, carNo, the "禁行" type and the current epoch milliseconds
        // as a string. Each fence-entry broadcast triggers one post. The response content is
        // ignored; only the loading dialog is hidden. The tag lets finish cancel a request that is
        // still pending.
        showLoading();
        Map<String, String> params = new HashMap<>();
        params.put("orderId", makeOrderId);
        params.put("carNo", carNo);
        params.put("illegalType", "禁行");
        params.put("illegalTime", System.currentTimeMillis() + "");
        HttpApi.postAsyncJsonData(TAG + "NAVI_ILLEGAL_URL", "https://www.harbor-link.example/api/web/gdmap/navigation/illegal", JSON.toJSONString(params), new OnNetDataListener() {
            @Override
            public void onDataSuccess(String url, String result, NetResponse entity) {
                if (isFinishing()) {
                    return;
                }
                dismissLoading();
            }

            @Override
            public void onDataFailure(String url, NetResponse error) {
                if (isFinishing()) {
                    return;
                }
                dismissLoading();
            }
        });
    }

    private void getGeoFenceData3(Object data) {//用于进入围栏时播放标签对应的语音
        // Each "points" entry holds "coordinates", one ring of [longitude, latitude] pairs, and
        // "gtype", the voice id. Entries missing either, or with fewer than three vertices, are
        // skipped. idMap is keyed by the polygon's position after those skips, so ids stay
        // matched. For example, entries A, B (two vertices) and C give 0 → A's id and 1 → C's id.
        List<List<DPoint>> polygonDPoints = new LinkedList<>();
        Map<Integer, String> idMap = new HashMap<>();//按围栏下标保存标签id，即语音字典中的voiceId
        try {
            JSONObject jsonObject = new JSONObject((String) data);
            JSONArray pointsArray = jsonObject.optJSONArray("points");
            if (null == pointsArray || pointsArray.length() <= 0) {
                return;
            }
            for (int i = 0; i < pointsArray.length(); i++) {
                JSONObject pointObj = pointsArray.optJSONObject(i);
                if (null == pointObj) continue;
                String coordinates = pointObj.optString("coordinates");
                String gtype = pointObj.optString("gtype");
                if (TextUtils.isEmpty(coordinates)) continue;
                if (gtype.isEmpty()) continue;
                com.alibaba.fastjson.JSONArray coordinatesArray = JSON.parseArray(coordinates);
                if (null == coordinatesArray || coordinatesArray.size() < 3) continue;
                List<DPoint> graphicDPoints = new ArrayList<>();
                for (int k = 0; k < coordinatesArray.size(); k++) {
                    com.alibaba.fastjson.JSONArray coordinate = coordinatesArray.getJSONArray(k);
                    DPoint dPoint = new DPoint(coordinate.getDoubleValue(1), coordinate.getDoubleValue(0));
                    graphicDPoints.add(dPoint);
                }
                polygonDPoints.add(graphicDPoints);
                idMap.put(polygonDPoints.size() - 1, gtype);
            }
        } catch (Exception e) {
            return;
        }
        if (polygonDPoints.isEmpty()) {
            return;
        }
        // Replaces the earlier voice fences and unregisters their receiver, so a new list replaces
        // the old one rather than adding to it.
        if (null != mGeoFenceClient3) {
            mGeoFenceClient3.removeGeoFence();
            unregisterReceiver(geofenceReceiver3);
        }
        mGeoFenceClient3 = new GeoFenceClient(getApplicationContext());
        // Only entry is turned on, because voice prompts should play when the vehicle enters a
        // tagged area.
        mGeoFenceClient3.setActivateAction(GEOFENCE_IN);//设置进入围栏激活
        for (int i = 0; i < polygonDPoints.size(); i++) {//将所有区域全部添加到围栏中
            List<DPoint> points = polygonDPoints.get(i);
            // The tag id becomes the fence's custom id, which comes back in the broadcast and is
            // looked up in voiceMap.
            String customId = idMap.get(i);//通过下标获取对应的标签id
            mGeoFenceClient3.addGeoFence(points, "".equals(customId) ? "custom-android" : customId);//自定义电子围栏ID，回调广播时会回传
        }
        mGeoFenceClient3.setGeoFenceListener(new GeoFenceListener() {
            @Override
            public void onGeoFenceCreateFinished(List<GeoFence> geoFenceList, int errorCode, String customId) {

            }
        });
        //创建pendingIntent
        mGeoFenceClient3.createPendingIntent(GEOFENCE_BROADCAST_ACTION3);
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction(GEOFENCE_BROADCAST_ACTION3);
        registerReceiver(geofenceReceiver3, filter, Context.RECEIVER_NOT_EXPORTED);
    }

    /**
     * On entry it reads the fence's custom id. It speaks the matching voiceMap text through the
     * navigation singleton only while isNavi is set. Ids without text in the map, and entries
     * while not navigating, stay silent. AMapException is swallowed.
     */
    BroadcastReceiver geofenceReceiver3 = new BroadcastReceiver() {//进入围栏后，通过voiceId获取并播放对应语音内容
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle bundle = intent.getExtras();
            if (null == bundle) return;
            int status = bundle.getInt("event");
            String customId = bundle.getString("customId");
            if (status == GEOFENCE_IN) {
                //表示进入到围栏区域内
                try {
                    if (isNavi && voiceMap.containsKey(customId)) {
                        AMapNavi aMapNavi = AMapNavi.getInstance(BusinessTypePathSelectionActivity.this);
                        aMapNavi.playTTS(voiceMap.get(customId), false);//播放对应Map中的语音
                    }
                } catch (AMapException e) {

                }
            }
        }
    };

    private void checkLocationPermission(DCUniMPJSCallback callback) {
        if (null == callback) {
            return;
        }
        try {
            sbStr.append("App开始弹窗授权，等待用户选择").append("\n");
            // Requests the location permission group at runtime. Granted replies requestCode "0"
            // and denied replies "1". An exception while setting up the request also replies "1".
            AndPermission.with(this).runtime().permission(Permission.Group.LOCATION).onGranted(permissions -> {
                LogUtil.i("testLocation", "checkLocationPermission 2222 ");
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("requestCode", "0");
                    sbStr.append("App 用户授权了定位 ").append("\n");
                    callback.invoke(jsonObject.toString());
                } catch (Exception e) {

                }
            }).onDenied(permissions -> {
                LogUtil.i("testLocation", "checkLocationPermission 3333 ");
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("requestCode", "1");
                    sbStr.append("App 用户拒绝了定位").append("\n");
                    callback.invoke(jsonObject.toString());
                } catch (Exception e) {

                }
            }).start();
        } catch (Exception e) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("requestCode", "1");
                callback.invoke(jsonObject.toString());
            } catch (JSONException e1) {

            }
        }
    }

    /**
     * Stops overlapping IP requests; both response paths clear it unless the activity is
     * finishing.
     */
    private boolean isRequestLoading = false;//请求获取Ip是否在加载中

    /**
     * 调用接口获取登录ip
     */
    private void getLoginIp() {
        // Offline calls return silently and leave ip_url unchanged. On errorCode "0" the "value"
        // field becomes ip_url and is pushed into the adapter. Other codes and parse errors are
        // ignored.
        if (!NetWorkUtil.IsNetWorkEnable(this)) {
            return;
        }
        if (isRequestLoading) {
            return;
        }
        isRequestLoading = true;
        HttpApi.getAsyncData(TAG + "GET_IP_URL", "https://api.harbor-link.example/user/v2/merge/getIp.do", null, new OnNetDataListener() {
            @Override
            public void onDataSuccess(String url, String result, NetResponse entity) {
                if (isFinishing()) {
                    return;
                }
                isRequestLoading = false;
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (TextUtils.equals("0", jsonObject.optString("errorCode"))) {
                        ip_url = jsonObject.optString("value");
                        //获取最新的Ip
                        if (tabInfoAdapter != null) {
                            tabInfoAdapter.setIpUrl(ip_url);
                        }
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onDataFailure(String url, NetResponse error) {
                if (isFinishing()) {
                    return;
                }
                isRequestLoading = false;
            }
        });
    }


    /**
     * Set to true once a tab response with content has been handled.
     */
    private boolean isLoadedTabInfo = false;//是否已经加载完成

    //避免重复调用获取信息的接口
    private boolean isLoadingMiniInfo = false;

    /**
     * Called from initCommonData, onResume and the retry button. The isLoadingMiniInfo flag keeps
     * these from running two requests at once. Offline it only shows a toast and sends no request.
     * A failed response shows a toast and the retry button; a successful one goes to
     * dealTabInfoData.
     */
    private void getMiniInfo() {
        if (!NetWorkUtil.IsNetWorkEnable(this)) {
            ToastUtil.showSimpleToast(getResources().getString(R.string.network_unavailable));
            return;
        }
        if (isLoadingMiniInfo) {
            return;
        }
        isLoadingMiniInfo = true;
        showLoading();
        Map<String, String> params = new HashMap<>();
        params.put("phone", username);
        HttpApi.getAsyncData(TAG + "GET_TAB_INFO", "https://api.harbor-link.example/user/v2/appServiceList/list.do", params, new OnNetDataListener() {
            @Override
            public void onDataSuccess(String url, String result, NetResponse entity) {
                if (isFinishing()) {
                    return;
                }
                isLoadingMiniInfo = false;
                dismissLoading();
                dealTabInfoData(result);
            }

            @Override
            public void onDataFailure(String url, NetResponse error) {
                if (isFinishing()) {
                    return;
                }
                isLoadingMiniInfo = false;
                dismissLoading();
                ToastUtil.showSimpleToast(getResources().getString(R.string.network_unavailable));
                tvAgainRequest.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Time of the last back press that showed the exit toast, used by the two-second double-press
     * check.
     */
    private long firstTime = 0;

    private void dealTabInfoData(String result) {
        // Expects {"type":"success","content":[...]} with a non-empty array. Each entry becomes a
        // TabInfoBean, and the whole list replaces the adapter's data. Any other type, an empty
        // array, or an exception (a null entry included) shows a toast and the retry button.
        try {
            JSONObject jsonObject = new JSONObject(result);
            String type = jsonObject.optString("type");
            JSONArray contentArray = jsonObject.optJSONArray("content");
            if (TextUtils.equals("success", type) && null != contentArray && contentArray.length() > 0) {
                isLoadedTabInfo = true;
                tvAgainRequest.setVisibility(View.GONE);
                List<TabInfoBean> tabInfoBeanList = new ArrayList<>();
                for (int i = 0; i < contentArray.length(); i++) {
                    JSONObject contentObj = contentArray.optJSONObject(i);
                    TabInfoBean tabInfoBean = new TabInfoBean();
                    tabInfoBean.setIcon(contentObj.optString("icon"));
                    tabInfoBean.setId(contentObj.optString("id"));
                    tabInfoBean.setInfo(contentObj.optString("info"));
                    tabInfoBean.setStatusKey(contentObj.optString("statusKey"));
                    tabInfoBean.setIsSpecial(contentObj.optString("isSpecial"));
                    tabInfoBean.setIsDelete(contentObj.optString("isDelete"));
                    tabInfoBean.setLoginUrl(contentObj.optString("loginUrl"));
                    tabInfoBean.setPackageUrl(contentObj.optString("packageUrl"));
                    tabInfoBean.setSystemId(contentObj.optString("systemId"));
                    tabInfoBean.setTitle(contentObj.optString("title"));
                    tabInfoBean.setAppId(contentObj.optString("appId"));
                    tabInfoBeanList.add(tabInfoBean);
                }
                tabInfoAdapter.setData(tabInfoBeanList);
            } else {
                ToastUtil.showSimpleToast("功能异常，请稍后重试");
                tvAgainRequest.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            ToastUtil.showSimpleToast("功能异常，请稍后重试");
            tvAgainRequest.setVisibility(View.VISIBLE);
        }
    }

    public void openMiniApp(String systemId, String packageUrl, String ipUrl, String statusKey) {
        // wgt文件路径
        UniMPReleaseConfiguration releaseConfiguration = new UniMPReleaseConfiguration();
        // Releases the downloaded wgt package for systemId into the run path. Only when release
        // reports code 1 does it open the mini program with user, token, IP, registration id and
        // the saved location and address. It then stores the handle in unimp and saves packageUrl
        // for that systemId. Other codes are ignored.
        releaseConfiguration.wgtPath = DownLoadResourceUtil.getTabMiniPath(systemId);
        // 释放wgt文件资源，在打开小程序之前调用
        DCUniMPSDK.getInstance().releaseWgtToRunPath(systemId, releaseConfiguration, new IUniMPReleaseCallBack() {
            @Override
            public void onCallBack(int code, Object pArgs) {
                if (code == 1) {
                    try {
                        UniMPOpenConfiguration configuration = new UniMPOpenConfiguration();
                        configuration.extraData.put("username", username);
                        configuration.extraData.put("qdpygtToken", qdpygtToken);
                        configuration.extraData.put("loginip", ipUrl);
                        // hardwareCode and clientid both carry the same registration id from
                        // SecretUtils.
                        configuration.extraData.put("hardwareCode", SecretUtils.getAppRegisterId());
                        configuration.extraData.put("type", statusKey);
                        configuration.extraData.put("companyid", companyId);
                        configuration.extraData.put("clientid", SecretUtils.getAppRegisterId());
                        configuration.extraData.put("latitude", SPUtil.getUserInfoLatitude());
                        configuration.extraData.put("longitude", SPUtil.getUserInfoLongitude());
                        configuration.extraData.put("province", SPUtil.getUserInfoProvince());
                        configuration.extraData.put("city", SPUtil.getUserInfoCity());
                        configuration.extraData.put("country", SPUtil.getUserInfoCountry());
                        configuration.extraData.put("address", SPUtil.getUserInfoAddress());
                        unimp = DCUniMPSDK.getInstance().openUniMP(BusinessTypePathSelectionActivity.this, systemId, configuration);
                        SPUtil.setTabMiniAppUrl(systemId, packageUrl);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Created in initCommonData and destroyed in finish.
     */
    private LocationHelper locationHelper;

    private void initListener() {
        // Back runs the double-press check rather than finishing the activity directly.
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        tvAgainRequest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getMiniInfo();
            }
        });
        tvCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes any open mini program, but does not null unimp, before switching back to
                // the login screen.
                if (null != unimp) {
                    unimp.closeUniMP();
                }
                ARouterUtil.launchLoginActivity();
                MyApplication.isLogined = false;
                BusinessTypePathSelectionActivity.this.finish();
            }
        });
        tvLoginMange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouterUtil.launchLoginManageActivity(qdpygtToken);
            }
        });
    }

    private void getVoiceList() {
        // When offline nothing is fetched, so voiceMap stays empty and no fence prompts play. Only
        // a response with code 200 is used. Rows need a non-empty voiceId and voiceContent, and a
        // later row with the same id overwrites an earlier one.
        if (!NetWorkUtil.IsNetWorkEnable(this)) {
            return;
        }
        HttpApi.getAsyncData(TAG + "GET_VOICE_URL", "https://www.harbor-link.example/api/web/gdmap/navigation/voice/list", null, new OnNetDataListener() {
            @Override
            public void onDataSuccess(String url, String result, NetResponse entity) {
                if (isFinishing()) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    int code = jsonObject.optInt("code");
                    if (code != 200) {
                        return;
                    }
                    JSONArray rowsArray = jsonObject.optJSONArray("rows");
                    if (null != rowsArray && rowsArray.length() > 0) {
                        for (int i = 0; i < rowsArray.length(); i++) {
                            JSONObject row = rowsArray.getJSONObject(i);
                            if (null == row) continue;
                            String voiceId = row.optString("voiceId");//标签id，标签内容唯一的id标识
                            if (voiceId.isEmpty()) continue;
                            String voiceContent = row.optString("voiceContent");//语音内容
                            if (voiceContent.isEmpty()) continue;
                            voiceMap.put(voiceId, voiceContent);
                        }
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onDataFailure(String url, NetResponse error) {
            }
        });
    }

    /**
     * The non-cancelable dialog is created once and reused. Showing it again while it is visible
     * does nothing.
     */
    public void showLoading() {
        if (mLoading == null) {
            mLoading = new LoadingDialog(this, R.style.dialog, "加载中");
            mLoading.setCanCancel(false);
        }
        if (!mLoading.isShowing()) {
            mLoading.show();
        }
    }

    private LoadingDialog mLoading;

    /**
     * Skips dismissal while the activity is finishing, and when the dialog is absent or hidden.
     */
    public void dismissLoading() {
        if (!isFinishing() && mLoading != null && mLoading.isShowing()) {
            mLoading.dismiss();
        }
    }

    private DownloadZipDialog downloadZipDialog;

    /**
     * Created on first use and reused, with the same guard against showing twice.
     */
    public void showDownloadLoading() {
        if (downloadZipDialog == null) {
            downloadZipDialog = new DownloadZipDialog(this, R.style.dialog, "小程序正在加载中...");
        }
        if (!downloadZipDialog.isShowing()) {
            downloadZipDialog.show();
        }
    }

    /**
     * Progress updates are dropped while finishing or before the dialog exists.
     */
    public void setDownloadProgress(int progress) {
        if (!isFinishing() && downloadZipDialog != null) {
            downloadZipDialog.setProgress(progress);
        }
    }

    public void dismissDownloadLoading() {
        if (!isFinishing() && downloadZipDialog != null && downloadZipDialog.isShowing()) {
            downloadZipDialog.dismiss();
        }
    }

    @Override
    public void onBackPressed() {
        // Two presses within 2000 ms exit the app. For example, a press at t shows the toast and
        // stores t; a press at t+1500 exits, while one at t+2500 shows the toast again. The first
        // press always shows the toast, because firstTime starts at 0.
        long secondTime = System.currentTimeMillis();
        if (secondTime - firstTime > 2000) {
            ToastUtil.showSimpleToast("再按一次退出");
            firstTime = secondTime;
        } else {
            ActivityCollector.exitApp();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each return to this screen closes any open mini program and reloads the tab list, for
        // example after a mini program finishes.
        if (null != unimp) {
            unimp.closeUniMP();
        }
        getMiniInfo();
    }

    @Override
    public void finish() {
        // Cancels every request tag this activity uses and destroys the location helper and
        // location clients. It removes all three fence sets, unregisters their receivers, and
        // stops tracking if a track was started. The first and third receivers are unregistered
        // only when their clients exist, because they are registered only after those clients are
        // created.
        super.finish();
        HttpApi.cancelRequest(TAG + "GET_IP_URL");
        HttpApi.cancelRequest(TAG + "GET_TAB_STATE");
        HttpApi.cancelRequest(TAG + "GET_TAB_INFO");
        HttpApi.cancelRequest(TAG + "NAVI_ILLEGAL_URL");
        HttpApi.cancelRequest(TAG + "GET_VOICE_URL");
        if (null != locationHelper) {
            locationHelper.destroy();
        }
        if (null != mGeoFenceClient) {
            mGeoFenceClient.removeGeoFence();
            unregisterReceiver(mGeoFenceReceiver);
            mGeoFenceClient = null;
        }
        if (null != mGeoFenceClient3) {
            mGeoFenceClient3.removeGeoFence();
            unregisterReceiver(geofenceReceiver3);
            mGeoFenceClient3 = null;
        }
        for (AMapLocationClient client : locationClients) {
            client.onDestroy();
        }
        // Stops the track only when a client and a TrackParam exist, meaning one of the gather
        // paths got as far as building its parameters.
        if (null != aMapTrackClient && null != mTrackParam && null != mTrackLifecycleListener) {
            aMapTrackClient.stopTrack(mTrackParam, mTrackLifecycleListener);
        }
        if (null != mGeoFenceClient2) {
            // Client 2's fences are removed here; its receiver is unregistered separately below.
            mGeoFenceClient2.removeGeoFence();
            mGeoFenceClient2 = null;
        }
        // unregisterReceiver throws if geofenceReceiver2 was never registered, which is why the
        // call is wrapped.
        if (null != geofenceReceiver2) {
            try {
                unregisterReceiver(geofenceReceiver2);
            } catch (Exception e) {

            }
        }
    }

    @Override
    public int initLayout() {
        // Layout resource supplied to the base class.
        return R.layout.activity_business_type_selection_path;
    }

}
