/*
 * Runs a bottom-sheet dialog that records spoken input, turns the recognized text into a
 * translation and offers playback and sending of that translation. A press on the record button
 * starts a WAV recording, and release hands the file to recordTrans. Its result comes back through
 * the listener's onError into onRecordResult, which posts the text to the wordDict endpoint with
 * type "2". A successful translation triggers a second wordDict call with type "1" whose src_tts
 * URL enables the play button. The fields readyToRecord, hasTranslation, ttsUrl and isPlaying are
 * shared by the touch, click and network callbacks and decide which controls respond.
 * setTransListener must be called before send is pressed, or the translation is dropped on
 * dismiss.
 */
package com.velleria.libtalk.ui.dialog.word;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import cn.belnoro.android.aop.GravityEngineAutoTrackHelper;

import com.velleria.libtalk.R;
import com.velleria.libtalk.manager.AudioPlayer;
import com.velleria.libtalk.manager.AudioRecorder;
import com.velleria.libtalk.manager.ChargeManager;
import com.velleria.libtalk.manager.config.CommonConfig;
import com.velleria.libtalk.api.RequestParams;
import com.velleria.libtalk.callback.WebSocketListener;
import com.velleria.libtalk.api.HttpRequestUtil;
import com.velleria.libtalk.api2.SpeakHttpManager;
import com.velleria.libtalk.api2.ResponseCallback;
import com.velleria.libtalk.network.bean.Data;
import com.velleria.libtalk.network.bean.ResponseBean;
import com.velleria.libtalk.utils.AliRecordTrans;
import com.velleria.libtalk.utils.PermissionUtils;
import com.velleria.libtalk.utils.Utils;
import com.mingyang.common.adapter.AdapterExtras;
import com.mingyang.common.util.StringUtils;
import com.mingyang.common.util.DataCleaner;
import com.mingyang.common.util.ApiConfig;
import com.mingyang.common.widget.GradientView;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.RequestBody;
import okhttp3.MediaType;

/**
 * Acts as the click listener for its own buttons and the touch listener for the record button, so
 * each handler dispatches on the view id or on the current mode.
 */
public class WordTransDialog extends Dialog implements View.OnClickListener, View.OnTouchListener, AdapterExtras{

    /**
     * Used as the log tag in the onFailure callbacks of both network requests.
     */
    private static final String TAG = "TransDialog";
    // Upward swipe distances (dp) that arm and disarm cancelling a recording
    private static final int SWIPE_CANCEL_DP = 120;
    /**
     * The restore distance is smaller than the cancel distance so the hint does not flicker: after
     * the finger moves more than 120 dp up it stays armed until it comes back to within 30 dp
     * above the start point.
     */
    private static final int CANCEL_RESTORE_DP = 30;

    /**
     * Cast to Activity in initRecordTrans and onTouch, so the dialog must be constructed with an
     * Activity context or those casts throw.
     */
    private Context appContext;
    private ImageView closeButton;
    private GradientView sendButton;
    private GradientView retryButton;
    private GradientView recordButton;
    private ImageView playButton;
    private LinearLayout recordLayout;
    private TextView tipText;
    private TextView pointText;
    private TextView speakTipText;
    private LinearLayout recordTxtLayout;
    private TextView contentText;
    private TextView transText;
    private ImageView recordingIcon;

    /**
     * Created once in onCreate; its recognition result is delivered through the onError callback
     * rather than a success method.
     */
    private AliRecordTrans recordTrans;
    /**
     * Receives the final translation in sendText as onError(0, translation, ""); if it is null,
     * send only dismisses the dialog.
     */
    private WebSocketListener transListener;

    /**
     * Null until the first recording starts and never cleared afterwards; finishRecord returns
     * early only while it is null or empty, for example when permission was missing on the very
     * first press.
     */
    private String recordPath;
    /**
     * Filled only by a successful fetchTts; while it is empty, playback is refused through
     * bothNotEmpty.
     */
    private String ttsUrl;
    /**
     * True only after translateText succeeds with a non-empty translation; gates both the send
     * click and sendText.
     */
    private boolean hasTranslation;
    /**
     * Set by updateCancelHint when the upward swipe passes the cancel distance; it only drives the
     * hint text, and finishRecord measures the final position again.
     */
    private boolean isCancelling = false;
    /**
     * A value of 0 means no start point is recorded yet; updateCancelHint then takes the current y
     * as the start.
     */
    private float touchStartY = 0;
    /**
     * True selects handleRecordTouch; onRecordResult sets it to false so later touches go to
     * handlePressTouch, and resetUi or a 400 translation error sets it back.
     */
    private boolean readyToRecord = true;
    /**
     * Tracks whether AudioPlayer is playing the TTS clip, so togglePlay can alternate and onStop
     * knows whether to release.
     */
    private boolean isPlaying = false;

