package com.velleria.libtalk.network.bean;

import java.io.Serializable;

/**
 * remove and limitDisplay are local flags. order "1" or "2" selects a form group listed below.
 */
public class CreaterInfo implements Serializable {
/*
    order (string, optional): 当前接口对应哪些form 1、查询场景、悬浮查询状态栏、查询查询状态栏 2、收藏、教学专属、弹幕模式 ,
    type (string, optional): 模式 ，0- 对话模式，1-短语模式，2-单词模式，3-弹幕模式 ,
    content (string, optional): 内容 ,
    height (string, optional): 自适应高度 ,
    numLimit (string, optional): 字数限制
*/

    /*boxname (string, optional): 标签名称 ,
    height (string, optional): 自适应高度 ,
    numLimit (string, optional): 字数限制 ,
    type (string, optional): 状态 ,
    content (string, optional): 悬浮展示内容 ,
    order (string, optional): 当前接口对应哪些form 1、查询场景、悬浮查询状态栏、查询查询状态栏 2、收藏、教学专属、弹幕模式*/
    public String boxname;
    public String content;
    public String height;
    public String numLimit;
    public String order;
    /**
     * type "0" to "3" selects dialogue, phrase, word or bullet mode.
     */
    public String type;
/*************非接口参数*******************************/
    public boolean remove;
    public boolean limitDisplay;

}
