/*
 * A flat holder shared by incoming frames, outgoing frames and chat list rows, so any one instance
 * leaves many fields unused. data and result nest the same class one and two levels down.
 */
package com.velleria.libtalk.network.bean;

import com.velleria.libtalk.network.bean.harvard.LessonDetailResponseBean;

import java.util.List;

/**
 * One chat message, as sent over the chat websocket and as shown in the chat list. The server's
 * frames fill code, message, requestId, trans and the voice URLs; event, type, isSpeak, anchor and
 * stJson make up the client's frames; the rest is display state kept on the client. data and
 * data.result nest this class for the translation socket's frames.
 */
public class WebSocketInfo {
    public String code;
    public String message;
    /**
     * message and msg are separate fields, as are voiceUrl and voiceurl. A value stored under one
     * spelling is never visible through the other.
     */
    public String msg;
    public String event;
    public String type;
    public String status;
    public String requestId;
    public String role;
    public String isSpeak;
    public String anchor;
    public String stJson;
    public String trans;
    public String voiceUrl;
    public String voiceurl;
    public String voicepath;
    public String standardUrl;
    public String pronunciation;
    public String grammarStatus;
    public String grammarRight;
    public WebSocketInfo data;
    public WebSocketInfo result;
    public List<LessonDetailResponseBean.CoreExpressionBean> goals;
    public List<SpeakEvaInfo> phonicList;
    public List<TextPolishItem> formalList;
    public List<TextPolishItem> normalList;
    /**
     * The booleans from here down start false on every new instance and change only when client
     * code sets them.
     */
    public boolean isLoading;
    public boolean isProcessing;
    public boolean answerTransVisible;
    public boolean issueTransVisible;
    public boolean polishDataLoaded;
    public boolean polishDataSuccess;
}
