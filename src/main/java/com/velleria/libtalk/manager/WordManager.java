/*
 * Sends word-book requests to the speech server: each public method packs its params into a JSON
 * body with RequestParams, posts it through SpeakHttpManager with the shared headers, and reports
 * back through a callback. Adding a word needs a pronunciation URL, so when none is given the
 * audio is synthesized first and the add runs again with the returned URL. Only audio synthesis
 * passes failures to its caller; the word-book methods call their listener on success alone. The
 * methods are static, so the singleton is not needed to call them.
 */
package com.velleria.libtalk.manager;

import android.content.Context;

import com.velleria.libtalk.BaseApplication;
import com.velleria.libtalk.api.HttpRequestUtil;
import com.velleria.libtalk.api.RequestParams;
import com.velleria.libtalk.api2.GenericResponseCallback;
import com.velleria.libtalk.api2.ResponseCallback;
import com.velleria.libtalk.api2.SpeakHttpManager;
import com.velleria.libtalk.network.bean.ResponseBean;
import com.velleria.libtalk.network.bean.word.AddWordBookBean;
import com.velleria.libtalk.network.bean.word.AudioSynthesisBean;
import com.mingyang.common.util.HeaderUtils;
import com.mingyang.common.util.StringUtils;

import java.util.HashMap;

import logging.core.util.Logger;
import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 单词管理类
 */
public class WordManager {
    private static Context appContext;

    /**
     * Receives the outcome of requestAudioSynthesis: exactly one of the two methods runs per
     * request, unless the callback is null.
     */
    public interface AudioUrlCallback {
        void onSuccess(String audioUrl);
        void onFailure(String errMsg);
    }

