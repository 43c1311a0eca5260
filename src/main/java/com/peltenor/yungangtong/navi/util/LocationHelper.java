/*
 * Wraps one reusable AMap location client that reports either a single fix or a stream of fixes to
 * one caller-supplied listener. Both public start methods store the listener and go through
 * startLocation, which builds the client on first use, applies fresh options and restarts it.
 * Every result or setup error then reaches the listener as onSuccess or onFailed through the
 * shared mLocationListener. stopLocation pauses the client so it can be reused, while destroy
 * releases it and drops the listener.
 */
package com.peltenor.yungangtong.navi.util;

import android.content.Context;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

/**
 * 高德定位帮助类
 */
public class LocationHelper {
    
    private static final String TAG = "LocationHelper";
    
    // 定位监听器接口
    public interface OnLocationListener {
        /**
         * Receives the coordinates already read from the fix, plus the full AMapLocation for any
         * further fields, such as the address the options ask for.
         */
        void onSuccess(double latitude, double longitude, AMapLocation location);
        /**
         * errorCode is the SDK's code, or -1 when the result was null or the client could not be
         * set up.
         */
        void onFailed(int errorCode, String errorInfo);
    }
    
    private Context mContext;
    private AMapLocationClient mLocationClient;
    private OnLocationListener mListener;
    
    // 定位回调
    private AMapLocationListener mLocationListener = new AMapLocationListener() {
        // A nonzero getErrorCode marks a failed fix; a null location and a missing listener are
        // both handled before any field is read.
        @Override
        public void onLocationChanged(AMapLocation location) {
            if (location == null) {
                Log.e(TAG, "定位结果为空");
                if (mListener != null) {
                    mListener.onFailed(-1, "定位结果为空");
                }
                return;
            }
            
            // 定位成功
            if (location.getErrorCode() == 0) {
                double latitude = location.getLatitude();
                double longitude = location.getLongitude();
                
                Log.d(TAG, String.format("定位成功, 纬度: %.6f, 经度: %.6f", latitude, longitude));
                
                if (mListener != null) {
                    mListener.onSuccess(latitude, longitude, location);
                }
            } else {
                // 定位失败
                int errorCode = location.getErrorCode();
                String errorInfo = location.getErrorInfo();
                Log.e(TAG, "定位失败, errorCode: " + errorCode + ", errorInfo: " + errorInfo);
                
                if (mListener != null) {
                    mListener.onFailed(errorCode, errorInfo);
                }
            }
        }
    };
    
    public LocationHelper(Context context) {
        // Keeping the application context stops the helper from holding an Activity alive.
        mContext = context.getApplicationContext();
    }
    
    /**
     * 获取一次定位
     * @param listener 定位监听器
     */
    public void getOnceLocation(OnLocationListener listener) {
        // Only one listener is held: a later call replaces it, so an earlier caller gets no
        // further results.
        mListener = listener;
        startLocation(true);
    }
    
    /**
     * 开始连续定位
     * @param listener 定位监听器
     */
    public void startContinuousLocation(OnLocationListener listener) {
        mListener = listener;
        startLocation(false);
    }
    
    /**
     * 开始定位
     * @param onceLocation 是否只定位一次
     */
    private void startLocation(boolean onceLocation) {
        // Options are rebuilt on every call, and the client is stopped before it is started, so a
        // session that is already running restarts with the new once or continuous setting.
        try {
            // The client is built once and reused across calls until destroy clears it.
            if (mLocationClient == null) {
                mLocationClient = new AMapLocationClient(mContext);
            }
            
            // 设置定位监听
            mLocationClient.setLocationListener(mLocationListener);
            
            // 设置定位参数
            AMapLocationClientOption option = new AMapLocationClientOption();
            // 使用高精度定位模式
            option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            // 设置是否只定位一次
            option.setOnceLocation(onceLocation);
            // 设置是否等待设备wifi刷新
            option.setOnceLocationLatest(true);
            // 设置是否返回地址信息
            option.setNeedAddress(true);
            // 设置是否开启缓存
            option.setLocationCacheEnable(true);
            
            // 应用定位参数
            mLocationClient.setLocationOption(option);
            
            // 停止之前的定位
            mLocationClient.stopLocation();
            // 启动定位
            mLocationClient.startLocation();
            
            Log.d(TAG, "开始定位, onceLocation: " + onceLocation);
        } catch (Exception e) {
            // Any exception while building or starting the client is reported as onFailed with
            // code -1 and is not rethrown.
            Log.e(TAG, "定位初始化失败: " + e.getMessage());
            if (mListener != null) {
                mListener.onFailed(-1, "定位初始化失败: " + e.getMessage());
            }
        }
    }
    
    /**
     * 停止定位
     */
    public void stopLocation() {
        // Stopping keeps the client, so a later start reuses it without rebuilding.
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            Log.d(TAG, "停止定位");
        }
    }
    
    /**
     * 销毁定位
     */
    public void destroy() {
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
            // Nulling the client makes the next start create a fresh one; the destroyed client is
            // never reused.
            mLocationClient = null;
        }
        mListener = null;
        Log.d(TAG, "销毁定位资源");
    }
}
