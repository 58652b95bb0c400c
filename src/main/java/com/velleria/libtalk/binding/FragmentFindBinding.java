/*
 * Wraps the fragment_find layout, whose root is a ConstraintLayout. The binding holds two
 * ImageViews, a LinearLayout, a FrameLayout, a TextView, a MagicIndicator and a ViewPager. inflate
 * builds the tree and hands it to bind. bind looks these up one at a time in a fixed order and
 * throws at the first ID not found, so a returned instance always has all seven views. The
 * indicator and the pager are stored side by side, but this class does not connect them; callers
 * must do that.
 */
package com.velleria.libtalk.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.velleria.libtalk.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class FragmentFindBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView resIv;

  /**
   * Looked up under R.id.m_root_ll and stored as a separate field from the private rootView that
   * getRoot returns.
   */
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final FrameLayout searchFrame;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final ImageView yasiIv;

  @NonNull
  public final MagicIndicator magicIndicator;

  @NonNull
  public final ViewPager viewPager;

  private FragmentFindBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView resIv, @NonNull LinearLayout rootLayout,
      @NonNull FrameLayout searchFrame, @NonNull TextView titleTv,
      @NonNull ImageView yasiIv, @NonNull MagicIndicator magicIndicator,
      @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.resIv = resIv;
    this.rootLayout = rootLayout;
    this.searchFrame = searchFrame;
    this.titleTv = titleTv;
    this.yasiIv = yasiIv;
    this.magicIndicator = magicIndicator;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFindBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached, then adds the view to parent only when asked, so attachToParent true
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_find, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFindBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order of the fields below, and id is reassigned before each one. If
    // m_res_iv through m_yasi_iv are all found but magic_indicator is not, the block exits with id
    // equal to R.id.magic_indicator and viewpager is never checked.
    missingId: {
      id = R.id.m_res_iv;
      ImageView resIv = rootView.findViewById(id);
      if (resIv == null) {
        break missingId;
      }

      id = R.id.m_root_ll;
      LinearLayout rootLayout = rootView.findViewById(id);
      if (rootLayout == null) {
        break missingId;
      }

      id = R.id.m_search_fl;
      FrameLayout searchFrame = rootView.findViewById(id);
      if (searchFrame == null) {
        break missingId;
      }

      id = R.id.m_title_tv;
      TextView titleTv = rootView.findViewById(id);
      if (titleTv == null) {
        break missingId;
      }

      id = R.id.m_yasi_iv;
      ImageView yasiIv = rootView.findViewById(id);
      if (yasiIv == null) {
        break missingId;
      }

      id = R.id.magic_indicator;
      MagicIndicator magicIndicator = rootView.findViewById(id);
      if (magicIndicator == null) {
        break missingId;
      }

      id = R.id.viewpager;
      ViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeed; the cast then requires the root passed to
      // bind to be a ConstraintLayout.
      return new FragmentFindBinding((ConstraintLayout) rootView, resIv, rootLayout, searchFrame,
          titleTv, yasiIv, magicIndicator, viewPager);
    }
    // Converts the ID saved at the break into its full package:type/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