    public static void requestAudioSynthesis(String text, AudioUrlCallback callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("text", text);
        // Every synthesis request uses this fixed author value; the text is the only part that
        // varies.
        params.put("author", "soft_en-US-JennyMultilingualNeural");
        String jsonBody = RequestParams.toJsonWithCommonParams("audioSynthesis", params);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonBody);
        HttpRequestUtil.requestResponse(SpeakHttpManager.getInstance().audioSynthesis(HeaderUtils.getHeaders(), body), new GenericResponseCallback<AudioSynthesisBean>() {
            @Override
            public void onSuccess(ResponseBean<AudioSynthesisBean> resp) {
                if (callback == null) {
                    return;
                }
                // A successful response still counts as a failure when its URL is missing or only
                // whitespace. For example, "  " is reported as "audio_url_empty" rather than
                // passed on. This also guarantees that onSuccess never hands an empty URL to
                // addWordToNote.
                if (resp == null || resp.data == null || resp.data.getAudiourl() == null || resp.data.getAudiourl().trim().isEmpty()) {
                    callback.onFailure("audio_url_empty");
                    return;
                }
                callback.onSuccess(resp.data.getAudiourl());
            }

            @Override
            public void onDefeat(String code, String error) {
                if (callback != null) {
                    callback.onFailure(error);
                }
            }

            @Override
            public void onFailure(String error) {
                if (callback != null) {
                    callback.onFailure(error);
                }
            }
        });
    }

    /**
     * When speakurl is empty, the word is added in two round trips: synthesis first, then this
     * method again with the synthesized URL.
     */
    public static void addWordToNote(String word_en, String word_cn, String speakurl, WordOperationListener listener) {
        // 没有发音地址时先合成语音再收藏
        if (StringUtils.isEmpty(speakurl)) {
            // The return is required, because without it a request with an empty speakurl would
            // also be sent.
            synthesizeThenAddWord(word_en, word_cn, listener);
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("word", word_en);
        params.put("translation", word_cn);
        params.put("speakurl", speakurl);
        String rootstr = RequestParams.toJsonWithCommonParams("addWordBook", params);
        Logger.log("addWordToNote   rootstr==" + rootstr);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), rootstr);
        HttpRequestUtil.requestResponse(SpeakHttpManager.getInstance().addWordBook(HeaderUtils.getHeaders(), body), new GenericResponseCallback<AddWordBookBean>() {
            @Override
            public void onSuccess(ResponseBean<AddWordBookBean> resp) {
                // 收藏成功
                if (listener != null) {
                    // The new entry's id comes from the response, so callers learn it only through
                    // this callback.
                    listener.onWordAdded(resp.data.getId());
                }
            }
            @Override
            public void onDefeat(String code, String error) {

            }

            @Override
            public void onFailure(String error) {

            }
        });
    }

    private static void synthesizeThenAddWord(String word_en, String word_cn, WordOperationListener listener) {
        // The URL that comes back is never null or blank, so the second call to addWordToNote
        // sends the request instead of synthesizing again. If synthesis fails, only a log line is
        // written and the listener is never called.
        requestAudioSynthesis(word_en, new AudioUrlCallback() {
            @Override
            public void onSuccess(String audioUrl) {
                addWordToNote(word_en, word_cn, audioUrl, listener);
            }

            @Override
            public void onFailure(String errMsg) {
                Logger.log("requestAudioSynthesis failed: " + errMsg);
            }
        });
    }

    /**
     * Posts the detail id as worddetailid and calls onWordDetailAdded only when the request
     * succeeds.
     */
    public static void addWordDetail(String id, WordOperationListener listener) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("worddetailid", id);
        String rootstr = RequestParams.toJsonWithCommonParams("addWordDetail", params);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), rootstr);
        HttpRequestUtil.getDataWithParse( SpeakHttpManager.getInstance().addWordDetail(HeaderUtils.getHeaders(), body), new ResponseCallback() {
            @Override
            public void onSuccess(ResponseBean data) {
                if (listener != null) {
                    listener.onWordDetailAdded();
                }
            }
            @Override
            public void onDefeat(String code, String msg) {
            }
            @Override
            public void onFailure(String errorMessage) {
            }
        });

    }

    /**
     * Mirrors addWordDetail with the removeWordDetail action; on success it calls
     * onWordDetailRemoved.
     */
    public static void removeWordDetail(String id, WordOperationListener listener) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("worddetailid", id);
        String rootstr = RequestParams.toJsonWithCommonParams("removeWordDetail", params);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), rootstr);
        HttpRequestUtil.getDataWithParse( SpeakHttpManager.getInstance().removeWordDetail(HeaderUtils.getHeaders(), body), new ResponseCallback() {
            @Override
            public void onSuccess(ResponseBean data) {
                if (listener != null) {
                    listener.onWordDetailRemoved();
                }
            }

            @Override
            public void onDefeat(String code, String msg) {
            }
            @Override
            public void onFailure(String errorMessage) {

            }
        });
    }

    /**
     * Only onWordAdded must be implemented. The other callbacks default to passing the listener,
     * and for removal the index, to EventLogger, so overriding one replaces that logging.
     */
    public interface WordOperationListener {
        default void onWordDetailAdded() {
            EventLogger.onEvent(this);
        }
        default void onWordDetailRemoved() {
            EventLogger.onEventEnd(this);
        }
        void onWordAdded(String wordId);
        default void onWordRemoved(int index) {
            EventLogger.onEventValue(this, index);
        }
    }

    public static void removeWord(String id, WordOperationListener listener) {
        // This overload passes index 0, so a listener using this form always receives 0 in
        // onWordRemoved.
        removeWord(id, 0, listener);
    }
    /**
     * The index is not sent to the server. It is only handed back to onWordRemoved, so the caller
     * can tell which item the result belongs to.
     */
    public static void removeWord(String id, int index, WordOperationListener listener) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", id);
        String rootstr = RequestParams.toJsonWithCommonParams("removeWord", params);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), rootstr);
        HttpRequestUtil.requestResponse( SpeakHttpManager.getInstance().removeWord(HeaderUtils.getHeaders(), body), new GenericResponseCallback<String>() {
            @Override
            public void onSuccess(ResponseBean<String> resp) {
                // 删除成功
                if (listener != null) {
                    listener.onWordRemoved(index);
                }
            }
            @Override
            public void onDefeat(String code, String error) {

            }

            @Override
            public void onFailure(String error) {

            }
        });
    }

    // 单例模式
    private static WordManager instance = null;

    /**
     * The constructor is public and overwrites the shared appContext each time it runs, so
     * instances can be created outside getInstance.
     */
    public WordManager() {
        appContext = BaseApplication.getInstance();
    }
    public static WordManager getInstance() {
        // Double-checked locking: the outer check avoids locking once the instance exists, and the
        // inner check stops two threads that both saw null from creating two instances.
        if (instance == null) {
            synchronized (WordManager.class) {
                if (instance == null) {
                    instance = new WordManager();
                }
            }
        }
        return instance;
    }
}
