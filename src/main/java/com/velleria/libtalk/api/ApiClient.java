/*
 * Sends one command, getOssCredential, as an encrypted POST and delivers the outcome to an
 * UploadListener on the main thread. getOssCredential calls sendEvent, which builds the query with
 * c, v, a and t, fills an EventCallRequest with user, device and install data plus the caller's
 * params, and hands it to post. post reads c, a and t back out of that URL as the
 * CatEncryptionUtil inputs, encrypts the Gson JSON and enqueues it on an OkHttpClient built lazily
 * on first use. The singleton keeps that client, a main-looper Handler and the most recent
 * returned EventSource.
 */
package com.velleria.libtalk.api;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.velleria.libtalk.BaseApplication;
import com.velleria.libtalk.api2.CatEncryptionUtil;
import com.velleria.libtalk.api2.ServerAddress;
import com.velleria.libtalk.callback.UploadListener;
import com.velleria.libtalk.manager.UserInfoStore;
import com.velleria.libtalk.manager.config.AppConstants;
import com.velleria.libtalk.manager.config.RequestConfig;
import com.velleria.libtalk.network.bean.EventCallRequest;
import com.velleria.libtalk.network.bean.UserInfo;
import com.velleria.libtalk.utils.GsonUtils;
import com.google.gson.Gson;
import com.mingyang.common.util.ApiConfig;

import java.io.IOException;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ConnectionPool;
import okhttp3.OkHttpClient;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.sse.EventSource;
import logging.core.util.Logger;

public class ApiClient {
    public static final String TEST_BASE_URL = "https://sertest.service.example/tools/account/api/";
    public static final String PROD_BASE_URL = "https://ser.service.example/tools/account/api/";
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully constructed object
     * to other threads.
     */
    private static volatile ApiClient instance;
    private OkHttpClient okHttpClient;
    /**
     * Overwritten by every post, so it refers only to the most recent request.
     */
    private EventSource currentCall; // 当前请求，用于支持取消
    private Context context = BaseApplication.getInstance();
    /**
     * Bound to the main looper; every listener call made from OkHttp's worker threads goes through
     * it.
     */
    private Handler mainHandler;

    private ApiClient() {
        mainHandler = new Handler(Looper.getMainLooper());
    }

    public static ApiClient getInstance() {
        // The outer check skips locking once the instance exists; the inner one stops two threads
        // that both passed the outer check from creating two instances.
        if (instance == null) {
            synchronized (ApiClient.class) {
                if (instance == null) {
                    instance = new ApiClient();
                }
            }
        }
        return instance;
    }

    private void initClient() {
        // Built on the first post and reused afterwards, with 180-second connect, read and write
        // timeouts and a pool that keeps up to 20 idle connections for 5 minutes.
        if (okHttpClient == null) {
            okHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(180L, TimeUnit.SECONDS)
                    .readTimeout(180L, TimeUnit.SECONDS)
                    .writeTimeout(180L, TimeUnit.SECONDS)
                    .connectionPool(new ConnectionPool(20, 5L, TimeUnit.MINUTES))
                    .build();
        }
    }

    /**
     * Overwrites the fields of the given BaseInfo in place. UserInfoStore must return a user,
     * since it is dereferenced without a check. Optional values are sent as "0" when null or empty
     * rather than left out.
     */
    public static void fillBaseInfo(EventCallRequest.BaseInfo baseInfo) {
        UserInfo userInfo = UserInfoStore.getInstance().getUserInfo();
        baseInfo.df = AppConstants.pendingValue;
        baseInfo.userid = userInfo.getUserid();
        baseInfo.sid = userInfo.sid;
        // Keeps only the first three characters, e.g. "abcdef" becomes "abc"; an osid shorter than
        // three characters throws StringIndexOutOfBoundsException.
        baseInfo.osid = RequestConfig.getInstance().getOsid().substring(0, 3);
        baseInfo.lg = "zh_hans";
        baseInfo.version = RequestConfig.getInstance().getVersion();
        String deviceModel = Build.MODEL;
        baseInfo.model = TextUtils.isEmpty(deviceModel) ? "0" : deviceModel;
        baseInfo.deviceid = BaseApplication.getOaidDigest();
        baseInfo.ua = RequestConfig.getInstance().getUa();
        baseInfo.oaid = TextUtils.isEmpty(RequestConfig.getInstance().getOaid()) ? "0" : RequestConfig.getInstance().getOaid();
        baseInfo.unionid = TextUtils.isEmpty(userInfo.authUnionid) ? "0" : userInfo.authUnionid;
        // The session token is used only when non-empty, otherwise "0".
        baseInfo.adtrackerid = !TextUtils.isEmpty(AppConstants.sessionToken) ? AppConstants.sessionToken : "0";
        baseInfo.pid = "aien";
        baseInfo.thirduid = BaseApplication.getInstance().getThirdUid();
        baseInfo.installfrom = BaseApplication.getInstance().getInstallerPackage();
    }

