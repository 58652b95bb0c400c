package com.velleria.libtalk.network.bean;

/**
 * Status and description pair that many other beans repeat as their own fields.
 */
public class BaseResult {
    public String status;
    public String descinfo;
    /**
     * status (string, optional): 状态 ,
     descinfo (string, optional): 返回参数说明
     */
}
