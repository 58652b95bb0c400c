/*
 * Document task entry with file and text sizes as longs, and a self-typed list for nested entries.
 */
package com.velleria.libtalk.network.bean;

import java.util.List;

public class DocInfo {
    public int id;
    public String taskId;
    public String name;
    public String format;
    public long fileSize;
    public long txtSize;
    public String time;
    public String  url;
    public String  filePath;
    public String  state;
    public List<DocInfo> list;
    public String fileName;
}
