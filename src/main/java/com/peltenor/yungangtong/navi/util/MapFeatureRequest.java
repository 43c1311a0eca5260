/*
 * Downloads a dataset's map features over HTTP on a background thread and hands the parsed list to
 * a callback on the main thread. fetchFeatureList queues the work on a single-thread executor;
 * requestFeatureList opens a GET connection, unwraps gzip and streams the body into
 * parseJsonStreamOptimized, which finds the objects array and cuts it into one text per top-level
 * object. Each text passes through parseFeatureFast, extractCoordinatesFromBuilderFast and
 * parseDoubleFast to become a V2FeatureBox with a name and points. The shared isCancelled flag is
 * polled by the loops and checked before the callback, so cancel can stop parsing and suppress
 * delivery.
 */
package com.peltenor.yungangtong.navi.util;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.amap.api.maps.model.LatLng;
import com.briletec.lib.network.BackendHost;
import com.peltenor.yungangtong.navi.data.V2FeatureBox;
import com.peltenor.yungangtong.navi.widget.V2NaviNetCallback;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.zip.GZIPInputStream;

public class MapFeatureRequest {
    
    private static final String TAG = "MapFeatureRequest";
    /**
     * Caps both the initial list capacity and the number of kept features; parsing stops as soon
     * as this many have been kept.
     */
    private static final int MAX_FEATURES = 100000;
    private static final int CONNECT_TIMEOUT = 30000;
    private static final int READ_TIMEOUT = 60000;
    private static final int BUFFER_SIZE = 32768;
    
    // 可取消标志
    private final AtomicBoolean isCancelled = new AtomicBoolean(false);
    
    // 调试日志开关，默认关闭
    private boolean enableDebugLog = false;
    
    // 使用ThreadLocal安全地重用StringBuilder
    private final ThreadLocal<StringBuilder> currentObjectLocal = 
            ThreadLocal.withInitial(() -> new StringBuilder(8192));
    /**
     * Per-thread scratch buffers: the object text and the number text are rebuilt for every
     * feature, and reusing them with setLength(0) avoids a new allocation each time.
     */
    private final ThreadLocal<StringBuilder> numBufferLocal = 
            ThreadLocal.withInitial(() -> new StringBuilder(64));
    
    // 异步任务执行器
    private ExecutorService executorService;
    
    /**
     * With one worker thread, a second fetch waits in the queue until the first has finished and
     * delivered its result.
     */
    public MapFeatureRequest() {
        // 创建单线程池，确保不会有多个请求同时执行
        executorService = Executors.newSingleThreadExecutor();
    }
    
    /**
     * 异步请求要素列表 - 使用回调，自动在主线程调用
     */
    public void fetchFeatureList(String datasetId, String portId, 
                                  V2NaviNetCallback<V2FeatureBox> callback) {
        // 重置取消标志
        isCancelled.set(false);
        // cancel shuts the executor down, so the next fetch replaces it instead of having execute
        // rejected.
        if (executorService.isShutdown()) {
            executorService = Executors.newSingleThreadExecutor();
        }
        
        executorService.execute(() -> {
            List<V2FeatureBox> result = null;
            Exception exception = null;
            
            try {
                result = requestFeatureList(datasetId, portId);
            } catch (Exception e) {
                exception = e;
                Log.e(TAG, "请求失败", e);
            }
            
            // 回调到主线程
            if (callback != null && !isCancelled.get()) {
                Exception finalException = exception;
                List<V2FeatureBox> finalResult = result;
                // Exactly one of onFailed or onSuccess runs, on the main thread; onSuccess may
                // receive an empty list when the array holds no usable features.
                new Handler(Looper.getMainLooper()).post(() -> {
                    if (finalException != null) {
                        callback.onFailed(finalException);
                    } else {
                        callback.onSuccess(finalResult);
                    }
                });
            }
        });
    }
    
