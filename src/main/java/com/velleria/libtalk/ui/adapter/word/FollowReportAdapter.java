/*
 * Binds each WebSocketInfo to one two-sided row: onBindViewHolder picks the side from the role,
 * fills in text, score and grammar state, and wires the taps. Translation toggles stay inside the
 * row. Audio taps go through play to the WebSocketListener along with the icon to animate. Every
 * tap is also reported to the tracking helper.
 */
package com.velleria.libtalk.ui.adapter.word;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.belnoro.android.aop.GravityEngineAutoTrackHelper;

import com.velleria.libtalk.R;
import com.velleria.libtalk.binding.FollowReportItemBinding;
import com.velleria.libtalk.callback.WebSocketListener;
import com.velleria.libtalk.network.bean.WebSocketInfo;
import com.velleria.libtalk.ui.dialog.word.ChatEvaDialog;
import com.velleria.libtalk.utils.Utils;

import java.util.List;

/**
 * Sentences of a follow-read report. Assistant lines sit on the left with their sample audio;
 * the learner's lines sit on the right with score, grammar check, the standard audio and the
 * learner's own recording. Audio taps go to the listener's onItemAction with the view to animate:
 * "ai" plays the standard audio, "user" plays the row's voiceUrl (the sample on assistant rows).
 */
public class FollowReportAdapter extends RecyclerView.Adapter<FollowReportAdapter.ReportViewHolder> {
    private final Context context;
    /**
     * Null until setData is called, and getItemCount reports 0 until then.
     */
    private List<WebSocketInfo> data;
    private WebSocketListener webSocketListener;

    public FollowReportAdapter(Context context) {
        this.context = context;
    }

    /**
     * Kept by reference; the caller notifies.
     */
    public void setData(List<WebSocketInfo> data) {
        this.data = data;
    }

    public void setWebSocketListener(WebSocketListener webSocketListener) {
        this.webSocketListener = webSocketListener;
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    @NonNull
    @Override
    public ReportViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ReportViewHolder(FollowReportItemBinding.inflate(LayoutInflater.from(context), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ReportViewHolder holder, int position) {
        FollowReportItemBinding b = holder.binding;
        WebSocketInfo info = data.get(position);
        // Any role other than assistant, null included, is laid out as a learner row.
        boolean assistant = "assistant".equals(info.role);
        b.leftLl.setVisibility(assistant ? View.VISIBLE : View.GONE);
        b.rightLl.setVisibility(assistant ? View.GONE : View.VISIBLE);
        if (assistant) {
            b.issueTv.setText(info.message);
            b.issueTransTv.setText(info.trans);
            // Hidden on every bind so a recycled row never opens with a translation still showing.
            b.issueTransTv.setVisibility(View.GONE);
            b.issueTransIv.setOnClickListener(v -> toggle(b.issueTransTv, v));
            b.issueSpeakIv.setOnClickListener(v -> play(b.issueSpeakIv, info, "user", v));
            // Returns early so the learner-only views below are never bound for assistant rows.
            return;
        }

        // Only isSpeak equal to "1" counts as spoken. Spoken rows show the score, the grammar
        // state and the learner's recording; other rows show the plain message.
        boolean spoken = "1".equals(info.isSpeak);
        b.evaLl.setVisibility(spoken ? View.VISIBLE : View.GONE);
        b.originalSoundLl.setVisibility(spoken ? View.VISIBLE : View.GONE);
        if (spoken) {
            // A tap on a word opens ChatEvaDialog with the phonicList entry at the index the
            // callback reports for that word.
            Utils.getEachWord(b.answerTv, info.phonicList, (word, index) -> {
                ChatEvaDialog dialog = new ChatEvaDialog(context);
                dialog.setWord(word);
                dialog.setInfo(info.phonicList.get(index));
                dialog.show();
            });
            b.scoreTv.setText(info.pronunciation);
            // Any status other than ok, null included, takes the flaw text, colour and icon.
            if ("ok".equals(info.grammarStatus)) {
                b.grammarTv.setText("语法完美");
                b.grammarTv.setTextColor(Color.parseColor("#1A9F04"));
                b.statusIv.setImageResource(R.mipmap.icon_perfect_right);
            } else {
                b.grammarTv.setText("语法瑕疵");
                b.grammarTv.setTextColor(Color.parseColor("#FF7E28"));
                b.statusIv.setImageResource(R.mipmap.icon_flaw_right);
            }
        } else {
            b.answerTv.setText(info.message);
        }
        // The corrected sentence shows only when the grammar check changed something.
        b.answerCnTv.setText(info.grammarRight);
        b.answerCnTv.setVisibility(TextUtils.isEmpty(info.grammarRight) ? View.GONE : View.VISIBLE);
        b.answerTransTv.setText(info.trans);
        b.answerTransTv.setVisibility(View.GONE);
        b.answerTransIv.setOnClickListener(v -> toggle(b.answerTransTv, v));
        // Listeners are set on every bind and capture this row's info, so a recycled holder always
        // acts on its current item.
        b.listenLl.setOnClickListener(v -> play(b.answerSpeakIv, info, "ai", v));
        b.originalSoundLl.setOnClickListener(v -> play(b.playIv, info, "user", v));
    }

    private void toggle(TextView text, View clicked) {
        text.setVisibility(text.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        GravityEngineAutoTrackHelper.trackViewOnClick(clicked, "");
    }

    /**
     * With no listener set, only the tap tracking runs.
     */
    private void play(View icon, WebSocketInfo info, String type, View clicked) {
        if (webSocketListener != null) {
            webSocketListener.onItemAction(icon, info, type);
        }
        GravityEngineAutoTrackHelper.trackViewOnClick(clicked, "");
    }

    /**
     * Keeps the inflated binding so each bind reaches its views without lookups.
     */
    static class ReportViewHolder extends RecyclerView.ViewHolder {
        final FollowReportItemBinding binding;

        ReportViewHolder(FollowReportItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
