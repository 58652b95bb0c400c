/*
 * Binds the activity_photo_translation layout: a nested title binding plus one GradientView, both
 * found under a ConstraintLayout root. inflate builds the tree and hands it to bind. bind looks up
 * each required id in order, wraps the included title view with TitleBinding.bind, and throws
 * naming the first id it cannot find.
 */
package com.velleria.libtalk.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.velleria.libtalk.R;
import com.mingyang.common.widget.GradientView;

public final class PhotoTranslationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TitleBinding titleBar;

  @NonNull
  public final GradientView takePhotoView;

  private PhotoTranslationBinding(@NonNull ConstraintLayout rootView,
      @NonNull TitleBinding includeTitle, @NonNull GradientView mTakePhotoGv) {
    this.rootView = rootView;
    this.titleBar = includeTitle;
    this.takePhotoView = mTakePhotoGv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhotoTranslationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhotoTranslationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_photo_translation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotoTranslationBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.include_title;
      View includeTitle = rootView.findViewById(id);
      if (includeTitle == null) {
        break missingId;
      }
      // The include's root view is handed to TitleBinding.bind, so any views it needs are resolved
      // inside that call rather than here, and that happens before m_take_photo_gv is checked.
      TitleBinding bindIncludeTitle = TitleBinding.bind(includeTitle);

      id = R.id.m_take_photo_gv;
      GradientView mTakePhotoGv = rootView.findViewById(id);
      if (mTakePhotoGv == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a ConstraintLayout; any other root type raises
      // ClassCastException even when all ids are found.
      return new PhotoTranslationBinding((ConstraintLayout) rootView, bindIncludeTitle,
          mTakePhotoGv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
