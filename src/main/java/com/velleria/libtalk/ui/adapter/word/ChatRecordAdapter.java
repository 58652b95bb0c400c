/*
 * Renders a chat transcript in a RecyclerView from a list of WebSocketInfo records. Each row shows
 * the left-side layout when its role is "assistant" and the right-side layout for any other role.
 * The caller must supply data with setMessages and a listener with setActionListener before rows
 * bind, because binding reads messages and the speaker-icon clicks call actionListener directly.
 * Speaker taps go to the listener tagged "assistant" or "user", and translation icons toggle their
 * text views locally. On spoken user rows, word taps open ChatEvaDialog and the score panel opens
 * PronunciationEvaDialog, each reading its record back from messages by the bound position.
 */
package com.velleria.libtalk.ui.adapter.word;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.belnoro.android.aop.GravityEngineAutoTrackHelper;

import com.velleria.libtalk.R;
import com.velleria.libtalk.callback.ProgressCallback;
import com.velleria.libtalk.callback.WebSocketListener;
import com.velleria.libtalk.network.bean.SpeakEvaInfo;
import com.velleria.libtalk.network.bean.WebSocketInfo;
import com.velleria.libtalk.ui.dialog.word.ChatEvaDialog;
import com.velleria.libtalk.ui.dialog.word.PronunciationEvaDialog;
import com.velleria.libtalk.utils.Utils;
import com.mingyang.common.util.JsonUtils;

import java.util.List;

import logging.core.util.Logger;

public class ChatRecordAdapter extends RecyclerView.Adapter<ChatRecordAdapter.ChatViewHolder> {
    Context context;
    List<WebSocketInfo> messages;
    WebSocketListener actionListener;
    int[] offsets;

    public ChatRecordAdapter(Context context) {
        this.context = context;
    }

    /**
     * Passes the text view and phonic list to Utils.getEachWord with a callback for a word tap.
     * The callback first calls bindEachWord again on the same view and list, then opens a
     * ChatEvaDialog for the tapped word. The dialog's info comes from messages at pos, using side
     * as an index into that record's phonicList, so side must be a valid index there.
     */
    private void bindEachWord(TextView wordTV, int pos, List<SpeakEvaInfo> phonicList) {
        Utils.getEachWord(wordTV, phonicList, new ProgressCallback() {
            @Override
            public void onProgress(String word, int side) {
                bindEachWord(wordTV, pos, phonicList);
                ChatEvaDialog dialog = new ChatEvaDialog(context);
                dialog.setWord(word);
                dialog.setInfo(messages.get(pos).phonicList.get(side));
                dialog.show();
            }
        });
    }


    @Override
    public int getItemCount() {
        // Reports zero rows until setMessages supplies a non-null list.
        return messages == null ? 0 : messages.size();
    }

    /**
     * Only stores the reference and does not notify the adapter, so the caller must call a notify
     * method for RecyclerView to show the new list.
     */
    public void setMessages(List<WebSocketInfo> messages) {
        this.messages = messages;
    }

