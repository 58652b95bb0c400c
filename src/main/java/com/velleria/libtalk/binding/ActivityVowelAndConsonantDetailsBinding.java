/*
 * Wraps the activity_vowel_and_consonant_details layout, whose ConstraintLayout root holds an
 * included title section, a video player, a RecyclerView and several text and image views. inflate
 * builds the tree and hands its root to bind. bind looks up seven IDs in order and wraps the
 * included title view in its own TitleBinding. It stops at the first ID with no view and throws a
 * NullPointerException naming that ID. Only when all seven lookups succeed is the constructor
 * reached, so every public field of a returned instance refers to a real view.
 */
package com.velleria.libtalk.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.velleria.libtalk.R;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * {@link ViewBinding} for {@code activity_vowel_and_consonant_details.xml}.
 */
public final class ActivityVowelAndConsonantDetailsBinding implements ViewBinding {
    /**
     * The root ConstraintLayout of the XML file.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
    * R.id.include_title.
    */
    @NonNull
    public final TitleBinding includeTitle;

    /**
    * R.id.m_detail_tv.
    */
    @NonNull
    public final TextView detailTv;

    /**
    * R.id.m_player_view.
    */
    @NonNull
    public final StandardGSYVideoPlayer playerView;

    /**
    * R.id.m_symbol_play_iv.
    */
    @NonNull
    public final ImageView symbolPlayIv;

    /**
    * R.id.m_symbol_tv.
    */
    @NonNull
    public final TextView symbolTv;

    /**
    * R.id.m_word_rv.
    */
    @NonNull
    public final RecyclerView wordRv;

    /**
    * R.id.m_yin_tv.
    */
    @NonNull
    public final TextView yinTv;

    /**
     * Private so that every instance passes through bind's null checks first.
     */
    private ActivityVowelAndConsonantDetailsBinding(@NonNull ConstraintLayout rootView,
            @NonNull TitleBinding includeTitle, @NonNull TextView detailTv,
            @NonNull StandardGSYVideoPlayer playerView, @NonNull ImageView symbolPlayIv,
            @NonNull TextView symbolTv, @NonNull RecyclerView wordRv, @NonNull TextView yinTv) {
        this.rootView = rootView;
        this.includeTitle = includeTitle;
        this.detailTv = detailTv;
        this.playerView = playerView;
        this.symbolPlayIv = symbolPlayIv;
        this.symbolTv = symbolTv;
        this.wordRv = wordRv;
        this.yinTv = yinTv;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Same object as the view given to bind.
        return rootView;
    }

    @NonNull
    public static ActivityVowelAndConsonantDetailsBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent and without attaching anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityVowelAndConsonantDetailsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attach is always false here so the inflater returns the layout's root, which bind
        // requires. Passing parent only supplies layout params.
        View root = inflater.inflate(R.layout.activity_vowel_and_consonant_details, parent, false);
        // A true attachToParent needs a non-null parent, since addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityVowelAndConsonantDetailsBinding bind(@NonNull View rootView) {
        // Each lookup that fails breaks out to report the missing view's ID.
        int id;
        // Each failed lookup jumps past the return with id still set to the ID just tried. If
        // include_title through m_symbol_play_iv all resolve but m_symbol_tv returns null, id is
        // R.id.m_symbol_tv at the throw.
        missingId: {
            id = R.id.include_title;
            View includeTitle = rootView.findViewById(id);
            if (includeTitle == null) {
                break missingId;
            }
            // The included view is wrapped right after it is found, so the nested binding exists
            // before the remaining six lookups run. Its own checks happen inside
            // TitleBinding.bind.
            TitleBinding binding_includeTitle = TitleBinding.bind(includeTitle);

            id = R.id.m_detail_tv;
            TextView detailTv = rootView.findViewById(id);
            if (detailTv == null) {
                break missingId;
            }

            id = R.id.m_player_view;
            StandardGSYVideoPlayer playerView = rootView.findViewById(id);
            if (playerView == null) {
                break missingId;
            }

            id = R.id.m_symbol_play_iv;
            ImageView symbolPlayIv = rootView.findViewById(id);
            if (symbolPlayIv == null) {
                break missingId;
            }

            id = R.id.m_symbol_tv;
            TextView symbolTv = rootView.findViewById(id);
            if (symbolTv == null) {
                break missingId;
            }

            id = R.id.m_word_rv;
            RecyclerView wordRv = rootView.findViewById(id);
            if (wordRv == null) {
                break missingId;
            }

            id = R.id.m_yin_tv;
            TextView yinTv = rootView.findViewById(id);
            if (yinTv == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout, or this cast throws ClassCastException.
            return new ActivityVowelAndConsonantDetailsBinding((ConstraintLayout) rootView,
                    binding_includeTitle, detailTv, playerView, symbolPlayIv, symbolTv, wordRv,
                    yinTv);
        }
        // The resource name turns the numeric ID into readable text for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
