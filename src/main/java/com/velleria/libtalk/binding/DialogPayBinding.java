/*
 * Wraps the dialog_pay layout in a holder with two option layouts, alipayLayout and wxLayout, and
 * a cancel text, under a RelativeLayout root. inflate creates the tree and hands its root to bind.
 * bind checks the three views by ID in a fixed order and throws an exception that names the first
 * one missing.
 */
package com.velleria.libtalk.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velleria.libtalk.R;

public final class DialogPayBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootLayout;

    @NonNull
    public final LinearLayout alipayLayout;

    @NonNull
    public final TextView cancelText;

    @NonNull
    public final LinearLayout wxLayout;

    private DialogPayBinding(@NonNull RelativeLayout rootLayout,
            @NonNull LinearLayout alipayLayout, @NonNull TextView cancelText,
            @NonNull LinearLayout wxLayout) {
        this.rootLayout = rootLayout;
        this.alipayLayout = alipayLayout;
        this.cancelText = cancelText;
        this.wxLayout = wxLayout;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static DialogPayBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogPayBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only shapes the root's layout params. Attaching is done by hand so that bind
        // sees the dialog root.
        View root = inflater.inflate(R.layout.dialog_pay, parent, false);
        // parent must be non-null whenever attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogPayBinding bind(@NonNull View rootView) {
        // id is reassigned before each lookup, so the error message names the view that failed.
        int id;
        missingId: {
            id = R.id.m_alipay_ll;
            LinearLayout alipayLayout = rootView.findViewById(id);
            if (alipayLayout != null) {
                // The resource ID is m_cancle_tv while the field is cancelText. Both this lookup
                // and the layout must use the same ID.
                id = R.id.m_cancle_tv;
                TextView cancelText = rootView.findViewById(id);
                if (cancelText != null) {
                    id = R.id.m_wx_ll;
                    LinearLayout wxLayout = rootView.findViewById(id);
                    if (wxLayout != null) {
                        // Reached only when all three views were found. The root must be a
                        // RelativeLayout for the cast.
                        return new DialogPayBinding((RelativeLayout) rootView, alipayLayout,
                                cancelText, wxLayout);
                    }
                }
            }
        }
        // Only the first missing view is reported. For example, if m_alipay_ll is absent, the
        // later two are never looked up.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
