/*
 * Draws labelled polygon outlines for box areas on an AMap map, but only at zoom 16 or closer and,
 * with culling on, only for boxes whose centre falls inside the padded screen rectangle. Data
 * comes in through loadAndDrawBoxes, which fetches it with MapFeatureRequest, or directly through
 * setBoxData. Either way a bounds index is built, a camera listener is installed and a draw is
 * attempted. Drawing needs three flags: isInitialized and isDataLoaded, both set by setBoxData,
 * and isMapReady, set once setMapView sees a non-zero view size. Each finished camera move posts a
 * debounced redraw on the main thread, and performDrawing compares the wanted set with
 * drawnPolygons so boxes that stay visible keep their overlays.
 */
package com.peltenor.yungangtong.navi.util;

import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import com.amap.api.maps.AMap;
import com.amap.api.maps.Projection;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Polygon;
import com.amap.api.maps.model.PolygonOptions;
import com.amap.api.maps.model.Text;
import com.amap.api.maps.model.TextOptions;
import com.peltenor.yungangtong.navi.data.V2FeatureBox;
import com.peltenor.yungangtong.navi.widget.V2NaviNetCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 箱区绘制器
 */
public class BoxAreaDrawer {

    private static final String TAG = "BoxAreaDrawer";

    // 默认绘制箱区的最小缩放级别
    private static final int MIN_ZOOM_LEVEL_FOR_BOX = 16;

    // 默认箱区样式配置
    private static final int DEFAULT_STROKE_WIDTH = 4;
    /**
     * The stroke is fully opaque. The fill at alpha 100 of 255 lets the map show through, and the
     * label background at 180 is mostly opaque.
     */
    private static final int DEFAULT_STROKE_COLOR = Color.argb(255, 0, 150, 255);
    private static final int DEFAULT_FILL_COLOR = Color.argb(100, 0, 100, 255);
    private static final int DEFAULT_TEXT_BG_COLOR = Color.argb(180, 255, 255, 255);
    private static final int TEXT_SIZE_NORMAL = 35;

    // 性能优化相关配置
    private static final int LOAD_DELAY_MS = 300;
    /**
     * Caps how many boxes one pass may draw. performDrawing keeps the first 2000 entries of the
     * wanted list in data order, so with 2500 candidates the last 500 are not drawn.
     */
    private static final int MAX_POLYGON_COUNT = 2000;

    // 视窗裁剪相关配置
    private static final int DEFAULT_SCREEN_EXTEND_PX = 100;

    private AMap aMap;
    /**
     * Holds a copy of the last list given to setBoxData. A position in this list is the index
     * stored in BoxBounds and used as the key of drawnPolygons.
     */
    private List<V2FeatureBox> allBoxData;
    private MapFeatureRequest mapFeatureRequest;
    /**
     * Holds the overlays now on the map, keyed by index into allBoxData. performDrawing adds and
     * removes entries so it matches the wanted set.
     */
    private Map<Integer, DrawableBox> drawnPolygons;
    private boolean enableDebugLog = true;
    /**
     * Set only by initCameraListener, which setBoxData calls, and cleared by release.
     * loadVisibleBoxes does nothing while it is false.
     */
    private boolean isInitialized = false;
    private boolean isDataLoaded = false;
    /**
     * Becomes true once the map view reports a positive width and height, which viewport culling
     * needs.
     */
    private boolean isMapReady = false;
    private View mapView;
    private AMap.OnCameraChangeListener cameraChangeListener;
    private View.OnLayoutChangeListener layoutChangeListener;

    /**
     * Seeded from the camera in setBoxData and updated on every finished camera move. Zoom drives
     * both the show/hide threshold and the screen padding.
     */
    private float currentZoomLevel;
    private float currentBearing;

    // 性能优化相关
    private Handler loadHandler;
    /**
     * Kept so that a newer camera move, or release, can cancel a pending redraw before it runs.
     */
    private Runnable loadRunnable;
    /**
     * Holds one entry per box that has a non-blank name and at least three vertices, in data
     * order. buildSpatialIndex rebuilds it on each setBoxData.
     */
    private List<BoxBounds> boxBoundsIndex; // 箱区边界索引

