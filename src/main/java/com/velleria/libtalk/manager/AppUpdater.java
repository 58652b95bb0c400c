/*
 * Checks a server-reported version code against the local one and, when it is newer, takes the
 * user through a confirmation dialog, a progress dialog and a background download, then launches
 * the system installer. The package is written to the external Download folder. Control runs
 * checkUpdate → showUpdateDialog → showDownloadDialog → DownloadThread, and progress and
 * completion come back to the UI as handler messages. installApk goes ahead only after
 * matchesInstalledSignature accepts the downloaded file. The download thread and the handler share
 * progress, savePath and cancelled through instance fields, and all version data comes from
 * GrayControlManager.
 */
package com.velleria.libtalk.manager;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import cn.belnoro.android.aop.GravityEngineAutoTrackHelper;

import com.velleria.libtalk.R;
import com.velleria.libtalk.utils.PermissionUtils;
import com.velleria.libtalk.utils.Utils;
import com.mingyang.common.adapter.AdapterDefaults;
import com.mingyang.common.adapter.AdapterExtras;
import com.mingyang.common.util.StringUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Arrays;
import java.util.HashSet;

public class AppUpdater implements AdapterExtras {

    /**
     * Message codes sent from DownloadThread to handler: MSG_PROGRESS repaints progressBar from
     * the progress field, and MSG_INSTALL runs installApk.
     */
    private static final int MSG_PROGRESS = 1;
    private static final int MSG_INSTALL = 2;

    private Context context;

    private ProgressBar progressBar;
    /**
     * Percentage written by DownloadThread and read on the handler's thread when MSG_PROGRESS
     * arrives; the message itself carries no value.
     */
    private int progress;
    private Dialog progressDialog;
    /**
     * Set only inside the permission branch of DownloadThread; installApk looks for tmp.apk under
     * this folder.
     */
    private String savePath;
    /**
     * Set by the progress dialog's Cancel button or cancel listener and checked after each chunk
     * is written, which ends the copy loop.
     */
    private boolean cancelled = false;

    /**
     * Built with the no-argument constructor, so messages are handled on the looper of the thread
     * that created this AppUpdater; that must be a looper thread, normally the main thread, for
     * the progress bar and installer launch to work.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_PROGRESS:
                    progressBar.setProgress(progress);
                    break;
                case MSG_INSTALL:
                    installApk();
                    break;
            }
        }
    };

    public AppUpdater(Context context) {
        this.context = context;
    }

    /**
     * Builds the progress dialog, keeps its ProgressBar for handler updates and starts the
     * download right after showing it; both the Cancel button and a back or outside cancel set
     * cancelled.
     */
    private void showDownloadDialog() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
        dialogBuilder.setTitle(context.getString(R.string.正在更新));

