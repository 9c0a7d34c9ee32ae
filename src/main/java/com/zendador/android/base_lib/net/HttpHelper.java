/*
 * Sends form POSTs and query-string GETs through one shared OkHttp client, and streams downloads
 * to files through a second client. Each get or post first checks a static map keyed by a hash of
 * the request and refuses a duplicate still within 12 seconds with code -102; otherwise it
 * enqueues the call. The OkHttp callbacks clear that entry and post the outcome to the main
 * thread. There the JSON body is reduced to a status with data, or a code and message, and passed
 * to the ResponseCallback. A 401 triggers the host's tokenOut at most once per three seconds, and
 * calls can be cancelled by tag.
 */
package com.zendador.android.base_lib.net;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.chuckerteam.chucker.api.ChuckerInterceptor;
import com.google.gson.Gson;
import com.zendador.android.base_lib.BaseLibManager;
import com.zendador.android.base_lib.R;
import com.zendador.android.base_lib.config.BaseConstants;
import com.zendador.android.base_lib.utils.RetultCodeUtils;
import com.zendador.android.base_lib.widget.CustomToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * 网络请求类
 *
 */
public class HttpHelper {

    private final static String TAG_LOG = "HttpHelper";

    /**
     * Used by get and post with no null check, so initOkhttp must have run first; its Chucker
     * interceptor records each call.
     */
    private static OkHttpClient mOkHttpClient;

    /**
     * Used only by download.
     */
    private static OkHttpClient mDownloadOkHttpClient;

    /**
     * This is in seconds: how long a recorded request blocks an identical one.
     */
    private static final int TIME_OUT = 12;

    /**
     * Maps a request hash to the millisecond time it was sent. An entry is removed when its call
     * completes or fails, so only requests still in flight, or stuck for under 12 seconds, are
     * refused.
     */
    private static Map<Integer, Long> mapRequesting = new ConcurrentHashMap<>();

    /**
     * Gates both log printers; BaseLibManager.init sets it to false.
     */
    public static boolean SHOW_LOG = true;

    private static Gson gson = new Gson();

    /**
     * Called from BaseLibManager.init. Calling it again replaces both clients, so calls on the old
     * clients can no longer be found by cancel.
     */
    public static void initOkhttp(Context context) {
        mOkHttpClient = new OkHttpClient
                .Builder()
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .addInterceptor(new ChuckerInterceptor(context))
                .build();

        // Long read and write timeouts suit large files. A callTimeout of 0 sets no limit on the
        // whole call, so only a stalled read or write ends a download.
        mDownloadOkHttpClient = new OkHttpClient
                .Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(5, TimeUnit.MINUTES)
                .writeTimeout(5, TimeUnit.MINUTES)
                .callTimeout(0, TimeUnit.MILLISECONDS).retryOnConnectionFailure(true)
                .build();


    }


    /**
     * Attached to each request this instance builds, so cancel(tag) can find and stop it.
     */
    private Object tag;

    private boolean cacheable = false;


    /**
     * 获取实例
     *
     * @return
     */
    public static HttpHelper getInstance() {

        // A fresh instance per chain keeps each tag separate, while the clients and the in-flight
        // map stay static and shared.
        return new HttpHelper();

    }


    /**
     * 设置标签
     *
     * @param tag
     * @return
     */
    public HttpHelper setTag(Object tag) {

        this.tag = tag;

        return this;
    }

    public HttpHelper cacheable(boolean cacheable) {
        this.cacheable = cacheable;
        return this;
    }


    /**
     * post 表单提交
     *
     * @param param
     * @return
     */
    private Request getPostRequest(final String url, Map<String, Object> param) {
        // Null values are skipped and the rest are sent as toString text; {a=1, b=null} becomes
        // the body a=1.
        FormBody.Builder formBodyBuilder = new FormBody.Builder();
        if (param != null && param.size() > 0) {
            for (String key : param.keySet()) {
                if (param.get(key) != null) {
                    formBodyBuilder.add(key, param.get(key).toString());
                }
            }
        }
        FormBody formBody = formBodyBuilder.build();
        Request.Builder builder = new Request.Builder();
        builder.url(url);
        builder.post(formBody);
        if (tag != null) {
            builder.tag(tag);
        }
        // Common headers are added after the tag, so every post carries the same user agent, token
        // and platform values.
        addHeader(builder);
        return builder.build();
    }

