/*
 * Lists polished answer sentences with their translations, a play button for synthesized speech
 * and a collect button that saves the sentence to the word notebook. Binding a row fires one
 * speech-synthesis call and one collect-status call per answer text, with two sets preventing
 * repeats. Their replies write back into the TextPolishItem and refresh the row. Playback goes
 * through the shared AudioController, which this adapter listens to. Tags of the form prefix +
 * "_adapter_" + position let several adapters share that controller while each reacts only to its
 * own. release unregisters the listener and clears the sets.
 */
package com.velleria.libtalk.ui.adapter.word;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.belnoro.android.aop.GravityEngineAutoTrackHelper;

import com.velleria.libtalk.R;
import com.velleria.libtalk.api.HttpRequestUtil;
import com.velleria.libtalk.api.RequestParams;
import com.velleria.libtalk.api2.GenericResponseCallback;
import com.velleria.libtalk.api2.ResponseCallback;
import com.velleria.libtalk.api2.SpeakHttpManager;
import com.velleria.libtalk.common.CouponState;
import com.velleria.libtalk.manager.WordManager;
import com.velleria.libtalk.network.bean.Data;
import com.velleria.libtalk.network.bean.ResponseBean;
import com.velleria.libtalk.network.bean.TextPolishItem;
import com.velleria.libtalk.network.bean.word.AudioSynthesisBean;
import com.velleria.libtalk.utils.AudioController;
import com.mingyang.common.adapter.AdapterExtras;
import com.mingyang.common.util.ApiConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class TextPolishAdapter extends RecyclerView.Adapter<TextPolishAdapter.TextPolishViewHolder>
        implements AudioController.AudioStateListener, AdapterExtras {
    private final String tagPrefix; // 标签前缀，用于区分不同适配器的播放回调
    /**
     * Adapter position of the row that shows the pause icon, or -1 when nothing from this adapter
     * is playing.
     */
    private int playingPosition = -1;
    private List<TextPolishItem> items;
    /**
     * Keyed by answer text rather than position. Two rows with the same answer therefore trigger
     * one synthesis request, and only the row that made the request receives the URL.
     */
    private final Set<String> voiceRequested = new HashSet<>(); // 避免重复请求语音
    private final Set<String> collectChecked = new HashSet<>(); // 避免重复检查收藏状态
    private Context context;
    /**
     * Voice name sent with every synthesis request. Because bindItem fires requests as soon as
     * rows bind, requests made before setAuthor carry whatever value the field held then.
     */
    private String author;

    public void setAuthor(String author) {
        this.author = author;
    }

    public TextPolishAdapter(Context context, List<TextPolishItem> items) {
        this(context, items, "default");
    }

    /**
     * Registers with the shared AudioController at construction, and the instance stays registered
     * until release is called. A null list becomes an empty one, and a null prefix falls back to
     * "default".
     */
    public TextPolishAdapter(Context context, List<TextPolishItem> items, String tagPrefix) {
        this.context = context;
        this.items = items != null ? items : new ArrayList<>();
        this.tagPrefix = tagPrefix != null ? tagPrefix : "default";
        AudioController.getInstance().registerListener(this);
    }

    @Override
    public void onBindViewHolder(@androidx.annotation.NonNull TextPolishViewHolder holder, int position) {
        TextPolishItem item = items.get(position);
        bindItem(holder, item, position);
        bindClickListeners(holder, position, item);
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @androidx.annotation.NonNull
    @Override
    public TextPolishViewHolder onCreateViewHolder(@androidx.annotation.NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_text_polish, parent, false);
        return new TextPolishViewHolder(view);
    }

    @Override
    public void onPlayCompleted(String tag) {
        runForOwnTag(tag, this::resetPlayingState);
    }

    @Override
    public void onPlayStarted(String tag) {
        // The row to highlight is parsed back out of the tag rather than taken from
        // playingPosition, so a start reported for any row of this adapter moves the pause icon to
        // that row.
        runForOwnTag(tag, () -> setPlayingFromTag(tag));
    }

    @Override
    public void onPlayStopped(String tag) {
        runForOwnTag(tag, this::resetPlayingState);
    }

    public static class TextPolishViewHolder extends RecyclerView.ViewHolder {
        TextView    answerText;
        TextView    translationText;
        ImageView   collectIcon;
        ImageView   playIcon;

        public TextPolishViewHolder(@androidx.annotation.NonNull View itemView) {
            super(itemView);
            answerText = itemView.findViewById(R.id.m_answer_tv);
            translationText = itemView.findViewById(R.id.m_translation_tv);
            collectIcon = itemView.findViewById(R.id.m_collect_iv);
            playIcon = itemView.findViewById(R.id.m_play_iv);
        }
    }

    // 公共方法：释放资源
    public void release() {
        // Once the sets are cleared, rows bound afterwards request audio again if their voice is
        // not loaded; the same holds for collect status if it is not yet checked.
        AudioController.getInstance().unregisterListener(this);
        // 清理状态集合
        voiceRequested.clear();
        collectChecked.clear();
    }

    /**
     * Stops the controller first, then clears playingPosition and redraws the old row so it shows
     * the play icon.
     */
    private void stopPlayback() {
        logging.core.util.Logger.d("停止播放音频");
        AudioController.getInstance().stop();
        resetPlayingState();
    }

    private void playVoice(int position, TextPolishItem item, String tag) {
        // Current audio is stopped before the new position is set. The row is refreshed right away
        // so its pause icon appears before the controller reports the start.
        AudioController.getInstance().stop();
        playingPosition = position;
        refreshItem(position);
        logging.core.util.Logger.d("播放音频："+item.voiceUrl);
        AudioController.getInstance().play(item.voiceUrl, tag);
    }

    private void resetPlayingState() {
        int old = playingPosition;
        // The old position is saved first because that row must be redrawn after playingPosition
        // is cleared, so that its bind picks the play icon.
        playingPosition = -1;
        if (old >= 0 && old < items.size()) notifyItemChanged(old);
    }

    private void setPlayingFromTag(String tag) {
        try {
            // Example: prefix "default" gives "default_adapter_" of 16 characters, so tag
            // "default_adapter_2" yields substring "2" and position 2. An out-of-range position is
            // ignored, and a non-numeric suffix is only logged.
            String prefix = tagPrefix + "_adapter_";
            int pos = Integer.parseInt(tag.substring(prefix.length()));
            if (pos >= 0 && pos < items.size()) {
                playingPosition = pos;
                notifyItemChanged(pos);
            }
        } catch (NumberFormatException e) {
            logging.core.util.Logger.e("解析播放位置失败", e);
        }
    }

    private void setVoiceUrl(int position, String url) {
        if (position < 0 || position >= items.size()) return;
        TextPolishItem item = items.get(position);
        // Setting isVoiceLoaded enables the collect icon on the refreshed row, since bindItem ties
        // the icon's enabled state to this flag.
        item.voiceUrl = url;
        item.isVoiceLoaded = true;
        
        notifyItemChanged(position);
        
        // Repeats the collect-status check from bindItem; the collectChecked set keeps it from
        // running twice for the same answer.
        if (!item.isCollectStatusChecked && !collectChecked.contains(item.answer)) {
            checkCollected(item.answer, position);
            collectChecked.add(item.answer);
        }
    }

    // Helper: 绑定列表项
    private void bindItem(TextPolishViewHolder holder, TextPolishItem item, int position) {
        if (item == null) return;
        holder.answerText.setText(item.answer);
        holder.translationText.setText(item.translation);
        setCollectIcon(holder.collectIcon, item.iscollected);
        boolean isPlaying = (position == playingPosition);
        setPlayIcon(holder.playIcon, isPlaying);
        // Each answer is requested at most once while the sets hold it, even though rows are
        // rebound on every scroll and refresh.
        if (!item.isVoiceLoaded && !voiceRequested.contains(item.answer)) {
            requestAudio(item.answer, position);
            voiceRequested.add(item.answer);
        }
        if (!item.isCollectStatusChecked && !collectChecked.contains(item.answer)) {
            checkCollected(item.answer, position);
            collectChecked.add(item.answer);
        }
        // Collecting stays disabled until the audio URL arrives, because collect saves that URL
        // with the word.
        holder.collectIcon.setEnabled(item.isVoiceLoaded);
    }

    private void bindClickListeners(TextPolishViewHolder holder, int pos, TextPolishItem item) {
        // The listeners capture the position and item as of this bind. Each click is reported to
        // GravityEngineAutoTrackHelper after its handler runs.
        holder.collectIcon.setOnClickListener(v -> {
            {
                onCollectClicked(pos, v);
            }
            GravityEngineAutoTrackHelper.trackViewOnClick(v);
        });
        holder.playIcon.setOnClickListener(v -> {
            {
                onPlayClicked(pos, item, v);
            }
            GravityEngineAutoTrackHelper.trackViewOnClick(v);
        });
    }

    private void onCollectClicked(int pos, View v) {
        toggleCollect(pos);
    }

    private void onPlayClicked(int pos, TextPolishItem item, View v) {
        togglePlay(pos, item);
    }

    // 仅在与自己 tag 匹配时执行动作
    private void runForOwnTag(String tag, Runnable r) {
        // Example: with prefix "default", tag "default_adapter_3" runs r, while "other_adapter_3"
        // is ignored.
        String prefix = tagPrefix + "_adapter_";
        if (tag.startsWith(prefix)) r.run();
    }

    private void setCollectIcon(ImageView iv, boolean collected) {
        iv.setImageResource(collected ? R.mipmap.icon_collect : R.mipmap.icon_uncollect);
    }

    private void setPlayIcon(ImageView iv, boolean playing) {
        iv.setImageResource(playing ? R.mipmap.icon_pause : R.mipmap.icon_play);
    }

    private void refreshItem(int position) {
        if (position >= 0 && position < items.size()) notifyItemChanged(position);
    }

    private void requestAudio(String text, int pos) {
        // Three retries means up to four requests in total for one text.
        synthesizeAudio(text, pos, 3); // 默认重试3次
    }

    private void checkCollected(String word, int position) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("word", word);
        map.put("type", "2");
        String json = RequestParams.toJsonWithCommonParams("checkCollected", map);
        // The JSON body carries the checkCollected action name and is posted with the current
        // token. Only a success changes the item; errors and failures are just logged.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), json);
        
        HttpRequestUtil.getDataWithParse(SpeakHttpManager.getInstance().checkCollected(ApiConfig.getToken(), requestBody), new ResponseCallback() {
            @Override
            public void onSuccess(ResponseBean response) {
                Data data = (Data) response.data;
                // This stores wordid, the collected flag from the reply and marks the check done.
                setWordId(position, data.wordid, data.iscollected);
            }
            @Override
            public void onDefeat(String code, String msg) {
                logging.core.util.Logger.e("检查收藏状态错误 [" + code + "]: " + msg);
            }
            @Override
            public void onFailure(String msg) {
                logging.core.util.Logger.e("检查收藏状态失败: " + msg);
            }
        });
    }

    private void synthesizeAudio(String text, int pos, int retry) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("text", text);
        map.put("author", author);
        String json = RequestParams.toJsonWithCommonParams("audioSynthesis", map);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), json);
        HttpRequestUtil.requestResponse(
                SpeakHttpManager.getInstance().audioSynthesis(ApiConfig.getToken(), requestBody),
                new GenericResponseCallback<AudioSynthesisBean>() {
                    @Override
                    public void onSuccess(ResponseBean<AudioSynthesisBean> response) {
                        // A success writes the URL into the row at pos. That also triggers the
                        // collect-status check if it is still pending.
                        setVoiceUrl(pos, response.data.getAudiourl());
                    }
                    @Override
                    public void onFailure(String msg) {
                        // Failure and error are handled alike: retry counts down 3, 2, 1, 0, and
                        // only a failure at 0 logs the error and shows a toast.
                        if (retry > 0) {
                            synthesizeAudio(text, pos, retry - 1);
                        } else {
                            logging.core.util.Logger.e("获取音频失败: " + msg);
                            showToast("音频资源获取失败");
                        }
                    }

                    @Override
                    public void onDefeat(String code, String msg) {
                        if (retry > 0) {
                            synthesizeAudio(text, pos, retry - 1);
                        } else {
                            logging.core.util.Logger.e("获取音频错误 [" + code + "]: " + msg);
                            showToast("音频资源获取失败");
                        }
                    }
                }
        );
    }

    private void togglePlay(int pos, TextPolishItem item) {
        // Without a voice URL the tap does nothing, so play stays inert until synthesis succeeds.
        if (item == null || item.voiceUrl == null || item.voiceUrl.isEmpty()) return;
        // The tag encodes this adapter's prefix and the row position, for example
        // "default_adapter_4", which setPlayingFromTag later parses back.
        String tag = tagPrefix + "_adapter_" + pos;
        // Tapping the row that is already playing acts as stop.
        if (pos == playingPosition) {
            stopPlayback();
        } else {
            // 其它正在播放的语音停止，然后播放新选中的语音
            com.hwangjr.rxbus.RxBus.get().post("refresh", new CouponState("stop_play_voice"));
            playVoice(pos, item, tag);
        }
    }

    private void toggleCollect(int pos) {
        TextPolishItem item = items.get(pos);
        // The current collected flag decides the direction. Both branches update the icon before
        // any server work finishes.
        if (item.iscollected) {
            uncollect(pos, item);
        } else {
            collect(pos, item);
        }
    }

    private void uncollect(int pos, TextPolishItem item) {
        // The icon flips first, and the removal uses the stored wordid with a null listener, so
        // nothing here reacts to its outcome.
        item.iscollected = false;
        refreshItem(pos);
        WordManager.getInstance().removeWord(item.wordid, null);
    }

    private void collect(int pos, TextPolishItem item) {
        // If audio is missing and not yet requested, a request is fired and the tap is refused
        // with a toast. If a request is already pending, the code falls through and saves the word
        // with an empty URL when voiceUrl is null.
        if ((!item.isVoiceLoaded || item.voiceUrl == null || item.voiceUrl.isEmpty())
                && !voiceRequested.contains(item.answer)) {
            // 语音资源未加载完成，先触发加载
            requestAudio(item.answer, pos);
            voiceRequested.add(item.answer);
            showToast("正在加载音频资源，请稍后再试");
            return;
        }
        
        item.iscollected = true;
        refreshItem(pos);
        WordManager.getInstance().addWordToNote(item.answer, item.translation, item.voiceUrl != null ? item.voiceUrl : "", new WordManager.WordOperationListener() {
            @Override
            public void onWordAdded(String wordId) {
                // The returned id is stored so that a later uncollect removes the matching entry.
                item.wordid = wordId;
            }
        });
    }

    private void setWordId(int pos, String wordId, boolean collected) {
        if (pos < 0 || pos >= items.size()) return;
        TextPolishItem item = items.get(pos);
        // Setting isCollectStatusChecked stops bindItem and setVoiceUrl from checking this item
        // again, even after release clears collectChecked.
        item.wordid = wordId;
        item.iscollected = collected;
        item.isCollectStatusChecked = true;
        notifyItemChanged(pos);
    }

}
