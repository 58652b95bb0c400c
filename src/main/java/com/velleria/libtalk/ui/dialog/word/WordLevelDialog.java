/*
 * Shows a full-width, bottom-anchored list of dictionary levels and reports a newly chosen row.
 * setLevels and setSelectedIndex only store values, and onCreate hands them to a LevelAdapter when
 * the dialog is first shown, so both must be called before that. Picking a row other than the
 * current one moves the adapter's highlight, passes the position to the OnItemClickListener and
 * closes the dialog.
 */
package com.velleria.libtalk.ui.dialog.word;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.annotation.NonNull;

import cn.belnoro.android.aop.GravityEngineAutoTrackHelper;

import com.velleria.libtalk.R;
import com.velleria.libtalk.network.bean.word.GetDictListBean;
import com.velleria.libtalk.ui.adapter.word.LevelAdapter;
import com.mingyang.common.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class WordLevelDialog extends Dialog implements View.OnClickListener {

    ImageView closeView;
    ListView levelListView;
    LevelAdapter adapter;
    OnItemClickListener listener;
    List<GetDictListBean> levels = new ArrayList<>();
    int selectedIndex;
    Context context;

    public WordLevelDialog(@NonNull Context context) {
        super(context, R.style.DialogStyle);
        this.context = context;
    }

    /**
     * Read only in onCreate, so a later call does not move the highlight in an already created
     * dialog.
     */
    public void setSelectedIndex(int index) {
        selectedIndex = index;
    }

    public void setOnItemsClickListener(OnItemClickListener clickListener) {
        this.listener = clickListener;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.m_close_iv) {
            dismiss();
        }
        GravityEngineAutoTrackHelper.trackViewOnClick(v, "");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_level);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);

        closeView = (ImageView) findViewById(R.id.m_close_iv);
        levelListView = (ListView) findViewById(R.id.m_level_lv);

        closeView.setOnClickListener(this);

        adapter = new LevelAdapter(context);
        adapter.setLevels(levels);
        adapter.setSelectedIndex(selectedIndex);
        levelListView.setAdapter(adapter);
        levelListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping the already selected row only tracks the tap. A different row needs
                // listener to have been set, since it is called without a null check.
                if (adapter.getSelectedIndex() != position) {
                    adapter.setSelectedIndex(position);
                    adapter.notifyDataSetChanged();
                    listener.onItemsClick(position);
                    dismiss();
                }
                GravityEngineAutoTrackHelper.trackListView(parent, view, position);
            }
        });
    }

    /**
     * The list is kept by reference and passed to the adapter in onCreate; replacing it afterwards
     * does not reach the adapter.
     */
    public void setLevels(List<GetDictListBean> level) {
        this.levels = level;
    }
}
