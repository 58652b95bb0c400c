/*
 * Wraps the scene item layout in an object with one field for each view it needs: a cover image, a
 * name label and a usage label. inflate creates the view tree and hands it to bind. bind looks
 * each child up by id in a fixed order and either returns a filled binding or throws, naming the
 * first id it could not find. The root layout doubles as the container field.
 */
package com.velleria.libtalk.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velleria.libtalk.R;

/**
 * ViewBinding for R.layout.item_continuous_scene
 */
public final class ContinuousSceneItemBinding implements androidx.viewbinding.ViewBinding  {
  @androidx.annotation.NonNull
  private final LinearLayout rootLayout;

  @androidx.annotation.NonNull
  public final LinearLayout container;

  @androidx.annotation.NonNull
  public final ImageView coverIv;

  @androidx.annotation.NonNull
  public final TextView nameTv;

  @androidx.annotation.NonNull
  public final TextView useTv;

  private ContinuousSceneItemBinding(@androidx.annotation.NonNull LinearLayout rootLayout,
      @androidx.annotation.NonNull LinearLayout container,
      @androidx.annotation.NonNull ImageView coverIv,
      @androidx.annotation.NonNull TextView nameTv,
      @androidx.annotation.NonNull TextView useTv) {
    this.rootLayout = rootLayout;
    this.container = container;
    this.coverIv = coverIv;
    this.nameTv = nameTv;
    this.useTv = useTv;
  }

  @Override
  @androidx.annotation.NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @androidx.annotation.NonNull
  public static ContinuousSceneItemBinding inflate(
      @androidx.annotation.NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @androidx.annotation.NonNull
  public static ContinuousSceneItemBinding inflate(
      @androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_continuous_scene, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static ContinuousSceneItemBinding bind(@androidx.annotation.NonNull View rootView) {
    int id;
    missingId: {
      // The container is the root itself, not a looked-up child, so rootLayout and container end
      // up as the same LinearLayout. The cast throws ClassCastException if the root is of another
      // type.
      LinearLayout container = (LinearLayout) rootView;

      // id is set before each lookup so that, on a break, it names exactly the view that was
      // missing. The cover, name and use views are checked in that order.
      id = R.id.m_cover_iv;
      ImageView coverIv = rootView.findViewById(R.id.m_cover_iv);
      if (coverIv == null) {
        break missingId;
      }

      id = R.id.m_name_tv;
      TextView nameTv = rootView.findViewById(R.id.m_name_tv);
      if (nameTv == null) {
        break missingId;
      }

      id = R.id.m_use_tv;
      TextView useTv = rootView.findViewById(R.id.m_use_tv);
      if (useTv == null) {
        break missingId;
      }

      return new ContinuousSceneItemBinding(container, container, coverIv, nameTv,
          useTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