    /**
     * 获取url
     *
     * @param params
     * @return
     */
    private String getRequestUrl(String baseUrl, Map<String, Object> params) {
        // Keys are appended as given and values percent-encoded; a null value is written as the
        // text null. Example: "a/b" with {p=1, q="x&y"} gives "a/b?p=1&q=x%26y".
        StringBuilder urlBuild = new StringBuilder();
        urlBuild.append(baseUrl);
        if (params != null && params.size() > 0) {
            boolean first = true;
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                if (first) {
                    first = false;
                    urlBuild.append("?");
                } else {
                    urlBuild.append("&");
                }
                String key = entry.getKey();
                Object value = entry.getValue();
                urlBuild.append(key);
                urlBuild.append("=");
                urlBuild.append(Uri.encode(String.valueOf(value)));
            }
        }
        return urlBuild.toString();
    }


    /**
     * 检查同一请求是否仍在处理中
     *
     * @return
     */
    private boolean interceptRequest(int requestkey) {

        // Integer division rounds the age down: a record 11.9 s old gives delta 11 and blocks,
        // while one at 12.0 s gives 12 and lets the request through. A stored 0 counts as no
        // record.
        boolean isRequesting = false;
        Long record = mapRequesting.get(requestkey);
        if (record != null && record != 0) {
            long diff = System.currentTimeMillis() - record;
            long delta = diff / 1000;
            // 处理中
            if (delta < TIME_OUT) {
                isRequesting = true;
            }
        }
        return isRequesting;
    }

    /**
     * The duplicate key hashes the full URL with its query, so the same path with different
     * parameters is not blocked. A refused call gets onFailure(-102) on the main thread and sends
     * nothing.
     */
    public void get(final String url, Map<String, Object> params, final ResponseCallback responseCallback) {

        Request.Builder builder = new Request.Builder();

        final String requestUrl = getRequestUrl(url, params);

        final int requestkey = requestUrl.hashCode();
        if (interceptRequest(requestkey)) {
            handleOnFailure(responseCallback, -102, null);

            return;
        }
        // The start is recorded before enqueueing, so a second identical call made right after
        // this one is refused.
        mapRequesting.put(requestkey, System.currentTimeMillis());

        builder.url(requestUrl);
        if (tag != null) {
            builder.tag(tag);
        }

        addHeader(builder);

        // OkHttp runs both callbacks on its own worker thread, so each hands results to
        // handleOnResponse or handleOnFailure, which post to the main thread.
        mOkHttpClient.newCall(builder.build()).enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                // The entry is removed before reporting, so a retry made from the failure callback
                // is not refused as a duplicate.
                mapRequesting.remove(requestkey);
                int code = -100;
                // Calls stopped by cancel(tag) report -2; any other I/O error reports -100.
                if (call.isCanceled()) {
                    code = -2;
                }
                handleOnFailure(responseCallback, code, null);
                printLogFailure(requestUrl, null, e);

            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {

                mapRequesting.remove(requestkey);

                String responseBodyStr = null;
                try {
                    // If reading the body fails, the string stays null, and handleOnResponse then
                    // reports a failure with the HTTP status code.
                    responseBodyStr = response.body().string();

                } catch (IOException e) {
                    e.printStackTrace();
                }
                handleOnResponse(response, responseBodyStr, responseCallback);
                // Logging runs here on the worker thread, alongside the posted handling on the
                // main thread.
                printLogResponse(requestUrl, null, response.code(), responseBodyStr);

            }
        });
    }

    /**
     * The duplicate key is the URL followed by the map's toString, so "u" with {a=1} hashes
     * "u{a=1}". Calls with no parameters share the URL alone as their key.
     */
    public void post(final String url, final Map<String, Object> param, final ResponseCallback responseCallback) {

        String temp = url;

        if (param != null && param.size() > 0) {
            temp += param.toString();

        }
        final int requestkey = temp.hashCode();

        if (interceptRequest(requestkey)) {

            handleOnFailure(responseCallback, -102, null);

            return;
        }
        mapRequesting.put(requestkey, System.currentTimeMillis());

        mOkHttpClient.newCall(getPostRequest(url, param)).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

                mapRequesting.remove(requestkey);

                int code = -100;
                if (call.isCanceled()) {
                    code = -2;
                }
                handleOnFailure(responseCallback, code, null);
                printLogFailure(url, param, e);


            }

            @Override
            public void onResponse(Call call, final Response response) {

                mapRequesting.remove(requestkey);

                String responseBodyStr = null;

                try {
                    responseBodyStr = response.body().string();

                } catch (IOException e) {
                    e.printStackTrace();
                }
                handleOnResponse(response, responseBodyStr, responseCallback);
                printLogResponse(url, param, response.code(), responseBodyStr);


            }
        });

    }

    /**
     * Static and independent of any instance, so it sends no common headers, and the tag given
     * here is what cancel matches. Every callback is posted to uiHandler, so BaseLibManager.init
     * must have run.
     */
    public static void download(final Object tag, String url, final File saveFile, final DownloadCallback downloadCallback) {

        Request request = new Request.Builder().tag(tag)
                .url(url)
                .build();

        // Falls back to the main client when the download client is not set.
        OkHttpClient httpClient = mDownloadOkHttpClient != null ? mDownloadOkHttpClient : mOkHttpClient;

        httpClient.newCall(request)
                .enqueue(new Callback() {
                    @Override
                    public void onFailure(final Call call, final IOException exception) {
                        BaseConstants.uiHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                downloadCallback.onFail(call.isCanceled(), exception.getMessage());
                            }
                        });
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {

                        // The clock starts at response time, so the first progress report comes
                        // only after more than 500 ms of reading.
                        long lastRefreshUiTime = System.currentTimeMillis();
                        byte[] buffer = new byte[8192];

                        final File parent = saveFile.getParentFile();
                        if (parent != null && !parent.exists()) {
                            parent.mkdirs();
                        }

                        InputStream stream = null;
                        FileOutputStream streamOut = null;

                        try {
                            // The stream is taken before the status check, so the finally block
                            // closes it even for an error status.
                            stream = response.body().byteStream();
                            if (!response.isSuccessful()) {
                                // A non-2xx status takes the catch path; "HTTP 404" reaches onFail
                                // with cancel false unless the call was cancelled.
                                throw new IOException("HTTP " + response.code());
                            }
                            final long contentLength = response.body().contentLength();
                            streamOut = new FileOutputStream(saveFile);
                            long bytesTemp = 0;

                            int readBytes;
                            while ((readBytes = stream.read(buffer)) != -1) {
                                streamOut.write(buffer, 0, readBytes);
                                bytesTemp += readBytes;
                                int progress = 0;
                                if (contentLength > 0) {
                                    // For example, 4096 of 8192 bytes gives 50, clamped to 0–100.
                                    // With an unknown length of -1, percent stays 0 and totalBytes
                                    // reports the bytes read so far.
                                    progress = (int) (100 * bytesTemp / contentLength);
                                    if (progress < 0) progress = 0;
                                    if (progress > 100) progress = 100;
                                }
                                final int percent = progress;
                                final long bytesWritten = bytesTemp;
                                final long totalBytes = contentLength > 0 ? contentLength : bytesTemp;
                                long currentTime = System.currentTimeMillis();
                                // Progress is posted at most once per 500 ms, so small reads do
                                // not flood the main thread.
                                if (currentTime - lastRefreshUiTime > 500) {
                                    BaseConstants.uiHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            downloadCallback.onProgress(percent, bytesWritten, totalBytes);
                                        }
                                    });
                                    lastRefreshUiTime = currentTime;
                                }
                            }
                            streamOut.flush();

                            BaseConstants.uiHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    downloadCallback.onSuccess(saveFile);
                                }
                            });
                        } catch (final Exception e) {
                            // A cancel during the read surfaces here as an exception, and
                            // call.isCanceled() then tells the callback it was a cancel.
                            BaseConstants.uiHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    downloadCallback.onFail(call.isCanceled(), e.getMessage());
                                }
                            });
                        } finally {
                            if (stream != null) {
                                try {
                                    stream.close();
                                } catch (IOException e) {
                                }
                            }
                            if (streamOut != null) {
                                try {
                                    streamOut.close();
                                } catch (IOException e) {
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Any earlier User-Agent is replaced. Authorization and the version header are sent only when
     * set. The platform header carries the device manufacturer, or "android" if reading it throws,
     * and "os" is sent every time.
     */
    private void addHeader(Request.Builder builder) {

        if (!TextUtils.isEmpty(HttCommonParameter.userAgent)) {
            builder.removeHeader("User-Agent").addHeader("User-Agent", HttCommonParameter.userAgent);
        }

        if (!TextUtils.isEmpty(HttCommonParameter.authorization)) {
            builder.addHeader("Authorization", HttCommonParameter.authorization);
        }

        if (!TextUtils.isEmpty(HttCommonParameter.versionCode)) {
            builder.addHeader("inshow-version", HttCommonParameter.versionCode);
        }

        try {

            builder.addHeader("inshow-platform", Build.MANUFACTURER);

        } catch (Exception e) {

            builder.addHeader("inshow-platform", HttCommonParameter.OS);
        }

        builder.addHeader("os", HttCommonParameter.OS);

    }

    /**
     * The message comes from RetultCodeUtils for the code and the optional server text; the
     * callback runs on the main thread.
     */
    private void handleOnFailure(final ResponseCallback responseCallback, final int code, final String errorMsg) {

        BaseConstants.uiHandler.post(new Runnable() {
            @Override
            public void run() {

                String message = RetultCodeUtils.getResultMsg(code, errorMsg);
                responseCallback.onFailure(code, message);

            }
        });

    }

    /**
     * This runs on the main thread. An HTTP error status or an empty body reports the HTTP code
     * with a null message, and a 200 with no body gives onFailure(200, null). Otherwise the parsed
     * map decides between onSuccess and onFailure, and 401 handling follows in either failure
     * case.
     */
    private void handleOnResponse(final Response response, final String responseBodyStr, final ResponseCallback responseCallback) {

        BaseConstants.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!response.isSuccessful()) {
                    //服务器响应但不成功，比如404等
                    responseCallback.onFailure(response.code(), null);
                    checkCommonErrorCode(response.code());
                    return;
                }

                if (TextUtils.isEmpty(responseBodyStr)) {

                    responseCallback.onFailure(response.code(), null);
                    checkCommonErrorCode(response.code());
                    return;

                }

                Map<String, Object> map = parseResponse(responseBodyStr, responseCallback, null);

                // Every return path of parseResponse sets status, so this cast always has a value.
                boolean status = (boolean) map.get("status");
                if (status) {
                    Object data = map.get("data");
                    // data is absent, and so null, when the server's code is 200 but it sends no
                    // data field.
                    responseCallback.onSuccess(data);
                } else {

                    // Every failing path of parseResponse stores an Integer code: the server's
                    // own, or -101 when parsing fails.
                    int code = (Integer) map.get("code");
                    String message = RetultCodeUtils.getResultMsg(code, (String) map.get("message"));
                    responseCallback.onFailure(code, message);
                    checkCommonErrorCode(code);

                    // Beyond the callback, codes that ResponseErrorCode knows also show a toast
                    // through the application context.
                    String cMsg = ResponseErrorCode.getErrorMessage(code);
                    if (!TextUtils.isEmpty(cMsg)) {

                        CustomToast toast = new CustomToast(BaseLibManager.getApplicationContext());
                        toast.showMessage(cMsg);
                    }
                }

            }
        });
    }

    /**
     * 解析返回的数据
     *
     * @param response
     * @return
     */
    private static Map<String, Object> parseResponse(String response, ResponseCallback responseCallback, Type type) {
        // Code 200 means success whatever the HTTP layer said. Any other code yields status false
        // with the server's code and message, and any exception yields status false with code
        // -101.
        Map<String, Object> map = new HashMap<>();
        try {

            JSONObject json = new JSONObject(response);
            int code = json.getInt("code");

            if (code == 200) {

                if (!json.has("data")) {
                    //无data，200代表成功
                    map.put("status", true);
                    return map;

                }

                Object data = json.get("data");

                if (data == null) {
                    //无data，200代表成功
                    map.put("status", true);
                    return map;

                }

                // String data is passed through as is. Other JSON, including numbers, arrays and
                // objects, is converted by Gson into the first type argument of the callback's
                // first declared interface, so a class implementing ResponseCallback<User>
                // receives a User. A callback whose class does not declare that parameterized
                // interface directly throws here and is reported as -101.
                if (!(data instanceof String)) {
                    if (responseCallback != null) {
                        //按callBack的泛型类型解析
                        Type tp = responseCallback.getClass().getGenericInterfaces()[0];
                        Type[] types = ((ParameterizedType) tp).getActualTypeArguments();
                        type = types.length > 0 ? types[0] : null;
                        data = gson.fromJson(data.toString(), type);

                    } else if (type != null) {
                        //ResponseCallback为null时使用指定type
                        data = gson.fromJson(data.toString(), type);

                    } else {
                        //不解析
                        data = null;
                    }
                }
                map.put("status", true);
                map.put("data", data);

                return map;
            } else {

                // A failing reply must carry a message field; without one, getString throws and
                // the result becomes -101.
                String message = json.getString("message");
                map.put("status", false);
                map.put("code", code);
                map.put("message", message);

                return map;

            }
        } catch (Exception e) {

            e.printStackTrace();

            map.put("status", false);
            map.put("code", -101);
            map.put("message", "数据转换异常");

            return map;
        }
    }


    private void printLogFailure(String url, Map<String, Object> param, IOException e) {
        // Nothing is logged once init has set SHOW_LOG to false.
        if (!SHOW_LOG) return;
        Log.i(TAG_LOG, url);
        if (param != null && param.size() > 0) {
            Log.i(TAG_LOG, new Gson().toJson(param));
        }

        Log.i(TAG_LOG, "response exception : " + e.getMessage());
    }

    private void printLogResponse(String url, Map<String, Object> param, int code, String responseBodyStr) {
        if (!SHOW_LOG) return;
        Log.i(TAG_LOG, "url: " + url);
        if (param != null && param.size() > 0) {
            Log.i(TAG_LOG, new Gson().toJson(param));
        }
        Log.i(TAG_LOG, "responseCode:" + code + " -- responseBody:" + responseBodyStr);
    }


    /**
     * Searches the dispatchers of the main client and of the download client. Cancelled calls come
     * back through onFailure with code -2, cancelled downloads through onFail(true, ...).
     */
    public static void cancel(Object tag) {
        cancel(mOkHttpClient, tag);
        cancel(mDownloadOkHttpClient, tag);
    }

    /**
     * A null client or tag does nothing. Matching uses equals, and both waiting and running calls
     * are cancelled, so a call cannot slip between the two lists unnoticed.
     */
    private static void cancel(OkHttpClient client, Object tag) {

        if (client == null || tag == null) {
            return;
        }

        for (Call call : client.dispatcher().queuedCalls()) {
            Object otag = call.request().tag();
            if (otag != null && otag.equals(tag)) {
                call.cancel();
            }
        }

        for (Call call : client.dispatcher().runningCalls()) {
            Object otag = call.request().tag();
            if (otag != null && otag.equals(tag)) {
                call.cancel();
            }
        }
    }

    /**
     * This debounce flag is read and written only from code posted to the main thread.
     */
    private static boolean tokenOutWaiting = false;


    //检查通用错误码
    private static void checkCommonErrorCode(int code) {


        // Only 401 is handled, whether it came from the HTTP status or from the server's code
        // field.
        if (code == 401) {

            //TOKEN OUT

            if (tokenOutWaiting) {
                return;
            }
            tokenOutWaiting = true;

            Context context = BaseLibManager.getApplicationContext();

            // The listener must have been set by BaseLibManager.init, since it is used with no
            // null check.
            BaseLibManager.getLibListener().tokenOut(context, context.getString(R.string.token_out_data));

            // The handler binds to the current looper, which is the main one here. While the flag
            // is set for 3000 ms, further 401s produce no second tokenOut.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    tokenOutWaiting = false;
                }
            }, 3000);

        }

    }


    /**
     * Page indexes start at 1: page 3 with 20 per page gives offset 40, and page 0 would give -20.
     */
    public static int getOffset(int pageIndex, int pageCount) {

        return (pageIndex - 1) * pageCount;
    }
}
