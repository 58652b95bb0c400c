/*
 * Wraps the fragment_word_extra_tabs layout: a LinearLayout root containing a MagicIndicator and a
 * ViewPager, found under m_extra_magic_indicator and m_extra_view_pager. inflate builds the tree
 * and calls bind. bind finds both views or throws, naming the first one missing. The two views are
 * only stored here; linking the indicator to the pager is left to the caller.
 */
package com.velleria.libtalk.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.velleria.libtalk.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class FragmentWordExtraTabsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MagicIndicator magicIndicator;

  @NonNull
  public final ViewPager viewPager;

  private FragmentWordExtraTabsBinding(@NonNull LinearLayout rootView,
      @NonNull MagicIndicator magicIndicator, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.magicIndicator = magicIndicator;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWordExtraTabsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWordExtraTabsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaches to parent only after inflating, and only if attachToParent is true; that case needs
    // parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_word_extra_tabs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWordExtraTabsBinding bind(@NonNull View rootView) {
    int id;
    // The indicator is checked first, so if both views are absent the exception names
    // m_extra_magic_indicator, and m_extra_view_pager is never looked up.
    missingId: {
      id = R.id.m_extra_magic_indicator;
      MagicIndicator magicIndicator = rootView.findViewById(id);
      if (magicIndicator == null) {
        break missingId;
      }

      id = R.id.m_extra_view_pager;
      ViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // The view passed to bind must itself be a LinearLayout, or this cast throws
      // ClassCastException.
      return new FragmentWordExtraTabsBinding((LinearLayout) rootView, magicIndicator, viewPager);
    }
    // getResourceName turns the saved numeric ID into its resource name so the message identifies
    // the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
