/*
 * Entrance screen that gets one location fix and then starts the navigation flows, which are set
 * up through static fields on V2NaviManager. On create it wires the search button and asks for
 * location and storage permissions. Only when they are granted does LocationHelper fetch a fix,
 * and only after that fix succeeds do the route-plan and test buttons get listeners. Both of those
 * buttons first fetch the port's avoid areas, register them with the AMapNavi singleton, and only
 * then open the next screen. The activity owns the location helper and releases it in onDestroy.
 */
package com.peltenor.yungangtong.navi.activity;

import android.Manifest;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Poi;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AmapNaviParams;
import com.amap.api.navi.AmapNaviType;
import com.amap.api.navi.model.AMapCarInfo;
import com.amap.api.navi.model.NaviLatLng;
import com.peltenor.yungangtong.R;
import com.peltenor.yungangtong.navi.V2NaviManager;
import com.peltenor.yungangtong.navi.util.LocationHelper;
import com.peltenor.yungangtong.navi.util.V2CarInfo;
import com.peltenor.yungangtong.navi.util.V2NaviRequester;
import com.peltenor.yungangtong.navi.widget.V2NaviNetCallback;
import com.yanzhenjie.permission.AndPermission;
import com.briletec.lib.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 入口测试界面
 */
public class V2ActivityEntrance extends AppCompatActivity {

