/*
 * Uploads a local audio file, then asks the server to transcribe it, and reports every outcome
 * through the WebSocketListener. startRecordTrans stores the path and picks the extension.
 * uploadFile(format) then sends that stored file and, on success, hands the returned link to
 * startFileTranscriber, which posts it together with the token. Results arrive as onError calls
 * with a numeric code: 2 carries the transcription data and the link, 3 a server-side rejection,
 * and 4 a request or upload failure. The two-argument uploadFile only uploads and passes the
 * result to onMessage.
 */
package com.velleria.libtalk.utils;

import android.app.Activity;

import com.velleria.libtalk.api.HttpRequestUtil;
import com.velleria.libtalk.api.RequestParams;
import com.velleria.libtalk.callback.ActionDispatcher;
import com.velleria.libtalk.callback.RequestCallback;
import com.velleria.libtalk.callback.WebSocketListener;
import com.velleria.libtalk.api2.ResponseCallback;
import com.velleria.libtalk.api2.SpeakHttpManager;
import com.velleria.libtalk.network.bean.ResponseBean;
import com.velleria.libtalk.utils.export.UploadFileManager;
import com.mingyang.common.util.ApiConfig;

import java.util.HashMap;

import okhttp3.RequestBody;
import okhttp3.MediaType;

public class AliRecordTrans {
    Activity activity;
    WebSocketListener onTransCallBackListener;
    /**
     * Must be set by startRecordTrans before uploadFile(String) runs, because that overload
     * uploads whatever path this holds.
     */
    String mp3Path;

    public AliRecordTrans(Activity activity, WebSocketListener onTransCallBackListener) {
        this.onTransCallBackListener = onTransCallBackListener;
        this.activity = activity;
    }
    private void startFileTranscriber(String link) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("voiceurl", link);
        // The body is the JSON from toJsonWithCommonParams for the "voiceTrans" action, with the
        // uploaded link under "voiceurl".
        String json = RequestParams.toJsonWithCommonParams("voiceTrans", map);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), json);
        HttpRequestUtil.requestStringResult(SpeakHttpManager.getService().voiceTrans(ApiConfig.getToken(), requestBody), new ResponseCallback() {
            @Override
            public void onDefeat(String code, String msg) {
                onTransCallBackListener.onError(3,"","");
            }

            @Override
            public void onFailure(String e) {
                onTransCallBackListener.onError(4,"","");
            }

            @Override
            public void onSuccess(ResponseBean response) {
                String Data = (String) response.data;
                // Code 2 is the success path: the listener receives the transcription text
                // together with the link that was transcribed.
                onTransCallBackListener.onError(2,Data,link );
            }
        });
    }

    public void startRecordTrans(String mp3Path) {
        this.mp3Path = mp3Path;
        // The check is case-sensitive, so only a path ending in lowercase "wav" is uploaded as
        // wav; anything else, such as ".WAV" or no extension, is labelled mp3.
        if (mp3Path.endsWith("wav")) {
            uploadFile("wav");
        } else {
            uploadFile("mp3");
        }
    }

    public void uploadFile(String pathUrl, String format) {
        // The remote name is "extract_" plus the current epoch second plus the format, so two
        // uploads in the same second get the same name.
        UploadFileManager.getInstance(activity).uploadExtractFile(activity, pathUrl, "extract_" + System.currentTimeMillis() / 1000 + "." + format, new RequestCallback() {
            @Override
            public void onSuccess(String data) {
                onTransCallBackListener.onMessage(data);
            }

            @Override
            public void onDone(String code, String msg) {
                ActionDispatcher.dispatchFailed(this, code, msg);
            }

            @Override
            public void onFailed(String message) {
                onTransCallBackListener.onError(4,"","");
            }
        });
    }
    public void uploadFile( String format) {
        UploadFileManager.getInstance(activity).uploadExtractFile(
                activity, mp3Path, "extract_" + System.currentTimeMillis() / 1000 + "." + format, new RequestCallback() {
            @Override
            public void onSuccess(String data) {
                // The string returned by the upload is used as the file link, so transcription
                // starts only after the upload succeeds.
                startFileTranscriber(data);
            }

            @Override
            public void onDone(String code, String msg) {
                ActionDispatcher.dispatchFailed(this, code, msg);
            }

            @Override
            public void onFailed(String message) {
                onTransCallBackListener.onError(4,"","");

            }
        });
    }
}
