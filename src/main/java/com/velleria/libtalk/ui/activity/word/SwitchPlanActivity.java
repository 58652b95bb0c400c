/*
 * Lets the user pick how many new words and review words to study each day, using three linked
 * wheels, and saves the choice to the server. initData sets up the wheels, and initWheels reads
 * the pending total and the current limits from the intent. It builds word options in steps of 10
 * and a parallel list of completion days, where index i in both lists describes the same plan.
 * When the new-word wheel or the day wheel stops scrolling, it moves the other to the same index
 * and recomputes the plan text. Submitting goes through a login check, posts JSON, and on code "0"
 * broadcasts a refresh event and closes.
 */
package com.velleria.libtalk.ui.activity.word;

import android.content.Context;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.belnoro.android.aop.GravityEngineAutoTrackHelper;

import com.velleria.libtalk.R;
import com.velleria.libtalk.api.HttpRequestUtil;
import com.velleria.libtalk.api.RequestParams;
import com.velleria.libtalk.api2.GenericResponseCallback;
import com.velleria.libtalk.api2.SpeakHttpManager;
import com.velleria.libtalk.binding.SwitchPlanBinding;
import com.velleria.libtalk.common.CouponState;
import com.velleria.libtalk.manager.UserInfoStore;
import com.velleria.libtalk.manager.UserLoginManager;
import com.velleria.libtalk.network.bean.ResponseBean;
import com.velleria.libtalk.ui.activity.BaseVBActivity;
import com.velleria.libtalk.utils.Utils;
import com.velleria.libtalk.widget.wheelview.WheelChangedListener;
import com.velleria.libtalk.widget.wheelview.WheelScrollListener;
import com.velleria.libtalk.widget.wheelview.WheelView;
import com.velleria.libtalk.widget.wheelview.adapter.AbstractWheelAdapter;
import com.hwangjr.rxbus.RxBus;
import com.mingyang.common.util.ApiConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class SwitchPlanActivity extends BaseVBActivity<SwitchPlanBinding> {

    /**
     * newWordOptions and dayOptions are kept parallel: entry i is (i+1)*10 words per day and the
     * days that rate needs to clear pendingWordCount; reviewWordOptions holds the same word
     * values.
     */
    private List<String> newWordOptions = new ArrayList<>();
    private List<String> reviewWordOptions = new ArrayList<>();
    private List<String> dayOptions = new ArrayList<>();

    /**
     * Selections hold the display text with its unit suffix, such as "30个" or "5天", and the suffix
     * is stripped before parsing or sending.
     */
    private String selectedNewWords;
    private String selectedReviewWords;
    private String selectedDays;

    private StudyWordAdapter dayAdapter;
    private StudyWordAdapter newWordsAdapter;
    private StudyWordAdapter reviewWordsAdapter;

    /**
     * Current wheel positions, which refreshRunnable uses to place the wheels after setup.
     */
    private int reviewWordsIndex;
    private int newWordsIndex;
    private int dayIndex;

    /**
     * Seconds since the epoch, passed as a string to ApiConfig.formatTime.
     */
    private long targetTimestamp;
    // 总待背单词数量（由 key 传入）与每日新学/复习上限
    private int pendingWordCount;
    /**
     * Current daily limits from the intent extras, falling back to DEFAULT_WORDS_COUNT when
     * absent.
     */
    private int newWordsCount;
    private int reviewWordsCount;
    public static final String EXTRA_DAILY_NEW_WORDS = "extra_daily_new_words";
    public static final String EXTRA_DAILY_REVIEW_WORDS = "extra_daily_review_words";
    /**
     * Also serves as the step size in the ceiling division that widens the wheels to fit the
     * configured limits.
     */
    private static final int DEFAULT_WORDS_COUNT = 10;

    private int selectedTextSize = 20;
    private int normalTextSize = 15;

    private Handler handler = new Handler();

    /**
     * A true result from tryGuestLogin ends the click with nothing more done; otherwise an
     * unlogged user is sent to login and only a logged-in user submits.
     */
    private void checkLoginAndSubmit() {
        if (UserLoginManager.getInstance().tryGuestLogin(this)) return;
        if (!UserInfoStore.getInstance().isLoggedIn()) {
            Utils.goLogin(this);
        } else {
            submitStudyPlan();
        }
    }

    private void bindClickListeners() {
        getViewBinding().confirmTv.setOnClickListener(this::onSubmitClick);
    }

    /**
     * 更新学习计划文字提示
     * 计算完成时间并设置对应的提示文字
     */
    private void updatePlanText() {
        // Every non-digit is removed, so "12天" gives 12; a null or empty selection leaves days at
        // 0.
        String daysStr = selectedDays != null ? selectedDays.replaceAll("\\D+", "") : "";
        int days = 0;
        if (!daysStr.isEmpty()) {
            days = Integer.parseInt(daysStr);
        }
        // 边界：当选择天数为 0 时，按今日完成
        if (days <= 0) {
            targetTimestamp = System.currentTimeMillis() / 1000;
            getViewBinding().planTipTv.setText(Html.fromHtml("待背单词" + pendingWordCount + "个预计" + ApiConfig.formatTime(targetTimestamp + "", "yyyy年MM月dd日") + "完成"));
            getViewBinding().planContentTv.setText("每日学习" + selectedNewWords + "单词，预计" + selectedDays + "后完成练习");
            String dayText = "每日学习<font color='#2870FF'>" + selectedNewWords + "</font>单词，预计<font color='#2870FF'>" + selectedDays + "</font>后完成练习";
            // This HTML version replaces the plain text set just above, so the counts appear in
            // blue.
            getViewBinding().planContentTv.setText(Html.fromHtml(dayText));
            return;
        }
        if (pendingWordCount <= 0) {
            // 无待背总数时按所选天数推算
            targetTimestamp = System.currentTimeMillis() / 1000 + Integer.parseInt(selectedDays.replace("天", "")) * 24L * 60 * 60;
        } else {
            // 今天计为第一天
            targetTimestamp = (System.currentTimeMillis() / 1000) + (Integer.parseInt(selectedDays.replace("天", "")) - 1) * 24L * 60 * 60;
        }
        // The date is formatted as year, month and day in Chinese units from the seconds value.
        getViewBinding().planTipTv.setText(Html.fromHtml("待背单词" + pendingWordCount + "个预计" + ApiConfig.formatTime(targetTimestamp + "", "yyyy年MM月dd日") + "完成"));
        getViewBinding().planContentTv.setText("每日学习" + selectedNewWords + "单词，预计" + selectedDays + "后完成练习");
        String dayText = "每日学习<font color='#2870FF'>" + selectedNewWords + "</font>单词，预计<font color='#2870FF'>" + selectedDays + "</font>后完成练习";
        getViewBinding().planContentTv.setText(Html.fromHtml(dayText));
    }

    /**
     * 提交学习计划到服务器
     * 包含用户选择的新学单词数和复习单词数
     */
    private void submitStudyPlan() {
        HashMap<String, Object> params = new HashMap<>();
        // "30个" becomes "30", so the server gets digits only, as strings.
        params.put("dailyNewWords", selectedNewWords.replace("个", ""));
        params.put("dailyReviewWords", selectedReviewWords.replace("个", ""));

        // The parameters are wrapped with the common request fields under the action name
        // "updateStudyConfig".
        String requestBody = RequestParams.toJsonWithCommonParams("updateStudyConfig", params);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), requestBody);
        HttpRequestUtil.requestResponse(SpeakHttpManager.getService().updateStudyConfig(ApiConfig.getUrl(), body), new GenericResponseCallback<String>() {
            @Override
            public void onDefeat(String errorCode, String errorMsg) {
                showInfoMessage(errorMsg);
            }

            @Override
            public void onFailure(String errorMsg) {
                showInfoMessage(errorMsg);
            }

            @Override
            public void onSuccess(ResponseBean<String> data) {
                // The response can arrive after the user has left, so nothing is touched on a
                // closing activity.
                if (isFinishing() || isDestroyed()) return;
                // Only code "0" counts as success; any other code leaves the screen open with no
                // message.
                if (data.code.equals("0")) {
                    // Subscribers on the "refresh" tag get a CouponState marked
                    // "refresh_study_plan" so they can reload the plan.
                    RxBus.get().post("refresh", new CouponState("refresh_study_plan"));
                    finish();
                }
            }
        });
    }

    /**
     * 初始化所有滚轮选择器
     * 设置数据源、适配器和交互逻辑
     */
    private void initWheels() {
        // 读取传入的总待背单量和当前配置上限
        pendingWordCount = getIntent().getIntExtra("key", 0);
        newWordsCount = getIntent().getIntExtra(EXTRA_DAILY_NEW_WORDS, DEFAULT_WORDS_COUNT);
        reviewWordsCount = getIntent().getIntExtra(EXTRA_DAILY_REVIEW_WORDS, DEFAULT_WORDS_COUNT);

        // 根据总量动态确定滚轮档位：每档 10，尽量接近总量的十分之一
        int steps = (pendingWordCount > 0 && pendingWordCount <= 150)
                ? (pendingWordCount / 10)  // 按总量十分之一
                : 15; // 超过150或未知则兜底15档

        // 若当前上限大于依据总量计算的档位，扩展档位容纳当前值
        if (steps <= 0) steps = 1; // 至少 10 个
        // Example: 95 pending gives 9 steps; with limits of 120 and 30 the ceiling of 120 / 10 is
        // 12, so the wheels show 10 to 120. With 5 pending the 0 steps become 1, and with 0 or
        // more than 150 pending there are 15.
        int maxConfigured = Math.max(newWordsCount, reviewWordsCount);
        if (maxConfigured > 0) {
            steps = Math.max(steps, (maxConfigured + DEFAULT_WORDS_COUNT - 1) / DEFAULT_WORDS_COUNT);
        }

        // 构造新学/复习档位（10 的倍数）
        for (int i = 1; i <= steps; i++) {
            newWordOptions.add((i * 10) + "个");
            reviewWordOptions.add((i * 10) + "个");
        }

        // 按每档新学数量计算对应完成天数（按总待背量）
        for (int i = 0; i < newWordOptions.size(); i++) {
            int words = Integer.parseInt(newWordOptions.get(i).replace("个", ""));
            // Ceiling division: 95 pending at 20 a day gives 4 full days plus 1 for the remainder,
            // so "5天".
            int daysNeeded = pendingWordCount / words + (pendingWordCount % words > 0 ? 1 : 0);
            dayOptions.add(daysNeeded + "天");
        }

        // 新学滚轮：定位到当前上限
        newWordsIndex = CountIndexHelper.indexOfCount(newWordsCount, newWordOptions);
        selectedNewWords = newWordOptions.get(newWordsIndex);
        newWordsAdapter = new StudyWordAdapter(this, newWordOptions, -1, selectedTextSize, normalTextSize);
        getViewBinding().dailyLearningWv.setVisibleItems(5);
        getViewBinding().dailyLearningWv.setViewAdapter(newWordsAdapter);
        // onChanged keeps the selection and highlight current while the wheel moves; the day wheel
        // is only synced once scrolling finishes.
        getViewBinding().dailyLearningWv.addChangingListener(new WheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                String currentText = (String) (newWordsAdapter.getItemText(wheel.getCurrentItem()));
                selectedNewWords = currentText;
                highlightSelectedItem(currentText, newWordsAdapter);
                newWordsIndex = wheel.getCurrentItem();
            }
        });

        getViewBinding().dailyLearningWv.addScrollingListener(new WheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {
            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                String currentText = (String) (newWordsAdapter.getItemText(wheel.getCurrentItem()));
                highlightSelectedItem(currentText, newWordsAdapter);
                if (isFinishing()) return;
                // The day wheel is moved to the same index because dayOptions[i] holds the days
                // for newWordOptions[i].
                getViewBinding().completionDaysWv.setCurrentItem(wheel.getCurrentItem(), true);
                updatePlanText();
            }
        });

        // 复习滚轮：定位到当前上限
        reviewWordsIndex = CountIndexHelper.indexOfCount(reviewWordsCount, reviewWordOptions);
        selectedReviewWords = reviewWordOptions.get(reviewWordsIndex);
        reviewWordsAdapter = new StudyWordAdapter(this, reviewWordOptions, -1, selectedTextSize, normalTextSize);
        getViewBinding().dailyReviewWv.setVisibleItems(5);
        getViewBinding().dailyReviewWv.setViewAdapter(reviewWordsAdapter);
        getViewBinding().dailyReviewWv.addChangingListener(new WheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                String currentText = (String) (reviewWordsAdapter.getItemText(wheel.getCurrentItem()));
                selectedReviewWords = currentText;
                highlightSelectedItem(currentText, reviewWordsAdapter);
                reviewWordsIndex = wheel.getCurrentItem();
            }
        });

        // The review wheel only updates its own highlight, since review count plays no part in the
        // days or plan text.
        getViewBinding().dailyReviewWv.addScrollingListener(new WheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {
            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                String currentText = (String) (reviewWordsAdapter.getItemText(wheel.getCurrentItem()));
                highlightSelectedItem(currentText, reviewWordsAdapter);
            }
        });

        dayAdapter = new StudyWordAdapter(this, dayOptions, -1, selectedTextSize, normalTextSize);
        getViewBinding().completionDaysWv.setVisibleItems(5);
        getViewBinding().completionDaysWv.setViewAdapter(dayAdapter);
        // The day wheel starts on the new-word wheel's index so the two lists line up from the
        // beginning.
        dayIndex = newWordsIndex;
        selectedDays = dayOptions.get(dayIndex);
        getViewBinding().completionDaysWv.addChangingListener(new WheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                String currentText = (String) (dayAdapter.getItemText(wheel.getCurrentItem()));
                selectedDays = currentText;
                highlightSelectedItem(currentText, dayAdapter);
                dayIndex = wheel.getCurrentItem();
            }
        });

        getViewBinding().completionDaysWv.addScrollingListener(new WheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {
            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                String currentText = (String) (dayAdapter.getItemText(wheel.getCurrentItem()));
                highlightSelectedItem(currentText, dayAdapter);
                if (isFinishing()) return;
                // The new-word wheel is moved only when it differs, so the two wheels do not keep
                // driving each other once they match.
                if (newWordsIndex != wheel.getCurrentItem()) {
                    getViewBinding().dailyLearningWv.setCurrentItem(wheel.getCurrentItem(), true);
                }
                updatePlanText();
            }
        });

        // 刷新滚轮位置并延迟更新提示文字
        handler.postDelayed(refreshRunnable, 500);
    }

    /**
     * Created with the activity, before initWheels runs, and reads the index fields at run time,
     * so it sees the values initWheels set.
     */
    private Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            getViewBinding().dailyLearningWv.setCurrentItem(newWordsIndex, true);
            getViewBinding().dailyReviewWv.setCurrentItem(reviewWordsIndex, true);
            getViewBinding().completionDaysWv.setCurrentItem(dayIndex, true);
            updatePlanText();
        }
    };

    private void onSubmitClick(View v) {
        checkLoginAndSubmit();
        // The click is reported for tracking after the login check or submit has started.
        GravityEngineAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void initData() {
        // The wheels are built before the click listener is bound, so a submit always has
        // selections to read.
        applyImmersionBarForView(getViewBinding().title.toolbar);
        updateTitle("学习计划");
        // All three shadow colours are transparent, which hides the wheel's fade shading.
        getViewBinding().dailyLearningWv.setShadowColor(ContextCompat.getColor(this, R.color.transparent), ContextCompat.getColor(this, R.color.transparent), ContextCompat.getColor(this, R.color.transparent));
        getViewBinding().dailyReviewWv.setShadowColor(ContextCompat.getColor(this, R.color.transparent), ContextCompat.getColor(this, R.color.transparent), ContextCompat.getColor(this, R.color.transparent));
        getViewBinding().completionDaysWv.setShadowColor(ContextCompat.getColor(this, R.color.transparent), ContextCompat.getColor(this, R.color.transparent), ContextCompat.getColor(this, R.color.transparent));
        initWheels();
        bindClickListeners();
    }

    /**
     * 学习单词适配器 - 用于滚轮选择器
     */
    private static class StudyWordAdapter extends AbstractWheelAdapter {
        /**
         * The activity's own option list, held by reference, so the adapter shows whatever that
         * list contains.
         */
        private final List<String> items;

        protected StudyWordAdapter(Context context, List<String> items, int currentItem, int selectedTextSize, int normalTextSize) {
            super(context, R.layout.item_study, 0, currentItem, selectedTextSize, normalTextSize);
            this.items = items;
            // Tells the base adapter which TextView inside item_study receives the item text.
            setItemTextViewId(R.id.tempValue);
        }

        @Override
        public int getItemsCount() {
            return items.size();
        }

        @Override
        public View getItemView(int index, View cachedView, ViewGroup parent) {
            return super.getItemView(index, cachedView, parent);
        }

        @Override
        protected CharSequence getItemText(int index) {
            // An empty list yields "", but a non-empty list is indexed without a bounds check.
            return !items.isEmpty() ? items.get(index) : "";
        }
    }

    /**
     * 高亮显示选中的项目
     * 将当前选中项目设置为大字号深色，其他项目设置为小字号浅色
     *
     * @param selectedText 当前选中的文本
     * @param adapter      滚轮适配器
     */
    public void highlightSelectedItem(String selectedText, StudyWordAdapter adapter) {
        // Each item view is cast to a TextView and compared by text. Equal texts all highlight
        // together: with 95 pending, 50 and 60 a day both give "2天", so both day rows light up.
        ArrayList<View> itemViews = adapter.getItemViews();
        int count = itemViews.size();
        for (int i = 0; i < count; i++) {
            TextView textView = (TextView) itemViews.get(i);
            if (selectedText.equals(textView.getText().toString())) {
                textView.setTextColor(ContextCompat.getColor(this, R.color.title_color));
                textView.setTextSize(selectedTextSize);
            } else {
                textView.setTextColor(ContextCompat.getColor(this, R.color.trans_txt));
                textView.setTextSize(normalTextSize);
            }
        }
    }
}
