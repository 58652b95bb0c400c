/*
 * Wraps the fragment_resourse layout, a LinearLayout root holding one GridView, so callers reach
 * the grid through sceneGv. inflate passes the new tree to bind, which checks the single required
 * id before building the binding.
 */
package com.velleria.libtalk.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velleria.libtalk.R;

public final class ResourceFragmentBinding implements ViewBinding {

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GridView sceneGv;

  /**
   * Private; bind is the only caller.
   */
  private ResourceFragmentBinding(@NonNull LinearLayout rootView, @NonNull GridView sceneGv) {
    this.rootView = rootView;
    this.sceneGv = sceneGv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ResourceFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ResourceFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout parameters only; attaching, if requested, happens through addView
    // below.
    View root = inflater.inflate(R.layout.fragment_resourse, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ResourceFragmentBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be reported by name.
    int id;
    missingId: {
      // With one lookup, the throw below can only ever name m_scene_gv.
      id = R.id.m_scene_gv;
      GridView sceneGv = rootView.findViewById(R.id.m_scene_gv);
      if (sceneGv == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if rootView is not a LinearLayout.
      return new ResourceFragmentBinding((LinearLayout) rootView, sceneGv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
