/*
 * A public-field holder used for both kinds of row. The fields that a row kind does not use stay
 * null, and every value, timestamp and collectNum included, is a String.
 */
package com.velleria.libtalk.network.bean;

/**
 * One row of the personal-information lists. Collected records use time, content and timestamp
 * (milliseconds); the overview rows use objective, scene, collectNum, look and key.
 */
public class PersonalInfo {
    public String key;
    public String look;
    public String content;
    public String collectNum;
    public String objective;
    public String scene;
    public String time;
    public String timestamp;
}
