/*
 * Binds activity_continuous_scene_setting, a LinearLayout root with an included title and the
 * RecyclerView m_scene_rv. inflate builds that layout, and bind wraps the title with
 * TitleBinding.bind before looking up the list. If either view is absent, bind throws a
 * NullPointerException that names the missing id.
 */
package com.velleria.libtalk.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.velleria.libtalk.R;

/**
 * <p>
 * record: 场景设置
 */
public final class SceneSettingActivityBinding implements ViewBinding {
    @NonNull
    private final LinearLayout root;

    @NonNull
    public final TitleBinding includeTitle;

    @NonNull
    public final RecyclerView sceneList;

    private SceneSettingActivityBinding(@NonNull LinearLayout root,
                                        @NonNull TitleBinding includeTitle,
                                        @NonNull RecyclerView sceneList) {
        this.root = root;
        this.includeTitle = includeTitle;
        this.sceneList = sceneList;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.root;
    }

    @NonNull
    public static SceneSettingActivityBinding bind(@NonNull View view) {
        int i = R.id.include_title;
        View titleView = view.findViewById(R.id.include_title);
        if (titleView != null) {
            TitleBinding title = TitleBinding.bind(titleView);
            // Unlike the other lookups, i is not set before this call; it becomes R.id.m_scene_rv
            // only after the list is found null, so the message is the same as if it had been set
            // first.
            RecyclerView sceneList = view.findViewById(R.id.m_scene_rv);
            if (sceneList != null) {
                // The root must be a LinearLayout for this cast to succeed.
                return new SceneSettingActivityBinding((LinearLayout) view, title, sceneList);
            }
            i = R.id.m_scene_rv;
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static SceneSettingActivityBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static SceneSettingActivityBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // The layout name differs from the class name; this binding is tied to
        // activity_continuous_scene_setting.
        View view = layoutInflater.inflate(R.layout.activity_continuous_scene_setting, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(view);
        }
        return bind(view);
    }
}