    // 记录上一次可见的箱区数量，用于检测变化
    private int lastVisibleCount = -1;

    // 内部类：箱区绘制对象
    private static class DrawableBox {
        int dataIndex;
        String name;
        Polygon polygon;
        Text text;

        DrawableBox(int dataIndex, String name, Polygon polygon, Text text) {
            this.dataIndex = dataIndex;
            this.name = name;
            this.polygon = polygon;
            this.text = text;
        }

        /**
         * Takes both overlays off the map, and tolerates either being null.
         */
        void remove() {
            if (polygon != null) {
                polygon.remove();
            }
            if (text != null) {
                text.remove();
            }
        }
    }

    // 箱区边界信息（用于视窗裁剪）
    private static class BoxBounds {
        int index;
        String name;
        LatLngBounds bounds; // 地理边界
        LatLng center; // 中心点
        /**
         * buildSpatialIndex always passes the same object as center. findBoxesByCentroid projects
         * it to screen pixels to decide visibility.
         */
        LatLng centroid; // 用于视窗筛选的位置
        List<LatLng> vertices; // 顶点（用于精确绘制）

        BoxBounds(int index, String name, LatLngBounds bounds, LatLng center, LatLng centroid, List<LatLng> vertices) {
            this.index = index;
            this.name = name;
            this.bounds = bounds;
            this.center = center;
            this.centroid = centroid;
            this.vertices = vertices;
        }
    }

    public BoxAreaDrawer(AMap aMap) {
        this.aMap = aMap;
        this.allBoxData = new ArrayList<>();
        this.boxBoundsIndex = new ArrayList<>();
        this.drawnPolygons = new ConcurrentHashMap<>();
        // The main looper makes delayed redraws run on the UI thread.
        this.loadHandler = new Handler(Looper.getMainLooper());
        this.currentZoomLevel = 0f;
        this.currentBearing = 0f;
    }

