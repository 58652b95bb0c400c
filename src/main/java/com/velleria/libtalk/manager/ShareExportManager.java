/*
 * Singleton registry of export tasks and pending requests that can cancel or prune them together.
 * Callers register items with addTask and addRequest; cancelAll cancels and drops the unfinished
 * ones, removeFinished drops the finished or null ones, and downloads are handed unchanged to the
 * inherited downloadFile.
 */
package com.velleria.libtalk.manager;

import com.velleria.libtalk.utils.export.BaseShareExportVoiceDataManage;

import java.util.ArrayList;
import java.util.List;

import download.task.base.ExportTask;

import request.PendingRequest;

public class ShareExportManager extends BaseShareExportVoiceDataManage {
    private static volatile ShareExportManager instance;

    private List<ExportTask> exportTasks = new ArrayList<>();
    private List<PendingRequest> requests = new ArrayList<>();

    public static ShareExportManager getInstance() {
        if (instance == null) {
            synchronized (ShareExportManager.class) {
                if (instance == null) {
                    instance = new ShareExportManager();
                }
            }
        }
        return instance;
    }

    public void cancelAll(String groupId) {
        // Walking from the end lets remove(i) run without shifting items not yet visited; entries
        // that are null or already finished stay in the list.
        for (int i = exportTasks.size() - 1; i >= 0 ; i--) {
            ExportTask task = exportTasks.get(i);
            if (task != null && !task.isFinished()) {
                task.cancel();
                exportTasks.remove(i);
            }
        }

        for (int i = requests.size() - 1; i >= 0 ; i--) {
            PendingRequest request = requests.get(i);

            if (request != null && !request.isFinished()) {
                request.cancel();
                requests.remove(i);
            }
        }

    }

    /**
     * Passes the three strings and the result callback unchanged to downloadFile.
     */
    public void startDownload(String s1,String s2,String s3,BaseShareExportVoiceDataManage.OnCallBackTwoResult onCallBackTwoResult){
        downloadFile(s1,s2,s3,onCallBackTwoResult);
    }

    /**
     * Removes the entries cancelAll leaves behind: null items and finished ones, again walking
     * backwards so removals skip nothing.
     */
    public void removeFinished() {
        for (int i = exportTasks.size() - 1; i >= 0; i--) {
            ExportTask task = exportTasks.get(i);
            if (task == null || task.isFinished()) {
                exportTasks.remove(i);
            }
        }

        for (int i = requests.size() - 1; i >= 0; i--) {
            PendingRequest request = requests.get(i);
            if (request == null || request.isFinished()) {
                requests.remove(i);
            }
        }
    }

    public void addRequest(PendingRequest request) {
        requests.add(request);
    }

    public void addTask(ExportTask task) {
        exportTasks.add(task);
    }

}
