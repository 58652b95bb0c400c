/*
 * Wraps the fragment_phonetic_symbol layout, exposing a SegmentTabLayout and a ViewPager under a
 * ConstraintLayout root. inflate passes the root to bind, which finds both views by id and builds
 * the binding only when both exist. Otherwise it throws a NullPointerException naming the missing
 * id.
 */
package com.velleria.libtalk.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import com.velleria.libtalk.R;
import com.flyco.tablayout.SegmentTabLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

public final class FragmentPhoneticSymbolBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Bound from id m_tab_stl; the field is named tabLayout, while the constructor parameter keeps
   * the id's name.
   */
  @NonNull
  public final SegmentTabLayout tabLayout;

  @NonNull
  public final ViewPager viewPager;

  private FragmentPhoneticSymbolBinding(@NonNull ConstraintLayout rootView,
      @NonNull SegmentTabLayout mTabStl, @NonNull ViewPager mViewPager) {
    this.rootView = rootView;
    this.tabLayout = mTabStl;
    this.viewPager = mViewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPhoneticSymbolBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPhoneticSymbolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the returned view is the layout root rather than the parent;
    // a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_phonetic_symbol, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPhoneticSymbolBinding bind(@NonNull View rootView) {
    // Each lookup records its id, so the first missing view can be reported by name.
    int id;
    // If m_tab_stl is missing, the block breaks before the pager lookup runs, so only that id is
    // reported.
    missingId: {
      id = R.id.m_tab_stl;
      SegmentTabLayout mTabStl = rootView.findViewById(id);
      if (mTabStl == null) {
        break missingId;
      }

      id = R.id.m_view_pager;
      ViewPager mViewPager = rootView.findViewById(id);
      if (mViewPager == null) {
        break missingId;
      }

      // Throws ClassCastException if the root element is not a ConstraintLayout.
      return new FragmentPhoneticSymbolBinding((ConstraintLayout) rootView, mTabStl, mViewPager);
    }
    // Reached only through a break, with id set to the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