    /**
     * Uses the DialogStyle theme; views are not available until onCreate has run.
     */
    public WordTransDialog(@NonNull Context context) {
        super(context, R.style.DialogStyle);
        appContext = context;
    }

    private void bindViews() {
        closeButton = findViewById(R.id.m_close_iv);
        pointText = findViewById(R.id.m_point_tv);
        recordButton = findViewById(R.id.m_record_tv);
        recordLayout = findViewById(R.id.m_record_ll);
        tipText = findViewById(R.id.m_tip_tv);
        recordingIcon = findViewById(R.id.m_recording_iv);
        recordTxtLayout = findViewById(R.id.m_record_txt_ll);
        contentText = findViewById(R.id.m_content_tv);
        transText = findViewById(R.id.m_trans_tv);
        speakTipText = findViewById(R.id.m_speak_tip_tv);
        sendButton = findViewById(R.id.m_send_tv);
        retryButton = findViewById(R.id.m_retry_tv);
        playButton = findViewById(R.id.m_play_en_iv);

        // Send and play stay disabled until a translation and a TTS URL have arrived.
        sendButton.setEnabled(false);
        playButton.setEnabled(false);
    }

    public void setTransListener(WebSocketListener transListener) {
        this.transListener = transListener;
    }

    @Override
    public void onClick(View v) {
        // Every path reports the click to the tracking helper exactly once: the early returns make
        // their own call because they skip the one at the end.
        int id = v.getId();
        if (id == R.id.m_close_iv) {
            dismiss();
        } else if (id == R.id.m_send_tv) {
            if (!hasTranslation) {
                GravityEngineAutoTrackHelper.trackViewOnClick(v, "");
                return;
            }
            sendText();
        } else if (id == R.id.m_retry_tv) {
            retry();
        } else if (id == R.id.m_play_en_iv) {
            // Playback needs both a visible translation and a TTS URL; otherwise the click is only
            // tracked.
            if (!bothNotEmpty(transText.getText().toString(), ttsUrl)) {
                GravityEngineAutoTrackHelper.trackViewOnClick(v, "");
                return;
            }
            togglePlay();
        }
        GravityEngineAutoTrackHelper.trackViewOnClick(v, "");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_trans);

        // Stretches the dialog to full width and pins it to the bottom; this must follow
        // setContentView, which creates the window's content.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);

