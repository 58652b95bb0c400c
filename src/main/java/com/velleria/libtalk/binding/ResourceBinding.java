/*
 * Wraps the fragment_resource layout, whose LinearLayout root holds a LinearLayout, a RecyclerView
 * and a SmartRefreshLayout, each exposed as a final field. Both inflate overloads pass an
 * unattached root to bind. bind resolves the three ids in order and constructs the binding, or
 * throws naming the first id for which findViewById returned null.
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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public final class ResourceBinding implements ViewBinding {
    @NonNull
    private final LinearLayout root;

    @NonNull
    public final LinearLayout emptyLl;

    @NonNull
    public final RecyclerView sceneGv;

    @NonNull
    public final SmartRefreshLayout refreshLayout;

    /**
     * Private; bind is the only caller and passes only views that passed their null checks.
     */
    private ResourceBinding(@NonNull LinearLayout root, @NonNull LinearLayout emptyLl,
            @NonNull RecyclerView sceneGv, @NonNull SmartRefreshLayout refreshLayout) {
        this.root = root;
        this.emptyLl = emptyLl;
        this.sceneGv = sceneGv;
        this.refreshLayout = refreshLayout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static ResourceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ResourceBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach stays false whatever attachToParent says, so bind receives the layout's own root
        // rather than parent.
        View root = inflater.inflate(R.layout.fragment_resource, parent, false);
        // When true, parent must be non-null or addView throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ResourceBinding bind(@NonNull View rootView) {
        // Each lookup records its id so the first missing view can be reported by name.
        int id;
        missingId: {
            id = R.id.m_empty_ll;
            LinearLayout emptyLl = rootView.findViewById(id);
            if (emptyLl == null) {
                break missingId;
            }
            id = R.id.m_scene_gv;
            RecyclerView sceneGv = rootView.findViewById(id);
            if (sceneGv == null) {
                break missingId;
            }
            // refreshlayout is checked last, so it is reported as missing only when the first two
            // ids resolve.
            id = R.id.refreshlayout;
            SmartRefreshLayout refreshLayout = rootView.findViewById(id);
            if (refreshLayout == null) {
                break missingId;
            }
            // Casting rootView requires the inflated or passed root to be a LinearLayout, or
            // ClassCastException is thrown.
            return new ResourceBinding((LinearLayout) rootView, emptyLl, sceneGv, refreshLayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
