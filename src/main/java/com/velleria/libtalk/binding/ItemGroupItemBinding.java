/*
 * Holds typed references to the nine widgets of the item_group_item layout. The two inflate
 * methods create that layout and hand the root to bind, which can also be called directly on a
 * root that was already inflated, for example one being reused. bind looks up the nine children
 * one after another. It stops at the first absent one and throws; otherwise it returns a holder
 * whose fields never change afterwards.
 */
package com.velleria.libtalk.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.velleria.libtalk.R;

public final class ItemGroupItemBinding implements ViewBinding {

    /**
     * Private, with getRoot returning it as a ConstraintLayout, the type bind casts the root to.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView freeTv;

    @NonNull
    public final ImageView sceneIv;

    @NonNull
    public final TextView sceneNameTv;

    @NonNull
    public final ImageView statusIv;

    @NonNull
    public final TextView statusTv1;

    @NonNull
    public final TextView statusTv2;

    @NonNull
    public final TextView targetTv;

    @NonNull
    public final TextView timeTv;

    @NonNull
    public final TextView unitTv;

    private ItemGroupItemBinding(@NonNull ConstraintLayout rootView,
             @NonNull TextView freeTv,
             @NonNull ImageView sceneIv,
             @NonNull TextView sceneNameTv,
             @NonNull ImageView statusIv,
             @NonNull TextView statusTv1,
             @NonNull TextView statusTv2,
             @NonNull TextView targetTv,
             @NonNull TextView timeTv,
             @NonNull TextView unitTv) {
        this.rootView = rootView;
        this.freeTv = freeTv;
        this.sceneIv = sceneIv;
        this.sceneNameTv = sceneNameTv;
        this.statusIv = statusIv;
        this.statusTv1 = statusTv1;
        this.statusTv2 = statusTv2;
        this.targetTv = targetTv;
        this.timeTv = timeTv;
        this.unitTv = unitTv;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemGroupItemBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent and no attaching, the returned root has no parent layout params until
        // the caller adds getRoot() to a container itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemGroupItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing the parent while keeping attachToRoot false lets its layout params size the root
        // without adding it; the addView below does the attaching, so attachToParent true with a
        // null parent cannot work.
        View root = inflater.inflate(R.layout.item_group_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemGroupItemBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one is reported by its resource name.
        int id;
        // Every lookup follows the same pattern: id is assigned before findViewById, so whichever
        // check breaks out leaves id pointing at the child that was not found.
        missingId: {
            id = R.id.m_free_tv;
            // findViewById searches the root and all its descendants, and its generic result is
            // cast at this assignment, so a view with this ID but of another class fails with
            // ClassCastException instead of returning null.
            TextView freeTv = rootView.findViewById(id);
            if (freeTv == null) {
                break missingId;
            }
            id = R.id.m_scene_iv;
            ImageView sceneIv = rootView.findViewById(id);
            if (sceneIv == null) {
                break missingId;
            }
            id = R.id.m_scene_name_tv;
            TextView sceneNameTv = rootView.findViewById(id);
            if (sceneNameTv == null) {
                break missingId;
            }
            id = R.id.m_status_iv;
            ImageView statusIv = rootView.findViewById(id);
            if (statusIv == null) {
                break missingId;
            }
            id = R.id.m_status_tv1;
            TextView statusTv1 = rootView.findViewById(id);
            if (statusTv1 == null) {
                break missingId;
            }
            id = R.id.m_status_tv2;
            TextView statusTv2 = rootView.findViewById(id);
            if (statusTv2 == null) {
                break missingId;
            }
            id = R.id.m_target_tv;
            TextView targetTv = rootView.findViewById(id);
            if (targetTv == null) {
                break missingId;
            }
            id = R.id.m_time_tv;
            TextView timeTv = rootView.findViewById(id);
            if (timeTv == null) {
                break missingId;
            }
            // Last of nine checks; the children are tried in constructor order, from m_free_tv to
            // m_unit_tv, so a missing m_status_iv stops the scan before m_status_tv1 through
            // m_unit_tv are looked up.
            id = R.id.m_unit_tv;
            TextView unitTv = rootView.findViewById(id);
            if (unitTv == null) {
                break missingId;
            }
            // The cast assumes the layout's root element is a ConstraintLayout; binding a root of
            // another type throws ClassCastException here after every lookup has passed.
            return new ItemGroupItemBinding((ConstraintLayout) rootView, freeTv, sceneIv, sceneNameTv,
                    statusIv, statusTv1, statusTv2, targetTv, timeTv, unitTv);
        }
        // getResourceName turns the numeric ID into its full package:type/name form, which is what
        // the exception message carries.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
