package com.velleria.libtalk.network.bean;

/**
 * Fields keep their capitals, such as Appkey, Token and ExpireTime, to match the keys listed
 * below.
 */
public class AliyunToken {
    public String  status;
    public String  Appkey;
    public String  descinfo;
    public String  Token;
    public int  ExpireTime;
    /**
     * descinfo (string, optional): 返回参数说明 ,
     * Appkey (string, optional): 阿里云服务商 ,
     * ExpireTime (integer, optional): 阿里云token过期时间戳
     */
}
