/*
 * A mutable holder that is filled one field at a time through its setters. It has no constructor
 * arguments and checks nothing, so any field that is not set keeps its default: 0 for numbers and
 * null for strings.
 */
package com.velleria.libtalk.network.bean;

/**
 * One audio file found in the MediaStore by LocalMusic. duration is in milliseconds and size in
 * bytes, as the MediaStore reports them.
 */
public class Mp3Info {
    private long id;
    private String title;
    private String album;
    private long albumId;
    private String artist;
    /**
     * duration and size are long rather than int so that large values fit. A 3,000,000,000-byte
     * file is above the int limit of 2,147,483,647.
     */
    private long duration;
    private long size;
    private String url;
    private String fileName;
    private String createTime;
    /**
     * Set by the caller; nothing in this class derives index from the other fields.
     */
    private int index;

    public void setId(long id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setAlbum(String album) {
        this.album = album;
    }

    public void setAlbumId(long albumId) {
        this.albumId = albumId;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
