/*
 * Builds a personal-information checklist screen with three lists: basic user info, usage info and
 * device info. Each list is filled from string resources through its own PersonalInfoAdapter.
 * initData sets the title bar and then calls initLists, which sets the section headings, adapters
 * and click listeners. A row click opens Personal2Activity with an integer "type" extra and then
 * reports the click to the auto-tracking helper. The three lists map their rows onto consecutive
 * types 0 to 3.
 */
package com.velleria.libtalk.ui.activity.personal;

import android.content.Intent;

import cn.belnoro.android.aop.GravityEngineAutoTrackHelper;

import com.velleria.libtalk.R;
import com.velleria.libtalk.binding.ActivityPersonalBinding2;
import com.velleria.libtalk.ui.activity.BaseVBActivity;
import com.velleria.libtalk.ui.adapter.mine.PersonalInfoAdapter;

public class PersonalActivity extends BaseVBActivity<com.velleria.libtalk.binding.ActivityPersonalBinding2> {

    private PersonalInfoAdapter personalInfoAdapter;
    private PersonalInfoAdapter usageAdapter;
    private PersonalInfoAdapter deviceAdapter;
    private String[] personalTitles;
    /**
     * Replaced in initLists by resource strings in the same order; the usage click listener relies
     * on this order, with row 0 giving type 1 and row 1 giving type 2.
     */
    private String[] usageTitles = new String[]{"使用记录", "设备内容读取"};
    private String[] deviceTitles = new String[]{"设备属性信息"};


    /**
     * The type value is passed unchanged as the "type" extra; each list's listener computes it
     * from a fixed base plus the row position.
     */
    private void openDetail(int type) {
        Intent intent = new Intent(this, Personal2Activity.class);
        intent.putExtra("type", type);
        startActivity(intent);
    }

    private void initLists() {
        personalTitles = new String[]{getString(R.string.用户基本信息)};
        usageTitles = new String[]{getString(R.string.使用记录), getString(R.string.设备内容读取)};
        deviceTitles = new String[]{getString(R.string.设备属性信息)};

        getViewBinding().firstTip.setText(getString(R.string.用户个人信息));
        getViewBinding().secondTip.setText(getString(R.string.用户使用信息));
        getViewBinding().thirdTip.setText(getString(R.string.用户设备信息));


        personalInfoAdapter = new PersonalInfoAdapter(this);
        personalInfoAdapter.setTitles(personalTitles);
        personalInfoAdapter.setDisplayMode(1);
        getViewBinding().personalList.setAdapter(personalInfoAdapter);
        getViewBinding().personalList.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
            public void onItemClick(android.widget.AdapterView<?> parent, android.view.View view, int position, long id) {
                // The basic-info list has a single row, so it opens type 0 whatever position is
                // tapped.
                openDetail(0);
                GravityEngineAutoTrackHelper.trackListView(parent, view, position);
            }
        });

        usageAdapter = new PersonalInfoAdapter(this);
        usageAdapter.setTitles(usageTitles);
        usageAdapter.setDisplayMode(1);
        getViewBinding().useList.setAdapter(usageAdapter);
        getViewBinding().useList.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
            public void onItemClick(android.widget.AdapterView<?> parent, android.view.View view, int position, long id) {
                // Usage rows follow type 0, so position 0 gives type 1 and position 1 gives type
                // 2.
                openDetail(1 + position);
                GravityEngineAutoTrackHelper.trackListView(parent, view, position);
            }
        });

        deviceAdapter = new PersonalInfoAdapter(this);
        deviceAdapter.setTitles(deviceTitles);
        deviceAdapter.setDisplayMode(1);
        getViewBinding().deviceList.setAdapter(deviceAdapter);
        getViewBinding().deviceList.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
            public void onItemClick(android.widget.AdapterView<?> parent, android.view.View view, int position, long id) {
                // Device rows start after the two usage types, so position 0 gives type 3; adding
                // a row to an earlier list would mean shifting this base.
                openDetail(3 + position);
                GravityEngineAutoTrackHelper.trackListView(parent, view, position);
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    @Override
    protected void initData() {
        applyImmersionBarForView(getViewBinding().titleBar.titleView);
        updateTitle("个人信息收集清单");
        initLists();
    }
}
