/*
 * Binds the fragment_letter_read layout, exposing its ConstraintLayout root and the m_alphabet_rv
 * RecyclerView. Callers either get an instance from inflate, which inflates and then delegates to
 * bind, or call bind directly on a view they already hold. Both paths fail fast if the
 * RecyclerView is missing.
 */
package com.velleria.libtalk.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.velleria.libtalk.R;

public final class LetterReadFragmentBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RecyclerView alphabetList;

    private LetterReadFragmentBinding(@NonNull ConstraintLayout rootView,
            @NonNull RecyclerView alphabetList) {
        this.rootView = rootView;
        this.alphabetList = alphabetList;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LetterReadFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // The single-argument form inflates without a parent, so the root gets no parent-derived
        // layout params and is left detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LetterReadFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_letter_read, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LetterReadFragmentBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.m_alphabet_rv;
            // findViewById searches the root and all its descendants, so the RecyclerView may sit
            // at any depth in the layout.
            RecyclerView alphabetList = (RecyclerView) rootView.findViewById(id);
            if (alphabetList == null) {
                break missingId;
            }

            // The root is cast to ConstraintLayout, so bind only accepts a root of that type.
            return new LetterReadFragmentBinding((ConstraintLayout) rootView, alphabetList);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
