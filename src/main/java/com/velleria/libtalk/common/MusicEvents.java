/*
 * Three string keys whose values are their constant names in lower case.
 */
package com.velleria.libtalk.common;

public class MusicEvents {
    public static final String MUSIC = "music";
    public static final String REFRESH = "refresh";
    public static final String RECORD = "record";
}
