/*
 * Gives typed access to the views of the dialog_agreement layout, whose LinearLayout root holds an
 * image, two texts and two GradientView buttons. Both inflate methods create the layout and pass
 * its root to bind, which looks up each child by id and either returns a complete binding or
 * throws. Callers with an already inflated view can call bind directly.
 */
package com.velleria.libtalk.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velleria.libtalk.R;
import com.mingyang.common.widget.GradientView;

public final class AgreementDialogBinding implements androidx.viewbinding.ViewBinding {
    @androidx.annotation.NonNull
    private final LinearLayout rootLayout;

    @androidx.annotation.NonNull
    public final ImageView backgroundImage;

    @androidx.annotation.NonNull
    public final TextView agreementText;

    @androidx.annotation.NonNull
    public final GradientView cancelButton;

    @androidx.annotation.NonNull
    public final GradientView sureButton;

    @androidx.annotation.NonNull
    public final TextView titleText;

    private AgreementDialogBinding(
            @androidx.annotation.NonNull LinearLayout rootLayout,
            @androidx.annotation.NonNull ImageView backgroundImage,
            @androidx.annotation.NonNull TextView agreementText,
            @androidx.annotation.NonNull GradientView cancelButton,
            @androidx.annotation.NonNull GradientView sureButton,
            @androidx.annotation.NonNull TextView titleText
    ) {
        this.rootLayout = rootLayout;
        this.backgroundImage = backgroundImage;
        this.agreementText = agreementText;
        this.cancelButton = cancelButton;
        this.sureButton = sureButton;
        this.titleText = titleText;
    }

    @androidx.annotation.NonNull
    public static AgreementDialogBinding bind(@androidx.annotation.NonNull View rootView) {
        // viewId is set to each id just before its lookup, so on a null result it still holds the
        // id that failed. For example, with bg present but m_cancle_tv absent, the message ends
        // with the resource name of m_cancle_tv, in the "package:id/name" form that
        // getResourceName returns.
        int viewId = R.id.bg;
        ImageView backgroundImage = rootView.findViewById(R.id.bg);
        if (backgroundImage != null) {
            viewId = R.id.m_agreement_tv;
            TextView agreementText = rootView.findViewById(R.id.m_agreement_tv);
            if (agreementText != null) {
                viewId = R.id.m_cancle_tv;
                GradientView cancelButton = rootView.findViewById(R.id.m_cancle_tv);
                if (cancelButton != null) {
                    viewId = R.id.m_sure_tv;
                    GradientView sureButton = rootView.findViewById(R.id.m_sure_tv);
                    if (sureButton != null) {
                        viewId = R.id.title;
                        TextView titleText = rootView.findViewById(R.id.title);
                        if (titleText != null) {
                            // The LinearLayout cast happens only after all five lookups succeed,
                            // so a root of another type gives a ClassCastException, not the
                            // missing-view message.
                            return new AgreementDialogBinding((LinearLayout) rootView, backgroundImage, agreementText, cancelButton, sureButton, titleText);
                        }
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @androidx.annotation.NonNull
    public static AgreementDialogBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
        // With no parent, the inflated root gets no layout parameters from a container and is left
        // detached.
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    @Override
    public LinearLayout getRoot() {
        return rootLayout;
    }

    @androidx.annotation.NonNull
    public static AgreementDialogBinding inflate(
            @androidx.annotation.NonNull LayoutInflater inflater,
            @androidx.annotation.Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // attachToRoot is false here even when attaching, so inflate returns the new root rather
        // than the parent, and bind receives the layout's own root.
        View root = inflater.inflate(R.layout.dialog_agreement, parent, false);
        // A non-null parent is required whenever attachToParent is true, since addView is called
        // on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
