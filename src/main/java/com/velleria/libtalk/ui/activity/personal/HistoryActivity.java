/*
 * Shows the stored PersonalInfo history for the storage key passed as the "key" intent extra. It
 * reads the list through PersonalDataManager and binds it to a list adapter.
 */
package com.velleria.libtalk.ui.activity.personal;

import com.velleria.libtalk.binding.ActivityHistoryBinding;
import com.velleria.libtalk.network.bean.PersonalInfo;
import com.velleria.libtalk.ui.activity.BaseVBActivity;
import com.velleria.libtalk.ui.adapter.mine.HistoryAdapter;

import java.util.List;

public class HistoryActivity extends BaseVBActivity<ActivityHistoryBinding> {

    private String dataKey;
    private HistoryAdapter historyAdapter;

    private void loadHistory() {
        if (getIntent() != null) {
            dataKey = getIntent().getStringExtra("key");
        }

        // If nothing is stored under the key, PersonalDataManager returns a new empty list, so the
        // screen shows no rows rather than failing.
        List<PersonalInfo> infoList = PersonalDataManager.getInstance().getInfoList(dataKey);
        historyAdapter = new HistoryAdapter(this);
        historyAdapter.setData(infoList);
        getViewBinding().historyList.setAdapter(historyAdapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void initData() {
        applyImmersionBarForView(getViewBinding().includeTitle.titleBar);
        updateTitle("个人信息收集清单");
        loadHistory();
    }
}
