/*
 * Binds the international-symbol screen's container, tab indicator and pager from
 * activity_international_symbol, either by inflating it or by wrapping a root inflated elsewhere,
 * and throws NullPointerException with the first missing view's ID.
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

/**
 * Binding for R.layout.activity_international_symbol: the top bar holding the tab indicator, and
 * the pager below it.
 */
public final class InternationalSymbolBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  /**
   * Bound from m_container_ll. findViewById also tests the root itself, so if the root carried
   * this ID, container would be the same view as root.
   */
  @NonNull
  public final LinearLayout container;

  /**
   * Bound from the view with ID m_magic_indicator.
   */
  @NonNull
  public final MagicIndicator indicator;

  /**
   * Bound from the view with ID m_view_pager.
   */
  @NonNull
  public final ViewPager pager;

  private InternationalSymbolBinding(@NonNull LinearLayout root, @NonNull LinearLayout container,
      @NonNull MagicIndicator indicator, @NonNull ViewPager pager) {
    this.root = root;
    this.container = container;
    this.indicator = indicator;
    this.pager = pager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static InternationalSymbolBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root's XML layout_ attributes yield no LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InternationalSymbolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_international_symbol, parent, false);
    if (attachToParent) {
      // Requires a non-null parent; the add comes before bind, so if bind then throws, the root
      // stays attached to parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InternationalSymbolBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run container, indicator, pager; the first null decides which ID the message
      // names.
      id = R.id.m_container_ll;
      LinearLayout container = rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = R.id.m_magic_indicator;
      MagicIndicator indicator = rootView.findViewById(id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.m_view_pager;
      ViewPager pager = rootView.findViewById(id);
      if (pager == null) {
        break missingId;
      }

      // The cast needs a LinearLayout root; any other root type throws ClassCastException.
      return new InternationalSymbolBinding((LinearLayout) rootView, container, indicator, pager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
