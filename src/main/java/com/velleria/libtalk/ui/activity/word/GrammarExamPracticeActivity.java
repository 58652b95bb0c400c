/*
 * Runs a grammar exam practice session for one topic. It reads the topic and question count from
 * the launching Intent, fetches a batch of questions, shows them one at a time with their options
 * in a RecyclerView, submits each chosen answer and shows the verdict and explanation. The bottom
 * button's label doubles as the session state: clicks are routed by its text, and setButtonState
 * or showCurrentQuestion change it, moving from submit to next question to finish to study another
 * set. Finishing swaps in a summary panel filled by a topic detail request. Leaving posts a
 * refresh event on RxBus before closing. currentIndex, selectedAnswer and questions are shared by
 * the display, submit and reset steps.
 */
package com.velleria.libtalk.ui.activity.word;

import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import cn.belnoro.android.aop.GravityEngineAutoTrackHelper;

import com.velleria.libtalk.R;
import com.velleria.libtalk.api.HttpRequestUtil;
import com.velleria.libtalk.api.RequestParams;
import com.velleria.libtalk.api2.GenericResponseCallback;
import com.velleria.libtalk.api2.SpeakHttpManager;
import com.velleria.libtalk.binding.GrammarExamPracticeBinding;
import com.velleria.libtalk.common.CouponState;
import com.velleria.libtalk.network.bean.ResponseBean;
import com.velleria.libtalk.network.bean.word.GetGrammarExamTopicsBean;
import com.velleria.libtalk.network.bean.word.StartGrammarExamPractice;
import com.velleria.libtalk.network.bean.word.SubmitGrammarExamAnswerBean;
import com.velleria.libtalk.ui.activity.BaseVBActivity;
import com.velleria.libtalk.ui.adapter.word.GrammarExamOptionAdapter;
import com.hwangjr.rxbus.RxBus;
import com.mingyang.common.util.ApiConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.RequestBody;
import okhttp3.MediaType;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 语法真题练习Activity
 */
public class GrammarExamPracticeActivity extends BaseVBActivity<GrammarExamPracticeBinding> {

    /**
     * Topic received as a Parcelable under "key". Its id goes into every request, its name sets
     * the title, and the same object is forwarded to the wrong-question screen.
     */
    private GetGrammarExamTopicsBean currentTopic;
    /**
     * Read from "key2". The value -1 means the caller gave none, and initIntentData then replaces
     * it with the topic's total question count.
     */
    private int questionCount;
    /**
     * Replaced wholesale by the server's list on each successful start, and cleared in place by
     * resetPractice.
     */
    private List<StartGrammarExamPractice> questions = new ArrayList<>();
    private GrammarExamOptionAdapter optionAdapter;
    /**
     * Zero-based position in questions. The on-screen number adds 1, so index 0 shows as question
     * 1.
     */
    private int currentIndex = 0;
    /**
     * Stays null until an option is tapped. A null value blocks submission with a prompt.
     */
    private String selectedAnswer = null;

    @Override
    protected void initData() {
        applyImmersionBarForView(getViewBinding().includeTitle.titleBarView);
        // Reading the Intent also fires the first question request, so the topic must be present
        // before anything is loaded.
        initIntentData();
        initRecyclerView();
        bindListeners();
    }

