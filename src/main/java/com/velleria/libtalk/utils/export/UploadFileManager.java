/*
 * Shared upload path for camera pictures, extracted files and feedback files, each a thin entry
 * that picks a storage folder and calls upload. upload checks the file and requests a credential.
 * putFile validates it and sends the file with the class's OkHttp client, and every result of that
 * PUT is posted through mainHandler. The instance is a process-wide singleton holding one client
 * and one handler.
 */
package com.velleria.libtalk.utils.export;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.velleria.libtalk.network.bean.AliyunToken;
import com.velleria.libtalk.api.ApiClient;
import com.velleria.libtalk.callback.RequestCallback;
import com.velleria.libtalk.callback.UploadListener;
import com.velleria.libtalk.manager.config.UserPrefs;
import com.velleria.libtalk.utils.GsonUtils;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import logging.core.util.Logger;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.sse.EventSource;

/**
 * Uploads files to the object storage. Each upload first asks the account service for a
 * credential (getOssCredential with the folder and file name), read as an AliyunToken whose
 * Appkey is the storage address, then PUTs the file to Appkey + file name; the storage answers
 * the file's address. Results arrive on the main thread: the address on success, a message on
 * failure.
 */
public class UploadFileManager {

    /**
     * volatile, so the double-checked locking in getInstance never hands out a half-built
     * instance.
     */
    private static volatile UploadFileManager instance;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * One client shared by all uploads, so its connection pool is reused; writing the file body
     * may take up to 120 seconds.
     */
    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(120, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .build();

    public static UploadFileManager getInstance(Activity activity) {
        if (instance == null) {
            synchronized (UploadFileManager.class) {
                if (instance == null) {
                    instance = new UploadFileManager();
                }
            }
        }
        return instance;
    }

    public void uploadCameraPicture(Activity activity, String path, String fileName, RequestCallback callback) {
        upload("camera", path, fileName, callback);
    }

    public void uploadExtractFile(Activity activity, String path, String fileName, RequestCallback callback) {
        upload("extract", path, fileName, callback);
    }

    /**
     * The url goes to UserPrefs.setFeedBackUrl before callback.onSuccess, where the feedback page
     * reads it.
     */
    public void uploadFeedBackToOSS(Activity activity, String path, String ext,
                                    BaseShareExportVoiceDataManage.OnCallBackOneResult callback) {
        // The name is built from the current time in milliseconds, for example
        // feedback_<millis>.jpg for ext jpg, so uploads made at different milliseconds get
        // different names.
        upload("feedback", path, "feedback_" + System.currentTimeMillis() + "." + ext, new RequestCallback() {
            @Override
            public void onSuccess(String url) {
                UserPrefs.getInstance().setFeedBackUrl(url);
                callback.onSuccess();
            }

            @Override
            public void onFailed(String error) {
                // A failure only shows a toast, and only while the activity is alive; the callback
                // is not told.
                if (!activity.isFinishing()) {
                    Toast.makeText(activity, "上传失败", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void upload(String dir, String path, String fileName, RequestCallback callback) {
        File file = new File(path);
        // A missing path or a directory fails right away on the caller's thread, before any
        // network call.
        if (!file.isFile()) {
            callback.onFailed("文件不存在");
            return;
        }
        HashMap<String, Object> param = new HashMap<>();
        // The same fileName sent here is later appended to the credential's Appkey to form the
        // upload address.
        param.put("dir", dir);
        param.put("filename", fileName);
        ApiClient.getInstance().getOssCredential(param, new UploadListener() {
            @Override
            public void onSuccess(String response) {
                putFile(file, fileName, response, callback);
            }

            @Override
            public void onStart() {
                // ApiClient reports a failed credential request here.
                callback.onFailed("获取上传凭证失败");
            }

            @Override
            public void onComplete(EventSource call, String url, String path) {
            }

            @Override
            public void onCancel() {
            }
        });
    }

    private void putFile(File file, String fileName, String credential, RequestCallback callback) {
        AliyunToken token;
        try {
            // A body that is not valid JSON throws during parsing; it is folded into the null
            // case, so one branch reports every bad credential.
            token = GsonUtils.jsonToBean(credential, AliyunToken.class);
        } catch (RuntimeException e) {
            token = null;
        }
        // The credential counts only when status is the string "0" and Appkey is present;
        // otherwise the service's descinfo is passed on if it sent one, else the fixed credential
        // message.
        if (token == null || !"0".equals(token.status) || token.Appkey == null) {
            callback.onFailed(token == null || token.descinfo == null ? "获取上传凭证失败" : token.descinfo);
            return;
        }
        // The target is Appkey with fileName appended directly, so Appkey must already end where
        // the name begins; the body is the raw file bytes.
        Request request = new Request.Builder()
                .url(token.Appkey + fileName)
                .put(RequestBody.create(file, MediaType.parse("application/octet-stream")))
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                Logger.e("upload failed: " + file.getName(), e);
                mainHandler.post(() -> callback.onFailed("上传失败"));
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                boolean ok = response.isSuccessful();
                // The body is read here on the OkHttp thread and the response is closed before
                // posting, so the main thread only receives the finished string.
                String url = ok && response.body() != null ? response.body().string() : null;
                response.close();
                mainHandler.post(() -> {
                    if (ok) {
                        // url is null when a successful response had no body.
                        callback.onSuccess(url);
                    } else {
                        callback.onFailed("上传失败");
                    }
                });
            }
        });
    }
}
