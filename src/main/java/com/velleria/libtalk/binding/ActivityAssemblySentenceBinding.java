/*
 * Gives typed access to the views of the activity_assembly_sentence layout: a nested title
 * binding, a banner image, a MagicIndicator and a NoSlideViewPager. Both inflate overloads end in
 * bind, and callers may also call bind on a root they inflated themselves. bind checks the
 * required ids in a fixed order, so an instance is built only after every lookup succeeds.
 */
package com.velleria.libtalk.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.velleria.libtalk.R;
import com.velleria.libtalk.widget.NoSlideViewPager;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class ActivityAssemblySentenceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView bannerIv;

  @NonNull
  public final MagicIndicator magicIndicator;

  @NonNull
  public final TitleBinding titleBar;

  @NonNull
  public final NoSlideViewPager viewPager;

  /**
   * Parameters run in a different order from the fields (titleBar comes before bannerIv), so
   * callers must pass them positionally as declared here.
   */
  private ActivityAssemblySentenceBinding(@NonNull ConstraintLayout rootView,
      @NonNull TitleBinding titleBar, @NonNull ImageView bannerIv,
      @NonNull MagicIndicator magicIndicator, @NonNull NoSlideViewPager viewPager) {
    this.rootView = rootView;
    this.bannerIv = bannerIv;
    this.magicIndicator = magicIndicator;
    this.titleBar = titleBar;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAssemblySentenceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAssemblySentenceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets parent supply layout params without attaching the root. Attachment is
    // done below, so a true flag with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_assembly_sentence, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAssemblySentenceBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so a break leaves it holding the first id not found,
    // which the message below names.
    missingId: {
      id = R.id.include_title;
      View titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }
      TitleBinding binding_titleBar = TitleBinding.bind(titleBar);

      id = R.id.m_banner_iv;
      ImageView bannerIv = (ImageView) rootView.findViewById(id);
      if (bannerIv == null) {
        break missingId;
      }

      id = R.id.magic_indicator;
      MagicIndicator magicIndicator = (MagicIndicator) rootView.findViewById(id);
      if (magicIndicator == null) {
        break missingId;
      }

      id = R.id.viewpager;
      NoSlideViewPager viewPager = (NoSlideViewPager) rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout, even when every child
      // exists.
      return new ActivityAssemblySentenceBinding((ConstraintLayout) rootView, binding_titleBar,
          bannerIv, magicIndicator, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
