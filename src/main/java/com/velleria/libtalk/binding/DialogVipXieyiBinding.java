/*
 * Binds the dialog_vip_xieyi dialog layout: an image, a GradientView button and a text view under
 * a RelativeLayout root. The inflate overloads create the layout and pass its root to bind. bind
 * resolves the three children by ID, in order. If any is absent, it throws with the resource name
 * of the first one missing.
 */
package com.velleria.libtalk.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velleria.libtalk.R;
import com.mingyang.common.widget.GradientView;

/**
 * VIP 协议 Dialog 的 ViewBinding。
 * 对应布局: dialog_vip_xieyi
 */
public final class DialogVipXieyiBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout root;

    @NonNull
    public final ImageView cancelImage;

    /**
     * Typed as GradientView, so the view with m_sure_tv must be that class or the lookup's implied
     * cast fails.
     */
    @NonNull
    public final GradientView sureButton;

    @NonNull
    public final TextView xieyiText;

    private DialogVipXieyiBinding(
        @NonNull RelativeLayout root,
        @NonNull ImageView cancelImage,
        @NonNull GradientView sureButton,
        @NonNull TextView xieyiText
    ) {
        this.root = root;
        this.cancelImage = cancelImage;
        this.sureButton = sureButton;
        this.xieyiText = xieyiText;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }

    @NonNull
    public static DialogVipXieyiBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses a null parent, so the root stays detached and gets no container layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogVipXieyiBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attachToParent
    ) {
        // The parent supplies only layout params during inflation; attachToParent true adds the
        // root afterwards and requires a non-null parent.
        View root = inflater.inflate(R.layout.dialog_vip_xieyi, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogVipXieyiBinding bind(@NonNull View rootView) {
        // The order is m_cancle_iv, m_sure_tv, m_xieyi_tv; id is updated before each lookup so the
        // error names the view that failed.
        int id = R.id.m_cancle_iv;
        ImageView cancelImage = rootView.findViewById(id);
        if (cancelImage != null) {
            id = R.id.m_sure_tv;
            GradientView sureButton = rootView.findViewById(id);
            if (sureButton != null) {
                id = R.id.m_xieyi_tv;
                TextView xieyiText = rootView.findViewById(id);
                if (xieyiText != null) {
                    // The root cast comes after all child lookups, so a wrong root type throws
                    // ClassCastException only when every child exists.
                    return new DialogVipXieyiBinding((RelativeLayout) rootView, cancelImage, sureButton, xieyiText);
                }
            }
        }
        // For example, with m_cancle_iv found but m_sure_tv absent, the message names m_sure_tv
        // and m_xieyi_tv is never checked.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
