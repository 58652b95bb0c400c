/*
 * Renders training words in a list. Each row shows the word with one letter range colored, the
 * phonetic form with the current keyword colored, and a translation. setKeyword stores the keyword
 * and refreshes every row, so convert recolors each phonetic form. Taps on the play icon pass the
 * word's audio URL to the OnAudioClickListener set through setOnPlayListener, if one is set.
 */
package com.velleria.libtalk.ui.adapter.word;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import cn.belnoro.android.aop.GravityEngineAutoTrackHelper;

import com.velleria.libtalk.R;
import com.velleria.libtalk.network.bean.word.GetPhoneticSymbolBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class WordTrainingAdapter extends BaseQuickAdapter<GetPhoneticSymbolBean.Word, BaseViewHolder> {
    private Context context;
    /**
     * A null keyword means no keyword coloring, so the phonetic text is shown plain.
     */
    private String keyword;
    private OnAudioClickListener audioListener;


    public WordTrainingAdapter(Context context) {
        super(R.layout.adapter_word_training);
        this.context = context;
    }

    /**
     * Without a listener the tap is still tracked, but no audio is requested.
     */
    private void onAudioClick(GetPhoneticSymbolBean.Word item, View v) {
        if (audioListener != null) {
            audioListener.onPlayAudio(item.getAudioUrl());
        }
        GravityEngineAutoTrackHelper.trackViewOnClick(v);

    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, GetPhoneticSymbolBean.Word item) {
        getItemPosition(item);
        TextView wordTV = holder.getView(R.id.m_word_tv);
        TextView wordSymbolTV = holder.getView(R.id.m_word_symbol_tv);
        TextView translationTV = holder.getView(R.id.m_translation_tv);
        ImageView playIcon = holder.getView(R.id.m_audio_play_iv);

        // endIndex is treated as inclusive, so 1 is added to make an exclusive end. For "cake"
        // with start 1 and end index 2, "ak" is colored.
        highlightRange(wordTV, item.getWord(), item.getStartIndex(), item.getEndIndex() + 1);
        highlightKeyword(wordSymbolTV, item.getWordSymbol(), keyword);
        translationTV.setText(item.getTranslation());
        // Marks the translation view as selected, which a TextView needs for marquee scrolling if
        // its layout uses that ellipsize mode.
        translationTV.setSelected(true);
        playIcon.setOnClickListener(v -> onAudioClick(item, v));
    }


    public void setKeyword(String keyword) {
        this.keyword = keyword;
        notifyDataSetChanged();
    }

    public void setOnPlayListener(OnAudioClickListener listener) {
        this.audioListener = listener;
    }

    /**
     * Colors origin from start up to the exclusive end in theme_color. A null origin shows empty
     * text.
     */
    private void highlightRange(TextView view, String origin, int start, int end) {
        if (origin == null) {
            view.setText("");
            return;
        }

        // 边界检查，避免 index 错误
        if (start < 0 || start >= origin.length() || end < start || end > origin.length()) {
            view.setText(origin);
            return;
        }

        SpannableStringBuilder builder = new SpannableStringBuilder(origin);
        // An empty range is widened to one character. For "cake", start 2 and end 2 highlights
        // "k".
        int safeEnd = start == end ? Math.min(start + 1, origin.length()) : end;
        builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.theme_color)),
                start, safeEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        view.setText(builder);
    }

    /**
     * Colors only the first occurrence of keyword in origin. An empty keyword, or one not found in
     * origin, shows the plain text.
     */
    private void highlightKeyword(TextView view, String origin, String keyword) {
        if (keyword == null || origin == null) {
            view.setText(origin);
            return;
        }

        if (!keyword.isEmpty() && origin.contains(keyword)) {
            SpannableStringBuilder builder = new SpannableStringBuilder(origin);
            int start = origin.indexOf(keyword);
            // For origin "abcab" and keyword "ab", start is 0 and end is 2, so the second "ab"
            // stays uncolored.
            int end = start + keyword.length();
            builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.theme_color)),
                    start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            view.setText(builder);
        } else {
            view.setText(origin);
        }
    }

    /**
     * Callback that receives the audio URL of the tapped word. It is called only while a listener
     * is set.
     */
    public interface OnAudioClickListener {
        void onPlayAudio(String audioUrl);
    }
}
