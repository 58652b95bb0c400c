/*
 * Keeps one process-wide MediaPlayer in static state and offers static calls to load, prepare,
 * seek, pause and release it. play and preparePlayer both record the path, reuse the player
 * through createPlayer and set listeners; play prepares only music, while preparePlayer prepares
 * every type, so callers start playback from their OnPreparedListener. pause, resume and the
 * paused flag track user pauses, and release drops the player so that isIdle reports true.
 * Durations are read from file metadata rather than from the player.
 */
package com.velleria.libtalk.manager;

import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Build;
import android.util.Log;
import android.widget.Toast;

import com.velleria.libtalk.BaseApplication;

import java.io.IOException;

public class MediaManager {

    private static MediaPlayer player;

    /**
     * True only between a pause() that actually paused a playing player and the next resume() or
     * release().
     */
    private static boolean paused = false;

    /**
     * Path from the last play or preparePlayer call; getCurrentDuration reads its metadata.
     */
    private static String currentPath;

    public static void resume() {
        if (player != null && paused) {
            player.start();
            paused = false;
        }
    }


    /**
     * Returns the existing player to its idle state so that a new data source can be set on it.
     */
    private static void reset(){ if(player!=null) player.reset();}

    public static void start(){
        if(player!=null) player.start();
    }

    /**
     * Returns the duration in milliseconds from the file's metadata, or 0 for a null or empty
     * path, a missing duration key or any extraction failure; the retriever is released in every
     * case once it is created.
     */
    public static long getFileDuration(String path) {
        // 验证路径有效性
        if (path == null || path.isEmpty()) {
            return 0;
        }

        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        long duration = 0;

        try {
            // 设置数据源路径
            retriever.setDataSource(path);

            // 提取持续时长元数据
            String durationStr = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            if (durationStr != null) {
                duration = Long.parseLong(durationStr);  // 获取的持续时长是毫秒
            }
        } catch (Exception e) {
            Log.e("NetMediaManager", "Error extracting metadata: " + e.getMessage());
        } finally {
            try {
                // 确保资源被释放
                retriever.release();
            } catch (IOException e) {
                Log.e("NetMediaManager", "Error releasing MediaMetadataRetriever: " + e.getMessage());
            }
        }

        return duration;
    }


    /**
     * From Lollipop on, marks the stream as media usage with speech content, and older versions
     * fall back to the music stream type; both callers invoke this before prepareAsync.
     */
    private static void configureAudio(MediaPlayer player) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            AudioAttributes audioAttributes = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                    .build();
            player.setAudioAttributes(audioAttributes);
        } else {
            // 兼容旧版本的音频路由设置
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        }
    }


    public static MediaPlayer getPlayer(){ return player; }

    /**
     * Lazily creates the shared player, or resets the existing one so that setDataSource can be
     * called again.
     */
    private static void createPlayer(){
        if(player==null) player = new MediaPlayer();
        else reset();
    }

    public static void setOnInfoListener(MediaPlayer.OnInfoListener listener){
        if(player!=null) player.setOnInfoListener(listener);
    }

    /**
     * Reads the length from the file at currentPath rather than from the player, so it works
     * before preparation; it returns 0 when no path has been set.
     */
    public  static int getCurrentDuration(){
        return (int)getFileDuration(currentPath);
    }


    /**
     * Sets the listeners and data source, then prepares asynchronously only when fileType is
     * "music"; for other types the player is left loaded but unprepared. Any setup exception
     * resets the player, reports error code 1 with extra 0 to errorListener and shows a toast.
     */
    public static void play(String path, String fileType, MediaPlayer.OnPreparedListener preparedListener, MediaPlayer.OnCompletionListener completionListener, MediaPlayer.OnErrorListener errorListener){
        currentPath = path;
        createPlayer();
        try {
            player.setOnCompletionListener(completionListener);
            player.setOnPreparedListener(preparedListener);
            player.setOnErrorListener(errorListener);
            // Replaces any info listener left by an earlier caller with one that handles nothing.
            clearInfoListener();
            player.setDataSource(path);
            if("music".equals(fileType)){
                configureAudio(player);
                player.setVolume(1.0f, 1.0f);
                player.prepareAsync();
            }
        }catch (Exception e) {
            Log.e("NetMediaManager", "Error setting data source: " + e.getMessage());
            reset();
            if (errorListener != null) {
                errorListener.onError(player, 1, 0);
            }
            Toast.makeText(BaseApplication.getInstance(),"文件失效，无法播放",Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Ignores a location of 0 or below, unlike seekTo, so a zero location leaves the player
     * untouched.
     */
    public static void seekAndPlay(int location){
        if(location > 0 && player!=null) {
            player.seekTo(location);
            player.start();
        }
    }

    public static void seekTo(int location){
        if(player!=null) {
            player.seekTo(location);
            player.start();
        }
    }

    public static boolean isPlaying(){
        return player!=null && player.isPlaying();
    }

    /**
     * Logs the error and resets the player; returning true marks the error as handled, so
     * MediaPlayer does not also call the completion listener.
     */
    private static void setErrorListener(String filepath) {
        player.setOnErrorListener((mp, what, extra) -> {
            Log.e("NetMediaManager", "MediaPlayer error: " + what + ", " + extra + ", filepath: " + filepath);
            reset();
            return true;
        });
    }

    public static boolean isIdle(){
        return player == null;
    }

    public static int getPosition(){
        if(player==null) return 0;
        return player.getCurrentPosition();
    }

    /**
     * Only "music" and "video" get audio attributes and full volume in preparePlayer.
     */
    private static boolean isMediaType(String mediaType) {
        return "music".equals(mediaType) || "video".equals(mediaType);
    }

    public static void pause() {
        if (player != null && player.isPlaying()) {
            player.pause();
            paused = true;
        }
    }

    public static void release() {
        if (player != null) {
            player.release();
            player = null;
            paused = false;
        }
    }

    private static void clearInfoListener(){
        player.setOnInfoListener((mp, what, extra) -> false);
    }

    /**
     * Unlike play, calls prepareAsync for every media type and uses its own logging error listener
     * instead of one from the caller; a setup exception is only logged and the player reset, with
     * no callback.
     */
    public static void preparePlayer(String path, String mediaType, MediaPlayer.OnPreparedListener preparedListener, MediaPlayer.OnCompletionListener completionListener) {
        currentPath = path;
        createPlayer();
        setErrorListener(path);
        try {
            player.setOnCompletionListener(completionListener);
            player.setOnPreparedListener(preparedListener);
            player.setDataSource(path);
            if (isMediaType(mediaType)) {
                configureAudio(player);
                player.setVolume(1.0f, 1.0f);
            }
            player.prepareAsync();
        } catch (Exception e) {
            Log.e("NetMediaManager", "Error setting data source: " + e.getMessage());
            reset();
        }
    }

    public static boolean isPaused() {
        return paused;
    }
}
