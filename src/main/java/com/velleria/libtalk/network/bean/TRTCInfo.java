/*
 * One class serves both levels of a command: the outer object holds type, sender and payload, and
 * the nested payload object holds text, end, state and roundid.
 */
package com.velleria.libtalk.network.bean;

/**
 * TRTC custom command message. Type "10000" carries a subtitle (sender, payload.text,
 * payload.end, payload.roundid); type "10001" carries the audio state (payload.state,
 * payload.roundid).
 */
public class TRTCInfo {
    public String type;
    public String sender;
    public TRTCInfo payload;
    public String text;
    public boolean end;
    public int state;
    public String roundid;
}
