/*
 * Wraps the fragment_yasi layout in a holder with its single RecyclerView under a LinearLayout
 * root. inflate creates the tree and passes the root to bind, which requires the list and throws
 * an exception naming its ID if it is absent.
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

public final class FragmentYasiBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootLayout;

    @NonNull
    public final RecyclerView yasiList;

    private FragmentYasiBinding(@NonNull LinearLayout rootLayout, @NonNull RecyclerView yasiList) {
        this.rootLayout = rootLayout;
        this.yasiList = yasiList;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static FragmentYasiBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentYasiBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only provides layout params, so bind gets the fragment root even when
        // attaching.
        View root = inflater.inflate(R.layout.fragment_yasi, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentYasiBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // With only one lookup, any failure message names m_yasi_lv.
            id = R.id.m_yasi_lv;
            RecyclerView yasiList = rootView.findViewById(id);
            if (yasiList != null) {
                // The cast requires the top element of the layout to be a LinearLayout.
                return new FragmentYasiBinding((LinearLayout) rootView, yasiList);
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
