/*
 * Inflates or wraps the activity_create_history layout and holds typed references to its title bar
 * and record list. Both inflate overloads end in bind, which looks up each required child under
 * the given root and throws if one is absent, so a returned instance has every field set.
 */
package com.velleria.libtalk.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.velleria.libtalk.R;

public final class CreateHistoryBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TitleBinding titleBar;

    @NonNull
    public final ListView recordList;

    private CreateHistoryBinding(@NonNull ConstraintLayout rootView,
            @NonNull TitleBinding titleBar, @NonNull ListView recordList) {
        this.rootView = rootView;
        this.titleBar = titleBar;
        this.recordList = recordList;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CreateHistoryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CreateHistoryBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater build layout params from the
        // parent without adding the view. Attaching is done separately below, so a true flag needs
        // a non-null parent.
        View root = inflater.inflate(R.layout.activity_create_history, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CreateHistoryBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.include_title;
            View titleBar = rootView.findViewById(id);
            if (titleBar == null) {
                break missingId;
            }
            // The included view is handed to TitleBinding.bind as soon as it is found, before the
            // list is looked up.
            TitleBinding binding_titleBar = TitleBinding.bind(titleBar);

            id = R.id.m_record_lv;
            ListView recordList = (ListView) rootView.findViewById(id);
            if (recordList == null) {
                break missingId;
            }

            return new CreateHistoryBinding((ConstraintLayout) rootView, binding_titleBar,
                    recordList);
        }
        // id still holds the lookup that failed, so the message names the first missing view in
        // lookup order: for example, the m_record_lv entry when only the list is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
