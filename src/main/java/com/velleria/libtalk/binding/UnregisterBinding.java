/*
 * Binds the activity_unregister layout, holding references to a confirm button and its
 * LinearLayout, an included title, a RelativeLayout holding a ProgressWheel, and a WebView. The
 * static inflate methods build the tree and hand it to bind. bind finds the six children in field
 * order, wraps the included title with TitleBinding.bind, and builds the instance only when all
 * six are found. Callers then reach views through the public final fields, and reach the
 * ConstraintLayout through getRoot.
 */
package com.velleria.libtalk.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.velleria.libtalk.R;
import com.velleria.libtalk.widget.ProgressWheel;

public final class UnregisterBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Button confirm;

    @NonNull
    public final LinearLayout confirmLayout;

    /**
     * A TitleBinding rather than a View, created in bind from the root of the included layout.
     */
    @NonNull
    public final TitleBinding includeTitle;

    @NonNull
    public final RelativeLayout loadingLayout;

    @NonNull
    public final ProgressWheel progressWheel;

    @NonNull
    public final WebView webView;

    private UnregisterBinding(
        @NonNull ConstraintLayout rootView,
        @NonNull Button confirm,
        @NonNull LinearLayout confirmLayout,
        @NonNull TitleBinding includeTitle,
        @NonNull RelativeLayout loadingLayout,
        @NonNull ProgressWheel progressWheel,
        @NonNull WebView webView) {
        this.rootView = rootView;
        this.confirm = confirm;
        this.confirmLayout = confirmLayout;
        this.includeTitle = includeTitle;
        this.loadingLayout = loadingLayout;
        this.progressWheel = progressWheel;
        this.webView = webView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static UnregisterBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching, so the caller must place getRoot into a
        // window or container itself.
        return UnregisterBinding.inflate(inflater, null, false);
    }

    @NonNull
    public static UnregisterBinding inflate(@NonNull LayoutInflater inflater,
                                            @Nullable ViewGroup parent,
                                            boolean attachToParent) {
        // parent is given to the inflater only for layout params. Attaching happens next through
        // addView when requested, which needs parent to be non-null.
        View root = inflater.inflate(R.layout.activity_unregister, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return UnregisterBinding.bind(root);
    }

    @NonNull
    public static UnregisterBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.confirm;
            Button confirm = (Button) rootView.findViewById(id);
            if (confirm == null) {
                break missingId;
            }

            id = R.id.confirm_layout;
            LinearLayout confirmLayout = (LinearLayout) rootView.findViewById(id);
            if (confirmLayout == null) {
                break missingId;
            }

            id = R.id.include_title;
            // Fetched as a plain View, since only the included root is needed to build the nested
            // binding.
            View includeTitle = rootView.findViewById(id);
            if (includeTitle == null) {
                break missingId;
            }
            TitleBinding binding_includeTitle = TitleBinding.bind(includeTitle);

            id = R.id.loading_layout;
            RelativeLayout loadingLayout = (RelativeLayout) rootView.findViewById(id);
            if (loadingLayout == null) {
                break missingId;
            }

            id = R.id.progress_wheel;
            ProgressWheel progressWheel = (ProgressWheel) rootView.findViewById(id);
            if (progressWheel == null) {
                break missingId;
            }

            id = R.id.webView1;
            WebView webView = (WebView) rootView.findViewById(id);
            if (webView == null) {
                break missingId;
            }

            return new UnregisterBinding((ConstraintLayout) rootView, confirm, confirmLayout,
                    binding_includeTitle, loadingLayout, progressWheel, webView);
        }
        // id holds whichever lookup failed before the break: for example, R.id.loading_layout when
        // confirm, confirm_layout and include_title were found and that one was not.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
