/*
 * Binds the seventeen child views of the video_layout_cover layout to typed fields under a
 * RelativeLayout root. The inflate methods build the layout and pass its root to bind; bind can
 * also take a root that was inflated elsewhere. bind looks up every child by ID in a fixed order
 * and stops at the first absent one, reporting it through a NullPointerException. Otherwise it
 * passes all of them to the private constructor. The result keeps no other state, and every field
 * is final, so a layout change means building a new binding.
 */
package com.velleria.libtalk.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velleria.libtalk.R;

import moe.codeest.enviews.ENDownloadView;
import moe.codeest.enviews.ENPlayView;

public final class VideoLayoutCoverBinding implements ViewBinding {

    /**
     * Private and returned by getRoot typed as RelativeLayout, the type bind casts the root to.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView backButton;

    @NonNull
    public final ImageView backTinyButton;

    /**
     * Bound to R.id.bottom_progressbar, a plain ProgressBar kept separate from progressSeekBar,
     * which is the SeekBar bound to R.id.progress.
     */
    @NonNull
    public final ProgressBar bottomProgressBar;

    /**
     * Bound to R.id.current; its counterpart totalTime is bound to R.id.total.
     */
    @NonNull
    public final TextView currentTime;

    @NonNull
    public final ImageView fullscreenButton;

    @NonNull
    public final LinearLayout layoutBottom;

    @NonNull
    public final LinearLayout layoutTop;

    /**
     * Bound to R.id.loading as a library ENDownloadView rather than a platform widget, so the
     * layout must declare that exact class for the cast in bind to succeed.
     */
    @NonNull
    public final ENDownloadView loadingView;

    @NonNull
    public final ImageView lockScreenButton;

    @NonNull
    public final SeekBar progressSeekBar;

    @NonNull
    public final ImageView smallCloseButton;

    /**
     * Bound to R.id.start as a library ENPlayView; like loadingView, its class comes from the
     * layout, not from the platform.
     */
    @NonNull
    public final ENPlayView startButton;

    @NonNull
    public final FrameLayout surfaceContainer;

    /**
     * Bound to R.id.thumb and typed as a RelativeLayout; thumbImage below is a separate ImageView
     * bound to R.id.thumbImage.
     */
    @NonNull
    public final RelativeLayout thumbLayout;

    @NonNull
    public final ImageView thumbImage;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView totalTime;

