/*
 * Keeps one MediaPlayer for the whole app, so only one tagged audio stream plays at a time. play
 * stops and releases any current player, then prepares the new URL asynchronously. Listeners are
 * told started when preparation finishes, completed when playback ends, and stopped when stop cuts
 * a player short. The tag given to play identifies the stream in every callback and in isPlaying.
 */
package com.velleria.libtalk.utils;

import android.media.MediaPlayer;

import java.util.ArrayList;
import java.util.List;

public class AudioController {
    /**
     * Declared volatile so that the double check in getInstance never hands another thread a
     * partly built instance.
     */
    private static volatile AudioController instance;
    private MediaPlayer mediaPlayer;
    private String currentPlayingTag;
    private final List<AudioStateListener> listeners = new ArrayList<>();

    public static AudioController getInstance() {
        if (instance == null) {
            synchronized (AudioController.class) {
                if (instance == null) {
                    instance = new AudioController();
                }
            }
        }
        return instance;
    }

    public void registerListener(AudioStateListener listener) {
        // ArrayList allows duplicates, so a listener registered twice is notified twice and needs
        // two unregister calls.
        listeners.add(listener);
    }

    public void unregisterListener(AudioStateListener listener) {
        listeners.remove(listener);
    }

    private void notifyPlayStarted(String tag) {
        for (AudioStateListener listener : listeners) {
            listener.onPlayStarted(tag);
        }
    }

    private void notifyPlayCompleted(String tag) {
        for (AudioStateListener listener : listeners) {
            listener.onPlayCompleted(tag);
        }
    }

    private void notifyPlayStopped(String tag) {
        for (AudioStateListener listener : listeners) {
            listener.onPlayStopped(tag);
        }
    }

    public void play(String url, String tag) {
        try {
            // Stopping first sends onPlayStopped for the previous tag before the new tag is
            // stored, so replaying the same tag gives a stopped event and then a started event.
            stop();
            currentPlayingTag = tag;
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(url);
            mediaPlayer.setOnPreparedListener(mp -> startPlayback(tag, mp));
            // Completion releases the player and clears the field, so a later stop finds null and
            // sends no stopped event.
            mediaPlayer.setOnCompletionListener(mp -> releasePlayer(tag, mp));
            // Preparation runs in the background; until onPrepared fires, isPlaying returns false
            // for this tag.
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void startPlayback(String tag, MediaPlayer mp) {
        mp.start();
        notifyPlayStarted(tag);
    }

    private void releasePlayer(String tag, MediaPlayer mp) {
        mp.release();
        mediaPlayer = null;
        notifyPlayCompleted(tag);
    }

    public void stop() {
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = null;
            notifyPlayStopped(currentPlayingTag);
        }
    }

    public boolean isPlaying(String tag) {
        // True only while the player for this exact tag is playing; a player that is still
        // preparing or has finished reports false.
        return currentPlayingTag != null && currentPlayingTag.equals(tag) && mediaPlayer != null && mediaPlayer.isPlaying();
    }

    public interface AudioStateListener {
        void onPlayStarted(String tag);

        void onPlayCompleted(String tag);

        void onPlayStopped(String tag);
    }
}
