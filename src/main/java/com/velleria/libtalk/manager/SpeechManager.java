/*
 * Runs spoken-practice sessions: it starts the cloud speech engine, records and scores speech
 * through SkEgnManager, and posts JSON requests for prompts, voice synthesis and
 * English-to-Chinese translation. Results go back through a WebSocketListener, and onError serves
 * as the general result call: its first argument is a status and the two strings carry the
 * payload. In startSpeakEval, a score first fills currentInfo and is sent with onConnected, and
 * then the recognised text is passed to translateEnToZh, so the same listener later gets the
 * translation. showReportDialog ends a session through ChatSocketManager and then either opens the
 * report screen or closes the activity.
 */
package com.velleria.libtalk.manager;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;

import com.velleria.libtalk.BaseApplication;
import com.velleria.libtalk.api.HttpRequestUtil;
import com.velleria.libtalk.api.RequestParams;
import com.velleria.libtalk.callback.WebSocketListener;
import com.velleria.libtalk.api2.ResponseCallback;
import com.velleria.libtalk.api2.SpeakHttpManager;
import com.velleria.libtalk.manager.config.CommonConfig;
import com.velleria.libtalk.network.bean.Data;
import com.velleria.libtalk.network.bean.EvaInfo;
import com.velleria.libtalk.network.bean.ResponseBean;
import com.velleria.libtalk.network.bean.UserInfo;
import com.velleria.libtalk.network.bean.WebSocketInfo;
import com.velleria.libtalk.ui.activity.word.ChatReportActivity;
import com.velleria.libtalk.ui.dialog.mine.LoadingDialog;
import com.velleria.libtalk.ui.dialog.word.ChatEndDialog;
import com.google.gson.Gson;
import com.mingyang.common.adapter.AdapterExtras;
import com.mingyang.common.listener.OnItemClickListener;
import com.mingyang.common.util.ApiConfig;
import com.mingyang.common.util.DataCleaner;
import com.mingyang.common.util.StringUtils;
import com.stkouyu.CustomParam;
import com.stkouyu.SkEgnManager;
import com.stkouyu.listener.OnInitEngineListener;
import com.stkouyu.listener.OnRecorderListener;
import com.stkouyu.setting.EngineSetting;
import com.stkouyu.setting.RecordSetting;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class SpeechManager implements AdapterExtras {
    private static SpeechManager instance;
    /**
     * The onScore callback in startSpeakEval writes to this field, not to a local copy, so it
     * fills whichever object the latest startSpeakEval call created.
     */
    WebSocketInfo currentInfo;

    /**
     * Passed with the user id to initCloudEngine.
     */
    public static final String appId = "YOUR_APP_ID";
    public static final String appKey = "YOUR_APP_KEY";

    HashMap<String, Boolean> stateMap;

    /**
     * Lazily creates the one shared instance; the second null check inside the lock stops two
     * threads that both saw null from each building one.
     */
    public static SpeechManager getInstance() {
        if (instance == null) {
            synchronized (SpeechManager.class) {
                if (instance == null) {
                    instance = new SpeechManager();

                }
            }
        }
        return instance;
    }

    /**
     * Acts on the same engine instance that evaluateSentence and startSpeakEval record with,
     * obtained through the application context.
     */
    public void cancelSpeech() {

        SkEgnManager.getInstance(BaseApplication.getInstance()).cancel();

    }

    /**
     * The init listener's callbacks are empty, so success or failure of engine start-up is never
     * reported to the caller.
     */
    public void initEngine(Activity activity) {
        UserInfo userInfo = UserInfoStore.getInstance().getUserInfo();
        EngineSetting engineSetting = EngineSetting.getInstance(activity);
        engineSetting.setOnInitEngineListener(new OnInitEngineListener() {
            @Override
            public void onStartInitEngine() {
            }

            @Override
            public void onInitEngineSuccess() {
            }

            @Override
            public void onInitEngineFailed(String s) {
            }
        });

        // The engine is only initialised while it has no engine type, so later calls leave an
        // already started engine alone; the logged-in user's id is passed to it.
        if (SkEgnManager.getInstance(activity).getCurrentEngineType() == null)
            SkEgnManager.getInstance(activity).initCloudEngine(appId, appKey, userInfo.userid, engineSetting);


    }

    public void showReportDialog(Activity activity, int practicedCount, String requestId) {
        ChatEndDialog dialog = new ChatEndDialog(activity);
        dialog.setPracticedCount(practicedCount);
        // The listener keeps the activity and requestId so that the chosen button can later open
        // the report or finish the screen.
        dialog.setOnItemClickListener(new ReportItemListener(this, activity, requestId));
        dialog.show();

    }


    //提示
    public void requestPrompts(String text, WebSocketListener listener) {
        // A successful reply with data calls onError(0, Answer, Translation); a null data field, a
        // server-side error or a network failure all call onError(1, "", ""), so status 0 alone
        // means success.
        HashMap<String, Object> params = new HashMap<>();
        params.put("text", text);
        String jsonParams = RequestParams.toJsonWithCommonParams("talkPrompts", params);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonParams);

        HttpRequestUtil.getDataWithParse(SpeakHttpManager.getService().getTalkPrompts(ApiConfig.getToken(), body), new ResponseCallback() {

            @Override
            public void onDefeat(String errorCode, String errorMessage) {
                listener.onError(1, "", "");
            }

            @Override
            public void onFailure(String throwable) {
                listener.onError(1, "", "");
            }

            @Override
            public void onSuccess(ResponseBean responseBean) {
                // Assumes the parsed response carries a Data object in its data field.
                Data data = (Data) responseBean.data;
                if (data != null)
                    listener.onError(0, data.Answer, data.Translation);
                else listener.onError(1, "", "");
            }
        });
    }


    public void stopRecording() {
        // Ends the current recording; the score then arrives through the onScore of whichever
        // listener startRecord was given.
        SkEgnManager.getInstance(BaseApplication.getInstance()).stopRecord();
    }


    /**
     * Scores a read-aloud sentence against refText and saves the recording as a wav file under the
     * files tmp path; the raw score JSON is passed back as onError(0, json, "").
     */
    public void evaluateSentence(String refText, String fileName, WebSocketListener listener) {
        RecordSetting recordSetting = new RecordSetting();
// 评测模式
        recordSetting.setCoreType("sent.eval.promax");
// 评测语料
        recordSetting.setRefText(refText);
// 录音文件保存的文件夹
        recordSetting.setRecordFilePath(CommonConfig.getFilesTmpPath());
// 保存录音文件
        recordSetting.setRecordName(fileName);
// 保存录音文件的格式
        recordSetting.setAudioType("wav");
// 是否对错误发音进行诊断
        recordSetting.setReadtypeDiagnosis(1);
        recordSetting.setqType(6);
        SkEgnManager.getInstance(BaseApplication.getInstance()).startRecord(recordSetting, new OnRecorderListener() {
            @Override
            public void onStart() {
                listener.onOpen();
            }

            @Override
            public void onScore(String stJson) {
                // Keeps the latest raw score JSON in log2.txt under the tmp path.
                DataCleaner.writeText(CommonConfig.getTmpPath() + "log2.txt", stJson, false);

                listener.onError(0, stJson, "");
            }

            @Override
            public void onStartRecordFail(String s) {
            }

            @Override
            public void onRecording(int timeMs, int progress) {
            }

            @Override
            public void onTick(long l, double volume) {
            }

            @Override
            public void onPause() {
            }

            @Override
            public void onRecordEnd() {
            }
        });
    }


    /**
     * Requests synthesised speech for message in the voice named by role; on success the status
     * passed to the listener is the caller's sex value, and every failure path uses -1.
     */
    public void voiceTranslate(String message, String role, int sex, WebSocketListener listener) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("text", message);
        params.put("anchor", role);
        String jsonParams = RequestParams.toJsonWithCommonParams("voiceTranse", params);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonParams);
        HttpRequestUtil.getDataWithParse(SpeakHttpManager.getService().getVoiceTranslate(ApiConfig.getToken(), body), new ResponseCallback() {

            @Override
            public void onDefeat(String errorCode, String errorMessage) {
                listener.onError(-1, "", "");
            }

            @Override
            public void onFailure(String throwable) {
                listener.onError(-1, "", "");
            }

            @Override
            public void onSuccess(ResponseBean responseBean) {
                Data data = (Data) responseBean.data;

                // The URL is taken from voiceurl, then voiceUrl, then voice, and the first
                // non-blank one wins; for example, with voiceurl "", voiceUrl " " and a set voice
                // field, the voice field is used, and if all three are blank the listener gets -1.
                String url = data == null ? "" : data.voiceurl;
                if (url == null || url.trim().isEmpty())
                    url = data == null ? "" : data.voiceUrl;
                if (url == null || url.trim().isEmpty())
                    url = data == null ? "" : data.voice;
                if (url == null || url.trim().isEmpty())
                    listener.onError(-1, "", "");
                else listener.onError(sex, url, "");
            }
        });
    }

    /**
     * Success reports the translated text with sex as the status; a missing or blank trans, a
     * server error or a network failure report -1 with empty strings.
     */
    public void translateEnToZh(String text, int sex, WebSocketListener listener) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("text", text);
        String jsonParams = RequestParams.toJsonWithCommonParams("enTransZh", params);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonParams);
        HttpRequestUtil.getDataWithParse(SpeakHttpManager.getService().getEnTransZh(ApiConfig.getToken(), body), new ResponseCallback() {

            @Override
            public void onDefeat(String errorCode, String errorMessage) {
                listener.onError(-1, "", "");
            }

            @Override
            public void onFailure(String throwable) {
                listener.onError(-1, "", "");
            }

            @Override
            public void onSuccess(ResponseBean responseBean) {
                Data data = (Data) responseBean.data;

                if (data == null || data.trans == null || data.trans.trim().isEmpty())
                    listener.onError(-1, "", "");
                else
                    listener.onError(sex, data.trans, "");
            }
        });
    }

    /**
     * Decides what happens after the end-of-chat dialog once the connection is closed.
     */
    static class ReportItemListener implements OnItemClickListener {
        final SpeechManager speechManager;
        final Activity activity;
        final String requestId;

        ReportItemListener(SpeechManager speechManager, Activity activity, String requestId) {
            this.speechManager = speechManager;
            this.activity = activity;
            this.requestId = requestId;
        }

        @Override
        public void onItemsClick(int position) {
            // Both branches are handed to ChatSocketManager, and each runnable then posts its UI work with
            // runOnUiThread.
            if (position == 1) {
                // Position 1 leads to the report screen; any other position only finishes the
                // activity.
                ChatSocketManager.getInstance().closeConnect(new ShowReportRunnable(this));
            } else ChatSocketManager.getInstance().closeConnect(new FinishActivityRunnable(this));
        }
    }

    /**
     * runOnUiThread makes finish run on the main thread, whichever thread closeConnect runs this
     * from.
     */
    static class FinishActivityRunnable implements Runnable {
        final ReportItemListener reportItemListener;


        FinishActivityRunnable(ReportItemListener reportItemListener) {
            this.reportItemListener = reportItemListener;
        }

        @Override
        public void run() {
            Activity activity = reportItemListener.activity;
            activity.runOnUiThread(activity::finish);

        }
    }

    /**
     * Shows a loading dialog and, after a delay on the main looper, replaces the current activity
     * with ChatReportActivity for the stored requestId.
     */
    static class ShowReportRunnable implements Runnable {
        final ReportItemListener reportItemListener;

        ShowReportRunnable(ReportItemListener reportItemListener) {
            this.reportItemListener = reportItemListener;
        }

        @Override
        public void run() {
            Activity activity = reportItemListener.activity;
            String requestId = reportItemListener.requestId;
            activity.runOnUiThread(() -> {
                LoadingDialog loadingDialog = new LoadingDialog(activity, "报告生成中...");
                loadingDialog.showDialog();
                Handler handler = new Handler(Looper.getMainLooper());
                Runnable showReportRunnable = () -> {
                    loadingDialog.hideDialog();
                    // The dialog is hidden before this check, so it is dismissed even when the
                    // activity has already gone and no report is opened.
                    if (activity.isFinishing() || activity.isDestroyed())
                        return;
                    Intent intent = new Intent(activity, ChatReportActivity.class);
                    intent.putExtra("requestId", requestId);
                    activity.startActivity(intent);
                    activity.finish();
                };
                // The report opens 2000 ms after the loading dialog appears.
                handler.postDelayed(showReportRunnable, 2000);

            });
        }
    }

    /**
     * currentInfo and stateMap are reset on every call, but recording only starts when isSpeak is
     * "1"; any other value starts nothing and sends no callback.
     */
    public void startSpeakEval(String isSpeak, int sex, String message, String fileName, String requestId, WebSocketListener listener) {
        currentInfo = new WebSocketInfo();
        currentInfo.requestId = requestId;
        currentInfo.message = message;
        currentInfo.isSpeak = isSpeak;
        currentInfo.role = "user";

        stateMap = new HashMap<>();

        if (isSpeak.equals("1")) {
            ArrayList<CustomParam> paramsArray = new ArrayList<>();
// 发音标准参数
            paramsArray.add(new CustomParam("model", "non_native"));
            // Uses open-speech evaluation, with the non-native model and the request parameters
            // included in the result.
            RecordSetting recordSetting = new RecordSetting();
// 评测模式
            recordSetting.setCoreType("speak.eval.pro");
// 评测内容
            recordSetting.setRefText(message);
// 录音文件保存的文件夹
            recordSetting.setRecordFilePath(CommonConfig.getFilesTmpPath());
// 保存录音文件
            recordSetting.setRecordName(fileName);
// 保存录音文件的格式
            recordSetting.setAudioType("wav");
// 录音音源
            recordSetting.setAudioSource(MediaRecorder.AudioSource.MIC);
// 设置自定义参数
            recordSetting.setNewParams(paramsArray);
//是否在结果集中返回请求参数
            recordSetting.setNeedRequestParamsInResult(true);
            recordSetting.setqType(6);
            SkEgnManager.getInstance(BaseApplication.getInstance()).startRecord(recordSetting, new OnRecorderListener() {
                @Override
                public void onStart() {
                    listener.onOpen();
                }

                @Override
                public void onScore(String stJson) {
                    Data eva = new Gson().fromJson(stJson, Data.class);
                    currentInfo.stJson = stJson;
                    currentInfo.grammarStatus = "ok";
                    StringBuilder stringBuilder = new StringBuilder();
                    StringBuilder grammarString = new StringBuilder();
                    currentInfo.phonicList = new ArrayList<>();
                    EvaInfo eval = eva.result;
                    if (eval != null) {
                        for (int i = 0; i < eva.result.sentences.size(); i++) {
                            currentInfo.phonicList.addAll(eva.result.sentences.get(i).details);
                            stringBuilder.append(eva.result.sentences.get(i).sentence + " ");
                            if (StringUtils.isEmpty(eva.result.sentences.get(i).grammar.corrected)) {
                                grammarString.append(eva.result.sentences.get(i).sentence + " ");
                            } else {
                                currentInfo.grammarStatus = "error";
                                grammarString.append(eva.result.sentences.get(i).grammar.corrected + " ");
                            }
                        }
                        // Overall is parsed as an integer and stored as text, so "85" stays "85";
                        // without a result, pronunciation is "0" and message stays empty.
                        int overall = Integer.parseInt(eva.result.overall);
                        currentInfo.pronunciation = overall + "";
                    } else {
                        currentInfo.pronunciation = 0 + "";
                    }
                    // grammarRight stays empty unless at least one sentence had a correction.
                    if (currentInfo.grammarStatus.equals("ok"))
                        currentInfo.grammarRight = "";
                    else {
                        currentInfo.grammarRight = grammarString.toString();
                    }
                    currentInfo.message = stringBuilder.toString();
                    // The score is sent before translation starts, so onConnected always comes
                    // before the translation's onError.
                    listener.onConnected(currentInfo);

                    // An empty message, for example when there is no result, skips the translation
                    // request, so no translation callback follows.
                    if (!StringUtils.isEmpty(currentInfo.message))
                        translateEnToZh(currentInfo.message, sex, listener);
                }

                @Override
                public void onStartRecordFail(String s) {

                }

                @Override
                public void onRecording(int timeMs, int progress) {

                }

                @Override
                public void onTick(long l, double volume) {

                }

                @Override
                public void onPause() {

                }

                @Override
                public void onRecordEnd() {

                }
            });

        }

    }

}
