/*
 * Runs a fill-in-the-gap quiz for one word. The quiz data, the word and its translation entries
 * come from the launching Intent, and the masked word is shown with its options in a two-column
 * grid. When the option adapter reports a checked answer, onAnswerChecked writes that answer into
 * the gap in green or red. A correct answer enables the next button, which returns RESULT_OK and
 * finishes. A wrong answer shows the error layout, and a delayed task fades it out; hideRunnable,
 * the main-thread handler and onDestroy share that task so at most one hide is pending.
 */
package com.velleria.libtalk.ui.activity.word;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import cn.belnoro.android.aop.GravityEngineAutoTrackHelper;

import com.velleria.libtalk.R;
import com.velleria.libtalk.binding.LetterQuizBinding;
import com.velleria.libtalk.network.bean.word.GetLetterQuizBean;
import com.velleria.libtalk.network.bean.word.TransInfoBean;
import com.velleria.libtalk.ui.activity.BaseVBActivity;
import com.velleria.libtalk.ui.adapter.word.OptionAdapter;
import com.velleria.libtalk.ui.adapter.word.TransInfoAdapter;

import java.util.ArrayList;
import java.util.List;

/** 填空测验：从选项中选出被遮挡的部分 */
public class LetterQuizActivity extends BaseVBActivity<LetterQuizBinding> {

    /**
     * Holds the correct answer and decides whether a tapped option is right, then reports back
     * through onAnswerChecked.
     */
    private OptionAdapter optionAdapter;

    /**
     * Set while a fade-out is scheduled or running and cleared by hideFeedback, so a non-null
     * value means earlier error feedback is still on screen.
     */
    private Runnable hideRunnable;
    private GetLetterQuizBean quizData;

    private String wordText;
    private List<TransInfoBean> transInfos = new ArrayList<>();
    private TransInfoAdapter transInfoAdapter;
    /**
     * Bound to the main looper so the delayed fade-out touches views on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected void initData() {
        applyImmersionBar(getViewBinding().includeTitle.titleLayout, true, true);

        readIntentExtras();
        setupListeners();
        // The button starts unclickable; only a correct answer in onAnswerChecked makes it
        // clickable, so the quiz can't be left before it is solved.
        getViewBinding().nextButton.setClickable(false);
    }

    private void readIntentExtras() {
        if (getIntent() != null) {
            // quizData must be read here, before setupRecyclers and refreshContent, because both
            // dereference it.
            quizData = (GetLetterQuizBean) getIntent().getSerializableExtra("key");

            wordText = getIntent().getStringExtra("key2");
            // Replaces the initial empty list with whatever list the Intent carries.
            transInfos = getIntent().getParcelableArrayListExtra("key3");
            if (wordText != null) {
                updateTitle(wordText);
            }
        }

        setupRecyclers();

        refreshContent();
    }

    private void setupRecyclers() {

        transInfoAdapter = new TransInfoAdapter(this);
        getViewBinding().transInfoList.setLayoutManager(new GridLayoutManager(this, 1));
        getViewBinding().transInfoList.setAdapter(transInfoAdapter);

        optionAdapter = new OptionAdapter(this);
        // The correct answer is handed over before any options are listed, so the adapter can
        // judge the first tap.
        optionAdapter.setCorrectAnswer(quizData.getCorrectAnswer());
        optionAdapter.setOnAnswerCheckedListener((item, isCorrect, position) -> onAnswerChecked(item, isCorrect, position));

        getViewBinding().optionsList.setLayoutManager(new GridLayoutManager(this, 2));
        getViewBinding().optionsList.setAdapter(optionAdapter);
    }

    private void refreshContent() {
        // Sets the masked word as plain text; showMaskedAnswer later overwrites it with a styled
        // copy.
        getViewBinding().maskedWordText.setText(quizData.getMaskedWord());
        if (transInfoAdapter != null) {
            transInfoAdapter.setNewData(transInfos);
        }
        if (optionAdapter != null) {
            optionAdapter.setList(quizData.getOptions());
        }
    }

    private void onAnswerChecked(String answer, boolean isCorrect, int position) {
        showMaskedAnswer(answer, isCorrect);
        if (isCorrect) {
            // The error layout is hidden at once, without the fade.
            getViewBinding().errorLayout.setVisibility(View.GONE);
            getViewBinding().nextButton.setBackgroundResource(R.drawable.rect_theme_30);
            getViewBinding().nextButton.setClickable(true);
        } else {
            getViewBinding().nextButton.setBackgroundResource(R.drawable.rect_c5d1e7_30);
            getViewBinding().nextButton.setClickable(false);
            // The next button stays disabled after a wrong answer, even if it was enabled by an
            // earlier correct one.
            scheduleFeedbackHide();
        }
    }

    /**
     * An earlier pending hide and any running fade are cancelled and alpha is reset to 1, so
     * repeated wrong answers restart the 3 s timer instead of stacking tasks: wrong answers at 0 s
     * and 2 s start the fade at 5 s and hide the layout at about 5.8 s.
     */
    private void scheduleFeedbackHide() {
        if (getViewBinding() == null) return;
        if (hideRunnable != null) {
            handler.removeCallbacks(hideRunnable);
            getViewBinding().errorLayout.animate().cancel();
            getViewBinding().errorLayout.setAlpha(1f);
        }
        getViewBinding().errorLayout.setVisibility(View.VISIBLE);
        hideRunnable =
                () -> {
                    // 淡出到 0 透明度
                    fadeOutFeedback();
                };
        handler.postDelayed(hideRunnable, 3000);
    }

