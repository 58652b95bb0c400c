/*
 * A generic reply envelope; T sets the type of data for each call, for example
 * ResponseBean<PointsInfo> for GetUserRight.
 */
package com.velleria.libtalk.network.bean;

/**
 * Envelope of every server reply: {"code","status","message","msg","descinfo","data"}.
 * Each HttpRequestUtil wrapper reads its own pair of these fields, and a field the server leaves
 * out stays null. data is the payload, typed by the call.
 */
public class ResponseBean<T> extends BaseResult {
    public String code;
    public String message;
    public String msg;
    public T data;
}
