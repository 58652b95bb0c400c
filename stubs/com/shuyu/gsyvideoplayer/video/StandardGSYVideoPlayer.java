// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer): no decoder
// here, so the player accepts its calls and draws a plain placeholder: a dark frame with the thumb,
// a title, back and fullscreen buttons and a start button that hides while "playing".
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import moe.codeest.enviews.ENPlayView;

public class StandardGSYVideoPlayer extends FrameLayout {
    private final FrameLayout thumbContainer;
    private final TextView titleTextView;
    private final ImageView backButton;
    private final ImageView fullscreenButton;
    private final ENPlayView startButton;
    private String url;
    private boolean looping;
    private float speed = 1f;
    private boolean showFullAnimation;
    private boolean playing;

    public StandardGSYVideoPlayer(Context context) {
        this(context, null);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        int button = (int) (40 * getResources().getDisplayMetrics().density);
        thumbContainer = new FrameLayout(context);
        addView(thumbContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        backButton = new ImageView(context);
        backButton.setImageResource(android.R.drawable.ic_media_previous);
        addView(backButton, new LayoutParams(button, button, Gravity.START | Gravity.TOP));
        titleTextView = new TextView(context);
        titleTextView.setTextColor(Color.WHITE);
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, button, Gravity.TOP);
        titleParams.leftMargin = button;
        titleTextView.setGravity(Gravity.CENTER_VERTICAL);
        addView(titleTextView, titleParams);
        fullscreenButton = new ImageView(context);
        fullscreenButton.setImageResource(android.R.drawable.ic_menu_crop);
        addView(fullscreenButton, new LayoutParams(button, button, Gravity.END | Gravity.BOTTOM));
        startButton = new ENPlayView(context);
        startButton.setOnClickListener(v -> startPlayLogic());
        addView(startButton, new LayoutParams(button * 3 / 2, button * 3 / 2, Gravity.CENTER));
    }

    /**
     * Here only the url is kept and the title shown; cacheWithPlay is ignored and nothing is
     * loaded, where the library prepares the source for playback.
     */
    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        this.url = url;
        titleTextView.setText(title);
        return true;
    }

    public void setThumbImageView(View view) {
        thumbContainer.removeAllViews();
        thumbContainer.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Nothing is fetched or decoded here; the library prepares and plays the url.
     */
    public void startPlayLogic() {
        if (url == null) {
            return;
        }
        playing = true;
        thumbContainer.setVisibility(INVISIBLE);
        startButton.setVisibility(INVISIBLE);
    }

    /**
     * Only the start button comes back here; the library also pauses the media player.
     */
    public void onVideoPause() {
        playing = false;
        startButton.setVisibility(VISIBLE);
    }

    /**
     * Only the view is reset here; the library also stops and frees its media player.
     */
    public void release() {
        playing = false;
        thumbContainer.setVisibility(VISIBLE);
        startButton.setVisibility(VISIBLE);
    }

    public boolean isPlaying() {
        return playing;
    }

    public View getStartButton() {
        return startButton;
    }

    public TextView getTitleTextView() {
        return titleTextView;
    }

    public ImageView getBackButton() {
        return backButton;
    }

    public ImageView getFullscreenButton() {
        return fullscreenButton;
    }

    /**
     * Stored but never read here, whereas the library restarts the video when it ends.
     */
    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    /**
     * Stored but never read here, whereas the library changes the playback rate.
     */
    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public void setShowFullAnimation(boolean showFullAnimation) {
        this.showFullAnimation = showFullAnimation;
    }
}
