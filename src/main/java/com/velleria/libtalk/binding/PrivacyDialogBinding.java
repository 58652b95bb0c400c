/*
 * Binds the dialog_privacy layout: a LinearLayout root holding text views for the agreement,
 * content, disagreement and m_title_tv ids. inflate builds the view tree and passes it to bind.
 * bind resolves the four children in a fixed order and either returns a fully populated instance
 * or throws naming the first id it could not find.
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

public final class PrivacyDialogBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView agreement;

    @NonNull
    public final TextView content;

    @NonNull
    public final TextView disagreement;

    @NonNull
    public final TextView title;

    private PrivacyDialogBinding(
        @NonNull LinearLayout rootView,
        @NonNull TextView agreement,
        @NonNull TextView content,
        @NonNull TextView disagreement,
        @NonNull TextView title) {
        this.rootView = rootView;
        this.agreement = agreement;
        this.content = content;
        this.disagreement = disagreement;
        this.title = title;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PrivacyDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return PrivacyDialogBinding.inflate(inflater, null, false);
    }

    @NonNull
    public static PrivacyDialogBinding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable ViewGroup parent,
                                               boolean attachToParent) {
        // Inflating against parent with attachToRoot false gives the root layout params from the
        // parent without attaching it; the flag then decides whether addView runs.
        View root = inflater.inflate(R.layout.dialog_privacy, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return PrivacyDialogBinding.bind(root);
    }

    @NonNull
    public static PrivacyDialogBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup breaks out of this labeled block, skipping the constructor call and
        // falling through to the exception below with id still set to that lookup.
        missingId: {
            id = R.id.agreement;
            TextView agreement = (TextView) rootView.findViewById(id);
            if (agreement == null) {
                break missingId;
            }

            id = R.id.content;
            TextView content = (TextView) rootView.findViewById(id);
            if (content == null) {
                break missingId;
            }

            id = R.id.disagreement;
            TextView disagreement = (TextView) rootView.findViewById(id);
            if (disagreement == null) {
                break missingId;
            }

            // The title field is filled from m_title_tv, not from an id named title, so a rename
            // of that id in the layout has to be matched here.
            id = R.id.m_title_tv;
            TextView title = (TextView) rootView.findViewById(id);
            if (title == null) {
                break missingId;
            }

            return new PrivacyDialogBinding((LinearLayout) rootView, agreement, content,
                    disagreement, title);
        }
        // getResourceName yields a package:type/entry string, so the message gives the id's full
        // resource name rather than its integer value.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
