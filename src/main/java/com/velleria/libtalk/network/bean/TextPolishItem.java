/*
 * A serializable holder for one polished sentence. All three flags start false on a new item, so
 * it reads as unchecked and unloaded until client code sets them.
 */
package com.velleria.libtalk.network.bean;

import java.io.Serializable;

/**
 * One polished sentence of textPolish (formal or normal). voiceUrl, wordid and the flags are filled
 * in on the client as audio and collect state load.
 */
public class TextPolishItem implements Serializable {
    public String answer;
    public String translation;
    public String voiceUrl;
    public String wordid;
    public boolean iscollected;
    public boolean isCollectStatusChecked;
    public boolean isVoiceLoaded;
}
