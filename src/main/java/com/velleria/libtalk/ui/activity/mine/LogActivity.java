/*
 * Lets the user send any of three log files, at LogUtils.alFilePath, sFilePath and crashLogPath,
 * to WeChat, or delete all three. Each share button calls shareFile with its path and a display
 * name. shareFile first checks that the file exists. On Android 7.0 and later it sends a
 * FileProvider content URI through an explicit ACTION_SEND intent to the WeChat share activity. On
 * older versions it passes the raw file path to the WeChat SDK as a file message.
 */
package com.velleria.libtalk.ui.activity.mine;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.View;

import androidx.core.content.FileProvider;

import cn.belnoro.android.aop.GravityEngineAutoTrackHelper;

import com.velleria.libtalk.binding.LogActivityBinding;
import com.velleria.libtalk.ui.activity.BaseVBActivity;
import com.velleria.libtalk.utils.LogUtils;
import com.mingyang.common.util.DataCleaner;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXFileObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;

public class LogActivity extends BaseVBActivity<LogActivityBinding> {

    @Override
    protected void initData() {
        applyImmersionBarForView(getViewBinding().titleBar.titleLayout);
        updateTitle("日志");

        setClickListeners();
    }

    private void setClickListeners() {

        getViewBinding().alLogLayout.setOnClickListener(v-> onDebugLogClick(v));
        getViewBinding().logLayout.setOnClickListener(v-> onLogClick(v));
        getViewBinding().crashLayout.setOnClickListener(v-> onCrashLogClick(v));
        getViewBinding().clearLayout.setOnClickListener(v-> onClearClick(v));
    }

    private void onDebugLogClick(View v) {
        shareFile(LogUtils.alFilePath, "debug.txt");
        GravityEngineAutoTrackHelper.trackViewOnClick(v);
    }

    private void onCrashLogClick(View v) {
        shareFile(LogUtils.crashLogPath, "crash.txt");
        GravityEngineAutoTrackHelper.trackViewOnClick(v);
    }

    private void onLogClick(View v) {
        shareFile(LogUtils.sFilePath, "log.txt");
        GravityEngineAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Returns early with a message when the file is missing, so neither sharing branch runs for an
     * absent path. The title argument is used only in the SDK branch; the intent branch does not
     * use it.
     */
    private void shareFile(String filePath, String title) {
        File file = new File(filePath);
        Log.e("CrashHandler", "sendFile filePath==" + filePath);
        if (!file.exists()) {
            showInfoMessage("文件不存在!");
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file);

            intent.putExtra(Intent.EXTRA_STREAM, uri);
            intent.setType("text/plain");

            // FLAG_ACTIVITY_NEW_TASK starts the receiving activity in its own task rather than on
            // top of this one.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addCategory(Intent.CATEGORY_DEFAULT);

            intent.setPackage("com.tencent.m");
            // The explicit component goes straight to that share activity, so no chooser appears.
            // If the activity cannot be resolved, startActivity throws ActivityNotFoundException
            // and the exception propagates out of this method.
            ComponentName comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");

            intent.setComponent(comp);
            startActivity(intent);
        } else {
            // Older systems share the file through the WeChat SDK
            IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
            api.registerApp("YOUR_WECHAT_APP_ID");

            WXFileObject fileObject = new WXFileObject();
            fileObject.setFilePath(filePath);

            WXMediaMessage msg = new WXMediaMessage();
            msg.description = "日志";
            msg.mediaObject = fileObject;
            msg.mediaTagName = "日志";
            msg.title = title;

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // Appending the current time in milliseconds gives each request a distinct transaction
            // string, so separate sends within a session do not share an identifier.
            req.transaction = "file" + System.currentTimeMillis();
            // WXSceneSession sends the message to a chat session.
            req.scene = SendMessageToWX.Req.WXSceneSession;
            req.message = msg;

            api.sendReq(req);
        }
    }

    /**
     * Deletes each of the three log files that exists and skips missing ones. The cleared message
     * is shown whether or not anything was deleted, and the click is then tracked.
     */
    private void onClearClick(View v) {
        if (DataCleaner.fileExists(LogUtils.alFilePath)) {
            DataCleaner.deleteFile(LogUtils.alFilePath);
        }
        if (DataCleaner.fileExists(LogUtils.sFilePath)) {
            DataCleaner.deleteFile(LogUtils.sFilePath);
        }
        if (DataCleaner.fileExists(LogUtils.crashLogPath)) {
            DataCleaner.deleteFile(LogUtils.crashLogPath);
        }
        showInfoMessage("日志已清除!");

        GravityEngineAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }




}