    private VideoLayoutCoverBinding(@NonNull RelativeLayout rootView,
             @NonNull ImageView backButton,
             @NonNull ImageView backTinyButton,
             @NonNull ProgressBar bottomProgressBar,
             @NonNull TextView currentTime,
             @NonNull ImageView fullscreenButton,
             @NonNull LinearLayout layoutBottom,
             @NonNull LinearLayout layoutTop,
             @NonNull ENDownloadView loadingView,
             @NonNull ImageView lockScreenButton,
             @NonNull SeekBar progressSeekBar,
             @NonNull ImageView smallCloseButton,
             @NonNull ENPlayView startButton,
             @NonNull FrameLayout surfaceContainer,
             @NonNull RelativeLayout thumbLayout,
             @NonNull ImageView thumbImage,
             @NonNull TextView titleText,
             @NonNull TextView totalTime) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.backTinyButton = backTinyButton;
        this.bottomProgressBar = bottomProgressBar;
        this.currentTime = currentTime;
        this.fullscreenButton = fullscreenButton;
        this.layoutBottom = layoutBottom;
        this.layoutTop = layoutTop;
        this.loadingView = loadingView;
        this.lockScreenButton = lockScreenButton;
        this.progressSeekBar = progressSeekBar;
        this.smallCloseButton = smallCloseButton;
        this.startButton = startButton;
        this.surfaceContainer = surfaceContainer;
        this.thumbLayout = thumbLayout;
        this.thumbImage = thumbImage;
        this.titleText = titleText;
        this.totalTime = totalTime;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static VideoLayoutCoverBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent and false, so the root starts without parent layout params and
        // without a parent; the caller has to add getRoot() to a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static VideoLayoutCoverBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot stays false even when attachToParent is true: the parent only supplies
        // layout params and the addView below attaches the view, so attachToParent true requires a
        // non-null parent.
        View root = inflater.inflate(R.layout.video_layout_cover, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static VideoLayoutCoverBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one is reported by its resource name.
        int id;
        // The labeled block turns every failed lookup into a break that skips the constructor
        // call; because id is assigned before each findViewById, it still holds the ID of the
        // child that was not found.
        missingId: {
            id = R.id.back;
            // findViewById searches the whole subtree of rootView, so these children can sit
            // inside layout_top or layout_bottom rather than directly under the root. Its generic
            // result is cast at the assignment, so a view of the wrong class throws
            // ClassCastException.
            ImageView backButton = rootView.findViewById(id);
            if (backButton == null) {
                break missingId;
            }
            id = R.id.back_tiny;
            ImageView backTinyButton = rootView.findViewById(id);
            if (backTinyButton == null) {
                break missingId;
            }
            id = R.id.bottom_progressbar;
            ProgressBar bottomProgressBar = rootView.findViewById(id);
            if (bottomProgressBar == null) {
                break missingId;
            }
            id = R.id.current;
            TextView currentTime = rootView.findViewById(id);
            if (currentTime == null) {
                break missingId;
            }
            id = R.id.fullscreen;
            ImageView fullscreenButton = rootView.findViewById(id);
            if (fullscreenButton == null) {
                break missingId;
            }
            id = R.id.layout_bottom;
            LinearLayout layoutBottom = rootView.findViewById(id);
            if (layoutBottom == null) {
                break missingId;
            }
            id = R.id.layout_top;
            LinearLayout layoutTop = rootView.findViewById(id);
            if (layoutTop == null) {
                break missingId;
            }
            id = R.id.loading;
            ENDownloadView loadingView = rootView.findViewById(id);
            if (loadingView == null) {
                break missingId;
            }
            id = R.id.lock_screen;
            ImageView lockScreenButton = rootView.findViewById(id);
            if (lockScreenButton == null) {
                break missingId;
            }
            id = R.id.progress;
            SeekBar progressSeekBar = rootView.findViewById(id);
            if (progressSeekBar == null) {
                break missingId;
            }
            id = R.id.small_close;
            ImageView smallCloseButton = rootView.findViewById(id);
            if (smallCloseButton == null) {
                break missingId;
            }
            id = R.id.start;
            ENPlayView startButton = rootView.findViewById(id);
            if (startButton == null) {
                break missingId;
            }
            id = R.id.surface_container;
            FrameLayout surfaceContainer = rootView.findViewById(id);
            if (surfaceContainer == null) {
                break missingId;
            }
            id = R.id.thumb;
            RelativeLayout thumbLayout = rootView.findViewById(id);
            if (thumbLayout == null) {
                break missingId;
            }
            id = R.id.thumbImage;
            ImageView thumbImage = rootView.findViewById(id);
            if (thumbImage == null) {
                break missingId;
            }
            id = R.id.title;
            TextView titleText = rootView.findViewById(id);
            if (titleText == null) {
                break missingId;
            }
            // Seventeenth and last lookup. The IDs are tried in alphabetical order of their names,
            // from back to total, so when several are missing the alphabetically first one is
            // reported; if both small_close and title were absent, small_close would be named.
            id = R.id.total;
            TextView totalTime = rootView.findViewById(id);
            if (totalTime == null) {
                break missingId;
            }
            // The cast requires the layout's root element to be a RelativeLayout; binding any
            // other root throws ClassCastException here even after every child was found.
            return new VideoLayoutCoverBinding((RelativeLayout) rootView, backButton, backTinyButton,
                    bottomProgressBar, currentTime, fullscreenButton, layoutBottom, layoutTop, loadingView,
                    lockScreenButton, progressSeekBar, smallCloseButton, startButton, surfaceContainer,
                    thumbLayout, thumbImage, titleText, totalTime);
        }
        // getResourceName expands the numeric ID into its full package:type/name form for the
        // exception message, which is why the throw needs rootView's Resources.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
