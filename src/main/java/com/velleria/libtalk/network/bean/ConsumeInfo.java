/*
 * Account quota and membership response: text size and monthly count limits per tier, remaining
 * days, end times and coins. All values are Strings that callers must parse. It implements
 * Serializable, so any nested object must be serializable too when it is written.
 */
package com.velleria.libtalk.network.bean;

import java.io.Serializable;
import java.util.List;

public class ConsumeInfo implements Serializable {
/********************新接口1**************************************/
    public String sviptextnumMonth;
    public String    viptextsize;
    public String    viptextnumMonth;
    public String    freetextsize;
    public String    freetextnum;
    /**
     * A self-typed list, so each entry reuses this same field set.
     */
    public List<ConsumeInfo> textlength;
    public String    userid;//:"用户id",
    public String    time;//: "2018-06-13 12:06:50",
    public String    svipendtime;//:"svip会员失效时间",
    public String    viplimit;//:"vip长度限制",
    public String    sviplimit;//:"svip长度限制",
    public String    isshowtext;
    public String descinfo;
    public String status;
    public String svipDays;//:"svip会员剩余天数",
    public String     vipDays;//:"vip会员剩余天数"
    public String     coins;
    public String     coinsupdateindex;
    public String    vipendtime;
    public String    isinsvip;
    public String    vipStatus;
    public String    upsvipmonths;
    public String    deladsnew;
//=========老接口===========

    public String    viptextnum;


}
