/*
 * Shows one word's definition in a bottom sheet: its translation, phonetic symbols, a play toggle
 * for its audio, and a collect toggle. setWord must run before the dialog is shown. onCreate trims
 * the word and requests the definition; only a successful response with an audio address stores
 * audioUrl and translation and then asks for the collect state, which sets initialCollected,
 * collected and wordId. Tapping collect only flips the collected flag, and onDismiss compares it
 * with initialCollected to add the word to the note or remove it.
 */
package com.velleria.libtalk.ui.dialog.word;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.belnoro.android.aop.GravityEngineAutoTrackHelper;

import com.velleria.libtalk.R;
import com.velleria.libtalk.api.HttpRequestUtil;
import com.velleria.libtalk.api.RequestParams;
import com.velleria.libtalk.api2.ResponseCallback;
import com.velleria.libtalk.api2.SpeakHttpManager;
import com.velleria.libtalk.manager.AudioPlayer;
import com.velleria.libtalk.manager.WordManager;
import com.velleria.libtalk.network.bean.Data;
import com.velleria.libtalk.network.bean.ResponseBean;
import com.velleria.libtalk.network.bean.SpeakEvaInfo;
import com.velleria.libtalk.utils.Utils;
import com.google.gson.Gson;
import com.mingyang.common.adapter.AdapterDefaults;
import com.mingyang.common.adapter.AdapterExtras;
import com.mingyang.common.util.ApiConfig;
import com.mingyang.common.util.StringUtils;

import java.util.HashMap;

import okhttp3.RequestBody;
import okhttp3.MediaType;

public class WordDefineDialog extends Dialog implements View.OnClickListener, AdapterExtras,DialogInterface.OnDismissListener {
    Context context;
    String word;
    /**
     * Tracks the play toggle; it is set true when playback starts and reset by a second tap or
     * when the audio completes.
     */
    boolean isPlaying;
    /**
     * Filled only after a definition response with a non-null src_tts; until then it stays null
     * and playback gets a null address.
     */
    String audioUrl;
    String translation;
    ImageView playIv;
    RelativeLayout rootLayout;
    LinearLayout layoutLl;
    ImageView closeIv;
    ImageView collectIv;
    TextView pronunciationTv;
    TextView paraphraseTv;
    TextView wordTv;
    /**
     * collected follows the user's taps, while initialCollected keeps the server's state so
     * onDismiss can tell whether anything changed.
     */
    boolean collected;
    boolean initialCollected;  // 记录打开对话框时的初始收藏状态
    String wordId;  // 保存wordId用于删除收藏
    String phonetic;


    public WordDefineDialog(@NonNull Context context) {
        super(context, R.style.DialogStyle);
        this.context = context;
    }