    private void bindListeners() {
        getViewBinding().submitTv.setOnClickListener(this::onBottomButtonClick);
        getViewBinding().wrongCountLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A wrong count of "0" only records the click. Any other count opens the
                // wrong-question list for the current topic.
                if (getViewBinding().wrongCountTv.getText().equals("0")) {
                    GravityEngineAutoTrackHelper.trackViewOnClick(v, "");
                } else {
                    Intent intent = new Intent(GrammarExamPracticeActivity.this, GrammarExamWrongActivity.class);
                    intent.putExtra("key", currentTopic);
                    startActivity(intent);
                    GravityEngineAutoTrackHelper.trackViewOnClick(v, "");
                }
            }
        });
        getViewBinding().includeTitle.backIv.setOnClickListener(this::onCloseClick);
        getViewBinding().finishTv.setOnClickListener(this::onBackButtonClick);
    }

    @Override
    public void onBackPressed() {
        // Posts under the "refresh" tag with a "refresh_grammar" payload before finishing, so any
        // subscriber on that tag hears about the exit. This happens whether the user leaves by the
        // system back key, the title bar icon or the finish button.
        RxBus.get().post("refresh", new CouponState("refresh_grammar"));
        finish();
    }

    private void onCloseClick(View view) {
        onBackPressed();
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    private void onBackButtonClick(View view) {
        onBackPressed();
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * The button's visible text decides the action, so these labels must stay identical to the
     * strings set in showCurrentQuestion and setButtonState, or clicks fall through and do nothing
     * but tracking.
     */
    private void onBottomButtonClick(View view) {
        if (getViewBinding().submitTv.getText().equals("提交")) {
            if (selectedAnswer == null) {
                showInfoMessage("请选择答案");
                GravityEngineAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            submitAnswer();
        } else if (getViewBinding().submitTv.getText().equals("下一题")) {
            // On the last question the label is already "完成练习", so this bound only stops a stray
            // click from running past the end of the list.
            if (currentIndex < questions.size() - 1) {
                currentIndex++;
                showCurrentQuestion();
            }
        } else if (getViewBinding().submitTv.getText().equals("完成练习")) {
            // Finishing changes no data. It only switches to the summary layout, which also
            // triggers the topic detail reload.
            setButtonState(4);
        } else if (getViewBinding().submitTv.getText().equals("再学一组")) {
            // Clearing first and then reloading fetches a fresh batch for the same topic and
            // question count.
            resetPractice();
            startPractice();
        }
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    private void initIntentData() {
        Intent intent = this.getIntent();
        if (intent != null) {
            currentTopic = (GetGrammarExamTopicsBean) intent.getParcelableExtra("key");
            // Uses -1 as the missing-value default, so a caller that sends no count gets every
            // question in the topic.
            questionCount = intent.getIntExtra("key2", -1);
            updateTitle(currentTopic.getTopicName());

            if (questionCount == -1) {
                questionCount = currentTopic.getTotalQuestionCount();
            }

            // The first batch is requested as soon as the Intent is read. Without a valid Intent,
            // no practice starts.
            startPractice();
        }
    }

    private void initRecyclerView() {
        optionAdapter = new GrammarExamOptionAdapter(this);
        getViewBinding().optionsRv.setLayoutManager(new LinearLayoutManager(this));
        getViewBinding().optionsRv.setAdapter(optionAdapter);
        // Tapping an option only records its text. Nothing is sent until the submit button is
        // pressed.
        optionAdapter.setOnOptionSelectedListener(this::onOptionSelected);
    }

    private void startPractice() {
        showMessageDialog("加载中...");

        HashMap<String, Object> hashMap = new HashMap<>();
        // The server picks the questions from these two values: the topic id, and the number to
        // return.
        hashMap.put("topicId", currentTopic.getId());
        hashMap.put("questionCount", questionCount);

        // The endpoint name is passed along with the map so the shared helper can merge in the
        // common request fields before serializing to JSON.
        String jsonStr = RequestParams.toJsonWithCommonParams("startGrammarExamPractice", hashMap);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonStr);

        HttpRequestUtil.requestResponse(
                SpeakHttpManager.getService().startGrammarExamPractice(ApiConfig.getToken(), body),
                new GenericResponseCallback<List<StartGrammarExamPractice>>() {
                    @Override
                    public void onFailure(final String errorMsg) {
                        dismissMessageDialog();
                        showInfoMessage(errorMsg);
                    }

                    @Override
                    public void onSuccess(final ResponseBean<List<StartGrammarExamPractice>> responseBean) {
                        // Skips all UI work if the screen is closing when the response arrives,
                        // which leaves the loading dialog to go away with the activity.
                        if (!isFinishing() && !isDestroyed()) {
                            // A null or empty list leaves the previous questions and view
                            // untouched. Only the loading dialog is dismissed.
                            if (responseBean != null && responseBean.data != null && !responseBean.data.isEmpty()) {
                                questions = responseBean.data;
                                showCurrentQuestion();
                            }
                            dismissMessageDialog();
                        }
                    }

                    @Override
                    public void onDefeat(String errCode, String errorMsg) {
                        dismissMessageDialog();
                        showInfoMessage(errorMsg);
                    }
                }
        );
    }

    /**
     * Called only from the summary state. It fills that panel with the topic's running totals
     * after a practice batch.
     */
    private void loadTopicDetail() {
        showMessageDialog("请稍后...");

        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("topicId", currentTopic.getId());

        String jsonStr = RequestParams.toJsonWithCommonParams("getGrammarExamTopicDetail", hashMap);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonStr);

        HttpRequestUtil.requestResponse(
                SpeakHttpManager.getService().getGrammarExamTopicDetail(ApiConfig.getToken(), body),
                new GenericResponseCallback<GetGrammarExamTopicsBean>() {
                    @Override
                    public void onFailure(final String errorMsg) {
                        dismissMessageDialog();
                        showInfoMessage(errorMsg);
                    }

                    @Override
                    public void onSuccess(final ResponseBean<GetGrammarExamTopicsBean> responseBean) {
                        // A missing payload leaves the summary views as they were but still
                        // dismisses the dialog.
                        if (responseBean != null && responseBean.data != null) {
                            bindTopicInfo(responseBean.data);
                        }
                        dismissMessageDialog();
                    }

                    @Override
                    public void onDefeat(String errCode, String errorMsg) {
                        dismissMessageDialog();
                        showInfoMessage(errorMsg);
                    }
                }
        );
    }

    private void bindTopicInfo(GetGrammarExamTopicsBean response) {
        getViewBinding().topicNameTv.setText(response.getTopicName() + " " + response.getTopicNameEn());
        getViewBinding().descriptionTv.setText(response.getDescription());

        // Accuracy is the share of answered questions that were not wrong. For example, 20
        // answered with 5 wrong gives 15 / 20 * 100 = 75.0. With nothing answered it stays 0.0,
        // which avoids dividing by zero.
        int answeredCount = response.getAnsweredCount();
        double accuracy = 0.0;
        if (answeredCount > 0) {
            accuracy = ((double) (answeredCount - response.getWrongCount()) / answeredCount) * 100;
        }
        getViewBinding().answeredCountTv.setText(String.valueOf(answeredCount));
        getViewBinding().wrongCountTv.setText(String.valueOf(response.getWrongCount()));
        // A nonzero wrong count is drawn in red to point the user to the wrong-question list. Zero
        // uses the normal title color.
        if (response.getWrongCount() > 0) {
            getViewBinding().wrongCountTv.setTextColor(ContextCompat.getColor(this, R.color.red));
        } else {
            getViewBinding().wrongCountTv.setTextColor(ContextCompat.getColor(this, R.color.title_color));
        }
        // Rounds to a whole percentage, so 75.0 prints as "75%" and 66.67 prints as "67%".
        getViewBinding().accuracyRateTv.setText(String.format("%.0f%%", accuracy));

    }

    private void showCurrentQuestion() {
        // Out-of-range indexes are ignored. This also covers an empty list after a reset.
        if (currentIndex < 0 || currentIndex >= questions.size()) return;
        // Sets the label back to submit and hides the previous verdict, so each question starts
        // unanswered.
        getViewBinding().submitTv.setText("提交");
        getViewBinding().answerLl.setVisibility(View.GONE);
        getViewBinding().numTv.setText("第" + (currentIndex + 1) + "题");
        getViewBinding().questionTv.setText(questions.get(currentIndex).getQuestion());

        showOptions(questions.get(currentIndex).getOptions());
        // The selection is reset after the new options are bound, and the stored answer is
        // cleared, so a choice from the last question cannot carry over.
        optionAdapter.resetSelection();
        selectedAnswer = null;
    }

    /**
     * Options arrive as a JSON array string, and each element becomes one row. If parsing fails,
     * the adapter keeps its earlier rows and only a message is shown.
     */
    private void showOptions(String optionsStr) {
        try {
            JSONArray jsonArray = new JSONArray(optionsStr);
            List<String> options = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                options.add(jsonArray.getString(i));
            }
            optionAdapter.setNewData(options);
        } catch (JSONException e) {
            showInfoMessage("选项解析失败");
        }
    }

    private void onOptionSelected(String option) {
        selectedAnswer = option;
    }

    private void submitAnswer() {
        showMessageDialog("请稍后...");

        HashMap<String, Object> hashMap = new HashMap<>();
        // The answer is sent as the option's text exactly as the adapter reported it, keyed to the
        // id of the question on screen.
        hashMap.put("questionId", questions.get(currentIndex).getId());
        hashMap.put("answer", selectedAnswer);

        String jsonStr = RequestParams.toJsonWithCommonParams("submitGrammarExamAnswer", hashMap);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonStr);

        HttpRequestUtil.requestResponse(
                SpeakHttpManager.getService().submitGrammarExamAnswer(ApiConfig.getToken(), body),
                new GenericResponseCallback<SubmitGrammarExamAnswerBean>() {
                    @Override
                    public void onFailure(String errorMsg) {
                        showInfoMessage(errorMsg);
                        dismissMessageDialog();
                    }

                    @Override
                    public void onSuccess(final ResponseBean<SubmitGrammarExamAnswerBean> responseBean) {
                        if (!isFinishing() && !isDestroyed()) {
                            if (responseBean != null && responseBean.data != null) {
                                getViewBinding().explainTv.setText(responseBean.data.getExplain());
                                // Switches the adapter to showing results once the server has
                                // judged the answer.
                                optionAdapter.setAnswerMode(true);
                                if (responseBean.data.isCorrect()) {
                                    getViewBinding().answerTipTv.setText("回答正确");
                                    getViewBinding().answerTipTv.setTextColor(ContextCompat.getColor(GrammarExamPracticeActivity.this, R.color.theme_color));
                                    getViewBinding().answerTv.setText(buildCorrectAnswerSpan(responseBean.data.getCorrectAnswer()));
                                } else {
                                    getViewBinding().answerTipTv.setText("回答错误");
                                    getViewBinding().answerTipTv.setTextColor(ContextCompat.getColor(GrammarExamPracticeActivity.this, R.color.red));
                                    getViewBinding().answerTv.setText(buildWrongAnswerSpan(selectedAnswer, responseBean.data.getCorrectAnswer()));
                                }
                                // With 10 questions, index 9 satisfies 9 >= 9, so the button
                                // becomes finish. Lower indexes get next question.
                                boolean isLastQuestion = (currentIndex >= questions.size() - 1); // 判断是否最后一题
                                if (isLastQuestion) {
                                    setButtonState(3);
                                } else {
                                    setButtonState(2);
                                }
                            }
                            // The dialog is dismissed only while the activity is alive. The
                            // failure paths dismiss it unconditionally.
                            dismissMessageDialog();
                        }
                    }

                    @Override
                    public void onDefeat(String errCode, String errorMsg) {
                        showInfoMessage(errorMsg);
                        dismissMessageDialog();
                    }
                }
        );
    }

    /**
     * Colors the user's pick red and the correct answer in the theme color. With a pick of "B" and
     * an answer of "C", the text is "您的选项为B，正确选项为C". The red span covers 5 to 6, and indexOf finds
     * "C" at 12, giving the span 12 to 13.
     */
    private SpannableString buildWrongAnswerSpan(String userSelection, String correctAnswer) {
        final String fullText = "您的选项为" + userSelection + "，正确选项为" + correctAnswer;
        SpannableString spannableString = new SpannableString(fullText);

        // The prefix "您的选项为" is exactly 5 characters, so the user's selection always starts at
        // offset 5. Changing the prefix means changing this number.
        int userOptionStart = 5;
        int userOptionEnd = userOptionStart + userSelection.length();
        spannableString.setSpan(
                new ForegroundColorSpan(android.graphics.Color.RED),
                userOptionStart,
                userOptionEnd,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );

        // indexOf returns the first match in the whole string, not a position after the user's
        // part.
        int correctOptionStart = fullText.indexOf(correctAnswer);
        int correctOptionEnd = correctOptionStart + correctAnswer.length();
        spannableString.setSpan(
                new ForegroundColorSpan(ContextCompat.getColor(this, R.color.theme_color)),
                correctOptionStart,
                correctOptionEnd,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );

        return spannableString;
    }

    /**
     * The prefix "正确答案：" is 5 characters, including the full-width colon. So an answer of "A"
     * gives the text "正确答案：A" with the theme color on 5 to 6.
     */
    private SpannableString buildCorrectAnswerSpan(String correctAnswer) {
        final String fullText = "正确答案：" + correctAnswer;
        SpannableString spannableString = new SpannableString(fullText);
        int correctOptionStart = 5;
        int correctOptionEnd = correctOptionStart + correctAnswer.length();
        spannableString.setSpan(
                new ForegroundColorSpan(ContextCompat.getColor(this, R.color.theme_color)),
                correctOptionStart,
                correctOptionEnd,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );
        return spannableString;
    }

    /**
     * Codes: 1 is submit, 2 is next question with the explanation shown, 3 is finish practice, and
     * 4 is the summary with study again. Unknown codes change nothing.
     */
    private void setButtonState(int state) {
        switch (state) {
            case 1: // 提交
                getViewBinding().submitTv.setText("提交");
                getViewBinding().submitTv.setBackgroundResource(R.drawable.rect_theme_30);
                getViewBinding().finishTv.setVisibility(View.GONE);
                getViewBinding().questionLl.setVisibility(View.VISIBLE);
                getViewBinding().answerLl.setVisibility(View.GONE);
                getViewBinding().completeLl.setVisibility(View.GONE);
                break;
            case 2: // 下一题
                getViewBinding().submitTv.setText("下一题");
                getViewBinding().submitTv.setBackgroundResource(R.drawable.rect_theme_30);
                getViewBinding().finishTv.setVisibility(View.GONE);
                getViewBinding().questionLl.setVisibility(View.VISIBLE);
                getViewBinding().answerLl.setVisibility(View.VISIBLE);
                getViewBinding().completeLl.setVisibility(View.GONE);
                break;
            case 3: // 完成练习
                getViewBinding().submitTv.setText("完成练习");
                getViewBinding().submitTv.setBackgroundResource(R.drawable.rect_10b323_30);
                getViewBinding().finishTv.setVisibility(View.GONE);
                getViewBinding().questionLl.setVisibility(View.VISIBLE);
                getViewBinding().answerLl.setVisibility(View.VISIBLE);
                getViewBinding().completeLl.setVisibility(View.GONE);
                break;
            case 4: // 再学一组
                getViewBinding().submitTv.setText("再学一组");
                getViewBinding().submitTv.setBackgroundResource(R.drawable.rect_theme_30);
                getViewBinding().finishTv.setVisibility(View.VISIBLE);
                getViewBinding().questionLl.setVisibility(View.GONE);
                getViewBinding().answerLl.setVisibility(View.GONE);
                getViewBinding().completeLl.setVisibility(View.VISIBLE);
                // Entering the summary state always refreshes the topic statistics from the
                // server.
                loadTopicDetail();
                break;
        }
    }

    /**
     * Returns to an empty question view before a new batch loads, so no old question stays
     * clickable while the request is pending.
     */
    private void resetPractice() {
        currentIndex = 0;
        selectedAnswer = null;
        // Clears the list object most recently received from the server, rather than allocating a
        // new one.
        questions.clear();
        if (optionAdapter != null) {
            optionAdapter.setNewData(new ArrayList<>());
            optionAdapter.resetSelection();
        }

        getViewBinding().finishTv.setVisibility(View.GONE);
        getViewBinding().completeLl.setVisibility(View.GONE);
        getViewBinding().questionLl.setVisibility(View.VISIBLE);
        getViewBinding().answerLl.setVisibility(View.GONE);
    }

    /**
     * Overridden with an empty body. Back navigation is wired in bindListeners through the title
     * bar icon and the finish button instead.
     */
    @Override
    protected void bindBackButton() {

    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    /**
     * Setting the index does not redraw anything. The new value is used by the next
     * showCurrentQuestion, submitAnswer or next-question click.
     */
    public void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
