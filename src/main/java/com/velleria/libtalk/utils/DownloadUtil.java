/*
 * Downloads a URL asynchronously through one shared OkHttpClient and streams the body either to a
 * file or to a caller's stream, reporting percent progress, success or failure to an
 * OnDownloadListener. get() builds the instance lazily with double-checked locking on the volatile
 * field, so all callers share its 180-second timeouts and a pool keeping up to 20 idle connections
 * for 5 minutes. Both download methods enqueue the request and do the copying inside OkHttp's
 * callback, which runs on an OkHttp background thread, so listener code that touches views must
 * switch threads itself.
 */
package com.velleria.libtalk.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.TimeUnit;

import okhttp3.Response;
import okhttp3.ConnectionPool;
import okhttp3.OkHttpClient;
import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Callback;

public class DownloadUtil {

    private static volatile DownloadUtil downloadUtil;
    private final OkHttpClient okHttpClient;

    public static DownloadUtil get() {
        if (downloadUtil == null) {
            synchronized (DownloadUtil.class) {
                if (downloadUtil == null) {
                    downloadUtil = new DownloadUtil();
                }
            }
        }
        return downloadUtil;
    }

    private DownloadUtil() {
        okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(180, TimeUnit.SECONDS)
                .readTimeout(180, TimeUnit.SECONDS)
                .writeTimeout(180, TimeUnit.SECONDS)
                .connectionPool(new ConnectionPool(20, 5, TimeUnit.MINUTES))
                .build();
    }

    /**
     * @param url               下载连接
     * @param destFileDir       下载的目标存储目录
     * @param destFileName      下载文件的名字
     * @param onDownloadListener 下载监听
     */
    public void download(URL url, final String destFileDir, final String destFileName, final OnDownloadListener onDownloadListener) {
        // Every listener call comes from inside the callbacks passed to call.enqueue, not from this
        // method directly.
        final Request request = new Request.Builder()
                .url(url)
                .build();
        final Call call = okHttpClient.newCall(request);

        call.enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                // Network-level failures such as timeouts arrive here, before any response exists.
                onDownloadListener.onDownloadFailed(e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                InputStream is = null;
                byte[] buf = new byte[2048];
                int len = 0;
                FileOutputStream fos = null;

                // Missing parent directories are created before the status is checked, so they
                // exist even when the download then fails.
                File file = new File(destFileDir);
                if (!file.exists()) {
                    file.mkdirs();
                }

                File destFile = new File(file, destFileName);

                try {
                    is = response.body().byteStream();
                    // A non-2xx status becomes an IOException before the output file is opened, so
                    // it reaches onDownloadFailed and no destination file is opened or
                    // overwritten.
                    if (!response.isSuccessful()) {
                        throw new IOException("Unexpected response code " + response.code());
                    }
                    long total = response.body().contentLength();

                    fos = new FileOutputStream(destFile);

                    long atomTotal = 0;
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                        atomTotal += len;
                        // Percent of contentLength so far, truncated: with total 10000 and one
                        // 2048-byte chunk, 20.48 becomes 20.
                        int progress = (int) (atomTotal * 1.0f / total * 100);
                        onDownloadListener.onDownloading(progress);
                    }

                    fos.flush();
                    onDownloadListener.onDownloadSuccess(destFile);
                } catch (Exception e) {
                    // Any exception in the copy, including one thrown by the listener's own
                    // onDownloading or onDownloadSuccess, is reported through onDownloadFailed.
                    onDownloadListener.onDownloadFailed(e);
                } finally {
                    // Each stream closes in its own try, so a failure closing the input still lets
                    // the output close.
                    try {
                        if (is != null) {
                            is.close();
                        }
                    } catch (IOException ignored) {
                    }
                    try {
                        if (fos != null) {
                            fos.close();
                        }
                    } catch (IOException ignored) {
                    }
                }
            }
        });
    }

    /**
     * Writes into a stream owned by the caller: it is flushed but not closed here, and success
     * passes null because there is no File.
     */
    public void download(URL url, final FileOutputStream fos, final OnDownloadListener onDownloadListener) {
        final Request request = new Request.Builder()
                .url(url)
                .build();
        final Call call = okHttpClient.newCall(request);

        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                onDownloadListener.onDownloadFailed(e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                InputStream is = null;
                byte[] buf = new byte[2048];
                int len = 0;
                try {
                    is = response.body().byteStream();
                    long total = response.body().contentLength();

                    long atomTotal = 0;
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                        atomTotal += len;
                        int progress = (int) (atomTotal * 1.0f / total * 100);
                        onDownloadListener.onDownloading(progress);
                    }

                    fos.flush();
                    onDownloadListener.onDownloadSuccess(null);
                } catch (Exception e) {
                    onDownloadListener.onDownloadFailed(e);
                }
            }
        });
    }

    public interface OnDownloadListener {
        /**
         * 下载成功
         */
        void onDownloadSuccess(File file);

        /**
         * @param progress 下载进度
         */
        void onDownloading(int progress);

        /**
         * 下载失败
         */
        void onDownloadFailed(Exception e);
    }
}
