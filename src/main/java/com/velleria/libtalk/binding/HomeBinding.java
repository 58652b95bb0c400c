/*
 * Binds the fragment_home layout and collects thirteen views under a ConstraintLayout root: four
 * images, two text views, two RecyclerViews, a ViewPager and a ViewPager2, a MagicIndicator, a
 * CollapsingToolbarLayout and a LinearLayout. The inflate overloads load the layout and pass the
 * result to bind. bind is the only caller of the private constructor, so an instance exists only
 * once all thirteen lookups have succeeded. Because the fields are final and public, callers read
 * views directly from the instance for as long as they keep it.
 */
package com.velleria.libtalk.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import com.velleria.libtalk.R;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * 首页Fragment布局的视图绑定
 */
public final class HomeBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Found by R.id.bottom, unlike most of the other fields, whose IDs carry an m_ prefix and a
     * type suffix.
     */
    @NonNull
    public final ImageView bottomImage;

    @NonNull
    public final CollapsingToolbarLayout collapsingToolbar;

    @NonNull
    public final MagicIndicator magicIndicator;

    @NonNull
    public final RecyclerView mainFunctionRecycler;

    @NonNull
    public final TextView moreRoleText;

    @NonNull
    public final TextView moreSceneText;

    @NonNull
    public final ImageView nextImage;

    @NonNull
    public final ImageView previousImage;

    @NonNull
    public final RecyclerView roleRecycler;

    /**
     * Uses the older ViewPager class, while videoViewPager uses ViewPager2. The two take different
     * adapter types, PagerAdapter versus RecyclerView.Adapter, so one adapter cannot serve both.
     */
    @NonNull
    public final ViewPager sceneViewPager;

    @NonNull
    public final LinearLayout startChatLayout;

    @NonNull
    public final ImageView tipImage;

    @NonNull
    public final ViewPager2 videoViewPager;

    /**
     * Takes the views in the same order bind finds them, which is alphabetical by ID. Adding a
     * view means extending the parameter list, the field set and the bind chain together.
     */
    private HomeBinding(
        @NonNull final ConstraintLayout rootView,
        @NonNull final ImageView bottomImage,
        @NonNull final CollapsingToolbarLayout collapsingToolbar,
        @NonNull final MagicIndicator magicIndicator,
        @NonNull final RecyclerView mainFunctionRecycler,
        @NonNull final TextView moreRoleText,
        @NonNull final TextView moreSceneText,
        @NonNull final ImageView nextImage,
        @NonNull final ImageView previousImage,
        @NonNull final RecyclerView roleRecycler,
        @NonNull final ViewPager sceneViewPager,
        @NonNull final LinearLayout startChatLayout,
        @NonNull final ImageView tipImage,
        @NonNull final ViewPager2 videoViewPager
    ) {
        this.rootView = rootView;
        this.bottomImage = bottomImage;
        this.collapsingToolbar = collapsingToolbar;
        this.magicIndicator = magicIndicator;
        this.mainFunctionRecycler = mainFunctionRecycler;
        this.moreRoleText = moreRoleText;
        this.moreSceneText = moreSceneText;
        this.nextImage = nextImage;
        this.previousImage = previousImage;
        this.roleRecycler = roleRecycler;
        this.sceneViewPager = sceneViewPager;
        this.startChatLayout = startChatLayout;
        this.tipImage = tipImage;
        this.videoViewPager = videoViewPager;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HomeBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Attaching is done by hand after a detached inflate, so the caller must pass a non-null
     * parent whenever attachToParent is true. With a parent and false, the parent only shapes the
     * root's layout parameters.
     */
    @NonNull
    public static HomeBinding inflate(
        @NonNull final LayoutInflater inflater,
        @Nullable final ViewGroup parent,
        final boolean attachToParent
    ) {
        final View root = inflater.inflate(R.layout.fragment_home, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HomeBinding bind(@NonNull final View rootView) {
        int id;
        // Each step stores the ID it is about to find before calling findViewById, so a break
        // leaves id naming the failing view. With thirteen required views, the message names the
        // first absent one in this order; for example, it names m_role_rv if both m_role_rv and
        // m_tip_iv are missing.
        missingId: {
            // findViewById searches the root itself and all its descendants, so these views may
            // sit at any depth under the root.
            id = R.id.bottom;
            final ImageView bottomImage = rootView.findViewById(id);
            if (bottomImage == null) {
                break missingId;
            }
            id = R.id.collapsingToolbar;
            final CollapsingToolbarLayout collapsingToolbar = rootView.findViewById(id);
            if (collapsingToolbar == null) {
                break missingId;
            }
            id = R.id.m_magic_indicator;
            final MagicIndicator magicIndicator = rootView.findViewById(id);
            if (magicIndicator == null) {
                break missingId;
            }
            id = R.id.m_main_function_rv;
            final RecyclerView mainFunctionRecycler = rootView.findViewById(id);
            if (mainFunctionRecycler == null) {
                break missingId;
            }
            id = R.id.m_more_role_tv;
            final TextView moreRoleText = rootView.findViewById(id);
            if (moreRoleText == null) {
                break missingId;
            }
            id = R.id.m_more_scene_tv;
            final TextView moreSceneText = rootView.findViewById(id);
            if (moreSceneText == null) {
                break missingId;
            }
            id = R.id.m_next_iv;
            final ImageView nextImage = rootView.findViewById(id);
            if (nextImage == null) {
                break missingId;
            }
            id = R.id.m_previous_iv;
            final ImageView previousImage = rootView.findViewById(id);
            if (previousImage == null) {
                break missingId;
            }
            id = R.id.m_role_rv;
            final RecyclerView roleRecycler = rootView.findViewById(id);
            if (roleRecycler == null) {
                break missingId;
            }
            id = R.id.m_scene_view_pager;
            final ViewPager sceneViewPager = rootView.findViewById(id);
            if (sceneViewPager == null) {
                break missingId;
            }
            id = R.id.m_start_chat_ll;
            final LinearLayout startChatLayout = rootView.findViewById(id);
            if (startChatLayout == null) {
                break missingId;
            }
            id = R.id.m_tip_iv;
            final ImageView tipImage = rootView.findViewById(id);
            if (tipImage == null) {
                break missingId;
            }
            id = R.id.m_video_view_pager;
            final ViewPager2 videoViewPager = rootView.findViewById(id);
            if (videoViewPager == null) {
                break missingId;
            }
            // Reached only after all thirteen lookups succeed. The cast requires the layout root
            // to be a ConstraintLayout.
            return new HomeBinding((ConstraintLayout) rootView, bottomImage, collapsingToolbar,
                magicIndicator, mainFunctionRecycler, moreRoleText, moreSceneText, nextImage,
                previousImage, roleRecycler, sceneViewPager, startChatLayout, tipImage,
                videoViewPager);
        }
        // Reached only through a break. Resolving the ID to its resource name makes the
        // NullPointerException message readable instead of a bare integer.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
