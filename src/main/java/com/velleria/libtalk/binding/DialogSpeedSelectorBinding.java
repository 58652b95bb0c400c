/*
 * Binds the speed selector dialog layout: six TextViews, one per speed option, under a
 * RelativeLayout root. The inflate overloads inflate the layout and forward its root to bind. bind
 * resolves the six options in order and fails on the first one it cannot find. The root is exposed
 * twice, through getRoot and as speedRoot.
 */
package com.velleria.libtalk.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velleria.libtalk.R;

/**
 * 播放速度选择 Dialog 的 ViewBinding。
 * 对应布局: dialog_speed_selector
 */
public final class DialogSpeedSelectorBinding implements ViewBinding {
    /**
     * Same object as speedRoot; both are set from the one root view passed to bind.
     */
    @NonNull
    private final RelativeLayout root;

    @NonNull
    public final TextView speed05;

    @NonNull
    public final TextView speed075;

    @NonNull
    public final TextView speed1;

    @NonNull
    public final TextView speed125;

    @NonNull
    public final TextView speed15;

    @NonNull
    public final TextView speed2;

    /**
     * Not looked up by ID; it is the layout root itself, so it never triggers the missing-view
     * error.
     */
    @NonNull
    public final RelativeLayout speedRoot;

    private DialogSpeedSelectorBinding(
        @NonNull RelativeLayout root,
        @NonNull TextView speed05,
        @NonNull TextView speed075,
        @NonNull TextView speed1,
        @NonNull TextView speed125,
        @NonNull TextView speed15,
        @NonNull TextView speed2,
        @NonNull RelativeLayout speedRoot
    ) {
        this.root = root;
        this.speed05 = speed05;
        this.speed075 = speed075;
        this.speed1 = speed1;
        this.speed125 = speed125;
        this.speed15 = speed15;
        this.speed2 = speed2;
        this.speedRoot = speedRoot;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }

    @NonNull
    public static DialogSpeedSelectorBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, giving a detached root with no container layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogSpeedSelectorBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attachToParent
    ) {
        // Attaching is done after inflation so the returned view is always the layout root;
        // attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.dialog_speed_selector, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogSpeedSelectorBinding bind(@NonNull View rootView) {
        // Options are checked in the order btn_speed_05, 075, 1, 125, 15, 2; if btn_speed_1 is
        // absent, id holds btn_speed_1 and the last two are never looked up.
        int id = R.id.btn_speed_05;
        TextView speed05 = rootView.findViewById(id);
        if (speed05 != null) {
            id = R.id.btn_speed_075;
            TextView speed075 = rootView.findViewById(id);
            if (speed075 != null) {
                id = R.id.btn_speed_1;
                TextView speed1 = rootView.findViewById(id);
                if (speed1 != null) {
                    id = R.id.btn_speed_125;
                    TextView speed125 = rootView.findViewById(id);
                    if (speed125 != null) {
                        id = R.id.btn_speed_15;
                        TextView speed15 = rootView.findViewById(id);
                        if (speed15 != null) {
                            id = R.id.btn_speed_2;
                            TextView speed2 = rootView.findViewById(id);
                            if (speed2 != null) {
                                // The root is cast to RelativeLayout twice, once for getRoot and
                                // once for speedRoot; a root of another type throws
                                // ClassCastException.
                                return new DialogSpeedSelectorBinding((RelativeLayout) rootView, speed05, speed075, speed1,
                                    speed125, speed15, speed2, (RelativeLayout) rootView);
                            }
                        }
                    }
                }
            }
        }
        // Runs only when a lookup returned null; id names the first such view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