        // bindViews must run before bindListeners, since listeners are attached to fields that are
        // null until the views are found.
        bindViews();
        bindListeners();
        initRecordTrans();
    }

    private void bindListeners() {
        closeButton.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        retryButton.setOnClickListener(this);
        playButton.setOnClickListener(this);
        recordButton.setOnTouchListener(this);
    }

    private void initRecordTrans() {
        // The Activity cast fails with a ClassCastException if the dialog was built from a
        // non-Activity context.
        recordTrans = new AliRecordTrans((Activity) appContext, new WebSocketListener() {
            @Override
            public void onError(int status, String message, String extra) {
                // The message argument carries the recognized text; status and extra are passed
                // through unused by onRecordResult.
                onRecordResult(status, message, extra);
            }
        });
    }

    /**
     * Returns the dialog to its initial recording state, clearing the translation, the TTS URL and
     * both enabled flags so nothing stale can be sent or played.
     */
    private void resetUi() {
        readyToRecord = true;
        recordButton.setText("按住说话");
        transText.setText("");
        ttsUrl = "";
        hasTranslation = false;
        sendButton.setEnabled(false);
        playButton.setEnabled(false);
        pointText.setVisibility(View.VISIBLE);
        speakTipText.setVisibility(View.GONE);
        recordTxtLayout.setVisibility(View.GONE);
        recordButton.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Releases the player only if playback is active, so stopping the dialog never leaves
        // audio running after it is hidden.
        if (isPlaying) {
            AudioPlayer.release();
            isPlaying = false;
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Without charge access a press opens the charge screen instead of recording; returning
        // true still consumes the gesture.
        if (event.getAction() == MotionEvent.ACTION_DOWN && !ChargeManager.getInstance().isChargeEnabled()) {
            Utils.goChargeNoVip((Activity) appContext, false);
            return true;
        }
        if (!readyToRecord) {
            handlePressTouch(event);
        } else {
            handleRecordTouch(event);
        }
        // Always consuming the event keeps MOVE and UP events flowing to this listener after
        // ACTION_DOWN.
        return true;
    }

    private void handleRecordTouch(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startRecord(event);
                break;
            case MotionEvent.ACTION_MOVE:
                updateCancelHint(event);
                break;
            case MotionEvent.ACTION_UP:
                finishRecord(event);
                break;
            case MotionEvent.ACTION_CANCEL:
                cancelRecord();
                break;
        }
    }

    /**
     * Resets the swipe state from the press point, checks the microphone permission and only then
     * starts recording and switches to the recording layout.
     */
    private void startRecord(MotionEvent event) {
        tipText.setText("松开发送，上滑撤销");
        tipText.setTextColor(ContextCompat.getColor(appContext, R.color.second_color));
        isCancelling = false;
        touchStartY = event.getY();

        ArrayList<String> permissionTips = new ArrayList<>();
        ArrayList<String> permissions = new ArrayList<>();
        if (!PermissionUtils.checkPermission(appContext, "android.permission.RECORD_AUDIO")) {
            permissionTips.add("录音权限用于使用麦克风记录声音,以便进行发音比较学习");
            permissions.add("android.permission.RECORD_AUDIO");
        }
        if (permissionTips.size() > 0) {
            Utils.goPermission(appContext, permissionTips, permissions);
            // Returning here leaves the UI unchanged and starts no recording, so the user must
            // press again once permission is granted.
            return;
        }

        // The name uses whole seconds, e.g. 1234567 ms gives record_1234.wav, so two presses
        // within the same second write to the same file.
        recordPath = CommonConfig.getFilesTmpPath() + "record_" + (System.currentTimeMillis() / 1000) + ".wav";
        AudioRecorder.getInstance().start(recordPath);

        recordButton.setVisibility(View.GONE);
        recordLayout.setVisibility(View.VISIBLE);
        pointText.setVisibility(View.GONE);
        speakTipText.setVisibility(View.VISIBLE);
        speakTipText.setText("请说中文...");
        recordTxtLayout.setVisibility(View.GONE);
    }

    /**
     * Decides between discarding and transcribing by the final finger position, not by the
     * isCancelling flag.
     */
    private void finishRecord(MotionEvent event) {
        if (recordPath == null || recordPath.isEmpty()) {
            return;
        }
        recordLayout.setVisibility(View.GONE);
        speakTipText.setVisibility(View.VISIBLE);
        speakTipText.setText("正在翻译中...");
        // Recording is stopped before the decision so the file is complete when it is either
        // deleted or handed to startRecordTrans.
        AudioRecorder.getInstance().stopRecording();

        float deltaY = event.getY() - touchStartY;
        float cancelThreshold = Utils.dip2px(appContext, SWIPE_CANCEL_DP);
        // deltaY is negative for an upward move; e.g. starting at y=800 and releasing at y=500
        // gives -300, which cancels if the threshold is below 300 px.
        if (deltaY < -cancelThreshold) {
            discardRecording();
        } else {
            recordTrans.startRecordTrans(recordPath);
        }

        // Clears the swipe state so the next gesture starts from a fresh press point.
        touchStartY = 0;
        isCancelling = false;
    }

    /**
     * Handles ACTION_CANCEL, when the system takes the gesture away, by stopping and deleting the
     * recording and restoring the default tip.
     */
    private void cancelRecord() {
        AudioRecorder.getInstance().stopRecording();
        discardRecording();
        recordLayout.setVisibility(View.GONE);
        tipText.setText("松开发送，上滑撤销");
        tipText.setTextColor(ContextCompat.getColor(appContext, R.color.second_color));
        touchStartY = 0;
        isCancelling = false;
    }

    /**
     * Restores the idle layout and deletes the recorded file if a path exists.
     */
    private void discardRecording() {
        recordTxtLayout.setVisibility(View.GONE);
        recordButton.setVisibility(View.VISIBLE);
        pointText.setVisibility(View.VISIBLE);
        speakTipText.setVisibility(View.GONE);
        if (recordPath != null && !recordPath.isEmpty()) {
            DataCleaner.deleteFile(recordPath);
        }
    }

    private void updateCancelHint(MotionEvent event) {
        // Covers a MOVE that arrives without a recorded start point, such as in press mode, where
        // no start is captured on ACTION_DOWN.
        if (touchStartY == 0) {
            touchStartY = event.getY();
        }
        float deltaY = event.getY() - touchStartY;
        float cancelThreshold = Utils.dip2px(appContext, SWIPE_CANCEL_DP);
        float restoreThreshold = Utils.dip2px(appContext, CANCEL_RESTORE_DP);

        // Arms only once the upward distance exceeds the cancel threshold and disarms only after
        // returning past the smaller restore threshold, so small jitter does not toggle the tip.
        if (!isCancelling && deltaY < -cancelThreshold) {
            isCancelling = true;
            tipText.setText("松开撤销录音");
            tipText.setTextColor(ContextCompat.getColor(appContext, R.color.red));
        } else if (isCancelling && deltaY > -restoreThreshold) {
            isCancelling = false;
            tipText.setText("松开发送，上滑撤销");
            tipText.setTextColor(ContextCompat.getColor(appContext, R.color.second_color));
        }
    }

    /**
     * Switches the dialog into result mode and starts translation; an empty recognition result
     * shows a toast and resets to recording mode instead.
     */
    private void onRecordResult(int status, String message, String extra) {
        recordTxtLayout.setVisibility(View.VISIBLE);
        speakTipText.setVisibility(View.GONE);
        recordButton.setVisibility(View.GONE);
        readyToRecord = false;
        recordButton.setText("跟读英文");
        contentText.setText(message);
        // Any previous translation is invalidated before the new request so send and play cannot
        // act on stale results.
        hasTranslation = false;
        sendButton.setEnabled(false);
        playButton.setEnabled(false);
        if (StringUtils.isEmpty(message)) {
            showToast("未识别到语音，请重录");
            resetUi();
            return;
        }
        translateText(message);
    }

    /**
     * In result mode the button no longer records: a press shows the recording layout after the
     * permission check, and release dismisses the dialog.
     */
    private void handlePressTouch(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                ArrayList<String> permissionTips = new ArrayList<>();
                ArrayList<String> permissions = new ArrayList<>();
                if (!PermissionUtils.checkPermission(appContext, "android.permission.RECORD_AUDIO")) {
                    permissionTips.add("录音权限用于使用麦克风记录声音,以便进行发音比较学习");
                    permissions.add("android.permission.RECORD_AUDIO");
                }
                if (permissionTips.size() > 0) {
                    Utils.goPermission(appContext, permissionTips, permissions);
                    return;
                }
                recordButton.setVisibility(View.GONE);
                recordLayout.setVisibility(View.VISIBLE);
                break;
            case MotionEvent.ACTION_MOVE:
                updateCancelHint(event);
                break;
            case MotionEvent.ACTION_UP:
                dismiss();
                break;
        }
    }

    /**
     * Discards the current result by resetting to the initial recording state; the recorded file
     * is not deleted here.
     */
    private void retry() {
        resetUi();
    }

    /**
     * Delivers the translation through the listener's onError with status 0 and closes the dialog;
     * without a translation it only shows a prompt.
     */
    private void sendText() {
        if (hasTranslation && !StringUtils.isEmpty(transText.getText().toString())) {
            if (transListener != null) {
                transListener.onError(0, transText.getText().toString(), "");
            }
            dismiss();
        } else {
            showToast("请先录音!");
        }
    }

    /**
     * Alternates between starting and stopping TTS playback, based on isPlaying.
     */
    private void togglePlay() {
        if (isPlaying) {
            stopPlayback();
        } else {
            playTtsAudio();
        }
    }

    private void playTtsAudio() {
        if (!bothNotEmpty(transText.getText().toString(), ttsUrl)) {
            showToast("请先录音!");
            return;
        }
        // The flag and pause icon are set before preparation finishes, so a second tap during
        // loading stops playback.
        isPlaying = true;
        playButton.setImageResource(R.mipmap.icon_pause);
        // Playback starts only once the player is prepared; on completion stopPlayback resets the
        // icon and releases the player.
        AudioPlayer.playSimple(ttsUrl,
                new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        mp.start();
                    }
                },
                new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        stopPlayback();
                    }
                });
    }

    /**
     * Shared by the pause tap and the completion callback; both leave the player released and the
     * play icon shown.
     */
    private void stopPlayback() {
        isPlaying = false;
        playButton.setImageResource(R.mipmap.icon_play);
        AudioPlayer.release();
    }

    /**
     * Posts the recognized text as type "2"; a success with a non-empty translation chains
     * straight into fetchTts.
     */
    private void translateText(String text) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("text", text);
        params.put("type", "2");
        String json = RequestParams.toJsonWithCommonParams("wordDict", params);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json);
        HttpRequestUtil.getDataWithParse(SpeakHttpManager.getService().wordDict(ApiConfig.getToken(), body),
                new ResponseCallback() {
                    @Override
                    public void onDefeat(String code, String message) {
                        hasTranslation = false;
                        sendButton.setEnabled(false);
                        playButton.setEnabled(false);
                        // Code "400" sends the user back to recording mode and deletes the file;
                        // other failure codes only show the server message and keep the current
                        // layout.
                        if (code.equals("400")) {
                            showToast("翻译失败,请重录中文！");
                            readyToRecord = true;
                            recordButton.setText("按住说话");
                            recordTxtLayout.setVisibility(View.GONE);
                            recordButton.setVisibility(View.VISIBLE);
                            pointText.setVisibility(View.VISIBLE);
                            speakTipText.setVisibility(View.GONE);
                            DataCleaner.deleteFile(recordPath);
                        } else {
                            showToast(message);
                        }
                    }

                    @Override
                    public void onFailure(String errorMsg) {
                        Log.e(TAG, "Translation failed: " + errorMsg);
                        hasTranslation = false;
                        sendButton.setEnabled(false);
                        playButton.setEnabled(false);
                    }

                    @Override
                    public void onSuccess(ResponseBean body) {
                        Data data = (Data) body.data;
                        // A null data object or empty translation leaves send and play disabled
                        // without any message.
                        if (data != null && !StringUtils.isEmpty(data.trans)) {
                            transText.setText(data.trans);
                            hasTranslation = true;
                            sendButton.setEnabled(true);
                            fetchTts(data.trans);
                        }
                    }
                });
    }

    /**
     * Requests the TTS clip for the translation as type "1", first dropping one trailing character
     * that Utils.isLetter rejects; the text must be non-empty, which translateText's check
     * ensures.
     */
    private void fetchTts(String textZh) {
        String text = textZh;
        // Only the last character is examined, so at most one trailing character is removed.
        String lastChar = text.substring(text.length() - 1, text.length());
        if (!Utils.isLetter(lastChar)) {
            text = text.substring(0, text.length() - 1);
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("text", text);
        params.put("type", "1");
        String json = RequestParams.toJsonWithCommonParams("wordDict", params);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json);
        HttpRequestUtil.getDataWithParse(SpeakHttpManager.getService().wordDict(ApiConfig.getToken(), body),
                new ResponseCallback() {
                    @Override
                    public void onDefeat(String code, String message) {
                        ttsUrl = "";
                        playButton.setEnabled(false);
                        // Only this exact code and message pair closes the dialog; any other
                        // failure shows the server message and keeps it open.
                        if (code.equals("400") && message.equals("单词输入错误，翻译失败")) {
                            showToast("请输入正确的单词!");
                            dismiss();
                        } else {
                            showToast(message);
                        }
                    }

                    @Override
                    public void onFailure(String errorMsg) {
                        Log.e(TAG, "Chinese translation failed: " + errorMsg);
                        ttsUrl = "";
                        playButton.setEnabled(false);
                    }

                    @Override
                    public void onSuccess(ResponseBean body) {
                        Data data = (Data) body.data;
                        // Play is enabled even when data is null; the empty URL then makes
                        // playTtsAudio show a prompt instead of playing.
                        ttsUrl = (data == null) ? "" : data.src_tts;
                        playButton.setEnabled(true);
                    }
                });
    }

    /**
     * True only when neither string is empty, as judged by StringUtils.isEmpty.
     */
    static boolean bothNotEmpty(String value1, String value2) {
        return !StringUtils.isEmpty(value1) && !StringUtils.isEmpty(value2);
    }

}