    // ============ 地图视图布局检测 ============
    public void setMapView(View mapView) {
        this.mapView = mapView;
        // With no view, getMapWidth and getMapHeight return 0, so getScreenRect returns null and
        // culled redraws keep the existing boxes.
        if (mapView == null) return;

        // 移除旧的监听器
        if (layoutChangeListener != null) {
            // Drops the listener left by an earlier call before registering a new one.
            mapView.removeOnLayoutChangeListener(layoutChangeListener);
        }

        // 创建新的布局变化监听器 - 主要用于初始化
        layoutChangeListener = new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // 获取地图视图的实际尺寸
                int mapWidth = right - left;
                int mapHeight = bottom - top;

                // 只在首次布局完成时触发
                if (mapWidth > 0 && mapHeight > 0 && !isMapReady) {
                    if (enableDebugLog) {
                        Log.d(TAG, "地图布局完成，尺寸: " + mapWidth + " x " + mapHeight);
                    }

                    isMapReady = true;

                    // 如果数据已加载，加载箱区
                    if (isDataLoaded) {
                        // Covers the case where setBoxData ran before the view had a size and so
                        // could not draw.
                        loadVisibleBoxes();
                    }

                    // 移除监听器（只需要首次检测）
                    if (mapView != null) {
                        // After this, size changes are not tracked here; getScreenRect reads the
                        // current width and height on each pass instead.
                        mapView.removeOnLayoutChangeListener(layoutChangeListener);
                        layoutChangeListener = null; // 清空引用
                    }
                }
            }
        };
        mapView.addOnLayoutChangeListener(layoutChangeListener);

        // 当绑定mapView时，立即检查地图尺寸（避免等待布局变化）
        if (mapView.getWidth() > 0 && mapView.getHeight() > 0) {
            isMapReady = true;
            if (enableDebugLog) {
                Log.d(TAG, "地图视图已布局，尺寸: " + mapView.getWidth() + " x " + mapView.getHeight());
            }
            if (isDataLoaded) {
                loadVisibleBoxes();
            }
        }
    }

    /**
     * 设置是否启用调试日志
     */
    public void setEnableDebugLog(boolean enable) {
        this.enableDebugLog = enable;
        // Keeps the request's logging in step. If the request is created later, loadAndDrawBoxes
        // copies the flag then.
        if (mapFeatureRequest != null) {
            mapFeatureRequest.setEnableDebugLog(enable);
        }
    }

    /**
     * 设置是否启用视窗裁剪
     */
    public void setEnableViewportCulling(boolean enable) {
        this.enableViewportCulling = enable;
        if (enableDebugLog) {
            Log.d(TAG, "视窗裁剪功能: " + (enable ? "启用" : "禁用"));
        }
        // 如果数据已加载，立即刷新
        if (isDataLoaded && isMapReady) {
            refresh();
        }
    }

    /**
     * 是否启用视窗裁剪优化
     */
    private boolean enableViewportCulling = true;

    public boolean isEnableViewportCulling() {
        return enableViewportCulling;
    }


    /**
     * 加载并绘制箱区数据
     * @param datasetId 数据集ID
     * @param portId 港口ID
     * @param callback 加载完成回调
     */
    public void loadAndDrawBoxes(String datasetId, String portId, OnBoxLoadCompleteCallback callback) {
        // The request object is created once and reused for later loads. release cancels it.
        if (mapFeatureRequest == null) {
            mapFeatureRequest = new MapFeatureRequest();
            mapFeatureRequest.setEnableDebugLog(enableDebugLog);
        }

        if (enableDebugLog) {
            Log.d(TAG, "开始请求箱区数据, datasetId: " + datasetId + ", portId: " + portId);
        }

        // On success the list goes to setBoxData, which copies it, indexes it and draws if ready,
        // before the caller's callback runs. On failure the current data and overlays are left as
        // they are.
        mapFeatureRequest.fetchFeatureList(datasetId, portId, new V2NaviNetCallback<V2FeatureBox>() {
            @Override
            public void onSuccess(List<V2FeatureBox> featureBoxList) {
                if (enableDebugLog) {
                    Log.d(TAG, "获取到箱区数据: " + featureBoxList.size() + " 个");
                }

                // 1. 设置数据
                setBoxData(featureBoxList);

                // 2. 回调成功
                if (callback != null) {
                    // Reports the fetched list size, which also counts boxes the index skips for a
                    // blank name or fewer than three vertices.
                    callback.onSuccess(featureBoxList.size());
                }
            }

            @Override
            public void onFailed(Throwable t) {
                Log.e(TAG, "获取箱区数据失败", t);

                // 回调失败
                if (callback != null) {
                    callback.onFailed(t);
                }
            }
        });
    }



    /**
     * 设置箱区数据
     */
    public void setBoxData(List<V2FeatureBox> boxDataList) {
        // boxDataList must not be null, because addAll throws on null. The contents are copied, so
        // later edits to the caller's list do not affect drawing.
        this.allBoxData.clear();
        this.allBoxData.addAll(boxDataList);

        if (enableDebugLog) {
            Log.d(TAG, "设置箱区数据，数量: " + this.allBoxData.size());
            for (int i = 0; i < Math.min(5, this.allBoxData.size()); i++) {
                V2FeatureBox box = this.allBoxData.get(i);
                Log.d(TAG, "箱区 " + i + ": " + box.getName() +
                        ", 顶点数: " + (box.getLatLngs() != null ? box.getLatLngs().size() : 0));
            }
        }

        // 构建空间索引
        buildSpatialIndex();

        // 初始化相机监听器
        initCameraListener();

        // 标记数据已加载
        this.isDataLoaded = true;

        // 获取当前相机状态
        if (aMap != null && aMap.getCameraPosition() != null) {
            // Seeds zoom and bearing from the current camera so the first draw uses the right
            // threshold before any camera move.
            CameraPosition cameraPosition = aMap.getCameraPosition();
            currentZoomLevel = cameraPosition.zoom;
            currentBearing = cameraPosition.bearing;

            if (enableDebugLog) {
                Log.d(TAG, "当前缩放级别: " + currentZoomLevel + ", 旋转角度: " + currentBearing);
            }
        }

        // 如果地图已经准备好，立即加载箱区
        if (isMapReady) {
            loadVisibleBoxes();
        }
    }

    /**
     * 构建空间索引（用于视窗裁剪）
     */
    private void buildSpatialIndex() {
        // The index is rebuilt from scratch. Entries keep their position i in allBoxData, so
        // skipped boxes leave gaps in the index numbers.
        boxBoundsIndex.clear();

        for (int i = 0; i < allBoxData.size(); i++) {
            V2FeatureBox box = allBoxData.get(i);
            String boxName = box.getName();
            if (boxName == null || boxName.trim().isEmpty()) {
                // 跳过名称为空的箱区
                if (enableDebugLog) {
                    Log.d(TAG, "箱区名称为空，跳过索引");
                }
                continue;
            }

            List<LatLng> latLngs = box.getLatLngs();

            if (latLngs == null || latLngs.size() < 3) {
                // 跳过顶点不足的箱区
                if (enableDebugLog) {
                    Log.w(TAG, "箱区顶点无效，跳过索引: " + boxName);
                }
                continue;
            }

            // 计算边界
            double minLat = Double.MAX_VALUE;
            double maxLat = -Double.MAX_VALUE;
            double minLng = Double.MAX_VALUE;
            double maxLng = -Double.MAX_VALUE;

            // Null vertices are ignored. For example, (39.000,116.000), (39.002,116.004) and
            // (39.001,116.001) give latitudes 39.000 to 39.002 and longitudes 116.000 to 116.004.
            for (LatLng point : latLngs) {
                if (point != null) {
                    minLat = Math.min(minLat, point.latitude);
                    maxLat = Math.max(maxLat, point.latitude);
                    minLng = Math.min(minLng, point.longitude);
                    maxLng = Math.max(maxLng, point.longitude);
                }
            }

            // 如果边界无效，跳过
            if (minLat == Double.MAX_VALUE || maxLat == -Double.MAX_VALUE ||
                    minLng == Double.MAX_VALUE || maxLng == -Double.MAX_VALUE) {
                // Reached when every vertex is null, which leaves the extremes at their starting
                // values.
                if (enableDebugLog) {
                    Log.w(TAG, "箱区边界无效，跳过索引: " + boxName);
                }
                continue;
            }

            // Builds the southwest and northeast corners from the extremes. In the example above
            // the centre is (39.001, 116.002), which serves as both the label position and the
            // culling point.
            LatLngBounds bounds = new LatLngBounds(
                    new LatLng(minLat, minLng),
                    new LatLng(maxLat, maxLng)
            );

            // 计算中心点（同时用作筛选位置）
            LatLng center = new LatLng((minLat + maxLat) / 2, (minLng + maxLng) / 2);

            // 添加到索引
            boxBoundsIndex.add(new BoxBounds(i, boxName, bounds, center, center, latLngs));
        }

        if (enableDebugLog) {
            Log.d(TAG, "构建空间索引完成，有效箱区: " + boxBoundsIndex.size());
        }
    }

    /**
     * 初始化相机监听器
     */
    private void initCameraListener() {
        // Replacing the old listener stops one from stacking up on each setBoxData call.
        if (cameraChangeListener != null) {
            aMap.removeOnCameraChangeListener(cameraChangeListener);
        }

        cameraChangeListener = new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {
                // 移动中不处理
            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                float newZoom = cameraPosition.zoom;
                float newBearing = cameraPosition.bearing;

                // The changed flags are only logged, so any finished move schedules a redraw,
                // including a pure pan.
                boolean zoomChanged = Math.abs(currentZoomLevel - newZoom) > 0.01f;
                boolean bearingChanged = Math.abs(currentBearing - newBearing) > 0.01f;

                currentZoomLevel = newZoom;
                currentBearing = newBearing;

                if (enableDebugLog) {
                    Log.d(TAG, "相机移动完成，缩放级别: " + currentZoomLevel +
                            ", 旋转角度: " + currentBearing +
                            ", 缩放变化: " + zoomChanged +
                            ", 旋转变化: " + bearingChanged);
                }

                // 如果数据已加载且地图已准备好，加载箱区
                if (isDataLoaded && isMapReady) {
                    // Cancels any pending redraw and posts a new one 300 ms ahead. Several moves
                    // that finish within that window cause a single loadVisibleBoxes call after
                    // the last one.
                    if (loadRunnable != null) {
                        loadHandler.removeCallbacks(loadRunnable);
                    }

                    loadRunnable = new Runnable() {
                        @Override
                        public void run() {
                            loadVisibleBoxes();
                        }
                    };

                    loadHandler.postDelayed(loadRunnable, LOAD_DELAY_MS);
                }
            }
        };

        aMap.setOnCameraChangeListener(cameraChangeListener);
        isInitialized = true;

        if (enableDebugLog) {
            Log.d(TAG, "相机监听器初始化完成");
        }
    }

    /**
     * 加载当前可见的箱区（带视窗裁剪）
     */
    private void loadVisibleBoxes() {
        // Needs all three flags: data and the camera listener come from setBoxData, and the map
        // size comes from setMapView.
        if (!isInitialized || !isDataLoaded || !isMapReady) {
            if (enableDebugLog) {
                Log.d(TAG, "loadVisibleBoxes 跳过: isInitialized=" + isInitialized +
                        ", isDataLoaded=" + isDataLoaded +
                        ", isMapReady=" + isMapReady);
            }
            return;
        }

        // The index is empty when indexing skipped every box; any overlays already drawn then
        // stay.
        if (boxBoundsIndex.isEmpty()) {
            if (enableDebugLog) {
                Log.d(TAG, "loadVisibleBoxes 跳过: boxBoundsIndex为空");
            }
            return;
        }

        // Boxes show at zoom 16.0 and above. At 15.99 every drawn box is removed and none are
        // added.
        boolean shouldShowBoxes = currentZoomLevel >= MIN_ZOOM_LEVEL_FOR_BOX;

        if (enableDebugLog) {
            Log.d(TAG, "loadVisibleBoxes: 缩放级别=" + currentZoomLevel +
                    ", 阈值=" + MIN_ZOOM_LEVEL_FOR_BOX +
                    ", 显示箱区=" + shouldShowBoxes +
                    ", 视窗裁剪=" + enableViewportCulling);
        }

        // 如果不应该显示箱区，清除所有箱区
        if (!shouldShowBoxes) {
            if (!drawnPolygons.isEmpty()) {
                if (enableDebugLog) {
                    Log.d(TAG, "缩放级别不足 " + MIN_ZOOM_LEVEL_FOR_BOX + "，清除所有箱区");
                }
                clearAllBoxes();
            }
            return;
        }

        // 确定需要显示的箱区
        List<BoxBounds> boxesToDraw;

        if (enableViewportCulling) {
            // 启用视窗裁剪：只显示屏幕内或边缘的箱区
            Rect screenRect = getScreenRect();

            // Null means the view has no size or no view is set. Returning keeps what is already
            // drawn instead of clearing it.
            if (screenRect == null) {
                if (enableDebugLog) {
                    Log.w(TAG, "无法获取屏幕矩形区域，保留现有箱区");
                }
                return;
            }

            if (enableDebugLog) {
                Log.d(TAG, "屏幕矩形区域: " + screenRect);
            }

            // 筛选可见箱区
            boxesToDraw = findBoxesByCentroid(screenRect);

            if (enableDebugLog) {
                // 记录数量变化
                if (lastVisibleCount != boxesToDraw.size()) {
                    Log.d(TAG, "屏幕内可见箱区数量变化: " + lastVisibleCount + " -> " + boxesToDraw.size());
                    lastVisibleCount = boxesToDraw.size();
                }

                // 输出前10个可见箱区名称（用于调试）
                for (int i = 0; i < Math.min(10, boxesToDraw.size()); i++) {
                    Log.d(TAG, "  可见箱区 " + i + ": " + boxesToDraw.get(i).name);
                }
            }
        } else {
            // 禁用视窗裁剪：显示所有箱区
            boxesToDraw = new ArrayList<>(boxBoundsIndex);

            if (enableDebugLog) {
                Log.d(TAG, "视窗裁剪已禁用，显示所有箱区: " + boxesToDraw.size() + " 个");
            }
        }

        // 执行绘制
        performDrawing(boxesToDraw);
    }

    /**
     * 获取屏幕矩形区域
     */
    private Rect getScreenRect() {
        // Works in view pixels from the top-left corner, padded by a margin that depends on zoom.
        // For example, a 1080x1920 view at zoom 18.5 pads by 200 px, giving (-200,-200) to
        // (1280,2120).
        int mapWidth = getMapWidth();
        int mapHeight = getMapHeight();

        if (mapWidth <= 0 || mapHeight <= 0) {
            return null;
        }

        // 根据缩放级别确定边缘延伸量
        int extendPx = DEFAULT_SCREEN_EXTEND_PX;
        // Thresholds are checked from the highest down: zoom 19 and above pads 300 px, 18 up to 19
        // pads 200 px, and below 18 pads the default 100 px.
        if (currentZoomLevel >= 19) {
            extendPx = 300;  // 19级以上，加载范围扩大3倍
        } else if (currentZoomLevel >= 18) {
            extendPx = 200;  // 18级以上，扩大2倍
        }

        return new Rect(-extendPx, -extendPx, mapWidth + extendPx, mapHeight + extendPx);
    }

    /**
     * 获取地图视图宽度
     */
    private int getMapWidth() {
        // Returns zero without a view, which makes getScreenRect return null.
        return mapView != null ? mapView.getWidth() : 0;
    }

    /**
     * 获取地图视图高度
     */
    private int getMapHeight() {
        return mapView != null ? mapView.getHeight() : 0;
    }

    /**
     * 根据箱区位置查找在矩形范围内的箱区
     */
    private List<BoxBounds> findBoxesByCentroid(Rect screenRect) {
        // Without a projection no box counts as visible, so performDrawing then removes every
        // drawn box.
        if (aMap == null || aMap.getProjection() == null) {
            return new ArrayList<>();
        }

        Projection projection = aMap.getProjection();
        List<BoxBounds> result = new ArrayList<>();

        // 使用箱区位置点进行筛选
        for (BoxBounds bounds : boxBoundsIndex) {
            // Projects the centre to view pixels. For off-screen points these can be negative or
            // larger than the view.
            Point screenPoint = projection.toScreenLocation(bounds.centroid);

            // 检查位置点是否在屏幕扩展区域内
            if (screenRect.contains(screenPoint.x, screenPoint.y)) {
                result.add(bounds);
            } else if (enableDebugLog) {
                // 调试：记录被过滤的箱区（屏幕中央附近）
                int centerX = getMapWidth() / 2;
                int centerY = getMapHeight() / 2;
                if (Math.abs(screenPoint.x - centerX) < 300 && Math.abs(screenPoint.y - centerY) < 300) {
                    Log.d(TAG, "屏幕中央附近的箱区被过滤: " + bounds.name +
                            ", 屏幕坐标: (" + screenPoint.x + "," + screenPoint.y + ")");
                }
            }
        }

        return result;
    }

    /**
     * 执行绘制
     */
    private void performDrawing(List<BoxBounds> boxesToDraw) {
        if (enableDebugLog) {
            Log.d(TAG, "开始绘制，目标箱区数量: " + boxesToDraw.size() +
                    ", 当前已绘制: " + drawnPolygons.size());
        }

        // 限制最大绘制数量
        if (boxesToDraw.size() > MAX_POLYGON_COUNT) {
            // subList keeps the first 2000 entries in list order, which follows data order.
            boxesToDraw = boxesToDraw.subList(0, MAX_POLYGON_COUNT);
            if (enableDebugLog) {
                Log.d(TAG, "箱区数量过多，已裁剪至: " + boxesToDraw.size());
            }
        }

        // 1. 移除不在可见范围内的箱区
        Map<Integer, Boolean> visibleIndices = new HashMap<>();
        for (BoxBounds bounds : boxesToDraw) {
            visibleIndices.put(bounds.index, true);
        }

        // Removals are collected first and applied after the loop, not while iterating
        // drawnPolygons.
        List<Integer> toRemove = new ArrayList<>();
        for (Map.Entry<Integer, DrawableBox> entry : drawnPolygons.entrySet()) {
            if (!visibleIndices.containsKey(entry.getKey())) {
                toRemove.add(entry.getKey());
            }
        }

        // 记录将要移除的箱区
        if (!toRemove.isEmpty() && enableDebugLog) {
            Log.d(TAG, "需要移除的箱区数量: " + toRemove.size());
            int count = 0;
            for (int index : toRemove) {
                DrawableBox box = drawnPolygons.get(index);
                if (box != null && count < 10) { // 只输出前10个
                    Log.d(TAG, "  移除箱区: " + box.name + " (index=" + index + ")");
                    count++;
                }
            }
            if (toRemove.size() > 10) {
                Log.d(TAG, "  ... 还有 " + (toRemove.size() - 10) + " 个箱区被移除");
            }
        }

        for (int index : toRemove) {
            // Each overlay comes off the map as well as out of drawnPolygons.
            DrawableBox drawableBox = drawnPolygons.remove(index);
            if (drawableBox != null) {
                drawableBox.remove();
            }
        }

        // 2. 添加新的可见箱区
        int addedCount = 0;
        // Boxes already drawn under the same index are left alone. For example, with 40 drawn and
        // 45 wanted, 38 of them shared, 2 are removed above and 7 are added here.
        for (BoxBounds bounds : boxesToDraw) {
            // 确保箱区名称不为空
            if (bounds.name == null || bounds.name.trim().isEmpty()) {
                continue;
            }

            if (!drawnPolygons.containsKey(bounds.index)) {
                DrawableBox drawableBox = drawSingleBox(bounds);
                // A failed draw is not recorded, so the next pass tries that box again.
                if (drawableBox != null) {
                    drawnPolygons.put(bounds.index, drawableBox);
                    addedCount++;
                    if (enableDebugLog) {
                        Log.d(TAG, "添加箱区: " + bounds.name);
                    }
                }
            }
        }

        if (enableDebugLog) {
            Log.d(TAG, "绘制完成，新增箱区: " + addedCount + ", 当前总数: " + drawnPolygons.size());
        }
    }

    /**
     * 绘制单个箱区（使用原始顶点数据）
     */
    private DrawableBox drawSingleBox(BoxBounds bounds) {
        // 确保箱区名称不为空
        if (bounds.name == null || bounds.name.trim().isEmpty()) {
            if (enableDebugLog) {
                Log.d(TAG, "箱区名称为空，跳过绘制");
            }
            return null;
        }

        // 确保有顶点数据
        List<LatLng> vertices = bounds.vertices;
        if (vertices == null || vertices.size() < 3) {
            if (enableDebugLog) {
                Log.w(TAG, "箱区 " + bounds.name + " 顶点无效，跳过绘制");
            }
            return null;
        }

        // 验证顶点坐标是否有效
        boolean hasValidPoints = false;
        // The box is drawn only if at least one vertex is non-null with both latitude and
        // longitude non-zero.
        for (LatLng point : vertices) {
            if (point != null && point.latitude != 0 && point.longitude != 0) {
                hasValidPoints = true;
                break;
            }
        }

        if (!hasValidPoints) {
            if (enableDebugLog) {
                Log.w(TAG, "箱区 " + bounds.name + " 没有有效顶点，跳过绘制");
            }
            return null;
        }

        // Any exception while adding overlays is logged and gives null, so one bad box does not
        // stop the rest in performDrawing.
        try {
            // 创建多边形
            PolygonOptions polygonOptions = new PolygonOptions()
                    .addAll(vertices)
                    .strokeWidth(DEFAULT_STROKE_WIDTH)
                    .strokeColor(DEFAULT_STROKE_COLOR)
                    .fillColor(DEFAULT_FILL_COLOR)
                    .zIndex(2);

            // The polygon sits at z-index 2 and the label at 3, so the text draws above its
            // outline.
            Polygon polygon = aMap.addPolygon(polygonOptions);
            if (polygon == null) {
                Log.e(TAG, "添加多边形失败: " + bounds.name);
                return null;
            }

            // 创建文字标签（使用中心点）
            TextOptions textOptions = new TextOptions()
                    .position(bounds.center)
                    .text(bounds.name)
                    .fontSize(TEXT_SIZE_NORMAL)
                    .fontColor(Color.BLACK)
                    .backgroundColor(DEFAULT_TEXT_BG_COLOR)
                    .align(4, 32)
                    .zIndex(3);

            // The label sits at the centre of the bounding box, not at the vertex average. Its
            // result is stored without a null check, which DrawableBox.remove tolerates.
            Text text = aMap.addText(textOptions);

            // 记录日志
            if (enableDebugLog) {
                Log.d(TAG, "成功绘制箱区: " + bounds.name +
                        ", 文字位置: " + bounds.center.latitude + "," + bounds.center.longitude);
            }

            return new DrawableBox(bounds.index, bounds.name, polygon, text);

        } catch (Exception e) {
            Log.e(TAG, "添加箱区失败: " + bounds.name, e);
            return null;
        }
    }

    /**
     * 清除所有箱区
     */
    public void clearAllBoxes() {
        // Takes every overlay off the map, then empties the map, so the next performDrawing draws
        // every wanted box again.
        for (DrawableBox drawableBox : drawnPolygons.values()) {
            drawableBox.remove();
        }
        drawnPolygons.clear();

        if (enableDebugLog) {
            Log.d(TAG, "已清除所有箱区");
        }
    }

    /**
     * 手动刷新显示
     */
    public void refresh() {
        // Also requires non-empty data, a check loadVisibleBoxes does not make.
        if (isInitialized && isDataLoaded && isMapReady && !allBoxData.isEmpty()) {
            if (enableDebugLog) {
                Log.d(TAG, "手动刷新显示");
            }
            loadVisibleBoxes();
        }
    }

    /**
     * 获取当前绘制的箱区数量
     */
    public int getDrawnBoxCount() {
        return drawnPolygons.size();
    }

    /**
     * 获取所有箱区数据
     */
    public List<V2FeatureBox> getAllBoxData() {
        // Returns a copy, so callers cannot change the list behind the index.
        return new ArrayList<>(allBoxData);
    }

    /**
     * 释放资源
     */
    public void release() {
        // Cancels a pending debounced redraw so it cannot run after release.
        if (loadHandler != null && loadRunnable != null) {
            loadHandler.removeCallbacks(loadRunnable);
        }

        // 移除布局监听器
        if (layoutChangeListener != null && mapView != null) {
            mapView.removeOnLayoutChangeListener(layoutChangeListener);
            layoutChangeListener = null;
        }

        // Detaches the camera listener, clears the overlays and asks the request to cancel. The
        // flags are then reset, so drawing resumes only after setBoxData and setMapView are called
        // again.
        if (cameraChangeListener != null && aMap != null) {
            aMap.removeOnCameraChangeListener(cameraChangeListener);
        }

        clearAllBoxes();

        if (mapFeatureRequest != null) {
            mapFeatureRequest.cancel();
        }

        isInitialized = false;
        isDataLoaded = false;
        isMapReady = false;

        if (enableDebugLog) {
            Log.d(TAG, "释放资源完成");
        }
    }


    /**
     * onSuccess gets the fetched list size after the boxes are set, and onFailed gets the fetch
     * error.
     */
    public interface OnBoxLoadCompleteCallback {
        void onSuccess(int boxCount);
        void onFailed(Throwable t);
    }
}