    private void showMaskedAnswer(String answer, boolean isCorrect) {
        // Always starts from the original masked word, so a second attempt replaces the gap rather
        // than the previous answer.
        String maskedWordWithoutAnswer = quizData.getMaskedWord();

        int answerStartIndex = quizData.getAnswerStartIndex();
        SpannableStringBuilder builder = new SpannableStringBuilder(maskedWordWithoutAnswer);
        // Example: masked "ap__e" with start index 2 has 2 underscores, and answer "pl" gives
        // "apple" with "pl" underlined. If the start index is not on an underscore the count is 0
        // and the answer is inserted without replacing anything.
        int replaceLength = countLeadingUnderscores(maskedWordWithoutAnswer, answerStartIndex);
        builder.replace(answerStartIndex, answerStartIndex + replaceLength, answer);

        int color = isCorrect ? Color.GREEN : Color.RED;

        // Both spans cover the answer's own length, which may differ from the number of
        // underscores replaced.
        builder.setSpan(
                new UnderlineSpan(),
                answerStartIndex,
                answerStartIndex + answer.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(
                new ForegroundColorSpan(color),
                answerStartIndex,
                answerStartIndex + answer.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        getViewBinding().maskedWordText.setText(builder);
    }

    /**
     * Fades the error layout to alpha 0 over 800 ms, then hides it through hideFeedback.
     */
    private void fadeOutFeedback() {
        if (getViewBinding() == null) return;
        getViewBinding()
                .errorLayout
                .animate()
                .alpha(0f)
                .setDuration(800)
                .withEndAction(
                        () -> {
                            hideFeedback();
                        });
    }

    /**
     * Restores alpha to 1 after hiding so the next VISIBLE shows fully opaque, and clears
     * hideRunnable to mark that no hide is pending.
     */
    private void hideFeedback() {
        if (getViewBinding() != null) {
            getViewBinding().errorLayout.setVisibility(View.GONE);
            getViewBinding().errorLayout.setAlpha(1f);
        }
        hideRunnable = null;
    }

    /**
     * Counts consecutive '_' characters from startIndex and stops at the first other character;
     * the result is 0 when startIndex is at or past the end.
     */
    private int countLeadingUnderscores(String text, int startIndex) {
        int count = 0;
        for (int i = startIndex; i < text.length(); i++) {
            if (text.charAt(i) == '_') {
                count++;
            } else {
                break;
            }
        }
        return count;
    }

    private void setupListeners() {
        getViewBinding().nextButton.setOnClickListener(v -> onCloseClicked(v));
    }

    private void onCloseClicked(View v) {
        // 此处直接结束页面
        Intent intent = new Intent();
        // The result Intent carries no extras; the caller only gets RESULT_OK.
        setResult(RESULT_OK, intent);
        finish();
        GravityEngineAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the pending hide so the delayed fade-out is not run after the activity is
        // destroyed.
        if (hideRunnable != null) {
            handler.removeCallbacks(hideRunnable);
            hideRunnable = null;
        }
    }
}
