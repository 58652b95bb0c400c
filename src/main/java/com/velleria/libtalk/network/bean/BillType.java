package com.velleria.libtalk.network.bean;

/**
 * No constant uses 16, and codes 10 to 18 go beyond the list in the comment above.
 */
public interface BillType {

    //0: 消耗 1:兑换 2: paypal支付 3: 支付宝充值 4: 微信充值
    // 5: 谷歌充值 6: 广告视频 7: 苹果充值 8:口语文本充值 9:口语录音充值 ,
    int CONSUME = 0; //：消耗,
    int EXCHANGE = 1; //：兑换,
    int PAYPAL = 2; //：paypal支付,
    int ALIPAY = 3; //：支付宝充值,
    int WXPAY = 4; //：微信充值,
    int GOOGLEPAY = 5; //：谷歌充值,
    int REWARDVIDEO = 6; //：广告视频,
    int APPLEPay = 7; //：苹果充值,
    int TEXTSAMPLEAPPLE = 8; //：口语文本充值苹果支付,
    int RECORDSAMPLEAPPLE = 9; //  口语录音充值苹果支付,
    int RECORDSAMPLE = 10; // ：口语录音充值兑换,
    int LUCKWHEEL = 11; // 转盘,
    int PAYALIVIP = 12; // ali会员,
    int PAYWXVIP = 13; // wx会员,
    int APPLEPAYVIP = 14; // ios会员,
    int VIPCONSUME = 15; // 会员消耗,
    int RECOMMENT = 17; // 邀请好友赠送
    int REALBILL = 18; // 实时账单

}
