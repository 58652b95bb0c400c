package com.velleria.libtalk.network.bean;

/**
 * Socket message. body nests another instance, so one frame can carry an inner payload of the same
 * shape.
 */
public class FyeWebSocketInfo  {

public String msgType;//为room
public String msg;//为end用,表示一次对话的结束
public String app_id,app_key;
/**
 * sampling_rate is an int, while status and app_id are strings here.
 */
public int sampling_rate;
public String status;//录音状态 1.初始化完成2.录音状态3.录音结束
public FyeWebSocketInfo body;
/**
 * "new" starts a session and "end" ends it; msg "end" marks the end of one exchange.
 */
public String type;//new为初始化type,end表示结束对话
public String from;//from_id 12位数
public String to;//to_id 12位语言编码
public String transLan;// 翻译语言，旧版本默认bi
/**
 * Any value other than "long" or "error" falls outside the documented states.
 */
public String state;// long: 正常返回  error: 异常
public String action;// ready: 连接和授权成功 asr: 识别语音和翻译 down_start: 下行数据开始 translate_success: 文件转语言成功 least-chars-asr: 语音识别字符长度预警  over-time-length: 语音识别时长预警 no-voice-asr: 语音预警  over-chars-asr: 语音识别字数预警 down_msg: 下行数据
public String   textArea;// 识别信息
public String    fromLan;// 翻译英文字段
public String   toLan;// 翻译中文字段
public  String   asrIndex;
public String   asrText;
public String   object;
public String  asrTrans;
public String endTime;

/*
*     status (integer, optional): 录音状态 1.初始化完成 2.录音状态 3.录音结束 ,
    body (FyeWebSocketInfo, optional),
    msgType (string, optional): 为room ,
    msg (string, optional): 为end用,表示一次对话的结束 ,
  app_id (integer, optional): app_id ,
    app_key (integer, optional): app_key ,
    sampling_rate (integer, optional): 问题

    type (string, optional): new为初始化type,end表示结束对话 ,
      from (string, optional): 问题 ,
  to (string, optional): 问题 ,
    transLan (string, optional): 翻译语言 ,
    bi 默认 传啥是啥
    state (string, optional): long: 正常返回  error: 异常
    action (string, optional): ready: 连接和授权成功 asr: 识别语音和翻译 down_start: 下行数据开始 translate_success: 文件转语言成功 least-chars-asr: 语音识别字符长度预警  over-time-length: 语音识别时长预警 no-voice-asr: 语音预警  over-chars-asr: 语音识别字数预警 down_msg: 下行数据
    textArea (string, optional): 识别信息 ,
  fromLan (string, optional): 翻译英文字段 ,
  toLan (string, optional): 翻译中文字段 ,
  asrIndex (string, optional), */

}
