/*
 * RecyclerView adapter for a chat of WebSocketInfo messages. Entries whose role is "assistant"
 * fill the left bubble and all others fill the right bubble. For spoken replies (isSpeak "1"),
 * binding shows the grammar verdict and pronunciation score and starts a text-polish request. The
 * request's callback stores the result on the WebSocketInfo and refreshes that row through
 * notifyItemChanged. After that, tapping the evaluation area opens a dialog with the polished
 * lists, or retries after a failure. The list, listener, tip flags and text style come from
 * setters that do not notify, so the caller refreshes the adapter after changing them.
 */
package com.velleria.libtalk.ui.adapter.word;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import cn.belnoro.android.aop.GravityEngineAutoTrackHelper;

import com.airbnb.lottie.LottieAnimationView;
import com.velleria.libtalk.R;
import com.velleria.libtalk.api.HttpRequestUtil;
import com.velleria.libtalk.api.RequestParams;
import com.velleria.libtalk.api2.ResponseCallback;
import com.velleria.libtalk.api2.SpeakHttpManager;
import com.velleria.libtalk.callback.ProgressCallback;
import com.velleria.libtalk.callback.WebSocketListener;
import com.velleria.libtalk.network.bean.Data;
import com.velleria.libtalk.network.bean.ResponseBean;
import com.velleria.libtalk.network.bean.SpeakEvaInfo;
import com.velleria.libtalk.network.bean.TextPolishItem;
import com.velleria.libtalk.network.bean.WebSocketInfo;
import com.velleria.libtalk.ui.dialog.word.ChatEvaDialog;
import com.velleria.libtalk.ui.dialog.word.PronunciationEvaDialog;
import com.velleria.libtalk.utils.Utils;
import com.velleria.libtalk.widget.blurview.ShapeBlurView;
import com.mingyang.common.util.ApiConfig;
import com.mingyang.common.util.JsonUtils;
import logging.core.util.Logger;

