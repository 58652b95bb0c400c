/*
 * A public-field holder shared by two row kinds. Fields the row kind does not use stay null, so
 * read type before reading report fields, and parse sumScore before doing arithmetic with it.
 */
package com.velleria.libtalk.network.bean;

import java.io.Serializable;

/**
 * One row of Data.records. Report rows (getRecordPage) fill id, type ("3" = follow-read),
 * chatName, startTime and sumScore; resource rows (getResourcePage) fill resourceName, cover and
 * url.
 */
public class SceneInfo implements Serializable {
    public String id;
    public String type;
    public String chatName;
    public String startTime;
    public String sumScore;
    public String resourceName;
    public String cover;
    public String url;
}
