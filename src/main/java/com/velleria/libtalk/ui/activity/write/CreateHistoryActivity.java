/*
 * Lists the stored creation history records from the local database and opens the detail screen
 * for the tapped one. initData sets the title, then loadRecords reads all records once and gives
 * that list to the adapter. The click listener then looks up the tapped record by its position in
 * the same list and passes its recordID as the "recordId" extra.
 */
package com.velleria.libtalk.ui.activity.write;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.belnoro.android.aop.GravityEngineAutoTrackHelper;

import com.velleria.libtalk.binding.CreateHistoryBinding;
import com.velleria.libtalk.db.AppDatabase;
import com.velleria.libtalk.network.bean.HistoryRecords;
import com.velleria.libtalk.ui.activity.BaseVBActivity;
import com.velleria.libtalk.ui.adapter.write.RecordAdapter;

import java.util.List;

public class CreateHistoryActivity extends BaseVBActivity<CreateHistoryBinding> {
    private RecordAdapter adapter;
    private List<HistoryRecords> records;

    /**
     * The adapter and the click handler share the same records list, so a list position always
     * names the record that was tapped.
     */
    protected void loadRecords() {
        records = AppDatabase.getHistoryDao().getAll();
        adapter = new RecordAdapter(this);
        adapter.setRecords(records);
        getViewBinding().recordList.setAdapter(adapter);
        getViewBinding().recordList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.setClass(CreateHistoryActivity.this, CreateHistoryDetailActivity.class);
                intent.putExtra("recordId", records.get(position).recordID);
                startActivity(intent);
                GravityEngineAutoTrackHelper.trackListView(parent, view, position);
            }
        });
    }

    @Override
    protected void initData() {
        applyImmersionBarForView(getViewBinding().titleBar.statusBar);
        updateTitle("历史记录");
        loadRecords();
    }


}
