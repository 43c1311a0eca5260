/*
 * Runs two asynchronous backend requests through HttpApi and converts their JSON bodies for AMap
 * navigation. requestCustomPoi searches points by keyword within the port held in
 * V2NaviManager.portId and returns them as Tip objects. requestAvoidArea fetches a port's
 * avoid-area rows, flattens every polygon they contain into one list of NaviLatLng rings, stores
 * it in V2NaviManager.avoidArea and passes it on. Both swap longitude-first coordinates into
 * latitude-first types, and both report transport or parse errors through the callback's onFailed.
 */
package com.peltenor.yungangtong.navi.util;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.navi.model.search.LatLonPoint;
import com.amap.api.navi.model.search.Tip;
import com.peltenor.yungangtong.navi.V2NaviManager;
import com.peltenor.yungangtong.navi.widget.V2NaviNetCallback;
import com.briletec.lib.callback.OnNetDataListener;
import com.briletec.lib.network.HttpApi;
import com.briletec.lib.network.bean.NetResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class V2NaviRequester {

    private static final String TAG = V2NaviRequester.class.getSimpleName();

    /**
     * 获取自定义POI
     * 
     * @param keywords 关键词
     * @param v2NaviCustomPoiCallback 回调
     */
    public static void requestCustomPoi(String keywords, V2NaviNetCallback<Tip> v2NaviCustomPoiCallback) {

        // V2NaviManager.portId is read at call time, so it must be set before searching.
        Log.d(TAG, "requestCustomPoi " + keywords + " " + V2NaviManager.portId);

        Map<String, String> param = new HashMap<>();
        param.put("portId", V2NaviManager.portId);
        param.put("keywords", keywords);

        // The tag is the class name joined to the method name, e.g.
        // "V2NaviRequesterrequestCustomPoi".
        HttpApi.getAsyncData(V2NaviRequester.class.getSimpleName() + "requestCustomPoi",
                "https://www.port-navi.example/api/web/gdmap/navigation/location/text", param, new OnNetDataListener() {
                    @Override
                    public void onDataSuccess(String tag, String body, NetResponse response) {
                        // Missing or invalid "data", or a bad number, fails through onFailed, as in
                        // requestAvoidArea.
                        try {
                            JSONObject object = JSON.parseObject(body);
                            JSONArray pois = object.getJSONArray("data");
                            List<Tip> tipList = new ArrayList<>();
                            for (int i = 0; i < pois.size(); i++) {
                                JSONObject item = pois.getJSONObject(i);
                                String location = item.getString("location");
                                // Entries without a usable "lng,lat" location are skipped instead
                                // of failing the whole list.
                                if (TextUtils.isEmpty(location) || !location.contains(",")) {
                                    continue;
                                }
                                Tip tip = new Tip();
                                // The ID joins location and name, e.g. "120.1,30.2-Gate A", so two
                                // entries with the same name at different points get different
                                // IDs.
                                tip.setID(location + "-" + item.getString("name"));
                                tip.setName(item.getString("name"));
                                tip.setAddress(item.getString("address"));
                                // Location is "lng,lat", so index 1 is the latitude. A bad number
                                // throws out of this loop to the catch below.
                                String[] split = location.split(",");
                                double lat = Double.parseDouble(split[1]);
                                double lng = Double.parseDouble(split[0]);
                                // Rounding to six decimals goes through Locale.US so the decimal
                                // separator is '.', which parseDouble needs; e.g. 30.1234567
                                // becomes 30.123457.
                                lat = Double.parseDouble(String.format(Locale.US, "%.6f", lat));
                                lng = Double.parseDouble(String.format(Locale.US, "%.6f", lng));

                                LatLonPoint latLonPoint = new LatLonPoint(lat, lng);
                                tip.setPosition(latLonPoint);
                                tipList.add(tip);
                            }
                            // Called with an empty list when every entry was skipped or data was
                            // empty.
                            v2NaviCustomPoiCallback.onSuccess(tipList);
                        } catch (Exception e) {
                            e.printStackTrace();
                            v2NaviCustomPoiCallback.onFailed(e);
                        }
                    }

                    @Override
                    public void onDataFailure(String tag, NetResponse netResponse) {
                        v2NaviCustomPoiCallback.onFailed(netResponse.getException());
                    }
        });
    }

    /**
     * 请求禁行区
     *
     */
    public static void requestAvoidArea(String portId, V2NaviNetCallback<List<NaviLatLng>> avoidAreaCallback) {

        Map<String, String> param = new HashMap<>();
        param.put("portId", portId);
        // Only page 1 with a page size of 100 is requested, so rows beyond that are not fetched.
        param.put("pageNum", "1");
        param.put("pageSize", "100");

        HttpApi.getAsyncData(V2NaviRequester.class.getSimpleName() + "requestAvoidArea",
                "https://www.port-navi.example/api/web/gdmap/navigation/lsdf/list", param, new OnNetDataListener() {
                    @Override
                    public void onDataSuccess(String tag, String body, NetResponse response) {
                        try {
                            JSONObject object = JSON.parseObject(body);
                            // getIntValue gives 0 when code is missing, so such a body also goes
                            // to the failure branch.
                            int code = object.getIntValue("code");
                            if (code == 200) {
                                List<List<NaviLatLng>> allAvoidAreas = new ArrayList<>();

                                JSONArray rows = object.getJSONArray("rows");
                                if (rows != null && !rows.isEmpty()) {
                                    for (int i = 0; i < rows.size(); i++) {
                                        JSONObject item = rows.getJSONObject(i);
                                        String coordinates = item.getString("coordinates");
                                        if (!TextUtils.isEmpty(coordinates)) {
                                            // 解析单个区域的所有多边形，并添加到总列表中
                                            allAvoidAreas.addAll(parseAllPolygons(coordinates));
                                        }
                                    }
                                }

                                // The shared avoidArea is replaced before the callback, even by an
                                // empty list when rows are absent; polygons from all rows are
                                // merged, so the row each came from is lost.
                                V2NaviManager.avoidArea = allAvoidAreas;
                                avoidAreaCallback.onSuccess(allAvoidAreas);
                            } else {
                                // A non-200 code leaves V2NaviManager.avoidArea unchanged.
                                avoidAreaCallback.onFailed(new Exception("请求禁行区失败"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            avoidAreaCallback.onFailed(e);
                        }
                    }

                    @Override
                    public void onDataFailure(String tag, NetResponse netResponse) {
                        avoidAreaCallback.onFailed(netResponse.getException());
                    }
        });
    }

    /**
     * 解析所有多边形坐标字符串
     * 支持多多边形格式：[[[经度, 纬度], ...], ...]
     * 
     * @param coordinatesStr 坐标字符串，可能包含多个多边形
     * @return 所有多边形的坐标列表
     */
    private static List<List<NaviLatLng>> parseAllPolygons(String coordinatesStr) {
        // Errors are swallowed: on a malformed string, the polygons parsed before the failure are
        // returned, possibly none.
        List<List<NaviLatLng>> allPolygons = new ArrayList<>();
        try {
            // Expects three levels of arrays: polygons of points of [lng, lat]. For example,
            // "[[[120.1,30.2],[120.3,30.4]]]" yields one polygon of NaviLatLng(30.2, 120.1) and
            // NaviLatLng(30.4, 120.3).
            JSONArray polygonsArray = JSON.parseArray(coordinatesStr);
            if (polygonsArray == null) {
                return allPolygons;
            }

            // 遍历所有多边形
            for (int i = 0; i < polygonsArray.size(); i++) {
                JSONArray polygonArray = polygonsArray.getJSONArray(i);
                if (polygonArray == null) {
                    continue;
                }

                List<NaviLatLng> latLngs = new ArrayList<>();
                for (int j = 0; j < polygonArray.size(); j++) {
                    JSONArray pointArray = polygonArray.getJSONArray(j);
                    // Points with fewer than two values are skipped; values after the second are
                    // ignored.
                    if (pointArray != null && pointArray.size() >= 2) {
                        // 服务端返回格式：[经度, 纬度]
                        // 需要转换为 NaviLatLng(纬度, 经度)
                        double latitude = pointArray.getDoubleValue(1);
                        double longitude = pointArray.getDoubleValue(0);
                        latLngs.add(new NaviLatLng(latitude, longitude));
                    }
                }
                // Polygons left with no points are not added.
                if (!latLngs.isEmpty()) {
                    allPolygons.add(latLngs);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return allPolygons;
    }
}
