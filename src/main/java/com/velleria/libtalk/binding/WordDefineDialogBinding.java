/*
 * Binds the dialog_word_define layout to typed fields for its close, collect and play images, a
 * LinearLayout, four text views and the RelativeLayout root. inflate creates the tree from the
 * layout and passes the root to bind. bind resolves the eight child ids one after another and
 * returns an instance only if every one is present; otherwise it throws with the first missing id.
 * The container field and getRoot return the same RelativeLayout.
 */
package com.velleria.libtalk.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velleria.libtalk.R;

public final class WordDefineDialogBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView closeImage;

    @NonNull
    public final ImageView collectImage;

    @NonNull
    public final LinearLayout layoutContainer;

    @NonNull
    public final TextView paraphraseText;

    @NonNull
    public final ImageView playImage;

    @NonNull
    public final TextView pronunciationText;

    @NonNull
    public final TextView wordText;

    /**
     * Holds the view with id paraphrase, while paraphraseText holds m_paraphrase_tv; the two come
     * from different ids despite their similar names.
     */
    @NonNull
    public final TextView definitionText;

    /**
     * Not looked up by id: bind sets it to the root itself, so it is the same object getRoot
     * returns.
     */
    @NonNull
    public final RelativeLayout container;

    private WordDefineDialogBinding(@NonNull RelativeLayout rootView,
            @NonNull ImageView closeImage, @NonNull ImageView collectImage,
            @NonNull LinearLayout layoutContainer, @NonNull TextView paraphraseText,
            @NonNull ImageView playImage, @NonNull TextView pronunciationText,
            @NonNull TextView wordText, @NonNull TextView definitionText,
            @NonNull RelativeLayout container) {
        this.rootView = rootView;
        this.closeImage = closeImage;
        this.collectImage = collectImage;
        this.layoutContainer = layoutContainer;
        this.paraphraseText = paraphraseText;
        this.playImage = playImage;
        this.pronunciationText = pronunciationText;
        this.wordText = wordText;
        this.definitionText = definitionText;
        this.container = container;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WordDefineDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root is inflated without parent-derived layout params and left
        // unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WordDefineDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false gives layout params without attaching. The flag
        // then decides whether addView runs, and a true flag needs a non-null parent.
        View root = inflater.inflate(R.layout.dialog_word_define, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WordDefineDialogBinding bind(@NonNull View rootView) {
        int id;
        // Every break leaves this block with id set to the failed lookup, skipping the constructor
        // and reaching the exception after it.
        missingId: {
            id = R.id.m_close_iv;
            ImageView closeImage = (ImageView) rootView.findViewById(id);
            if (closeImage == null) {
                break missingId;
            }

            id = R.id.m_collect_iv;
            ImageView collectImage = (ImageView) rootView.findViewById(id);
            if (collectImage == null) {
                break missingId;
            }

            id = R.id.m_layout_ll;
            LinearLayout layoutContainer = (LinearLayout) rootView.findViewById(id);
            if (layoutContainer == null) {
                break missingId;
            }

            id = R.id.m_paraphrase_tv;
            TextView paraphraseText = (TextView) rootView.findViewById(id);
            if (paraphraseText == null) {
                break missingId;
            }

            id = R.id.m_play_iv;
            ImageView playImage = (ImageView) rootView.findViewById(id);
            if (playImage == null) {
                break missingId;
            }

            id = R.id.m_pronunciation_tv;
            TextView pronunciationText = (TextView) rootView.findViewById(id);
            if (pronunciationText == null) {
                break missingId;
            }

            id = R.id.m_word_tv;
            TextView wordText = (TextView) rootView.findViewById(id);
            if (wordText == null) {
                break missingId;
            }

            id = R.id.paraphrase;
            TextView definitionText = (TextView) rootView.findViewById(id);
            if (definitionText == null) {
                break missingId;
            }

            // The root cast happens after all child lookups, so a root of the wrong type throws
            // ClassCastException only once all eight ids have been found.
            RelativeLayout container = (RelativeLayout) rootView;

            return new WordDefineDialogBinding((RelativeLayout) rootView, closeImage,
                    collectImage, layoutContainer, paraphraseText, playImage, pronunciationText,
                    wordText, definitionText, container);
        }
        // For example, if m_play_iv is absent, the message ends with that id's resource name, even
        // when later ids such as m_word_tv are missing too.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
