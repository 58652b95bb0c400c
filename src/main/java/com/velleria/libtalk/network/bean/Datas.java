package com.velleria.libtalk.network.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Tree node: children nests Datas, so the same type covers word books, scenes, roles and their
 * items.
 */
public class Datas  implements Serializable {
    public String target;//查询基准语言
    public List<Datas> children; // 子节点
    public String sentence;
    public String explanation;
    public String translator;
    public String ttsVoice;
    public String avatar;
    public String id;

    public String remake;

    //词书名称
    public String typeName;
    //单词
    public String word;
    //学习进度 0-未学 1-已学
    public String studyStatus;

    /********本地缓存******************************************************************/
    public boolean collected;
/*************聊天相关**************************************************************************/
    // 英文
    public String ukPronunciation;
/************心情数据**************************************/

    // 字典id
    public String dictValue;

    // 字典名称
    public String dictName;
/***参考内容**************************************/

    // 场景名称
    public String sceneName;

    /**
     * English scene name kept beside sceneName.
     */
    public String sceneNameEn;
    // 场景类型代码
    public String sceneType;
    // 场景介绍
    public String sceneDescription;
    // 场景图
    public String sceneImg;
    // 参考句子
    public String sentWords;

/*************角色**************************************************************************/
   // 角色编号
   public String roleNo;
    // 角色类型代码
    public String roleType;
    // 角色简介
    public String roleDescription;
    /**
     * Nickname of the role, per the notes below.
     */
    public String roleLabel;
    public String roleVideo;
    public String roleModel;
    public String aiPromptWords; //     aiPromptWords (string, optional): 智能体生成开场白Prompt参数 ,
    public String promptWords;// promptWords (string, optional): 智能体生成引导语的Prompt参数

    /*
             greetTts (string, optional): 问候语音 ,
            ttsVoice (string, optional): tts发音人 ,
            aiRole (string, optional): 智能体role参数 ,
            roleLabel (string, optional): 角色昵称 ,
            roleVideo (string, optional): 音频文件路径  ,
         */


    public String greetTts;       //	String	 是问候语音
    public String aiRole;
    public String coverUrl;
    /**
     * The only boolean from the server in this class; collected is set locally.
     */
    public boolean freeEnable;
    public String sampleUrl;
    public String stJson;
    public String voiceUrl;
    public String wordNo;
    public String wordNum;
}
