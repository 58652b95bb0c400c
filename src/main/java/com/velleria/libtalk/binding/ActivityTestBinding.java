/*
 * Wraps the activity_test layout so its views can be reached through typed fields. The inflate
 * methods build the view tree and pass its root to bind, and bind can also be called on its own
 * with a tree that was inflated elsewhere. bind finds four child views by ID in a fixed order and
 * stores them, with the root, in final fields. The first lookup that finds nothing ends bind with
 * a NullPointerException naming that ID, so a returned instance has every field set.
 */
package com.velleria.libtalk.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velleria.libtalk.R;
import com.velleria.libtalk.widget.X5WebView;

/**
 * {@link ViewBinding} for {@code activity_test.xml}.
 */
public final class ActivityTestBinding implements ViewBinding {
    /**
     * The root LinearLayout of the XML file.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
    * R.id.content.
    */
    @NonNull
    public final TextView contentTv;

    /**
    * R.id.h5.
    */
    @NonNull
    public final TextView h5Tv;

    /**
    * R.id.txt.
    */
    @NonNull
    public final TextView txtTv;

    /**
    * R.id.webview.
    */
    @NonNull
    public final X5WebView webView;

    /**
     * Private, so instances come only from bind, which has already checked each view for null.
     */
    private ActivityTestBinding(@NonNull LinearLayout rootView, @NonNull TextView contentTv,
            @NonNull TextView h5Tv, @NonNull TextView txtTv, @NonNull X5WebView webView) {
        this.rootView = rootView;
        this.contentTv = contentTv;
        this.h5Tv = h5Tv;
        this.txtTv = txtTv;
        this.webView = webView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        // Returns the same view object that bind received, typed as the LinearLayout it was cast
        // to.
        return rootView;
    }

    @NonNull
    public static ActivityTestBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent the root is neither attached nor given layout params from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityTestBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach. With attach set, it would return the parent
        // instead of the layout's own root, and bind needs that root. A given parent is still used
        // to build the root's layout params.
        View root = inflater.inflate(R.layout.activity_test, parent, false);
        // parent must be non-null when attachToParent is true, or addView throws.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityTestBinding bind(@NonNull View rootView) {
        // Each lookup that fails breaks out to report the missing view's ID.
        int id;
        // id always holds the last ID tried, so a break leaves it on the view that was not found.
        // For example, if content and h5 resolve but txt does not, the block exits with id equal
        // to R.id.txt.
        missingId: {
            id = R.id.content;
            TextView contentTv = rootView.findViewById(id);
            if (contentTv == null) {
                break missingId;
            }

            id = R.id.h5;
            TextView h5Tv = rootView.findViewById(id);
            if (h5Tv == null) {
                break missingId;
            }

            id = R.id.txt;
            TextView txtTv = rootView.findViewById(id);
            if (txtTv == null) {
                break missingId;
            }

            id = R.id.webview;
            X5WebView webView = rootView.findViewById(id);
            if (webView == null) {
                break missingId;
            }

            // Throws ClassCastException if the view passed to bind is not a LinearLayout.
            return new ActivityTestBinding((LinearLayout) rootView, contentTv, h5Tv, txtTv,
                    webView);
        }
        // getResourceName gives the name in package:type/entry form, for example ending in id/txt.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
