/*
 * Binds the activity_yasi layout to typed fields under a ConstraintLayout root: an included title
 * wrapped in a TitleBinding, several image views, a search FrameLayout, a time TextView, a
 * MagicIndicator and a ViewPager. The inflate overloads build the tree from the layout and
 * delegate to bind. bind looks up the nine ids in field order and turns the include into a nested
 * binding as soon as it is found. A returned instance therefore has every field non-null, and any
 * absent id ends in a NullPointerException naming it.
 */
package com.velleria.libtalk.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.velleria.libtalk.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class YasiBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Built from the view with id include_title through TitleBinding.bind, rather than being a
     * view itself.
     */
    @NonNull
    public final TitleBinding titleBar;

    @NonNull
    public final ImageView bannerImage;

    /**
     * Typed as ImageView but filled from m_exam_time_ll, so the cast in bind requires that view to
     * be an ImageView in the layout.
     */
    @NonNull
    public final ImageView examTimeImage;

    @NonNull
    public final ImageView randomImage;

    @NonNull
    public final FrameLayout searchLayout;

    @NonNull
    public final TextView timeText;

    @NonNull
    public final ImageView oneToOneImage;

    @NonNull
    public final MagicIndicator magicIndicator;

    @NonNull
    public final ViewPager viewPager;

    private YasiBinding(@NonNull ConstraintLayout rootView,
            @NonNull TitleBinding titleBar, @NonNull ImageView bannerImage,
            @NonNull ImageView examTimeImage, @NonNull ImageView randomImage,
            @NonNull FrameLayout searchLayout, @NonNull TextView timeText,
            @NonNull ImageView oneToOneImage, @NonNull MagicIndicator magicIndicator,
            @NonNull ViewPager viewPager) {
        this.rootView = rootView;
        this.titleBar = titleBar;
        this.bannerImage = bannerImage;
        this.examTimeImage = examTimeImage;
        this.randomImage = randomImage;
        this.searchLayout = searchLayout;
        this.timeText = timeText;
        this.oneToOneImage = oneToOneImage;
        this.magicIndicator = magicIndicator;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static YasiBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent, the inflated root gets no parent layout params and stays detached
        // until the caller adds it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static YasiBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent serves only to supply layout params here. addView below attaches the root when
        // asked, which needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_yasi, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static YasiBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.include_title;
            // Looked up as a plain View, since the nested TitleBinding is made from the included
            // root.
            View titleBar = rootView.findViewById(id);
            if (titleBar == null) {
                break missingId;
            }
            TitleBinding binding_titleBar = TitleBinding.bind(titleBar);

            id = R.id.m_banner_iv;
            ImageView bannerImage = (ImageView) rootView.findViewById(id);
            if (bannerImage == null) {
                break missingId;
            }

            id = R.id.m_exam_time_ll;
            ImageView examTimeImage = (ImageView) rootView.findViewById(id);
            if (examTimeImage == null) {
                break missingId;
            }

            // Like m_exam_time_ll, this id is cast to ImageView. A layout that gives it another
            // widget type throws ClassCastException rather than the missing-id exception.
            id = R.id.m_random_ll;
            ImageView randomImage = (ImageView) rootView.findViewById(id);
            if (randomImage == null) {
                break missingId;
            }

            id = R.id.m_search_fl;
            FrameLayout searchLayout = (FrameLayout) rootView.findViewById(id);
            if (searchLayout == null) {
                break missingId;
            }

            id = R.id.m_time_tv;
            TextView timeText = (TextView) rootView.findViewById(id);
            if (timeText == null) {
                break missingId;
            }

            id = R.id.m_yasi_one_to_one_iv;
            ImageView oneToOneImage = (ImageView) rootView.findViewById(id);
            if (oneToOneImage == null) {
                break missingId;
            }

            id = R.id.magic_indicator;
            MagicIndicator magicIndicator = (MagicIndicator) rootView.findViewById(id);
            if (magicIndicator == null) {
                break missingId;
            }

            id = R.id.viewpager;
            // viewpager is the last lookup; only after it succeeds is the root cast to
            // ConstraintLayout and the instance built.
            ViewPager viewPager = (ViewPager) rootView.findViewById(id);
            if (viewPager == null) {
                break missingId;
            }

            return new YasiBinding((ConstraintLayout) rootView, binding_titleBar, bannerImage,
                    examTimeImage, randomImage, searchLayout, timeText, oneToOneImage,
                    magicIndicator, viewPager);
        }
        // The resource name comes from id as last assigned, so when several ids are missing, only
        // the earliest in this sequence is reported.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
