/*
 * Shows a fixed vertical list of six feedback categories plus two buttons. Tapping a category
 * opens FeedBackActivity2 with that category's title in the "key2" extra. The submit button opens
 * the same screen with no extra. The contact button opens WeChatServiceActivity for a logged-in
 * user and the login flow otherwise. initData applies the title-bar inset and page title, fills
 * the list, then wires the buttons.
 */
package com.velleria.libtalk.ui.activity.mine;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import cn.belnoro.android.aop.GravityEngineAutoTrackHelper;

import com.velleria.libtalk.R;
import com.velleria.libtalk.binding.FeedbackTypeActivityBinding;
import com.velleria.libtalk.manager.UserInfoStore;
import com.velleria.libtalk.network.bean.TextBean;
import com.velleria.libtalk.ui.activity.BaseVBActivity;
import com.velleria.libtalk.ui.adapter.mine.MineOptionAdapter;
import com.velleria.libtalk.utils.Utils;
import com.mingyang.common.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class FeedBackTypeActivity extends BaseVBActivity<FeedbackTypeActivityBinding> {

    /**
     * Backing list for the adapter. The item click handler indexes it directly by adapter
     * position, so it must keep the order in which setupFeedTypeList filled it.
     */
    private List<TextBean> feedTypes = new ArrayList<>();
    private MineOptionAdapter adapter;

    private void onFeedbackClick(View v) {
        Intent intent = new Intent(FeedBackTypeActivity.this, FeedBackActivity2.class);
        startActivity(intent);
        GravityEngineAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Only a logged-in user reaches the service screen; anyone else is sent to Utils.goLogin. The
     * click is passed to GravityEngineAutoTrackHelper in both cases.
     */
    private void onServiceClick(View view) {
        if (UserInfoStore.getInstance().isLoggedIn()) {
            startActivity(
                    new Intent(FeedBackTypeActivity.this, WeChatServiceActivity.class)
            );
        } else {
            Utils.goLogin(FeedBackTypeActivity.this);
        }

        GravityEngineAutoTrackHelper.trackViewOnClick(view);

    }


    @Override
    protected void initData () {
        applyImmersionBarForView(getViewBinding().titleBar.titleLayout);
        setPageTitle("投诉举报");

        initFeedTypeView();
        setClickListeners();
    }

    public void setClickListeners() {
    getViewBinding().contactText.setOnClickListener(v-> onServiceClick(v));
    getViewBinding().submitText.setOnClickListener(v-> onFeedbackClick(v));
    }

    private void initFeedTypeView() {
        setupFeedTypeList();
    }

    /**
     * Appends to feedTypes rather than replacing its contents, so it relies on running once per
     * activity instance; a second call would list every category twice.
     */
    private void setupFeedTypeList() {
        feedTypes.add(new TextBean("重复扣款",null, 0, R.mipmap.ic_feed_type_1));
        feedTypes.add(new TextBean("支付成功会员未到账",null, 1, R.mipmap.ic_feed_type_2));
        feedTypes.add(new TextBean("设备登录限制冲突",null, 2, R.mipmap.ic_feed_type_3));
        feedTypes.add(new TextBean("购买了会员但功能无法使用",null, 3, R.mipmap.ic_feed_type_4));
        feedTypes.add(new TextBean("发票开具问题",null, 4, R.mipmap.ic_feed_type_5));
        feedTypes.add(new TextBean("其他问题",null, 5, R.mipmap.ic_feed_type_6));

        adapter = new MineOptionAdapter(this);
        adapter.setItems(feedTypes);
        adapter.setListener(new OnItemClickListener() {
            @Override
            public void onItemsClick(int i) {
                // Position i comes from the adapter and maps straight to feedTypes, e.g. tapping
                // the fifth row (i = 4) sends the fifth title added above.
                Intent intent = new Intent(FeedBackTypeActivity.this,FeedBackActivity2.class);
                intent.putExtra("key2", feedTypes.get(i).title);
                startActivity(intent);
            }
        });

        getViewBinding().recyclerView.setAdapter(adapter);
        getViewBinding().recyclerView.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
    }

}
