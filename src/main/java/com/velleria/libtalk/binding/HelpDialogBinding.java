/*
 * Gives typed access to the dialog_help layout's root LinearLayout and its m_sure_tv text view,
 * built either by inflating the layout or by wrapping an already inflated root through bind.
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

public final class HelpDialogBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView sureText;

    private HelpDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView sureText) {
        this.rootView = rootView;
        this.sureText = sureText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HelpDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HelpDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the inflater can derive layout params. The view is added
        // afterwards, and only when attachToParent is true, in which case parent must be non-null.
        View root = inflater.inflate(R.layout.dialog_help, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HelpDialogBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.m_sure_tv;
            TextView sureText = (TextView) rootView.findViewById(id);
            if (sureText == null) {
                break missingId;
            }

            // The root cast requires the layout's top element to be a LinearLayout; any other root
            // type throws ClassCastException here.
            return new HelpDialogBinding((LinearLayout) rootView, sureText);
        }
        // Reached only by break, when m_sure_tv is not found; the resource name of that id goes
        // into the NullPointerException message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