    /**
     * Created in onCreate and released in onDestroy; one fix is requested per activity creation.
     */
    private LocationHelper locationHelper;
    /**
     * Both coordinates stay 0.0 until the first successful fix, but the navi handler never reads
     * them earlier because its listener is attached only in the success callback.
     */
    private double currentLat;
    private double currentLng;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.v2_activity_entrance);
        locationHelper = new LocationHelper(this);
        // Search needs only the two static ids, not a location, so this button works even if
        // permission is denied or the fix fails.
        findViewById(R.id.btn_custom_navi).setOnClickListener(v -> {
            V2NaviManager.poiSetId = "3d5406dc-8d14-43ee-94a9-eed2bf893bc2";
            V2NaviManager.portId = "dongjiakou";
            V2NaviManager.gotoSearch(V2ActivityEntrance.this);
        });
        // Called last, so the layout and the helper already exist when the permission callbacks
        // run.
        getLocationPermission(false);
    }

    /**
     * A grant leads to getLocation; a denial only shows a toast, so the location-dependent buttons
     * stay without listeners until the activity is created again.
     */
    private void getLocationPermission(boolean allowAgain) {
        try {
            AndPermission.with(this)
                    .runtime()
                    .permission(
                            Manifest.permission.ACCESS_COARSE_LOCATION,
                            Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                    )
                    .onGranted(permissions -> {
                        Log.e("testLocation", "start location ,1 :");
                        getLocation();
                    })
                    .onDenied(permissions -> {
                        Log.e("testLocation", "start location ,2 :");
                        ToastUtil.showSimpleToast("没有定位权限，无法获取位置");
                    })
                    .start();
        } catch (Exception e) {
            // An exception from the permission chain is only printed; the search button stays
            // usable.
            e.printStackTrace();
        }
    }

    private void getLocation() {
        locationHelper.getOnceLocation(new LocationHelper.OnLocationListener() {
            @Override
            public void onSuccess(double lat, double lng, AMapLocation location) {
                // The coordinates are saved before setupNaviButton so the click handler builds its
                // origin from this fix.
                currentLat = lat;
                currentLng = lng;
                Log.e("testLocation", "location success, lat:" + currentLat + ", lng:" + currentLng);
                ToastUtil.showSimpleToast("定位成功");
                setupNaviButton();
            }

            @Override
            public void onFailed(int code, String msg) {
                // On failure the route-plan and test buttons stay unwired, so neither flow can
                // start from this screen.
                Log.e("testLocation", "location Error, ErrCode:" + code + ", errInfo:" + msg);
                ToastUtil.showSimpleToast("定位失败：" + msg);
            }
        });
    }


    /**
     * setOnClickListener replaces any earlier handler, so a second successful fix only swaps these
     * listeners.
     */
    private void setupNaviButton() {
        findViewById(R.id.btn_navi).setOnClickListener(v -> {
            // The ids are set first because requestAvoidArea below is called with portId.
            V2NaviManager.poiSetId = "3d5406dc-8d14-43ee-94a9-eed2bf893bc2";
            V2NaviManager.portId = "dongjiakou";

            // The origin is read from the fields at click time, so it uses the latest fix.
            Poi origin = new Poi("当前位置", new LatLng(currentLat, currentLng), "");
            Poi dest = new Poi("H986", new LatLng(35.998242, 120.218938), "");
            List<Poi> wayPoints = new ArrayList<>();
            wayPoints.add(new Poi("北京西二环某点", new LatLng(39.939, 116.352), ""));
            wayPoints.add(new Poi("8号变电所", new LatLng(35.99425137, 120.2119507), ""));
            wayPoints.add(new Poi("H986", new LatLng(35.998242, 120.218938), ""));
            wayPoints.add(new Poi("测试点1", new LatLng(35.9965, 120.215), ""));
            wayPoints.add(new Poi("测试点2", new LatLng(35.992, 120.208), ""));
            wayPoints.add(new Poi("测试点3", new LatLng(36.001, 120.222), ""));

            AMapCarInfo carInfo = V2CarInfo.setupCompleteTruckInfo();

            // gotoRoutePlan receives only the activity, so this static field is the route data the
            // screen hands on: origin, the six waypoints in list order, the destination and the
            // driver type, plus the truck info set next.
            V2NaviManager.amapNaviParams = new AmapNaviParams(origin, wayPoints, dest, AmapNaviType.DRIVER);
            V2NaviManager.amapNaviParams.setCarInfo(carInfo);

            // Navigation starts only from onSuccess; a failed request leaves the screen unchanged
            // and shows a toast.
            V2NaviRequester.requestAvoidArea(V2NaviManager.portId, new V2NaviNetCallback<List<NaviLatLng>>() {
                @Override
                public void onSuccess(List<List<NaviLatLng>> result) {
                    try {
                        //设置避让区域
                        AMapNavi.getInstance(getApplicationContext()).setAvoidAreas(new AMapCarInfo(), result);
                        // If setAvoidAreas throws, the catch prints the trace and gotoRoutePlan is
                        // skipped, so route planning never opens without the avoid areas
                        // registered.
                        Log.d("SSS", "amapNaviParams : " + V2NaviManager.amapNaviParams);
                        Log.d("SSS", "setAvoidAreas : " + result);
                        V2NaviManager.gotoRoutePlan(V2ActivityEntrance.this);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailed(Throwable e) {
                    ToastUtil.showSimpleToast("请求禁行区失败");
                }
            });
        });

        // Runs the same avoid-area step as btn_navi but sets no amapNaviParams; the logged value
        // is whatever an earlier btn_navi click left, or its initial value.
        findViewById(R.id.btn_test).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                V2NaviManager.poiSetId = "3d5406dc-8d14-43ee-94a9-eed2bf893bc2";
                V2NaviManager.portId = "dongjiakou";

                V2NaviRequester.requestAvoidArea(V2NaviManager.portId, new V2NaviNetCallback<List<NaviLatLng>>() {
                    @Override
                    public void onSuccess(List<List<NaviLatLng>> result) {
                        try {
                            //设置避让区域
                            AMapNavi.getInstance(getApplicationContext()).setAvoidAreas(new AMapCarInfo(), result);
                            Log.d("SSS", "amapNaviParams : " + V2NaviManager.amapNaviParams);
                            Log.d("SSS", "setAvoidAreas : " + result);
                            // The test screen opens only after the avoid areas are registered
                            // without an exception.
                            V2NaviManager.gotoTest(V2ActivityEntrance.this);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailed(Throwable e) {
                        ToastUtil.showSimpleToast("请求禁行区失败");
                    }
                });
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the helper created in onCreate; the null check covers an onCreate that stopped
        // before assigning it.
        if (locationHelper != null) {
            locationHelper.destroy();
        }
    }
}
