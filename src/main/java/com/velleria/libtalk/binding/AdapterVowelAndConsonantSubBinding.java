/*
 * Gives typed access to the adapter_vowel_and_consonant_sub layout: a LinearLayout root holding a
 * divider view, a name label and a nested RecyclerView. The inflate overloads inflate the layout
 * and pass its root to bind. bind checks that each of the three children exists before it builds
 * the binding. If one is absent, it throws with that child's resource name.
 */
package com.velleria.libtalk.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.velleria.libtalk.R;

/**
 * View binding for adapter_vowel_and_consonant_sub.xml.
 */
public final class AdapterVowelAndConsonantSubBinding implements ViewBinding {
    @NonNull
    private final LinearLayout root;

    /**
     * Typed as plain View, so any widget carrying m_line satisfies the lookup.
     */
    @NonNull
    public final View line;

    @NonNull
    public final TextView nameText;

    @NonNull
    public final RecyclerView recyclerView;

    private AdapterVowelAndConsonantSubBinding(
        @NonNull LinearLayout root,
        @NonNull View line,
        @NonNull TextView nameText,
        @NonNull RecyclerView recyclerView
    ) {
        this.root = root;
        this.line = line;
        this.nameText = nameText;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static AdapterVowelAndConsonantSubBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AdapterVowelAndConsonantSubBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params here; when attachToParent is true the root is
        // added manually, which needs a non-null parent.
        View root = inflater.inflate(R.layout.adapter_vowel_and_consonant_sub, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AdapterVowelAndConsonantSubBinding bind(@NonNull View rootView) {
        // The lookup order is m_line, m_name_tv, m_recycler_view; id always names the view
        // currently being sought.
        int id = R.id.m_line;
        View line = rootView.findViewById(id);
        if (line != null) {
            id = R.id.m_name_tv;
            TextView nameText = rootView.findViewById(id);
            if (nameText != null) {
                id = R.id.m_recycler_view;
                RecyclerView recyclerView = rootView.findViewById(id);
                if (recyclerView != null) {
                    // The root is stored as a LinearLayout, so a layout with a different root type
                    // throws ClassCastException at this cast.
                    return new AdapterVowelAndConsonantSubBinding((LinearLayout) rootView, line, nameText, recyclerView);
                }
            }
        }
        // Only one missing view is reported: the first in lookup order, even if later ones are
        // also absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
