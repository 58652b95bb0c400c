/*
 * Gives typed access to the views of the adapter_assembly_sentence layout: a LinearLayout root
 * with a RelativeLayout, an image and four text views. The inflate methods build the layout and
 * delegate to bind, which resolves every child by id up front. A returned binding therefore never
 * holds a null view field.
 */
package com.velleria.libtalk.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velleria.libtalk.R;

public final class AssemblySentenceBinding implements androidx.viewbinding.ViewBinding {
    /**
     * Exposed only through getRoot; it is the view passed to bind, cast to LinearLayout.
     */
    @androidx.annotation.NonNull
    private final LinearLayout rootLayout;

    @androidx.annotation.NonNull
    public final RelativeLayout itemLayout;

    @androidx.annotation.NonNull
    public final TextView descriptionText;

    @androidx.annotation.NonNull
    public final ImageView picImage;

    @androidx.annotation.NonNull
    public final TextView tag1Text;

    @androidx.annotation.NonNull
    public final TextView tag2Text;

    @androidx.annotation.NonNull
    public final TextView titleText;

    private AssemblySentenceBinding(
            @androidx.annotation.NonNull LinearLayout rootLayout,
            @androidx.annotation.NonNull RelativeLayout itemLayout,
            @androidx.annotation.NonNull TextView descriptionText,
            @androidx.annotation.NonNull ImageView picImage,
            @androidx.annotation.NonNull TextView tag1Text,
            @androidx.annotation.NonNull TextView tag2Text,
            @androidx.annotation.NonNull TextView titleText
    ) {
        this.rootLayout = rootLayout;
        this.itemLayout = itemLayout;
        this.descriptionText = descriptionText;
        this.picImage = picImage;
        this.tag1Text = tag1Text;
        this.tag2Text = tag2Text;
        this.titleText = titleText;
    }

    @androidx.annotation.NonNull
    public static AssemblySentenceBinding bind(@androidx.annotation.NonNull View rootView) {
        // Lookups run in a fixed order, layout first and m_title_tv last, and stop at the first
        // null. If m_tag1_tv is missing, m_tag2_tv and m_title_tv are never searched, and viewId
        // still names m_tag1_tv when the exception is built.
        int viewId = R.id.layout;
        // findViewById checks the root itself and then its descendants, so if an id appears more
        // than once, the first match in that search is the one bound.
        RelativeLayout itemLayout = rootView.findViewById(R.id.layout);
        if (itemLayout != null) {
            viewId = R.id.m_desc_tv;
            TextView descriptionText = rootView.findViewById(R.id.m_desc_tv);
            if (descriptionText != null) {
                viewId = R.id.m_pic_iv;
                ImageView picImage = rootView.findViewById(R.id.m_pic_iv);
                if (picImage != null) {
                    viewId = R.id.m_tag1_tv;
                    TextView tag1Text = rootView.findViewById(R.id.m_tag1_tv);
                    if (tag1Text != null) {
                        viewId = R.id.m_tag2_tv;
                        TextView tag2Text = rootView.findViewById(R.id.m_tag2_tv);
                        if (tag2Text != null) {
                            viewId = R.id.m_title_tv;
                            TextView titleText = rootView.findViewById(R.id.m_title_tv);
                            if (titleText != null) {
                                // The root is cast only here, after every child is found; a root
                                // that is not a LinearLayout fails with ClassCastException.
                                return new AssemblySentenceBinding((LinearLayout) rootView, itemLayout, descriptionText, picImage, tag1Text, tag2Text, titleText);
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null; getResourceName turns viewId into a
        // readable name for the message.
        String missingId = rootView.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @androidx.annotation.NonNull
    public static AssemblySentenceBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
        // Convenience form for a root that is neither attached nor sized by a container.
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    @Override
    public LinearLayout getRoot() {
        return rootLayout;
    }

    @androidx.annotation.NonNull
    public static AssemblySentenceBinding inflate(
            @androidx.annotation.NonNull LayoutInflater inflater,
            @androidx.annotation.Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // A non-null parent supplies layout parameters for the root, while passing false keeps the
        // return value as the inflated root instead of the parent.
        View root = inflater.inflate(R.layout.adapter_assembly_sentence, parent, false);
        // Calling this with attachToParent true and a null parent fails at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
