/*
 * Binds the adapter_lesson_core_expression layout into a holder for one image view and two text
 * views under a ConstraintLayout root. Both inflate overloads inflate that layout and call bind.
 * bind looks up the three views by ID in order and either builds the holder or throws an exception
 * naming the first ID it could not find.
 */
package com.velleria.libtalk.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.velleria.libtalk.R;

public final class LessonCoreExpressionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView mPlayIv;

  @NonNull
  public final TextView mSceneNameTv;

  @NonNull
  public final TextView mTargetTv;

  private LessonCoreExpressionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView mPlayIv, @NonNull TextView mSceneNameTv, @NonNull TextView mTargetTv) {
    this.rootView = rootView;
    this.mPlayIv = mPlayIv;
    this.mSceneNameTv = mSceneNameTv;
    this.mTargetTv = mTargetTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LessonCoreExpressionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LessonCoreExpressionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching lets the parent supply layout parameters, and the optional
    // attach is done by addView below; a true flag with a null parent throws a
    // NullPointerException there.
    View root = inflater.inflate(R.layout.adapter_lesson_core_expression, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LessonCoreExpressionBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    // For example, if m_play_iv is found but m_scene_name_tv is not, the break leaves id equal to
    // R.id.m_scene_name_tv, m_target_tv is never searched, and the exception names
    // m_scene_name_tv.
    missingId: {
      id = R.id.m_play_iv;
      ImageView mPlayIv = rootView.findViewById(id);
      if (mPlayIv == null) {
        break missingId;
      }

      id = R.id.m_scene_name_tv;
      TextView mSceneNameTv = rootView.findViewById(id);
      if (mSceneNameTv == null) {
        break missingId;
      }

      id = R.id.m_target_tv;
      TextView mTargetTv = rootView.findViewById(id);
      if (mTargetTv == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all three views are found, and the cast
      // throws ClassCastException for any other root type.
      return new LessonCoreExpressionBinding((ConstraintLayout) rootView, mPlayIv, mSceneNameTv,
          mTargetTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
