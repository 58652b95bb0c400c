/*
 * Binds one adapter_harvard_praction_exercise item: a FrameLayout root holding a LinearLayout, a
 * description text, a level image and a level text. Both inflate overloads pass through bind,
 * which finds the four views by id in declaration order. It either returns a binding with all four
 * set or throws, naming the first id not found.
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
import androidx.viewbinding.ViewBinding;

import com.velleria.libtalk.R;

public final class HarvardPracticeExerciseBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final TextView mDescTv;

  @NonNull
  public final ImageView mLevelIv;

  @NonNull
  public final TextView mLevelTv;

  /**
   * Field names equal the view ids here, so each argument maps to the field of the same name.
   * mDescTv and mLevelTv are both TextView, so swapping them in the call in bind would still
   * compile and silently bind the wrong text.
   */
  private HarvardPracticeExerciseBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout layout, @NonNull TextView mDescTv, @NonNull ImageView mLevelIv,
      @NonNull TextView mLevelTv) {
    this.rootView = rootView;
    this.layout = layout;
    this.mDescTv = mDescTv;
    this.mLevelIv = mLevelIv;
    this.mLevelTv = mLevelTv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HarvardPracticeExerciseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HarvardPracticeExerciseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the item root itself, which bind casts to FrameLayout;
    // parent, when given, only supplies layout parameters.
    View root = inflater.inflate(R.layout.adapter_harvard_praction_exercise, parent, false);
    // With attachToParent true, parent must not be null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HarvardPracticeExerciseBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported.
    int id;
    missingId: {
      // If several views are missing, only the first one in this order, starting with layout, is
      // reported.
      id = R.id.layout;
      LinearLayout layout = (LinearLayout) rootView.findViewById(id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.m_desc_tv;
      TextView mDescTv = (TextView) rootView.findViewById(id);
      if (mDescTv == null) {
        break missingId;
      }

      id = R.id.m_level_iv;
      ImageView mLevelIv = (ImageView) rootView.findViewById(id);
      if (mLevelIv == null) {
        break missingId;
      }

      id = R.id.m_level_tv;
      TextView mLevelTv = (TextView) rootView.findViewById(id);
      if (mLevelTv == null) {
        break missingId;
      }

      return new HarvardPracticeExerciseBinding((FrameLayout) rootView, layout, mDescTv, mLevelIv,
          mLevelTv);
    }
    // Only a break reaches this line, so id holds the resource id of the lookup that failed.
    // getResourceName turns it into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
