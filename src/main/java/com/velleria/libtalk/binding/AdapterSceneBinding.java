/*
 * Gives typed access to the views of one adapter_scene row: a GradientView, an image, a name, a
 * nested RecyclerView of tags and a target label. The inflate overloads create the layout and
 * forward its root to bind. bind looks up each child by ID and either returns a binding or throws,
 * naming the first view it could not find. The caller owns the returned binding and its views.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.velleria.libtalk.R;
import com.mingyang.common.widget.GradientView;

/**
 * 场景列表行 item 的 ViewBinding。
 * 对应布局: adapter_scene
 */
public final class AdapterSceneBinding implements ViewBinding {
    /**
     * Layout root; bind casts the passed view to LinearLayout, so any other root type throws
     * ClassCastException.
     */
    @NonNull
    private final LinearLayout root;

    @NonNull
    public final GradientView customizeView;

    @NonNull
    public final ImageView sceneImage;

    @NonNull
    public final TextView sceneName;

    @NonNull
    public final RecyclerView sceneTags;

    @NonNull
    public final TextView targetText;

    private AdapterSceneBinding(
        @NonNull LinearLayout root,
        @NonNull GradientView customizeView,
        @NonNull ImageView sceneImage,
        @NonNull TextView sceneName,
        @NonNull RecyclerView sceneTags,
        @NonNull TextView targetText
    ) {
        this.root = root;
        this.customizeView = customizeView;
        this.sceneImage = sceneImage;
        this.sceneName = sceneName;
        this.sceneTags = sceneTags;
        this.targetText = targetText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static AdapterSceneBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent, so the row is inflated without container layout params and
        // stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AdapterSceneBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attachToParent) {
        // The inflater never attaches the view itself, so the returned view is the row root and
        // bind can use it directly; attachToParent true needs a non-null parent for the manual
        // addView.
        View root = inflater.inflate(R.layout.adapter_scene, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AdapterSceneBinding bind(@NonNull View rootView) {
        // Lookups run in a fixed order: m_customize_gv, m_scene_iv, m_scene_name_tv,
        // m_scene_tag_rv, m_target_tv. The chain stops at the first null, and id keeps that view's
        // ID for the error.
        int id = R.id.m_customize_gv;
        GradientView customizeView = rootView.findViewById(id);
        if (customizeView != null) {
            id = R.id.m_scene_iv;
            ImageView sceneImage = rootView.findViewById(id);
            if (sceneImage != null) {
                id = R.id.m_scene_name_tv;
                TextView sceneName = rootView.findViewById(id);
                if (sceneName != null) {
                    id = R.id.m_scene_tag_rv;
                    RecyclerView sceneTags = rootView.findViewById(id);
                    if (sceneTags != null) {
                        id = R.id.m_target_tv;
                        TextView targetText = rootView.findViewById(id);
                        if (targetText != null) {
                            // The root is only cast once every child lookup has succeeded, so a
                            // missing child is reported before a wrong root type.
                            return new AdapterSceneBinding((LinearLayout) rootView, customizeView, sceneImage, sceneName, sceneTags, targetText);
                        }
                    }
                }
            }
        }
        // For example, if m_scene_tag_rv is absent, id still holds m_scene_tag_rv here and the
        // message names that resource, not m_target_tv.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
