/*
 * Binds layout_level, whose LinearLayout root holds a level TextView and a LinearLayout with id
 * m_root_ll. inflate builds the view tree and hands it to bind, which looks up both children. bind
 * then returns a binding, or throws a NullPointerException naming the first id not found.
 */
package com.velleria.libtalk.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velleria.libtalk.R;

public final class LevelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView mLevelTv;

  @NonNull
  public final LinearLayout mRootLl;

  /**
   * rootView and mRootLl are separate fields. rootView is whatever root bind received, while
   * mRootLl is what findViewById returns for m_root_ll, which is the root itself if the root
   * carries that id.
   */
  private LevelBinding(@NonNull LinearLayout rootView, @NonNull TextView mLevelTv,
      @NonNull LinearLayout mRootLl) {
    this.rootView = rootView;
    this.mLevelTv = mLevelTv;
    this.mRootLl = mRootLl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LevelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LevelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_level, parent, false);
    // parent must be non-null here, since attachToParent true leads straight to parent.addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LevelBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported.
    int id;
    missingId: {
      id = R.id.m_level_tv;
      TextView mLevelTv = (TextView) rootView.findViewById(id);
      if (mLevelTv == null) {
        break missingId;
      }

      id = R.id.m_root_ll;
      LinearLayout mRootLl = (LinearLayout) rootView.findViewById(id);
      if (mRootLl == null) {
        break missingId;
      }

      return new LevelBinding((LinearLayout) rootView, mLevelTv, mRootLl);
    }
    // Only a break reaches this line, leaving id set to the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
