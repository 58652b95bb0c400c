/*
 * Binds the activity_eva review screen layout, which holds an included title, a SimpleRatingBar,
 * an EditText, a GradientView and a text view under m_limit_tv. inflate builds the layout, and
 * bind finds the five required children in a fixed order. It wraps the included title with
 * TitleBinding.bind, then gives all of them, with the LinearLayout root, to the private
 * constructor. The first missing child aborts binding with a NullPointerException that names its
 * id.
 */
package com.velleria.libtalk.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velleria.libtalk.R;
import com.iarcuschin.simpleratingbar.SimpleRatingBar;
import com.mingyang.common.widget.GradientView;

/**
 * <p>
 * record: 评价页面
 */
public final class EvaActivityBinding implements ViewBinding {
    @NonNull
    private final LinearLayout root;

    @NonNull
    public final TitleBinding includeTitle;

    @NonNull
    public final SimpleRatingBar ratingBar;

    /**
     * Holds the GradientView found under m_eva_tv; the constructor stores its evaView parameter
     * under this name.
     */
    @NonNull
    public final GradientView titleBarView;

    @NonNull
    public final EditText inputEdit;

    @NonNull
    public final TextView limitText;

    private EvaActivityBinding(@NonNull LinearLayout root,
                               @NonNull TitleBinding includeTitle,
                               @NonNull SimpleRatingBar ratingBar,
                               @NonNull GradientView evaView,
                               @NonNull EditText inputEdit,
                               @NonNull TextView limitText) {
        this.root = root;
        this.includeTitle = includeTitle;
        this.ratingBar = ratingBar;
        this.titleBarView = evaView;
        this.inputEdit = inputEdit;
        this.limitText = limitText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.root;
    }

    @NonNull
    public static EvaActivityBinding bind(@NonNull View view) {
        // The lookup order decides which id is reported; if include_title is present but
        // m_eva_star is missing, i is R.id.m_eva_star at the throw.
        int i = R.id.include_title;
        View titleView = view.findViewById(R.id.include_title);
        if (titleView != null) {
            TitleBinding title = TitleBinding.bind(titleView);
            i = R.id.m_eva_star;
            SimpleRatingBar ratingBar = view.findViewById(R.id.m_eva_star);
            if (ratingBar != null) {
                i = R.id.m_eva_tv;
                GradientView evaView = view.findViewById(R.id.m_eva_tv);
                if (evaView != null) {
                    i = R.id.m_input_et;
                    EditText inputEdit = view.findViewById(R.id.m_input_et);
                    if (inputEdit != null) {
                        i = R.id.m_limit_tv;
                        TextView limitText = view.findViewById(R.id.m_limit_tv);
                        if (limitText != null) {
                            // Reached only after all five checks pass; the root cast needs
                            // activity_eva's top element to be a LinearLayout.
                            return new EvaActivityBinding((LinearLayout) view, title, ratingBar, evaView, inputEdit, limitText);
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static EvaActivityBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static EvaActivityBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // viewGroup only supplies layout params here; it must be non-null if attachToParent is
        // true, because the view is then added to it.
        View view = layoutInflater.inflate(R.layout.activity_eva, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(view);
        }
        return bind(view);
    }
}
