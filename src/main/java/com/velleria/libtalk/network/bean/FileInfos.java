/*
 * File entry with size, name and URL, with the size kept as a String.
 */
package com.velleria.libtalk.network.bean;

public class FileInfos {
    public String fileSize;
    public String fileName;
    public String   url;
}