import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class WordChatAdapter extends RecyclerView.Adapter<WordChatAdapter.ChatViewHolder> {

    /**
     * Used for inflation, toasts and the evaluation dialogs.
     */
    private Context context;
    /**
     * Receives tips-icon taps and speak-icon taps. It is called without a null check, so it has to
     * be set before rows can be tapped.
     */
    private WebSocketListener clickListener;
    /**
     * The caller's list is held by reference. Rows read it at bind time and again when tapped, so
     * caller edits show after a notify.
     */
    private List<WebSocketInfo> chatList;
    /**
     * showTips decides whether the last assistant row shows a tips icon, and firstTip picks which
     * icon is shown and is passed to onStatusChanged.
     */
    private boolean firstTip, showTips;
    /**
     * Applied to all four message text views on every bind.
     */
    private int textSize;
    /**
     * When true, the last row, if it is a finished assistant message, gets the blur overlay.
     */
    private boolean showLastAction;

    /**
     * Null-tolerant membership test: it returns false when either argument is null, and otherwise
     * uses the list's equals-based contains.
     */
    static boolean containsInfo(List<WebSocketInfo> list, WebSocketInfo webSocketInfo) {
        return list != null && webSocketInfo != null && list.contains(webSocketInfo);
    }

    /**
     * Retry path from the evaluation-area click. Out-of-range positions and null entries are
     * ignored. Clearing polishDataLoaded makes further taps show the loading toast until the new
     * callback sets the flags again. The text chosen matches onBindViewHolder: the message itself
     * when grammarStatus is "ok", otherwise the corrected grammarRight text.
     */
    private void reloadPolish(int position) {
        if (position < 0 || position >= chatList.size()) {
            return;
        }
        WebSocketInfo webSocketInfo = chatList.get(position);
        if (webSocketInfo == null) {
            return;
        }
        webSocketInfo.polishDataLoaded = false;
        webSocketInfo.polishDataSuccess = false;
        if ("ok".equals(webSocketInfo.grammarStatus)) {
            requestPolish(webSocketInfo.message, createPolishCallback(webSocketInfo));
        } else {
            requestPolish(webSocketInfo.grammarRight, createPolishCallback(webSocketInfo));
        }
    }

    /**
     * Posts {"text": text} as JSON, wrapped with the common request parameters under the
     * "textPolish" action, together with the current token. Both error paths (onDefeat and
     * onFailure) end in callback.onFailure with the message.
     */
    private void requestPolish(String text, PolishCallback callback) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("text", text);
        String postBody = RequestParams.toJsonWithCommonParams("textPolish", map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), postBody);
        HttpRequestUtil.request(SpeakHttpManager.getService()
                        .textPolish(ApiConfig.getToken(), body),
                new ResponseCallback() {
                    @Override
                    public void onDefeat(String errorCode, String msg) {
                        if (callback != null) {
                            callback.onFailure(msg);
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        if (callback != null) {
                            callback.onFailure(msg);
                        }
                    }

                    @Override
                    public void onSuccess(ResponseBean bean) {
                        // A null bean, or data that is not a Data instance, counts as a failure
                        // with "empty response", so the row moves to its failed state instead of
                        // waiting forever.
                        Data data = null;
                        if (bean != null && bean.data instanceof Data) {
                            data = (Data) bean.data;
                        }
                        if (data == null) {
                            if (callback != null) {
                                callback.onFailure("empty response");
                            }
                            return;
                        }
                        Logger.log(JsonUtils.toJson(data));
                        // Either list may still be null here and is passed on as is. The dialog
                        // receives whatever is stored.
                        List<TextPolishItem> formal = data.formal == null ? null : data.formal;
                        List<TextPolishItem> normal = data.normal == null ? null : data.normal;
                        if (callback != null) {
                            callback.onSuccess2(formal, normal);
                        }
                    }
                });
    }

    /**
     * Only the context is set here; the list, listener, flags and text size stay at their defaults
     * until the setters run.
     */
    public WordChatAdapter(Context context) {
        this.context = context;
    }

    @Override
    public ChatViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses one layout holding both bubbles; binding picks which one is visible.
        // attachToRoot is false because RecyclerView attaches the view itself.
        return new ChatViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_chat, parent, false));
    }

    @Override
    public void onBindViewHolder(ChatViewHolder holder, @SuppressLint("RecyclerView") int position) {
        // Text size is reapplied on every bind, so a setTextStyle change shows once rows are
        // rebound.
        int textSize = this.textSize;
        holder.issueTransText.setTextSize(textSize);
        holder.issueText.setTextSize(textSize);
        holder.answerText.setTextSize(textSize);
        holder.answerTransText.setTextSize(textSize);

        // Only the exact role "assistant" goes left. Any other role, including null, is drawn as
        // the user's reply on the right.
        if ("assistant".equals(chatList.get(position).role)) {
            holder.leftLayout.setVisibility(View.VISIBLE);
            holder.aiTipText.setVisibility(View.GONE);
            holder.rightLayout.setVisibility(View.GONE);
            holder.evaLayout.setVisibility(View.GONE);
            final WebSocketInfo info = chatList.get(position);
            // While loading, the Lottie animation replaces the content. The other branch stops it,
            // because a recycled holder may still be animating from an earlier loading item.
            if (chatList.get(position).isLoading) {
                holder.leftContainer.setVisibility(View.GONE);
                holder.leftLoading.setVisibility(View.VISIBLE);
                Utils.startAnima(holder.leftLoading);
            } else {
                Utils.stopAnima(holder.leftLoading);
                holder.leftContainer.setVisibility(View.VISIBLE);
                holder.leftLoading.setVisibility(View.GONE);
                // Both outcomes set visibility explicitly so a recycled holder never keeps the
                // blur from another row.
                if (showLastAction && position == chatList.size() - 1) {
                    holder.blurView.setVisibility(View.VISIBLE);
                } else {
                    holder.blurView.setVisibility(View.GONE);
                }
                // The tips icon appears only on the last row, and only when showTips is set.
                if (position == chatList.size() - 1 && showTips) {
                    holder.issueTipsIcon.setVisibility(View.VISIBLE);
                    if (firstTip) {
                        holder.issueTipsIcon.setImageResource(R.mipmap.icon_chat_tips);
                    } else {
                        holder.issueTipsIcon.setImageResource(R.mipmap.icon_chat_tips_end);
                    }
                } else {
                    holder.issueTipsIcon.setVisibility(View.GONE);
                }
                bindAnchorWords(holder.issueText, chatList.get(position).message, position);
                holder.issueTransText.setText(info.trans);
                holder.issueTransText.setVisibility(info.issueTransVisible ? View.VISIBLE : View.GONE);
                // Listeners capture the position at bind time and read chatList at that index when
                // tapped, which is why the lint warning on position is suppressed.
                holder.issueTipsIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clickListener.onStatusChanged(position, firstTip);
                        GravityEngineAutoTrackHelper.trackViewOnClick(v, "");
                    }
                });
                holder.issueTransIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The toggle is stored on the message, so the translation state survives
                        // recycling and rebinding.
                        info.issueTransVisible = !info.issueTransVisible;
                        holder.issueTransText.setVisibility(info.issueTransVisible ? View.VISIBLE : View.GONE);
                        GravityEngineAutoTrackHelper.trackViewOnClick(v, "");
                    }
                });

                holder.issueSpeakIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clickListener.onItemClick(v, chatList.get(position));
                        GravityEngineAutoTrackHelper.trackViewOnClick(v, "");
                    }
                });
            }
        } else {
            holder.leftLayout.setVisibility(View.GONE);
            holder.aiTipText.setVisibility(View.GONE);
            holder.rightLayout.setVisibility(View.VISIBLE);
            holder.evaLayout.setVisibility(View.GONE);
            final WebSocketInfo info = chatList.get(position);
            if (chatList.get(position).isLoading) {
                holder.rightContainer.setVisibility(View.GONE);
                holder.rightLoading.setVisibility(View.VISIBLE);
                Utils.startAnima(holder.rightLoading);
            } else {
                holder.rightContainer.setVisibility(View.VISIBLE);
                Utils.stopAnima(holder.rightLoading);
                holder.rightLoading.setVisibility(View.GONE);
                // Only "1" marks a spoken reply with an evaluation. Any other value, including
                // null, shows plain text.
                if ("1".equals(chatList.get(position).isSpeak)) {
                    holder.evaLayout.setVisibility(View.VISIBLE);
                    holder.answerSpeakIcon.setVisibility(View.VISIBLE);
                    bindPhonicWords(holder.answerText, position, chatList.get(position).phonicList);

                    // "ok" gives the green "perfect" style. Any other status, including null,
                    // gives the orange "flaw" style.
                    if ("ok".equals(chatList.get(position).grammarStatus)) {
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
                    holder.scoreText.setText(chatList.get(position).pronunciation);

                    WebSocketInfo webSocketInfo = chatList.get(position);
                    // polishDataLoaded is set only by the callback. Its notifyItemChanged rebinds
                    // this row, and the rebind then skips this branch.
                    if (!webSocketInfo.polishDataLoaded) {
                        // Polish the corrected sentence when the grammar has flaws
                        String content;
                        if ("ok".equals(webSocketInfo.grammarStatus)) {
                            content = webSocketInfo.message;
                        } else {
                            content = webSocketInfo.grammarRight;
                        }
                        requestPolish(content, createPolishCallback(webSocketInfo));
                    }
                } else {
                    // Plain replies hide the evaluation area and the speak icon.
                    holder.evaLayout.setVisibility(View.GONE);
                    holder.answerSpeakIcon.setVisibility(View.GONE);
                    holder.answerText.setText(chatList.get(position).message);
                }
                // This is shared by both reply kinds. The translation text is always set, and its
                // visibility follows the per-message flag.
                holder.answerTransText.setText(info.trans);
                holder.answerTransText.setVisibility(info.answerTransVisible ? View.VISIBLE : View.GONE);
                holder.answerSpeakIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clickListener.onItemClick(v, chatList.get(position));
                        GravityEngineAutoTrackHelper.trackViewOnClick(v, "");
                    }
                });
                holder.answerTransIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        info.answerTransVisible = !info.answerTransVisible;
                        holder.answerTransText.setVisibility(info.answerTransVisible ? View.VISIBLE : View.GONE);
                        GravityEngineAutoTrackHelper.trackViewOnClick(v, "");
                    }
                });
                holder.evaLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Three states: not yet loaded shows a wait toast; loaded but failed shows
                        // a toast and re-requests; loaded successfully opens the dialog. Note that
                        // setItems takes the normal list first and the formal list second.
                        WebSocketInfo webSocketInfo = chatList.get(position);
                        if (!webSocketInfo.polishDataLoaded) {
                            Toast.makeText(context, "数据加载中，请稍后重试", Toast.LENGTH_SHORT).show();
                        } else if (!webSocketInfo.polishDataSuccess) {
                            Toast.makeText(context, "数据加载失败，正在重试", Toast.LENGTH_SHORT).show();
                            reloadPolish(position);
                        } else {
                            PronunciationEvaDialog pronunciationEvaDialog = new PronunciationEvaDialog(context);
                            pronunciationEvaDialog.setSocketInfo(chatList.get(position));
                            pronunciationEvaDialog.setItems(webSocketInfo.normalList, webSocketInfo.formalList);
                            pronunciationEvaDialog.setLoadingState(true);
                            pronunciationEvaDialog.show();
                        }
                        GravityEngineAutoTrackHelper.trackViewOnClick(v, "");
                    }
                });
            }
        }
    }

    /**
     * Result of a polish request. onSuccess2 receives the formal list first, then the normal list.
     */
    interface PolishCallback {
        void onSuccess2(List<TextPolishItem> formalList, List<TextPolishItem> normalList);
        void onFailure(String msg);
    }

    /**
     * Captures the message object, not its position, and looks up its index when the response
     * arrives. Example: a request for the item at index 3, with two messages inserted above before
     * the reply, updates and notifies index 5. If the message is gone from the list, the result is
     * dropped and the flags stay unchanged.
     */
    private PolishCallback createPolishCallback(WebSocketInfo webSocketInfo) {
        return new PolishCallback() {
            @Override
            public void onSuccess2(List<TextPolishItem> formalList, List<TextPolishItem> normalList) {
                int position = indexOfInfo(webSocketInfo);
                if (position < 0) {
                    return;
                }
                webSocketInfo.formalList = formalList;
                webSocketInfo.normalList = normalList;
                webSocketInfo.polishDataLoaded = true;
                webSocketInfo.polishDataSuccess = true;
                notifyItemChanged(position);
            }

            @Override
            public void onFailure(String msg) {
                int position = indexOfInfo(webSocketInfo);
                if (position < 0) {
                    return;
                }
                webSocketInfo.polishDataLoaded = true;
                webSocketInfo.polishDataSuccess = false;
                notifyItemChanged(position);
            }
        };
    }

    /**
     * Returns -1 when the list or the message is null, or when the message is absent. Otherwise it
     * returns the first equals-match.
     */
    private int indexOfInfo(WebSocketInfo webSocketInfo) {
        if (!containsInfo(chatList, webSocketInfo)) {
            return -1;
        }
        return chatList.indexOf(webSocketInfo);
    }

    /**
     * Utils.getEachAnchorWord makes the message's words clickable. A click only re-runs this same
     * binding on the same view with the same text; the clicked word and progress are not used.
     */
    private void bindAnchorWords(TextView textView, String word, int pos) {
        Utils.getEachAnchorWord(textView, word, new ProgressCallback() {
            @Override
            public void onProgress(String clickedWord, int progress) {
                bindAnchorWords(textView, word, pos);
            }
        });
    }

    // Clicking a word rebinds the text and opens the evaluation dialog for that word
    private void bindPhonicWords(TextView textView, int pos, List<SpeakEvaInfo> info) {
        Utils.getEachWord(textView, info, new ProgressCallback() {
            @Override
            public void onProgress(String word, int progress) {
                bindPhonicWords(textView, pos, info);
                ChatEvaDialog chatEvaDialog = new ChatEvaDialog(context);
                chatEvaDialog.setWord(word);
                // progress is used as the index into the row's phonicList, which is read again
                // from chatList at click time.
                chatEvaDialog.setInfo(chatList.get(pos).phonicList.get(progress));
                chatEvaDialog.show();
            }
        });
    }

    public void setClickListener(WebSocketListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so nothing is bound before setChatList.
        return chatList == null ? 0 : chatList.size();
    }

    /**
     * No notify is issued here; the caller refreshes the adapter after replacing the list.
     */
    public void setChatList(List<WebSocketInfo> chatList) {
        this.chatList = chatList;
    }

    /**
     * Takes effect on the next bind of the last row.
     */
    public void setFirstTip(boolean firstTip) {
        this.firstTip = firstTip;
    }

    public void setShowTips(boolean showTips) {
        this.showTips = showTips;
    }

    /**
     * Both values are applied on the next bind; no notify is issued here.
     */
    public void setTextStyle(boolean showLastAction, int textSize) {
        this.showLastAction = showLastAction;
        this.textSize = textSize;
    }

    /**
     * Holds the views of both bubbles, because one layout serves every row and binding toggles
     * which half is visible.
     */
    class ChatViewHolder extends RecyclerView.ViewHolder {

        FrameLayout leftLayout, rightLayout;
        ConstraintLayout leftContainer;
        LinearLayout rightContainer, evaLayout;
        LottieAnimationView leftLoading, rightLoading;
        ImageView issueTransIcon, issueSpeakIcon, issueTipsIcon, answerTransIcon, answerSpeakIcon, statusIcon;
        TextView issueText, issueTransText, answerText, answerTransText, scoreText, grammarText, aiTipText;
        ShapeBlurView blurView;

        /**
         * Each view is looked up once per holder, so binding only reads these fields.
         */
        public ChatViewHolder(View itemView) {
            super(itemView);
            blurView = itemView.findViewById(R.id.blurview);
            leftLayout = itemView.findViewById(R.id.m_left_fl);
            rightLayout = itemView.findViewById(R.id.m_right_fl);
            leftContainer = itemView.findViewById(R.id.m_left_ll);
            issueText = itemView.findViewById(R.id.m_issue_tv);
            issueTransText = itemView.findViewById(R.id.m_issue_trans_tv);
            issueTransIcon = itemView.findViewById(R.id.m_issue_trans_iv);
            issueSpeakIcon = itemView.findViewById(R.id.m_issue_speak_iv);
            issueTipsIcon = itemView.findViewById(R.id.m_issue_tips_iv);
            rightContainer = itemView.findViewById(R.id.m_right_ll);
            answerText = itemView.findViewById(R.id.m_answer_tv);
            answerTransText = itemView.findViewById(R.id.m_answer_trans_tv);
            answerTransIcon = itemView.findViewById(R.id.m_answer_trans_iv);
            answerSpeakIcon = itemView.findViewById(R.id.m_answer_speak_iv);
            evaLayout = itemView.findViewById(R.id.m_eva_ll);
            grammarText = itemView.findViewById(R.id.m_grammar_tv);
            scoreText = itemView.findViewById(R.id.m_score_tv);
            statusIcon = itemView.findViewById(R.id.m_status_iv);
            leftLoading = itemView.findViewById(R.id.left_loading);
            rightLoading = itemView.findViewById(R.id.right_loading);
            aiTipText = itemView.findViewById(R.id.m_ai_tip_tv);
        }
    }
}
