/*
 * Holds typed references into the point use history screen: a ConstraintLayout root, a nested
 * TitleBinding for the included title, a MagicIndicator, a ViewPager, three TextViews and a
 * LinearLayout. Both inflate overloads end in bind, which checks the include and the six plain
 * views by ID in a fixed order. It then builds the holder or throws NullPointerException naming
 * the first missing ID, and only bind reaches the private constructor.
 */
package com.velleria.libtalk.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.velleria.libtalk.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class PointUseHistoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final TitleBinding includeTitle;

  @NonNull
  public final LinearLayout buyFuelLl;

  @NonNull
  public final TextView fuelTv;

  /**
   * The type comes from the MagicIndicator library. The layout must declare this class under
   * R.id.m_magic_indicator, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final MagicIndicator magicIndicator;

  @NonNull
  public final TextView mouthTv;

  @NonNull
  public final TextView totalTv;

  @NonNull
  public final ViewPager viewPager;

  private PointUseHistoryBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull TitleBinding includeTitle, @NonNull LinearLayout buyFuelLl, @NonNull TextView fuelTv,
      @NonNull MagicIndicator magicIndicator, @NonNull TextView mouthTv,
      @NonNull TextView totalTv, @NonNull ViewPager viewPager) {
    this.rootLayout = rootLayout;
    this.includeTitle = includeTitle;
    this.buyFuelLl = buyFuelLl;
    this.fuelTv = fuelTv;
    this.magicIndicator = magicIndicator;
    this.mouthTv = mouthTv;
    this.totalTv = totalTv;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static PointUseHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PointUseHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params. The root is attached by the explicit addView below,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_point_use_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PointUseHistoryBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the current lookup, so the exception after the block names the first missing view.
    // For example, if only m_view_pager is absent, all five lookups before it pass and the message
    // names m_view_pager.
    missingId: {
      id = R.id.include_title;
      View include_title = rootView.findViewById(id);
      if (include_title == null) {
        break missingId;
      }
      // Built as soon as the include is found, before any later lookup runs.
      TitleBinding includeTitle = TitleBinding.bind(include_title);

      id = R.id.m_buy_fuel_ll;
      LinearLayout buyFuelLl = rootView.findViewById(id);
      if (buyFuelLl == null) {
        break missingId;
      }

      id = R.id.m_fuel_tv;
      TextView fuelTv = rootView.findViewById(id);
      if (fuelTv == null) {
        break missingId;
      }

      id = R.id.m_magic_indicator;
      MagicIndicator magicIndicator = rootView.findViewById(id);
      if (magicIndicator == null) {
        break missingId;
      }

      id = R.id.m_mouth_tv;
      TextView mouthTv = rootView.findViewById(id);
      if (mouthTv == null) {
        break missingId;
      }

      id = R.id.m_total_tv;
      TextView totalTv = rootView.findViewById(id);
      if (totalTv == null) {
        break missingId;
      }

      id = R.id.m_view_pager;
      ViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // Casting the root to ConstraintLayout throws ClassCastException if the layout root is
      // another type.
      return new PointUseHistoryBinding((ConstraintLayout) rootView, includeTitle, buyFuelLl,
          fuelTv, magicIndicator, mouthTv, totalTv, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
