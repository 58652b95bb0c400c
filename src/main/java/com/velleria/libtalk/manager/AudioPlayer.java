/*
 * Wraps one static MediaPlayer shared by the whole app, so starting a new clip resets that player
 * and replaces its source and listeners. Each play variant records the URI in tag, resets or
 * creates the player, sets listeners and source, and calls prepareAsync. Playback begins only when
 * the caller's OnPreparedListener starts it. The paused flag is set by pause and cleared by resume
 * and release. release drops the player, so the next play creates a new one.
 */
package com.velleria.libtalk.manager;

import logging.core.util.Logger;

import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.Build;

import java.io.IOException;

public class AudioPlayer {
    private static MediaPlayer player;
    private static String tag;
    /**
     * True only after pause stopped a playing clip. start and seekAndStart do not clear it, so
     * isPaused can stay true after those calls.
     */
    private static boolean paused;

    private static void attachErrorListener() {
        // Returning false makes MediaPlayer call the OnCompletionListener after an error, so the
        // caller's completion handling also runs for failed clips. The reset leaves the player
        // ready for the next setDataSource.
        player.setOnErrorListener((mp, what, extra) -> {
            if (player != null)
                player.reset();
            return false;
        });
    }

    public static void play(String audioUri, float speed,
            MediaPlayer.OnPreparedListener onPreparedListener, MediaPlayer.OnCompletionListener onCompletionListener) {
        tag = audioUri;
        initPlayer();
        attachErrorListener();

        try {
            player.setOnCompletionListener(onCompletionListener);
            player.setOnPreparedListener(onPreparedListener);
            player.setDataSource(audioUri);
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            player.setVolume(1f, 1f);
            setSpeed(speed);
            // Asynchronous, so this returns before the source is ready. Setup failures in this
            // block are only logged.
            player.prepareAsync();
        } catch (Exception e) {
            Logger.debug("Error initializing audio playback: " + e.getMessage());
        }
    }

    public static MediaPlayer getPlayer() {
        return player;
    }

    public static int getCurrentPosition() {
        if (null == player) {
            return 0;
        }
        return player.getCurrentPosition();
    }

    private static void initPlayer() {
        if (null == player) {
            player = new MediaPlayer();
        } else {
            // Reset returns an existing player to the idle state, which setDataSource requires
            // before a new source is set.
            player.reset();
        }
    }

    public static boolean isReleased() {
        return player == null;
    }

    public static void play(String audioUri, float speed,
                                             MediaPlayer.OnPreparedListener onPreparedListener,
                                             MediaPlayer.OnCompletionListener onCompletionListener,
                                             MediaPlayer.OnErrorListener errorListener) {
        tag = audioUri;
        initPlayer();
        try {
            player.setOnCompletionListener(onCompletionListener);
            player.setOnPreparedListener(onPreparedListener);
            player.setOnErrorListener(errorListener);
            player.setDataSource(audioUri);
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            player.setVolume(1f, 1f);
            // Apply playback speed (API 23+)
            setSpeed(speed);
            player.prepareAsync();
        } catch (Exception e) {
            Logger.debug("Error initializing audio playback: " + e.getMessage());
            // On a setup failure the player is reset and the caller's error listener is invoked
            // with what 1, MediaPlayer's unknown-error code, and extra 0, as for a playback error.
            resetPlayer();
            if (errorListener != null) {
                errorListener.onError(player, 1, 0);
            }
        }
    }

    /**
     * Reads the duration in milliseconds from the file's metadata without touching the shared
     * player. A null or empty URI, missing metadata or any failure gives 0.
     */
    public static long getDuration(String audioUri) {
        if (audioUri == null || audioUri.isEmpty()) {
            return 0;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        long duration = 0;

        try {
            retriever.setDataSource(audioUri);
            String durationStr = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            if (durationStr != null) {
                duration = Long.parseLong(durationStr);
            }
        } catch (Exception e) {
            duration = 0;
        } finally {
            try {
                retriever.release();
            } catch (IOException ex) {
            }
        }
        return duration;

    }

    public static void resume() {
        if (player == null || !paused) {
            return;
        }
        player.start();
        paused = false;
    }

    private static void setSpeed(float speed) {
        // PlaybackParams needs API 23, so older devices play at normal speed. A speed the player
        // rejects is ignored.
        if (Build.VERSION.SDK_INT >= 23) {
            try {
                PlaybackParams params = new PlaybackParams();
                params.setSpeed(speed);
                player.setPlaybackParams(params);
            } catch (Exception e) {
            }
        }
    }

    public static void pause() {
        if (player == null)
            return;
        if (player.isPlaying()) {
            player.pause();
            paused = true;
        }
    }

    public static void start() {
        if (player == null)
            return;
        player.start();
    }

    public static boolean isPlaying() {
        if (player == null)
            return false;
        return player.isPlaying();
    }

    public static int getCurrentDuration() {
        // Uses the URI of the last clip passed to a play method and re-reads its metadata on each
        // call. The long result is narrowed to int.
        return (int) getDuration(tag);
    }

    public static boolean isPaused() {
        return paused;
    }

    public static void release() {
        if (player != null) {
            player.release();
            player = null;
            paused = false;
        }
    }

    public static void seekAndStart(int position) {
        if (null != player) {
            player.seekTo(position);
            player.start();
        }

    }

    public static void playSimple(String audioUri, MediaPlayer.OnPreparedListener onPreparedListener,
            MediaPlayer.OnCompletionListener onCompletionListener) {
        tag = audioUri;
        initPlayer();
        attachErrorListener();

        try {
            player.setOnCompletionListener(onCompletionListener);
            player.setOnPreparedListener(onPreparedListener);
            player.setDataSource(audioUri);
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            player.setVolume(1f, 1f);
            player.prepareAsync();
        } catch (Exception e) {
        }
    }

    public static void seek(int current) {
        // A position of 0 or less does nothing, so seek(0) neither rewinds nor starts.
        // seekAndStart has no such check.
        if (current > 0 && player != null) {
            player.seekTo(current);
            player.start();
        }
    }

    private static void resetPlayer() {
        if (player != null) {
            player.reset();
        }
    }
}