        View dview = LayoutInflater.from(context).inflate(R.layout.softupdate_progress, null);
        progressBar = dview.findViewById(R.id.update_progress);
        dialogBuilder.setView(dview);
        dialogBuilder.setNegativeButton(context.getString(R.string.取消), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                cancelled = true;
                GravityEngineAutoTrackHelper.trackDialog(dialog, which);
            }
        });
        progressDialog = dialogBuilder.create();
        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                cancelled = true;
            }
        });
        progressDialog.show();
        startDownload();
    }


    private boolean needUpdate(){
        boolean needUpdate = false;
        int localVersionCode = getLocalVersionCode(context);
        // With getLocalVersionCode fixed at 0, any server version code above 0 counts as newer;
        // for example, a server code of 3 gives 3 > 0 and returns true.
        if (Integer.valueOf(GrayControlManager.getInstance().getNewVersionCode()) > localVersionCode) {
            needUpdate = true;
        }
        return needUpdate;
    }

    /**
     * Runs on the handler's thread once the download loop reaches end of stream; it returns
     * silently, installing nothing, when the file is missing or fails the signature check.
     */
    private void installApk() {
        File apkfile = new File(savePath, "tmp.apk");
        if (!apkfile.exists()) {
            return;
        }
        if (!matchesInstalledSignature(apkfile)) {
            return;
        }

        Intent intent = new Intent(Intent.ACTION_VIEW);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // NEW_TASK lets startActivity work when context is not an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".updatefileprovider", apkfile);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
        }else {
            intent.setDataAndType(Uri.fromFile(apkfile),"application/vnd.android.package-archive");
        }
        context.startActivity(intent);
    }

    /**
     * Accepts the archive only if it declares this app's package name and its set of signing
     * certificates equals the installed app's; any missing or empty signature array, or an
     * installed package that cannot be found, gives false.
     */
    @SuppressWarnings("deprecation")
    private boolean matchesInstalledSignature(File apkFile) {
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(apkFile.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            if (archive == null || archive.signatures == null || archive.signatures.length == 0
                    || installed.signatures == null || installed.signatures.length == 0) {
                return false;
            }
            if (!context.getPackageName().equals(archive.packageName)) {
                return false;
            }
            // Comparing as sets ignores order and duplicates: an archive signed with {A, B}
            // matches an install signed with {B, A}, but not one signed with {A} alone.
            return new HashSet<Signature>(Arrays.asList(archive.signatures))
                    .equals(new HashSet<Signature>(Arrays.asList(installed.signatures)));
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Shows the confirmation dialog with the new version's description; Cancel only dismisses it,
     * while Update dismisses it and hands off to showDownloadDialog.
     */
    private void showUpdateDialog() {
        final AlertDialog builder = new AlertDialog.Builder(context, R.style.DialogStyle).setTitle("").setMessage("").create();
        builder.setView(LayoutInflater.from(context).inflate(R.layout.dialog_update, null));
        // The window is ready only after show(), so sizing and setContentView must follow it;
        // setContentView then replaces the window content with dialog_update, which is why the
        // views below are looked up through the window.
        builder.show();
        builder.getWindow().setLayout((int) (Utils.getScreenW(context) * 1d), ViewGroup.LayoutParams.MATCH_PARENT);
        builder.getWindow().setContentView(R.layout.dialog_update);

        TextView desc = (TextView) builder.getWindow().findViewById(R.id.desc);
        // An empty server description falls back to a fixed string resource.
        if(StringUtils.isEmpty(GrayControlManager.getInstance().getNewVersionDesc())){
            desc.setText(context.getString(R.string.修复若干bug));
        }else {
            desc.setText(GrayControlManager.getInstance().getNewVersionDesc());
        }

        builder.getWindow().findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.dismiss();
                GravityEngineAutoTrackHelper.trackViewOnClick(v, "");
            }
        });

        builder.getWindow().findViewById(R.id.update).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.dismiss();
                showDownloadDialog();
                GravityEngineAutoTrackHelper.trackViewOnClick(v, "");
            }
        });
    }

    private  void startDownload(){
        new DownloadThread().start();
    }

    /**
     * Downloads the package on a background thread, posting a progress message for each chunk and
     * an install message at end of stream. It then dismisses progressDialog after the copy
     * finishes, is cancelled or fails with an IOException.
     */
    private class DownloadThread extends Thread {
        @Override
        public void run() {
            try {
                // Without this permission nothing is downloaded and the thread goes straight to
                // dismissing the dialog.
                if (PermissionUtils.checkPermission(context, Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
                    String ExternalDir = Environment.getExternalStorageDirectory() + "/";
                    savePath = ExternalDir + "Download";
                URL url = new URL(GrayControlManager.getInstance().getNewVersionUrl());
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.connect();
                int length = conn.getContentLength();
                InputStream inputStream = conn.getInputStream();

                File file = new File(savePath);
                if (!file.exists()) {
                    file.mkdir();
                }

                // Always writes to the same tmp.apk name, overwriting any earlier download;
                // installApk finds the file by that name.
                File apkFile = new File(savePath, "tmp.apk");
                FileOutputStream fileOutputStream = new FileOutputStream(apkFile);

                int count = 0;
                byte[] buffer = new byte[1024];
                int numRead = 0;
                do {
                    numRead = inputStream.read(buffer);
                    count += numRead;
                    // Progress is bytes so far over Content-Length, as a percentage: after 512000
                    // of 1024000 bytes, 0.5 * 100 gives 50.
                    progress = (int) (((float) count / length) * 100);
                    handler.sendEmptyMessage(MSG_PROGRESS);
                    // A read of zero or fewer bytes marks end of stream: install is requested and
                    // the loop exits before writing.
                    if (numRead <= 0) {
                        handler.sendEmptyMessage(MSG_INSTALL);
                        break;
                    }
                    fileOutputStream.write(buffer, 0, numRead);
                } while (!cancelled);

                fileOutputStream.close();
                inputStream.close();
            }
            } catch (MalformedURLException ex) {
                ex.printStackTrace();
            } catch (IOException ex) {
                ex.printStackTrace();
            }
            progressDialog.dismiss();
        }
    }


    /**
     * 检查更新
     */
    public void checkUpdate(int kind) {
        // Only kind 2 reports by toast that the app is up to date; other kinds stay silent when no
        // update is needed.
        if (needUpdate()) {
            showUpdateDialog();
        } else if (kind == 2) {
            showToast(context.getString(R.string.最新版本));
        }
    }

    // 本地版本号固定返回 0
    private int getLocalVersionCode(Context context) {
        return 0;
    }

    /**
     * 能否接受新版本
     */
    public boolean isVersionAcceptable() {
        // A next-release value of 0 is accepted at once. Otherwise the local code is 0, so any
        // positive next-release value, or a new version code of 0 or less, returns true.
        if(Integer.valueOf(GrayControlManager.getInstance().getNextReleaseVersion()) == 0){
            return true;
        }
        boolean flag = false;
        int oldVersion = getLocalVersionCode(context);
        if (Integer.valueOf(GrayControlManager.getInstance().getNextReleaseVersion()) >= oldVersion ||
                Integer.valueOf(GrayControlManager.getInstance().getNewVersionCode()) <= 0
        ) {
            flag = true;
        }
        return flag;
    }

    /**
     * 显示下载进度条对话框
     */
    public void showProgressDialog() {
        // Alternative entry that skips the confirmation dialog and uses a fixed title; it attaches
        // no Cancel button or cancel listener, so nothing here sets cancelled.
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.DialogStyle);
        builder.setTitle("正在更新");

        // 给下载对话框增加进度条
        final LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.softupdate_progress, null);
        progressBar = (ProgressBar) v.findViewById(R.id.update_progress);
        builder.setView(v);
        progressDialog = builder.create();
        progressDialog.show();
        startDownload();
    }

    /**
     * Each AdapterExtras method forwards to the matching AdapterDefaults helper with this as the
     * receiver; checkUpdate reaches its toast through showToast.
     */
    @Override
    public void showMessage(CharSequence s) {
        AdapterDefaults.showMessage(this, s);
    }

    @Override
    public void sendDelayed(Object o, long l) {
        AdapterDefaults.sendDelayed(this, o, l);
    }

    @Override
    public void showToastRes(int i) {
        AdapterDefaults.showToastRes(this, i);
    }

    @Override
    public void send(Object o) {
        AdapterDefaults.send(this, o);
    }

    @Override
    public void showToast(CharSequence s) {
        AdapterDefaults.showToast(this, s);
    }
}
