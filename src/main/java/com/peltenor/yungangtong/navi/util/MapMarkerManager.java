/*
 * Places search-result tips on an AMap map as markers. Each marker's icon is one bitmap: the tip's
 * name on a rounded label above a pin image. The pin comes from a bundled resource (or a drawn
 * circle fallback) or from a caller's bitmap, scaled or kept at its own size. Batch adds clear
 * everything first, then record each marker in paired maps that the click, highlight, reset and
 * removal methods read and keep in step. Selection removes a marker and adds a new one with a
 * larger icon and higher z-index, and reset swaps it back the same way. A view-mode field lets
 * show-all mode drop the selection, a click returns to normal mode, and two LRU caches hold
 * composed bitmaps and descriptors until release().
 */
package com.peltenor.yungangtong.navi.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.util.LruCache;

import androidx.core.content.ContextCompat;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.navi.model.search.Tip;
import com.peltenor.yungangtong.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 地图Marker管理器：
 * 1. 支持默认图标显示模式
 * 2. 支持自定义Bitmap显示模式
 * 3. 正常模式 <-> 显示所有模式切换
 * 4. 相机移动（显示所有/移动到首个）
 * 5. Marker多种点击触发方式
 * 6. 所有标记显示指定图标 (92x92 / 142x142)
 * 7. 地址文本大小指定
 */
public class MapMarkerManager {

    // ==================== 常量定义 ====================
    private static final int TEXT_BG_ALPHA = 220;
    /**
     * The label background is white, drawn with alpha 220 out of 255, so the map shows faintly
     * through it.
     */
    private static final int TEXT_BG_COLOR = Color.WHITE;
    /**
     * Selected and normal text colors are both black, so setupTextPaint gives the same color
     * either way and only the text size differs between states.
     */
    private static final int TEXT_SELECTED_COLOR = Color.BLACK;
    /**
     * Padding is added on every side of the measured text, so a label is at least 16 px wide and
     * tall even for an empty name, which keeps composite bitmap sizes positive.
     */
    private static final int TEXT_PADDING = 8;
    private static final int TEXT_ICON_MARGIN_TOP = 5;
    private static final float TEXT_BG_CORNER_RADIUS = 12f;

    /**
     * Pin sizes in pixels for normal and selected icons. Default and scaled custom bitmaps are
     * resized to these squares, e.g. 92 x 92 x 4 bytes = 33,856 bytes for an ARGB_8888 normal pin.
     */
    private static final int ICON_SIZE_NORMAL = 92;
    private static final int ICON_SIZE_SELECTED = 142;
    private static final int TEXT_SIZE_NORMAL = 36;
    private static final int TEXT_SIZE_SELECTED = 48;
    private static final int TEXT_COLOR = Color.BLACK;

    /**
     * Anchor at the horizontal center and bottom edge. Since the pin is drawn below the label, the
     * pin's bottom sits on the tip's coordinates and the label floats above it.
     */
    private static final float MARKER_ANCHOR_U = 0.5f;
    private static final float MARKER_ANCHOR_V = 1f;

    // 缓存配置
    private static final int DESCRIPTOR_CACHE_SIZE = 50;
    /**
     * The bitmap cache is measured in bytes via getByteCount, so 10 MB holds about 130 selected
     * 142x142 pins (80,656 bytes each) before it evicts.
     */
    private static final int CACHE_MAX_SIZE = 10 * 1024 * 1024; // 10MB

    private static final String TAG = "MapMarkerManager";

    // ==================== 视图模式常量 ====================
    public static final int VIEW_MODE_NORMAL = 0;      // 正常模式
    /**
     * setViewMode treats any int other than VIEW_MODE_ALL_VISIBLE like normal mode.
     */
    public static final int VIEW_MODE_ALL_VISIBLE = 1; // 显示所有标记模式

    // ==================== 默认缩放级别常量 ====================
    /**
     * 默认缩放级别：15（街道级别）
     */
    public static final float DEFAULT_ZOOM_LEVEL = 15f;

    /**
     * 点击标记后的缩放级别：18（建筑级别）
     */
    public static final float MARKER_CLICK_ZOOM_LEVEL = 18f;

    /**
     * 显示所有标记时的缩放级别：14（区域级别）
     */
    public static final float ALL_MARKERS_ZOOM_LEVEL = 14f;

    // ==================== 核心组件 ====================
    private final Context context;
    private final AMap aMap;

    // 缓存
    private final LruCache<String, Bitmap> bitmapCache;
    /**
     * Counts entries, not bytes: each descriptor weighs 1, so at most 50 composed icons are kept,
     * keyed by name, sizes and selection.
     */
    private final LruCache<String, BitmapDescriptor> descriptorCache;
    /**
     * A single text paint that setupTextPaint resets before every measurement. Measuring and
     * drawing one icon must run as one sequence, with no other icon build in between.
     */
    private final Paint textPaint;
    private final Paint bgPaint;
    /**
     * The fallback paints are reused, and createFallbackIcon sets the outer and center colors on
     * each call before drawing.
     */
    private final Paint fallbackCirclePaint;
    private final Paint fallbackInnerCirclePaint;
    private final Paint fallbackCenterPaint;

    // 映射管理
    private final List<Marker> poiMarkers = Collections.synchronizedList(new ArrayList<>());
    /**
     * markerTipMap and tipMarkerMap are inverse maps, filled by saveMarkerMappings and emptied by
     * removeMarkerInternal. tipMarkerMap points at the marker now shown for a tip, normal or
     * selected.
     */
    private final Map<Marker, Tip> markerTipMap = new ConcurrentHashMap<>();
    private final Map<Marker, BitmapDescriptor> markerNormalIconMap = new ConcurrentHashMap<>();
    private final Map<Tip, Marker> tipMarkerMap = new ConcurrentHashMap<>();
    /**
     * A tip's custom bitmap outlives removeMarkerInternal, so highlight and reset can rebuild the
     * icon after the old marker is gone. Only removeMarkerByTip and clearAllMarkers drop entries.
     */
    private final Map<Tip, Bitmap> tipCustomBitmapMap = new ConcurrentHashMap<>();
    /**
     * Tips added through the no-scale method. resetSelectedMarker checks this set to restore the
     * icon at the bitmap's own size instead of 92x92.
     */
    private final Set<Tip> noScaleTips = Collections.newSetFromMap(new ConcurrentHashMap<>());