    public void setWord(String word) {
        // onCreate reads the last character of this value, so it must be set and non-empty before
        // the dialog is shown.
        this.word = word;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The root and the close icon both dismiss. layoutLl shares this listener with no case
            // of its own, so a tap on the content area is consumed there, is only tracked, and
            // does not reach the root's dismiss.
            case R.id.root:
            case R.id.m_close_iv:
                dismiss();
                break;
            case R.id.m_play_iv:
                // A second tap stops playback through AudioPlayer.release() and sets the
                // record_black_4 icon; otherwise playback starts from the stored audioUrl.
                if(isPlaying){
                    isPlaying = false;
                    playIv.setImageResource(R.mipmap.record_black_4);
                    AudioPlayer.release();
                }else {
                    isPlaying = true;
                    playAudio(audioUrl,playIv);
                }
                break;
            case R.id.m_collect_iv:
                //只管维护状态，不要在这里调用接口；在 onDismiss 中再根据状态变化决定添加/删除
                if (this.collected) {
                    this.collected = false;
                    collectIv.setImageResource(R.mipmap.icon_uncollect);
                } else {
                    this.collected = true;
                    collectIv.setImageResource(R.mipmap.icon_collect);
                }
                break;
        }
        GravityEngineAutoTrackHelper.trackViewOnClick(v, "");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_word_define);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);
        setOnDismissListener(this);
        rootLayout = (RelativeLayout) findViewById(R.id.root);
        layoutLl = findViewById(R.id.m_layout_ll);
        closeIv = findViewById(R.id.m_close_iv);
        wordTv = findViewById(R.id.m_word_tv);
        collectIv = findViewById(R.id.m_collect_iv);
        pronunciationTv = findViewById(R.id.m_pronunciation_tv);
        playIv = (ImageView) findViewById(R.id.m_play_iv);
        paraphraseTv = findViewById(R.id.m_paraphrase_tv);
        // At most one trailing character is dropped, and only when Utils.isLetter rejects it; the
        // trimmed word is the one displayed, sent in both requests, and saved on dismiss.
        if (!Utils.isLetter(word.substring(word.length() - 1, word.length()))) {
            word = word.substring(0, word.length() - 1);
        }
        wordTv.setText(word);
        loadWordDefinition();

        rootLayout.setOnClickListener(this);
        layoutLl.setOnClickListener(this);
        closeIv.setOnClickListener(this);
        playIv.setOnClickListener(this);
        collectIv.setOnClickListener(this);
    }

    private void loadWordDefinition() {
        // The JSON body carries the word as text with type "1", wrapped by RequestParams under
        // "wordDict", and is posted with the current token.
        HashMap<String, Object> params = new HashMap<>();
        params.put("text", word);
        params.put("type", "1");
        String jsonBody = RequestParams.toJsonWithCommonParams("wordDict", params);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonBody);
        HttpRequestUtil.execute(SpeakHttpManager.getService().wordDict(ApiConfig.getToken(), body),
                new ResponseCallback() {
                    @Override
                    public void onSuccess(ResponseBean result) {
                        // An empty response closes the dialog right after the toast, so no collect
                        // state is loaded.
                        if (result == null || result.data == null){
                            showToast("数据加载失败，请稍后再试");
                            dismiss();
                            return;
                        }
                        Data responseData = (Data) result.data;
                        String audioUrl = responseData.src_tts;
                        // Returning here leaves translation, the paraphrase, the phonetic line and
                        // the collect state unset, so with translation still null onDismiss never
                        // adds the word.
                        if (audioUrl == null) {
                            showToast("音频地址为空");
                            return;
                        }
                        WordDefineDialog.this.audioUrl = audioUrl;
                        translation = responseData.dst;
                        String details = responseData.dict;
                        // Prefers trans and falls back to dst when trans is empty.
                        paraphraseTv.setText(StringUtils.isEmpty(responseData.trans) ?
                                responseData.dst : responseData.trans);
                        if (!StringUtils.isEmpty(details)) {
                            SpeakEvaInfo time_result = new Gson().fromJson(details, SpeakEvaInfo.class);
                            StringBuilder phonetic1 = new StringBuilder();
                            // Each symbol contributes ph_new, or ph_en when ph_new is empty;
                            // symbols are joined by spaces and the whole is wrapped in slashes, so
                            // ph_new values "a" and "b" give "/a b/". An empty symbol list gives
                            // an empty string.
                            if (time_result.word_result.simple_means.symbols.size() > 0) {
                                phonetic1.append("/");
                                for (int i = 0; i < time_result.word_result.simple_means.symbols.size(); i++) {
                                    if (i > 0) {
                                        phonetic1.append(" ");
                                    }
                                    if (!StringUtils.isEmpty(time_result.word_result.simple_means.symbols.get(i).ph_new)) {
                                        phonetic1.append(time_result.word_result.simple_means.symbols.get(i).ph_new);
                                    } else {
                                        phonetic1.append(time_result.word_result.simple_means.symbols.get(i).ph_en);
                                    }
                                }
                                phonetic1.append("/");
                            }
                            phonetic = phonetic1.toString();
                        }
                        pronunciationTv.setText(phonetic);
                        wordTv.setText(word);
                        //获取收藏状态和单词id
                        loadCollectState();
                    }

                    @Override
                    public void onFailure(String message) {

                    }

                    @Override
                    public void onDefeat(String code, String message) {
                        // Only this exact code and message pair closes the dialog with a hint to
                        // enter a valid word; any other rejection shows the server's message and
                        // leaves the dialog open.
                        if(code.equals("400") && message.equals("单词输入错误，翻译失败")){
                            showToast("请输入正确的单词!");
                            dismiss();
                        }else {
                            showToast(message);
                        }
                    }
                });
    }


    private void loadCollectState(){
        // Looks up whether the trimmed word is already collected, posting it under
        // "checkCollected" with the token.
        HashMap<String, Object> params = new HashMap<>();
        params.put("word", word);
        String jsonBody = RequestParams.toJsonWithCommonParams("checkCollected", params);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonBody);
        HttpRequestUtil.execute(SpeakHttpManager.getService().checkCollected(ApiConfig.getToken(), body),
                new ResponseCallback() {
                    @Override
                    public void onSuccess(ResponseBean result) {
                        if (result == null || result.data == null) {
                            return;
                        }
                        Data responseData = (Data) result.data;
                        // Both flags are taken from the server, so a collect tap made before this
                        // reply arrives is overwritten. Failures and empty replies change nothing
                        // and leave both flags false and wordId null.
                        initialCollected = responseData.iscollected;
                        collected = initialCollected;
                        wordId = responseData.wordId;  // 保存wordId
                        if (responseData.iscollected){
                            collectIv.setImageResource(R.mipmap.icon_collect);
                        }else {
                            collectIv.setImageResource(R.mipmap.icon_uncollect);
                        }
                    }

                    @Override
                    public void onFailure(String message) {

                    }

                    @Override
                    public void onDefeat(String code, String message) {

                    }
                });
    }


    private void playAudio(String audioUrl,ImageView play_iv) {
        // The pause icon is shown at once; the player starts only when prepared, and completion
        // clears isPlaying and restores the play icon.
        play_iv.setImageResource(R.mipmap.icon_pause);
        AudioPlayer.playSimple(audioUrl, new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer player) {
                player.start();
            }
        }, new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                isPlaying = false;
                play_iv.setImageResource(R.mipmap.icon_play);
            }
        });
    }

    /**
     * Dialog 关闭时统一同步收藏状态：
     * 原先未收藏(initialCollected=false)，现在收藏(collected=true) -> addWord
     * 原先已收藏(initialCollected=true)，现在取消(collected=false)  -> removeWord
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        // Runs on every dismissal path. Removal needs wordId from loadCollectState, and adding
        // needs word, translation and audioUrl from a successful definition load; when a value is
        // missing the change is not sent. Both calls pass null as their second or last argument.
        if (initialCollected && !collected && wordId != null) {
            WordManager.getInstance().removeWord(wordId, null);
        }
        if (!initialCollected && collected && word != null && translation != null && audioUrl != null) {
            WordManager.getInstance().addWordToNote(word, translation, audioUrl, null);
        }
    }

    @Override
    public void showLongToast(CharSequence text) {
        AdapterDefaults.showLongToast(this, text);
    }

    @Override
    public void showToastDelayed(Object message, long delay) {
        AdapterDefaults.showToastDelayed(this, message, delay);
    }

    @Override
    public void showToastRes(int resId) {
        AdapterDefaults.showToastRes(this, resId);
    }

    @Override
    public void showToast(CharSequence text) {
        AdapterDefaults.showToast(this, text);
    }

    @Override
    public void showToastAny(Object message) {
        AdapterDefaults.showToastAny(this, message);
    }
}
