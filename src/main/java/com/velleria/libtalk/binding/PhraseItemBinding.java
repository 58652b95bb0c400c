/*
 * Exposes the two TextViews of the adapter_phrase layout, m_headword_tv and m_translation_tv,
 * along with its LinearLayout root. The inflate overloads load the layout and call bind, which
 * looks for both views under the root. If one is missing, bind throws a NullPointerException with
 * the resource name of the first missing view; otherwise it builds the binding through the private
 * constructor.
 */
package com.velleria.libtalk.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velleria.libtalk.R;

public final class PhraseItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView headwordText;

    @NonNull
    public final TextView translationText;

    private PhraseItemBinding(
        @NonNull final LinearLayout rootView,
        @NonNull final TextView headwordText,
        @NonNull final TextView translationText
    ) {
        this.rootView = rootView;
        this.headwordText = headwordText;
        this.translationText = translationText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PhraseItemBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When parent is given but attachToParent is false, parent only supplies layout parameters for
     * the root, and the caller must attach the view itself.
     */
    @NonNull
    public static PhraseItemBinding inflate(
        @NonNull final LayoutInflater inflater,
        @Nullable final ViewGroup parent,
        final boolean attachToParent
    ) {
        final View root = inflater.inflate(R.layout.adapter_phrase, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PhraseItemBinding bind(@NonNull final View rootView) {
        int id;
        // id tracks the lookup in progress, so a missing m_translation_tv reaches the throw with
        // id still set to R.id.m_translation_tv.
        missingId: {
            id = R.id.m_headword_tv;
            final TextView headwordText = rootView.findViewById(id);
            if (headwordText == null) {
                break missingId;
            }
            id = R.id.m_translation_tv;
            final TextView translationText = rootView.findViewById(id);
            if (translationText == null) {
                break missingId;
            }
            // The root must be a LinearLayout for this cast to pass.
            return new PhraseItemBinding((LinearLayout) rootView, headwordText, translationText);
        }
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
