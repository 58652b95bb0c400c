/*
 * Renders a chat transcript in which rows whose roleType is "ai" appear on the left with an
 * optional translation, and every other row appears on the right, or as a recording indicator when
 * a user row is flagged as a recording placeholder. The message list is supplied through
 * setMessages and read on every bind. Taps on the translate and speak icons go to the registered
 * ChatActionListener. Partial rebinds keyed by AUDIO_STATE or TRANSLATION_STATE update only the
 * icon and translation views of AI rows, without touching their text or listeners.
 */
package com.velleria.libtalk.ui.adapter.word;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velleria.libtalk.R;
import com.velleria.libtalk.network.bean.ChatInfo;
import com.bumptech.glide.Glide;

import java.util.List;

public class ChatAdapter extends RecyclerView.Adapter<ChatAdapter.ChatViewHolder> {
    private Context context;
    /**
     * Null until setMessages is called, in which case getItemCount reports 0 rows.
     */
    private List<ChatInfo> messages;
    /**
     * Payload keys for notifyItemChanged(position, payload); the payload bind compares them with
     * equals, so other objects passed as payloads are ignored for AI rows.
     */
    public static final String AUDIO_STATE = "audio_state";
    public static final String TRANSLATION_STATE = "translation_state";

    /**
     * onSpeak also receives the tapped speak icon, so the handler can act on that view directly.
     */
    public interface ChatActionListener {
        void onSpeak(View view, ChatInfo info);

        void onTranslate(ChatInfo info);

    }

    private ChatActionListener actionListener;
    public ChatAdapter(Context context) {
        this.context = context;
    }

