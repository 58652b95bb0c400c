/*
 * Joins a MediaPlayer to this view's surface once both exist. setMediaPlayer and surfaceCreated
 * each call requestRender, which attaches the display only when a player is set and the surface is
 * ready, so either order works. surfaceDestroyed detaches the display, so the player stops drawing
 * to a surface that is gone.
 */
package com.velleria.libtalk.widget.videoplayer;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * 播放 MediaPlayer 画面的 Surface：播放器交给它后，Surface 就绪时即把画面输出到这里。
 */
public class VideoSurfaceView extends SurfaceView implements SurfaceHolder.Callback {
    private MediaPlayer mediaPlayer;
    /**
     * True between surfaceCreated and surfaceDestroyed.
     */
    private boolean surfaceReady;

    public VideoSurfaceView(Context context) {
        this(context, null);
    }

    public VideoSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
    }

    public void setMediaPlayer(MediaPlayer mediaPlayer) {
        this.mediaPlayer = mediaPlayer;
        requestRender();
    }

    /** 把画面（重新）接到本 Surface，如 seek 后刷新当前帧。 */
    public void requestRender() {
        // An IllegalStateException drops the player reference, so later calls skip it until
        // setMediaPlayer supplies another.
        if (mediaPlayer != null && surfaceReady) {
            try {
                mediaPlayer.setDisplay(getHolder());
            } catch (IllegalStateException e) {
                // 播放器已释放
                mediaPlayer = null;
            }
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        requestRender();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceReady = false;
        // Detaches only when a player is set; a failing player is forgotten in the same way as in
        // requestRender.
        if (mediaPlayer != null) {
            try {
                mediaPlayer.setDisplay(null);
            } catch (IllegalStateException e) {
                mediaPlayer = null;
            }
        }
    }
}
