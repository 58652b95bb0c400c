package com.velleria.libtalk.network.bean;

import java.util.List;

/**
 * One transcription task. list nests further tasks of the same type, and fileSize is text while
 * duration is a long.
 */
public class AudioInfo {
    public int id;
    public String time;
    public String  fileSize;
    public long  duration;
    public String  filePath;
    public String originalTxt;
    public String transTxt;
    public String fileName;
    /**
     * Holds "waitting", "running", "error" or "ok", spelled exactly as listed below.
     */
    public String  state;
    public List<AudioInfo> list;

    /**
     * id (integer, optional): 任务ID ,
     * time (string, optional): 创建时间 ,
     * fileSize (string, optional): 文件大小 ,
     * duration (integer, optional): 语音时长 ,
     * file (string, optional): 文件地址 ,
     * originalTxt (string, optional): 原文内容 ,
     * transTxt (string, optional): 译文内容 ,
     * state (string, optional): 音频识别中状态 "waitting":"排队中","running":"解析中","error":"解析失败","ok":"解析成功","error":"解析失败"
     */
}
