/*
 * Shows the details of one grammar exam topic and lets the user pick how many questions to
 * practise. bindTopic reads the topic from the "key" extra, fills in its name, description and
 * answered, wrong and total counts, then builds a four-column count grid. The tapped grid position
 * is kept in selectedIndex, which picks from questionCounts when the start button launches
 * GrammarExamPracticeActivity with the topic and the count. Starting must first pass the
 * guest-login, login and charge checks in turn. Tapping the wrong-count area opens
 * GrammarExamWrongActivity only when the topic has wrong answers.
 */
package com.velleria.libtalk.ui.activity.word;

import android.content.Intent;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;

import cn.belnoro.android.aop.GravityEngineAutoTrackHelper;

import com.velleria.libtalk.R;
import com.velleria.libtalk.binding.GrammarTestSpecialBinding;
import com.velleria.libtalk.manager.ChargeManager;
import com.velleria.libtalk.manager.UserInfoStore;
import com.velleria.libtalk.manager.UserLoginManager;
import com.velleria.libtalk.network.bean.word.GetGrammarExamTopicsBean;
import com.velleria.libtalk.ui.activity.BaseVBActivity;
import com.velleria.libtalk.ui.adapter.word.OptionAdapter2;
import com.velleria.libtalk.utils.Utils;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

public class GrammarTestSpecialActivity extends BaseVBActivity<GrammarTestSpecialBinding> {
    private GetGrammarExamTopicsBean topic;
    // -1 stands for all questions
    private int[] questionCounts = new int[]{10, 30, 50, -1};
    /**
     * Starts at 0, matching countAdapter.setSelectedIndex(0), so the default count is 10.
     */
    private int selectedIndex = 0;
    private OptionAdapter2 countAdapter;
    @Override
    protected void initData() {
        applyImmersionBarForView(getViewBinding().includeTitle.titleLayout);
        bindTopic();
        initClickListeners();
    }
    private void initClickListeners() {
        getViewBinding().startPracticeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in order. If tryGuestLogin returns true the click stops here; a
                // user who is not logged in is sent to login, and one without charging enabled is
                // sent to the charge screen. Each early return still reports the click to
                // tracking.
                if (UserLoginManager.getInstance().tryGuestLogin(GrammarTestSpecialActivity.this)) {
                    GravityEngineAutoTrackHelper.trackViewOnClick(v, "");
                    return;
                }
                if (!UserInfoStore.getInstance().isLoggedIn()) {
                    Utils.goLogin(GrammarTestSpecialActivity.this);
                    GravityEngineAutoTrackHelper.trackViewOnClick(v, "");
                    return;
                }
                if (!ChargeManager.getInstance().isChargeEnabled()) {
                    Utils.goChargeNoVip(GrammarTestSpecialActivity.this);
                    GravityEngineAutoTrackHelper.trackViewOnClick(v, "");
                    return;
                }
                Intent intent = new Intent(GrammarTestSpecialActivity.this, GrammarExamPracticeActivity.class);
                intent.putExtra("key",topic);
                // Example: tapping the third cell sets selectedIndex to 2, so key2 carries 50; the
                // fourth cell carries -1.
                intent.putExtra("key2",questionCounts[selectedIndex]);
                startActivity(intent);
                // Finishing removes this screen, so going back from the practice screen does not
                // return here.
                finish();
                GravityEngineAutoTrackHelper.trackViewOnClick(v, "");
            }
        });

        getViewBinding().wrongCountLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A topic with no wrong answers has nothing to preview, so the click is only
                // tracked.
                if (topic.getWrongCount()==0){
                    GravityEngineAutoTrackHelper.trackViewOnClick(v, "");
                    return;
                }
                Intent intent = new Intent(GrammarTestSpecialActivity.this, GrammarExamWrongActivity.class);
                intent.putExtra("key",topic);
                startActivity(intent);
                GravityEngineAutoTrackHelper.trackViewOnClick(v, "");
            }
        });
    }
    private void bindTopic() {
        Intent intent = getIntent();
        if (intent!=null){
            topic = intent.getParcelableExtra("key");
            if (topic!=null){
                updateTitle(topic.getTopicName());
                getViewBinding().topicNameTv.setText(topic.getTopicName()+" "+topic.getTopicNameEn());
                getViewBinding().descriptionTv.setText(topic.getDescription());
                getViewBinding().answeredCountTv.setText(String.valueOf(topic.getAnsweredCount()));
                getViewBinding().wrongCountTv.setText(String.valueOf(topic.getWrongCount()));
                // A nonzero wrong count is shown in red; zero uses the normal title color.
                if (topic.getWrongCount()>0){
                    getViewBinding().wrongCountTv.setTextColor(ContextCompat.getColor(this,R.color.red));
                }else {
                    getViewBinding().wrongCountTv.setTextColor(ContextCompat.getColor(this,R.color.title_color));
                }
                getViewBinding().totalQuestionCountTv.setText(String.valueOf(topic.getTotalQuestionCount()));
            }
        }
        // Runs even when the intent or topic is missing, so the count grid is always built.
        initCountGrid();
    }
    private void initCountGrid() {
        getViewBinding().questionCountRv.setLayoutManager(new GridLayoutManager(this, 4));
        countAdapter = new OptionAdapter2();
        List<String> data = new ArrayList<>();
        data.add("10");
        data.add("30");
        data.add("50");
        data.add("全部");
        countAdapter.setList(data);
        getViewBinding().questionCountRv.setAdapter(countAdapter);
        countAdapter.setSelectedIndex(0);
        countAdapter.setOnItemClickListener((adapter, view, position) -> onCountSelected(adapter, view, position));
    }
    private void onCountSelected(BaseQuickAdapter adapter, View view, int position) {
        // Both the old and the new positions are refreshed, so the previous cell loses its
        // highlight and the new one gains it. Tapping the same cell refreshes that one position
        // twice.
        int pre = selectedIndex;
        selectedIndex = position;
        countAdapter.setSelectedIndex(position);
        countAdapter.notifyItemChanged(pre);
        countAdapter.notifyItemChanged(selectedIndex);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
