/*
 * Gives typed access to the views of the activity_study_resources layout: a ConstraintLayout root
 * with an included title, a search LinearLayout, a MagicIndicator and a ViewPager. bind resolves
 * them in order and returns a complete binding or throws, naming the first missing id. Both
 * inflate methods end in bind.
 */
package com.velleria.libtalk.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import com.velleria.libtalk.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class StudyResourcesBinding implements androidx.viewbinding.ViewBinding {
    @androidx.annotation.NonNull
    private final ConstraintLayout rootLayout;

    /**
     * A nested binding rather than a view: it is built by TitleBinding.bind from the view found
     * under include_title.
     */
    @androidx.annotation.NonNull
    public final TitleBinding titleBar;

    @androidx.annotation.NonNull
    public final LinearLayout searchLayout;

    @androidx.annotation.NonNull
    public final MagicIndicator tabIndicator;

    @androidx.annotation.NonNull
    public final ViewPager viewPager;

    private StudyResourcesBinding(
            @androidx.annotation.NonNull ConstraintLayout rootLayout,
            @androidx.annotation.NonNull TitleBinding titleBar,
            @androidx.annotation.NonNull LinearLayout searchLayout,
            @androidx.annotation.NonNull MagicIndicator tabIndicator,
            @androidx.annotation.NonNull ViewPager viewPager
    ) {
        this.rootLayout = rootLayout;
        this.titleBar = titleBar;
        this.searchLayout = searchLayout;
        this.tabIndicator = tabIndicator;
        this.viewPager = viewPager;
    }

    @androidx.annotation.NonNull
    public static StudyResourcesBinding bind(@androidx.annotation.NonNull View rootView) {
        int viewId = R.id.include_title;
        // The included layout is first found as a plain View under include_title, and only then
        // handed to TitleBinding.bind.
        View titleView = rootView.findViewById(R.id.include_title);
        if (titleView != null) {
            // viewId still names include_title during this call. Any exception the call throws
            // propagates unchanged, without the message built below.
            TitleBinding titleBar = TitleBinding.bind(titleView);
            viewId = R.id.m_resources_search_ll;
            LinearLayout searchLayout = rootView.findViewById(R.id.m_resources_search_ll);
            if (searchLayout != null) {
                viewId = R.id.magic_indicator;
                MagicIndicator tabIndicator = rootView.findViewById(R.id.magic_indicator);
                if (tabIndicator != null) {
                    viewId = R.id.viewpager;
                    // If every earlier view is found but viewpager is not, viewId is viewpager and
                    // the message names that id.
                    ViewPager viewPager = rootView.findViewById(R.id.viewpager);
                    if (viewPager != null) {
                        // The root cast follows all lookups, so a root that is not a
                        // ConstraintLayout raises ClassCastException here.
                        return new StudyResourcesBinding((ConstraintLayout) rootView, titleBar, searchLayout, tabIndicator, viewPager);
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @androidx.annotation.NonNull
    public static StudyResourcesBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @androidx.annotation.NonNull
    public static StudyResourcesBinding inflate(
            @androidx.annotation.NonNull LayoutInflater inflater,
            @androidx.annotation.Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        View root = inflater.inflate(R.layout.activity_study_resources, parent, false);
        // A true attachToParent needs a non-null parent. The root is added to it before bind, so
        // it stays attached if bind throws.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
