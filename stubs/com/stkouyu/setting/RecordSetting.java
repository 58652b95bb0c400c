// Stand-in for the SpeechTech evaluation SDK's request settings (com.stkouyu.setting): core type,
// reference text, where the recording is saved, and parameters echoed in the result.
package com.stkouyu.setting;

import com.stkouyu.CustomParam;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class RecordSetting {
    private String coreType = "sent.eval.promax";
    private String refText = "";
    private String recordFilePath;
    private String recordName;
    private String audioType = "wav";
    private int readtypeDiagnosis;
    private int qType;
    private int audioSource;
    private ArrayList<CustomParam> newParams = new ArrayList<>();
    private boolean needRequestParamsInResult;

    public void setCoreType(String coreType) {
        this.coreType = coreType;
    }

    public void setRefText(String refText) {
        this.refText = refText == null ? "" : refText;
    }

    /** Folder of the saved recording. */
    public void setRecordFilePath(String recordFilePath) {
        this.recordFilePath = recordFilePath;
    }

    /** File name of the saved recording, inside the folder, as given. */
    public void setRecordName(String recordName) {
        this.recordName = recordName;
    }

    /** Only "wav" is written. */
    public void setAudioType(String audioType) {
        this.audioType = audioType;
    }

    public void setReadtypeDiagnosis(int readtypeDiagnosis) {
        this.readtypeDiagnosis = readtypeDiagnosis;
    }

    public void setqType(int qType) {
        this.qType = qType;
    }

    public void setAudioSource(int audioSource) {
        this.audioSource = audioSource;
    }

    public void setNewParams(ArrayList<CustomParam> newParams) {
        this.newParams = newParams == null ? new ArrayList<>() : newParams;
    }

    public void setNeedRequestParamsInResult(boolean need) {
        needRequestParamsInResult = need;
    }

    public String getCoreType() {
        return coreType;
    }

    public String getRefText() {
        return refText;
    }

    public String getRecordFilePath() {
        return recordFilePath;
    }

    public String getRecordName() {
        return recordName;
    }

    /** The request as echoed in the result: core type, reference text, settings and custom params. */
    public Map<String, Object> requestParams() {
        Map<String, Object> request = new LinkedHashMap<>();
        request.put("coreType", coreType);
        request.put("refText", refText);
        request.put("audioType", audioType);
        request.put("audioSource", audioSource);
        request.put("readtypeDiagnosis", readtypeDiagnosis);
        request.put("qType", qType);
        for (CustomParam param : newParams) {
            request.put(param.getKey(), param.getValue());
        }
        return request;
    }

    public boolean isNeedRequestParamsInResult() {
        return needRequestParamsInResult;
    }
}
