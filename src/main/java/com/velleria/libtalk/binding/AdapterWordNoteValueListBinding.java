/*
 * Wraps the adapter_word_note_value_list row layout in a holder whose root is a SwipeRevealLayout,
 * with seven child views for the word, translation, play and delete controls. The inflate methods
 * create the row and hand its root to bind. bind finds each child by ID and fails with an
 * exception that names the first missing one. The root view is stored twice, as rootLayout for
 * getRoot and as the public swipeRevealLayout field.
 */
package com.velleria.libtalk.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velleria.libtalk.R;
import com.chauthai.swipereveallayout.SwipeRevealLayout;

public final class AdapterWordNoteValueListBinding implements ViewBinding {
    /**
     * Returned by getRoot. It is set from the view passed to bind, cast to SwipeRevealLayout.
     */
    @NonNull
    private final SwipeRevealLayout rootLayout;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final TextView deleteText;

    @NonNull
    public final ImageView playImage;

    @NonNull
    public final ImageView showTranslationImage;

    @NonNull
    public final LinearLayout translationLayout;

    @NonNull
    public final TextView translationText;

    @NonNull
    public final TextView wordText;

    /**
     * Always the same instance as rootLayout, since bind sets both from rootView. It exposes the
     * root as a public field next to the child views.
     */
    @NonNull
    public final SwipeRevealLayout swipeRevealLayout;

    private AdapterWordNoteValueListBinding(@NonNull SwipeRevealLayout rootLayout,
            @NonNull LinearLayout contentLayout, @NonNull TextView deleteText,
            @NonNull ImageView playImage, @NonNull ImageView showTranslationImage,
            @NonNull LinearLayout translationLayout,
            @NonNull TextView translationText, @NonNull TextView wordText,
            @NonNull SwipeRevealLayout swipeRevealLayout) {
        this.rootLayout = rootLayout;
        this.contentLayout = contentLayout;
        this.deleteText = deleteText;
        this.playImage = playImage;
        this.showTranslationImage = showTranslationImage;
        this.translationLayout = translationLayout;
        this.translationText = translationText;
        this.wordText = wordText;
        this.swipeRevealLayout = swipeRevealLayout;
    }

    @Override
    @NonNull
    public SwipeRevealLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static AdapterWordNoteValueListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AdapterWordNoteValueListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only provides layout params here, so bind receives the row root rather than
        // the parent.
        View root = inflater.inflate(R.layout.adapter_word_note_value_list, parent, false);
        // A true attachToParent needs a non-null parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AdapterWordNoteValueListBinding bind(@NonNull View rootView) {
        // Each lookup first stores its ID in id, so a failed check leaves the missing view's ID
        // there for the error message.
        int id;
        missingId: {
            id = R.id.m_content_ll;
            LinearLayout contentLayout = rootView.findViewById(id);
            if (contentLayout != null) {
                id = R.id.m_delete_tv;
                TextView deleteText = rootView.findViewById(id);
                if (deleteText != null) {
                    id = R.id.m_play_iv;
                    ImageView playImage = rootView.findViewById(id);
                    if (playImage != null) {
                        id = R.id.m_show_translation_iv;
                        ImageView showTranslationImage = rootView.findViewById(id);
                        if (showTranslationImage != null) {
                            id = R.id.m_translation_ll;
                            LinearLayout translationLayout = rootView.findViewById(id);
                            if (translationLayout != null) {
                                id = R.id.m_translation_tv;
                                TextView translationText = rootView.findViewById(id);
                                if (translationText != null) {
                                    id = R.id.m_word_tv;
                                    TextView wordText = rootView.findViewById(id);
                                    if (wordText != null) {
                                        // No lookup is done for this one: it is the root view
                                        // itself, cast to its own type.
                                        SwipeRevealLayout swipeRevealLayout = (SwipeRevealLayout) rootView;
                                        return new AdapterWordNoteValueListBinding((SwipeRevealLayout) rootView, contentLayout, deleteText,
                                                playImage, showTranslationImage,
                                                translationLayout, translationText, wordText,
                                                swipeRevealLayout);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // The checks run in declaration order and stop at the first null. For example, if
        // m_play_iv is absent, the message names it, and the four later IDs are never checked.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
