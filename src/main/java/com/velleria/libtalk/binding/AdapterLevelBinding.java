/*
 * Binds the level adapter item layout. bind looks up four views under a FrameLayout root and keeps
 * them as final fields, and both inflate overloads inflate the layout and send its root through
 * bind. Binding stops at the first absent id and throws an exception naming it.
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

public final class AdapterLevelBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView descTv;

  @NonNull
  public final ImageView levelIv;

  @NonNull
  public final TextView levelTv;

  private AdapterLevelBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout container,
      @NonNull TextView descTv, @NonNull ImageView levelIv, @NonNull TextView levelTv) {
    this.rootView = rootView;
    this.container = container;
    this.descTv = descTv;
    this.levelIv = levelIv;
    this.levelTv = levelTv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterLevelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterLevelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters; attachment happens below, so bind gets the item
    // root and not the parent.
    View root = inflater.inflate(R.layout.adapter_level, parent, false);
    // parent must not be null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterLevelBinding bind(@NonNull View rootView) {
    // The id of the last looked-up view is kept so a missing one can be reported.
    int id;
    missingId: {
      id = R.id.layout;
      // The container field is found through the id layout, so the field name and the id differ;
      // renaming one leaves the other unchanged.
      LinearLayout container = rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = R.id.m_desc_tv;
      TextView descTv = rootView.findViewById(id);
      if (descTv == null) {
        break missingId;
      }

      id = R.id.m_level_iv;
      ImageView levelIv = rootView.findViewById(id);
      if (levelIv == null) {
        break missingId;
      }

      id = R.id.m_level_tv;
      TextView levelTv = rootView.findViewById(id);
      if (levelTv == null) {
        break missingId;
      }

      // The cast requires the layout root to be a FrameLayout.
      return new AdapterLevelBinding((FrameLayout) rootView, container, descTv, levelIv, levelTv);
    }
    // If m_level_iv were absent, the lookups of layout and m_desc_tv succeed, the block breaks
    // with id set to R.id.m_level_iv, and that resource name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
