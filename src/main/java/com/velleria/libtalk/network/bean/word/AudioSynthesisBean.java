/*
 * Holds one field, audiourl with a lowercase u, which is null when the reply carries no address.
 */
package com.velleria.libtalk.network.bean.word;

/**
 * Reply of audioSynthesis: the address of the synthesised speech.
 */
public class AudioSynthesisBean {
    private String audiourl;

    public String getAudiourl() {
        return audiourl;
    }
}
