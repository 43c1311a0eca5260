/*
 * Static entry points that open the app's navigation screens, plus public static fields that act
 * as shared slots between navigation classes. gotoSearch and gotoTest start activities by explicit
 * Intent, and both route-plan overloads hand amapNaviParams to AmapNaviPage with
 * CustomAmapRouteActivity as the page class. The fields are mutable and unsynchronized, so the
 * last assignment wins.
 */
package com.peltenor.yungangtong.navi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.amap.api.navi.AmapNaviPage;
import com.amap.api.navi.AmapNaviParams;
import com.amap.api.navi.INaviInfoCallback;
import com.amap.api.navi.model.AMapCarInfo;
import com.amap.api.navi.model.NaviLatLng;
import com.peltenor.yungangtong.navi.activity.CustomAmapRouteActivity;
import com.peltenor.yungangtong.navi.activity.TestActivity;
import com.peltenor.yungangtong.navi.activity.V2ActivityCustomNavi;
import com.peltenor.yungangtong.navi.widget.V2INaviInfoCallback;

import io.dcloud.feature.unimp.DCUniMPJSCallback;

import java.util.List;

public class V2NaviManager {

    /**
     * Both gotoRoutePlan overloads pass this as-is to showRouteActivity, so it must be assigned
     * before either is called.
     */
    public static AmapNaviParams amapNaviParams;

    /**
     * Non-final, so any class can replace this default at runtime.
     */
    public static String poiSetId="3d5406dc-8d14-43ee-94a9-eed2bf893bc2";
    public static String portId;

    public static DCUniMPJSCallback searchCallBack;
    public static DCUniMPJSCallback routeCallBack;

    /**
     * A list of point groups, each inner list holding its own NaviLatLng sequence.
     */
    public static List<List<NaviLatLng>> avoidArea;

    public static AMapCarInfo aMapCarInfo;

    public static void gotoSearch(Context context){
        Intent intent = new Intent(context, V2ActivityCustomNavi.class);
        // Starting an activity from a non-Activity context, such as the application context,
        // requires FLAG_ACTIVITY_NEW_TASK, or Android throws at startActivity.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void gotoRoutePlan(Context context, INaviInfoCallback iNaviInfoCallback){
        AmapNaviPage.getInstance().showRouteActivity(context, amapNaviParams, iNaviInfoCallback, CustomAmapRouteActivity.class);
    }


    /**
     * Supplies a new V2INaviInfoCallback on each call instead of a caller-provided one.
     */
    public static void gotoRoutePlan(Context context){
        AmapNaviPage.getInstance().showRouteActivity(context, amapNaviParams, new V2INaviInfoCallback(), CustomAmapRouteActivity.class);
    }


    /**
     * Opens TestActivity with the same new-task rule as gotoSearch.
     */
    public static void gotoTest(Context context) {
        Intent intent = new Intent(context, TestActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
