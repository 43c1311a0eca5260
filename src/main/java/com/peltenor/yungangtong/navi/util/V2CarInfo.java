/*
 * Produces AMapCarInfo settings for truck navigation: setupCompleteTruckInfo returns a new object
 * filled with fixed values, and parseCarInfo copies fields from a JSON object onto an existing
 * one. Because parseCarInfo writes only the keys the JSON contains, fields it lacks keep whatever
 * the target already held.
 */
package com.peltenor.yungangtong.navi.util;

import android.util.Log;

import com.amap.api.navi.model.AMapCarInfo;

import org.json.JSONObject;

public class V2CarInfo {

    private static final String TAG = "SSS"; // 统一Log TAG，便于调试

    /**
     * 配置完整的货车参数
     *
     */
    public static AMapCarInfo setupCompleteTruckInfo() {
        // Every value is set as a string, including the numbers and the type and size codes.
        AMapCarInfo carInfo = new AMapCarInfo();

        // 1. 设置车牌号
        carInfo.setCarNumber("京A00000");

        // 2. 设置车辆类型
        carInfo.setCarType("1");

        // 3. 设置是否考虑限行信息
        carInfo.setRestriction(true);

        // 4. 设置完整的货车物理参数
        carInfo.setVehicleHeight("4.0");   // 车高4.0米
        carInfo.setVehicleWidth("2.5");    // 车宽2.5米
        carInfo.setVehicleLength("12.0");  // 车长12米
        carInfo.setVehicleWeight("10.0");  // 自重10吨
        carInfo.setVehicleLoad("20.0");    // 总重20吨
        carInfo.setVehicleAxis("4");       // 4轴
        
        // 5. 启用车辆载重开关
        carInfo.setVehicleLoadSwitch(true);
        
        // 6. 设置货车大小
        carInfo.setVehicleSize("2");


        Log.d(TAG, "货车参数配置完成 - 车高:" + carInfo.getVehicleHeight() + "m 总重:" + carInfo.getVehicleLoad() + "t");

        return carInfo;
    }

    /**
     * 从JSON中解析车辆信息，只设置JSON中存在的字段
     */
    public static void parseCarInfo(JSONObject carInfoJson, AMapCarInfo carInfo) {
        // A null JSON leaves carInfo untouched; carInfo itself must be non-null whenever any
        // listed key is present.
        if (carInfoJson == null) {
            return;
        }

        // 车牌号
        if (carInfoJson.has("carNumber")) {
            // has() is checked first so that an absent key leaves the current value instead of
            // writing optString's empty default.
            String carNumber = carInfoJson.optString("carNumber");
            carInfo.setCarNumber(carNumber);
        }

        // 车辆类型
        if (carInfoJson.has("carType")) {
            String carType = carInfoJson.optString("carType");
            carInfo.setCarType(carType);
        }

        // 是否限行 - 可选项
        if (carInfoJson.has("restriction")) {
            String restriction = carInfoJson.optString("restriction");
            // Only the exact strings "1" or "Y" enable restriction; "true" or "y" set it to false.
            carInfo.setRestriction("1".equals(restriction) || "Y".equals(restriction));
        }

        // 车辆载重开关
        if (carInfoJson.has("vehicleLoadSwitch")) {
            String vehicleLoadSwitch = carInfoJson.optString("vehicleLoadSwitch");
            // Only the exact string "true" enables the switch, so "1" or "Y", which are accepted
            // for restriction above, turn it off here.
            carInfo.setVehicleLoadSwitch("true".equals(vehicleLoadSwitch));
        }

        // 车辆大小
        if (carInfoJson.has("vehicleSize")) {
            String vehicleSize = carInfoJson.optString("vehicleSize");
            carInfo.setVehicleSize(vehicleSize);
        }

        // 车辆宽度
        if (carInfoJson.has("vehicleWidth")) {
            String vehicleWidth = carInfoJson.optString("vehicleWidth");
            // Dimension values are copied as text, with no check that they are numbers.
            carInfo.setVehicleWidth(vehicleWidth);
        }

        // 车辆高度
        if (carInfoJson.has("vehicleHeight")) {
            String vehicleHeight = carInfoJson.optString("vehicleHeight");
            carInfo.setVehicleHeight(vehicleHeight);
        }

        // 车辆长度
        if (carInfoJson.has("vehicleLength")) {
            String vehicleLength = carInfoJson.optString("vehicleLength");
            carInfo.setVehicleLength(vehicleLength);
        }

        // 车辆载重
        if (carInfoJson.has("vehicleLoad")) {
            String vehicleLoad = carInfoJson.optString("vehicleLoad");
            carInfo.setVehicleLoad(vehicleLoad);
        }

        // 车辆自身重量
        if (carInfoJson.has("vehicleWeight")) {
            String vehicleWeight = carInfoJson.optString("vehicleWeight");
            carInfo.setVehicleWeight(vehicleWeight);
        }

        // 车辆轴数
        if (carInfoJson.has("vehicleAxis")) {
            String vehicleAxis = carInfoJson.optString("vehicleAxis");
            carInfo.setVehicleAxis(vehicleAxis);
        }
    }
    
}
