/*
 * Builds one screen of the personal-information list, and the intent's "type" value (0 to 3) picks
 * which category it shows. For that category, populateItems sets the heading, fills the row labels
 * and appends one PersonalInfo per label. Each PersonalInfo carries a purpose, a scene and a
 * formatted collection count. The counts come from SPUtils integers for type 0, are fixed at 0 for
 * type 1, and come from the size of stored PersonalDataManager lists for types 2 and 3.
 * setupRecycler then hands labels and items to the adapter together.
 */
package com.velleria.libtalk.ui.activity.personal;

import com.velleria.libtalk.R;
import com.velleria.libtalk.binding.ActivityPersonalBinding;
import com.velleria.libtalk.network.bean.PersonalInfo;
import com.velleria.libtalk.ui.activity.BaseVBActivity;
import com.velleria.libtalk.ui.adapter.mine.PersonalInfoAdapter;
import com.velleria.libtalk.utils.SPUtils;

import java.util.ArrayList;
import java.util.List;

public class Personal2Activity extends BaseVBActivity<ActivityPersonalBinding> {

    private PersonalInfoAdapter personal2Adapter;
    /**
     * Parallel to infoList: in each branch the labels are written in the same order and number as
     * the items appended.
     */
    private String[] labels;
    private int infoType;
    /**
     * Starts empty and is only appended to, so populateItems must run once per activity to avoid
     * duplicate rows.
     */
    private List<PersonalInfo> infoList = new ArrayList<>();

    private void setupRecycler() {
        if (getIntent() != null) {
            // A missing extra defaults to 0, which shows the basic user-info category; a type
            // outside 0 to 3 leaves labels null and infoList empty.
            infoType = getIntent().getIntExtra("type", 0);
        }

        // The labels are made by populateItems, so it runs before the adapter takes them.
        populateItems();
        personal2Adapter = new PersonalInfoAdapter(this);
        personal2Adapter.setTitles(labels);
        personal2Adapter.setDisplayMode(2);
        personal2Adapter.setInfos(infoList);
        getViewBinding().personalList.setAdapter(personal2Adapter);
    }