    @Override
    public void onBindViewHolder(ChatViewHolder holder, @SuppressLint("RecyclerView") int position) {
        // The role must be non-null because equals is called on it. Any value other than exactly
        // "assistant" falls through to the user layout.
        if (messages.get(position).role.equals("assistant")) {
            // Each branch sets the visibility of every panel because holders are recycled. Without
            // this, a holder last used for a user row would keep its right panel and evaluation
            // panel showing.
            holder.evaLayout.setVisibility(View.GONE);
            holder.leftLayout.setVisibility(View.VISIBLE);
            holder.rightLayout.setVisibility(View.GONE);

            holder.issueText.setText(messages.get(position).message);
            holder.issueTransText.setText(messages.get(position).trans);

            // Only flips the visibility of the translation text, whose content was set above, so
            // repeated taps alternate between shown and hidden.
            holder.issueTransIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (holder.issueTransText.getVisibility() == View.VISIBLE) {
                        holder.issueTransText.setVisibility(View.GONE);
                    } else {
                        holder.issueTransText.setVisibility(View.VISIBLE);
                    }
                    GravityEngineAutoTrackHelper.trackViewOnClick(view, "");
                }
            });
            holder.issueSpeakIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reads messages at the position captured when the row was bound and passes
                    // that record with the "assistant" tag to the listener. The listener must
                    // already be set.
                    actionListener.onItemAction(view, messages.get(position), "assistant");
                    GravityEngineAutoTrackHelper.trackViewOnClick(view, "");
                }
            });
        } else {
            holder.leftLayout.setVisibility(View.GONE);
            holder.rightLayout.setVisibility(View.VISIBLE);

            // isSpeak must be non-null. The value "1" gives a spoken answer with the word-by-word
            // text, the evaluation panel and the speaker icon; any other value shows the plain
            // message text.
            if (messages.get(position).isSpeak.equals("1")) {
                holder.evaLayout.setVisibility(View.VISIBLE);
                holder.answerSpeakIcon.setVisibility(View.VISIBLE);

                // answerText is filled by the per-word binding instead of setText, so its tappable
                // words come from phonicList rather than from message.
                bindEachWord(holder.answerText, position, messages.get(position).phonicList);

                // A grammarStatus of "ok" picks the first set of background, label, text color and
                // icon. Any other non-null value picks the second set.
                if (messages.get(position).grammarStatus.equals("ok")) {
                    holder.evaLayout.setBackgroundResource(R.drawable.rect_e0ebfd_17);
                    holder.grammarText.setText("语法完美");
                    holder.grammarText.setTextColor(Color.parseColor("#1A9F04"));
                    holder.statusIcon.setImageResource(R.mipmap.icon_perfect_right);
                } else {
                    holder.evaLayout.setBackgroundResource(R.drawable.rect_ffefe7_17);
                    holder.grammarText.setText("语法瑕疵");
                    holder.grammarText.setTextColor(Color.parseColor("#FF7E28"));
                    holder.statusIcon.setImageResource(R.mipmap.icon_flaw_right);
                }
                // The pronunciation string goes straight into the score view as-is.
                holder.scoreText.setText(messages.get(position).pronunciation);
            } else {
                holder.evaLayout.setVisibility(View.GONE);
                holder.answerSpeakIcon.setVisibility(View.GONE);

                holder.answerText.setText(messages.get(position).message);
            }

            // The translation text is set on both the spoken and plain paths. Its visibility
            // changes only through taps on the translation icon.
            holder.answerTransText.setText(messages.get(position).trans);


            holder.answerSpeakIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    actionListener.onItemAction(view, messages.get(position), "user");
                    GravityEngineAutoTrackHelper.trackViewOnClick(view, "");
                }
            });
            holder.answerTransIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (holder.answerTransText.getVisibility() == View.VISIBLE) {
                        holder.answerTransText.setVisibility(View.GONE);
                    } else {
                        holder.answerTransText.setVisibility(View.VISIBLE);
                    }
                    GravityEngineAutoTrackHelper.trackViewOnClick(view, "");
                }
            });
            // Logs the record as JSON, then opens PronunciationEvaDialog with the whole record and
            // its normalList and formalList. The loading state is set to false before the dialog
            // is shown.
            holder.evaLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Logger.Companion.printJson(JsonUtils.toJson(messages.get(position)));
                    PronunciationEvaDialog dialog = new PronunciationEvaDialog(context);
                    dialog.setSocketInfo(messages.get(position));
                    dialog.setItems(messages.get(position).normalList, messages.get(position).formalList);
                    dialog.setLoadingState(false);
                    dialog.show();
                    GravityEngineAutoTrackHelper.trackViewOnClick(view, "");
                }
            });
        }
    }

    /**
     * Must be set before any speaker icon is tapped, because both speaker click handlers call the
     * listener without a null check.
     */
    public void setActionListener(WebSocketListener listener) {
        this.actionListener = listener;
    }

    @Override
    public ChatViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent and attachToRoot false gives the row the parent's layout
        // params while leaving the attaching to RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_chat_record, parent, false);
        return new ChatViewHolder(view);
    }

    /**
     * Holds both halves of a row. The left group serves assistant rows, and the right group,
     * including the evaluation panel, serves every other role.
     */
    class ChatViewHolder extends RecyclerView.ViewHolder {
        LinearLayout leftLayout;
        TextView issueText;
        TextView issueTransText;
        ImageView issueTransIcon;
        ImageView issueSpeakIcon;

        LinearLayout rightLayout;
        TextView answerText;
        TextView answerTransText;
        ImageView answerTransIcon;
        ImageView answerSpeakIcon;
        LinearLayout evaLayout;
        TextView grammarText;
        TextView scoreText;
        ImageView statusIcon;

        public ChatViewHolder(View view) {
            super(view);
            leftLayout = view.findViewById(R.id.m_left_ll);
            issueText = view.findViewById(R.id.m_issue_tv);
            issueTransText = view.findViewById(R.id.m_issue_trans_tv);
            issueTransIcon = view.findViewById(R.id.m_issue_trans_iv);
            issueSpeakIcon = view.findViewById(R.id.m_issue_speak_iv);

            rightLayout = view.findViewById(R.id.m_right_ll);
            answerText = view.findViewById(R.id.m_answer_tv);
            answerTransText = view.findViewById(R.id.m_answer_trans_tv);
            answerTransIcon = view.findViewById(R.id.m_answer_trans_iv);
            answerSpeakIcon = view.findViewById(R.id.m_answer_speak_iv);
            evaLayout = view.findViewById(R.id.m_eva_ll);
            grammarText = view.findViewById(R.id.m_grammar_tv);
            scoreText = view.findViewById(R.id.m_score_tv);
            statusIcon = view.findViewById(R.id.m_status_iv);
        }
    }
}