    /**
     * 同步请求要素列表 - 直接返回结果
     */
    private List<V2FeatureBox> requestFeatureList(String datasetId, String portId) throws Exception {
        String url = "https://www.port-navi.example/api/web/gdmap/navigation/feature/list?datasetId=" 
                + datasetId + "&portId=" + portId;
        
        HttpURLConnection conn = null;
        InputStream is = null;
        
        try {
            // The address passes through BackendHost.rewrite before the connection is opened.
            URL urlObj = new URL(BackendHost.rewrite(url));
            conn = (HttpURLConnection) urlObj.openConnection();
            conn.setRequestMethod("GET");
            conn.setConnectTimeout(CONNECT_TIMEOUT);
            conn.setReadTimeout(READ_TIMEOUT);
            // Because this request sets gzip itself, the body is unwrapped below only when the
            // response's Content-Encoding says gzip.
            conn.setRequestProperty("Accept-Encoding", "gzip");
            conn.setRequestProperty("Accept", "application/json");
            conn.setRequestProperty("Connection", "close");
            
            // Any status other than 200 becomes an IOException, which the worker reports through
            // onFailed.
            int responseCode = conn.getResponseCode();
            if (responseCode != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP error code: " + responseCode);
            }
            
            // 获取内容长度，用于预估列表容量
            int contentLength = conn.getContentLength();
            // contentLength only sizes the list: about one feature per 500 bytes, capped at
            // MAX_FEATURES, or 500 when the length is unknown (-1). For example, 1,000,000 bytes
            // gives 2000; with gzip this is the compressed size.
            if (enableDebugLog) {
                Log.d(TAG, "Content length: " + contentLength);
            }
            
            is = conn.getInputStream();
            
            // 检查是否使用了GZIP压缩
            String contentEncoding = conn.getContentEncoding();
            if (contentEncoding != null && contentEncoding.equalsIgnoreCase("gzip")) {
                is = new GZIPInputStream(is, BUFFER_SIZE);
            }
            
            // 使用缓冲输入流提升读取性能
            InputStream bufferedIs = new BufferedInputStream(is, BUFFER_SIZE);
            
            // 使用流式解析
            return parseJsonStreamOptimized(bufferedIs, 
                contentLength > 0 ? Math.min(contentLength / 500, MAX_FEATURES) : 500);
            
        } finally {
            // disconnect runs on every exit, after parseJsonStreamOptimized has already closed the
            // stream chain.
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
    
    /**
     * 优化的流式JSON解析
     */
    private List<V2FeatureBox> parseJsonStreamOptimized(InputStream is, int estimatedSize) throws Exception {
        // 使用ArrayList初始化大小
        List<V2FeatureBox> featureList = new ArrayList<>(Math.min(estimatedSize, MAX_FEATURES));
        
        // 使用更大的缓冲区
        InputStreamReader isr = new InputStreamReader(is, StandardCharsets.UTF_8);
        BufferedReader reader = new BufferedReader(isr, BUFFER_SIZE);
        
        // The builder is thread-local, so a buffer left from an earlier request on the same worker
        // is reused here.
        StringBuilder currentObject = currentObjectLocal.get();
        currentObject.setLength(0); // 清空但保留容量
        
        // braceCount is the nesting depth inside the array; collecting is true only between a
        // depth-0 '{' and its matching '}'.
        int braceCount = 0;
        boolean inObjects = false;
        boolean collecting = false;
        
        // 预计算状态机的状态值
        final int STATE_INIT = 0;
        // The states spell out the key one character at a time; STATE_COLON (10) has no case of
        // its own and is handled by default.
        final int STATE_QUOTE = 1;
        final int STATE_O = 2;
        final int STATE_OB = 3;
        final int STATE_OBJ = 4;
        final int STATE_OBJE = 5;
        final int STATE_OBJEC = 6;
        final int STATE_OBJECT = 7;
        final int STATE_OBJECTS = 8;
        final int STATE_END_QUOTE = 9;
        final int STATE_COLON = 10;
        
        int state = STATE_INIT;
        
        try {
            int ch;
            // The loop also ends when cancel sets the flag, and the features kept so far are
            // returned.
            while ((ch = reader.read()) != -1 && !isCancelled.get()) {
                char c = (char) ch;
                
                // 查找"objects":[标记 - 使用状态机
                if (!inObjects) {
                    // Only the exact text "objects":[ with nothing between key, colon and bracket
                    // enters the array; an unexpected character drops back to STATE_INIT and is
                    // not rechecked as a new opening quote.
                    switch (state) {
                        case STATE_INIT:
                            if (c == '"') state = STATE_QUOTE;
                            break;
                        case STATE_QUOTE:
                            if (c == 'o') state = STATE_O;
                            else state = STATE_INIT;
                            break;
                        case STATE_O:
                            if (c == 'b') state = STATE_OB;
                            else state = STATE_INIT;
                            break;
                        case STATE_OB:
                            if (c == 'j') state = STATE_OBJ;
                            else state = STATE_INIT;
                            break;
                        case STATE_OBJ:
                            if (c == 'e') state = STATE_OBJE;
                            else state = STATE_INIT;
                            break;
                        case STATE_OBJE:
                            if (c == 'c') state = STATE_OBJEC;
                            else state = STATE_INIT;
                            break;
                        case STATE_OBJEC:
                            if (c == 't') state = STATE_OBJECT;
                            else state = STATE_INIT;
                            break;
                        case STATE_OBJECT:
                            if (c == 's') state = STATE_OBJECTS;
                            else state = STATE_INIT;
                            break;
                        case STATE_OBJECTS:
                            if (c == '"') state = STATE_END_QUOTE;
                            else state = STATE_INIT;
                            break;
                        case STATE_END_QUOTE:
                            if (c == ':') state = STATE_COLON;
                            else state = STATE_INIT;
                            break;
                        default:
                            if (c == '[') {
                                inObjects = true;
                                state = STATE_INIT;
                            } else {
                                state = STATE_INIT;
                            }
                            break;
                    }
                } else {
                    // 在objects数组内，解析每个要素对象
                    if (c == '{') {
                        // A '{' at depth 0 begins a new feature; deeper braces belong to nested
                        // objects and are only appended.
                        if (braceCount == 0) {
                            collecting = true;
                            currentObject.setLength(0);
                        }
                        braceCount++;
                        if (collecting) {
                            currentObject.append(c);
                        }
                    } else if (c == '}') {
                        braceCount--;
                        if (collecting) {
                            currentObject.append(c);
                            
                            if (braceCount == 0) {
                                // 完成收集一个对象，快速解析
                                V2FeatureBox feature = parseFeatureFast(currentObject);
                                // Objects that fail to parse or yield no points are skipped and do
                                // not count toward MAX_FEATURES.
                                if (feature != null && feature.getLatLngs() != null && 
                                    !feature.getLatLngs().isEmpty()) {
                                    featureList.add(feature);
                                    
                                    // 检查是否达到最大数量
                                    if (featureList.size() >= MAX_FEATURES) {
                                        if (enableDebugLog) {
                                            Log.w(TAG, "达到最大要素数量限制: " + MAX_FEATURES);
                                        }
                                        // This break leaves the read loop, so no feature is
                                        // added beyond the cap.
                                        break;
                                    }
                                }
                                currentObject.setLength(0);
                                collecting = false;
                            }
                        }
                    } else if (collecting) {
                        // Characters outside a collected object, such as the commas between
                        // objects, arrive while not collecting and are dropped.
                        currentObject.append(c);
                    }
                }
            }
        } finally {
            // Closing the reader also closes the buffered, gzip and connection streams it wraps.
            reader.close();
        }
        
        if (enableDebugLog) {
            Log.d(TAG, "解析完成，共 " + featureList.size() + " 个要素");
        }
        return featureList;
    }
    
    /**
     * 快速解析要素
     */
    private V2FeatureBox parseFeatureFast(StringBuilder sb) {
        // Any runtime error during extraction is caught and turned into null, which the caller
        // treats as a skipped object.
        try {
            V2FeatureBox feature = new V2FeatureBox();
            
            // 快速提取name
            int nameIdx = sb.indexOf("\"name\":\"");
            if (nameIdx != -1) {
                // 8 is the length of the search text "name":" so nameIdx moves to the first
                // character of the value, and the value runs to the next double quote.
                nameIdx += 8;
                int endIdx = sb.indexOf("\"", nameIdx);
                if (endIdx != -1) {
                    feature.setName(sb.substring(nameIdx, endIdx));
                }
            }
            
            // 直接从StringBuilder提取坐标
            List<LatLng> coords = extractCoordinatesFromBuilderFast(sb);
            // A feature is returned even without points; the caller then filters it by its point
            // list.
            if (coords != null && !coords.isEmpty()) {
                feature.setLatLngs(coords);
            }
            
            return feature;
        } catch (Exception e) {
            if (enableDebugLog) {
                Log.e(TAG, "快速解析失败: " + e.getMessage());
            }
            return null;
        }
    }
    
    /**
     * 从StringBuilder中快速提取坐标，遇到第一个"]]"即结束
     */
    private List<LatLng> extractCoordinatesFromBuilderFast(StringBuilder sb) {
        // Both the key and the first '[' after it must be present; otherwise there are no points
        // and null is returned.
        int coordIdx = sb.indexOf("\"coordinates\":");
        if (coordIdx == -1) return null;
        
        int startIdx = sb.indexOf("[", coordIdx);
        if (startIdx == -1) return null;
        
        List<LatLng> coords = new ArrayList<>(100);
        StringBuilder numBuffer = numBufferLocal.get();
        
        // 内联解析状态
        boolean inBracket = false;
        // Numbers are paired by order, not by bracket: hasX says whether the longitude of the next
        // point has already been read.
        boolean hasX = false;
        double lng = 0;
        
        int len = sb.length();
        // For "[[120.1,30.2],[120.3,30.4]]", the inner '[' after the outer one is ignored and
        // 120.1 becomes lng. 30.2 then adds LatLng(30.2, 120.1). The lone ']' is followed by ','
        // so scanning goes on, and the second pair's ']' followed by ']' ends the loop with two
        // points.
        for (int i = startIdx; i < len && !isCancelled.get(); i++) {
            char c = sb.charAt(i);
            
            if (c == '[') {
                if (!inBracket) {
                    hasX = false;
                    inBracket = true;
                }
            } else if (c == ']') {
                // 检查是否结束 - 内联检查
                if (!coords.isEmpty() && i + 1 < len && sb.charAt(i + 1) == ']') {
                    // The first "]]" after at least one point ends extraction, so with nested
                    // rings only the first ring is read.
                    break;
                }
                inBracket = false;
            } else if ((c >= '0' && c <= '9') || c == '.' || c == '-') {
                // 开始解析数字 - 内联解析
                numBuffer.setLength(0);
                // A number runs while the next character is a digit, '.' or '-'; the index moves
                // past it, so the for loop resumes after the number.
                numBuffer.append(c);
                
                // 继续读取数字字符
                while (i + 1 < len) {
                    char next = sb.charAt(i + 1);
                    if ((next >= '0' && next <= '9') || next == '.' || next == '-') {
                        numBuffer.append(next);
                        i++;
                    } else {
                        break;
                    }
                }
                
                // 快速转换为double
                double value = parseDoubleFast(numBuffer);
                
                if (!hasX) {
                    lng = value;
                    hasX = true;
                } else {
                    // The second value is the latitude, since the source order is longitude first
                    // and LatLng takes latitude first.
                    coords.add(new LatLng(value, lng));
                    inBracket = false;
                    hasX = false; // 直接重置，准备下一个
                }
            }
            // 逗号忽略（因为我们用hasX来判断是第一个还是第二个值）
        }
        
        return coords.isEmpty() ? null : coords;
    }
    
    /**
     * 快速double解析 - 避免调用Double.parseDouble
     */
    private double parseDoubleFast(CharSequence s) {
        // Builds the integer and fraction parts separately and combines them once. For example,
        // "-120.125" gives 120 and decPart 125 over 3 places, so 120 + 125/1000 = 120.125, negated
        // to -120.125.
        int len = s.length();
        double result = 0.0;
        if (len == 0) return 0.0;
        
        int decPlaces = 0;
        boolean negative = false;
        boolean inDecimal = false;
        double decPart = 0.0;
        
        for (int pos = 0; pos < len; pos++) {
            char c = s.charAt(pos);
            // Any '-' in the text makes the result negative, wherever it appears.
            if (c == '-') {
                // 出现负号即视为负数
                negative = true;
            } else if (c == '.') {
                inDecimal = true;
            } else if (c >= '0' && c <= '9') {
                int digit = c - '0';
                if (inDecimal) {
                    // 解析小数部分
                    decPart = decPart * 10.0 + digit;
                    decPlaces++;
                } else {
                    // 解析整数部分
                    result = result * 10.0 + digit;
                }
            }
        }
        
        if (decPlaces > 0) {
            result += decPart / Math.pow(10, decPlaces);
        }
        
        return negative ? -result : result;
    }
    
    /**
     * 取消正在进行的请求
     */
    public void cancel() {
        // Setting the flag first makes both parse loops stop at their next check and keeps the
        // worker from posting a callback.
        isCancelled.set(true);
        if (executorService != null && !executorService.isShutdown()) {
            // shutdownNow interrupts the worker; the next fetch starts a new executor.
            executorService.shutdownNow();
        }
    }
    
    /**
     * 设置是否启用调试日志
     */
    public void setEnableDebugLog(boolean enable) {
        this.enableDebugLog = enable;
    }
}
