package com.velleria.libtalk.network.bean;

public class FollowReadInfo {
    public String    sentence; // trans (String, optional): 原文,trans (String, optional): 译文 ,standardUrl/voicePath (String, optional): 播放音频地址
    public String  trans;
    /**
     * standardUrl and voicePath both name audio to play, per the note above.
     */
    public String  standardUrl;
    public String  voicePath;
}