    // 复用对象
    private final Rect textBounds = new Rect();
    /**
     * The marker now shown in selected style. It is a different object from the one first added
     * for that tip, because highlighting replaces markers.
     */
    private Marker selectedMarker = null;

    // 视图模式状态
    private int currentViewMode = VIEW_MODE_NORMAL;

    // 回调接口
    private OnMarkerClickListener onMarkerClickListener;
    private OnViewModeChangeListener onViewModeChangeListener;

    // 标记是否使用了自定义Bitmap
    private boolean useCustomBitmap = false;

    // ==================== 对外接口 ====================
    public interface OnMarkerClickListener {
        /**
         * Receives the clicked marker and its tip; handleMarkerClick fires it only after the
         * highlight swap.
         */
        void onMarkerClick(Marker marker, Tip tip);
    }

    public interface OnViewModeChangeListener {
        void onViewModeChanged(int mode); // 0-正常模式, 1-显示所有模式
    }

    // ==================== 初始化 ====================
    public MapMarkerManager(Context context, AMap aMap) {
        // Keeps the context for loading resources and the map that every marker and camera call
        // goes through; the caches and paints are built once here and shared by all icon builds.
        this.context = context;
        this.aMap = aMap;

        // Bitmap缓存
        bitmapCache = new LruCache<String, Bitmap>(CACHE_MAX_SIZE) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                // Weighs each bitmap by its pixel bytes, so the cache limit works as a memory
                // budget.
                return value.getByteCount();
            }
        };

        // BitmapDescriptor缓存
        descriptorCache = new LruCache<String, BitmapDescriptor>(DESCRIPTOR_CACHE_SIZE) {
            @Override
            protected int sizeOf(String key, BitmapDescriptor value) {
                // Each descriptor counts as one, which makes the cache limit an entry count.
                return 1;
            }
        };

        // 复用Paint对象
        textPaint = createTextPaint();
        bgPaint = createBgPaint();
        fallbackCirclePaint = createFallbackCirclePaint();
        fallbackInnerCirclePaint = createFallbackInnerCirclePaint();
        fallbackCenterPaint = createFallbackCenterPaint();
    }

    // ==================== Paint初始化 ====================
    private Paint createTextPaint() {
        // Bold, anti-aliased text; size and color are left to setupTextPaint.
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        return paint;
    }

    private Paint createBgPaint() {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(TEXT_BG_COLOR);
        paint.setAlpha(TEXT_BG_ALPHA);
        paint.setStyle(Paint.Style.FILL);
        return paint;
    }

    private Paint createFallbackCirclePaint() {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        return paint;
    }

    private Paint createFallbackInnerCirclePaint() {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
        return paint;
    }

    private Paint createFallbackCenterPaint() {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        return paint;
    }

    // ==================== 缓存key生成 ====================
    private String generateCacheKey(String name, int iconSize, int textSize, boolean isSelected) {
        // Example: name "Park", 92, 36, false gives "Park_92_36_false". The key holds no tip
        // identity, so tips with equal names share one descriptor; the default icon depends only
        // on these values.
        return name + "_" + iconSize + "_" + textSize + "_" + isSelected;
    }

    private String generateBitmapCacheKey(int resId, int size) {
        // Keys rendered vector resources by resource id and pixel size, one entry per size
        // requested.
        return resId + "_" + size;
    }

    private String generateFallbackCacheKey(int size, boolean isSelected) {
        // Fallback keys differ by size and selection, because the drawn colors depend on
        // selection.
        return "fallback_" + size + "_" + isSelected;
    }

    // ==================== Marker核心创建 - 默认图标模式 ====================

    /**
     * 为Tip创建Marker（使用默认图标）
     */
    public Marker addMarkerForTip(Tip tip) {
        // Tips without a point are skipped and null is returned, so batch callers can pass lists
        // unchecked.
        if (!validateTip(tip)) {
            return null;
        }

        // Converts the tip's point into the map's LatLng type for MarkerOptions.
        LatLng position = new LatLng(
                tip.getPoint().getLatitude(),
                tip.getPoint().getLongitude()
        );

        BitmapDescriptor normalIcon = getOrCreateNormalIcon(tip);
        // Normal markers use z-index 0; highlighted ones use 10 so they draw above.
        Marker marker = createMarker(position, normalIcon, tip, 0);

        if (marker != null) {
            saveMarkerMappings(marker, tip, normalIcon);
            // Set only after a marker was added. Any later default add turns the flag back to
            // false, even if other markers still use custom bitmaps.
            useCustomBitmap = false;
        }

        return marker;
    }

    /**
     * 批量添加标记点
     */
    public void addMarkersForTips(List<Tip> tips) {
        // A null or empty list returns before clearing, so the markers already shown stay on the
        // map.
        if (tips == null || tips.isEmpty()) {
            return;
        }

        // Replaces rather than appends: every earlier marker, selection and custom-bitmap mapping
        // is dropped first.
        clearAllMarkers();

        for (Tip tip : tips) {
            addMarkerForTip(tip);
        }

        // The logged count is the list size, which includes any tips skipped as invalid.
        Log.d(TAG, "批量添加了 " + tips.size() + " 个Marker");
    }

    private boolean validateTip(Tip tip) {
        // Only the point is checked here. The name is also needed later, since its length is read
        // when the label is measured.
        return tip != null && tip.getPoint() != null;
    }

    /**
     * Looks up the normal icon by name and normal sizes, building and caching it on a miss. A
     * failed build returns null without caching, so the next call tries again.
     */
    private BitmapDescriptor getOrCreateNormalIcon(Tip tip) {
        String key = generateCacheKey(
                tip.getName(),
                ICON_SIZE_NORMAL,
                TEXT_SIZE_NORMAL,
                false
        );
        BitmapDescriptor descriptor = descriptorCache.get(key);
        if (descriptor == null) {
            descriptor = createMarkerIconWithDefaultBitmap(
                    tip.getName(),
                    ICON_SIZE_NORMAL,
                    TEXT_SIZE_NORMAL,
                    false
            );
            if (descriptor != null) {
                descriptorCache.put(key, descriptor);
            }
        }
        return descriptor;
    }

    /**
     * Same lookup as the normal icon but with a 142 px pin and 48 px text, keyed with
     * selected=true so both forms sit in the cache together.
     */
    private BitmapDescriptor getOrCreateSelectedIcon(Tip tip) {
        String key = generateCacheKey(
                tip.getName(),
                ICON_SIZE_SELECTED,
                TEXT_SIZE_SELECTED,
                true
        );
        BitmapDescriptor descriptor = descriptorCache.get(key);
        if (descriptor == null) {
            descriptor = createMarkerIconWithDefaultBitmap(
                    tip.getName(),
                    ICON_SIZE_SELECTED,
                    TEXT_SIZE_SELECTED,
                    true
            );
            if (descriptor != null) {
                descriptorCache.put(key, descriptor);
            }
        }
        return descriptor;
    }

    /**
     * 使用R.mipmap.v2_marker创建Marker图标
     */
    private BitmapDescriptor createMarkerIconWithDefaultBitmap(String text, int size,
                                                               int textSize, boolean isSelected) {
        // The pin falls back to drawn circles if the resource cannot be loaded; no icon is made
        // only if that also fails.
        Bitmap iconBitmap = getDefaultBitmap(size);
        if (iconBitmap == null) {
            iconBitmap = createFallbackIcon(size, isSelected);
            if (iconBitmap == null) {
                return null;
            }
        }

        setupTextPaint(textSize, isSelected);
        // Measuring fills textBounds with the tight pixel box of the text at the current paint
        // size.
        textPaint.getTextBounds(text, 0, text.length(), textBounds);

        // Layout trace: text bounds of 100x30 give a 116x46 label. With a 92 px pin the bitmap is
        // max(92,116) = 116 wide and 46+5+92 = 143 tall.
        int textWidth = textBounds.width() + 2 * TEXT_PADDING;
        int textHeight = textBounds.height() + 2 * TEXT_PADDING;

        int combinedWidth = Math.max(iconBitmap.getWidth(), textWidth);
        int combinedHeight = textHeight + TEXT_ICON_MARGIN_TOP + iconBitmap.getHeight();

        Bitmap combinedBitmap = createSafeBitmap(combinedWidth, combinedHeight);
        if (combinedBitmap == null) {
            return null;
        }

        Canvas canvas = new Canvas(combinedBitmap);

        // Both parts are centered horizontally: in the trace the pin starts at x = (116-92)/2 = 12
        // and the label at 0.
        int iconLeft = (combinedWidth - iconBitmap.getWidth()) / 2;
        int textLeft = (combinedWidth - textWidth) / 2;

        // Order matters: the background goes first so the text lands on top of it. The pin goes
        // below the label's bottom plus the 5 px gap.
        drawTextBackground(canvas, textLeft, textWidth, textHeight);
        drawText(canvas, textLeft, textBounds.height(), text);
        canvas.drawBitmap(iconBitmap, iconLeft, textHeight + TEXT_ICON_MARGIN_TOP, null);

        // The composed bitmap is handed to the map SDK as a descriptor; it is not stored in
        // bitmapCache.
        return BitmapDescriptorFactory.fromBitmap(combinedBitmap);
    }

    /**
     * 获取默认的R.mipmap.v2_marker位图
     */
    private Bitmap getDefaultBitmap(int size) {
        // The resource is decoded and scaled once per size, then served from the byte-limited
        // cache. A recycled cached bitmap counts as a miss and is rebuilt.
        String key = "default_marker_" + size;
        Bitmap cached = bitmapCache.get(key);
        if (cached != null && !cached.isRecycled()) {
            return cached;
        }

        try {
            Bitmap originalBitmap = BitmapFactory.decodeResource(
                    context.getResources(),
                    R.mipmap.v2_marker
            );

            if (originalBitmap == null) {
                Log.e(TAG, "getDefaultBitmap: 无法加载 R.mipmap.v2_marker");
                return null;
            }

            // Scaling forces a size x size square whatever the resource's aspect ratio, with
            // filtering on.
            Bitmap scaledBitmap = Bitmap.createScaledBitmap(originalBitmap, size, size, true);

            if (scaledBitmap != null) {
                bitmapCache.put(key, scaledBitmap);
            }

            return scaledBitmap;
        } catch (Exception e) {
            Log.e(TAG, "getDefaultBitmap: 加载默认位图失败", e);
            return null;
        }
    }

    // ==================== Marker创建 - 自定义Bitmap模式（缩放模式） ====================

    /**
     * 使用自定义位图为Tip创建Marker（缩放到92x92，选中时142x142）
     */
    public Marker addMarkerForTipWithCustomBitmap(Tip tip, Bitmap customBitmap) {
        if (!validateTip(tip)) {
            return null;
        }

        // A recycled bitmap is rejected up front, because Android cannot draw a recycled bitmap
        // into the composed icon.
        if (customBitmap == null || customBitmap.isRecycled()) {
            Log.e(TAG, "addMarkerForTipWithCustomBitmap: 位图无效");
            return null;
        }

        // The bitmap is kept per tip so highlight and reset can rebuild icons. Removing the tip
        // from noScaleTips makes reset restore the 92x92 scaled form, even if the tip was earlier
        // added without scaling.
        tipCustomBitmapMap.put(tip, customBitmap);
        noScaleTips.remove(tip);
        useCustomBitmap = true;

        LatLng position = new LatLng(
                tip.getPoint().getLatitude(),
                tip.getPoint().getLongitude()
        );

        BitmapDescriptor normalIcon = getOrCreateNormalIconFromBitmap(tip, customBitmap);
        Marker marker = createMarker(position, normalIcon, tip, 0);

        if (marker != null) {
            saveMarkerMappings(marker, tip, normalIcon);
        }

        return marker;
    }

    /**
     * 使用自定义位图为Tip创建Marker（保持原始尺寸，不缩放）
     */
    public Marker addMarkerForTipWithCustomBitmapNoScale(Tip tip, Bitmap customBitmap) {
        if (!validateTip(tip)) {
            return null;
        }

        if (customBitmap == null || customBitmap.isRecycled()) {
            Log.e(TAG, "addMarkerForTipWithCustomBitmapNoScale: 位图无效");
            return null;
        }

        // Marking the tip as no-scale makes resetSelectedMarker restore the original-size icon.
        // highlightMarker still builds the scaled 142x142 selected icon, so selecting such a tip
        // changes its pin size.
        tipCustomBitmapMap.put(tip, customBitmap);
        noScaleTips.add(tip);
        useCustomBitmap = true;

        LatLng position = new LatLng(
                tip.getPoint().getLatitude(),
                tip.getPoint().getLongitude()
        );

        // The bitmap is drawn at its own width and height under the label, so the icon's size
        // follows the caller's bitmap.
        BitmapDescriptor normalIcon = getOrCreateNormalIconFromBitmapNoScale(tip, customBitmap);
        Marker marker = createMarker(position, normalIcon, tip, 0);

        if (marker != null) {
            saveMarkerMappings(marker, tip, normalIcon);
        }

        return marker;
    }

    /**
     * 批量使用自定义位图添加标记点（缩放模式）
     */
    public void addMarkersForTipsWithCustomBitmap(List<Tip> tips, Bitmap customBitmap) {
        // These checks run before clearAllMarkers, so an empty list or a bad bitmap leaves the
        // current markers untouched.
        if (tips == null || tips.isEmpty()) {
            return;
        }

        if (customBitmap == null || customBitmap.isRecycled()) {
            Log.e(TAG, "addMarkersForTipsWithCustomBitmap: 位图无效");
            return;
        }

        clearAllMarkers();

        for (Tip tip : tips) {
            // Every tip gets the same bitmap object, so their cache keys share one identity part
            // and differ only by name.
            addMarkerForTipWithCustomBitmap(tip, customBitmap);
        }

        Log.d(TAG, "批量添加了 " + tips.size() + " 个自定义图标Marker");
    }

    /**
     * 批量使用自定义位图添加标记点（保持原始尺寸，不缩放）
     */
    public void addMarkersForTipsWithCustomBitmapNoScale(List<Tip> tips, Bitmap customBitmap) {
        if (tips == null || tips.isEmpty()) {
            return;
        }

        if (customBitmap == null || customBitmap.isRecycled()) {
            Log.e(TAG, "addMarkersForTipsWithCustomBitmapNoScale: 位图无效");
            return;
        }

        // As in the scaled batch, earlier markers are removed first, and each tip added here is
        // also recorded as no-scale.
        clearAllMarkers();

        for (Tip tip : tips) {
            addMarkerForTipWithCustomBitmapNoScale(tip, customBitmap);
        }

        Log.d(TAG, "批量添加了 " + tips.size() + " 个自定义图标Marker（原始尺寸）");
    }

    // ==================== 从Bitmap创建BitmapDescriptor ====================

    private BitmapDescriptor createMarkerIconFromBitmap(Bitmap iconBitmap, String text,
                                                        int textSize, boolean isSelected) {
        // Composer shared by the custom-icon paths. It uses the label-above-pin layout of the
        // default path but draws whatever bitmap it is given at that bitmap's current size.
        if (iconBitmap == null || iconBitmap.isRecycled()) {
            Log.e(TAG, "createMarkerIconFromBitmap: 位图无效");
            return null;
        }

        setupTextPaint(textSize, isSelected);
        textPaint.getTextBounds(text, 0, text.length(), textBounds);

        int textWidth = textBounds.width() + 2 * TEXT_PADDING;
        int textHeight = textBounds.height() + 2 * TEXT_PADDING;

        int combinedWidth = Math.max(iconBitmap.getWidth(), textWidth);
        int combinedHeight = textHeight + TEXT_ICON_MARGIN_TOP + iconBitmap.getHeight();

        Bitmap combinedBitmap = createSafeBitmap(combinedWidth, combinedHeight);
        if (combinedBitmap == null) {
            return null;
        }

        Canvas canvas = new Canvas(combinedBitmap);

        int iconLeft = (combinedWidth - iconBitmap.getWidth()) / 2;
        int textLeft = (combinedWidth - textWidth) / 2;

        drawTextBackground(canvas, textLeft, textWidth, textHeight);
        drawText(canvas, textLeft, textBounds.height(), text);
        canvas.drawBitmap(iconBitmap, iconLeft, textHeight + TEXT_ICON_MARGIN_TOP, null);

        return BitmapDescriptorFactory.fromBitmap(combinedBitmap);
    }

    private BitmapDescriptor createMarkerIconFromBitmapScaled(Bitmap iconBitmap, String text,
                                                              int iconSize, int textSize,
                                                              boolean isSelected) {
        if (iconBitmap == null || iconBitmap.isRecycled()) {
            Log.e(TAG, "createMarkerIconFromBitmapScaled: 位图无效");
            return null;
        }

        // Makes a square iconSize x iconSize copy, so a 200x100 bitmap becomes 92x92 and is
        // stretched vertically relative to its width.
        Bitmap scaledBitmap = Bitmap.createScaledBitmap(iconBitmap, iconSize, iconSize, true);

        if (scaledBitmap == null) {
            Log.e(TAG, "createMarkerIconFromBitmapScaled: 位图缩放失败");
            return null;
        }

        return createMarkerIconFromBitmap(scaledBitmap, text, textSize, isSelected);
    }

    /**
     * The key is made from the tip name, the bitmap's identity and the sizes, so a different custom
     * bitmap with the same tip name gets its own descriptor.
     */
    private BitmapDescriptor getOrCreateNormalIconFromBitmap(Tip tip, Bitmap customBitmap) {
        // Example key: name "Park" with identity 12345 gives "custom_Park@12345_92x92_36_false".
        String key = generateCustomBitmapCacheKey(
                tip.getName() + "@" + System.identityHashCode(customBitmap),
                ICON_SIZE_NORMAL,
                ICON_SIZE_NORMAL,
                TEXT_SIZE_NORMAL,
                false
        );

        BitmapDescriptor descriptor = descriptorCache.get(key);
        if (descriptor == null) {
            descriptor = createMarkerIconFromBitmapScaled(
                    customBitmap,
                    tip.getName(),
                    ICON_SIZE_NORMAL,
                    TEXT_SIZE_NORMAL,
                    false
            );
            if (descriptor != null) {
                descriptorCache.put(key, descriptor);
            }
        }
        return descriptor;
    }

    /**
     * Selected counterpart, keyed and built with a 142 px pin and 48 px text. highlightMarker uses
     * it for every custom-bitmap tip, scaled or not.
     */
    private BitmapDescriptor getOrCreateSelectedIconFromBitmap(Tip tip, Bitmap customBitmap) {
        String key = generateCustomBitmapCacheKey(
                tip.getName() + "@" + System.identityHashCode(customBitmap),
                ICON_SIZE_SELECTED,
                ICON_SIZE_SELECTED,
                TEXT_SIZE_SELECTED,
                true
        );

        BitmapDescriptor descriptor = descriptorCache.get(key);
        if (descriptor == null) {
            descriptor = createMarkerIconFromBitmapScaled(
                    customBitmap,
                    tip.getName(),
                    ICON_SIZE_SELECTED,
                    TEXT_SIZE_SELECTED,
                    true
            );
            if (descriptor != null) {
                descriptorCache.put(key, descriptor);
            }
        }
        return descriptor;
    }

    /**
     * The key includes the bitmap's identity, width and height, so no-scale icons with the same
     * name but different bitmaps are cached separately.
     */
    private BitmapDescriptor getOrCreateNormalIconFromBitmapNoScale(Tip tip, Bitmap customBitmap) {
        String key = generateCustomBitmapCacheKey(
                tip.getName() + "@" + System.identityHashCode(customBitmap),
                customBitmap.getWidth(),
                customBitmap.getHeight(),
                TEXT_SIZE_NORMAL,
                false
        );

        // On a miss the icon is composed from the bitmap unscaled, so a 120x80 bitmap gives a
        // 120x80 pin area under the label.
        BitmapDescriptor descriptor = descriptorCache.get(key);
        if (descriptor == null) {
            descriptor = createMarkerIconFromBitmap(
                    customBitmap,
                    tip.getName(),
                    TEXT_SIZE_NORMAL,
                    false
            );
            if (descriptor != null) {
                descriptorCache.put(key, descriptor);
            }
        }
        return descriptor;
    }

    private BitmapDescriptor getOrCreateSelectedIconFromBitmapNoScale(Tip tip, Bitmap customBitmap) {
        String key = generateCustomBitmapCacheKey(
                tip.getName() + "@" + System.identityHashCode(customBitmap),
                customBitmap.getWidth(),
                customBitmap.getHeight(),
                TEXT_SIZE_SELECTED,
                true
        );

        BitmapDescriptor descriptor = descriptorCache.get(key);
        if (descriptor == null) {
            descriptor = createMarkerIconFromBitmapScaled(
                    customBitmap,
                    tip.getName(),
                    ICON_SIZE_SELECTED,
                    TEXT_SIZE_SELECTED,
                    true
            );
            if (descriptor != null) {
                descriptorCache.put(key, descriptor);
            }
        }
        return descriptor;
    }

    private String generateCustomBitmapCacheKey(String name, int width, int height,
                                                int textSize, boolean isSelected) {
        return "custom_" + name + "_" + width + "x" + height + "_" + textSize + "_" + isSelected;
    }

    // ==================== Marker图标构建（矢量图标） ====================
    private BitmapDescriptor createMarkerIconWithText(String text, int iconSize, int textSize, boolean isSelected) {
        // Another composer: renders a vector drawable resource as the pin at iconSize, with the
        // same circle fallback and label layout as the default path.
        Bitmap iconBitmap = vectorToBitmap(R.drawable.v2_ic_marker, iconSize);
        if (iconBitmap == null) {
            iconBitmap = createFallbackIcon(iconSize, isSelected);
            if (iconBitmap == null) {
                return null;
            }
        }

        setupTextPaint(textSize, isSelected);
        textPaint.getTextBounds(text, 0, text.length(), textBounds);

        int textWidth = textBounds.width() + 2 * TEXT_PADDING;
        int textHeight = textBounds.height() + 2 * TEXT_PADDING;

        int combinedWidth = Math.max(iconBitmap.getWidth(), textWidth);
        int combinedHeight = textHeight + TEXT_ICON_MARGIN_TOP + iconBitmap.getHeight();

        Bitmap combinedBitmap = createSafeBitmap(combinedWidth, combinedHeight);
        if (combinedBitmap == null) {
            return null;
        }

        Canvas canvas = new Canvas(combinedBitmap);

        int iconLeft = (combinedWidth - iconBitmap.getWidth()) / 2;
        int textLeft = (combinedWidth - textWidth) / 2;

        drawTextBackground(canvas, textLeft, textWidth, textHeight);
        drawText(canvas, textLeft, textBounds.height(), text);
        canvas.drawBitmap(iconBitmap, iconLeft, textHeight + TEXT_ICON_MARGIN_TOP, null);

        return BitmapDescriptorFactory.fromBitmap(combinedBitmap);
    }

    // ==================== 绘制辅助 ====================
    private Bitmap createSafeBitmap(int width, int height) {
        try {
            // Only OutOfMemoryError is caught, which becomes null. Composite sizes are at least 16
            // px from the label padding, so they stay positive.
            return Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        } catch (OutOfMemoryError e) {
            Log.e(TAG, "创建Bitmap时内存不足", e);
            return null;
        }
    }

    private void setupTextPaint(int textSize, boolean isSelected) {
        // Paint state is shared, so this must run right before each icon's measure and draw.
        textPaint.setTextSize(textSize);
        textPaint.setColor(isSelected ? TEXT_SELECTED_COLOR : TEXT_COLOR);
    }

    private void drawTextBackground(Canvas canvas, int textLeft, int textWidth, int textHeight) {
        // The label box spans y 0 to textHeight at the top of the bitmap, with 12 px rounded
        // corners.
        canvas.drawRoundRect(textLeft, 0,
                textLeft + textWidth, textHeight, TEXT_BG_CORNER_RADIUS, TEXT_BG_CORNER_RADIUS, bgPaint);
    }

    private void drawText(Canvas canvas, int textLeft, int textHeight, String text) {
        // The baseline sits at the measured text height plus padding (y = 38 for text 30 px tall),
        // and x is indented by the padding.
        canvas.drawText(text, textLeft + TEXT_PADDING, textHeight + TEXT_PADDING, textPaint);
    }

    // ==================== 位图工具方法 ====================
    private Bitmap vectorToBitmap(int resourceId, int size) {
        // Cached per resource and size; a recycled entry is treated as a miss.
        String key = generateBitmapCacheKey(resourceId, size);
        Bitmap cached = bitmapCache.get(key);
        if (cached != null && !cached.isRecycled()) {
            return cached;
        }

        try {
            // VectorDrawableCompat is tried first; if it yields nothing, ContextCompat loads the
            // resource as a general drawable.
            Drawable drawable = VectorDrawableCompat.create(context.getResources(), resourceId, null);
            if (drawable == null) {
                drawable = ContextCompat.getDrawable(context, resourceId);
            }
            if (drawable == null) {
                return null;
            }

            // The drawable is stretched to a size x size square before it is drawn into the new
            // bitmap.
            drawable.setBounds(0, 0, size, size);
            Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            drawable.draw(canvas);

            bitmapCache.put(key, bitmap);
            return bitmap;
        } catch (Exception e) {
            Log.e(TAG, "矢量图转换失败", e);
            return null;
        }
    }

    private Bitmap createFallbackIcon(int size, boolean isSelected) {
        String key = generateFallbackCacheKey(size, isSelected);
        Bitmap cached = bitmapCache.get(key);
        if (cached != null && !cached.isRecycled()) {
            return cached;
        }

        Bitmap bitmap = createSafeBitmap(size, size);
        if (bitmap == null) return null;

        Canvas canvas = new Canvas(bitmap);
        // Three concentric circles: radius size/2 fills the square, a white disc at size/3 sits on
        // it, and a center dot at size/6 tops it. For 92 px these are 46, about 30.7 and about
        // 15.3 px.
        float center = size / 2f;

        // The colors are set on each call because these paints are shared by the normal and
        // selected fallbacks.
        fallbackCirclePaint.setColor(Color.parseColor(isSelected ? "#FF4444" : "#FF0000"));
        canvas.drawCircle(center, center, center, fallbackCirclePaint);
        canvas.drawCircle(center, center, size / 3f, fallbackInnerCirclePaint);
        fallbackCenterPaint.setColor(isSelected ? Color.BLACK : Color.RED);
        canvas.drawCircle(center, center, size / 6f, fallbackCenterPaint);

        bitmapCache.put(key, bitmap);
        return bitmap;
    }

    // ==================== Marker操作 ====================
    private Marker createMarker(LatLng position, BitmapDescriptor icon, Tip tip, int zIndex) {
        // Title and snippet come from the tip's name and address, and markers are never draggable.
        MarkerOptions options = new MarkerOptions()
                .position(position)
                .anchor(MARKER_ANCHOR_U, MARKER_ANCHOR_V)
                .icon(icon)
                .title(tip.getName())
                .snippet(tip.getAddress())
                .draggable(false)
                .visible(true)
                .zIndex(zIndex);

        // Callers check the result for null before recording it.
        return aMap.addMarker(options);
    }

    private void saveMarkerMappings(Marker marker, Tip tip, BitmapDescriptor normalIcon) {
        if (marker == null) return;
        // Attaching the tip as the marker's object lets code that holds only the marker reach the
        // tip.
        marker.setObject(tip);
        // Every successful add goes through here, keeping the list and maps in step. A tip that
        // already had a marker has its tipMarkerMap entry overwritten.
        poiMarkers.add(marker);
        markerTipMap.put(marker, tip);
        markerNormalIconMap.put(marker, normalIcon);
        tipMarkerMap.put(tip, marker);
    }

    // ==================== 视图模式管理 ====================

    /**
     * 设置视图模式
     * @param mode 0-正常模式, 1-显示所有标记模式
     */
    public void setViewMode(int mode) {
        // Setting the current mode again does nothing and fires no listener.
        if (currentViewMode == mode) return;

        currentViewMode = mode;

        if (mode == VIEW_MODE_ALL_VISIBLE) {
            // Entering show-all mode drops any selection, so the selected marker goes back to its
            // normal icon.
            showAllMarkersNormal();
        } else {
            // Returning to normal mode applies the selected style again when a selection exists,
            // rebuilding that tip's marker through highlightMarker.
            if (selectedMarker != null) {
                Tip tip = markerTipMap.get(selectedMarker);
                if (tip != null) {
                    highlightMarker(tip);
                }
            }
        }

        // The listener fires after the state and markers have changed, so it sees the new mode.
        if (onViewModeChangeListener != null) {
            onViewModeChangeListener.onViewModeChanged(mode);
        }

        Log.d(TAG, "视图模式切换为: " + (mode == VIEW_MODE_NORMAL ? "正常模式" : "显示所有模式"));
    }

    /**
     * 获取当前视图模式
     */
    public int getCurrentViewMode() {
        return currentViewMode;
    }

    /**
     * 显示所有标记的正常状态
     */
    private void showAllMarkersNormal() {
        // 恢复选中的Marker（如果存在）
        clearSelectedMarker();
        // 非选中Marker保持默认状态（已存在，不需要修改）
    }

    /**
     * 移动相机以显示所有标记（带底部面板偏移）
     * @param bottomPanelHeight 底部面板高度（像素），用于避免遮挡
     */
    public void moveCameraToShowAllMarkers(int bottomPanelHeight) {
        // With no markers there is nothing to fit, so the camera stays where it is.
        if (aMap == null || poiMarkers == null || poiMarkers.isEmpty()) {
            return;
        }

        // The bounds grow to enclose the position of each marker that has one.
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (Marker marker : poiMarkers) {
            if (marker != null && marker.getPosition() != null) {
                builder.include(marker.getPosition());
            }
        }

        LatLngBounds bounds = builder.build();

        try {
            // 移动相机并设置padding
            aMap.animateCamera(
                    CameraUpdateFactory.newLatLngBoundsRect(
                            bounds,
                            100, // left padding
                            200, // top padding
                            100, // right padding
                            bottomPanelHeight // bottom padding
                    )
            );
        } catch (Exception e) {
            // Camera failures are logged, not thrown.
            Log.e(TAG, "移动相机失败", e);
        }
    }

    /**
     * 移动相机以显示所有标记（计算中心点 - 简化版）
     */
    public void moveCameraToShowAllMarkers() {
        // Unlike the padded variant, this centers on the mean position at fixed zoom 14 and does
        // not fit every marker on screen.
        if (poiMarkers.isEmpty()) {
            return;
        }

        LatLng center = calculateMarkersCenter();
        if (center != null) {
            moveCameraToPosition(center, ALL_MARKERS_ZOOM_LEVEL);
        }
    }

    /**
     * 计算所有标记点的中心点
     */
    private LatLng calculateMarkersCenter() {
        if (poiMarkers.isEmpty()) {
            return null;
        }

        // Plain arithmetic mean of coordinates: markers at (39.0, 116.0) and (40.0, 117.0) give
        // (39.5, 116.5).
        double sumLat = 0;
        double sumLng = 0;
        int count = 0;

        for (Marker marker : poiMarkers) {
            if (marker != null && marker.getPosition() != null) {
                sumLat += marker.getPosition().latitude;
                sumLng += marker.getPosition().longitude;
                count++;
            }
        }

        // count stays 0 only if every entry lacks a position, and then no center is returned.
        if (count > 0) {
            return new LatLng(sumLat / count, sumLng / count);
        }

        return null;
    }

    // ==================== Marker点击处理 ====================

    /**
     * Marker点击处理 - 显示所有模式下自动切换回正常模式
     */
    public void handleMarkerClick(Marker marker) {
        // Null clicks are ignored, so the map's click callback can be forwarded here directly.
        if (marker == null) return;

        // 点击同一个Marker，不做处理
        if (marker.equals(selectedMarker)) {
            Log.d(TAG, "点击了同一个Marker，不做处理");
            return;
        }

        // Markers this manager did not create have no tip and are ignored, and no listener fires
        // for them.
        Tip tip = markerTipMap.get(marker);
        if (tip == null) {
            Log.w(TAG, "Marker没有对应的Tip信息");
            return;
        }

        // 点击标记自动切换回正常模式
        if (currentViewMode == VIEW_MODE_ALL_VISIBLE) {
            // The field is set directly rather than through setViewMode, so the selection is not
            // cleared first; the listener is still told of the switch.
            currentViewMode = VIEW_MODE_NORMAL;

            // 通知监听器视图模式已切换
            if (onViewModeChangeListener != null) {
                onViewModeChangeListener.onViewModeChanged(VIEW_MODE_NORMAL);
            }

            Log.d(TAG, "从显示所有模式切换到正常模式");
        }

        // 设置当前Marker为选中状态
        highlightMarker(tip);

        // 触发点击监听器
        if (onMarkerClickListener != null) {
            // By now highlightMarker has removed the clicked marker passed here from the map; the
            // selected replacement is available through getMarkerByTip.
            onMarkerClickListener.onMarkerClick(marker, tip);
        }
    }

    /**
     * 高亮显示指定Tip的Marker
     */
    private void highlightMarker(Tip tip) {
        if (tip == null) {
            Log.w(TAG, "highlightMarker: tip为null");
            return;
        }

        // The marker is found through the tip, so the lookup gets whichever marker now stands for
        // it.
        Marker marker = tipMarkerMap.get(tip);
        if (marker == null) {
            Log.w(TAG, "highlightMarker: 找不到对应的Marker");
            return;
        }

        // The position is read before removal because the replacement goes at the same point.
        LatLng position = marker.getPosition();
        if (position == null) {
            Log.w(TAG, "highlightMarker: Marker位置为null");
            return;
        }

        // 恢复之前的选中状态
        if (selectedMarker != null) {
            Log.d(TAG, "恢复上一个选中的Marker");
            resetSelectedMarker();
        }

        // 移除当前Marker
        removeMarkerInternal(marker);

        // Custom-bitmap tips get the scaled 142 px custom icon; the others get the default
        // selected icon.
        BitmapDescriptor selectedIcon;
        Bitmap customBitmap = tipCustomBitmapMap.get(tip);

        if (customBitmap != null && !customBitmap.isRecycled()) {
            selectedIcon = getOrCreateSelectedIconFromBitmap(tip, customBitmap);
        } else {
            selectedIcon = getOrCreateSelectedIcon(tip);
        }

        // z-index 10 keeps the selected marker above normal ones at 0.
        Marker newMarker = createMarker(position, selectedIcon, tip, 10);

        if (newMarker != null) {
            // The new marker becomes the selection, and its mappings replace those removed above,
            // so the tip now maps to it.
            selectedMarker = newMarker;
            saveMarkerMappings(newMarker, tip, selectedIcon);
            Log.d(TAG, "高亮Marker: " + tip.getName());
        } else {
            Log.e(TAG, "创建选中Marker失败");
        }
    }

    /**
     * Swaps the selected marker back to a normal one at the same spot. If its tip or position is
     * missing, it is only removed and the selection cleared.
     */
    public void resetSelectedMarker() {
        if (selectedMarker == null) return;

        Tip tip = markerTipMap.get(selectedMarker);
        if (tip == null) {
            Log.w(TAG, "resetSelectedMarker: 选中的Marker没有对应的Tip");
            removeMarkerInternal(selectedMarker);
            selectedMarker = null;
            return;
        }

        LatLng position = selectedMarker.getPosition();
        if (position == null) {
            Log.w(TAG, "resetSelectedMarker: Marker位置为null");
            removeMarkerInternal(selectedMarker);
            selectedMarker = null;
            return;
        }

        // removeMarkerInternal also clears selectedMarker; it is set to null again below whether
        // or not the rebuild works.
        removeMarkerInternal(selectedMarker);

        BitmapDescriptor normalIcon;
        Bitmap customBitmap = tipCustomBitmapMap.get(tip);

        // A tip with a custom bitmap gets the normal icon of the method that added it back: scaled
        // to 92x92, or at its own size for the no-scale method.
        if (customBitmap != null && !customBitmap.isRecycled()) {
            normalIcon = noScaleTips.contains(tip) ? getOrCreateNormalIconFromBitmapNoScale(tip, customBitmap)
                    : getOrCreateNormalIconFromBitmap(tip, customBitmap);
        } else {
            normalIcon = getOrCreateNormalIcon(tip);
        }

        // The restored marker returns to z-index 0 and is appended to the end of poiMarkers.
        Marker marker = createMarker(position, normalIcon, tip, 0);

        if (marker != null) {
            saveMarkerMappings(marker, tip, normalIcon);
            Log.d(TAG, "已恢复选中的Marker: " + tip.getName());
        } else {
            Log.e(TAG, "创建正常Marker失败");
        }

        // The selection is cleared even if making the normal marker failed, which leaves that tip
        // with no marker.
        selectedMarker = null;
    }

    /**
     * Does nothing without a selection; otherwise same as resetSelectedMarker.
     */
    public void clearSelectedMarker() {
        if (selectedMarker != null) {
            Log.d(TAG, "清除选中的Marker");
            resetSelectedMarker();
        }
    }

    public boolean hasSelectedMarker() {
        return selectedMarker != null;
    }

    public Tip getSelectedTip() {
        // Finds the tip through the selected marker's mapping; null when nothing is selected.
        return selectedMarker != null ? markerTipMap.get(selectedMarker) : null;
    }

    // ==================== 通过Tip操作Marker ====================

    public Marker getMarkerByTip(Tip tip) {
        // The null check matters because ConcurrentHashMap throws on a null key.
        return tip != null ? tipMarkerMap.get(tip) : null;
    }

    public boolean performClickByTip(Tip tip) {
        // tip must be non-null, since ConcurrentHashMap.get throws on a null key. Returns false
        // when the tip has no marker.
        Marker marker = tipMarkerMap.get(tip);
        if (marker != null) {
            handleMarkerClick(marker);
            return true;
        }
        return false;
    }

    public boolean performClickByTip(Tip tip, boolean centerMap, float zoomLevel) {
        Marker marker = tipMarkerMap.get(tip);
        if (marker != null) {
            handleMarkerClick(marker);
            if (centerMap) {
                // A zoom of 0 or below means the default: 0 becomes 18, while 16 is used as given.
                float realZoom = zoomLevel > 0 ? zoomLevel : MARKER_CLICK_ZOOM_LEVEL;
                moveCameraToPosition(marker.getPosition(), realZoom);
            }
            return true;
        }
        return false;
    }

    /**
     * Shorthand for click, center and zoom to 18.
     */
    public boolean performClickAndMoveToTip(Tip tip) {
        return performClickByTip(tip, true, MARKER_CLICK_ZOOM_LEVEL);
    }

    public boolean performClickAndMoveToTipByName(String name) {
        // Walks the tip keys of a ConcurrentHashMap, whose order is unspecified, so among
        // duplicate names any one may be chosen. Returns false when no name matches.
        for (Tip tip : tipMarkerMap.keySet()) {
            if (tip.getName().equals(name)) {
                return performClickByTip(tip, true, MARKER_CLICK_ZOOM_LEVEL);
            }
        }
        return false;
    }

    public List<Tip> getAllTips() {
        // A copy, so callers may change it without touching the manager; its order follows the
        // map's iteration.
        return new ArrayList<>(tipMarkerMap.keySet());
    }

    public boolean containsTip(Tip tip) {
        return tip != null && tipMarkerMap.containsKey(tip);
    }

    // ==================== Marker移除管理 ====================

    public boolean removeMarkerByTip(Tip tip) {
        // The tip entry is removed first, then removeMarkerInternal clears the marker-side
        // mappings, and the custom bitmap is dropped as well.
        Marker marker = tipMarkerMap.remove(tip);
        if (marker != null) {
            removeMarkerInternal(marker);
            tipCustomBitmapMap.remove(tip);
            return true;
        }
        return false;
    }

    /**
     * Removes a marker from the map, from every marker-keyed structure and from its tip's entry.
     * Custom bitmaps are kept so callers can rebuild the tip's icon.
     */
    private void removeMarkerInternal(Marker marker) {
        if (marker == null) return;

        // The tip is read before markerTipMap is cleared, because it is needed to drop the reverse
        // mapping.
        Tip tip = markerTipMap.get(marker);

        try {
            // A failing SDK removal is logged, and the bookkeeping below still runs.
            marker.remove();
        } catch (Exception e) {
            Log.e(TAG, "移除Marker失败", e);
        }

        poiMarkers.remove(marker);
        markerTipMap.remove(marker);
        markerNormalIconMap.remove(marker);

        if (tip != null) {
            tipMarkerMap.remove(tip);
        }

        // Clearing the selection here keeps selectedMarker from pointing at a marker that is off
        // the map.
        if (marker.equals(selectedMarker)) {
            selectedMarker = null;
        }
    }

    public void clearAllMarkers() {
        Log.d(TAG, "清除所有Marker，数量: " + poiMarkers.size());

        // The mode is reset silently: no view-mode listener fires here.
        selectedMarker = null;
        currentViewMode = VIEW_MODE_NORMAL;
        useCustomBitmap = false;

        // Loops over a snapshot of the synchronized list.
        List<Marker> markersCopy = new ArrayList<>(poiMarkers);
        for (Marker marker : markersCopy) {
            if (marker != null) {
                try {
                    marker.remove();
                } catch (Exception e) {
                    Log.e(TAG, "清除Marker时出错", e);
                }
            }
        }

        // All tip and marker maps are emptied together. The descriptor and bitmap caches are kept
        // for reuse.
        poiMarkers.clear();
        markerTipMap.clear();
        markerNormalIconMap.clear();
        tipMarkerMap.clear();
        tipCustomBitmapMap.clear();
        noScaleTips.clear();

        Log.d(TAG, "所有Marker已清除");
    }

    // ==================== 地图相机操作 ====================

    public void moveCameraToPosition(LatLng position, float zoomLevel) {
        if (position == null || aMap == null) {
            return;
        }

        try {
            // Animates instead of jumping; exceptions from the SDK are logged and swallowed.
            aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(position, zoomLevel));
        } catch (Exception e) {
            Log.e(TAG, "移动相机失败", e);
        }
    }

    public void moveCameraToFirstMarker(float zoomLevel) {
        // Uses the earliest marker still in the list. Highlight and reset re-append markers, so
        // after a selection this may not be the first tip added.
        if (!poiMarkers.isEmpty() && poiMarkers.get(0) != null) {
            moveCameraToPosition(poiMarkers.get(0).getPosition(), zoomLevel);
        }
    }

    // ==================== 查询方法 ====================

    public List<Marker> getAllMarkers() {
        // A copy of the list, so callers can loop without holding its lock.
        return new ArrayList<>(poiMarkers);
    }

    public int getMarkerCount() {
        return poiMarkers.size();
    }

    public boolean hasMarkers() {
        return !poiMarkers.isEmpty();
    }

    /**
     * Reflects the latest add: true after a custom-bitmap add, false after a default add or a
     * clear.
     */
    public boolean isUsingCustomBitmap() {
        return useCustomBitmap;
    }

    /**
     * The bitmap given for the tip, or null if none was given or the tip was removed or cleared.
     */
    public Bitmap getCustomBitmapForTip(Tip tip) {
        return tipCustomBitmapMap.get(tip);
    }

    // ==================== 回调设置 ====================

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        // Replaces any earlier listener; null turns the callbacks off.
        this.onMarkerClickListener = listener;
    }

    public void setOnViewModeChangeListener(OnViewModeChangeListener listener) {
        this.onViewModeChangeListener = listener;
    }

    // ==================== 资源释放 ====================

    public void release() {
        Log.d(TAG, "释放MapMarkerManager资源");

        // Markers are taken off the map before the caches are emptied. The manager remains usable
        // afterwards, rebuilding cache entries on demand.
        clearAllMarkers();

        onMarkerClickListener = null;
        onViewModeChangeListener = null;

        if (bitmapCache != null) {
            // Eviction drops the cache's references; the bitmaps are not recycled here.
            bitmapCache.evictAll();
        }

        if (descriptorCache != null) {
            descriptorCache.evictAll();
        }

        tipCustomBitmapMap.clear();
    }
}
