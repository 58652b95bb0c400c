/*
 * Catch-all response payload whose many optional fields serve different server calls, most of them
 * Strings that callers must parse. It implements Serializable, and Java serialization then also
 * requires every non-null nested object to be serializable. Some fields nest Data itself, so
 * payloads can form trees. Fields absent from a response stay null, and booleans and ints stay
 * false or 0.
 */
package com.velleria.libtalk.network.bean;

import com.velleria.libtalk.network.bean.word.GetRoleListBean;

import java.io.Serializable;
import java.util.List;

public class Data implements Serializable {
    public String authcode;
    public String guestid;
    public String qrcode;
    public String accurateScore;
    public String completenessScore;
    public String fluencyScore;
    public String countdown;
    public String total;
    public String userid;
    /**
     * Language selections arrive as LanguageBean objects rather than codes.
     */
    public LanguageBean data_list;
    public LanguageBean toLan;
    public LanguageBean fromLan;
    public String trans;
    /**
     * wordpos nests Data itself, so each part-of-speech entry uses this same field set.
     */
    public List<Data> wordpos;
    public String explanation;
    /**
     * Java names are case-sensitive, so Translation here and Answer below match only keys with
     * that exact capitalisation.
     */
    public String Translation;
    public String dst;
    public String ukphone;
    public String usphone;
    public String src_tts;
    public String spell;
    public String expirein;
    public String usercode;
    public String code;
    public String photo;
    public String status;
    /**
     * descInfo and descinfo are separate fields, each filled only from its own spelling of the
     * key.
     */
    public String descInfo;
    public String descinfo;
    public String name;
    //核心接口
    public String id;
    public String audiourl;
    public String word;
    public String pronunciation;
    public EvaInfo result;
    public String roomId;
    public String deducttime;
    public String explain;
    public String voiceurl;
    public List<SpeakEvaInfo> wordresponselist;
    public String telephone;
    public String time;
/************新接口**************************************/
    public String weixin;
    public String qr_code;
    public SpeakEvaInfo data;
    public String Answer;


/********* 产品列表********************************************/

    public List<ChargeInfo> product;




    public List<CouponInfos> coupo;
    public String remainingPoints;//兑换积分信息
/*代码处理************************************************/
    public String sentences;
    public String sentencenum;
    public String wordnum;
/***口语文本接口**************************************/
    public String sumscore;                 //  sumscore (integer, optional): 口语评测总分数 ,
    public String pageNum;
    /**
     * Boolean, so it reads false whenever the key is absent.
     */
    public boolean searchCount;
    public String dict;                          //   dict (string, optional): 单词描述 ,
    public String sid;
    public List<String> orders;
/********************** 口语评测接口数据（指定场景接口数据）**************************************/
    public List<SpeakEvaInfo> phoneticlist;

/********************** 口语评测接口数据<背单词>**************************************/
    public String ukPronunciation;                // ukpronunciation (string, optional): 英式发音 ,
/*******************【 AI口语评测（指定语音）接口】 【 AI口语评测（指定文本）】**************************/
    public List<SpeakEvaInfo> phoneticList;       // phoneticList (Array[AspeechSyllableInfo], optional): 音次请求参数 ,


/************************************************************/
    public String sex;
    public String email;
    public String qq;


    /**
     * wordId here and wordid further down are separate fields, filled from differently cased keys.
     */
    public String wordId;    // 单词id - 口语重测用
    public String sessionId;    // 腾讯云对象存储签名key
    public String expire_in;    // 时间戳


    /**************************新account***************/
    public String mchId;
    public String prepayId;
    public String nonceStr;
    public String sign;
    public String timestamp;
    public String outtradeno;

    /***********************英语看世界*****************************/
     public List<PointsInfo.NumberDetail>  numberdetail;

    /*	是否已收藏当前内容*/
    public boolean   iscollected;

    public String body;

    public String score;

    /********************场景对话***********************************/

    public List<SceneInfo>     records;
    public String    title;
    public String    welcomeMessage;

    /******************语音合成******************************************************************************/

    public String voice;
    public String audioUrl;


    /**********调起原生登录-用户登录成功后评分*************/

    public boolean isfirstlogin;


    /***************** 词书使用情况及推荐**************************************/

    public  List<BookInfo>  studying;
    public  List<BookInfo>  studied;
    public List<GetRoleListBean> voices;
    public List<GetRoleListBean> roles;

    public List<Bills> bill;
    public String userSig;
    public String sdkAppId;

    public String advice;
    public String description;
    public String duration;
    public String fee;
    public List<TextPolishItem> formal;
    public List<TextPolishItem> normal;
    public String msg;
    public String ossMp3Url;
    /**
     * paydata nests another Data, so payment fields are read one level down.
     */
    public Data paydata;
    public String phonetic;
    public String quantity;
    public String readType;
    public String recordId;
    /**
     * remainingSeconds is an int, unlike most numeric values here, and defaults to 0 when absent.
     */
    public int remainingSeconds;
    public String taskId;
    public String userId;
    public String voiceUrl;
    public String wordid;

}
