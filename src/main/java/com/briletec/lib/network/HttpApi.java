/*
 * Wraps OkGo to send GET, POST, JSON, file-upload and download requests, each carrying a
 * User-Agent header that AppUserAgentUtil builds from the application instance and OkGo's default
 * agent. Parameters come either as a map or as key/value string pairs, which getParams folds into
 * a map. The asynchronous variants turn OkGo callbacks into a NetResponse holding the body, a
 * cache flag and an exception, and pass it with the caller's tag to an OnNetDataListener or
 * OnWebDataListener; some variants report nothing. The synchronous variants return the raw OkHttp
 * response. The tag set on each request is what cancelRequest later matches.
 */
package com.briletec.lib.network;

import android.text.TextUtils;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.briletec.lib.BaseApplication;
import com.briletec.lib.callback.OnByteDataListener;
import com.briletec.lib.callback.OnNetDataListener;
import com.briletec.lib.callback.OnWebDataListener;
import com.briletec.lib.network.bean.NetResponse;
import com.briletec.lib.utils.AppUserAgentUtil;
import com.briletec.lib.utils.LogUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * <p>描述：整合okGo</p>
 */
public class HttpApi {
    public static final String HEAD_TOKEN = "Access-Token";

    /**
     * 根据 keyValues 数组来转换map
     *
     * @param keyValues
     * @return
     */
    public static Map<String, String> getParams(String... keyValues) {
        Map<String, String> params = new HashMap<>();
        if (keyValues != null && keyValues.length > 0) {
            // Reads keyValues as alternating key and value entries, so the array must hold an even
            // count. With an odd count, a non-empty last key reads past the end and throws
            // ArrayIndexOutOfBoundsException.
            for (int i = 0; i < keyValues.length; i = i + 2) {
                // A null or empty key drops its value, and a repeated key keeps the later value;
                // for example, ("a","1",null,"2","b","3","a","4") gives {a=4, b=3}.
                if (!TextUtils.isEmpty(keyValues[i])) {
                    params.put(keyValues[i], keyValues[i + 1]);
                }
            }
        }
        // Returns null rather than an empty map when no pair survives, including for null or empty
        // input; callers pass this result straight to OkGo.
        if (params.size() != 0) {
            return params;
        } else {
            LogUtil.i("okgo", " params 参数为空");
            return null;
        }
    }

    /**
     * 发送异步Get请求
     *
     * @param tag
     * @param url
     * @param params
     * @param listener
     */
    public static void getAsyncData(final String tag, String url, Map<String, String> params, final OnNetDataListener listener) {
        // Asynchronous GET: OkGo delivers the body as a String, and the callback below reports it
        // to listener together with the caller's String tag.
        OkGo.<String>get(url)
                .tag(tag)
                .headers(HttpHeaders.HEAD_KEY_USER_AGENT, AppUserAgentUtil.setAppHttpUserAgentStr(BaseApplication.getInstance(), HttpHeaders.getUserAgent()))
                .params(params, true)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // A null response is routed to onError, which reports a failure carrying a
                        // NetResponse with no fields set.
                        if (response == null) {
                            onError(response);
                            return;
                        }
                        String responser = response.body();
                        // A new NetResponse is built for each callback, so an object already
                        // handed to the listener is not changed by a later callback.
                        NetResponse responseNet = new NetResponse();
                        responseNet.setBody(responser);
                        responseNet.setFromCache(response.isFromCache());
                        responseNet.setException(response.getException());
                        // The body is passed to the listener both directly and inside responseNet.
                        listener.onDataSuccess(tag, responser, responseNet);
                    }

