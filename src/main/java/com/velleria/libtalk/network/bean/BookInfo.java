package com.velleria.libtalk.network.bean;

public class BookInfo {
    /**
     * Counts such as wordNum and studyNum are integers in the sample below but are held as strings
     * here.
     */
    public  String  dictId;
    public  String  status;
    public  String  dictName;
    public  String  wordNum;
    public  String  studyNum;
    public  String  studyNumToday;
    public  String  planNum;
    public  String  studyDays;
    /**
     * todayComplete and allComplete are the only boolean fields; status uses 1 for in use and 0
     * for finished.
     */
    public  boolean todayComplete;
    public  boolean allComplete;
    public  String  id;


    /**"dictId": "111222",
     "status": 1,
     "dictName": "词书1",
     "wordNum": 200,
     "studyNum": 80,
     "studyNumToday": 20,
     "planNum": 50,
     "studyDays": 20*/
/*
  dictId (string, optional): 词典ID ,
  status (integer, optional): 使用状态 1 使用中 0 已完成 ,
  dictName (string, optional): 词典名称 ,
  wordNum (integer, optional): 单词总数 ,
  studyNum (integer, optional): 已学习 ,
  studyNumToday (integer, optional): 今日学习量 ,
  planNum (integer, optional): 学习计划 ,
  studyDays (integer, optional): 学习天数
*/
}
