/*
 * One chat message. It combines content, translation, voice URL, role and request id with local
 * flags tracking voice playback, translation loading and visibility, and whether the entry is a
 * recording placeholder. The playback flags are independent booleans that callers keep consistent
 * themselves.
 */
package com.velleria.libtalk.network.bean;

public class ChatInfo {
 public String   content;
 public String  translation;
 public String  userId;
 public String  voiceUrl;
 public String  roleId;
 public String  sceneId;
 public String  audioPath; // 本地语音缓存路径
 public String  courseid;
 public String osid;
 public String appId;
 public String pid;
 public int levelId;
 public boolean  audioReady;
 public boolean  isEnd;
    public boolean isVoicePlaying;
    public boolean isVoicePaused;
    public boolean isVoiceLoading;
 public String roleType;//user:用户，assistant:智能体提示，assistant2:智能体回复
 public boolean isdeep;
    public boolean isTranslationLoading; // 翻译加载状态
    public boolean isTranslationVisible; // 翻译文字是否可见
    public boolean isRecordingPlaceholder; // 标记是否为录音占位条目
    public String requestId;

}