    @Override
    public ChatViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(
                R.layout.adapter_trtc_chat, parent, false);
        return new ChatViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ChatViewHolder holder, @SuppressLint("RecyclerView") int position) {
        ChatInfo msg = messages.get(position);
        // A null or unknown roleType is not "ai", so it falls into the right-side branch; only
        // "user" rows can show the recording indicator.
        boolean isAiMsg = "ai".equals(msg.roleType);
        boolean isUserMsg = "user".equals(msg.roleType);
        boolean isRecording = isUserMsg && msg.isRecordingPlaceholder; // 是否是录音状态

        // 左侧AI消息
        if (isAiMsg) {
            // Both branches set the visibility of every container because holders are recycled
            // between AI and user rows.
            holder.leftContainer.setVisibility(View.VISIBLE);
            holder.rightContainer.setVisibility(View.GONE);
            holder.recordingContainer.setVisibility(View.GONE);

            // A null content is bound as an empty string so a recycled view does not keep the
            // previous row's text.
            holder.issueText.setText(msg.content != null ? msg.content : "");
            holder.issueTransText.setText(msg.translation != null ? msg.translation : "");
            // 有翻译且处于展开状态时才展示翻译
            boolean hasTranslation = msg.translation != null && !msg.translation.trim().isEmpty();
            holder.issueTransText.setVisibility(msg.isTranslationVisible && hasTranslation ? View.VISIBLE : View.GONE);
            // 翻译图标的处理（支持点击翻译）
            holder.issueTransIcon.setImageResource(msg.isTranslationVisible && hasTranslation ?
                    R.mipmap.icon_trans_gray : R.mipmap.icon_trans_blue2); // 根据实际状态替换图标
            // A disabled view receives no clicks, so no translate request can start while one is
            // loading.
            holder.issueTransIcon.setEnabled(!msg.isTranslationLoading);
            // The listeners are set again on each bind so they capture this row's message rather
            // than one from an earlier binding of the same holder.
            holder.issueTransIcon.setOnClickListener((v) -> {onTranslateClick(msg,v);});
            // 音频播放按钮点击事件
            holder.issueSpeakIcon.setOnClickListener((v) -> { onSpeakClick(msg, v);});
            holder.aiTipText.setVisibility(View.VISIBLE);
        }
        // 右侧用户消息
        else {
            holder.leftContainer.setVisibility(View.GONE);
            holder.recordingContainer.setVisibility(isRecording ? View.VISIBLE : View.GONE);
            holder.issueTransText.setVisibility(View.GONE);
            // 录音中状态图标
             Glide.with(context).asGif()
                    .load(R.mipmap.voice_white)
                    .into(holder.recordingIcon);

            // The bubble and the recording indicator are mutually exclusive for a user row.
            holder.rightContainer.setVisibility(isRecording ? View.GONE : View.VISIBLE);
            holder.answerText.setText(msg.content != null ? msg.content : "");
            holder.aiTipText.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBindViewHolder(ChatViewHolder holder, int position, List<Object> payloads) {
        if (payloads != null && !payloads.isEmpty()) {
            ChatInfo info = messages.get(position);

            // 只处理AI消息 payload
            if(!"ai".equals(info.roleType)) {
                onBindViewHolder(holder, position);
                return;
            }

            for (Object payload : payloads) {
                if (AUDIO_STATE.equals(payload)) {
                    // The adapter never disables the speak icon itself; this payload only sets it
                    // back to enabled.
                    holder.issueSpeakIcon.setEnabled(true);
                } else if (TRANSLATION_STATE.equals(payload)) {
                    // The same visibility and icon rules as the full bind, so a partial update and
                    // a full rebind look identical.
                    boolean hasTranslation = info.translation != null && !info.translation.trim().isEmpty();
                    holder.issueTransText.setText(info.translation != null ? info.translation : "");
                    holder.issueTransText.setVisibility(info.isTranslationVisible && hasTranslation ? View.VISIBLE : View.GONE);
                    holder.issueTransIcon.setImageResource(info.isTranslationVisible && hasTranslation ?
                            R.mipmap.icon_trans_gray : R.mipmap.icon_trans_blue2);
                    holder.issueTransIcon.setEnabled(!info.isTranslationLoading);
                }
            }
        } else {
            // A null or empty payload list means a plain change notification, which needs a full
            // bind.
            onBindViewHolder(holder, position);
        }
    }

    private void onTranslateClick(ChatInfo info, View view) {
        if (actionListener != null) {
            actionListener.onTranslate(info);
        }
    }

    private void onSpeakClick(ChatInfo info, View view) {
        if (actionListener != null) {
            actionListener.onSpeak(view, info);
        }
    }
    @Override
    public int getItemCount() {
        return messages == null ? 0 : messages.size();
    }

    /**
     * Keeps the given list by reference and posts no change notification, so the caller must
     * notify the adapter afterward.
     */
    public void setMessages(List<ChatInfo> messages) {
        this.messages = messages;
    }

    public void setActionListener(ChatActionListener listener) {
        this.actionListener = listener;
    }

    /**
     * Looks up every child view once per holder, so binds only set their content.
     */
    class ChatViewHolder extends RecyclerView.ViewHolder {
        FrameLayout leftContainer;     // AI消息容器
        FrameLayout rightContainer;    // 用户消息容器
        LinearLayout recordingContainer;
        TextView issueText;            // 问题文本（AI消息）
        TextView issueTransText;           // 翻译文本
        ImageView issueTransIcon;          // 翻译图标
        ImageView issueSpeakIcon;                 // 音频播放图标
        TextView answerText;               // 回答文本（用户消息）
        ImageView recordingIcon;
        TextView aiTipText;

        ChatViewHolder(View itemView) {
            super(itemView);
            leftContainer = itemView.findViewById(R.id.m_left_fl);
            rightContainer = itemView.findViewById(R.id.m_right_fl);
            recordingContainer = itemView.findViewById(R.id.m_recording_fl);
            issueText = itemView.findViewById(R.id.m_issue_tv);
            issueTransText = itemView.findViewById(R.id.m_issue_trans_tv);
            issueTransIcon = itemView.findViewById(R.id.m_issue_trans_iv);
            issueSpeakIcon = itemView.findViewById(R.id.m_issue_speak_iv);
            answerText = itemView.findViewById(R.id.m_answer_tv);
            recordingIcon = itemView.findViewById(R.id.m_recording_iv);
            aiTipText = itemView.findViewById(R.id.m_ai_tip_tv);
        }
    }
}