                    @Override
                    public void onCacheSuccess(Response<String> response) {
                        // Forwards cached data to onSuccess so the listener receives it the same
                        // way as network data, with fromCache set. A request that gets both a
                        // cached and a network response therefore triggers onDataSuccess twice.
                        super.onCacheSuccess(response);
                        onSuccess(response);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // Both branches report a failure; only a non-null response supplies an
                        // exception.
                        if (response != null) {
                            NetResponse responseNet = new NetResponse();
                            responseNet.setException(response.getException());
                            listener.onDataFailure(tag, responseNet);
                        } else {
                            NetResponse responseNet = new NetResponse();
                            listener.onDataFailure(tag, responseNet);
                        }
                    }
                });
    }


    /**
     * 发送异步Get请求，返回字节数据
     *
     * @param tag
     * @param url
     * @param params
     * @param listener
     */
    public static void getByteData(final int tag, String url, Map<String, String> params, final OnByteDataListener listener) {
        // Same flow as the String GET, but ByteCallback turns the body into a byte array, and the
        // int tag is cancelled through cancelRequest(int).
        OkGo.<byte[]>get(url)
                .tag(tag)
                .headers(HttpHeaders.HEAD_KEY_USER_AGENT, AppUserAgentUtil.setAppHttpUserAgentStr(BaseApplication.getInstance(), HttpHeaders.getUserAgent()))
                .params(params, true)
                .execute(new ByteCallback() {
                    // Delivers the raw bytes; the result object's body holds them as text.
                    @Override
                    public void onSuccess(Response<byte[]> response) {
                        if (response == null) {
                            onError(response);
                            return;
                        }
                        byte[] responser = response.body();
                        NetResponse responseNet = new NetResponse();
                        // new String(byte[]) decodes with the platform default charset.
                        responseNet.setBody(new String(responser));
                        responseNet.setFromCache(response.isFromCache());
                        responseNet.setException(response.getException());
                        // The listener receives the undecoded bytes and the int tag alongside
                        // responseNet.
                        listener.onDataSuccess(tag, responser, responseNet);
                    }

                    @Override
                    public void onCacheSuccess(Response<byte[]> response) {
                        // Cached bytes take the same path as network bytes.
                        super.onCacheSuccess(response);
                        onSuccess(response);
                    }

                    @Override
                    public void onError(Response<byte[]> response) {
                        super.onError(response);
                        // Only a non-null response reaches the listener here; a null response,
                        // including one passed on from onSuccess, produces no listener call.
                        if (response != null) {
                            NetResponse responseNet = new NetResponse();
                            responseNet.setException(response.getException());
                            listener.onDataFailure(tag, responseNet);
                        }
                    }
                });
    }

    /**
     * 发送同步Get请求
     *
     * @param tag
     * @param url
     * @param params
     * @return
     */
    public static okhttp3.Response getSyncData(String tag, String url, Map<String, String> params) {
        // Runs on the calling thread and blocks until the server answers, so it cannot be called
        // on Android's main thread. The caller owns the returned OkHttp response and should close
        // it.
        try {
            return OkGo.get(url).tag(tag).headers(HttpHeaders.HEAD_KEY_USER_AGENT, AppUserAgentUtil.setAppHttpUserAgentStr(BaseApplication.getInstance(), HttpHeaders
                    .getUserAgent())).params(params, true).execute();
        } catch (Exception e) {
            // Any exception, such as an I/O failure, is printed and turned into a null return, so
            // callers must check for null.
            e.printStackTrace();
        }
        return null;
    }


    /**
     * 发送异步Get，使用键值对数组来发送，返回到主线程
     *
     * @param listener
     * @param keyValues
     */
    public static void getAsyncData(final int tag, final OnWebDataListener listener, String url, String... keyValues) {
        // One NetResponse is created per request and shared by all of that request's callbacks, so
        // each path overwrites the fields it reports. A listener that keeps the object sees later
        // updates.
        final NetResponse responseNet = new NetResponse();
        // Key/value pairs go through getParams, so the even-count rule applies here as well.
        OkGo.<String>get(url).tag(tag).headers(HttpHeaders.HEAD_KEY_USER_AGENT, AppUserAgentUtil.setAppHttpUserAgentStr(BaseApplication.getInstance(), HttpHeaders.getUserAgent()))
                .params(getParams(keyValues), true)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if (response == null) {
                            onError(response);
                            return;
                        }
                        String responser = response.body();
                        responseNet.setBody(responser);
                        responseNet.setFromCache(response.isFromCache());
                        // Replaces any exception an earlier callback left on the shared object
                        // with this response's own value.
                        responseNet.setException(response.getException());
                        listener.onDataSuccess(tag, responser, responseNet);
                    }

                    @Override
                    public void onCacheSuccess(Response<String> response) {
                        super.onCacheSuccess(response);
                        // Cached data is reported as success too, so when both cache and network
                        // answer, the same NetResponse reaches onDataSuccess twice.
                        onSuccess(response);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        if (response != null) {
                            responseNet.setException(response.getException());
                            listener.onDataFailure(tag, responseNet);
                        } else {
                            // Clears any exception an earlier callback stored in the shared object
                            // before the failure is reported.
                            responseNet.setException(null);
                            listener.onDataFailure(tag, responseNet);
                        }
                    }
                });
    }

    /**
     * 发送异步Get，返回到主线程
     *
     * @param listener
     * @param params
     */
    public static void getAsyncData(final int tag, final OnWebDataListener listener, String url, Map<String, String> params) {
        // Same shared-NetResponse flow as the key/value variant above, but it takes a ready map
        // instead of pairs.
        final NetResponse responseNet = new NetResponse();

        OkGo.<String>get(url).tag(tag).headers(HttpHeaders.HEAD_KEY_USER_AGENT, AppUserAgentUtil.setAppHttpUserAgentStr(BaseApplication.getInstance(), HttpHeaders.getUserAgent()))
                .params(params, true)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if (response == null) {
                            onError(response);
                            return;
                        }
                        String responser = response.body();
                        responseNet.setBody(responser);
                        responseNet.setFromCache(response.isFromCache());
                        // Carries this response's exception over whatever value an earlier
                        // callback left on the shared object.
                        responseNet.setException(response.getException());
                        listener.onDataSuccess(tag, responser, responseNet);
                    }

                    @Override
                    public void onCacheSuccess(Response<String> response) {
                        super.onCacheSuccess(response);
                        onSuccess(response);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        if (response != null) {
                            responseNet.setException(response.getException());
                            listener.onDataFailure(tag, responseNet);
                        } else {
                            // The explicit null keeps an exception from an earlier callback out of
                            // this report.
                            responseNet.setException(null);
                            listener.onDataFailure(tag, responseNet);
                        }
                    }
                });
    }

    /**
     * 发送异步Get请求，只能返回成功与否，其余不做处理
     *
     * @param tag
     * @param params
     */
    public static void getAsyncData(Object tag, String url, Map<String, String> params) {
        // Fire-and-forget GET: success, cache and error callbacks reach no caller. Only a String
        // or Integer tag can later be cancelled through cancelRequest.
        OkGo.<String>get(url).tag(tag).headers(HttpHeaders.HEAD_KEY_USER_AGENT, AppUserAgentUtil.setAppHttpUserAgentStr(BaseApplication.getInstance(), HttpHeaders.getUserAgent()))
                .params(params, true)
                .execute(new StringCallback() {
                    // Empty body, so the result is discarded.
                    @Override
                    public void onSuccess(Response<String> response) {
                    }

                    @Override
                    public void onCacheSuccess(Response<String> response) {
                        super.onCacheSuccess(response);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                    }
                });
    }

    /**
     * 使用键值对字符串来进行异步Get请求，返回成功与否
     *
     * @param tag
     * @param keyValues
     */
    public static void getAsyncData(Object tag, String url, String... keyValues) {
        // Same fire-and-forget GET as above, with parameters built from key/value pairs by
        // getParams.
        OkGo.<String>get(url).tag(tag).headers(HttpHeaders.HEAD_KEY_USER_AGENT, AppUserAgentUtil.setAppHttpUserAgentStr(BaseApplication.getInstance(), HttpHeaders.getUserAgent()))
                .params(getParams(keyValues), true)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                    }

                    @Override
                    public void onCacheSuccess(Response<String> response) {
                        super.onCacheSuccess(response);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                    }
                });
    }

    /**
     * 发送Post请求，返回String数据
     *
     * @param tag      类
     * @param params   参数
     * @param listener 数据回调
     */
    public static void postAsyncData(final String tag, String url, Map<String, String> params, final OnNetDataListener listener) {
        // Form POST with the map as body parameters. Reporting matches the String GET: a new
        // NetResponse per callback, and cached data forwarded to onSuccess.
        OkGo.<String>post(url).tag(tag)
                .headers(HttpHeaders.HEAD_KEY_USER_AGENT, AppUserAgentUtil.setAppHttpUserAgentStr(BaseApplication.getInstance(), HttpHeaders.getUserAgent()))
                .params(params, true)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // onError below turns a null response into a failure with a NetResponse
                        // that has no fields set.
                        if (response == null) {
                            onError(response);
                            return;
                        }
                        String responser = response.body();
                        NetResponse responseNet = new NetResponse();
                        responseNet.setBody(responser);
                        responseNet.setFromCache(response.isFromCache());
                        responseNet.setException(response.getException());
                        listener.onDataSuccess(tag, responser, responseNet);
                    }

                    @Override
                    public void onCacheSuccess(Response<String> response) {
                        super.onCacheSuccess(response);
                        onSuccess(response);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        if (response != null) {
                            NetResponse responseNet = new NetResponse();
                            responseNet.setException(response.getException());
                            listener.onDataFailure(tag, responseNet);
                        } else {
                            NetResponse responseNet = new NetResponse();
                            listener.onDataFailure(tag, responseNet);
                        }
                    }
                });

    }

    /**
     * 发送Post请求
     *
     * @param tag      类
     * @param params   token
     * @param listener 数据回调
     */
    public static void postAsyncDataToken(final String tag, String url, Map<String, String> params, final OnNetDataListener listener,
                                          String token) {
        // Same as the form POST above, plus token sent in a custom request header next to the
        // User-Agent.
        OkGo.<String>post(url).tag(tag)
                .headers(HttpHeaders.HEAD_KEY_USER_AGENT, AppUserAgentUtil.setAppHttpUserAgentStr(BaseApplication.getInstance(), HttpHeaders.getUserAgent()))
                .headers("qdport-token", token)
                .params(params, true)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if (response == null) {
                            onError(response);
                            return;
                        }
                        String responser = response.body();
                        NetResponse responseNet = new NetResponse();
                        responseNet.setBody(responser);
                        responseNet.setFromCache(response.isFromCache());
                        responseNet.setException(response.getException());
                        listener.onDataSuccess(tag, responser, responseNet);
                    }

                    @Override
                    public void onCacheSuccess(Response<String> response) {
                        super.onCacheSuccess(response);
                        onSuccess(response);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // A failure is reported whether or not a response object exists.
                        if (response != null) {
                            NetResponse responseNet = new NetResponse();
                            responseNet.setException(response.getException());
                            listener.onDataFailure(tag, responseNet);
                        } else {
                            NetResponse responseNet = new NetResponse();
                            listener.onDataFailure(tag, responseNet);
                        }
                    }
                });

    }

    /**
     * 发送指定Content-Type的Post请求
     *
     * @param tag      类
     * @param params
     * @param listener 数据回调
     */
    public static void postAsyncData(final String tag, String url, Map<String, String> params, final OnNetDataListener listener,
                                     String contentType) {
        // Form POST that also sets the Content-Type header to the given value, next to the map
        // parameters.
        OkGo.<String>post(url).tag(tag)
                .headers(HttpHeaders.HEAD_KEY_USER_AGENT, AppUserAgentUtil.setAppHttpUserAgentStr(BaseApplication.getInstance(), HttpHeaders.getUserAgent()))
                .headers("Content-Type", contentType)
                .params(params, true)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if (response == null) {
                            onError(response);
                            return;
                        }
                        String responser = response.body();
                        NetResponse responseNet = new NetResponse();
                        responseNet.setBody(responser);
                        responseNet.setFromCache(response.isFromCache());
                        responseNet.setException(response.getException());
                        listener.onDataSuccess(tag, responser, responseNet);
                    }

                    @Override
                    public void onCacheSuccess(Response<String> response) {
                        super.onCacheSuccess(response);
                        onSuccess(response);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // Only a non-null response is reported; a null response passed on from
                        // onSuccess ends here without a listener call.
                        if (response != null) {
                            NetResponse responseNet = new NetResponse();
                            responseNet.setException(response.getException());
                            listener.onDataFailure(tag, responseNet);
                        }
                    }
                });

    }

    /**
     * post 只需要通知成功与否即可
     *
     * @param tag
     * @param params
     */
    public static void postAsyncData(Object tag, String url, Map<String, String> params) {
        // Fire-and-forget form POST: none of the three callbacks passes the result on.
        OkGo.<String>post(url).tag(tag)
                .headers(HttpHeaders.HEAD_KEY_USER_AGENT, AppUserAgentUtil.setAppHttpUserAgentStr(BaseApplication.getInstance(), HttpHeaders.getUserAgent()))
                .params(params, true)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                    }

                    @Override
                    public void onCacheSuccess(Response<String> response) {
                        super.onCacheSuccess(response);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                    }
                });

    }

    /**
     * 发送POST请求
     *
     * @param tag      请求回调线程标记
     * @param listener 请求回调线程
     * @param keyValue 参数
     */
    public static void postAsyncJsonData(final String tag, String url, String keyValue, final OnNetDataListener listener) {
        // Sends keyValue as a JSON request body through upJson, in place of form parameters;
        // results go to listener with the String tag.
        OkGo.<String>post(url).tag(tag)
                .headers(HttpHeaders.HEAD_KEY_USER_AGENT, AppUserAgentUtil.setAppHttpUserAgentStr(BaseApplication.getInstance(), HttpHeaders.getUserAgent()))
                .upJson(keyValue)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if (response == null) {
                            onError(response);
                            return;
                        }
                        String responser = response.body();
                        NetResponse responseNet = new NetResponse();
                        responseNet.setBody(responser);
                        responseNet.setFromCache(response.isFromCache());
                        responseNet.setException(response.getException());
                        listener.onDataSuccess(tag, responser, responseNet);
                    }

                    @Override
                    public void onCacheSuccess(Response<String> response) {
                        // Cached data is not forwarded to onSuccess here, so only a network
                        // response reaches onDataSuccess.
                        super.onCacheSuccess(response);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // Both branches report a failure, with an exception only when a response
                        // exists.
                        if (response != null) {
                            NetResponse responseNet = new NetResponse();
                            responseNet.setException(response.getException());
                            listener.onDataFailure(tag, responseNet);
                        } else {
                            NetResponse responseNet = new NetResponse();
                            listener.onDataFailure(tag, responseNet);
                        }
                    }
                });

    }

    /**
     * 发送POST请求
     *
     * @param tag      请求回调线程标记
     * @param listener 请求回调线程
     * @param keyValue 参数,token
     */
    public static void postAsyncJsonData(final String tag, String url, String keyValue, final OnNetDataListener listener,
                                         String token) {
        // JSON POST as above, with token added as a request header. Cache handling is the same, so
        // cached data is not reported.
        OkGo.<String>post(url).tag(tag)
                .headers(HttpHeaders.HEAD_KEY_USER_AGENT, AppUserAgentUtil.setAppHttpUserAgentStr(BaseApplication.getInstance(), HttpHeaders.getUserAgent()))
                .headers("qdport-token", token)
                .upJson(keyValue)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if (response == null) {
                            onError(response);
                            return;
                        }
                        String responser = response.body();
                        NetResponse responseNet = new NetResponse();
                        responseNet.setBody(responser);
                        responseNet.setFromCache(response.isFromCache());
                        responseNet.setException(response.getException());
                        listener.onDataSuccess(tag, responser, responseNet);
                    }

                    @Override
                    public void onCacheSuccess(Response<String> response) {
                        super.onCacheSuccess(response);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        if (response != null) {
                            NetResponse responseNet = new NetResponse();
                            responseNet.setException(response.getException());
                            listener.onDataFailure(tag, responseNet);
                        } else {
                            NetResponse responseNet = new NetResponse();
                            listener.onDataFailure(tag, responseNet);
                        }
                    }
                });

    }


    /**
     * 发送异步Post，使用键值对数组来发送，返回到主线程
     *
     * @param listener
     * @param keyValues
     */
    public static void postAsyncData(final int tag, final OnWebDataListener listener, String url, String... keyValues) {
        // Form POST counterpart of the int-tag key/value GET, sharing one NetResponse across all
        // of the request's callbacks.
        final NetResponse responseNet = new NetResponse();
        OkGo.<String>post(url).tag(tag)
                .headers(HttpHeaders.HEAD_KEY_USER_AGENT, AppUserAgentUtil.setAppHttpUserAgentStr(BaseApplication.getInstance(), HttpHeaders.getUserAgent()))
                .params(getParams(keyValues), true)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if (response == null) {
                            onError(response);
                            return;
                        }
                        String responser = response.body();
                        responseNet.setBody(responser);
                        responseNet.setFromCache(response.isFromCache());
                        // Unlike the GET variant, success does not set the exception field, so the
                        // shared object keeps whatever an earlier callback stored.
                        listener.onDataSuccess(tag, responser, responseNet);
                    }

                    @Override
                    public void onCacheSuccess(Response<String> response) {
                        super.onCacheSuccess(response);
                        // Cached data also goes through onSuccess and reuses the same NetResponse.
                        onSuccess(response);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        if (response != null) {
                            responseNet.setException(response.getException());
                            listener.onDataFailure(tag, responseNet);
                        } else {
                            // Clears any earlier exception on the shared object so this failure
                            // report carries none.
                            responseNet.setException(null);
                            listener.onDataFailure(tag, responseNet);
                        }
                    }
                });
    }

    /**
     * 发送同步Post请求
     *
     * @param tag
     * @param keyValues
     * @return
     */
    public static okhttp3.Response postSyncData(int tag, String url, String... keyValues) {
        // Blocking form POST on the calling thread, with pairs from getParams; the returned OkHttp
        // response belongs to the caller, who should close it.
        try {
            return OkGo.post(url).tag(tag).headers(HttpHeaders.HEAD_KEY_USER_AGENT, AppUserAgentUtil.setAppHttpUserAgentStr(BaseApplication.getInstance(), HttpHeaders
                    .getUserAgent()))
                    .params(getParams(keyValues), true).execute();
        } catch (Exception e) {
            // Exceptions are printed and end in a null return.
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 发送异步Post,返回String
     *
     * @param listener
     * @param params
     */
    public static void postAsyncDataForMap(final int tag, final OnWebDataListener listener, String url,
                                           Map<String, String> params) {
        // Same shared-NetResponse form POST as the key/value variant, but it takes a ready map of
        // parameters.
        final NetResponse responseNet = new NetResponse();
        OkGo.<String>post(url).tag(tag)
                .headers(HttpHeaders.HEAD_KEY_USER_AGENT, AppUserAgentUtil.setAppHttpUserAgentStr(BaseApplication.getInstance(), HttpHeaders.getUserAgent()))
                .params(params, true)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if (response == null) {
                            onError(response);
                            return;
                        }
                        String responser = response.body();
                        responseNet.setBody(responser);
                        responseNet.setFromCache(response.isFromCache());
                        // As in the key/value POST, success leaves the shared exception field
                        // unchanged.
                        listener.onDataSuccess(tag, responser, responseNet);
                    }

                    @Override
                    public void onCacheSuccess(Response<String> response) {
                        super.onCacheSuccess(response);
                        onSuccess(response);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        if (response != null) {
                            responseNet.setException(response.getException());
                            listener.onDataFailure(tag, responseNet);
                        } else {
                            responseNet.setException(null);
                            listener.onDataFailure(tag, responseNet);
                        }
                    }
                });
    }

    /**
     * 上传文件，key-file
     */
    public static void postFile(final int tag, String url, String key, File file, Map<String, String> params, final OnWebDataListener listener) {
        // Uploads file under the form field named key, together with the map parameters, and
        // reports through one shared NetResponse like the other int-tag POSTs.
        final NetResponse responseNet = new NetResponse();
        OkGo.<String>post(url).tag(tag)
                .headers(HttpHeaders.HEAD_KEY_USER_AGENT, AppUserAgentUtil.setAppHttpUserAgentStr(BaseApplication.getInstance(), HttpHeaders.getUserAgent()))
                .params(key, file)
                .params(params, true)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if (response == null) {
                            onError(response);
                            return;
                        }
                        String responser = response.body();
                        responseNet.setBody(responser);
                        responseNet.setFromCache(response.isFromCache());
                        listener.onDataSuccess(tag, responser, responseNet);
                    }

                    @Override
                    public void onCacheSuccess(Response<String> response) {
                        super.onCacheSuccess(response);
                        // Cached data goes through onSuccess as well.
                        onSuccess(response);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        if (response != null) {
                            responseNet.setException(response.getException());
                            listener.onDataFailure(tag, responseNet);
                        } else {
                            // Clears any exception left by an earlier callback before reporting.
                            responseNet.setException(null);
                            listener.onDataFailure(tag, responseNet);
                        }
                    }
                });
    }

    /**
     * 下载文件
     */
    public static void downloadFile(Object tag, String url, String downloadPath, String fileName, DownLoadFile
            .IDownloadFileCallBack downloadFileCallBack) {
        // Streams the GET body into downloadPath/fileName through OkGo's FileCallback; no query
        // parameters are sent. Progress is not passed on, and the outcome reaches
        // downloadFileCallBack either as success with a path or as a bare fail.
        OkGo.<File>get(url).tag(tag).headers(HttpHeaders.HEAD_KEY_USER_AGENT, AppUserAgentUtil.setAppHttpUserAgentStr(BaseApplication.getInstance(), HttpHeaders.getUserAgent()))
                .execute(new FileCallback(downloadPath, fileName) {  //文件下载时，需要指定下载的文件目录和文件名
                    @Override
                    public void onStart(Request<File, ? extends Request> request) {
                        super.onStart(request);
                        LogUtil.e("AdDownloadVideoService", "下载开始");
                    }

                    @Override
                    public void onSuccess(Response<File> response) {
                        LogUtil.e("FileDownload", "下载成功" + response.message() + "***" + response.body().toString());
                        // response.body() is the saved File, and File.toString gives its path; for
                        // example, a folder ending in download/ plus image_1234.jpg yields a path
                        // ending in download/image_1234.jpg.
                        downloadFileCallBack.success(response.body().toString());
                    }

                    @Override
                    public void downloadProgress(Progress progress) {
                        super.downloadProgress(progress);
                    }

                    @Override
                    public void onError(Response<File> response) {
                        super.onError(response);
                        // The callback gets no failure detail; the message is only logged.
                        LogUtil.e("FileDownload", "下载失败" + response.message() + response.toString());
                        downloadFileCallBack.fail();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        LogUtil.e("FileDownload", "下载完成");
                    }
                });
    }
    /*************************************** 通用下载 ***************************************/

    /**
     * 下载文件
     */
    public static void downloadFile(Object tag, String url, String downloadPath, String fileName, final ILoadFileWithProgressCallBack callBack) {
        // Same file download, but every stage, including progress, is forwarded to callBack.
        OkGo.<File>get(url).tag(tag).headers(HttpHeaders.HEAD_KEY_USER_AGENT, AppUserAgentUtil.setAppHttpUserAgentStr(BaseApplication.getInstance(), HttpHeaders.getUserAgent()))
                .execute(new FileCallback(downloadPath, fileName) {  //文件下载时，需要指定下载的文件目录和文件名
                    @Override
                    public void onStart(Request<File, ? extends Request> request) {
                        super.onStart(request);
                        // callBack.onStart runs after OkGo's own start handling.
                        callBack.onStart();
                    }

                    @Override
                    public void onSuccess(Response<File> response) {
                        // Hands over the saved file's path string.
                        callBack.onSuccess(response.body().toString());
                    }

                    @Override
                    public void downloadProgress(Progress progress) {
                        super.downloadProgress(progress);
                        // Scales OkGo's fraction to a whole percent by truncation: a fraction of
                        // 0.456 gives 45.6, which becomes 45.
                        int percent = (int) (progress.fraction * 100);
                        callBack.onProgress(percent);
                    }

                    @Override
                    public void onError(Response<File> response) {
                        super.onError(response);
                        // The caller is told of the failure but gets no detail.
                        callBack.onFail();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }
                });
    }

    /**
     * 根据String类型取消请求
     * 可以通过 tag 取消请求,必须在网络请求时加了 tag
     */
    public static void cancelRequest(String tagKey) {
        // Cancels the OkGo requests whose tag equals tagKey. Tags compare as objects, so a request
        // tagged with the String "7" is not cancelled by cancelRequest(7).
        OkGo.getInstance().cancelTag(tagKey);
    }

    /**
     * 根据Integer类型取消请求
     * 可以通过 tag 取消请求,必须在网络请求时加了 tag
     */
    public static void cancelRequest(int tagKey) {
        // tagKey is boxed to Integer, which matches requests started with an int tag, such as
        // getByteData or the OnWebDataListener variants.
        OkGo.getInstance().cancelTag(tagKey);
    }
}
