/*
 * Wraps the adapter_role_simple layout: a LinearLayout root with a text view at m_ai_role_tv, an
 * image at m_avatar_iv and a text view at m_label_tv. Each inflate overload delegates to bind, and
 * bind is the sole caller of the private constructor, so a binding is never created with a missing
 * view. bind checks the three IDs in that order and reports the first absent one in a
 * NullPointerException.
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

/**
 * 简单角色Adapter条目的视图绑定
 */
public final class RoleSimpleItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView aiRoleText;

    @NonNull
    public final ImageView avatarImage;

    @NonNull
    public final TextView labelText;

    private RoleSimpleItemBinding(
        @NonNull final LinearLayout rootView,
        @NonNull final TextView aiRoleText,
        @NonNull final ImageView avatarImage,
        @NonNull final TextView labelText
    ) {
        this.rootView = rootView;
        this.aiRoleText = aiRoleText;
        this.avatarImage = avatarImage;
        this.labelText = labelText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RoleSimpleItemBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflation is always detached. The view is added to parent afterward only when attachToParent
     * is true, so a null parent with true throws.
     */
    @NonNull
    public static RoleSimpleItemBinding inflate(
        @NonNull final LayoutInflater inflater,
        @Nullable final ViewGroup parent,
        final boolean attachToParent
    ) {
        final View root = inflater.inflate(R.layout.adapter_role_simple, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RoleSimpleItemBinding bind(@NonNull final View rootView) {
        int id;
        // Because id is overwritten just before each findViewById, breaking out of the labelled
        // block leaves the failing ID ready for the message below. If only m_label_tv is missing,
        // the message ends with its resource name.
        missingId: {
            id = R.id.m_ai_role_tv;
            final TextView aiRoleText = rootView.findViewById(id);
            if (aiRoleText == null) {
                break missingId;
            }
            id = R.id.m_avatar_iv;
            final ImageView avatarImage = rootView.findViewById(id);
            if (avatarImage == null) {
                break missingId;
            }
            id = R.id.m_label_tv;
            final TextView labelText = rootView.findViewById(id);
            if (labelText == null) {
                break missingId;
            }
            // The cast needs a LinearLayout root, or it throws a ClassCastException.
            return new RoleSimpleItemBinding((LinearLayout) rootView, aiRoleText, avatarImage,
                labelText);
        }
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
