/*
 * Plays a muted ExoPlayer video alongside a separate MediaPlayer audio track, showing a
 * Glide-loaded cover until the first video frame renders. onCreate reads the arguments and queues
 * a local-file check on a single-thread executor; onCreateView queues a wait for that check, which
 * then posts resolveVideoSource to the UI thread to download, re-download or play the local file.
 * startVideoPlayback builds both players, and resumePlayback starts the audio and unpauses the
 * video once both report prepared while playing is set by resumePlayer. Listeners, download
 * callbacks and background work reach the UI thread through postToUi, and the released flag set in
 * onDestroy stops further work.
 */
package com.velleria.libtalk.ui.fragment.word;

import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import cn.belnoro.android.aop.FragmentTrackHelper;

import com.velleria.libtalk.R;
import com.velleria.libtalk.manager.GrayControlManager;
import com.velleria.libtalk.manager.ShareExportManager;
import com.velleria.libtalk.manager.config.CommonConfig;
import com.velleria.libtalk.utils.export.BaseShareExportVoiceDataManage;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public class VideoPlayerFragment extends Fragment {
    /**
     * Also names the cache file: both localVideoPath and the download target end in role + ".mp4".
     */
    private String role;
    private String videoUrl;
    private String coverUrl;
    private String audioUrl;
    private String localVideoPath;

    private PlayerView playerView;
    private ImageView coverView;
    private ExoPlayer exoPlayer;      // 视频播放器
    private MediaPlayer audioPlayer;  // 音频播放器

    /**
     * Gates startVideoPlayback, which only builds players from IDLE or RELEASED; READY is set when
     * ExoPlayer reports STATE_READY.
     */
    private PlaybackState state = PlaybackState.IDLE;
    /**
     * Single thread, so tasks run in submission order: the checkLocalCache queued in onCreate
     * finishes before the waitForCacheThenPlay queued in onCreateView starts.
     */
    private ExecutorService executor;
    /**
     * Set only in onDestroy and cleared in onCreate when a new executor is built; every post
     * helper checks it.
     */
    private boolean released = false;

    // 播放状态标志
    private boolean videoStarted = false;    // 是否已启动视频
    private boolean audioPrepared = false;   // MediaPlayer是否已准备好
    private boolean videoPrepared = false;   // ExoPlayer是否已准备好
    private boolean finished = false;        // 播放是否完成
    /**
     * Milliseconds; written by pauseAllPlayers, used to seek when players are rebuilt or resumed,
     * and cleared by resetPlayers and rewindToStart.
     */
    private long savedPosition = 0;          // 保存的播放位置
    /**
     * Set true by resumePlayer and resumePlayback; cleared by pausePlayback, onVideoFinished and
     * rewindToStart.
     */
    private boolean playing = false;         // 当前是否应该播放
    private boolean hasCachedVideo = false;  // 是否有缓存的视频
    /**
     * Stops resolveVideoSource from starting a second download while one is running.
     */
    private boolean downloading = false;
    /**
     * While true, onResume will not start another build.
     */
    private boolean preparing = false;
    /**
     * Set by checkLocalCache; releases the polling loop in waitForCacheThenPlay and allows
     * onResume to start playback.
     */
    private boolean cacheChecked = false;
    /**
     * Set true when a validation MediaPlayer in prepareCachedFile finishes preparing; while true,
     * prepareCachedFile returns true without checking again. Cleared by resetPlayers and
     * releaseAllPlayers.
     */
    private boolean audioFailed = false;     // 缓存文件已校验可播放

    private enum PlaybackState {
        IDLE,      // 空闲状态
        PREPARING, // 准备中
        READY,     // 准备好,等待播放
        PLAYING,   // 播放中
        PAUSED,    // 已暂停
        RELEASED   // 已释放
    }

    /**
     * The identity check ignores completions from a MediaPlayer that has already been replaced or
     * released.
     */
    private void handleMediaCompletion(MediaPlayer mp) {
        if (audioPlayer == mp) {
            onVideoFinished();
        }
    }

    /**
     * The bundle keys are read back in onCreate.
     */
    public static VideoPlayerFragment newInstance(String role, String videoUrl, String coverUrl, String audioUrl) {
        VideoPlayerFragment fragment = new VideoPlayerFragment();
        Bundle args = new Bundle();
        args.putString("AI_ROLE", role);
        args.putString("VIDEO_URL", videoUrl);
        args.putString("COVER_URL", coverUrl);
        args.putString("AUDIO_URL", audioUrl);
        fragment.setArguments(args);
        return fragment;
    }

    // 灰度开关开启时自动缓存视频
    private boolean isAutoCacheEnabled() {
        // When this returns true, resolveVideoSource deletes and re-downloads the file on every
        // call.
        return GrayControlManager.getInstance().checkAnchorVersionUpdated();
    }

    private void startPlaybackIfReady() {
        if (!isAdded() || released) return;

        // Rebuilds only when playback was already started, so the latest hasCachedVideo value
        // picks the source; otherwise the normal start path uses it.
        if (videoStarted) {
            // 销毁并重新构建播放器
            releaseAllPlayers();
            startVideoPlayback();
        }
    }

    private void onAudioCompleted(MediaPlayer mp) {
        // MediaPlayer callbacks are moved to the UI thread, which also re-checks isAdded and
        // released.
        postToUi(() -> handleMediaCompletion(mp));
    }

    /**
     * Unlike releaseAllPlayers, this also shows the cover, hides the video view and clears
     * savedPosition, while leaving videoStarted and audioPrepared as they were.
     */
    private void resetPlayers() {
        // 1. 先暂停所有播放器
        pauseAllPlayers();

        // 2. 重置播放位置
        savedPosition = 0;

        // 3. 对于ExoPlayer的处理：
        if (exoPlayer != null) {
            try {
                exoPlayer.setPlayWhenReady(false);
                exoPlayer.seekTo(0);
                exoPlayer.stop();

                // 4. 彻底清理ExoPlayer资源
                exoPlayer.clearMediaItems();
                exoPlayer.release();
                // Nulling the field lets every other method null-check before touching the player.
                exoPlayer = null;  // 释放后置空
            } catch (Exception ignore) {}
        }

        // 5. 对于MediaPlayer的处理：
        if (audioPlayer != null) {
            try {
                audioPlayer.stop();
                audioPlayer.reset();

                // 6. 彻底清理MediaPlayer资源
                audioPlayer.release();
                audioPlayer = null;  // 释放后置空
            } catch (Exception ignore) {}
        }

        // 7. 重置界面状态
        showCover();
        if (playerView != null) {
            playerView.setPlayer(null);  // 先解绑播放器
            playerView.setVisibility(View.GONE);
        }

        // 8. 重置所有状态标志
        videoPrepared =false;
        preparing = false;
        audioFailed = false;
        // RELEASED lets a later startVideoPlayback build new players.
        state = PlaybackState.RELEASED;  // 设为已释放状态
    }

    private void startAudioPlayback() {
        // With no audio URL, audioPlayer stays null and resumePlayback returns early, so only
        // resumePlayer's setPlayWhenReady can start the video.
        if (audioUrl != null && !audioUrl.isEmpty()) {
            prepareAudioPlayer();
        }
    }

    /**
     * Runs on the executor thread. A 0-byte or missing file gives hasCachedVideo false; a 2 MB
     * file gives true, without checking that it plays.
     */
    private void checkLocalCache() {
        File local = new File(localVideoPath);
        if (local.exists() && local.isFile()) {
            hasCachedVideo = local.length() > 0;
        } else {
            hasCachedVideo = false;
        }
        cacheChecked = true;

        // If playback was built before this check finished, rebuild it on the UI thread so the
        // cache result is used.
        if (videoStarted && !videoPrepared && isAdded()) {
            postToUi(this::startPlaybackIfReady);
        }
    }

    private void resolveVideoSource() {
        // Example: switch on, so the file is deleted and downloaded even if a download is already
        // running; switch off with no cache, so it downloads once; switch off with cache, so it
        // plays locally.
        if (isAutoCacheEnabled()) {
            // 开启自动缓存时：删除旧视频文件并重新下载
            File localVideo = new File(localVideoPath);
            if (localVideo.exists()) {
                localVideo.delete();
            }
            hasCachedVideo = false;
            downloadVideo();
        } else if (videoUrl != null && !hasCachedVideo && !downloading) {
            // 没有缓存且未在下载时下载视频
            downloadVideo();
        } else if (hasCachedVideo) {
            // 本地有视频，直接播放
            startVideoPlayback();
        }
    }

    /**
     * Releases the validation player passed as the first argument and records the successful
     * prepare in audioFailed.
     */
    private void discardPreparedPlayer(MediaPlayer audioPlayer, MediaPlayer mediaPlayer) {
        audioPlayer.release();
        audioFailed = true;
    }

    /**
     * finished stays true until rewindToStart, so later startVideoPlayback calls only show the
     * cover.
     */
    private void onVideoFinished() {
        finished = true;
        playing = false;
        resetPlayers();
    }

    private void runIfAlive(Runnable runnable) {
        // Re-checked on the UI thread because the fragment may detach or be destroyed between
        // posting and running.
        if (isAdded() && !released) {
            runnable.run();
        }
    }

    private void resumePlayback() {
        // Example: savedPosition 4000 with a duration of 10000 seeks the audio to 4000;
        // savedPosition 12000 is out of range, so the audio restarts from its current position.
        if (audioPlayer == null || !audioPrepared || finished || !isAdded()) return;
        try {
            // 从保存的位置继续播放音频
            if (!audioPlayer.isPlaying() && savedPosition > 0) {
                int duration = audioPlayer.getDuration();
                if (duration > 0 && savedPosition < duration) {
                    audioPlayer.seekTo((int) savedPosition);
                }
            }
            audioPlayer.start();
            playing = true;
            // The video is unpaused only after the audio has started, keeping both tracks in step.
            if (exoPlayer != null && !exoPlayer.isPlaying()) {
                exoPlayer.setPlayWhenReady(true);
            }
        } catch (Exception ignore) {}
    }

    /**
     * Runs on the executor. A queued checkLocalCache has already finished by now, so the loop
     * normally exits at once; if none was queued, it polls every 50 ms until onDestroy sets
     * released and shutdownNow interrupts the sleep.
     */
    private void waitForCacheThenPlay() {
        // wait for checkLocalCache to finish
        while (!cacheChecked && !released) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                break;
            }
            if (Thread.currentThread().isInterrupted()) {
                break;
            }
        }

        if (isAdded() && !released) {
            // Choosing and starting the source touches views and players, so it is moved to the UI
            // thread.
            postToUi(this::resolveVideoSource);
        }
    }

    private void hideCoverImage() {
        if (coverView != null) {
            coverView.setVisibility(View.GONE);
        }
    }

    private void resumeIfAlive() {
        if (isAdded() && !released) {
            resumePlayback();
        }
    }

    /**
     * Returning false makes MediaPlayer call the completion listener next, so an audio error also
     * ends playback through onAudioCompleted.
     */
    private boolean onAudioError(MediaPlayer mediaPlayer, int what, int extra) {
        postToUi(this::pauseAllPlayers);
        return false;
    }

    // 用临时 MediaPlayer 校验本地缓存文件能否播放
    private boolean prepareCachedFile(String localUrl) {
        if (audioFailed) {
            return true;
        }

        if (localUrl == null) {
            return false;
        }

        File file = new File(localUrl);
        if (!file.exists() || file.length() <= 0) {
            return false;
        }

        try {
            MediaPlayer valid = new MediaPlayer();
            valid.setDataSource(localUrl);
            valid.setOnPreparedListener(audioPlayer -> discardPreparedPlayer(valid, audioPlayer));
            valid.setOnErrorListener((audioPlayer, what, extra) -> {
                valid.release();
                return false;
            });
            valid.prepareAsync();
            return true;
        } catch (Exception ignore) {
            return false;
        }
    }

    /**
     * When both players exist, the video position overwrites the audio position saved just before.
     */
    private void pauseAllPlayers() {
        // 1. 暂停音频播放
        if (audioPlayer != null) {
            try {
                if (audioPlayer.isPlaying()) {
                    savedPosition = audioPlayer.getCurrentPosition(); // 保存音频位置
                    audioPlayer.pause();
                }
            } catch (Exception ignore) {}
        }

        // 2. 暂停视频播放
        if (exoPlayer != null) {
            try {
                savedPosition = exoPlayer.getCurrentPosition(); // 保存播放位置
                exoPlayer.setPlayWhenReady(false);
            } catch (Exception ignore) {}
        }
    }

    /**
     * Whichever of the audio and video prepared callbacks arrives second triggers the resume, if
     * playing is set.
     */
    private void onAudioPrepared(MediaPlayer mp) {
        audioPrepared = true;
        if (videoPrepared && playing && isAdded()) {
            postToUi(this::resumeIfAlive);
        }
    }

    private Thread createThread(Runnable r) {
        // Non-daemon and named after this instance, so its work can be told apart from other
        // fragments' threads.
        Thread t = new Thread(r, "VideoPlayerFragment-" + this.hashCode());
        t.setDaemon(false);
        return t;
    }

    private void postBackground(Runnable run) {
        // Work posted after release or shutdown is dropped without notice.
        if (executor != null && !executor.isShutdown() && !released) {
            executor.execute(run);
        }
    }

    private void downloadVideo() {

        // Returns before setting downloading, so a missing URL or path leaves that flag false.
        if (videoUrl == null || localVideoPath == null) return;
        downloading = true;
        ShareExportManager.getInstance().downloadFile(
                videoUrl,
                CommonConfig.getVoiceDataPath(),
                role + ".mp4",
                new BaseShareExportVoiceDataManage.OnCallBackTwoResult() {
                    private void restartPlayback() {
                        // Rebuilds on the UI thread so the new player picks the downloaded file.
                        if (isAdded() && !released) {
                            releaseAllPlayers();
                            startVideoPlayback();
                        }
                    }

                    @Override
            public void onSuccess() {
                if (!isAdded() || getContext() == null) return;
                File localVideo = new File(localVideoPath);
                // 文件存在且大于 0 字节才算可用
                hasCachedVideo = localVideo.exists() && localVideo.length() > 0;

                // 通过 prepareCachedFile 校验下载的文件能否播放
                if (hasCachedVideo) {
                    hasCachedVideo = prepareCachedFile(localVideoPath);
                }

                downloading = false;
                // A rebuild happens only when playback was started but the video has not yet
                // reached READY.
                if (isAdded() && videoStarted && !videoPrepared && !released) {
                     postToUi(this::restartPlayback);
                }
            }

                    private void retryPlayback() {
                        if (isAdded() && !released) {
                            releaseAllPlayers();
                            startVideoPlayback(); // 下载失败时重新构建播放器
                        }
                    }

                    @Override
            public void onError(String error) {
                downloading = false;
                // hasCachedVideo is not changed here, so the rebuild uses the same source as
                // before the download.
                if (isAdded() && videoStarted && !videoPrepared && !released) {
                     postToUi(this::retryPlayback);
                }
            }
        });
    }

    /**
     * Runs on the UI thread, in order with releaseAllPlayers. The released check comes after
     * freeing the old player, so a call made after onDestroy creates nothing.
     */
    private void prepareAudioPlayer() {
        try {
            // 先释放残留的音频播放器
            if (audioPlayer != null) {
                audioPlayer.release();
                audioPlayer = null;
                audioPrepared = false;
            }
            
            if (released) return;
            
            audioPlayer = new MediaPlayer();
            AudioAttributes aa = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                    .build();
            audioPlayer.setAudioAttributes(aa);
            audioPlayer.setDataSource(audioUrl);
            audioPlayer.setOnPreparedListener(this::onAudioPrepared);
            audioPlayer.setOnCompletionListener(this::onAudioCompleted);
            audioPlayer.setOnErrorListener(this::onAudioError);
            // Preparation finishes asynchronously; onAudioPrepared then sets audioPrepared and may
            // trigger the resume.
            audioPlayer.prepareAsync();
        } catch (Exception ignore) {}
    }

    private void postToUi(Runnable run) {
        // Checks before posting; runIfAlive checks again once the Runnable reaches the UI thread.
        if (isAdded() && getActivity() != null && !released) {
            getActivity().runOnUiThread(() -> runIfAlive(run));
        }
    }

    public void release() {
        // 完全释放所有资源,避免内存泄漏
        releaseAllPlayers();
    }

    public boolean hasCachedVideo() {
        return hasCachedVideo;
    }

    public void startVideoPlayback() {
        // 如果已经播放结束，只展示封面
        
        // 1. 幂等判定
        if (finished) {
            showCover();
            if (playerView != null) playerView.setVisibility(View.GONE);
            return;
        }

        // Example: with state READY this returns at once, so callers wanting a rebuild call
        // releaseAllPlayers first, as both restartPlayback helpers do.
        if (state != PlaybackState.IDLE && state != PlaybackState.RELEASED) {
            return;
        }

        // 2. 初始状态外壳设置
        showCover();
        if (playerView != null) playerView.setVisibility(View.GONE);  // ← 启动时隐藏
        // Sets state to RELEASED and clears the prepared flags; the next line replaces that state
        // with PREPARING.
        releaseAllPlayers();
        
        state = PlaybackState.PREPARING;
        preparing = true;
        finished = false;

        // 2. 启动音频
        startAudioPlayback();

        // 3. 启动视频 (失败时直接只显封面兜底)
        if (getContext() == null) {
            // Audio preparation has already been started above when this early return is taken.
            state = PlaybackState.IDLE;
            preparing = false;
            return;
        }
        // Audio becoming noisy makes ExoPlayer pause, for example when headphones are unplugged.
        exoPlayer = new ExoPlayer.Builder(getContext()).setHandleAudioBecomingNoisy(true).build();
        playerView.setPlayer(exoPlayer);
        playerView.setUseController(false);

        // 如果有本地缓存，先校验文件有效性
        String targetUrl = (hasCachedVideo && prepareCachedFile(localVideoPath)) ? localVideoPath : videoUrl;
        MediaItem videoItem = MediaItem.fromUri(Uri.parse(targetUrl));
        exoPlayer.setMediaItem(videoItem);

        exoPlayer.addListener(new Player.Listener() {
            private void resumeFromReady() {
                if (isAdded() && !released) {
                    resumePlayback();
                }
            }

            private void restartPlayback() {
                if (isAdded() && !released) {
                    releaseAllPlayers();
                    startVideoPlayback();
                }
            }

            @Override
            public void onPlaybackStateChanged(int playbackState) {
                // Every state change clears preparing, so onResume may rebuild again after any
                // transition.
                if (playbackState == Player.STATE_READY) {
                    state = PlaybackState.READY;
                    videoPrepared = true;
                    if (audioPrepared && playing && isAdded()) {
                        postToUi(this::resumeFromReady);
                    }
                } else if (playbackState == Player.STATE_ENDED) {
                    onVideoFinished();
                }
                preparing = false;
            }

            @Override
            public void onPlayerError(PlaybackException error) {
                // Example: a local file fails, so hasCachedVideo becomes false, differs from
                // usedCache and the rebuild streams the URL; a stream fails with a usable local
                // file, so hasCachedVideo becomes true and the rebuild plays the file; otherwise
                // both players are released.
                showCover();
                pauseAllPlayers();
                preparing = false;
                boolean usedCache = hasCachedVideo;

                // 本地缓存播放出错时丢弃缓存，改用网络地址播放
                if (hasCachedVideo) {
                    hasCachedVideo = false; // 抛弃
                } else {
                    hasCachedVideo = prepareCachedFile(localVideoPath); // 走网络时重新校验本地缓存
                }

                if (isAdded() && !released && usedCache != hasCachedVideo) {
                    postToUi(this::restartPlayback);
                } else if (isAdded() && !released) {
                    postToUi(VideoPlayerFragment.this::releaseAllPlayers);
                }
            }

            @Override
            public void onRenderedFirstFrame() {
                // The cover stays in place until a real frame is drawn, so a black view is not
                // shown.
                if (playerView != null && exoPlayer != null && !finished && isAdded() && !released) {
                    playerView.setVisibility(View.VISIBLE);  // ← 彻底展示视频
                }
            }
        });

        exoPlayer.prepare();
        // Video is muted because the sound comes from audioPlayer.
        exoPlayer.setVolume(0f);
        // Marks a build as started, so later cache checks and download callbacks know to rebuild
        // it.
        videoStarted = true;

        // 4. 恢复播放位置
        if (savedPosition > 0 && !finished) {
            exoPlayer.seekTo(savedPosition);
        }

        // The resume runs only if both sides are prepared and playing is set; otherwise the video
        // is held paused until a prepared callback or resumePlayer starts it.
        if (isAdded() && playing && audioPrepared && videoPrepared && !released) {
            postToUi(this::resumePlayback);
        } else {
            exoPlayer.setPlayWhenReady(false);
        }
    }

    /**
     * Ends playback rather than pausing it: finished is set and players are torn down, so
     * resumePlayer does nothing until rewindToStart clears finished.
     */
    public void pausePlayback() {
        if (playing) {
            pauseAllPlayers();
            playing = false;
            if (exoPlayer != null) exoPlayer.setPlayWhenReady(false);
        }
        // 暂停后直接结束并重置播放器
        if (!finished) {
            finished = true;
            resetPlayers();
        }
    }

    public void showCover() {
        // Glide shows the same icon while loading and on failure; with no cover URL the cover view
        // is hidden.
        if (coverUrl != null && !coverUrl.isEmpty() && coverView != null) {
            Glide.with(this)
                    .load(coverUrl)
                    .placeholder(R.mipmap.icon_anchor)
                    .error(R.mipmap.icon_anchor)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(coverView);
            coverView.setVisibility(View.VISIBLE);
        } else if (coverView != null) {
            coverView.setVisibility(View.GONE);
        }
    }

    /**
     * Example: both prepared, so playback resumes; video not prepared, so players are rebuilt;
     * only audio missing, so it just waits for onAudioPrepared.
     */
    public void resumePlayer() {

        if (finished || !isAdded()) {
            return;
        }

        playing = true;

        if (audioPrepared && videoPrepared) {
            resumePlayback();
        } else if (!videoPrepared) {
            startVideoPlayback();
        }

        if (exoPlayer != null) {
            // The video is told to play even when the audio is not yet prepared.
            exoPlayer.setPlayWhenReady(true);
        }
    }

    public boolean isFinished() {
        return finished;
    }

    public PlayerView getPlayerView() {
        return playerView;
    }

    /**
     * Also clears videoStarted, videoPrepared, audioPrepared, preparing and audioFailed, so the
     * next start begins from scratch.
     */
    public void releaseAllPlayers() {
        pauseAllPlayers();
        if (exoPlayer != null) {
            try {
                exoPlayer.setPlayWhenReady(false);
                exoPlayer.stop();
                exoPlayer.clearMediaItems();
                exoPlayer.release();
                exoPlayer = null;
            } catch (Exception ignore) {}
        }
        if (audioPlayer != null) {
            try {
                audioPlayer.stop();
                audioPlayer.reset();
                audioPlayer.release();
                audioPlayer = null;
            } catch (Exception ignore) {}
        }
        state = PlaybackState.RELEASED;
        videoStarted = false;
        videoPrepared = false;
        audioPrepared = false;
        preparing = false;
        audioFailed = false;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // A new executor is built only when none exists or the old one was shut down, which also
        // clears released.
        super.onCreate(savedInstanceState);
        // 线程池不存在或已关闭时重新创建
        if (executor == null || executor.isShutdown()) {
            executor = Executors.newSingleThreadExecutor(this::createThread);
            released = false;
        }

        if (getArguments() != null) {
            role = getArguments().getString("AI_ROLE");
            videoUrl = getArguments().getString("VIDEO_URL");
            coverUrl = getArguments().getString("COVER_URL");
            audioUrl = getArguments().getString("AUDIO_URL");
            if (videoUrl != null && role != null ) {
                // Same path the download writes to: the voice data directory plus role + ".mp4".
                localVideoPath = CommonConfig.getVoiceDataPath() + role + ".mp4";
                // Pre-check cache on background
                postBackground(VideoPlayerFragment.this::checkLocalCache);
            }
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The cover is shown first; playback starts only after the background cache wait posts
        // resolveVideoSource.
        View view = inflater.inflate(R.layout.fragment_video_player, container, false);
        playerView = view.findViewById(R.id.player_view);
        coverView = view.findViewById(R.id.cover_image_view);
        // preload cover
        preloadCover();
        // 显示封面
        showCover();
        // 后台等待缓存检查完成后开始播放
        postBackground(this::waitForCacheThenPlay);
        return view;
    }

    @Override
    public void onDestroy() {
        // released is set before shutdownNow so posted work and the polling loop stop; shutdownNow
        // is called again if the thread has not ended within one second.
        super.onDestroy();
        // 立即关闭线程池
        if (executor != null && !executor.isShutdown()) {
            released = true;
            executor.shutdownNow();
            try {
                if (!executor.awaitTermination(1, TimeUnit.SECONDS)) {
                    executor.shutdownNow();
                }
            } catch (InterruptedException e) {

                executor.shutdownNow();
                Thread.currentThread().interrupt();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        // Leaving the screen while playing ends playback through pausePlayback, not a resumable
        // pause.
        super.onPause();
        if (playing) {
            pausePlayback();
        }

        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    public void onResume() {
        // Start here only after the cache check, so the first start still comes from
        // waitForCacheThenPlay.
        super.onResume();
        // 已结束时隐藏视频；缓存检查完成且未在准备时开始播放
        if (finished) {
            if (playerView != null) playerView.setVisibility(View.GONE);
        } else if (!videoPrepared && cacheChecked && !preparing && !released && isAdded()) {
            startVideoPlayback();
        }

        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    public ExoPlayer getExoPlayer(){
        return exoPlayer;
    }

    public void preloadCover() {
        // only load cover image into cache
        if (coverUrl != null && !coverUrl.isEmpty()) {
            Glide.with(this)
                    .load(coverUrl)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .preload();
        }
    }

    public void rewindToStart() {
        // Only resets positions and flags; if resetPlayers already ran both players are null, and
        // the next resumePlayer rebuilds them because videoPrepared is false.
        finished = false;
        savedPosition = 0;
        playing = false;

        if (audioPlayer != null) {
            try {
                audioPlayer.seekTo(0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (exoPlayer != null) {
            try {
                exoPlayer.seekTo(0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hiddenChanged) {
        // Each lifecycle hook forwards the event to FragmentTrackHelper after the framework call.
        super.onHiddenChanged(hiddenChanged);
        FragmentTrackHelper.trackOnHiddenChanged(this, hiddenChanged);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
