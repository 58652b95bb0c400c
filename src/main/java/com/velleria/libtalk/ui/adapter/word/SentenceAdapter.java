/*
 * Lists example sentences, each with a 1-based number, the English and Chinese text, a play button
 * and a collect toggle. Binding a row whose collect state is still unknown starts a checkCollected
 * request. A successful reply stores the collected flag and id on the entry and redraws the row.
 * Tapping the toggle updates the entry and the row at once, then calls WordManager to add or
 * remove the note. Play taps go to OnSentenceClickListener with the row position.
 */
package com.velleria.libtalk.ui.adapter.word;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.belnoro.android.aop.GravityEngineAutoTrackHelper;

import com.velleria.libtalk.R;
import com.velleria.libtalk.api.HttpRequestUtil;
import com.velleria.libtalk.api.RequestParams;
import com.velleria.libtalk.api2.ResponseCallback;
import com.velleria.libtalk.api2.SpeakHttpManager;
import com.velleria.libtalk.manager.EventLogger;
import com.velleria.libtalk.manager.WordManager;
import com.velleria.libtalk.network.bean.ResponseBean;
import com.velleria.libtalk.network.bean.word.StartLearningV2Bean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.mingyang.common.util.ApiConfig;

import java.util.HashMap;

import logging.core.util.Logger;
import okhttp3.MediaType;
import okhttp3.RequestBody;

public class SentenceAdapter extends BaseQuickAdapter<StartLearningV2Bean.SentenceBean, BaseViewHolder> {

    private OnSentenceClickListener listener;
    private boolean playHidden = false;

    public SentenceAdapter(Context context) {
        super(R.layout.adapter_sentences);
    }

    public void setListener(OnSentenceClickListener listener) {
        this.listener = listener;
    }

    public interface OnSentenceClickListener {
        void onClick(int position, StartLearningV2Bean.SentenceBean bean);
    }

    /**
     * 只更新列表中指定句子的URL
     * @param position 要更新的句子位置
     * @param url 新的音频URL
     */
    public void setAudioUrl2(int position, String url) {
        // Out-of-range positions, including -1, are ignored, so getItem is never called for a row
        // that doesn't exist.
        if (position >= 0 && position < getItemCount()) {
            StartLearningV2Bean.SentenceBean bean = getItem(position);
            bean.setAudioUrl(url);
            notifyItemChanged(position);  // 只通知变化的项
        }
    }

    public void setPlayHidden(boolean hidden) {
        this.playHidden = hidden;
        // Every row is redrawn because convert applies the play button's visibility row by row.
        notifyDataSetChanged();
    }

    private void checkCollectStatus(StartLearningV2Bean.SentenceBean bean){

        HashMap<String, Object> params = new HashMap<>();
        // The English sentence goes in the word field; RequestParams adds the common parameters
        // under the checkCollected action.
        params.put("word",bean.getEenglish());
        params.put("type","2");

        String jsonBody = RequestParams.toJsonWithCommonParams("checkCollected", params);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"),jsonBody);

        HttpRequestUtil.getDataWithParse(
                SpeakHttpManager.getService().checkCollected(ApiConfig.getToken(), requestBody),
                new ResponseCallback() {
                    @Override
                    public void onSuccess(ResponseBean bean2) {
                        // A reply without a Data payload is dropped and the checked flag stays
                        // unset, so the next bind of this row asks again; failures below only log
                        // and behave the same way.
                        if (bean2 == null || !(bean2.data instanceof com.velleria.libtalk.network.bean.Data)) {
                            return;
                        }

                        com.velleria.libtalk.network.bean.Data data = (com.velleria.libtalk.network.bean.Data) bean2.data;
                        bean.setCollected(data.iscollected);
                        bean.setCollectedid(data.wordid);
                        // 标记已检查，防止重复请求
                        bean.setCollectStatusChecked(true);
                        // The position is looked up again because the list may have changed while
                        // the request was in flight.
                        int currentPosition = getItemPosition(bean);
                        notifyItemChanged(currentPosition);
                    }

                    @Override
                    public void onFailure(String msg) {
                        Logger.error("检查例句收藏状态失败: " + msg);
                    }

                    @Override
                    public void onDefeat(String code, String msg) {
                        Logger.error("检查例句收藏状态错误 [" + code + "]: " + msg);
                    }
                }
        );
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, StartLearningV2Bean.SentenceBean bean) {

        // getItemPosition finds the entry in the data list. The result is used for the displayed
        // number and the play callback; index 0 shows "1. ".
        int position = getItemPosition(bean);

        TextView eenglishLabel = holder.getView(R.id.m_eenglish_label_tv);
        TextView eenglish = holder.getView(R.id.m_eenglish_tv);
        TextView echinese = holder.getView(R.id.m_echinese_tv);
        ImageView playIv = holder.getView(R.id.m_play_sentences_iv);
        ImageView collectedIv = holder.getView(R.id.m_collect_sentence_iv);

        eenglishLabel.setText((position + 1) + ". ");
        eenglish.setText(bean.getEenglish());
        echinese.setText(bean.getEchinese());
        playIv.setVisibility(playHidden ? View.GONE : View.VISIBLE);
        playIv.setOnClickListener(v -> onPlayClick(position, bean, v));
        collectedIv.setImageResource(bean.isCollected() ? R.mipmap.icon_collect : R.mipmap.icon_uncollect);
        collectedIv.setOnClickListener(v -> onCollectClick(bean, v));

        // The checked flag is set only in the success callback, so every bind before a reply
        // arrives starts another request.
        if (!bean.isCollectStatusChecked()) {
            checkCollectStatus(bean);
        }
    }

    private void onPlayClick(int position, StartLearningV2Bean.SentenceBean bean, View v) {
        if (listener != null) listener.onClick(position, bean);
        GravityEngineAutoTrackHelper.trackViewOnClick(v);
    }

    private void onCollectClick(StartLearningV2Bean.SentenceBean bean, View v) {
        if (bean.isCollected()) {
            uncollect(bean);
        } else {
            collect(bean);
        }
        GravityEngineAutoTrackHelper.trackViewOnClick(v);
    }

    private void collect(StartLearningV2Bean.SentenceBean bean) {
        // The icon flips before the server call returns. The collect id that a later uncollect
        // needs is stored only when onWordAdded fires.
        bean.setCollected(true);
        notifyItemChanged(getItemPosition(bean));

        WordManager.addWordToNote(bean.getEenglish() , bean.getEchinese() , bean.getAudioUrl(), new WordManager.WordOperationListener() {
            @Override
            public void onWordAdded(String collectId) {
                bean.setCollectedid(collectId);
            }

            @Override
            public void onWordDetailAdded() {
                // The remaining WordManager callbacks only pass this listener instance, and for
                // removal the remaining count, on to EventLogger.
                EventLogger.onEvent(this);
            }

            @Override
            public void onWordDetailRemoved() {
                EventLogger.onEventEnd(this);
            }

            @Override
            public void onWordRemoved(int remaining) {
                EventLogger.onEventValue(this , remaining);
            }
        });
    }

    private void uncollect(StartLearningV2Bean.SentenceBean bean) {
        bean.setCollected(false);
        notifyItemChanged(getItemPosition(bean));

        // The stored collect id is passed to removeWord with no callback and then cleared, so the
        // entry no longer refers to the note, whatever the outcome.
        WordManager.removeWord(bean.getCollectedid(), null);
        bean.setCollectedid(null);
    }
}