    private void populateItems() {
        if (infoType == 0) {
            getViewBinding().nameTv.setText(getString(R.string.用户基本信息));
            labels = new String[]{getString(R.string.手机号), getString(R.string.第三方登录账号)};
             // Type 0 counts come from integer values saved in SPUtils (default 0), not from Hawk
             // lists.
             int phoneNum = (int) SPUtils.get(PersonalDataManager.phoneUserInfoKey, 0);
             PersonalInfo info = new PersonalInfo();
             info.objective = getString(R.string.使用目的1);
             info.scene = getString(R.string.使用场景1);
             // A format string that receives the count as its single int argument; for example, a
             // count of 3 gives the resource text with 3 substituted.
             String s = getString(R.string.收集情况);
             info.collectNum = String.format(s, phoneNum);
             // The look value equals the string of PersonalDataManager.phoneUserInfoKey.
             info.look = "userinfo_phone";
             infoList.add(info);

             int thirdN = (int) SPUtils.get(PersonalDataManager.thirdUserInfoKey, 0);
             PersonalInfo info2 = new PersonalInfo();
             info2.objective = getString(R.string.使用目的2);
             info2.scene = getString(R.string.使用场景2);
             info2.collectNum = String.format(s, thirdN);
             info2.look = "userinfo_third";
             infoList.add(info2);
        } else if (infoType == 1) {
            getViewBinding().nameTv.setText(getString(R.string.使用记录));
            labels = new String[]{getString(R.string.订单信息)};

            PersonalInfo info = new PersonalInfo();
            info.objective = getString(R.string.使用目的3);
            info.scene = getString(R.string.使用场景3);
            String s = getString(R.string.收集情况);
            // The order-information count is always formatted as 0; nothing is read from storage.
            info.collectNum = String.format(s, 0);
            info.look = "consume";
            infoList.add(info);
        } else if (infoType == 2) {
            getViewBinding().nameTv.setText(getString(R.string.设备内容读取));
            labels = new String[]{getString(R.string.设备剪切板内容读取)};
            PersonalInfo info = new PersonalInfo();
            info.objective = getString(R.string.使用目的4);
            info.scene = getString(R.string.使用场景4);
            String s = getString(R.string.收集情况);
            // The count is the number of entries stored under clipboardKey.
            info.collectNum = String.format(s, PersonalDataManager.getInstance().getInfoList(PersonalDataManager.clipboardKey).size());
            info.look = "history";
            // key holds the same storage key whose list size gave the count, which is the kind of
            // key HistoryActivity reads from its "key" extra.
            info.key = PersonalDataManager.clipboardKey;
            infoList.add(info);
        } else if (infoType == 3) {
            getViewBinding().nameTv.setText(getString(R.string.设备属性信息));
            // Ten labels, matched in order by the ten items below: model, system version, SN,
            // OAID, AndroidID, package info, screen display, IP info, Wi-Fi status (paired with
            // the carrier label), and system log.
            labels = new String[]{getString(R.string.硬件型号), getString(R.string.操作系统版本), getString(R.string.SN), getString(R.string.OAID),
                    getString(R.string.AndroidID), getString(R.string.App安装信息), getString(R.string.分辨率), getString(R.string.登录IP信息), getString(R.string.运营商), getString(R.string.系统日志)};
            String s = getString(R.string.收集情况);
            PersonalInfo info1 = new PersonalInfo();
            info1.objective = getString(R.string.使用目的5);
            info1.scene = getString(R.string.使用场景5);
            // Each count in this branch is the size of the Hawk list for that item's key, or 0
            // when the key was never saved.
            info1.collectNum = String.format(s, PersonalDataManager.getInstance().getInfoList(PersonalDataManager.modelKey).size());
            info1.look = "history";
            info1.key = PersonalDataManager.modelKey;
            infoList.add(info1);
            PersonalInfo info6 = new PersonalInfo();
            info6.objective = getString(R.string.使用目的5);
            info6.scene = getString(R.string.使用场景5);
            info6.collectNum = String.format(s, PersonalDataManager.getInstance().getInfoList(PersonalDataManager.systemVersionKey).size());
            info6.look = "history";
            info6.key = PersonalDataManager.systemVersionKey;
            infoList.add(info6);
            PersonalInfo info2 = new PersonalInfo();
            info2.objective = getString(R.string.使用目的6);
            info2.scene = getString(R.string.使用场景6);
            // snAltKey has the same value as snKey ("SN"), so both names read the same stored
            // list.
            info2.collectNum = String.format(s, PersonalDataManager.getInstance().getInfoList(PersonalDataManager.snAltKey).size());
            info2.look = "history";
            info2.key = PersonalDataManager.snAltKey;
            infoList.add(info2);
            PersonalInfo info3 = new PersonalInfo();
            info3.objective = getString(R.string.使用目的6);
            info3.scene = getString(R.string.使用场景6);
            info3.collectNum = String.format(s, PersonalDataManager.getInstance().getInfoList(PersonalDataManager.oaidKey).size());
            info3.look = "history";
            info3.key = PersonalDataManager.oaidKey;
            infoList.add(info3);
            PersonalInfo info4 = new PersonalInfo();
            info4.objective = getString(R.string.使用目的6);
            info4.scene = getString(R.string.使用场景6);
            info4.collectNum = String.format(s, PersonalDataManager.getInstance().getInfoList(PersonalDataManager.androidIdAltKey).size());
            info4.look = "history";
            info4.key = PersonalDataManager.androidIdAltKey;
            infoList.add(info4);

            PersonalInfo info5 = new PersonalInfo();
            info5.objective = getString(R.string.使用目的7);
            info5.scene = getString(R.string.使用场景7);
            info5.collectNum = String.format(s, PersonalDataManager.getInstance().getInfoList(PersonalDataManager.packageInfoKey).size());
            info5.look = "history";
            info5.key = PersonalDataManager.packageInfoKey;
            infoList.add(info5);

            PersonalInfo info7 = new PersonalInfo();
            info7.objective = getString(R.string.使用目的8);
            info7.scene = getString(R.string.使用场景5);
            info7.collectNum = String.format(s, PersonalDataManager.getInstance().getInfoList(PersonalDataManager.screenDisplayKey).size());
            info7.look = "history";
            info7.key = PersonalDataManager.screenDisplayKey;
            infoList.add(info7);

            PersonalInfo info8 = new PersonalInfo();
            info8.objective = getString(R.string.使用目的9);
            info8.scene = getString(R.string.使用场景6);
            info8.collectNum = String.format(s, PersonalDataManager.getInstance().getInfoList(PersonalDataManager.ipInfoKey).size());
            info8.look = "history";
            info8.key = PersonalDataManager.ipInfoKey;
            infoList.add(info8);

            PersonalInfo info9 = new PersonalInfo();
            info9.objective = getString(R.string.使用目的10);
            info9.scene = getString(R.string.使用场景5);
            // The Wi-Fi status list sits in the ninth position, so its row appears under the
            // carrier label.
            info9.collectNum = String.format(s, PersonalDataManager.getInstance().getInfoList(PersonalDataManager.wifiStatusKey).size());
            info9.look = "history";
            info9.key = PersonalDataManager.wifiStatusKey;
            infoList.add(info9);

            PersonalInfo info10 = new PersonalInfo();
            info10.objective = getString(R.string.使用目的11);
            info10.scene = getString(R.string.使用场景8);
            info10.collectNum = String.format(s, PersonalDataManager.getInstance().getInfoList(PersonalDataManager.systemLogKey).size());
            info10.look = "history";
            info10.key = PersonalDataManager.systemLogKey;
            infoList.add(info10);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void initData() {
        applyImmersionBarForView(getViewBinding().includeTitle.titleBar);
        updateTitle("个人信息收集清单");
        setupRecycler();
    }
}
