package com.velleria.libtalk.network.bean;

public class Bills {
    public String tradeno;//订单号,
    public String userid;//用户Id,
    public String desc;//消费描述,
    public String time;//消费时间,
    public String fee;//费用,
    /*  0: 消耗 1:兑换 2: paypal支付 3: 支付宝充值 4: 微信充值
      5: 谷歌充值 6: 广告视频 7: 苹果充值 8: 口语文本充值 9:
      口语录音充值 */
    public String type;
    /*  0: 消耗 1:兑换 2: paypal支付 3: 支付宝充值 4: 微信充值
      5: 谷歌充值 6: 广告视频   8: 口语文本充值苹果支付 9: 口语录音充值苹果支付  --- 账单表的状态     */
    public String billtype;
    public String name;//充值币名称,
    public String description;//描述,
    public String lvl;//vip等级,
    public String ordertime;//订单完成时间,
    /**
     * Local display flag only; starts collapsed.
     */
    public boolean isExpanded = false;//是否展开
}
