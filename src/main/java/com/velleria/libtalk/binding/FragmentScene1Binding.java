/*
 * Binds the views of the fragment_scene1 layout to typed fields: a collapsing app bar, three
 * linear containers, a tab indicator and a view pager. The inflate overloads inflate that layout
 * and hand the root to bind. bind finds each id in a fixed order and returns a binding only when
 * all seven views exist. Otherwise it throws a NullPointerException naming the first id it could
 * not find. getRoot returns the FrameLayout that bind was given.
 */
package com.velleria.libtalk.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;
import androidx.viewbinding.ViewBinding;

import com.velleria.libtalk.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class FragmentScene1Binding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The app bar and collapsingToolbarLayout are both required, and they are checked first in bind.
   */
  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbarLayout;

  @NonNull
  public final LinearLayout chatLinearLayout;

  @NonNull
  public final LinearLayout resLinearLayout;

  @NonNull
  public final LinearLayout rootLinearLayout;

  /**
   * An indicator view from the magicindicator library. Only the view itself is held here, so
   * pairing it with viewPager is left to the code that uses this binding.
   */
  @NonNull
  public final MagicIndicator magicIndicator;

  @NonNull
  public final ViewPager viewPager;

  private FragmentScene1Binding(@NonNull FrameLayout rootView,
      @NonNull AppBarLayout appBarLayout,
      @NonNull CollapsingToolbarLayout collapsingToolbarLayout,
      @NonNull LinearLayout chatLinearLayout, @NonNull LinearLayout resLinearLayout,
      @NonNull LinearLayout rootLinearLayout, @NonNull MagicIndicator magicIndicator,
      @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.collapsingToolbarLayout = collapsingToolbarLayout;
    this.chatLinearLayout = chatLinearLayout;
    this.resLinearLayout = resLinearLayout;
    this.rootLinearLayout = rootLinearLayout;
    this.magicIndicator = magicIndicator;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentScene1Binding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container layout params until the caller attaches it, for
    // example by returning it from a fragment's view creation.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentScene1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the root get layout params from it, while the false flag keeps the
    // returned view the layout's root so that bind sees it. Attaching is done below only when
    // requested, and then requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_scene1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentScene1Binding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookup order is appbar, collapsingToolbar, m_chat_ll, m_res_ll, m_root_ll,
      // magic_indicator, viewpager. When several views are missing, only the earliest in this
      // order is reported.
      id = R.id.appbar;
      AppBarLayout appBarLayout = rootView.findViewById(id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.collapsingToolbar;
      CollapsingToolbarLayout collapsingToolbarLayout = rootView.findViewById(id);
      if (collapsingToolbarLayout == null) {
        break missingId;
      }

      id = R.id.m_chat_ll;
      LinearLayout chatLinearLayout = rootView.findViewById(id);
      if (chatLinearLayout == null) {
        break missingId;
      }

      id = R.id.m_res_ll;
      LinearLayout resLinearLayout = rootView.findViewById(id);
      if (resLinearLayout == null) {
        break missingId;
      }

      id = R.id.m_root_ll;
      LinearLayout rootLinearLayout = rootView.findViewById(id);
      if (rootLinearLayout == null) {
        break missingId;
      }

      id = R.id.magic_indicator;
      MagicIndicator magicIndicator = rootView.findViewById(id);
      if (magicIndicator == null) {
        break missingId;
      }

      // viewpager is checked last, so its absence is reported only when the six views before it
      // were all found.
      id = R.id.viewpager;
      ViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // The root must be a FrameLayout. Otherwise the cast throws ClassCastException after all
      // seven lookups succeeded.
      return new FragmentScene1Binding((FrameLayout) rootView, appBarLayout, collapsingToolbarLayout,
          chatLinearLayout, resLinearLayout, rootLinearLayout, magicIndicator, viewPager);
    }
    // id still holds the failed lookup's id. For example, if only m_res_ll is absent, the message
    // ends with the full resource name of m_res_ll.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
