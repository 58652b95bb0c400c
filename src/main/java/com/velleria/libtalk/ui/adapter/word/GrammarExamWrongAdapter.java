/*
 * Shows each wrongly answered grammar question with its number, text, explanation, a coloured line
 * comparing the user's answer with the correct one, and a nested option list. On each bind convert
 * creates a fresh GrammarExamOptionAdapter, stores it in the optionsAdapter field, and then calls
 * parseOptions, which fills that stored adapter. The adapter must therefore be created before
 * parseOptions runs.
 */
package com.velleria.libtalk.ui.adapter.word;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velleria.libtalk.R;
import com.velleria.libtalk.network.bean.word.GetGrammarExamWrongListBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.mingyang.common.adapter.AdapterExtras;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 语法测试错题适配器
 */
public class GrammarExamWrongAdapter extends BaseQuickAdapter<GetGrammarExamWrongListBean, BaseViewHolder> implements AdapterExtras {

    /**
     * Holds only the adapter of the row bound most recently; parseOptions reads it, so it is
     * reassigned before every parse.
     */
    private GrammarExamOptionAdapter optionsAdapter;

    public GrammarExamWrongAdapter() {
        super(R.layout.adapter_grammar_exam_wrong);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, GetGrammarExamWrongListBean item) {
        // The position is found by looking the item up in the data list; index 0 is shown as
        // "第1题".
        int position = getItemPosition(item);
        TextView numTv = helper.getView(R.id.m_num_tv);
        TextView questionTv = helper.getView(R.id.m_question_tv);
        RecyclerView optionsRv = helper.getView(R.id.m_options_rv);
        TextView answerTv = helper.getView(R.id.m_answer_tv);
        TextView explainTv = helper.getView(R.id.m_explain_tv);
        numTv.setText("第" + (position+1) + "题");
        questionTv.setText(item.getQuestionText());
        answerTv.setText(buildAnswerText(item.getLastUserAnswer(), item.getCorrectAnswer()));
        explainTv.setText(item.getExplainText());
        // 配置选项列表
        optionsAdapter = new GrammarExamOptionAdapter(getContext());
        parseOptions(item.getOptions(), item.getLastUserAnswer());
        optionsRv.setLayoutManager(new LinearLayoutManager(getContext()));
        optionsRv.setAdapter(optionsAdapter);
    }

    /**
     * 解析并设置选项列表
     * @param optionsJson 选项JSON
     * @param lastUserAnswer （最近一次答案）
     */
    private void parseOptions(String optionsJson, String lastUserAnswer) {
        try {
            // The options string must be a JSON array; an array of three strings yields three
            // options in array order.
            JSONArray passwordsJson = new JSONArray(optionsJson);
            List<String> passwords = new ArrayList<>();
            for (int i = 0; i < passwordsJson.length(); i++) {
                passwords.add(passwordsJson.getString(i));
            }
            optionsAdapter.setNewData(passwords);
            // With a null answer no user selection is passed to the option adapter.
            if (lastUserAnswer != null) {
                optionsAdapter.setUserAnswer(lastUserAnswer);
            }
        } catch (JSONException e) {
            // On malformed JSON only a toast is shown, and the new option adapter is attached
            // without setNewData having been called.
            showToast("选项解析失败");
        }
    }

    /**
     * 构建答案文本（您的选项为A，正确选项为B）
     * @param lastUserAnswer （最近一次答案）
     * @param correctAnswer （正确答案）
     */
    private SpannableString buildAnswerText(String lastUserAnswer, String correctAnswer) {
        // Plain concatenation turns a null answer into the text "null".
        String fullText = "您的选项为"
                + lastUserAnswer
                + "，正确选项为"
                + correctAnswer;
        // 创建SpannableString
        SpannableString spannableString = new SpannableString(fullText);
        // 设置第一个选项颜色
        int start1 = 5;
        // The user's answer starts at index 5, the length of the five-character prefix;
        // String.valueOf keeps the length in step with the concatenation, so a null answer spans
        // the four characters of "null". For answer "A" the red span covers [5, 6).
        int end1 = start1 + String.valueOf(lastUserAnswer).length();
        spannableString.setSpan(
                new ForegroundColorSpan(Color.RED),
                start1, end1,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );
        // 设置第二个选项颜色
        int start2 = fullText.indexOf(correctAnswer);
        // indexOf finds the first occurrence of the correct answer; in "您的选项为A，正确选项为B" the "B" is
        // found at index 12, so the theme-colour span covers [12, 13).
        int end2 = start2 + correctAnswer.length();
        spannableString.setSpan(
                new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.theme_color)),
                start2, end2,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );

        return spannableString;
    }
}
