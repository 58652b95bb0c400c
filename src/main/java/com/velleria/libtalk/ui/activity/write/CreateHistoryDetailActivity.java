/*
 * Shows one stored history record and lets the user copy its text. initData reads the "recordId"
 * extra, which defaults to 0, and loads that record. It uses the record's model as the title and
 * its result as the editable text, then wires the copy button.
 */
package com.velleria.libtalk.ui.activity.write;

import android.view.View;

import cn.belnoro.android.aop.GravityEngineAutoTrackHelper;

import com.velleria.libtalk.binding.CreateHistoryDetailBinding;
import com.velleria.libtalk.db.AppDatabase;
import com.velleria.libtalk.manager.ClipboardHelper;
import com.velleria.libtalk.network.bean.HistoryRecords;
import com.velleria.libtalk.ui.activity.BaseVBActivity;
import com.mingyang.common.util.StringUtils;

public class CreateHistoryDetailActivity extends BaseVBActivity<CreateHistoryDetailBinding> {
    private int recordId;


    /**
     * Copies the trimmed text currently in the edit box, including the user's edits, rather than
     * the stored result. Blank text shows a message instead of copying.
     */
    private void onSaveClick(View v) {
        String content = getViewBinding().inputEdit.getText().toString().trim();
        if (StringUtils.isEmpty(content)) {
            showInfoMessage("创作结果为空!");
        } else {
            ClipboardHelper.getInstance(this).copyWithPermission(this, content);
        }
        GravityEngineAutoTrackHelper.trackViewOnClick(v);
    }

    private void bindSaveListener() {
        getViewBinding().copyText.setOnClickListener(this::onSaveClick);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    protected void loadRecord() {
        recordId = getIntent().getIntExtra("recordId", 0);
        HistoryRecords record = AppDatabase.getHistoryDao().getById(recordId);
        updateTitle(record.model);
        getViewBinding().inputEdit.setText(record.result);
    }

    @Override
    protected void initData() {
        applyImmersionBarForView(getViewBinding().titleBar.statusBar);
        loadRecord();
        bindSaveListener();
    }
}