    private EventSource post(String baseUrl, EventCallRequest eventRequest, UploadListener listener) {
        // c, a and t are taken from the URL built in sendEvent, so the encryption inputs match the
        // query the request carries.
        String cmd = extractParam(baseUrl, "c");
        String a = extractParam(baseUrl, "a");
        String t = extractParam(baseUrl, "t");
        String requestJson = new Gson().toJson(eventRequest);
        String encryptedData = CatEncryptionUtil.encrypt(requestJson, cmd, a, t);
        // Only the encrypted payload is logged here, not the plaintext JSON.
        Logger.debug(cmd + "--" + encryptedData);
        // Must come before newCall, because the client is null until the first post.
        initClient();
        MediaType textType = MediaType.parse("application/json");
        // With no charset in the media type, OkHttp encodes the string as UTF-8.
        RequestBody body = RequestBody.create(textType, encryptedData);
        Request request = new Request.Builder()
                .url(baseUrl)
                .post(body)
                .build();
        okhttp3.Call call = okHttpClient.newCall(request);
        // Wrapper handed back to callers. cancel() and request() just forward to the underlying
        // call.
        EventSource call2 = new EventSource() {
            @Override
            public void cancel() {
                call.cancel();
            }

            @Override
            public Request request() {
                return call.request();
            }
        };
        // enqueue returns at once and the callbacks below run on an OkHttp worker thread, so post
        // returns the wrapper before any result arrives.
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(@NonNull okhttp3.Call call, @NonNull IOException e) {
                // A network failure, including a cancelled call, reaches the listener through
                // onStart rather than onSuccess.
                Logger.debug("onFailure: " + e.getMessage());
                // 确保安全的透传给ui
                mainHandler.post(listener::onStart);
            }

            @Override
            public void onResponse(@NonNull okhttp3.Call call, @NonNull Response response) throws IOException {
                try {
                    // A non-2xx status or missing body also ends in onStart; the listener gets no
                    // status code or error detail.
                    if (!response.isSuccessful() || response.body() == null) {
                        Logger.debug("Request failed with code: " + response.code());
                        mainHandler.post(listener::onStart);
                    } else {
                        // The whole body is read into a String here, before the finally block
                        // closes it, so the posted lambda only touches the captured text.
                        String reponseText = response.body().string();
                        // 响应中含凭证，只记录长度
                        Logger.debug("Response length: " + reponseText.length());
                        mainHandler.post(() -> listener.onSuccess(reponseText));
                    }
                } catch (Exception e) {
                    Logger.info("Error processing response: " + e.getMessage());
                    // 确保安全的透传给ui
                    mainHandler.post(listener::onStart);
                } finally {
                    // Closing releases the connection to the pool on every path; after string()
                    // the body is already consumed, so this close is harmless.
                    if (response.body() != null) {
                        response.body().close();
                    }
                }
            }
        });
        // Stored after enqueue; cancelling the wrapper cancels the OkHttp call, which then reports
        // through onFailure.
        currentCall = call2;
        return call2;
    }

    /**
     * 从URL中提取指定参数的值
     * @param url 包含查询参数的URL字符串
     * @param param 要提取的参数名
     * @return 参数值，输入无效、未找到Key或出现异常时返回空字符串
     *
     * 例如:
     * URL: "https://example.com/api?as=12345&c=67890&extra=abc"
     * - param = "as" -> 返回 "12345"
     * - param = "c" -> 返回 "67890"
     * - param = "missing" -> 返回 ""
     */
    private String extractParam(String url, String param) {
        // Null or empty url or param returns "" at once, and post passes that "" on as a
        // CatEncryptionUtil input.
        if (url == null || param == null || url.isEmpty() || param.isEmpty()) {
            Logger.info("Invalid input parameters for extractParamFromUrl: url=" + url + ", param=" + param);
            return "";
        }
        try {
            // 参数 key，带上 = 避免部分匹配
            String key = param + "=";
            // 查找参数起始位置
            int startIndex = url.indexOf(key);
            // 未找到参数
            if (startIndex == -1) {
                Logger.warn("Parameter " + param + " not found in URL: " + url);
                return "";
            }
            // Moves past "key="; for "...?c=17601&v=9.1&a=andlibtalk&t=T" and param c the value
            // starts at the 1 and stops at the next &, giving "17601".
            startIndex += key.length();
            // 找到下一个 & 或字符串尾
            int endIndex = url.indexOf("&", startIndex);
            // The last parameter, such as t in sendEvent's URL, has no trailing &, so its value
            // runs to the end of the string.
            if (endIndex == -1) {
                endIndex = url.length();
            }
            // 提取并返回参数值
            String value = url.substring(startIndex, endIndex);
            Logger.debug("Extracted parameter " + param + "=" + value);
            return value;
        } catch (Exception e) {
            Logger.error("Failed to extract parameter " + param + " from URL: " + url, e);
            return "";
        }
    }

    /**
     * baseUrl is joined directly to "c=", so it must already end where a query can start.
     */
    private EventSource sendEvent(String baseUrl, String cmdName, String cmdCode, HashMap<String, Object> eventBody, UploadListener listener) {
        // t comes from ApiConfig.getTimestamp on each call, so every request carries a fresh t and
        // with it a fresh encryption input.
        String url = baseUrl + "c=" + cmdCode + "&v=9.1&a=andlibtalk&t=" + ApiConfig.getTimestamp();
        Logger.debug(url);
        // 构造请求体
        EventCallRequest eventRequest = new EventCallRequest();
        eventRequest.setCmd(cmdName);
        // 填充基础信息
        fillBaseInfo(eventRequest.getBase());
        // Caller entries are added on top of what param already holds, replacing any equal keys.
        eventRequest.getParam().putAll(eventBody);
        Logger.log("eventRequest", cmdCode + ": " + GsonUtils.beanToJson(eventRequest));
        return post(url, eventRequest, listener);
    }

    // 获取OSS凭证
    public EventSource getOssCredential(HashMap<String, Object> eventBody, UploadListener listener) {
        // Sends command name getOssCredential with code 17601 against the base URL returned by
        // ServerAddress.of; on success the listener receives the raw response text.
        return sendEvent(ServerAddress.of(PROD_BASE_URL),
                "getOssCredential",
                "17601",
                eventBody,
                listener);
    }
}
